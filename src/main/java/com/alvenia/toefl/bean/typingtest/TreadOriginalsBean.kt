/*
 * Lets a reading passage and its questions travel in an Android Parcel: writeToParcel writes id,
 * describe, content, the question count and then each question, and createFromParcel reads them
 * back in that exact order.
 */
package com.alvenia.toefl.bean.typingtest

import android.os.Parcel
import android.os.Parcelable

data class TreadOriginalsBean(
    val id: Int,
    val describe: String,
    val content: String,
    val questions: ArrayList<TreadQuestionsBean>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(describe)
        parcel.writeString(content)
        // The size prefix tells the reader how many question records follow, e.g. 3, then three
        // records.
        parcel.writeInt(questions.size)
        for (q in questions) q.writeToParcel(parcel, flags)
    }
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TreadOriginalsBean> {
        override fun createFromParcel(parcel: Parcel): TreadOriginalsBean {
            val id = parcel.readInt()
            val describe = parcel.readString()
            val content = parcel.readString()
            val size = parcel.readInt()
            val questions = ArrayList<TreadQuestionsBean>(size)
            for (i in 0 until size) questions.add(TreadQuestionsBean.createFromParcel(parcel))
            // A null string read back throws here.
            return TreadOriginalsBean(id, describe!!, content!!, questions)
        }

        override fun newArray(size: Int): Array<TreadOriginalsBean?> = arrayOfNulls(size)
    }
}
