/*
 * A Parcelable with no fields: nothing is written and the parcel is ignored on reading, so every
 * unparcelled copy is a fresh empty instance.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable

/** The sentences of an intensive-listening material, carried inside OriginalInfoBean. */
class IntensiveListenBean() : Parcelable {
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<IntensiveListenBean> {
        override fun createFromParcel(parcel: Parcel) = IntensiveListenBean(parcel)
        /**
         * Array slots start null.
         */
        override fun newArray(size: Int) = arrayOfNulls<IntensiveListenBean>(size)
    }
}
