/*
 * Keeps a study plan's settings as integer codes and turns each code into a display label through
 * computed properties. The labels are rebuilt on every read and are never stored. An unknown code
 * gets a default label and does not throw an error.
 */
package com.alvenia.toefl.bean

data class StudyPlanBean(
    val bookId: String,
    val bookName: String,
    val difficultyType: Int,
    val learnedCount: Int,
    val pronounceType: Int,
    val reciteWordSort: Int,
    val reviewModel: Int,
    val reciteWordType: Int,
    val wordCount: Int,
    val wordSum: Int,
    val reviewWordType: Int,
) {
    /**
     * A code other than 2, such as 0 or a negative number, gets the same label as 1.
     */
    val difficultyText: String get() {
        return when (difficultyType) {
            1 -> "简单"
            2 -> "中等"
            else -> "简单"
        }
    }

    /**
     * A code other than 1 gets code 2's label, so this default differs from the difficulty
     * default.
     */
    val reviewWordTypeText: String get() {
        return when (reviewWordType) {
            1 -> "简单"
            2 -> "艾宾浩斯遗忘曲线"
            else -> "艾宾浩斯遗忘曲线"
        }
    }

    val pronounceText: String get() {
        return when (pronounceType) {
            1 -> "美式"
            2 -> "英式"
            else -> "美式"
        }
    }

    /**
     * Only the four codes listed have their own labels, and any other value reuses code 1's label.
     */
    val reciteSortText: String get() {
        return when (reciteWordSort) {
            1 -> "单元顺序"
            2 -> "随机乱序"
            3 -> "字母A-Z"
            4 -> "字母Z-A"
            else -> "单元顺序"
        }
    }

    /**
     * An unknown code falls back to the same text as code 3.
     */
    val reciteTypeText: String get() {
        return when (reciteWordType) {
            1 -> "速刷模式 \uD83D\uDE80"
            2 -> "轻松模式 \uD83D\uDE09"
            3 -> "强记忆模式 \uD83E\uDD0F"
            else -> "强记忆模式 \uD83E\uDD0F"
        }
    }

    /**
     * The numbers are joined as text with no division, so a wordSum of 0 gives, for example, "5/0"
     * without an error.
     */
    val progressText: String get() {
       return  "$learnedCount/$wordSum"
    }
}
