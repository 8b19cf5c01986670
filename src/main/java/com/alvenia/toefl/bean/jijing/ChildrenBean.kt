package com.alvenia.toefl.bean.jijing

/** One practice question of a machine-bank list (original/wquestion/findWPractice). */
class ChildrenBean
