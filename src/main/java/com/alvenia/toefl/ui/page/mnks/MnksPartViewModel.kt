/*
 * Holds the state for a mock exam. It fetches an exam's questions through mService and splits them
 * by moduleType into reading, writing and a combined listening/speaking list, then publishes each
 * piece through LiveData for pages to observe. Answers collect in anserMap and go out together
 * through exmSubmitAnswer. Several calls hand their result to a caller-supplied MyHttpCallBack
 * through launchByCallBack, while examRecordList and examDetails fill LiveData through launch.
 * answerDetails turns a finished exam into per-question analysis beans with option colours and a
 * flat answer-card list.
 */
package com.alvenia.toefl.ui.page.mnks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.page.mnks.bean.AAnalysisQuestionBean
import com.alvenia.toefl.ui.page.mnks.bean.AnalysisBean
import com.alvenia.toefl.ui.page.mnks.bean.ExmTestListBean
import com.alvenia.toefl.ui.page.mnks.bean.KouYuResp
import com.alvenia.toefl.ui.page.mnks.bean.MnksAnserBean
import com.alvenia.toefl.ui.page.mnks.bean.MnksResultResp
import com.alvenia.toefl.ui.page.mnks.bean.ShiJuanBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MnksPartViewModel : BaseViewModel() {

    /**
     * Keyed by String, so a later answer under the same key replaces the earlier one.
     */
    val anserMap = HashMap<String, MnksAnserBean>()

    /**
     * Copies the current values into a new list; the order follows HashMap iteration, not the
     * order in which answers were put.
     */
    fun getAnserBeanList(): ArrayList<MnksAnserBean> {
        return ArrayList(anserMap.values)
    }

    /** result */
    val mExmRespData by lazy { MutableLiveData<Any>() }

    // 阅读和写作时间
    var readTime: Long = 2160L

    /** 阅读题目 */
    val readQuestionPart1 = MutableLiveData<ArrayList<MReadBean>>()
    val readQuestionPart2 = MutableLiveData<ArrayList<MReadBean>>()
    val originalText = MutableLiveData<String>()
    val originalText2 = MutableLiveData<String>()

    /** 写作内容和听力一起 */
    val xieZuoContent = MutableLiveData<KouYuResp>()
    val xieZuoContent2 = MutableLiveData<KouYuResp>()

    /** 听力和口语部分 */
    val tingliKouYuPart = MutableLiveData<ArrayList<ArrayList<KouYuResp>>>()
    /**
     * Set by getQuestionList: with a listening group present it becomes 2 (list size 1 plus 1);
     * otherwise it keeps its previous value.
     */
    var tingliTwoIndex = 0
    var kouYuIndex = 0
    val xieZuoTingLiUrl = MutableLiveData<String>()

    val exmTestData: MutableLiveData<ArrayList<ExmTestListBean>> by lazy { MutableLiveData<ArrayList<ExmTestListBean>>() }

    fun exmSubmitAnswer(req: List<MnksAnserBean>, callBack: MyHttpCallBack<MnksResultResp>) {
        launchByCallBack(
            { mService.examSubmit(req) }, true, callBack
        )
    }

    fun examSpokenList(id: String, moduleType: String? = null, callBack: MyHttpCallBack<ArrayList<KouYuResp>>) {
        launchByCallBack(
            { mService.examSpokenList(id, moduleType) }, true, callBack
        )
    }


    /**
     * Loads every module of one exam in a single request.
     */
    fun getQuestionList(id: String) {
        // The empty handler swallows any exception, including an out-of-range index in reSetWrite,
        // so a failed load simply posts nothing further.
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val result = mService.examSpokenList(id)
            if (result.code == 200) {
                val data = result.data
                // Grouping keeps the server's order within each module, which reSetRead and
                // reSetWrite rely on for their first and second items.
                val map = data.groupBy { it.moduleType }
                map["3"]?.let {
                    reSetRead(it)
                }
                map["4"]?.let {
                    reSetWrite(it)
                }
                // Listening is added before speaking, so when both exist listening sits at
                // position 0 and speaking at 1.
                val huodongList = ArrayList<ArrayList<KouYuResp>>()
                //听力 1
                map["1"]?.let {
                    huodongList.add(it as ArrayList<KouYuResp>)
                    tingliTwoIndex = huodongList.size + 1
                }

                //口语 2
                map["2"]?.let {
                    huodongList.add(it as ArrayList<KouYuResp>)
                }
                // Posted even when neither group exists, as an empty list.
                tingliKouYuPart.postValue(huodongList)
            }
        }
    }

    /**
     * Expects at least two writing items; the listening URL comes from the first.
     */
    private fun reSetWrite(list: List<KouYuResp>) {
        xieZuoContent.postValue(list[0])
        xieZuoContent2.postValue(list[1])
        xieZuoTingLiUrl.postValue(list[0].listenMaterials)
    }

    /**
     * Builds one MReadBean list per reading passage; every question must have non-null options.
     */
    private fun reSetRead(list: List<KouYuResp>) {
        list.forEachIndexed { index, item ->
            val beanList = ArrayList<MReadBean>()
            item.list.forEach {
                val optionList = ArrayList<MReadOption>()
                it.options!!.forEach {
                    // answerFlag "1" marks a correct option.
                    optionList.add(MReadOption(it.tag, it.content, it.answerFlag == "1"))
                }
                val bean = MReadBean(it.id, it.subjectId, it.subjectId, it.eqOriginal, it.question, it.questionType, optionList)
                beanList.add(bean)
            }
            // The first passage fills part 1 and any later index fills part 2; the posted text is
            // the original, then '|', then the title.
            if (index == 0) {
                originalText.postValue(list[0].original + '|' + list[0].title)
                readQuestionPart1.postValue(beanList)
            } else {
                originalText2.postValue(list[1].original + '|' + list[1].title)
                readQuestionPart2.postValue(beanList)
            }
        }
    }

    /** 当前正在测试的/或者历史记录*/
    fun examRecordList() {
        // The result is delivered into exmTestData by BaseViewModel.launch.
        launch(
            { mService.examRecordList() }, exmTestData, false
        )
    }

    val mMnksResultResp by lazy { MutableLiveData<MnksResultResp>() }
    fun examDetails(id: Int) {
        launch(
            { mService.examDetails(id) }, mMnksResultResp, true
        )
    }

    fun getAuth(callBack: MyHttpCallBack<String>) {
        launchByCallBack(
            { mService.getAuth() }, true, callBack
        )
    }

    /** 预测试列表*/
    fun shijuanList(callBack: MyHttpCallBack<ArrayList<ShiJuanBean>>) {
        launchByCallBack(
            { mService.shijuanList() }, false, callBack
        )
    }

    /** 答案详情并处理数据 答案分析*/
    val answerDetailsData = MutableLiveData<ArrayList<AnalysisBean>>()
    val answerCardData = MutableLiveData<ArrayList<AnswerCardAdapter.Bean>>()
    /**
     * Builds the analysis beans and the answer card for one exam result.
     */
    fun answerDetails(id: String, tgId: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val result = mService.answerDetails(id, tgId)
            if (result.code == 200) {
                val list = ArrayList<AnalysisBean>()
                result.data.forEach {
                    // Only modules "1" and "3" get option-level analysis; other modules are added
                    // as they came, and return@forEach moves on to the next question.
                    it.list.forEach { question ->
                        if (it.moduleType != "1" && it.moduleType != "3") {
                            list.add(AnalysisBean(it, question))
                            return@forEach
                        }
                        val a = arrayListOf<AAnalysisQuestionBean>()
                        // trueAnswer is rebuilt by concatenating the tags of all flagged options,
                        // so flagged A and C give "AC".
                        question.trueAnswer = ""
                        question.options!!.forEach {
                            if (it.answerFlag == "1") question.trueAnswer += it.tag
                            // userAnswer is compared against a single tag. The chosen option is
                            // RED when wrong and GREEN when right. Unchosen correct options are
                            // GREEN, and the rest keep their default colour.
                            if (it.tag == question.userAnswer) {   //用户选择的答案
                                val col = AAnalysisQuestionBean(it.tag, it.content)
                                if (it.answerFlag == "1") col.itemColor = AnalysisQuestionAdapter.ItemColor.GREEN
                                else col.itemColor = AnalysisQuestionAdapter.ItemColor.RED
                                a.add(col)
                            } else {
                                val col = AAnalysisQuestionBean(it.tag, it.content)
                                if (it.answerFlag == "1") col.itemColor = AnalysisQuestionAdapter.ItemColor.GREEN
                                a.add(col)
                            }
                        }
                        question.aOption = a
                        // Done after the option loop, so the placeholder never takes part in the
                        // tag comparison.
                        if (question.userAnswer.isNullOrEmpty()) {
                            question.userAnswer = "未作答"
                        }
                        list.add(AnalysisBean(it, question))
                    }
                }
                answerDetailsData.postValue(list)
            }

            //题卡
            val cardData = ArrayList<AnswerCardAdapter.Bean>()
            // Counts across all modules, so question numbers continue: modules with 3 and 2
            // questions get VIEW indices 0–2, then 3–4.
            var index = 0
            result.data.forEach {
                // Each module starts with a TITLE bean titled with the module name plus
                // examCategory; for any other moduleType no branch sets the title.
                cardData.add(AnswerCardAdapter.Bean(0, AnswerCardAdapter.Type.TITLE, false, true).apply {
                    when (it.moduleType) {
                        "1" -> this.title = "听力-" + it.examCategory

                        "2" -> this.title = "口语-" + it.examCategory

                        "3" -> this.title = "阅读-" + it.examCategory

                        "4" -> this.title = "写作-" + it.examCategory
                    }
                })
                it.list.forEach {
                    // A question counts as answered when its userAnswer is non-empty.
                    cardData.add(
                        AnswerCardAdapter.Bean(
                            index, AnswerCardAdapter.Type.VIEW, it.userAnswer.isNullOrEmpty().not()
                        )
                    )
                    index++
                }
            }
            answerCardData.postValue(cardData)
        }
    }
}
