package com.alvenia.toefl.words.bean

/** Part of a word's details (BWordBean). */
class TwordOption
