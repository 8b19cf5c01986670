/*
 * Carries one speaking question with its model essay, audio and translation strings, collect flag,
 * duration and two lists of SpeakingAnswer, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the constructor fields in a fixed order, with each list
 * preceded by its size. createFromParcel reads them back in exactly that order and hands each list
 * element to SpeakingAnswer's own parceling. Adding or reordering a field means changing both
 * methods together.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable
import com.alvenia.toefl.network.resp.SpeakingAnswer

data class SpokenQuestionInfoBean(
    var id: Int,
    var modelEssay: String,
    var modelEssayAudio: String,
    var module: String,
    var question: String,
    var questionTranslate: String,
    var questionAudio: String,
    var spokenId: Int,
    var statement: String,
    var isCollect: Boolean,
    var userAllAnswer: ArrayList<SpeakingAnswer>,
    var personalAnswer: ArrayList<SpeakingAnswer>,
    var duration: Int,
    var name: String? = "",
    var wt: String? = "",
    var scenarioDemonstration: String? = ""
) : Parcelable {

    /**
     * These body properties are not written to the parcel, so an instance rebuilt by
     * createFromParcel starts again from these initial values.
     */
    var allIsEnd = 0
    var rightStr = ""
    var userStr = "2222222";

    companion object CREATOR : Parcelable.Creator<SpokenQuestionInfoBean> {
        override fun createFromParcel(parcel: Parcel): SpokenQuestionInfoBean {
            val id = parcel.readInt()
            // These fields are non-null Strings, so writeToParcel never writes null for them; the
            // assertion throws if the parcel holds null at this position.
            val modelEssay = parcel.readString()!!
            val modelEssayAudio = parcel.readString()!!
            val module = parcel.readString()!!
            val question = parcel.readString()!!
            val questionTranslate = parcel.readString()!!
            val questionAudio = parcel.readString()!!
            val spokenId = parcel.readInt()
            val statement = parcel.readString()!!
            // The Boolean travels as an int, 1 for true and 0 for false, mirroring writeToParcel.
            val isCollect = parcel.readInt() != 0
            // The size prefix says how many records follow, so a size of 2 makes two
            // createFromParcel calls consume two records and leaves the parcel at personalAnswer's
            // size.
            val userAllAnswerSize = parcel.readInt()
            val userAllAnswer = ArrayList<SpeakingAnswer>(userAllAnswerSize)
            for (i in 0 until userAllAnswerSize) {
                userAllAnswer.add(SpeakingAnswer.CREATOR.createFromParcel(parcel))
            }
            val personalAnswerSize = parcel.readInt()
            val personalAnswer = ArrayList<SpeakingAnswer>(personalAnswerSize)
            for (i in 0 until personalAnswerSize) {
                personalAnswer.add(SpeakingAnswer.CREATOR.createFromParcel(parcel))
            }
            val duration = parcel.readInt()
            // These three are nullable, so a null that was written comes back as null rather than
            // the "" default.
            val name = parcel.readString()
            val wt = parcel.readString()
            val scenarioDemonstration = parcel.readString()
            return SpokenQuestionInfoBean(
                id, modelEssay, modelEssayAudio, module, question, questionTranslate,
                questionAudio, spokenId, statement, isCollect, userAllAnswer, personalAnswer,
                duration, name, wt, scenarioDemonstration
            )
        }

        override fun newArray(size: Int): Array<SpokenQuestionInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(modelEssay)
        parcel.writeString(modelEssayAudio)
        parcel.writeString(module)
        parcel.writeString(question)
        parcel.writeString(questionTranslate)
        parcel.writeString(questionAudio)
        parcel.writeInt(spokenId)
        parcel.writeString(statement)
        parcel.writeInt(if (isCollect) 1 else 0)
        // Elements are written inline through SpeakingAnswer.writeToParcel with no class name, so
        // the reader must know their type and count.
        parcel.writeInt(userAllAnswer.size)
        for (speakingAnswerData in userAllAnswer) {
            speakingAnswerData.writeToParcel(parcel, flags);
        }
        parcel.writeInt(personalAnswer.size)
        for (speakingAnswerData in personalAnswer) {
            speakingAnswerData.writeToParcel(parcel, flags);
        }
        parcel.writeInt(duration)
        parcel.writeString(name)
        parcel.writeString(wt)
        parcel.writeString(scenarioDemonstration)
    }

    override fun describeContents(): Int {
        return 0
    }

}
