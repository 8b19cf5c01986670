package com.alvenia.toefl.bean

/** The details of one intensive-listening material (app/original/listensDetails). */
class IntensiveDetailsBean
