/*
 * Carries one item's text, audio links, metadata, optional questions and optional listening data
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order. Each nullable nested value is preceded by an int
 * flag, and the question list also writes its size before its items.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class OriginalInfoBean(
    val id:Int,
    val originalJson:String?,
    val readingMaterial:String?,
    val audioUrl:String,
    val parentName:String,
    val name:String,
    val btype:String,
    var subAudioUrl:String?=null,
    val time:Long,
    val difficulty:String?,
    val traineesNumber:Long?,
    var officalId:Int=0,
    val questions:ArrayList<QuestionBean>?,
    val readAudio:String?,
    val tywInfoList:IntensiveListenBean?
):Parcelable {
    override fun describeContents(): Int {
       return 0
    }

    /**
     * Field order here defines the parcel layout, so any added, removed or reordered field must
     * change createFromParcel the same way, or every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(originalJson)
        parcel.writeString(readingMaterial)
        parcel.writeString(audioUrl)
        parcel.writeString(parentName)
        parcel.writeString(name)
        parcel.writeString(btype)
        parcel.writeString(subAudioUrl)
        parcel.writeLong(time)
        parcel.writeString(difficulty)
        // nullable values are prefixed with a presence flag
        if (traineesNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(traineesNumber)
        }
        parcel.writeInt(officalId)
        // Example: two questions write 1, then 2, then each question's fields in turn, while null
        // writes only 0 and no size.
        if (questions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(questions.size)
            for (item in questions) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(readAudio)
        // Flag 1 is followed by the nested bean's own fields, so its writeToParcel must stay in
        // step with IntensiveListenBean.createFromParcel.
        if (tywInfoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tywInfoList.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OriginalInfoBean> {
        override fun createFromParcel(parcel: Parcel): OriginalInfoBean {
            val id = parcel.readInt()
            val originalJson = parcel.readString()
            val readingMaterial = parcel.readString()
            // Non-null String fields fall back to an empty string if the parcel yields null.
            val audioUrl = parcel.readString() ?: ""
            val parentName=parcel.readString() ?: ""
            val name=parcel.readString() ?: ""
            val btype=parcel.readString() ?: ""
            val subAudioUrl=parcel.readString()
            val time=parcel.readLong()
            val difficulty=parcel.readString()
            // A 0 flag gives null without consuming a long, and any other flag reads the following
            // long.
            val traineesNumber=if (parcel.readInt()==0) null else parcel.readLong()
            val officalId = parcel.readInt()
            val questions=if (parcel.readInt()==0) null else ArrayList<QuestionBean>().apply {
                val size = parcel.readInt()
                // The range is empty when size is 0 or negative, giving an empty list rather than
                // null.
                for (i in 0..<size){
                    this.add(QuestionBean.createFromParcel(parcel))
                }
            }
            val readAudio=parcel.readString()
            val tywInfoList=if (parcel.readInt()==0) null else IntensiveListenBean.createFromParcel(parcel)

            return OriginalInfoBean(
                id,originalJson,readingMaterial,audioUrl,parentName,name,btype, subAudioUrl,
                time,difficulty,traineesNumber,officalId,questions,readAudio,tywInfoList)
        }

        /**
         * A negative size makes arrayOfNulls throw.
         */
        override fun newArray(size: Int): Array<OriginalInfoBean?> {
            return arrayOfNulls(size)
        }

    }
}
