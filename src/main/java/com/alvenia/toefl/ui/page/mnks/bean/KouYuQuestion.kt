/*
 * Holds one speaking-test question, with its audio, analysis, options and the user's answer, and
 * lets Android pass it between components as a Parcel. writeToParcel writes the constructor fields
 * in declaration order, and the Parcel constructor reads them back in that same order, so the two
 * must always change together. Each nullable list is written as a presence flag, then a count,
 * then each element.
 */
package com.alvenia.toefl.ui.page.mnks.bean

import android.os.Parcel
import android.os.Parcelable

data class KouYuQuestion(
    val id: String,
    val question: String,
    val questionAudio: String,
    val subjectId: String,
    val eqOriginalAudio: String,
    val eqOriginal: String,
    val questionType: String,
    val questionSubject: String,
    val analysisOriginal: String,
    val analysisOriginalTranslate: String,
    val analysisOption: String,
    val spokenDemo: String? = null,
    val writingSamples: String? = null,
    val options: ArrayList<MnksOptionBean>? = arrayListOf(),
    var userAnswer: String? = null,
    var trueAnswer: String? = null,
    var aOption: ArrayList<AAnalysisQuestionBean>? = arrayListOf(),
    var examCategory: String = "",
    var moduleType: String = "",
    var title: String = "",
    var original: String = "",
    var listenMaterials: String = ""

) : Parcelable{

    /**
     * Declared in the body rather than the primary constructor, so cIndex and qTotal are left out
     * of equals, hashCode, copy and the parcel; a restored instance has both at 0.
     */
    var cIndex: Int = 0
    var qTotal: Int = 0

    /**
     * The !! on each required string throws if the parcel holds null at that position, for example
     * when the read order drifts from the write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // A flag of 0 means the list was null; otherwise the next int is the element count, so
            // flag 1 and count 2 read two MnksOptionBean entries.
            val array = arrayListOf<MnksOptionBean>()
            for (i in 0 until parcel.readInt()) {
                array.add(MnksOptionBean.CREATOR.createFromParcel(parcel))
            }
            array
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val array = arrayListOf<AAnalysisQuestionBean>()
            for (i in 0 until parcel.readInt()) {
                array.add(AAnalysisQuestionBean.CREATOR.createFromParcel(parcel))
            }
            array
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(question)
        parcel.writeString(questionAudio)
        parcel.writeString(subjectId)
        parcel.writeString(eqOriginalAudio)
        parcel.writeString(eqOriginal)
        parcel.writeString(questionType)
        parcel.writeString(questionSubject)
        parcel.writeString(analysisOriginal)
        parcel.writeString(analysisOriginalTranslate)
        parcel.writeString(analysisOption)
        parcel.writeString(spokenDemo)
        parcel.writeString(writingSamples)
        // A null list is written as a single 0, while an empty list is written as 1 then 0, so the
        // reader can tell null from empty.
        if (options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(userAnswer)
        parcel.writeString(trueAnswer)
        // Uses the same flag, count and elements layout as options.
        if (aOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(aOption!!.size)
            aOption!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(examCategory)
        parcel.writeString(moduleType)
        parcel.writeString(title)
        parcel.writeString(original)
        parcel.writeString(listenMaterials)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances and to allocate typed arrays when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<KouYuQuestion> {
        override fun createFromParcel(parcel: Parcel): KouYuQuestion {
            return KouYuQuestion(parcel)
        }

        override fun newArray(size: Int): Array<KouYuQuestion?> {
            return arrayOfNulls(size)
        }
    }

}
