package com.alvenia.toefl.bean

/** The online school's answer to api/school/qryStudents. */
class QryStudentsResp
