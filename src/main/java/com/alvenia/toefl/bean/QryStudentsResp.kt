package com.alvenia.toefl.bean

/** The online school's answer to api/school/qryStudents: the students found for the key. */
class QryStudentsResp(val status: String? = "", val code: Int? = -1, val data: Students? = null) {
    class Students(val list: List<Student>? = null)
    class Student(val phone: String? = "")
}
