/*
 * Carries one spoken question and its two answer lists between Android components through Parcel.
 * writeToParcel writes the fixed fields first, then each answer list as a size followed by each
 * answer's own parcel data, then duration last. createFromParcel reads the values back in exactly
 * that order. Any field change must update both sides together.
 */
package com.alvenia.toefl.bean.jijing

import android.os.Parcel
import android.os.Parcelable
import com.alvenia.toefl.network.resp.SpeakingAnswer

data class SpokenQuestionInfoBean(
    val id: Int,
    val modelEssay: String,
    val question: String,
    val questionAudio: String,
    val spokenId: Int,
    val statement: String,
    val userAllAnswer:ArrayList<SpeakingAnswer>,
    val personalAnswer:ArrayList<SpeakingAnswer>,
    val duration:Int
):Parcelable{
    companion object CREATOR : Parcelable.Creator<SpokenQuestionInfoBean> {
        /**
         * Each readString is asserted non-null, matching the non-null String fields that
         * writeToParcel writes. The two readAnswerList calls must stay in userAllAnswer, then
         * personalAnswer order.
         */
        override fun createFromParcel(parcel: Parcel): SpokenQuestionInfoBean {
            return SpokenQuestionInfoBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                readAnswerList(parcel),
                readAnswerList(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SpokenQuestionInfoBean?> {
            return arrayOfNulls(size)
        }

        // Lists are stored as their size followed by each answer's own parcel data.
        private fun readAnswerList(parcel: Parcel): ArrayList<SpeakingAnswer> {
            val size = parcel.readInt()
            val answers = ArrayList<SpeakingAnswer>(size)
            var index = 0
            // A size of 0 returns an empty list. A size of 2 reads two answers back to back and
            // leaves the parcel at the next field.
            while (index != size) {
                answers.add(SpeakingAnswer.CREATOR.createFromParcel(parcel))
                index++
            }
            return answers
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract that createFromParcel reads back, with duration coming
     * after both answer lists.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(modelEssay)
        parcel.writeString(question)
        parcel.writeString(questionAudio)
        parcel.writeInt(spokenId)
        parcel.writeString(statement)
        parcel.writeInt(userAllAnswer.size)
        for (answer in userAllAnswer) {
            answer.writeToParcel(parcel, flags)
        }
        parcel.writeInt(personalAnswer.size)
        for (answer in personalAnswer) {
            answer.writeToParcel(parcel, flags)
        }
        parcel.writeInt(duration)
    }
}
