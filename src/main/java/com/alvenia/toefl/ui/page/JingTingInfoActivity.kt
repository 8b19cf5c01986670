/*
 * Shows one set of official listening tests: the header card is filled from a Children passed in
 * the launching intent, and the list below is fetched through SpokenViewModel and shown as
 * sections. Each loaded group becomes a header row followed by its task rows. Before the rows
 * reach the adapter, the user's last-opened task record is read from the local Room database on an
 * IO thread, so rows can mark it. Tapping a task row stores it as the latest task through
 * postSaveIndex and then opens NewIntensiveListeningActivity with the task id.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.Children
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.JingTingHeadBean
import com.alvenia.toefl.bean.OriginalSection
import com.alvenia.toefl.common.Constant
import com.alvenia.toefl.databinding.ActivityJingTingInfoBinding
import com.alvenia.toefl.network.req.OriginalListReq
import com.alvenia.toefl.room.AppDatabase
import com.alvenia.toefl.room.entity.IndexRecord
import com.alvenia.toefl.ui.viewmodel.SpokenViewModel
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.loadDrawable
import com.alvenia.toefl.utils.loadImg
import com.alvenia.toefl.utils.MyStringUtil
import com.hjq.shape.drawable.ShapeDrawable
import com.hjq.shape.view.ShapeTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.alvenia.toefl.ui.jt.NewIntensiveListeningActivity

class JingTingInfoActivity :BaseVmActivity<SpokenViewModel>() {

    private val viewBinding: ActivityJingTingInfoBinding by lazy {
        ActivityJingTingInfoBinding.inflate(layoutInflater)
    }

    /**
     * Set in the observer before rows are added. convert reads it only for rows with no practice
     * progress, and while it is null no row gets the last-task marker.
     */
    var lastIndexRecord : IndexRecord? = null

    override fun layoutView(): View {
        return viewBinding.root
    }
    private var infoBean: Children? = null


    override fun initView(bundle: Bundle?) {
        val toolbar = viewBinding.jintingTopicinfoToolbar.toolbar
        toolbar.initCustomBar{
            onBackPressed()
        }.initRightTitle("").initCenterTitle("官方套题")
        // Read from the "info" extra. When it is absent, the header block below is skipped and the
        // card keeps its layout defaults.
        infoBean = intent.getParcelableExtra("info")

        viewBinding.rvTopic.apply {
            adapter = mListAdapter
            // position indexes mOriginalSectionData, the list the adapter was built with. Header
            // rows hold a JingTingHeadBean, fail the ChildrenBean check, and so do nothing when
            // tapped.
            mListAdapter.setOnItemClickListener { adapter, view, position ->

                val item = mOriginalSectionData[position]
                val taskBean = item.bean
                if (taskBean is ChildrenBean){

                    // Launched in lifecycleScope and not awaited, so the record write runs while
                    // the next screen is starting.
                    postSaveIndex(taskBean)

                    startActivity(Intent(mContext, NewIntensiveListeningActivity::class.java).apply {
                        putExtra("SequenceId",taskBean.id)
                    })

                }
            }
        }


        infoBean?.let { info ->
            viewBinding.apply {
                tvTopicName.text = info.name
                tvCover.loadImg(mContext,info.imageUrl)
                // An empty or null describe falls back to a fixed text.
                tvDesc.text = if (TextUtils.isEmpty(info.describe)) {
                    "共54套·包含Official 54-1"
                }else{
                    info.describe
                }

                tvPeopleLearn.text = MyStringUtil.getLearningNumStr(info.learningNum.toDouble())

                // Only the first three URLs fill the three image views. Later entries still
                // advance index but match no branch, and with a single URL ivImageB and ivImageC
                // keep their layout defaults.
                info.avatar?.let { avatarList ->
                    if (avatarList.isNotEmpty()) {
                        var index = 0
                        for (url in avatarList){
                            when (index) {
                                0 -> {
                                    ivImageA.loadImg(mContext,url)
                                }
                                1 -> {
                                    ivImageB.loadImg(mContext,url)
                                }
                                2 -> {
                                    ivImageC.loadImg(mContext,url)
                                }
                            }
                            index+=1

                        }
                    }
                }

            }
        }
    }


    /**
     * Backs both the adapter and the click handler's position lookup.
     */
    private val mOriginalSectionData by lazy { arrayListOf<OriginalSection>() }

    override fun initData() {

        // A single request for page 1 with up to 69 entries of type "2". No further pages are
        // requested from this screen.
        val req = OriginalListReq()
        req.type = "2"
        req.pageNum = 1
        req.pageSize = 69
        mViewModel.getOriginalList(req)

    }

    val mIndexRecordDaoImpl by lazy { AppDatabase.mAppDatabase.mIndexRecordDao()
    }

    override fun initLister() {
        // Each emission is appended with addData, so its rows are added after whatever the list
        // already holds.
        mViewModel.mOriginalListBeanData.observe(this){ dataList ->
            val mList = arrayListOf<OriginalSection>()

            dataList.forEach { bean ->
                mList.add(OriginalSection(true,
                    JingTingHeadBean(bean.name,"学习进度: ${bean.myTotal}/${bean.total}")))

                // Counts children from 1 so the last one can be detected. For example, a group
                // with 3 children yields rows with indexChildren 1, 2 and 3, and only the third
                // has childrenLast true. Each child also gets officalId set to its group's id.
                var index = 0
                for (taskBean: ChildrenBean in bean.children){
                    taskBean.officalId = bean.id
                    index+=1
                    val listBean = OriginalSection(false, taskBean)
                    listBean.indexChildren = index
                    listBean.childrenLast = index ==  bean.children.size
                    mList.add(listBean)
                }
            }

            // The record lookup runs on IO, and the rows are added on Main only after it finishes,
            // so the adapter binds with lastIndexRecord already set.
            lifecycleScope.launch(Dispatchers.IO) {
                lastIndexRecord = mIndexRecordDaoImpl.findIndexRecord("2", Constant.userId)
                withContext(Dispatchers.Main){
                    mListAdapter.addData(mList)
                }
            }
        }

    }

    private val mListAdapter by lazy {
        ListAdapter(R.layout.item_spoken_jingting_head,R.layout.item_spoken_jingting_order,mOriginalSectionData)
    }

    inner class ListAdapter(
        headResId: Int,
        itemResId: Int,
        data: ArrayList<OriginalSection>
    ) :
        BaseSectionQuickAdapter<OriginalSection, BaseViewHolder>(headResId,itemResId,data),  LoadMoreModule{

        override fun convertHeader(holder: BaseViewHolder, item: OriginalSection) {
            // initLister builds header rows only with a JingTingHeadBean, so this cast matches
            // what it creates.
            val bean = item.bean as JingTingHeadBean

            holder.setText(R.id.tv_spoken_head,bean.name)
            holder.setText(R.id.tvLeanProgress,bean.proStr)
        }

        override fun convert(holder: BaseViewHolder, item: OriginalSection) {

            val bean = item.bean as ChildrenBean

            // Both branches set the background because view holders are reused between rows.
            if (item.childrenLast) {
                holder.itemView.background = mContext.loadDrawable(R.drawable.bg_spoken_order)
            }else{
                holder.itemView.setBackgroundColor(resources.getColor(R.color.white))
            }

            holder.setText(R.id.tvOrderName,"${bean.type}.${bean.name}")

            val sentenceTotal = bean.sentenceTotal
            val userPracticeSentenceTotal = bean.userPracticeSentenceTotal
            // Example: sentenceTotal 10 and userPracticeSentenceTotal 10 shows ivFinish. A
            // sentenceTotal of 0 never counts as finished, even when both values are 0.
            val itemIsFinish = sentenceTotal > 0 && sentenceTotal == userPracticeSentenceTotal
            holder.setGone(R.id.ivFinish, !itemIsFinish)
            // These defaults are reset on every bind: the last-task marker is hidden and the
            // download icon is shown. The branches below may override them.
            holder.setGone(R.id.ll_last_seq, true)
            holder.setVisible(R.id.ivDownload, true)
            // Rows with progress show "practised/total", e.g. "4/10", and a grey name. Only rows
            // without progress can carry the last-task marker.
            if (userPracticeSentenceTotal > 0){
                holder.setVisible(R.id.tvAnswerCorrectly, true)
                holder.setText(R.id.tvAnswerCorrectly,"${userPracticeSentenceTotal}/${sentenceTotal}")
                holder.setTextColorRes(R.id.tvOrderName, R.color.text_gray)
            }else{
                holder.setVisible(R.id.tvAnswerCorrectly, false)
                holder.setTextColorRes(R.id.tvOrderName, R.color.c_141623)

                if (lastIndexRecord != null) {
                    // Matches on task id alone. When it matches, the marker replaces the download
                    // icon and the name turns grey.
                    val isLast =  lastIndexRecord?.taskId == bean.id
                    holder.setVisible(R.id.ll_last_seq, isLast)
                    holder.setVisible(R.id.ivDownload, !isLast)
                    if (isLast){
                        holder.setTextColorRes(R.id.tvOrderName, R.color.text_gray)
                    }else{
                        holder.setTextColorRes(R.id.tvOrderName, R.color.c_141623)
                    }

                }
            }

            val  stView = holder.getView<ShapeTextView>(R.id.tvDifficulty)

            if (TextUtils.isEmpty(bean.difficulty)) {
                stView.visibility = View.GONE
            }else{
                stView.visibility = View.VISIBLE
                val difficulty = bean.difficulty

                // The badge colour is set on the view's ShapeDrawable background. A non-empty
                // difficulty other than "1", "2" or "3" matches no branch and leaves the text and
                // colours as they were.
                val shapeDrawableBuilder = stView.background as ShapeDrawable


                when(difficulty){
                    "1"->{
                        stView.text = getString(R.string.easy)
                        stView.setTextColor(resources.getColor(R.color.c_46FFA5))
                        shapeDrawableBuilder.solidColor = resources.getColor(R.color.c_E0FFE9)
                    }
                    "2"->{
                        stView.text = getString(R.string.ordinary)
                        stView.setTextColor(resources.getColor(R.color.c_FFA346))
                        shapeDrawableBuilder.solidColor = resources.getColor(R.color.c_FFDCC2)

                    }
                    "3"->{
                        stView.text = getString(R.string.difficultstr)
                        stView.setTextColor(resources.getColor(R.color.c_FF4646))
                        shapeDrawableBuilder.solidColor = resources.getColor(R.color.c_FFC2C2)
                    }
                }
            }

        }
    }

    private fun postSaveIndex(taskBean: ChildrenBean){
        lifecycleScope.launch {
            // Looks up the record for the task's type_ and the current user. If one exists, only
            // its taskId is updated; otherwise a new record is built with type, userId and taskId.
            // Both paths save through insertLastOne.
            val indexRecord = mViewModel.findIndexRecord(taskBean.type_, Constant.userId)
            if (indexRecord != null) {
                indexRecord.taskId = taskBean.id
                mViewModel.insertLastOne(indexRecord)
            }else{
                val insertIndex = IndexRecord()
                insertIndex.type = taskBean.type_
                insertIndex.userId = Constant.userId
                insertIndex.taskId = taskBean.id
                mViewModel.insertLastOne(insertIndex)
            }
        }
    }

}
