/*
 * Holds one AI spoken-practice record with its scores, and lets Android pass it between components
 * through a Parcel. writeToParcel writes the fields in a fixed order. Each nullable score gets an
 * int marker before it. The nested Creator reads the fields back in the same order to rebuild the
 * record, and CREATOR exposes that Creator.
 */
package com.alvenia.toefl.network.resp

import android.os.Parcel
import android.os.Parcelable

data class CreateAiSpokenRecordResp(
    //创建时间
    val createTime: String,
    //id
    val id: String,
    val isSub: Int,
    //模块
    val module: String,
    //题目
    val practiceTopic: String,
    //口语id
    val spokenId: String,
    //综合打分
    val totalScore: Double? = 0.0,
    //类型
    val type: Int,
    //用户id
    val userId: String,
    //丰富度打分
    val diversityScore: Double? = 0.0,
    //语法打分
    val grammarScore: Double? = 0.0,
    //主题打分
    val subjectScore: Double? = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        parcel.writeString(id)
        parcel.writeInt(isSub)
        parcel.writeString(module)
        parcel.writeString(practiceTopic)
        parcel.writeString(spokenId)
        // Writes 0 for a null score; otherwise writes 1 followed by the double. createFromParcel
        // checks this marker at the same spot, so a changed order would shift every later read.
        if (totalScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalScore)
        }
        // The write order follows the constructor's parameter order, so the positional reads in
        // createFromParcel line up.
        parcel.writeInt(type)
        parcel.writeString(userId)
        if (diversityScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(diversityScore)
        }
        if (grammarScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(grammarScore)
        }
        if (subjectScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(subjectScore)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreateAiSpokenRecordResp> {
        override fun createFromParcel(parcel: Parcel): CreateAiSpokenRecordResp {
            // The arguments are read positionally, exactly in write order. The !! holds because
            // every string property is non-nullable and so was written non-null.
            return CreateAiSpokenRecordResp(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CreateAiSpokenRecordResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateAiSpokenRecordResp> = Creator()
    }
}
