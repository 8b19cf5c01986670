/*
 * Lists the practice sets for one typeCode and opens the matching practice page when a set is
 * tapped. XlxListFragment reads typeCode from its arguments and, on every resume, calls
 * questionBankList and getLastPracticeId on XlxViewModel. XlxListContent observes the LiveData
 * behind both calls. Each row is an XML layout inflated through AndroidView in XmlItemView, which
 * binds the tag, progress and a marker that shows when the row's id equals the last practiced id.
 * A tap either shows ReportCardDialog or starts practice directly, depending on the set's status
 * and answer count. startPractice saves the id under "xlx_" plus typeCode, calls
 * getLastPracticeId, and opens the activity chosen by category with the set as JSON plus a doType.
 */
package com.alvenia.toefl.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmFragment
import com.alvenia.toefl.databinding.FragmentComposeBinding
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.bean.xlx.HistoryListBean
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.ui.dialog.ReportCardDialog
import com.alvenia.toefl.ui.page.LoginActivity
import com.alvenia.toefl.ui.page.XlxKouYuActivity
import com.alvenia.toefl.ui.page.XlxListeningActivity
import com.alvenia.toefl.ui.page.XlxReadingFillBlankActivity
import com.alvenia.toefl.ui.page.XlxReadingYdActivity
import com.alvenia.toefl.ui.page.XlxWringActivity
import com.alvenia.toefl.utils.JxRouter
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.network.MyHttpCallBack
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class XlxListFragment : BaseVmFragment<XlxViewModel>() {

    companion object {
        /**
         * initView reads typeCode back with !!, so creating the fragment without this argument
         * throws there.
         */
        fun newInstance(typeCode: String) = XlxListFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ID, typeCode)
            }
        }

        private const val KEY_ID = "typeCode"
    }

    var typeCode = ""
    private val viewBinding by lazy { FragmentComposeBinding.inflate(layoutInflater) }

    override fun layoutId(): Int = R.layout.fragment_compose

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    /**
     * typeCode is read before setContent so the composable and the resume loads use the real value
     * rather than the empty default.
     */
    override fun initView(rootView: View) {
        typeCode = arguments?.getString(KEY_ID)!!
        viewBinding.compose.setContent {
            XlxListContent(typeCode, mViewModel)
        }
    }

    /**
     * Both loads run after super.onResume each time the fragment comes back to the foreground,
     * including after a practice activity started from this list closes.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.questionBankList(typeCode)
        mViewModel.getLastPracticeId(typeCode)
    }

    override fun initData() {

    }

    override fun initLister() {}
}

/**
 * Holds no list state of its own; the rows and the marker id come only from the two LiveData
 * values on the view model.
 */
@Composable
private fun XlxListContent(
    typeCode: String,
    viewModel: XlxViewModel
) {
    val context = LocalContext.current

    // The initial values mean an empty list is shown and no row is marked until each LiveData
    // emits.
    val datas by viewModel.mQuestionBankListBean.observeAsState(initial = emptyList())
    val cacheLastId by viewModel.mLastPracticeId.observeAsState(initial = "")

    // Remembers the practiced item and opens the page matching its category
    fun startPractice(
        item: QuestionBankListBean,
        doType: Int,
    ) {
        // Categories other than speaking, listening and reading, including unknown ones, all go to
        // XlxWringActivity. Every branch saves the last practiced id and calls getLastPracticeId
        // before starting the activity.
        when {
            item.questionCategory == "speaking" -> {
                // For speaking, the id is saved only inside onGranted, so a refused RECORD_AUDIO
                // request leaves the last-practiced marker unchanged.
                XXPermissions.with(context)
                    .interceptor(object : IPermissionInterceptor {})
                    .permission("android.permission.RECORD_AUDIO")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            // all is false when only part of the request was granted. The only
                            // permission requested is RECORD_AUDIO, so this path shows a toast and
                            // opens nothing.
                            if (!all) {
                                ToastUtils.showShort("权限被拒绝")
                                return
                            }
                            // For typeCode "t1" and item id 42, this stores the value "42" under
                            // the key "xlx_t1". There is one key per typeCode, so each save
                            // overwrites the previous one.
                            MyCacheUtil.saveStringValue("xlx_$typeCode", item.id.toString())
                            viewModel.getLastPracticeId(typeCode)
                            val intent = Intent(context, XlxKouYuActivity::class.java)
                            intent.putExtra("beanJson", GsonUtils.toJson(item))
                            intent.putExtra("doType", doType)
                            context.startActivity(intent)
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            // never is true when the permission is permanently denied. In that
                            // case the user is sent to the permission settings page instead of
                            // being shown a toast.
                            if (never) {
                                XXPermissions.startPermissionActivity(context, permissions)
                            } else {
                                ToastUtils.showShort("权限被拒绝")
                            }
                        }
                    })
            }

            item.questionCategory == "listening" -> {
                MyCacheUtil.saveStringValue("xlx_$typeCode", item.id.toString())
                viewModel.getLastPracticeId(typeCode)
                val intent = Intent(context, XlxListeningActivity::class.java)
                intent.putExtra("beanJson", GsonUtils.toJson(item))
                intent.putExtra("doType", doType)
                context.startActivity(intent)
            }

            item.questionCategory == "reading" -> {
                MyCacheUtil.saveStringValue("xlx_$typeCode", item.id.toString())
                viewModel.getLastPracticeId(typeCode)
                // daily_life and academic open XlxReadingYdActivity; any other reading
                // questionTypeCode, including null, opens the fill-blank activity.
                if (item.questionTypeCode == "daily_life" || item.questionTypeCode == "academic") {
                    val intent = Intent(context, XlxReadingYdActivity::class.java)
                    intent.putExtra("beanJson", GsonUtils.toJson(item))
                    intent.putExtra("doType", doType)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, XlxReadingFillBlankActivity::class.java)
                    intent.putExtra("beanJson", GsonUtils.toJson(item))
                    intent.putExtra("doType", doType)
                    context.startActivity(intent)
                }
            }

            else -> {
                MyCacheUtil.saveStringValue("xlx_$typeCode", item.id.toString())
                viewModel.getLastPracticeId(typeCode)
                val intent = Intent(context, XlxWringActivity::class.java)
                intent.putExtra("beanJson", GsonUtils.toJson(item))
                intent.putExtra("doType", doType)
                context.startActivity(intent)
            }
        }
    }

    // Rows are keyed by item id. LazyColumn rejects duplicate keys, so ids must be unique within
    // datas.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(
            datas,
            key = { it.id }
        ) { item ->
            XmlItemView(
                item = item,
                typeCode = typeCode,
                lastCacheId = cacheLastId.orEmpty(),
                itemClick = {
                    if (item.userQuestionStatus == 1) {
                        // A set with userQuestionStatus 1 gets a dialog. Its continue button calls
                        // startPractice with doType 3. Its redo listener does not call
                        // startPractice: it fetches history and opens a result page.
                        ReportCardDialog.Builder(context)
                            .setContinueTxt("查看详情")
                            .setRedoTxt("重新答题")
                            .setContinueTo(View.OnClickListener {
                                startPractice(item, 3)
                            })
                            .setRedoClickListener(View.OnClickListener {
                                // When logged in, historyByCategoryOne loads the records for this
                                // set, and the first row is passed to JxRouter. When not logged
                                // in, LoginActivity opens instead.
                                if (MyCacheUtil.alreadyLogin()) {
                                    viewModel.historyByCategoryOne(
                                        item.questionCategory,
                                        item.id,
                                        object : MyHttpCallBack<HistoryListBean>() {
                                            override fun onSuccess(
                                                data: HistoryListBean,
                                                msg: String
                                            ) {
                                                val rows = data.rows
                                                // An empty rows list shows a toast instead of
                                                // opening a page.
                                                if (rows.isNotEmpty()) {
                                                    val mcScoreReportBean = rows.first()
                                                    JxRouter.jumpToJxPage(
                                                        context,
                                                        mcScoreReportBean.category,
                                                        mcScoreReportBean.questionType,
                                                        mcScoreReportBean.answerResults,
                                                        mcScoreReportBean.name
                                                    )
                                                } else {
                                                    ToastUtils.showShort("暂无成绩单")
                                                }
                                            }

                                            override fun onFail(msg: String?) {
                                                // A null message from the failure falls back to a
                                                // fixed text.
                                                ToastUtils.showShort(msg ?: "获取成绩单失败")
                                            }
                                        })
                                } else {
                                    context.startActivity(Intent(context, LoginActivity::class.java))
                                }
                            }).create().show()
                    } else if (item.userAnswerCount > 0) {
                        // A set that is not in status 1 but has at least one answer also gets the
                        // dialog. Continue passes doType 3 and redo passes doType 1.
                        ReportCardDialog.Builder(context)
                            .setContinueTxt("继续答题")
                            .setRedoTxt("重新答题")
                            .setContinueTo(View.OnClickListener {
                                startPractice(item, 3)
                            })
                            .setRedoClickListener(View.OnClickListener {
                                startPractice(item, 1)
                            }).create().show()
                    } else {
                        // A set with no answers starts directly with doType -1, without any
                        // dialog.
                        startPractice(item, -1)
                    }
                }
            )
        }
    }
}

/**
 * Inflates item_xlx_list once in the factory; update then binds every view from item. Each branch
 * sets both visibility and values, because the update step cannot rely on whatever an earlier bind
 * left in the views. The row's height is fixed at 88dp.
 */
@Composable
fun XmlItemView(
    item: QuestionBankListBean,
    typeCode: String = "",
    lastCacheId: String = "",
    itemClick: () -> Unit = {}
) {
    // interop view
    AndroidView(
        factory = { context ->
            LayoutInflater.from(context).inflate(R.layout.item_xlx_list, null, false)
        },
        modifier = Modifier
            .fillMaxWidth() // 宽铺满，父布局控制
            .height(88.dp)
            .clickableNoRipple(remember(itemClick) { { itemClick() } }),
        update = { view ->
            val context = view.context
            val tvOrderName = view.findViewById<TextView>(R.id.tvOrderName)
            val tvTag = view.findViewById<TextView>(R.id.tv_tag)
            val pbJingdu = view.findViewById<ProgressBar>(R.id.pb_jingdu)
            val tvAnswerCorrectly = view.findViewById<TextView>(R.id.tvAnswerCorrectly)
            val llLastSeq = view.findViewById<View>(R.id.ll_last_seq)
            val llLastSeq2 = view.findViewById<View>(R.id.ll_last_seq2)

            tvOrderName.text = item.name

            item.tag?.let { tag ->
                tvTag.visibility = View.VISIBLE
                // When a tag is present, its name is shown and its importance picks a background
                // and text color.
                tvTag.text = tag.name

                // Importance 1 and any unlisted value share the same style; 2 and 3 each get their
                // own.
                when (tag.importance) {
                    1 -> {
                        tvTag.setBackgroundResource(R.drawable.shape_kouyu_green)
                        tvTag.setTextColor(Color.parseColor("#FF10CB7D"))
                    }

                    2 -> {
                        tvTag.setBackgroundResource(R.drawable.shape_kouyu_qianju)
                        tvTag.setTextColor(Color.parseColor("#FFFF717B"))
                    }

                    3 -> {
                        tvTag.setBackgroundResource(R.drawable.shape_kouyu_huang)
                        tvTag.setTextColor(Color.parseColor("#FFFFA30C"))
                    }

                    else -> {
                        tvTag.setBackgroundResource(R.drawable.shape_kouyu_green)
                        tvTag.setTextColor(Color.parseColor("#FF10CB7D"))
                    }
                }
            } ?: run {
                // Hidden when the tag is null, so text or style from an earlier bind does not stay
                // visible.
                tvTag.visibility = View.GONE
            }

            val userStatus = item.userQuestionStatus
            val category = item.questionCategory
            val typeCodeInternal = item.questionTypeCode

            if (userStatus == 1) {
                // For a completed set, speaking and non-sentence writing show answered as total
                // out of total with a full bar. Writing "sentence" and every other category show
                // correct answers out of the total.
                when (category) {
                    "speaking" -> {
                        pbJingdu.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.readingtiemprogressbar)
                        tvAnswerCorrectly.text = "已答:${item.questionTotalCount}/${item.questionTotalCount}"
                        pbJingdu.max = item.questionTotalCount
                        pbJingdu.progress = item.questionTotalCount
                    }

                    "writing" -> {
                        if (typeCodeInternal == "sentence") {
                            pbJingdu.progressDrawable =
                                ContextCompat.getDrawable(context, R.drawable.readingtiemprogressbar_ls)
                            // For example, with 10 questions and 7 correct this shows 7/10 on a
                            // bar with max 10 and progress 7.
                            tvAnswerCorrectly.text = "答对:${item.userCorrectCount}/${item.questionTotalCount}"
                            pbJingdu.max = item.questionTotalCount
                            pbJingdu.progress = item.userCorrectCount
                        } else {
                            pbJingdu.progressDrawable =
                                ContextCompat.getDrawable(context, R.drawable.readingtiemprogressbar)
                            tvAnswerCorrectly.text = "已答:${item.questionTotalCount}/${item.questionTotalCount}"
                            pbJingdu.max = item.questionTotalCount
                            pbJingdu.progress = item.questionTotalCount
                        }
                    }

                    else -> {
                        pbJingdu.progressDrawable =
                            ContextCompat.getDrawable(context, R.drawable.readingtiemprogressbar_ls)
                        tvAnswerCorrectly.text = "答对:${item.userCorrectCount}/${item.questionTotalCount}"
                        pbJingdu.max = item.questionTotalCount
                        pbJingdu.progress = item.userCorrectCount
                    }
                }
            } else {
                // For a set not yet completed, the bar and label show answered questions. For
                // example, 3 answered out of 10 gives 3/10 with progress 3 of max 10.
                pbJingdu.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.readingtiemprogressbar)
                tvAnswerCorrectly.text = "已答:${item.userAnswerCount}/${item.questionTotalCount}"
                pbJingdu.max = item.questionTotalCount
                pbJingdu.progress = item.userAnswerCount
            }

            // 处理“上次练到”
            if (lastCacheId == item.id.toString()) {
                llLastSeq.visibility = View.VISIBLE
                llLastSeq2.visibility = View.GONE
            } else {
                llLastSeq.visibility = View.GONE
                llLastSeq2.visibility = View.VISIBLE
            }
        }
    )
}
