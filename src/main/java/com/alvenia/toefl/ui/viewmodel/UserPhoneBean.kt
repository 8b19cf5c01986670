package com.alvenia.toefl.ui.viewmodel

/** The phone number the server holds for the user (app/getPhone). */
class UserPhoneBean(val phone: String = "")
