package com.alvenia.toefl.bean.xlx

data class QuestionBankListBean(
    val createTime: String,
    val id: Int,
    val name: String,
    val questionCategory: String,
    val questionTotalCount: Int,
    val questionTypeCode: String,
    val sortOrder: Int,
    val status: Int,
    val tag: MyTag? = null,
    val userAnswerCount: Int,
    val userCorrectCount: Int,
    val userQuestionStatus: Int,
    var   record: ArrayList<XlxRecordBean>
){
    /**
     * Null when no record has this questionId; ties on recordId keep the earliest in list order.
     */
    fun latestRecordForQuestion(questionId: Int): XlxRecordBean? {
        return record.asSequence()
            .filter { it.questionId == questionId } // 按 questionId 过滤
            .maxByOrNull { it.recordId } // 找出 recordId 最大的记录
    }
    /**
     * groupBy never yields empty groups, so every value is non-null and the !! cannot throw.
     */
    fun latestRecordMap(): Map<Int, XlxRecordBean> {
        return record
            .groupBy { it.questionId } // 按 questionId 分组
            .mapValues { (_, group) ->
                group.maxByOrNull { it.recordId } // 找出每组中 recordId 最大的
            }
            .filterValues { it != null } // 过滤掉 null（理论上不会出现）
            .mapValues { it.value!! } // 将 Map<K, XlxRecordBean?> 转为 Map<K, XlxRecordBean>
    }
}
