/*
 * Opens the answer-explanation screen that fits a submitted exercise. jumpToJxPage wraps the
 * answer results in a JxRespBean and turns it into JSON with GsonUtils. It then picks the target
 * activity by category and, for reading and writing, by questionType. Every target receives the
 * same two extras, the JSON under "submitRespJson" and the title under "title", so those screens
 * must read these keys. Any unmatched category or question type returns without starting anything.
 */
package com.alvenia.toefl.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.alvenia.toefl.bean.xlx.jx.AnswerResult
import com.alvenia.toefl.bean.xlx.jx.JxRespBean
import com.alvenia.toefl.ui.page.KouJxActivity
import com.alvenia.toefl.ui.page.XlxFillBlankJxActivity
import com.alvenia.toefl.ui.page.XlxListeningDetailActivity
import com.alvenia.toefl.ui.page.XlxReadingJxActivity
import com.alvenia.toefl.ui.page.XzEmailXueSuJxActivity
import com.alvenia.toefl.ui.page.ZjzJxActivity

object JxRouter {
    fun jumpToJxPage(
        context: Context,
        category: String,
        questionType: String,
        answerResults: List<AnswerResult>,
        title: String
    ) {
        // The second JxRespBean argument is always 0 here. The JSON is built before routing, so it
        // is also built for inputs that end up opening no screen.
        val jsonToJxDetailsList = GsonUtils.toJson(JxRespBean(answerResults, 0))
        // Category strings are matched exactly and are case-sensitive.
        when (category) {
            "speaking" -> {
                // Speaking and listening ignore questionType, and each always opens one screen.
                context.startActivity(
                    Intent(context, KouJxActivity::class.java).apply {
                        putExtra("submitRespJson", jsonToJxDetailsList)
                        putExtra("title", title)
                    }
                )
            }

            "listening" -> {
                context.startActivity(
                    Intent(context, XlxListeningDetailActivity::class.java).apply {
                        putExtra("submitRespJson", jsonToJxDetailsList)
                        putExtra("title", title)
                    }
                )
            }

            "reading" -> {
                // Reading splits into the fill-blank screen and a shared screen for daily_life and
                // academic passages.
                when (questionType) {
                    "fill_blank" -> {
                        context.startActivity(
                            Intent(context, XlxFillBlankJxActivity::class.java).apply {
                                putExtra("submitRespJson", jsonToJxDetailsList)
                                putExtra("title", title)
                            }
                        )
                    }

                    "daily_life", "academic" -> {
                        context.startActivity(
                            Intent(context, XlxReadingJxActivity::class.java).apply {
                                putExtra("submitRespJson", jsonToJxDetailsList)
                                putExtra("title", title)
                            }
                        )
                    }

                    else -> return
                }
            }

            "writing" -> {
                // Writing sends sentence items to one screen and both email and
                // academic_discussion items to a shared screen.
                when (questionType) {
                    "sentence" -> {
                        context.startActivity(
                            Intent(context, ZjzJxActivity::class.java).apply {
                                putExtra("submitRespJson", jsonToJxDetailsList)
                                putExtra("title", title)
                            }
                        )
                    }

                    "email", "academic_discussion" -> {
                        context.startActivity(
                            Intent(context, XzEmailXueSuJxActivity::class.java).apply {
                                putExtra("submitRespJson", jsonToJxDetailsList)
                                putExtra("title", title)
                            }
                        )
                    }

                    else -> return
                }
            }

            else -> return
        }
    }
}
