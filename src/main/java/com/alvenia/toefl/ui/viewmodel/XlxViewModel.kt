/*
 * Loads practice sets from mService, flattens each question wrapper's nested sub-questions into
 * one list on QuestionData, restores saved answers when reviewing, and publishes the result
 * through mQuestionData. Submissions run the other way: sub-questions or filled words are grouped,
 * serialized into JSON answer strings, wrapped in a TestSubmitReq, and sent through testSubmit,
 * which reports back through onSuccess or onFail. History rows come from Paging flows kept per
 * category in historyPagerMap; ensureHistoryPager or refreshHistoryPager must run for a category
 * before getHistoryPager returns anything. Word lookup, adding and deleting report through
 * callbacks.
 */
package com.alvenia.toefl.ui.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.base.BaseViewModel
import com.alvenia.toefl.bean.xlx.Answer
import com.alvenia.toefl.bean.xlx.HistoryListBean
import com.alvenia.toefl.bean.xlx.MyRow
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.bean.xlx.QuestionWrapper
import com.alvenia.toefl.bean.xlx.SubQuestion
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.bean.xlx.TypeTreeBean
import com.alvenia.toefl.bean.xlx.XlxRecordBean
import com.alvenia.toefl.bean.xlx.jx.JxItem
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import com.alvenia.toefl.bean.xlx.jx.UserAnswerItem
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.alvenia.toefl.words.bean.BWordBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.alvenia.toefl.base.BaseResult

class XlxViewModel : BaseViewModel() {
    /**
     * One cached paging flow per category, keyed by category alone, so the setId of the first
     * ensureHistoryPager call sticks. For example, ensureHistoryPager("reading", 5) followed by
     * ensureHistoryPager("reading", 7) keeps set 5's flow until refreshHistoryPager replaces it.
     */
    private val historyPagerMap = linkedMapOf<String, Flow<PagingData<MyRow>>>()
    /**
     * Log tag used by HistoryPagingSource for load start, success, failure and exception lines.
     */
    private val historyTag = "HistoryPaging"

    val mTypeTreeBean = MutableLiveData<ArrayList<TypeTreeBean>>()
    val mQuestionBankListBean = MutableLiveData<ArrayList<QuestionBankListBean>>()
    /**
     * Filled synchronously from the local cache under the key "xlx_<typeCode>". It holds the empty
     * string when nothing is stored under that key.
     */
    val mLastPracticeId = MutableLiveData<String?>()
    /**
     * Shared output of generate, generateListen, publishWrongQuestionData and generateRead, so
     * whichever of them finishes last decides what observers see.
     */
    val mQuestionData = MutableLiveData<QuestionData?>()
    val mHistoryListBean = MutableLiveData<HistoryListBean?>()

    fun typeTree(typeCode: String) {
        launch({ mService.typeTree(typeCode) }, mTypeTreeBean, false)
    }

    fun questionBankList(questionTypeCode: String) {
        launch({ mService.questionBankList(questionTypeCode) }, mQuestionBankListBean, false)
    }

    fun getLastPracticeId(
        typeCode: String,
    ) {
        // Uses setValue, so this must be called on the main thread.
        mLastPracticeId.value = MyCacheUtil.getStringValueByDafualStr("xlx_$typeCode", "")
    }

    /**
     * Fetches a set and prepares only the first wrapper's sub-questions, stamping each with the
     * parent's type and id. In speaking review mode it also copies saved answers onto them. The
     * total time still sums over every wrapper.
     */
    fun generate(
        setId: Int,
        category: String = "writing",
        doType: Int = -1,
        records: List<XlxRecordBean> = listOf()
    ) {
        viewModelScope.launch {
            val result = mService.generate(setId)
            if (result.code == 200) {
                val quesData = result.data

                // The response must carry a non-null, non-empty questions list here. Wrappers
                // after index 0 are not stamped or restored.
                val q = quesData.questions!![0]
                val questions = q.detail.questions
                if (!questions.isNullOrEmpty()) {

                    val fType = q.questionType
                    val fId = q.questionId
                    questions.forEach {
                        it.questionType = fType
                        it.fType = fType
                        it.fId = fId
                    }

                    // Restoring needs doType 1 and category "speaking" together. The default
                    // category is "writing", so speaking callers must pass it explicitly. Only the
                    // first record is read, and only when its answerType is 0.
                    if (doType == 1 && category == "speaking") {
                        records.firstOrNull()?.let {
                            if (it.answerType == 0) {
                                val answers = it.parseSavedQuestionAnswers()
                                // associate keeps the last answer when a questionId repeats in the
                                // saved list.
                                val answerMap = answers.associate { it.questionId to it.answer }

                                questions.forEach {
                                    // Sub-questions with no saved answer keep whatever
                                    // myUserAnswer the server response gave them.
                                    if (answerMap.containsKey(it.questionId)) {
                                        it.myUserAnswer = answerMap[it.questionId]!!
                                    }
                                }
                            }
                        }
                    }
                }

                //计算总时间
                quesData.totalTime_ = quesData.questions!!.sumOf {
                    // Null answer times count as 0. For example, wrappers with 60, null and 90
                    // give a totalTime_ of 150.
                    it.detail.answerTime ?: 0
                }
                // viewModelScope runs on the main dispatcher, so setValue is allowed here.
                mQuestionData.value = quesData
            }
        }
    }

    /**
     * Flattens the sub-questions of every wrapper, not just the first, into quesData.subQuestions.
     * For fill-blank review it restores saved blank answers onto each wrapper's correctAnswer
     * entries. Total time is summed the same way as in generate.
     */
    fun generateListen(
        setId: Int,
        category: String = "listening",
        doType: Int = -1,
        records: List<XlxRecordBean>? = listOf()
    ) {
        viewModelScope.launch {
            val result = mService.generate(setId)
            if (result.code == 200) {
                val quesData = result.data

                var eachQ: List<QuestionWrapper> = quesData.questions ?: listOf()

                val subQuestionsAll = mutableListOf<SubQuestion>()
                // The empty list is attached before the loop, and later addAll calls fill this
                // same object in place.
                quesData.subQuestions = subQuestionsAll

                for (q in eachQ) {

                    // This is checked for every wrapper against the same first record, and the map
                    // is keyed by blankIndex only. A saved {1: "cat"} therefore sets blank 1 of
                    // every wrapper to "cat". Blanks with no saved entry are reset to "".
                    if (doType == 1 && category == "fill_blank") {
                        records?.firstOrNull()?.let {
                            if (it.answerType == 0) {
                                val answers = it.parseSavedBlankAnswers()
                                val answerMap = answers.associate { it.blankIndex to it.answer }

                                q.detail.correctAnswer?.forEach {
                                    it.userAnswer = answerMap[it.blankIndex] ?: ""
                                }
                            }
                        }
                    }

                    // The skip comes after the blank restore, so fill-blank wrappers without
                    // sub-questions still get their blanks filled.
                    if (q.detail.questions.isNullOrEmpty()) continue

                    // A null parent type becomes "" here, whereas generate copies it as it is.
                    val fType = q.questionType ?: ""
                    val fId = q.questionId
                    val subQuestions = q.detail.questions ?: mutableListOf()

                    subQuestions.forEach {
                        it.fType = fType
                        it.fId = fId

                        // Copies the parent's content, title and daily-life id onto each child so
                        // the flat list can be shown without the parent. A missing daily-life id
                        // becomes -1.
                        it.detail_questionContent = q.detail.questionContent ?: ""
                        it.detail_questionTitle = q.detail.questionTitle ?: ""
                        it.detail_dailyLifeId = q.detail.dailyLifeId ?: -1
                    }

                    subQuestionsAll.addAll(subQuestions)
                }

                //计算总时间
                quesData.totalTime_ = quesData.questions!!.sumOf {
                    it.detail.answerTime ?: 0
                }
                mQuestionData.value = quesData
            }
        }
    }

    /**
     * 将单道错题包装为题目数据并发布
     */
    fun publishWrongQuestionData(
        question: QuestionWrapper
    ) {
        // Runs synchronously with no network call, and ends with setValue, so it must be called on
        // the main thread.
        val quesData = QuestionData(listOf(question),0)

        var eachQ: List<QuestionWrapper> = quesData.questions ?: listOf()

        val subQuestionsAll = mutableListOf<SubQuestion>()
        quesData.subQuestions = subQuestionsAll

        // The list holds exactly one wrapper. Unlike generateListen, this loop also copies the
        // image URL and the question stem onto each child.
        for (q in eachQ) {
            if (q.detail.questions.isNullOrEmpty()) continue

            val fType = q.questionType
            val fId = q.questionId
            val subQuestions = q.detail.questions ?: mutableListOf()

            subQuestions.forEach {
                it.fType = fType
                it.fId = fId

                it.detail_questionContent = q.detail.questionContent ?: ""
                it.detail_questionTitle = q.detail.questionTitle ?: ""
                it.detail_dailyLifeId = q.detail.dailyLifeId ?: -1
                it.detail_imgUrl = q.detail.imageUrl ?: ""
                it.detailQuestionStem = q.detail.questionStem ?: ""
            }

            subQuestionsAll.addAll(subQuestions)
        }

        //计算总时间
        quesData.totalTime_ = quesData.questions!!.sumOf {
            it.detail.answerTime ?: 0
        }
        mQuestionData.value = quesData
    }

    /**
     * Merges saved answers from every record, flattens all wrappers into subQuestions, and either
     * restores answers (doType 1) or clears them. It does not compute totalTime_, unlike the other
     * generate methods.
     */
    fun generateRead(
        setId: Int,
        doType: Int,
        records: List<XlxRecordBean> = listOf()
    ) {
        viewModelScope.launch {
            val result = mService.generate(setId)
            if (result.code == 200) {
                val quesData = result.data

                Log.e("XlxViewModel", "generateRead: ${Gson().toJson(quesData)}")

                var eachQ: List<QuestionWrapper> = quesData.questions ?: listOf()

                val subQuestionsAll = mutableListOf<SubQuestion>()
                quesData.subQuestions = subQuestionsAll

                val savedAnswers = mutableListOf<UserAnswerItem>()
                // Records are merged in order, and associate keeps the last value. If record 1
                // saves q5="A" and record 2 saves q5="B", q5 restores as "B".
                records.forEach { record ->
                    savedAnswers.addAll(record.parseSavedReadQuestionAnswers())
                }
                val answerMap = savedAnswers.associate { it.questionId to it.answer }

                for (q in eachQ) {
                    if (q.detail.questions.isNullOrEmpty()) continue

                    val fType = q.questionType
                    val fId = q.questionId
                    val subQuestions = q.detail.questions ?: mutableListOf()

                    subQuestions.forEach {
                        it.fType = fType
                        it.fId = fId

                        // Parent detail fields are copied without the null fallbacks used in
                        // generateListen.
                        it.detail_questionContent = q.detail.questionContent
                        it.detail_questionTitle = q.detail.questionTitle
                        it.detail_dailyLifeId = q.detail.dailyLifeId
                        it.detail_imgUrl = q.detail.imageUrl
                        it.detailQuestionStem = q.detail.questionStem

                        // Any doType other than 1 blanks every answer, so no earlier selection
                        // carries over into a fresh attempt.
                        if (doType == 1) {
                            if (answerMap.containsKey(it.questionId)) {
                                it.myUserAnswer = answerMap[it.questionId]!!
                            }
                        } else {
                            // Children with no saved entry keep their existing answer only in the
                            // doType 1 branch; this branch always sets "".
                            it.myUserAnswer = ""
                        }
                    }

                    subQuestionsAll.addAll(subQuestions)
                }

                mQuestionData.value = quesData
            }
        }
    }

    fun upload(
        file: File,
        onSuccess: (String) -> Unit,
    ) {
        // The request body is built on the calling thread before the coroutine starts, and it
        // sends the raw file bytes as octet-stream.
        val requestBody = RequestBody.create(
            "application/octet-stream".toMediaTypeOrNull(), file
        )
        // The multipart field name is "file", and the original file name goes with it.
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)

        viewModelScope.launch {
            val result = mService.upload(filePart)
            // A 200 response hands the returned URL to onSuccess. Any other code shows a short
            // toast, and onSuccess is not called.
            if (result.code == 200) {
                onSuccess(result.data.url)
            } else {
                ToastUtils.showShort("上传失败")
            }
        }
    }

    fun testSubmit(
        req: TestSubmitReq,
        onSuccess: (JxRespBean) -> Unit,
        onFail: (String) -> Unit = {}
    ) {
        viewModelScope.launch {
            // Exceptions thrown by the request are caught and turned into an onFail call with
            // their message or a fixed fallback text. return@launch then stops before the code
            // check.
            val result = runCatching {
                mService.testSubmit(req)
            }.getOrElse {
                onFail(it.message ?: "提交失败")
                return@launch
            }

            // On a non-200 code, the server's msg is passed to onFail, or the same fallback text
            // when msg is null.
            if (result.code == 200) {
                onSuccess(result.data)
            } else {
                onFail(result.msg ?: "提交失败")
            }
        }
    }

    /**
     * Accepts either a JSON array of strings or plain text. ["B"] gives "B", ["A","C"] gives
     * "A,C", and [] gives "". Null or blank input gives "". Text that fails to parse as a string
     * list comes back unchanged.
     */
    private fun normalizeReadingAnswer(raw: String?): String {
        if (raw.isNullOrBlank()) return ""

        return runCatching {
            val parsed: List<String> = GsonUtils.fromJson(raw, object : TypeToken<List<String>>() {}.type)
            when {
                parsed.isEmpty() -> ""
                parsed.size == 1 -> parsed.first()
                else -> parsed.joinToString(",")
            }
        }.getOrElse { raw }
    }

    /**
     * Maps the letters A to D to the digits 1 to 4, item by item, after trimming and upper-casing.
     * For example, "a, c" gives "1,3". Other items, such as "E" or "2", pass through unchanged.
     */
    private fun convertAnswerToNumber(raw: String?): String {
        if (raw.isNullOrBlank()) return ""
        return runCatching {
            raw.split(",")
                .map { it.trim().uppercase(Locale.ROOT) }
                .map {
                    when (it) {
                        "A" -> "1"
                        "B" -> "2"
                        "C" -> "3"
                        "D" -> "4"
                        else -> it
                    }
                }
                .joinToString(",")
        }.getOrElse { raw }
    }

    fun submitReadingAnswers(
        setId: Int,
        totalTimeSec: Int,
        answerType: Int,
        subQuestions: List<SubQuestion>,
        onSuccess: (JxRespBean) -> Unit,
        onFail: (String) -> Unit = {}
    ) {
        // Children with a null or non-positive parent id are dropped. The rest are grouped so that
        // one Answer is built per parent question.
        val answers = subQuestions
            .filter { (it.fId ?: 0) > 0 }
            .groupBy { it.fId ?: 0 }
            .mapNotNull { (fId, group) ->
                val fType = group.firstOrNull()?.fType.orEmpty()
                // The type is read from the first child only. A group whose first child has a
                // blank type is left out of the request entirely.
                if (fType.isBlank()) return@mapNotNull null

                val answerText = when (fType) {
                    "blank_choice" -> {
                        // Every child is sent, including unanswered ones, as a questionId/answer
                        // pair. The daily_life/academic branch below builds the same shape.
                        val blankAnswers = group.map {
                            mapOf(
                                "questionId" to it.questionId,
                                "answer" to normalizeReadingAnswer(it.myUserAnswer)
                            )
                        }
                        GsonUtils.toJson(blankAnswers)
                    }

                    "daily_life", "academic" -> {
                        val multiAnswers = group.map {
                            mapOf(
                                "questionId" to it.questionId,
                                "answer" to normalizeReadingAnswer(it.myUserAnswer)
                            )
                        }
                        GsonUtils.toJson(multiAnswers)
                    }

                    else -> {
                        // Only the first child's answer is used, normalized and then converted
                        // from letters to digits. For example, ["B"] is sent as "2".
                        val raw = group.firstOrNull()?.myUserAnswer ?: ""
                        convertAnswerToNumber(normalizeReadingAnswer(raw))
                    }
                }

                // The Answer carries the parent id fId, not a child id, and useTime is always 0.
                Answer(
                    questionId = fId,
                    questionType = fType,
                    useTime = 0,
                    userAnswer = answerText
                )
            }

        val req = TestSubmitReq(
            answerType = answerType,
            answers = answers,
            setId = setId,
            totalTime = totalTimeSec,
            category = "reading"
        )

        // Delegates to testSubmit, so failures and non-200 codes reach onFail in the same way.
        testSubmit(req, onSuccess, onFail)
    }

    /**
     * Builds the reading request with answerType deciding what is sent, then post-processes the
     * response itself instead of using testSubmit. Type blank_choice falls into the else branch
     * here, and no letter-to-digit conversion is applied.
     */
    fun submitReadingAnswers_(
        setId: Int,
        totalTimeSec: Int,
        answerType: Int,
        subQuestions: List<SubQuestion>,
        onSuccess: (JxRespBean) -> Unit,
        onFail: (String) -> Unit = {}
    ) {
        val answers = subQuestions
            .filter { (it.fId ?: 0) > 0 }
            .groupBy { it.fId ?: 0 }
            .mapNotNull { (fId, group) ->
                val fType = group.firstOrNull()?.fType.orEmpty()
                if (fType.isBlank()) return@mapNotNull null

                when (fType) {
                    "academic", "daily_life" -> {
                        // With answerType 1, every child is sent, blanks included. Otherwise
                        // unanswered children are dropped.
                        val subAnswers = if (answerType == 1) {
                            group.map {
                                mapOf(
                                    "questionId" to it.questionId,
                                    "answer" to normalizeReadingAnswer(it.myUserAnswer)
                                )
                            }
                        } else {
                            group.mapNotNull {
                                val a = normalizeReadingAnswer(it.myUserAnswer)
                                if (a.isBlank()) null else mapOf("questionId" to it.questionId, "answer" to a)
                            }
                        }

                        // When answerType is 0 and no child was answered, the whole parent is left
                        // out.
                        if (answerType == 0 && subAnswers.isEmpty()) return@mapNotNull null
                        Answer(
                            questionId = fId,
                            questionType = fType,
                            useTime = 0,
                            userAnswer = GsonUtils.toJson(subAnswers)
                        )
                    }

                    else -> {
                        val rawAnswer = if (answerType == 1) {
                            normalizeReadingAnswer(group.firstOrNull()?.myUserAnswer)
                        } else {
                            // The sequence stops at the first non-blank answer. Children answered
                            // "", ["C"] and "D" yield "C".
                            group.asSequence()
                                .map { normalizeReadingAnswer(it.myUserAnswer) }
                                .firstOrNull { it.isNotBlank() }
                                .orEmpty()
                        }
                        // When answerType is 0, an unanswered parent is omitted rather than sent
                        // as empty.
                        if (answerType == 0 && rawAnswer.isBlank()) return@mapNotNull null

                        Answer(
                            questionId = fId,
                            questionType = fType,
                            useTime = 0,
                            userAnswer = rawAnswer
                        )
                    }
                }
            }

        val req = TestSubmitReq(
            answerType = answerType,
            answers = answers,
            setId = setId,
            totalTime = totalTimeSec,
            category = "reading"
        )

        viewModelScope.launch {
            val result = runCatching { mService.testSubmit(req) }.getOrElse {
                onFail(it.message ?: "提交失败")
                return@launch
            }

            if (result.code ==200) {
                val bean = result.data

                val totalItems = mutableListOf<JxItem>()
                // Each answer result's detail items are flattened into totalItems, with parent
                // image, title and daily-life id copied down.
                bean.answerResults.forEach {
                    val afterDoAcadmicList = it.detail.items

                    afterDoAcadmicList.forEachIndexed { index, afterDoAcadmic ->
                        afterDoAcadmic.detail_imgUrl = it.detail.imageUrl
                        afterDoAcadmic.detail_questionTitle = it.detail.title
                        afterDoAcadmic.detail_dailyLifeId = it.detail.dailyLifeId

                        it.subQuestionResults?.let {it1->
                            if (it1.isNotEmpty()) {
                                // Items are paired with subQuestionResults by position. This
                                // relies on the results list having an entry at every item index.
                                afterDoAcadmic.detail_isCorrect = it1[index].isCorrect

                                val ansList = it1[index].answer
                                for (op in afterDoAcadmic.options) {
                                    // Every option of the item receives the same joined answer
                                    // string, and isSelect marks options whose tag was answered.
                                    // For answer ["A","C"], each option gets "A,C", and options A
                                    // and C are selected.
                                    op.userAnswer = ansList.joinToString(",")
                                    op.isSelect = ansList.contains(op.optionTag)
                                }
                            }
                        }

                        afterDoAcadmic.an_questionType = it.questionType
                    }

                    totalItems.addAll(afterDoAcadmicList)
                }
                // totalItems is filled before onSuccess, so the callback already sees the
                // flattened list.
                bean.totalItems = totalItems

                onSuccess(bean)
            } else {
                onFail(result.msg ?: "提交失败")
            }
        }
    }

    /**
     * blankIndex is 1-based and follows each word's position. With answerType 0, filledWords
     * ["cat","","dog"] sends blanks 1 and 3 only, and an item with no filled words is dropped. Any
     * other answerType sends all three, including blank 2 as "".
     */
    fun submitWritingAnswers(
        setId: Int,
        totalTimeSec: Int,
        answerType: Int,
        items: List<WritingSubmitItem>,
        onSuccess: (JxRespBean) -> Unit,
        onFail: (String) -> Unit = {}
    ) {
        val answers = if (answerType == 0) {
            items.mapNotNull { item ->
                val filledAnswers = item.filledWords.mapIndexedNotNull { index, word ->
                    if (word.isBlank()) null
                    else mapOf(
                        "blankIndex" to index + 1,
                        "answer" to word
                    )
                }

                if (filledAnswers.isEmpty()) null
                else Answer(
                    questionId = item.questionId,
                    questionType = item.questionType,
                    useTime = 0,
                    userAnswer = GsonUtils.toJson(filledAnswers)
                )
            }
        } else {
            items.map { item ->
                val blankAnswers = item.filledWords.mapIndexed { index, word ->
                    mapOf(
                        "blankIndex" to index + 1,
                        "answer" to word
                    )
                }

                Answer(
                    questionId = item.questionId,
                    questionType = item.questionType,
                    useTime = 0,
                    userAnswer = GsonUtils.toJson(blankAnswers)
                )
            }
        }

        val req = TestSubmitReq(
            answerType = answerType,
            answers = answers,
            setId = setId,
            totalTime = totalTimeSec,
            category = "writing"
        )

        testSubmit(req, onSuccess, onFail)
    }

    fun submitWritingEmailAnswers(
        setId: Int,
        totalTimeSec: Int,
        answerType: Int,
        questionId: Int,
        userAnswer: String,
        questionType: String = "email",
        onSuccess: (JxRespBean) -> Unit,
        onFail: (String) -> Unit = {}
    ) {
        // TextUtils.isEmpty treats only null or "" as empty, so whitespace-only text is still sent
        // as an answer.
        val blankAnswers = if (!TextUtils.isEmpty(userAnswer)) {
            listOf(
                mapOf(
                    "questionId" to questionId,
                    "answer" to userAnswer
                )
            )
        } else {
            emptyList()
        }

        // An empty answer still produces exactly one Answer, whose userAnswer is the JSON "[]".
        val answerJson = GsonUtils.toJson(blankAnswers)

        val req = TestSubmitReq(
            answerType = answerType,
            answers = listOf(
                Answer(
                    questionId = questionId,
                    questionType = questionType,
                    useTime = 0,
                    userAnswer = answerJson
                )
            ),
            setId = setId,
            totalTime = totalTimeSec,
            category = "writing"
        )
        testSubmit(req, onSuccess, onFail)
    }

    /**
     * The position of each entry in filledWords becomes its blankIndex plus one in
     * submitWritingAnswers.
     */
    data class WritingSubmitItem(
        val questionId: Int,
        val questionType: String,
        val filledWords: List<String>
    )

    fun findByWord(wordStr: String, callBack: MyHttpCallBack<BWordBean>) {
        launchByCallBack({ mService.findByWord(wordStr) }, false, callBack)
    }

    /** findByWord for callers that take the reply in a lambda: the reply, or null when the request fails. */
    fun getWord(word: String, onResult: (BaseResult<BWordBean>?) -> Unit) {
        // Thrown exceptions become null, but a non-200 reply is still passed on as a non-null
        // result.
        viewModelScope.launch { onResult(runCatching { mService.findByWord(word) }.getOrNull()) }
    }

    /** The word found, or null. */
    fun queryWord(word: String, onResult: (BWordBean?) -> Unit) = getWord(word) { onResult(it?.data) }

    fun addWordNew(wordId: Long, bookId: String, callBack: MyHttpCallBack<Any>) {
        // Exceptions from addWordNew are not caught here. On success, onSuccess receives two empty
        // strings.
        viewModelScope.launch {
            val req = AddWordNewReq(wordId, bookId)
            val result = mService.addWordNew(req)
            if (result.code == 200) {
                callBack.onSuccess("", "")
            } else {
                callBack.onFail("操作失败")
            }
        }
    }

    fun delWordNew(wordId: Long, callBack: MyHttpCallBack<Any>) {
        viewModelScope.launch {
            viewModelScope.launch {
                // The id is narrowed with toInt, which keeps only the low 32 bits. 4294967297L,
                // for example, is sent as 1.
                val result = mService.delWordNew(arrayListOf(wordId.toInt()))
                if (result.code == 200) {
                    callBack.onSuccess("", "")
                } else {
                    callBack.onFail("操作失败")
                }
            }
        }
    }

    /**
     * Does nothing if the category already has a flow. cachedIn keeps loaded pages in the
     * ViewModel's scope, so re-collecting after a configuration change does not reload them.
     */
    fun ensureHistoryPager(category: String, setId: Int = 0) {
        if (historyPagerMap.containsKey(category)) return
        // Ten rows per page and for the first load, and the next page is requested once the list
        // is within one item of its end.
        historyPagerMap[category] = Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                initialLoadSize = 10
            ),
            pagingSourceFactory = { HistoryPagingSource(category, setId) }
        ).flow.cachedIn(viewModelScope)
    }

    fun refreshHistoryPager(category: String, setId: Int = 0) {
        // Removing first moves the category to the end of the map's insertion order. Collectors of
        // the old flow keep it, so the screen must call getHistoryPager again and collect the new
        // one.
        historyPagerMap.remove(category)
        historyPagerMap[category] = Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                initialLoadSize = 10
            ),
            pagingSourceFactory = { HistoryPagingSource(category, setId) }
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Returns null until ensureHistoryPager or refreshHistoryPager has run for this category.
     */
    fun getHistoryPager(category: String): Flow<PagingData<MyRow>>? = historyPagerMap[category]

    fun historyByCategoryOne(category: String, setId: Int, callBack: MyHttpCallBack<HistoryListBean>) {
        // Fetches only page 1 of one set, outside the pager.
        launchByCallBack({ mService.historyByCategoryOne(category, setId, 1) }, true, callBack)
    }

    /**
     * An inner class, so it can reach mService and historyTag. Page keys are 1-based page numbers.
     */
    private inner class HistoryPagingSource(
        private val category: String,
        private val setId: Int
    ) : PagingSource<Int, MyRow>() {
        /**
         * Picks the page around the anchor. If the closest page has prevKey 2, the refresh key is
         * 3. For the first page, prevKey is null and nextKey is 2, which gives 1.
         */
        override fun getRefreshKey(state: PagingState<Int, MyRow>): Int? {
            val anchorPosition = state.anchorPosition ?: return null
            val anchorPage = state.closestPageToPosition(anchorPosition)
            return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MyRow> {
            // A null key means the initial load, which starts at page 1. params.loadSize is not
            // sent to the server.
            val page = params.key ?: 1
            return try {
                Log.d(historyTag, "load start category=$category page=$page")
                // setId 0 lists the whole category; any other narrows it to that set.
                val result = if (setId == 0) mService.historyByCategory(category, page)
                else mService.historyByCategoryOne(category, setId, page)
                if (result.code == 200) {
                    val rows = result.data.rows ?: listOf()
                    Log.d(historyTag, "load success category=$category page=$page size=${rows.size}")
                    // The end of the list is detected only by an empty page. If the server returns
                    // 10 rows per page, 23 rows take pages 1 to 3 plus an empty page 4.
                    LoadResult.Page(
                        data = rows,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (rows.isEmpty()) null else page + 1
                    )
                } else {
                    Log.e(historyTag, "load fail category=$category page=$page code=${result.code} msg=${result.msg}")
                    // A non-200 code becomes LoadResult.Error, so Paging enters its error state
                    // instead of appending nothing.
                    LoadResult.Error(IllegalStateException(result.msg ?: "load history failed"))
                }
            } catch (e: Exception) {
                // Exceptions thrown while loading are logged and returned as LoadResult.Error.
                Log.e(historyTag, "load exception category=$category", e)
                LoadResult.Error(e)
            }
        }
    }
}
