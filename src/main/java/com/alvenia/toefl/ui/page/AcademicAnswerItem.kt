/*
 * Renders an XsxzQuestion as a lazy-list item. It packs the question's name, questionContent and
 * avatar into a Viewpoint, in that order, and draws it with XlxAnswerItem. The scope argument is
 * not read.
 */
package com.alvenia.toefl.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.alvenia.toefl.bean.xlx.Viewpoint
import com.alvenia.toefl.bean.xlx.XsxzQuestion

internal class AcademicAnswerItem(private val academicDiscussionQuestion: XsxzQuestion) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        XlxAnswerItem(
            Viewpoint(
                academicDiscussionQuestion.name,
                academicDiscussionQuestion.questionContent,
                academicDiscussionQuestion.avatar,
            ),
        )
    }
}
