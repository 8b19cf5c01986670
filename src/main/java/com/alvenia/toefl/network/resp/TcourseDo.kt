package com.alvenia.toefl.network.resp

import com.alvenia.toefl.bean.TcourseDoDto

/** A course group of the home reply: the same shape as the course centre's TcourseDoDto. */
typealias TcourseDo = TcourseDoDto
