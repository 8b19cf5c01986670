/*
 * Shows one AI speaking question and the user's past AI-scored attempts at it, and lets the user
 * start a new attempt. initView reads the question id and a JSON string from the launching Intent
 * and wires up the record list. initData parses that JSON off the main thread to fill in the
 * question text, the title and the translation, and separately asks the view model for the user's
 * records. initLister toggles the translation and creates a new record on the server before
 * opening the answering screen with it. The id and jsonStr fields are read by initData and
 * initLister, so they must be set before either runs.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.SpokenQuestionInfoBean
import com.alvenia.toefl.databinding.ActivityAiPartInfoBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.network.req.CreateAiSpokenRecordReq
import com.alvenia.toefl.network.resp.CreateAiSpokenRecordResp
import com.alvenia.toefl.ui.viewmodel.OralQuestionInfoViewModel
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AIpartInfoActivity : BaseVmActivity<OralQuestionInfoViewModel>() {

    val viewBinding: ActivityAiPartInfoBinding by lazy {
        ActivityAiPartInfoBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        return viewBinding.getRoot()
    }

    /**
     * Stays -1 if the Intent has no "id" extra. It is sent as a string in the record query and as
     * the first argument of the create request.
     */
    var id = -1
    var jsonStr = ""

    override fun initView(savedInstanceState: Bundle?) {
        id = intent.getIntExtra("id", -1)
        // The !! throws if the Intent lacks a "jsonStr" extra, so every caller must supply one.
        jsonStr = intent.getStringExtra("jsonStr")!!
        // Both titles start empty. initData later sets the center title from the parsed JSON.
        initCenterTitle(
            initRightTitle(
                initCustomBar(
                    viewBinding.helpToolbar.toolbar,
                    onBackPressed = {
                        onBackPressed()
                    }
                ), ""),
            ""
        )
        val rvRecordList = viewBinding.rvRecordList
        mRecordByUserAdapter.setEmptyView(emptyView)
        mRecordByUserAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mRecordByUserAdapter.getItem(position)
            // An isSub of 3 marks a record whose AI evaluation is still running, so only a toast
            // is shown. Any other value opens the report screen for that record's id.
            if (item.isSub == 3) {
                showToast("AI评估中")
            } else {
                val intent = Intent(mContext, PingGuBaoGaoActivity2::class.java)
                intent.putExtra("id", item.id)
                startActivity(intent)
            }
        }
        rvRecordList.adapter = mRecordByUserAdapter
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The layout params are cast to RelativeLayout.LayoutParams, so ll_no_data must have a
     * RelativeLayout parent in lb_empty or the cast throws.
     */
    private val emptyView by lazy {
        val empty = LayoutInflater.from(mContext).inflate(R.layout.lb_empty, null)
        empty.findViewById<TextView>(R.id.tipstr).text = "暂无练习记录"
        val layout = empty.findViewById<LinearLayout>(R.id.ll_no_data)
        val params = layout.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = getDp(0)
        layout.layoutParams = params
        empty
    }

    private val mRecordByUserAdapter by lazy {
        object :
            BaseQuickAdapter<CreateAiSpokenRecordResp, BaseViewHolder>(R.layout.item_class_vip_a) {
            override fun convert(holder: BaseViewHolder, item: CreateAiSpokenRecordResp) {
                // The three sub-scores are averaged first, and the average is then mapped through
                // getFinalScoreBinarySearch to the score shown in the row.
                val calculateAverageScore = MyStringUtil.calculateAverageScore(
                    item.diversityScore,
                    item.grammarScore,
                    item.subjectScore
                )
                holder.setText(
                    R.id.sectionName,
                    "得分：" + MyStringUtil.getFinalScoreBinarySearch(calculateAverageScore) + "分"
                )
                holder.setText(R.id.classnum, item.createTime)
            }
        }
    }


    override fun initData() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Gson parsing runs on the IO dispatcher, and each view update switches back to Main
            // because views may only be touched on the main thread.
            withContext(Dispatchers.IO) {
                val type = object : TypeToken<ArrayList<SpokenQuestionInfoBean>>() {}.type
                val questionInfoSPBean: ArrayList<SpokenQuestionInfoBean> =
                    Gson().fromJson(jsonStr, type)
                // An empty list leaves the question text and title unchanged. Only the first
                // element is ever used.
                if (questionInfoSPBean.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        viewBinding.txtQuestion.setText(questionInfoSPBean[0].question)
                        initCenterTitle(
                            viewBinding.helpToolbar.toolbar,
                            questionInfoSPBean[0].name ?: ""
                        )

                        // With no translation, both the text and its toggle icon are hidden, so
                        // the toggle in initLister cannot be tapped.
                        if (TextUtils.isEmpty(questionInfoSPBean[0].questionTranslate)) {
                            viewBinding.tvFanyi.visibility = View.GONE;
                            viewBinding.ivFanyi.visibility = View.GONE;
                        } else {
                            viewBinding.tvFanyi.setText(questionInfoSPBean[0].questionTranslate)
                        }

                    }
                }
            }
        }
        // On success the returned list replaces the adapter's contents. On failure nothing
        // happens, so the empty view stays.
        mViewModel.getRecordByUser(1, 5, id.toString(), 1, object :
            MyHttpCallBack<ArrayList<CreateAiSpokenRecordResp>>() {

            override fun onSuccess(data: ArrayList<CreateAiSpokenRecordResp>, msg: String) {
                mRecordByUserAdapter.setNewInstance(data)
            }

            override fun onFail(msg: String) {
            }
        })
    }

    override fun initLister() {
        //翻译显示隐藏
        var showFanyi: Boolean = true


        viewBinding.ivFanyi.setOnClickListener {
            if (showFanyi) {
                viewBinding.tvFanyi.visibility = View.GONE
                showFanyi = false;
            } else {
                viewBinding.tvFanyi.visibility = View.VISIBLE
                showFanyi = true;
            }
        }
        viewBinding.llOpenVip.setOnClickListener {
            // The server record is created first. Only on success is AISpokenActivity opened with
            // the response and the same jsonStr. On failure nothing happens.
            val req = CreateAiSpokenRecordReq(id, 1)
            mViewModel.createAiSpokenRecord(req, object :
                MyHttpCallBack<CreateAiSpokenRecordResp>() {
                override fun onSuccess(data: CreateAiSpokenRecordResp, msg: String) {
                    val intent = Intent(mContext, AISpokenActivity::class.java)
                    intent.putExtra("mCreateAiSpokenRecordResp", data)
                    intent.putExtra("jsonStr", jsonStr)
                    startActivity(intent)
                }

                override fun onFail(msg: String) {
                }
            })
        }
    }
}
