package com.alvenia.toefl.ui.view

/** The integrated-writing task screen has the reading task's frame: back arrow, the "原文"/"题目" tabs and their pager. */
typealias WritingActivityView = ReadingActivityView
