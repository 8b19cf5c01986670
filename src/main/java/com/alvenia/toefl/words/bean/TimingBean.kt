package com.alvenia.toefl.words.bean

/** One choice of TimingDlg: valueContent is the minutes handed to its listener; checkeFlag 1 marks the saved choice. */
data class TimingBean(val id: String, val name: String, val valueContent: Long, var checkeFlag: Int)
