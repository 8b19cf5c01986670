package com.alvenia.toefl.network.resp

/** A course shown on the home tab (HomeResp.tcourseVos). */
class TcourseDo
