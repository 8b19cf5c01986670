/*
 * Holds one child topic's display and progress data and lets it pass between Android components as
 * a Parcelable. The parcel stores values without field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

data class TopicChildrenBean(
    val avatars: MutableList<String>,
    val id: Int,
    val imageUrl: String?,
    val introduction: String?,
    val labelName: String?,
    val learningNum: Int,
    val myTotal: Int,
    val parentId: Int,
    val total: Int,
    val difficulty:String? = null
)  : Parcelable {
    /**
     * 完成进度百分比，total 为 0 时返回 0
     */
    fun getCurProgress(): Int {
        // Integer division rounds down: myTotal 3 of total 7 gives 300 / 7 = 42.
        return if (total != 0) myTotal * 100 / total else 0
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Reads avatars first and difficulty last, matching writeToParcel; a null avatar list in the
     * parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.readInt().toInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().toInt(),
        parcel.readInt().toInt(),
        parcel.readInt().toInt(),
        parcel.readInt().toInt(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeStringList(avatars)
        dest.writeInt(id)
        dest.writeString(imageUrl)
        dest.writeString(introduction)
        dest.writeString(labelName)
        dest.writeInt(learningNum)
        dest.writeInt(myTotal)
        dest.writeInt(parentId)
        dest.writeInt(total)
        dest.writeString(difficulty)
    }
    companion object CREATOR : Parcelable.Creator<TopicChildrenBean> {
        override fun createFromParcel(parcel: Parcel): TopicChildrenBean {
            return TopicChildrenBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicChildrenBean?> {
            return arrayOfNulls(size)
        }
    }
}
