/*
 * Runs the word-study home screen. In onResume it asks the ViewModel for home data, and the
 * success callback fills the counters and sets selBookId and mWordsMainResp. Almost every click
 * handler checks selBookId first, then opens a study screen with the book id as an extra. The
 * review button takes another path: it requests review words, and the reviewWordlsResp observer
 * either saves them to the local Room tables on a first review or rebuilds the pending list from
 * saved JSON. Either way, the list goes to ReviewWordsActivity through BigPojoDataHolder under
 * "reviewWords". initData separately loads the banner list that popList delivers.
 */
package com.alvenia.toefl.words

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.newbeici.BeiCiActivity
import com.alvenia.toefl.ui.page.newbeici.NewPinXieActivity
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityWordsMainBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.room.entity.BReviewEntity
import com.alvenia.toefl.room.entity.BWordEntity
import com.alvenia.toefl.ui.page.BaseWebActivity
import com.alvenia.toefl.ui.page.ChaCiActivity
import com.alvenia.toefl.utils.BigPojoDataHolder
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.TimeUtils
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.words.bean.BWordBean
import com.alvenia.toefl.words.bean.ReviewWordsResp
import com.alvenia.toefl.words.bean.WordBook
import com.alvenia.toefl.words.bean.WordsMainResp
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class WordsMainActivity : BaseVmActivity<WordsReviewViewModel>() {
    /**
     * Built lazily with mContext on first access, which only happens when a banner without a url
     * is clicked.
     */
    val wxUtil by lazy {
        WXUtil(mContext)
    }

    /**
     * Inflated on first access; layoutView returns its root, so the binding exists before initView
     * and initLister touch its views.
     */
    private val viewBinding: ActivityWordsMainBinding by lazy {
        ActivityWordsMainBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    /**
     * Makes the toolbar background transparent, sends its navigation click to onBackPressed and
     * sets an empty right title.
     */
    override fun initView(bundle: Bundle?) {
        viewBinding.bcToolbar.root.setBackgroundColor(
            getColor(
                R.color.transparent

            )
        )
        viewBinding.bcToolbar.toolbar.initCustomBar {
            onBackPressed()
        }.initRightTitle("").initCenterTitle("背词")
    }

    /**
     * Only starts the request; the banner is drawn when popList emits in the observer registered
     * in initLister.
     */
    override fun initData() {
        mViewModel.getPopList("8")
    }
    /**
     * Stays empty until a wordhome response with a non-empty bookId arrives; the study buttons use
     * an empty value to show the select-a-book toast and return without launching.
     */
    var selBookId = ""
    /**
     * Assigned on every wordhome success before the bookId check, so it can hold a response whose
     * bookId is empty.
     */
    private var mWordsMainResp: WordsMainResp?=null
    override fun initLister() {
        // Only the first item of the list is used; an empty list leaves the banner as it is.
        mViewModel.popList.observe(this) {
            val imageView = viewBinding.bottomImg.imageView
            if (it.isNotEmpty()) {
                imageView.findViewById<ImageView>(R.id.imageView).apply {
                    val bean = it[0]
                    Glide.with(this@WordsMainActivity)
                        .load(bean.imageUrl)
                        .into(this)
                    // With a url the click opens BaseWebActivity, passing title, url, id and
                    // button text. Without one it hands checkVersion two callbacks: the first
                    // opens WeChat through wxUtil, the second shows the add-friend string.
                    imageView.setOnClickListener {
                        if (!TextUtils.isEmpty(bean.url)) {
                            val intent = Intent(mContext, BaseWebActivity::class.java)
                            intent.putExtra("title", bean.title)
                            intent.putExtra("url", bean.url)
                            intent.putExtra("id", bean.id)
                            Logger.e("data.url", bean.url)
                            intent.putExtra("ButtonText", bean.buttonCopywriting)
                            startActivity(intent)
                        } else {
                            checkVersion({
                                wxUtil.jump2WX()
                            }, {
                                showToast(getString(R.string.add_friends_wechat))
                            })
                        }
                    }
                }

            }

        }
        Logger.e("userid->" + MyCacheUtil.userId)
        // This handler and the book-dependent ones below share one guard: empty selBookId shows a
        // toast and returns early.
        viewBinding.llSsp.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            val intent = Intent(this, NewPinXieActivity::class.java)
            intent.putExtra("type", "1")
            intent.putExtra("bookId", selBookId)
            // The size extra is the wordSize of the last home response, sent as a String.
            intent.putExtra("size", mWordsMainResp!!.wordSize.toString())

            startActivity(intent)

        }
        viewBinding.tvGoto.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            startActivity(Intent(this, ClockTodayActivity::class.java))

        }
        viewBinding.tvFuXi.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            // Opens no screen here; the response is handled by the reviewWordlsResp observer
            // registered further down.
            mViewModel.getreviewBWord(selBookId)


        }
        // Word lookup is the only entry point here that needs no selected book.
        viewBinding.llChaci.setOnClickListener {
            startActivity(Intent(mContext, ChaCiActivity::class.java))
        }
        viewBinding.tvNewStudy.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            val intent = Intent(mContext, BeiCiActivity::class.java)
            intent.putExtra("bookId", selBookId)
            startActivity(intent)
        }
        viewBinding.llShushua.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            // Receives only type "1" and no bookId, unlike the other study screens.
            val intent = Intent(mContext, SuShuaActivity::class.java)
            intent.putExtra("type", "1")
            startActivity(intent)
        }
        viewBinding.llSst.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            // mtype is passed as an Int, while NewPinXieActivity and SuShuaActivity get a String
            // "type".
            val intent = Intent(mContext, SuiShenTingActivity::class.java)
            intent.putExtra("bookId", selBookId)
            intent.putExtra("mtype", 0)
            startActivity(intent)
        }
        // With no book chosen, opens the selector for a result with request code 0x01. Otherwise
        // opens the plan editor and passes the same home response under both "clickBook" and
        // "wordsMainResp".
        viewBinding.llSelBook.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                val intent = Intent(
                    this,
                    DictionarySelActivity::class.java
                )
                intent.putExtra("fromMainPage", true)
                intent.putExtra("selBookId", selBookId)
                startActivityForResult(intent, 0x01)
            } else {
                val intent = Intent(this, ModifyPlanActivityNew::class.java)
                intent.putExtra("clickBook", mWordsMainResp)
                intent.putExtra("wordsMainResp", mWordsMainResp)
                startActivity(intent)
            }
        }
        // A null or empty list only shows the no-review-words toast. Otherwise the work runs in
        // lifecycleScope so the suspend database calls are cancelled with the activity.
        mViewModel.reviewWordlsResp.observe(this) { reviewWords ->
            if (reviewWords.list != null && reviewWords.list!!.isNotEmpty()) {

             lifecycleScope.launch {
                    val userId = MyCacheUtil.userId
                    // A saved record for this key and user marks the set as already started and
                    // decides which branch runs.
                    val entity = mViewModel.getBReviewEntity(reviewWords.key, userId)
                    if (entity == null) {
                        //没有复习过
                        //生成记录
                        val bookEntity = BReviewEntity(
                            reviewWords.key,
                            GsonUtils.toJson(reviewWords),
                            userId,
                            selBookId,
                            reviewWords.serverKey
                        )

                        // The review record is written before its word rows, and the words are
                        // inserted in one batch after the loop.
                        mViewModel.doAddEntity(bookEntity)
                        //生成单词
                        val list = arrayListOf<BWordEntity>()
                        // Each bean is stamped with key, bookId and serverKey before being
                        // serialized, so the stored JSON carries them. The integer fields of the
                        // new row start at 0.
                        for (bean in reviewWords.list!!) {
                            bean.key = reviewWords.key
                            bean.bookId = selBookId
                            bean.serverKey = reviewWords.serverKey
                            val wordEntity = BWordEntity(
                                bean.wordId,
                                reviewWords.key,
                                bean.wordHead,
                                GsonUtils.toJson(bean),
                                0,
                                0,
                                userId,
                                0,
                                selBookId,
                                bean.serverKey
                            )
                            list.add(wordEntity)

                        }
                        mViewModel.addAllWordEntity(list)

                        // Both branches hand the list over through this holder under the same
                        // "reviewWords" key instead of Intent extras, and then start
                        // ReviewWordsActivity.
                        BigPojoDataHolder.getInstance().saveData(
                            "reviewWords",
                            reviewWords
                        )

                        startActivity(
                            Intent(
                                this@WordsMainActivity, ReviewWordsActivity::class.java
                            )
                        )
                    } else {
                        //已复习过，从数据库取待复习的单词
                        val list = mViewModel.getNeedDoBWordEntityList(reviewWords.key, userId, 1)
                        val needReviewList = arrayListOf<BWordBean>()
                        for (bean in list ?: mutableListOf()) {
                            // Each row's wJson is parsed back into a BWordBean and stamped again
                            // with the current key, selBookId and serverKey.
                            val gsonBean = GsonUtils.fromJson(bean.wJson, BWordBean::class.java)
                            gsonBean.key = reviewWords.key
                            gsonBean.bookId = selBookId
                            gsonBean.serverKey = reviewWords.serverKey
                            needReviewList.add(gsonBean)
                        }
                        // If no stored rows remain, only the toast is shown and nothing is
                        // launched.
                        if (needReviewList.isEmpty()) {
                            showToast("还没有复习的单词")
                        } else {
                            // The new response keeps the server's key and serverKey but carries
                            // only the pending words rebuilt from the database.
                            val words = ReviewWordsResp(reviewWords.key, needReviewList,reviewWords.serverKey)
                            BigPojoDataHolder.getInstance().saveData(
                                "reviewWords",
                               words
                            )
                            startActivity(
                                Intent(
                                    this@WordsMainActivity, ReviewWordsActivity::class.java
                                )
                            )
                        }


                    }

                }


            } else {
                showToast("还没有复习的单词")
            }
        }
        viewBinding.llScb.setOnClickListener {

            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            val intent = Intent(
                mContext, ScWordsListNewActivity::class.java
            )
            intent.putExtra("bookId", selBookId)
            startActivity(intent)
        }
        viewBinding.tvWordList.setOnClickListener {
            if (TextUtils.isEmpty(selBookId)) {
                showToast("请先选择书本")
                return@setOnClickListener
            }
            val intent = Intent(
                mContext, WordsListNewActivity::class.java
            )
            intent.putExtra("bookId", selBookId)
            startActivity(intent)
        }
        // tvDay is also written from clockInDays in onResume, so whichever response arrives last
        // decides the shown day count.
        mViewModel.muserconfig.observe(this) {
            viewBinding.tvDay.text = "" + it.day
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0x01 -> {
                    if (data != null) {
                        val selBook = data.getParcelableExtra<WordBook>("selBook")
                    }
                }
            }
        }
    }

    /**
     * Home data is requested on every resume, so coming back from a study screen or the book
     * selector refreshes the counters and selBookId.
     */
    override fun onResume() {
        Logger.e( "获取单词首页--->")
        mViewModel.wordhome(object : MyHttpCallBack<WordsMainResp>() {
            override fun onSuccess(data: WordsMainResp, msg: String) {

                mWordsMainResp=data
                // A response without a bookId returns here, so the views and selBookId keep their
                // earlier values (empty on first load).
                if (mWordsMainResp==null||TextUtils.isEmpty(mWordsMainResp!!.bookId)) {
                    return
                }
                Logger.e(
                    "获取单词首页--->:" + mWordsMainResp.toString()
                )
                viewBinding.tvGoWords.text = data.bookTitle
                selBookId = data.bookId
                loadImg(viewBinding.ivBookImg, mContext, data.cover)

                // For example, toDayLearned 12 and wordSize 30 give "新学 12/30".
                viewBinding.tvNewStudy.text =
                    "新学 " + data.toDayLearned + "/" + data.wordSize
                viewBinding.tvSum.text = "" + data.learned + "/" + data.wordSum + " 词"

                data.toDayLearnedDuration?.let {
                    // Milliseconds are cut down to whole minutes: 150000 ms gives 2.
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(it)
                    viewBinding.tvToDayLearnedDuration.text = "" + minutes
                }
                val reviewSum = data.reviewSum
                reviewSum?.let {
                    viewBinding.tvReviewSum.text = "" + reviewSum
                }
                data.clockInDays?.let {
                    viewBinding.tvDay.text = "" + it
                }
                // A null reviewSum is shown as 0, so reviewNum 5 gives "复习 5/0", while tvReviewSum
                // keeps its previous text.
                if (reviewSum == null) {
                    viewBinding.tvFuXi.text =
                        "复习 " + data.reviewNum + "/" + "0"
                } else {
                    viewBinding.tvFuXi.text =
                        "复习 " + data.reviewNum + "/" + reviewSum
                }
                // The bar's max is the book's total words and its progress is the learned count:
                // 300 learned of 1200 fills a quarter of the bar.
                viewBinding.pbAccuracy.max = data.wordSum

                viewBinding.pbAccuracy.progress = data.learned
                // The same learned and total counts go to TimeUtils.getRatio, and its result is
                // shown after the "已学" prefix.
                val ratio =
                    TimeUtils.getRatio(data.learned.toDouble(), data.wordSum.toDouble())
                "已学 $ratio".also { viewBinding.tvJingdu.text = it }

            }

            override fun onFail(msg: String) {

            }

        })

        super.onResume()

    }

}
