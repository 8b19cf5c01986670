/*
 * Design content with five numbered image and text pairs, a title and an avatar list; @Parcelize
 * generates the Parcelable code so it can travel in an Intent or Bundle.
 */
package com.alvenia.toefl.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DesignDataDOBean(
        val avatars: ArrayList<String>,
        val id: Int,
        val imgFive: String,
        val imgFour: String,
        val imgOne: String,
        val imgThree: String,
        val imgTwo: String,
        val textFive: String,
        val textFour: String,
        val textOne: String,
        val textThree: String,
        val textTwo: String,
        val title: String
):Parcelable
