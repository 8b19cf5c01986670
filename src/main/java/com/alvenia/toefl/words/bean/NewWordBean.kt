package com.alvenia.toefl.words.bean

/** One word of the new-word book. */
class NewWordBean
