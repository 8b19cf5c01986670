package com.alvenia.toefl.bean

/** One sentence of an intensive-listening material. */
class IntensiveListenBeanItem
