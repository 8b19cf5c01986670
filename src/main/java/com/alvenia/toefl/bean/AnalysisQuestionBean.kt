/*
 * Carries a question string and its adapter item colour through Parcels. The colour defaults to
 * DEFAULT and is stored as its enum name.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable
import com.alvenia.toefl.ui.adpater.AnalysisQuestionAdapter

data class AnalysisQuestionBean(
    var question: String,
    var itemColor: AnalysisQuestionAdapter.ItemColor = AnalysisQuestionAdapter.ItemColor.DEFAULT
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalysisQuestionBean> {
            override fun createFromParcel(parcel: Parcel): AnalysisQuestionBean {
                // Reads the fields in the same order writeToParcel writes them. valueOf throws if
                // the stored name matches no ItemColor constant.
                return AnalysisQuestionBean(
                    parcel.readString()!!,
                    AnalysisQuestionAdapter.ItemColor.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AnalysisQuestionBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        // Writes the constant's name so that createFromParcel can look it up with valueOf.
        parcel.writeString(itemColor.name)
    }
}
