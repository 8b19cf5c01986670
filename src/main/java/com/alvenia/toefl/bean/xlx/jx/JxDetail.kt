package com.alvenia.toefl.bean.xlx.jx

/**
 * JxDetail 类用于表示试题的详细信息。
 *
 * @property analysis 试题的解析信息。
 * @property answer_time 回答时间。
 * @property blank_choice_id 填空题选择项的 ID。
 * @property correct_answer 正确答案。
 * @property create_by 创建人。
 * @property create_time 创建时间。
 * @property options 选项列表，包含试题的所有选项。
 * @property sentence_choice_id 句子选择项的 ID。
 * @property questionContent 试题内容。
 * @property questionStem 题目原文。
 * @property questionTitle 试题题目主题。
 * @property questionText 试题文本内容。
 * @property speakingUnifiedQuestion 口语统一题内容。
 * @property audioUrl 音频 URL。
 * @property imageUrl 图片 URL。
 * @property speakingId 口语环节的 ID。
 * @property title 试题名称。
 * @property questionType 试题类型。
 * @property items 试题的子项列表，包含详细的子题目或回答内容。
 * @property status 试题的状态。
 * @property questionerAvatar 提问者头像。
 * @property responderAvatar 回复者头像。
 * @property questionerQuestion 提问者问题。
 * @property sentenceId 句子的 ID。
 * @property correctAnswer 正确答案（可以是任意类型）。
 * @property dailyLifeId 日常生活场景的 ID。
 * @property rowType 行类型
 * @property questionTypeCode 题型代码
 * @property originalText 原文本
 * @property discussion 学术讨论详情
 */
data class JxDetail(
    val analysis: String, // 试题的解析信息
    val answer_time: Int, // 回答时间
    val blank_choice_id: Int, // 填空题选择项ID
    val correct_answer: String, // 正确答案
    val create_by: String, // 创建人
    val create_time: String, // 创建时间
    val options: List<JxOption>, // 选项列表，包含多个 JxOption 对象
    val sentence_choice_id: Int, // 句子选择项ID
    val questionContent: String, // 试题内容
    val questionStem: String, // 题目原文
    val questionTitle: String, // 试题标题
    val questionText: String, // 试题文本内容
    val speakingUnifiedQuestion: String, // 口语统一题内容
    val audioUrl: String, // 音频URL
    val imageUrl: String, // 图片URL
    val speakingId: Int, // 口语环节ID
    val title: String, // 试题标题
    val questionType: String, // 试题类型
    var items: List<JxItem>, // 子项列表，包含多个 JxItem 对象
    val status: Int, // 试题状态
    val questionerAvatar: String?, // 提问者头像
    val responderAvatar: String?, // 回复者头像
    val questionerQuestion: String?, // 提问者问题
    val sentenceId: Int?, // 句子ID
    val correctAnswer: Any?, // 正确答案
    val dailyLifeId: Int?, // 日常生活场景ID
    val rowType: String?, // 行类型
    val questionTypeCode: String?, // 题型代码
    val originalText: String?, // 原文本
    val discussion: AcademicDiscussionDetail? = null,
)
