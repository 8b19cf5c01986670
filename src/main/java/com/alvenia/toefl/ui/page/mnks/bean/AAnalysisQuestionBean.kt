/*
 * Holds one option string, its question text and an ItemColor state, made Parcelable by hand.
 * writeToParcel writes option, question and then the enum name, and createFromParcel reads the
 * three strings back in that same order, so both methods must change together.
 */
package com.alvenia.toefl.ui.page.mnks.bean

import android.os.Parcel
import android.os.Parcelable
import com.alvenia.toefl.ui.page.mnks.AnalysisQuestionAdapter

data class AAnalysisQuestionBean(
    var option: String,
    var question: String,
    var itemColor: AnalysisQuestionAdapter.ItemColor = AnalysisQuestionAdapter.ItemColor.DEFAULT
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AAnalysisQuestionBean> {
        override fun createFromParcel(parcel: Parcel): AAnalysisQuestionBean {
            return AAnalysisQuestionBean(
                parcel.readString()!!,
                parcel.readString()!!,
                AnalysisQuestionAdapter.ItemColor.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AAnalysisQuestionBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option)
        parcel.writeString(question)
        parcel.writeString(itemColor.name)
    }
}
