/*
 * Groups child topics under one parent id and labelName and parcels them as one nested structure.
 * writeToParcel writes the child count, each child's own fields, then id and labelName, and the
 * Parcel constructor reads them back in that order. Any change to TopicChildrenBean's parcel
 * layout therefore changes this one too.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

data class TopicListBean(
    val children: MutableList<TopicChildrenBean>,
    val id: Int,
    val labelName: String?
) : Parcelable {
    // children are stored as a count followed by each child's own parcel data
    constructor(parcel: Parcel) : this(
        MutableList(parcel.readInt()) { TopicChildrenBean.CREATOR.createFromParcel(parcel) },
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {

       return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest!!.writeInt(children.size)
        for (bean in children) {
            bean.writeToParcel(dest, flags)
        }
        // Written after the children so that the reader finds id right after the last child.
        dest.writeInt(id)
        dest.writeString(labelName)
    }
    companion object CREATOR : Parcelable.Creator<TopicListBean> {
        override fun createFromParcel(parcel: Parcel): TopicListBean {
            return TopicListBean(parcel)
        }

        override fun newArray(size: Int): Array<TopicListBean?> {
            return arrayOfNulls(size)
        }
    }
}
