package com.alvenia.toefl.words.bean

/** A page of the listen-along word list (app/word/wordListenList). */
class SSTBean(val wordPreviewListenListVoList: MutableList<WordPreviewListenListVo>?)
