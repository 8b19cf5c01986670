/*
 * Holds one question with its answer, up to four option strings and a type label. writeToParcel
 * flattens these eleven values in declaration order, and the Parcel constructor reads them back in
 * the same order, so any added or reordered field must change both sides together.
 */
package com.alvenia.toefl.bean.typingtest

import android.os.Parcel
import android.os.Parcelable

data class TbaseQuestionsBean(
   val answer: String,
   val id: Int,
   val originalId: Int,
   val questionContent: String,
   val type: Int,
   val optionA: String? = "",
   val optionB: String? = "",
   val optionC: String? = "",
   val optionD: String? = "",
    var questionType: String? = "",
    var questionTypeId: Int = 0
) : Parcelable {
   /**
    * answer and questionContent use !!, so a parcel holding null in either slot throws
    * NullPointerException here.
    */
   constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readInt(),
      parcel.readInt(),
      parcel.readString()!!,
      parcel.readInt(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt()
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(answer)
      parcel.writeInt(id)
      parcel.writeInt(originalId)
      parcel.writeString(questionContent)
      parcel.writeInt(type)
      parcel.writeString(optionA)
      parcel.writeString(optionB)
      parcel.writeString(optionC)
      parcel.writeString(optionD)
      // questionType and questionTypeId are var, so values assigned after construction are the
      // ones written.
      parcel.writeString(questionType)
      parcel.writeInt(questionTypeId)
   }

   override fun describeContents(): Int {
      return 0
   }

   companion object CREATOR : Parcelable.Creator<TbaseQuestionsBean> {
      override fun createFromParcel(parcel: Parcel): TbaseQuestionsBean {
         return TbaseQuestionsBean(parcel)
      }

      override fun newArray(size: Int): Array<TbaseQuestionsBean?> {
         return arrayOfNulls(size)
      }
   }
}
