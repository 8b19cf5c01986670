/*
 * Holds one exam site's location, contact and requirement details, and is Parcelable through
 * @Parcelize so it can travel between Android components.
 */
package com.alvenia.toefl.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only logo is nullable, and it defaults to an empty string when it is omitted.
 */
@Parcelize
data class ExaminationBean(
    val city: String,
    val logo:String? = "",
    val examinationAddress: String,
    val examinationName: String,
    val examinationNumber: String,
    val id: Int,
    val practicePhone: String,
    val province: String,
    val requirement: String,
    val trafficInformation: String
): Parcelable
