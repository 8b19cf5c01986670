/*
 * Declares the app's HTTP endpoints as a Retrofit interface. RetrofitManager turns it into a
 * working service, which the lazy mService companion property exposes. Most methods are suspend
 * functions whose reply the client's converter turns into a BaseResult wrapper around a typed
 * payload, so they must run inside a coroutine, and a non-success HTTP status throws instead of
 * returning. A smaller group returns Retrofit Call objects aimed at absolute URLs, given either
 * through an @Url argument or written in the annotation. Those send nothing until the caller
 * executes or enqueues the Call. Relative paths resolve against the base URL, while paths that
 * start with a slash resolve from the host root.
 */
package com.alvenia.toefl.network

import com.alvenia.toefl.base.BaseResult
import com.alvenia.toefl.bean.AISpokensubmitRecordReq
import com.alvenia.toefl.bean.AcademicWritingTypesBean
import com.alvenia.toefl.bean.AddChivoxSpokenScoreBean
import com.alvenia.toefl.bean.Answer32Bean
import com.alvenia.toefl.bean.BookTypeBean
import com.alvenia.toefl.bean.ChildrenBean
import com.alvenia.toefl.bean.CiHuiDuanYuBean
import com.alvenia.toefl.bean.CityPhoneBean
import com.alvenia.toefl.bean.CollectionBean
import com.alvenia.toefl.bean.CourseBean
import com.alvenia.toefl.bean.DayChaptersResp
import com.alvenia.toefl.bean.ExaminationBean
import com.alvenia.toefl.bean.ExchangeCodeData
import com.alvenia.toefl.bean.FanDaAnswerBean
import com.alvenia.toefl.bean.FanDaListBean
import com.alvenia.toefl.bean.FunVideoBean
import com.alvenia.toefl.bean.GetAccessTokenReq
import com.alvenia.toefl.bean.GetImageBean
import com.alvenia.toefl.bean.GetJopUrlBean
import com.alvenia.toefl.bean.GetWxListResp
import com.alvenia.toefl.bean.GuideBean
import com.alvenia.toefl.bean.HistoryResp
import com.alvenia.toefl.bean.HomeResp
import com.alvenia.toefl.bean.IntensiveDetailsBean
import com.alvenia.toefl.bean.IntensiveListenBeanItem
import com.alvenia.toefl.bean.KfBean
import com.alvenia.toefl.bean.ListensInfoListBean
import com.alvenia.toefl.bean.LiveDaysResp
import com.alvenia.toefl.bean.LoginBean
import com.alvenia.toefl.bean.LongDiffPracticeExampleListBean
import com.alvenia.toefl.bean.LongSentenceGrammarCategoryBean
import com.alvenia.toefl.bean.MasteReq
import com.alvenia.toefl.bean.OnePassTokenBean
import com.alvenia.toefl.bean.OriginalInfoBean
import com.alvenia.toefl.bean.OriginalListBean
import com.alvenia.toefl.bean.PolishingTranslateeq
import com.alvenia.toefl.bean.PopListBean
import com.alvenia.toefl.bean.QryStudentsResp
import com.alvenia.toefl.bean.ReportingTypeBean
import com.alvenia.toefl.bean.ReprtReq
import com.alvenia.toefl.bean.ShieldReq
import com.alvenia.toefl.bean.StudyPlanBean
import com.alvenia.toefl.bean.TopicListBean
import com.alvenia.toefl.bean.TypeListBean
import com.alvenia.toefl.bean.UploadStayTimeReq
import com.alvenia.toefl.bean.UserAnswer
import com.alvenia.toefl.bean.UserInfoBean
import com.alvenia.toefl.bean.VersionBean
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.bean.WordSearchBean
import com.alvenia.toefl.bean.XueShuListBean
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.bean.beici.HuiGuRequest
import com.alvenia.toefl.bean.beici.PinXieBean
import com.alvenia.toefl.bean.beici.PinXieHuiGu
import com.alvenia.toefl.bean.clj.ParallelBean
import com.alvenia.toefl.bean.getrecordInfo.GetRecordInfoBean
import com.alvenia.toefl.bean.jijing.JJUserAnswerSaveReq
import com.alvenia.toefl.bean.jijing.JijingQuestionBean
import com.alvenia.toefl.bean.jijing.SpokenListBean
import com.alvenia.toefl.bean.jijing.SpokenQuestionInfoBean
import com.alvenia.toefl.bean.jijing.WriteAnswerBean
import com.alvenia.toefl.bean.jijing.WriteRecordListBean
import com.alvenia.toefl.bean.xlx.HistoryListBean
import com.alvenia.toefl.bean.xlx.QuestionBankListBean
import com.alvenia.toefl.bean.xlx.QuestionData
import com.alvenia.toefl.bean.xlx.TestSubmitReq
import com.alvenia.toefl.bean.xlx.TypeTreeBean
import com.alvenia.toefl.bean.xlx.XlxUploadBean
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import com.alvenia.toefl.network.req.ActivateReq
import com.alvenia.toefl.network.req.AnswerEvaluaReq
import com.alvenia.toefl.network.req.CreateAiSpokenRecordReq
import com.alvenia.toefl.network.req.ExportPdfBean
import com.alvenia.toefl.network.req.QuestionBankExchangeReq
import com.alvenia.toefl.network.req.SaveListenReq
import com.alvenia.toefl.network.req.SaveWordFinishRecordReq
import com.alvenia.toefl.network.req.UpdateTargetReq
import com.alvenia.toefl.network.req.UpdateUserReq
import com.alvenia.toefl.network.req.UserAnswerSaveReq
import com.alvenia.toefl.network.req.VocabTestSubmitReq
import com.alvenia.toefl.network.req.WXPathBody
import com.alvenia.toefl.network.req.WordSpellRecordListReq
import com.alvenia.toefl.network.req.WordsWrongReq
import com.alvenia.toefl.network.req.XsJiLuReq
import com.alvenia.toefl.network.resp.CourseCenterResp
import com.alvenia.toefl.network.resp.CreateAiSpokenRecordResp
import com.alvenia.toefl.network.resp.DesignDataResp
import com.alvenia.toefl.network.resp.Eval32Resp
import com.alvenia.toefl.network.resp.EvaluaPageResp
import com.alvenia.toefl.network.resp.LongDiffResp
import com.alvenia.toefl.network.resp.QuestionBankActivationStatusResp
import com.alvenia.toefl.network.resp.RecordingResp
import com.alvenia.toefl.network.resp.SpeakingAnswer
import com.alvenia.toefl.network.resp.ThirtyListResp
import com.alvenia.toefl.network.resp.UserTargetResp
import com.alvenia.toefl.network.resp.VocabTestQuestionResp
import com.alvenia.toefl.network.resp.VocabTestResp
import com.alvenia.toefl.network.resp.WeChatShareEntity
import com.alvenia.toefl.network.resp.intensiveListening.IntensiveListeningBean
import com.alvenia.toefl.ui.page.mnks.bean.ExmTestListBean
import com.alvenia.toefl.ui.page.mnks.bean.KouYuResp
import com.alvenia.toefl.ui.page.mnks.bean.MnksAnserBean
import com.alvenia.toefl.ui.page.mnks.bean.MnksResultResp
import com.alvenia.toefl.ui.page.mnks.bean.ShiJuanBean
import com.alvenia.toefl.ui.viewmodel.LongAndDifficultSentenceViewModel
import com.alvenia.toefl.ui.viewmodel.UserPhoneBean
import com.alvenia.toefl.words.ClockTodyBean
import com.alvenia.toefl.words.bean.AddWordNewReq
import com.alvenia.toefl.words.bean.BWordBean
import com.alvenia.toefl.words.bean.BaoCunFuXiDaoBean
import com.alvenia.toefl.words.bean.NewWordListBean
import com.alvenia.toefl.words.bean.ReviewSaveReq
import com.alvenia.toefl.words.bean.ReviewWordsResp
import com.alvenia.toefl.words.bean.SSTBean
import com.alvenia.toefl.words.bean.UserConfigBean
import com.alvenia.toefl.words.bean.WListResp
import com.alvenia.toefl.words.bean.WListRespNew
import com.alvenia.toefl.words.bean.WordBook
import com.alvenia.toefl.words.bean.WordRecordBean
import com.alvenia.toefl.words.bean.WordsMainResp
import com.alvenia.toefl.words.bean.WordsUpdateReq
import com.callara.edu.bean.GetWxTokenResp

import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    /**
     * Holding the service in the companion lets any code reach it as ApiService.mService. The by
     * lazy delegate uses the default synchronized mode, so the service is created on first read
     * and concurrent first reads still share one instance.
     */
    companion object {
        /** The one service of the app's Retrofit client, for callers outside a BaseViewModel. */
        val mService: ApiService by lazy { RetrofitManager.getInstance().create() }
    }

    /**
     * Pages through wrong questions for one question type and category. isMastered and title
     * default to null and are then omitted, so a call with only the two required values sends
     * questionType, category and pageNum=1.
     */
    @GET("app/user/test/wrongQuestions")
    suspend fun wrongQuestions(
        @Query("questionType") questionType: String,
        @Query("category") category: String,
        @Query("pageNum") pageNum: Int = 1,
        @Query("isMastered") isMastered: String? = null,
        @Query("title") title: String? = null
    ): BaseResult<QuestionData>


    /**
     * The payload is a star projection, so callers check only the wrapper and get no typed data
     * back; the same holds for every BaseResult<*> method here.
     */
    @POST("app/user/test/wrongQuestions/master")
    suspend fun wrongQuestionsMaster(
        @Body req: MasteReq
    ): BaseResult<*>

    /**
     * The body is a RequestBody the caller builds, so its content type and field layout are set at
     * the call site, not by the converter.
     */
    @POST("app/user/exchangeMembers")
    suspend fun activateMember(
        @Body req: RequestBody
    ): BaseResult<*>

    @GET("app/user/test/typeTree")
    suspend fun typeTree(
        @Query("typeCode") typeCode: String
    ): BaseResult<ArrayList<TypeTreeBean>>


    /**
     * Returns QuestionData, the same payload type wrongQuestions returns, for the set chosen by
     * setId.
     */
    @GET("app/user/test/generate")
    suspend fun generate(
        @Query("setId") setId: Int
    ): BaseResult<QuestionData>

    @POST("app/user/test/submit")
    suspend fun testSubmit(
        @Body req: TestSubmitReq
    ): BaseResult<JxRespBean>

    @GET("app/user/test/questionBankList")
    suspend fun questionBankList(@Query("questionTypeCode") questionTypeCode: String): BaseResult<ArrayList<QuestionBankListBean>>

    /**
     * Shares its path and payload type with historyByCategoryOne but sends no setId, so only
     * category and pageNum reach the server.
     */
    @GET("app/user/test/history")
    suspend fun historyByCategory(
        @Query("category") category: String,
        @Query("pageNum") pageNum: Int
    ): BaseResult<HistoryListBean>

    /**
     * Adds setId to the same history query, so callers choose between the two methods by which
     * filters they need.
     */
    @GET("app/user/test/history")
    suspend fun historyByCategoryOne(
        @Query("category") category: String,
        @Query("setId") setId: Int,
        @Query("pageNum") pageNum: Int
    ): BaseResult<HistoryListBean>


    /**
     * Posts to word/review/save, outside the app/ prefix most word calls use; getreviewBWord and
     * saveWordToReview share that word/review prefix.
     */
    @POST("word/review/save")
    suspend fun reviewsave(@Body req: ReviewSaveReq): BaseResult<*>

    @GET("data/data/apiList")
    suspend fun getDesignData(): BaseResult<ArrayList<DesignDataResp>>

    @POST("app/user/update")
    suspend fun appUpdateUser(@Body updateUserReq: UpdateUserReq): BaseResult<*>

    @GET("app/getPhone")
    suspend fun getPhone(): BaseResult<UserPhoneBean>

    @GET("app/word/reciteWordHome")
    suspend fun appWordHome(): BaseResult<WordHomeBean>

    @GET("app/word/home")
    suspend fun wordhome(): BaseResult<WordsMainResp>

    /**
     * Both query values are strings, so a numeric book id must be converted by the caller.
     */
    @GET("app/word/list")
    suspend fun getBWord(@Query("bookId") bookId: String,
                         @Query("type") type: String): BaseResult<ArrayList<BWordBean>>

    @GET("word/review/find")
    suspend fun getreviewBWord(@Query("bookId") bookId: String): BaseResult<ReviewWordsResp>

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL. The same holds for every other method here whose path begins with a
     * slash.
     */
    @GET("/app/word/reciteWords")
    suspend fun getBeiCiList(@Query("bookId") bookId: String): BaseResult<ArrayList<BeiCiBean>>

    /**
     * savePinXie, skipPinXie and getPinXieList all take a caller-built RequestBody, so their field
     * names live in the calling code.
     */
    @POST("/app/word/saveWordSpellRecord")
    suspend fun savePinXie(@Body reqBody: RequestBody): BaseResult<*>

    @POST("/app/word/jumpOver")
    suspend fun skipPinXie(@Body reqBody: RequestBody): BaseResult<*>

    @POST("/app/word/createWordSpell")
    suspend fun getPinXieList(@Body reqBody: RequestBody): BaseResult<ArrayList<PinXieBean>>

    /**
     * huiGuList and wordSpellRecordList name the same path and both return PinXieHuiGu. This one
     * starts with a slash and resolves from the host root, while wordSpellRecordList resolves
     * relative to the base URL, so the two reach one address only when the base URL has no path.
     */
    @POST("/app/word/wordSpellRecordList")
    suspend fun huiGuList(@Body huiGuRequest: HuiGuRequest): BaseResult<PinXieHuiGu>

    @POST("app/word/wordSpellRecordList")
    suspend fun wordSpellRecordList(@Body req: WordSpellRecordListReq): BaseResult<PinXieHuiGu>

    /**
     * findByWord looks a word up by its text, while findWordDetails below uses the numeric id;
     * both return a single BWordBean.
     */
    @GET("app/word/findByWord")
    suspend fun findByWord(
        @Query("word") word: String
    ): BaseResult<BWordBean>

    @GET("app/word/findWordDetails")
    suspend fun findWordDetails(
        @Query("wordId") wordId: Int
    ): BaseResult<BWordBean>

    @DELETE("app/word/clearCache")
    suspend fun clearCache(): BaseResult<*>

    /**
     * Deletes one word through a path segment, which Retrofit URL-encodes, whereas delWordNew
     * removes several through the query string.
     */
    @DELETE("app/word/delWordNew/{wordId}")
    suspend fun delWordNew2(@Path("wordId") wordId: Int): BaseResult<*>

    /**
     * Retrofit repeats the id parameter once per list element, so ids 3 and 7 become id=3&id=7; an
     * empty list sends no id parameter at all.
     */
    @DELETE("app/word/delWordNew")
    suspend fun delWordNew(@Query("id") id:  ArrayList<Int>): BaseResult<*>

    @POST("app/word/addWordNew")
    suspend fun addWordNew(@Body req: AddWordNewReq): BaseResult<*>

    /**
     * With no argument the query carries sortType=2.
     */
    @GET("app/word/wordNewList")
    suspend fun wordNewList(
        @Query("sortType") sortType: Int = 2
    ): BaseResult<ArrayList<NewWordListBean>>

    @GET("app/word/wordReviewList")
    suspend fun wordReviewList(): BaseResult<ArrayList<BeiCiBean>>

    @GET("app/word/wordPreviewList")
    suspend fun wordPreviewList(): BaseResult<ArrayList<BeiCiBean>>

    @GET("app/word/wordPreviewInfo/{wordId}")
    suspend fun wordPreviewInfo(@Path("wordId") wordId: Int): BaseResult<BeiCiBean>

    @POST("word/review/saveWordToReview")
    suspend fun saveWordToReview(@Body body: BaoCunFuXiDaoBean): BaseResult<*>

    /**
     * A POST with no body parameter, for which Retrofit sends an empty request body. The same
     * applies to signOut, logOut, getUserInfo, userTarget and getAuth.
     */
    @POST("app/word/clockIn")
    suspend fun clockIn(): BaseResult<*>

    /**
     * The date is passed through as a plain string, so its format is whatever the caller builds.
     */
    @GET("app/word/clock/info")
    suspend fun clockInfo(@Query("date") date: String): BaseResult<ClockTodyBean>

    @GET("app/word/clock/list")
    suspend fun clockList(): BaseResult<ArrayList<String>>

    @POST("app/word/saveUserDuration")
    suspend fun saveUserDuration(@Body body: RequestBody): BaseResult<*>

    @POST("app/word/saveRecord")
    suspend fun saveRecord(@Body wordRecordBean: WordRecordBean): BaseResult<*>

    /**
     * Uses GET with the record type in the path, so the call carries no body, and the Int payload
     * is returned as it comes.
     */
    @GET("app/word/clearRecord/{type}")
    suspend fun clearRecord(@Path("type") type: Int): BaseResult<Int>

    /**
     * clearWrong and mastery send a bare list of ids as the whole body, serialized by the client's
     * converter, and both answer with an Int payload.
     */
    @POST("app/word/clearWrong")
    suspend fun clearWrong(@Body req: List<Int>): BaseResult<Int>

    @POST("app/word/mastery")
    suspend fun mastery(@Body req: List<Int>): BaseResult<Int>

    /**
     * Returns WListRespNew, the same payload type wordWordListNew pages through.
     */
    @POST("app/word/wordsWrong")
    suspend fun wordsWrong(@Body req: WordsWrongReq): BaseResult<WListRespNew>

    @GET("/app/word/know/{wordId}")
    suspend fun biaoShu(@Path("wordId") wordId: Int): BaseResult<*>

    /**
     * Both type and size are required; size sets how many words the request asks for.
     */
    @GET("app/word/quickBrush")
    suspend fun suShuaList(
        @Query("type") type: String,
        @Query("size") size: Int
    ): BaseResult<ArrayList<BWordBean>>

    /**
     * The wordId parameter is a whole caller-built RequestBody, not a bare id.
     */
    @POST("app/word/quickBrushSubmit")
    suspend fun suShuaXiaYiTi(@Body wordId: RequestBody): BaseResult<*>

    /**
     * pageSize has a default of 10 but sits before required parameters, so callers that keep the
     * default must pass wordIds and sortType by name.
     */
    @GET("app/word/wordListenList")
    suspend fun wordListenList(@Query("bookId") bookId: String,
                               @Query("pageSize") pageSize: Int = 10,
                               @Query("wordIds") wordIds: String,
                               @Query("sortType") sortType: String
    ): BaseResult<SSTBean>

    /**
     * wordWordList and wordWordListNew page word lists from different paths and with different
     * payloads: WListResp here and WListRespNew below.
     */
    @GET("app/word/wordList")
    suspend fun wordWordList(
        @Query("bookId") bookId: String,
        @Query("type") type: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<WListResp>

    /**
     * Only bookId, wordListType and pageNum are required. A call with just those also sends
     * pageSize=10, wordType=0 and sortType=2.
     */
    @GET("app/word/words")
    suspend fun wordWordListNew(
        @Query("bookId") bookId: String,
        @Query("wordListType") wordListType: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10,
        @Query("wordType") wordType: Int = 0,
        @Query("sortType") sortType: Int = 2
    ): BaseResult<WListRespNew>

    @GET("app/thirty/list")
    suspend fun thirtyList(): BaseResult<ThirtyListResp>

    /**
     * The body is a list of the nested AnswerBean class of LongAndDifficultSentenceViewModel, so
     * this interface depends on that view model type.
     */
    @POST("system/example/savePracticeAnswer")
    suspend fun commitLongAndDifficultAnswer(
        @Body answer: ArrayList<LongAndDifficultSentenceViewModel.AnswerBean>
    ): BaseResult<*>

    @GET("system/example/practiceQuestion")
    suspend fun getLongAndDifficultQuestion(
        @Query("id") id: Int,
        @Query("tag") tag: Int
    ): BaseResult<JijingQuestionBean>

    @GET("system/example/practiceExampleList")
    suspend fun practiceExampleList(): BaseResult<ArrayList<LongDiffPracticeExampleListBean>>

    /**
     * With no arguments the defaults ask for page 1 with a page size of 100.
     */
    @GET("app/longSentenceGrammarCategory/list")
    suspend fun longSentenceGrammarCategoryList(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 100
    ): BaseResult<ArrayList<LongSentenceGrammarCategoryBean>>

    /**
     * The category id goes into the path segment, not the query.
     */
    @GET("app/longSentenceGrammarCategory/parallel/{categoryId}")
    suspend fun longSentenceGrammarCategory(@Path("categoryId") categoryId: Int): BaseResult<ArrayList<ParallelBean>>

    @GET("system/example/titleList")
    suspend fun titleList(): BaseResult<ArrayList<TypeListBean>>

    /**
     * The Kotlin parameter id is sent under the query name titleId.
     */
    @GET("system/example/exampleList")
    suspend fun exampleList(
        @Query("titleId") id: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<LongDiffResp>

    /**
     * modifyTime is a required string, so every page request must supply one.
     */
    @GET("app/original/academicWriting/list")
    suspend fun academicWritingList(
        @Query("pageSize") pageSize: Int,
        @Query("pageNum") pageNum: Int,
        @Query("modifyTime") modifyTime: String
    ): BaseResult<ArrayList<XueShuListBean>>

    @GET("  app/original/academicWriting/types")
    suspend fun academicWritingTypes(
    ): BaseResult<ArrayList<AcademicWritingTypesBean>>

    /**
     * A POST carrying both a caller-built body and pageSize and pageNum in the query string. Its
     * result uses the ChildrenBean from bean.jijing, a different class from the imported
     * bean.ChildrenBean that accordingOfTheTopic returns.
     */
    @POST("original/wquestion/findWPractice")
    suspend fun findWPractice(
        @Body req: RequestBody,
        @Query("pageSize") pageSize: Int,
        @Query("pageNum") pageNum: Int
    ): BaseResult<ArrayList<com.alvenia.toefl.bean.jijing.ChildrenBean>>

    /**
     * getWriteRecordList and jiJingAnswer use original/answer paths without the app/ prefix.
     */
    @GET("original/answer/getAnswer")
    suspend fun getWriteRecordList(@Query("titleId") titleId: Int): BaseResult<WriteRecordListBean>

    @POST("original/answer/addAnswer")
    suspend fun jiJingAnswer(@Body body: WriteAnswerBean): BaseResult<*>

    /**
     * Two overloads share the name academicWritingUserAnswer but call different paths. A
     * WriteAnswerBean argument posts to addAnswer here, and an XsJiLuReq argument posts to
     * getAnswer below, so the argument type alone picks the endpoint.
     */
    @POST("app/original/academicWritingUserAnswer/addAnswer")
    suspend fun academicWritingUserAnswer(@Body body: WriteAnswerBean): BaseResult<*>

    @POST("app/spoken/like")
    suspend fun jjlike(@Body req: RequestBody): BaseResult<Boolean>

    /**
     * jjUserAnswerSave and colloquialsaveAnswer take the same JJUserAnswerSaveReq body but post to
     * different paths.
     */
    @POST("app/spoken/uploadUserAnswer")
    suspend fun jjUserAnswerSave(@Body reqBody: JJUserAnswerSaveReq): BaseResult<*>

    /**
     * pageSize comes before pageNum here, while exampleList puts pageNum first, so positional
     * callers must follow each method's own order.
     */
    @GET("app/spoken/machine")
    suspend fun getSpokenList(
        @Query("pageSize") pageSize: Int,
        @Query("pageNum") pageNum: Int
    ): BaseResult<ArrayList<SpokenListBean>>

    @GET("app/spoken/questionInfo")
    suspend fun getSpokenQuestionInfoList(@Query("id") id: Int): BaseResult<ArrayList<SpokenQuestionInfoBean>>



    @POST("app/original/academicWritingUserAnswer/getAnswer")
    suspend fun academicWritingUserAnswer(@Body body: XsJiLuReq): BaseResult<WriteRecordListBean>

    @GET("colloquial/typeList")
    suspend fun colloquialtypeList(): BaseResult<ArrayList<TypeListBean>>

    @GET("colloquial/questionListByType")
    suspend fun questionListByType(
        @Query("type") type: String
    ): BaseResult<ArrayList<FanDaListBean>>

    /**
     * The Kotlin parameter named type is sent as questionId.
     */
    @GET("colloquial/answerList")
    suspend fun fandaAnswerList(
        @Query("questionId") type: Int
    ): BaseResult<ArrayList<FanDaAnswerBean>>

    @GET("colloquial/sentenceListById")
    suspend fun sentenceListById(
        @Query("type") type: String,
        @Query("id") id: Int
    ): BaseResult<ArrayList<CiHuiDuanYuBean>>

    @POST("colloquial/saveAnswer")
    suspend fun colloquialsaveAnswer(@Body reqBody: JJUserAnswerSaveReq): BaseResult<*>

    @GET("app/knowledgeList")
    suspend fun knowledgeList(@Query("type") type: String):
            BaseResult<ArrayList<FunVideoBean>>

    @GET("app/knowledgeTypeList")
    suspend fun knowledgeTypeList(): BaseResult<ArrayList<TypeListBean>>

    @GET(" app/knowledgeLick")
    suspend fun knowledgeLick(@Query("id") id: Int): BaseResult<Boolean>

    /**
     * Returns the imported bean.ChildrenBean, not the bean.jijing class that findWPractice uses.
     */
    @GET("app/original/accordingOfTheTopic")
    suspend fun accordingOfTheTopic(
        @Query("labelId") labelId: Int, @Query("type") type: String
    ): BaseResult<ArrayList<ChildrenBean>>

    @GET("app/original/topicList")
    suspend fun topicList(@Query("btype") btype: String): BaseResult<ArrayList<TopicListBean>>

    /**
     * pageNum is sent as startIndex and pageSize as endIndex. endIndex defaults to 69 and
     * reasonable to false, and passing null for either drops it from the query. For example,
     * getOriginalList("x", 0) sends type=x&startIndex=0&endIndex=69&reasonable=false.
     */
    @GET("app/original/list")
    suspend fun getOriginalList(
        @Query("type") type: String,
        @Query("startIndex") pageNum: Int,
        @Query("endIndex") pageSize: Int? = 69,
        @Query("reasonable") reasonable: Boolean? = false
    ): BaseResult<ArrayList<OriginalListBean>>

    /**
     * Two overloads of getOriginalInfo hit the same path. This one adds type and appNameSub, while
     * the two-argument form below sends only id and passage.
     */
    @GET("app/original/get")
    suspend fun getOriginalInfo(
        @Query("id") id: Int,
        @Query("passage") passage: String,
        @Query("type") type: String,
        @Query("appNameSub") appNameSub: String
    ): BaseResult<OriginalInfoBean>

    @GET("app/original/get")
    suspend fun getOriginalInfo(
        @Query("id") id: Int,
        @Query("passage") passage: String
    ): BaseResult<OriginalInfoBean>

    @GET("app/original/recording")
    suspend fun getRecording(
        @Query("id") id: Int
    ): BaseResult<RecordingResp>

    @GET("app/original/collectList")
    suspend fun collectList(): BaseResult<ArrayList<CollectionBean>>

    /**
     * collectListen and shanBCollectListen both take a raw RequestBody but post to the original
     * and listens paths respectively.
     */
    @POST("app/original/collectListen")
    suspend fun collectListen(
        @Body req: RequestBody
    ): BaseResult<*>

    @POST("app/listens/collectListen")
    suspend fun shanBCollectListen(
        @Body req: RequestBody
    ): BaseResult<*>

    /**
     * userAnswerSave and saveUserAnswer post to the same path with different body classes.
     * saveUserAnswer sends bean.WriteAnswerBean, which is not the bean.jijing.WriteAnswerBean that
     * jiJingAnswer sends.
     */
    @POST("app/original/userAnswer/save")
    suspend fun userAnswerSave(
        @Body reqBody: UserAnswerSaveReq
    ): BaseResult<*>

    @POST("app/original/userAnswer/save")
    suspend fun saveUserAnswer(
        @Body body: com.alvenia.toefl.bean.WriteAnswerBean
    ): BaseResult<*>

    @POST("app/original/userAnswer/like")
    suspend fun like(
        @Body reqBody: RequestBody
    ): BaseResult<*>

    @GET("app/original/writAnswer")
    suspend fun getWriteAnswerList(
        @Query("id") id: Int
    ): BaseResult<ArrayList<UserAnswer>>

    @GET("app/original/getEvalua")
    suspend fun getEvalua(): BaseResult<ArrayList<OriginalInfoBean>>

    /**
     * Returns the imported network.resp IntensiveListeningBean, the same class
     * getIntensiveListenList returns.
     */
    @POST("app/original/saveAssess")
    suspend fun saveAssess(
        @Body intensiveListenBeanItem: IntensiveListenBeanItem
    ): BaseResult<IntensiveListeningBean>

    /**
     * The answer arrives as an Int payload rather than a Boolean.
     */
    @GET("app/original/isEvalua")
    suspend fun isEvalua(): BaseResult<Int>

    @GET("app/original/evaluaPage")
    suspend fun evaluaPage(): BaseResult<EvaluaPageResp>

    @POST("app/original/answerEvalua")
    suspend fun answerEvalua(@Body req: AnswerEvaluaReq): BaseResult<*>

    @DELETE("app/original/delMyRecording")
    suspend fun delMyRecording(@Query("id") id: Int): BaseResult<*>

    /**
     * Returns bean.IntensiveListeningBean, a class distinct from the imported network.resp one,
     * which is why it is written with its full package name.
     */
    @GET("app/listens/getListensType")
    suspend fun getIntensiveListeningList(): BaseResult<ArrayList<com.alvenia.toefl.bean.IntensiveListeningBean>>

    @GET("app/listens/getListensInfo")
    suspend fun getListensInfo(@Query("id") id: Int): BaseResult<ListensInfoListBean>

    /**
     * The id is a String here, while getListensInfo takes an Int.
     */
    @GET("app/listens/getListensDetails")
    suspend fun getListensDetails(@Query("id") id: String): BaseResult<IntensiveDetailsBean>

    @GET("app/original/getListen")
    suspend fun getIntensiveListenList(@Query("id") id: Int): BaseResult<IntensiveListeningBean>

    @POST("app/original/userAnswer/saveListen")
    suspend fun saveListen(
        @Body reqBody: SaveListenReq
    ): BaseResult<*>

    /**
     * Sends one file part whose name is left empty in the annotation, so the caller's
     * MultipartBody.Part carries its own form name and file name.
     */
    @POST("common/qiNiu/upload")
    @Multipart
    suspend fun upload(@Part file: MultipartBody.Part): BaseResult<XlxUploadBean>

    /**
     * With a file, the MultipartBody.Part comes first. The overload below sends the same four
     * named text parts without a file, and each text value must be a RequestBody the caller
     * creates.
     */
    @Multipart
    @POST("system/record/save")
    suspend fun uploadErroCorrection(
        @Part file: MultipartBody.Part,
        @Part("text") description: RequestBody,
        @Part("typeStr") typeStr: RequestBody,
        @Part("wordHead") wordHead: RequestBody,
        @Part("wId") wId: RequestBody
    ): BaseResult<*>

    @Multipart
    @POST("system/record/save")
    suspend fun uploadErroCorrection(
        @Part("text") description: RequestBody,
        @Part("typeStr") typeStr: RequestBody,
        @Part("wordHead") wordHead: RequestBody,
        @Part("wId") wId: RequestBody
    ): BaseResult<*>

    /**
     * uploadHelp follows the same pattern on data/record/save, with file plus text here and text
     * alone in the overload below.
     */
    @Multipart
    @POST("data/record/save")
    suspend fun uploadHelp(
        @Part file: MultipartBody.Part,
        @Part("text") description: RequestBody
    ): BaseResult<*>

    @Multipart
    @POST("data/record/save")
    suspend fun uploadHelp(
        @Part("text") description: RequestBody
    ): BaseResult<*>

    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody

    @GET("app/clickBanner")
    suspend fun clickBanner(
        @Query("id") id: Int,
        @Query("type") type: Int
    ): BaseResult<*>

    @GET("app/courseCenter")
    suspend fun courseCenter(): BaseResult<CourseCenterResp>

    /**
     * The answer list is the whole body, and the reply is a MnksResultResp, the same type
     * examDetails returns for a stored id.
     */
    @POST("app/exam/submit")
    suspend fun examSubmit(
        @Body req: List<MnksAnserBean>
    ): BaseResult<MnksResultResp>

    @GET("app/exam/details")
    suspend fun examDetails(
        @Query("id") id: Int
    ): BaseResult<MnksResultResp>

    @GET("app/exam/subject")
    suspend fun shijuanList(): BaseResult<ArrayList<ShiJuanBean>>

    @GET("app/exam/record")
    suspend fun examRecordList(): BaseResult<ArrayList<ExmTestListBean>>

    /**
     * moduleType defaults to null and is then omitted, leaving only id in the query.
     */
    @GET("app/exam/list")
    suspend fun examSpokenList(
        @Query("id") id: String,
        @Query("moduleType") moduleType: String? = null
    ): BaseResult<ArrayList<KouYuResp>>

    @GET("app/exam/answerDetails")
    suspend fun answerDetails(
        @Query("id") id: String,
        @Query("tgId") tgId: String
    ): BaseResult<ArrayList<KouYuResp>>

    @DELETE("app/exam/clear/correct")
    suspend fun clearCorrect(): BaseResult<*>

    @GET("app/thirty/record")
    suspend fun thirtyRecord(): BaseResult<ArrayList<Eval32Resp>>

    /**
     * Posts a list of Answer32Bean and returns one Eval32Resp, the element type that thirtyRecord
     * lists.
     */
    @POST("app/thirty/submit")
    suspend fun submit32Answer(@Body req: List<Answer32Bean>):
            BaseResult<Eval32Resp>

    @POST("app/appPayments")
    suspend fun appPayments(@Body req: ActivateReq):
            BaseResult<*>

    @GET("app/exam/isPg")
    suspend fun isPg(): BaseResult<Boolean>

    /**
     * The login body is a caller-built RequestBody. The LoginBean payload is also what onePass and
     * phoneNumberLogin return.
     */
    @POST("app/login")
    suspend fun userLogin(@Body body: RequestBody): BaseResult<LoginBean>

    /**
     * Apart from downloadFile, this is the only suspend method not returning BaseResult: the reply
     * is converted straight into WeChatShareEntity with no wrapper.
     */
    @POST("h5/BusinessScheme/getScheme")
    suspend fun getScheme(@Body wxPathBody: WXPathBody)
            : WeChatShareEntity


    /**
     * Returns CreateAiSpokenRecordResp, which getRecordByUser also returns in a list.
     */
    @POST("app/AISpoken/createAiSpokenRecord")
    suspend fun createAiSpokenRecord(@Body mCreateAiSpokenRecordeq: CreateAiSpokenRecordReq)
            : BaseResult<CreateAiSpokenRecordResp>

    @POST("app/AISpoken/polishingTranslate")
    suspend fun polishingTranslate(@Body mPolishingTranslateeq: PolishingTranslateeq)
            : BaseResult<String>

    @POST("app/AISpoken/submitRecord")
    suspend fun submitAiRecord(@Body mAISpokensubmitRecordReq: AISpokensubmitRecordReq)
            : BaseResult<Boolean>

    @POST("app/AISpoken/addChivoxSpokenScore")
    suspend fun addChivoxSpokenScore(@Body mAddChivoxSpokenScoreBean: AddChivoxSpokenScoreBean)
            : BaseResult<Int>

    /**
     * Both getRecordInfo overloads fill the rId path segment. This one also adds questionId to the
     * query.
     */
    @GET("app/AISpoken/getRecordInfo/{rId}")
    suspend fun getRecordInfo(
        @Path("rId") rId: String,
        @Query("questionId") questionId: String
    ): BaseResult<GetRecordInfoBean>

    @GET("app/AISpoken/getRecordInfo/{rId}")
    suspend fun getRecordInfo(@Path("rId") rId: String): BaseResult<GetRecordInfoBean>

    /**
     * All four parameters are required; spokenId is a String while type is an Int.
     */
    @GET("app/AISpoken/getRecordByUser")
    suspend fun getRecordByUser(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("spokenId") spokenId: String,
        @Query("type") type: Int
    ): BaseResult<ArrayList<CreateAiSpokenRecordResp>>

    /**
     * Sends four required query strings in one GET, so each must be supplied.
     */
    @GET("app/agree")
    suspend fun agree(
        @Query("platformType") platformType: String,
        @Query("version") version: String,
        @Query("model") model: String,
        @Query("oaid") oaid: String
    ): BaseResult<*>

    @POST("app/user/info")
    suspend fun getUserInfo(): BaseResult<UserInfoBean>

    @GET("app/popList")
    suspend fun getPopList(@Query("type") type: String = ""): BaseResult<List<PopListBean>>

    @POST("app/shield")
    suspend fun shield(@Body req: ShieldReq): BaseResult<Boolean>

    @GET("app/report/list")
    suspend fun reportypeList(): BaseResult<ArrayList<ReportingTypeBean>>

    @POST("app/report/save")
    suspend fun reportSave(@Body req: ReprtReq): BaseResult<*>

    @POST("system/progressTime/save")
    suspend fun uploadStayTime(@Body body: UploadStayTimeReq): BaseResult<*>

    @POST("app/user/saveLearning")
    suspend fun saveLearning(@Body req: RequestBody): BaseResult<*>

    /**
     * province and city are both required query strings.
     */
    @GET("app/original/examination")
    suspend fun loadExamination(
        @Query("province") province: String,
        @Query("city") city: String
    ): BaseResult<List<ExaminationBean>>

    @GET("app/original/calendar")
    suspend fun getExaminationCalendar(): BaseResult<ArrayList<String>>

    /**
     * exchangeCode is a GET carrying the code in the query, while exchangeQuestionBankActivation
     * below posts a typed body.
     */
    @GET("app/exchangeCode")
    suspend fun exchangeCode(@Query("code") code: String): BaseResult<ExchangeCodeData>

    @POST("app/questionBankActivation/exchange")
    suspend fun exchangeQuestionBankActivation(@Body req: QuestionBankExchangeReq): BaseResult<*>

    @GET("app/questionBankActivation/status")
    suspend fun getQuestionBankActivationStatus(): BaseResult<QuestionBankActivationStatusResp>

    @GET("app/version")
    suspend fun getVersion(): BaseResult<VersionBean>

    /**
     * submitVocabTest, getVocabTestLatest and getVocabTestHistory all return VocabTestResp, either
     * singly or as a paged list.
     */
    @POST("word/vocabTest/submit")
    suspend fun submitVocabTest(@Body req: VocabTestSubmitReq): BaseResult<VocabTestResp>

    @GET("word/vocabTest/latest")
    suspend fun getVocabTestLatest(): BaseResult<VocabTestResp>

    @GET("word/vocabTest/history")
    suspend fun getVocabTestHistory(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<List<VocabTestResp>>

    @GET("word/vocabTest/generate")
    suspend fun generateVocabTest(): BaseResult<VocabTestQuestionResp>

    //退出
    @POST("logout")
    suspend fun signOut(): BaseResult<*>

    /**
     * Posts to app/logout, a different path from signOut's logout.
     */
    @POST("app/logout")
    suspend fun logOut(): BaseResult<*>

    /**
     * Declares BaseResult<Any>, so the payload is typed as Any rather than as a star projection.
     */
    @POST("SMSCaptcha")
    suspend fun requestVerificationCode(@Body body: RequestBody): BaseResult<Any>

    //修改密码第一步验证验证码
    @POST("/SMSCaptchaChangePwd")
    suspend fun SMSCaptchaChangePwd(@Body body: RequestBody): BaseResult<*>

    //修改密码第二步设置密码
    @POST("/SMSVerifyChangePwd")
    suspend fun SMSVerifyChangePwd(@Body body: RequestBody): BaseResult<Boolean>

    //一键登录

    @POST("app/phoneLogin")
    suspend fun onePass(@Body loginBody: OnePassTokenBean): BaseResult<LoginBean>

    //本机号码登录
    @POST("app/phoneNumberLogin")
    suspend fun phoneNumberLogin(@Body loginBody: OnePassTokenBean): BaseResult<LoginBean>

    /**
     * update has two overloads on app/word/config/update: a typed WordsUpdateReq here and a
     * caller-built RequestBody below. The argument type picks which body is sent.
     */
    @POST("app/word/config/update")
    suspend fun update(@Body req: WordsUpdateReq): BaseResult<*>

    /**
     * Posts to app/word/updateConfig, a separate path from update, also with a raw body.
     */
    @POST("app/word/updateConfig")
    suspend fun wordUpdateConfig(@Body req: RequestBody): BaseResult<*>

    @GET("app/word/user/config")
    suspend fun userconfig(@Query("bookId") bookId: String = ""): BaseResult<UserConfigBean>

    @GET("app/word/config")
    suspend fun getWordConfig( ): BaseResult<StudyPlanBean>
    @POST("app/word/config/update")
    suspend fun update(@Body req: RequestBody): BaseResult<*>

    /**
     * Posts a list of ExportPdfBean and returns a String payload.
     */
    @POST("app/word/exportPdf")
    suspend fun exportPdf(@Body req: List<ExportPdfBean>): BaseResult<String>

    /**
     * A non-suspend Call on a caller-supplied URL. Nothing is sent until the caller runs execute
     * or enqueue, and type defaults to 2.
     */
    @GET
    fun getWxCourses(
        @Url url: String,
        @Query("token") token: String,
        @Query("fansid") fansid: Int,
        @Query("type") type: Int = 2
    ): Call<GetWxListResp>

    @POST
    fun getWxAccessToken(
        @Body req: GetAccessTokenReq,
        @Url url: String = "https://cloud-api.tengface.com/api/common/getAccessToken"
    ): Call<GetWxTokenResp>

    /**
     * Same pattern as getWxAccessToken but with a FormBody, so the body goes form-encoded with
     * whatever fields the caller adds.
     */
    @POST
    fun getWxAccessToken2(
        @Body req: FormBody,
        @Url url: String = "https://cloud-api.tengface.com/api/school/wxPhoneLogin"
    ): Call<GetWxTokenResp>

    /**
     * Returns Call<Any>, leaving the caller to interpret the reply.
     */
    @POST
    fun updateStudent(
        @Body req: FormBody,
        @Url url: String = "https://cloud-api.tengface.com/class/updateStudent"
    ): Call<Any>

    @GET
    fun getKf(@Url url: String): Call<KfBean>

    @POST("app/user/updateTarget")
    suspend fun updateTarget(@Body req: UpdateTargetReq): BaseResult<*>

    @POST("app/user/userTarget")
    suspend fun userTarget(): BaseResult<UserTargetResp>

    /**
     * The url parameter comes first and has a default, so callers that keep it must pass token,
     * fansid, year and month by name.
     */
    @GET
    fun getLiveDays(
        @Url url: String = "https://cloud-api.tengface.com/class/liveDays",
        @Query("token") token: String,
        @Query("fansid") fansid: Int,
        @Query("year") year: Int,
        @Query("month") month: Int
    ): Call<LiveDaysResp>

    @POST("app/word/saveWordFinishRecord")
    suspend fun saveWordFinishRecord(@Body req: SaveWordFinishRecordReq): BaseResult<*>

    @GET("app/spoken/myAllAnswer")
    suspend fun myAllAnswer(@Query("id") id: Int): BaseResult<ArrayList<SpeakingAnswer>>

    /**
     * Returns a single bean.SpokenQuestionInfoBean, a class distinct from the
     * bean.jijing.SpokenQuestionInfoBean that getSpokenQuestionInfoList returns as a list.
     */
    @GET("spoken/questionAnswer")
    suspend fun questionAnswer(@Query("id") id: Int): BaseResult<com.alvenia.toefl.bean.SpokenQuestionInfoBean>

    @POST("data/data/saveNum")
    suspend fun saveNum(@Body req: RequestBody): BaseResult<*>

    /**
     * A DELETE with the id in the query string; no body is sent.
     */
    @DELETE("app/spoken/del")
    suspend fun spokendel(@Query("id") id: Int
    ): BaseResult<*>

    /**
     * inside, isBindAddSales and bindingSb each answer with a bare Boolean payload.
     */
    @GET("app/student/inside")
    suspend fun inside(): BaseResult<Boolean>

    @GET("h5/BusinessScheme/isBindAddSales")
    suspend fun isBindAddSales(): BaseResult<Boolean>

    @GET("app/binding")
    suspend fun bindingSb(): BaseResult<Boolean>

    /**
     * Returns a list of WordsMainResp, the type wordhome returns as a single object.
     */
    @GET("app/word/thesaurus/{type}")
    suspend fun thesaurus(@Path("type") type: Int): BaseResult<ArrayList<WordsMainResp>>

    @GET("app/word/search")
    suspend fun wordSearchBean(@Query("word") word: String): BaseResult<ArrayList<WordSearchBean>>

    @GET("app/word/booksType")
    suspend fun getBooksType(): BaseResult<ArrayList<BookTypeBean>>

    @GET("app/word/getBooks")
    suspend fun getBooks(): BaseResult<ArrayList<WordBook>>

    @POST("app/courseList")
    suspend fun getCourseList(@Body req: RequestBody): BaseResult<ArrayList<CourseBean>>

    @GET("app/getImage")
    suspend fun getImage(): BaseResult<GetImageBean>

    @GET("app/student/getJopUrl")
    suspend fun getJopUrl(): BaseResult<GetJopUrlBean>

    @POST("common/getAuth")
    suspend fun getAuth(): BaseResult<String>

    @GET("app/message/internationalCode")
    suspend fun internationalCode(): BaseResult<ArrayList<CityPhoneBean>>

    /**
     * The annotation holds an absolute URL, so this call ignores the base URL. date defaults to
     * null and is then left out, while page, num and status default to 1, 150 and 0.
     */
    @GET("https://cloud-api.tengface.com/class/dayChapters")
    fun getDayChapters(
        @Query("token") token: String,
        @Query("fansid") fansid: Int,
        @Query("date") date: String? = null,
        @Query("page") page: Int = 1,
        @Query("num") num: Int = 150,
        @Query("status") status: Int = 0
    ):
            Call<DayChaptersResp>

    /**
     * num defaults to 1, so a call that omits it sends num=1 alongside page=1.
     */
    @GET
    fun qryStudents(
        @Url url: String,
        @Query("token") token: String,
        @Query("key") key: String,
        @Query("page") page: Int = 1,
        @Query("num") num: Int = 1,
    ): Call<QryStudentsResp>

    @POST("system/register/insert")
    suspend fun guideInfo(@Body guideBean: GuideBean): BaseResult<String>

    @GET("/system/register/findPoster")
    suspend fun getImgUrl(): BaseResult<String>

    /**
     * A non-suspend Call on a caller-supplied URL that returns HistoryResp once executed.
     */
    @GET
    fun history(@Url url: String): Call<HistoryResp>

    //首页数据接口
    @GET("app/home")
    suspend fun home(): BaseResult<HomeResp>

}
