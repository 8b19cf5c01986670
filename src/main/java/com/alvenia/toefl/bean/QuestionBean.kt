/*
 * Models one question, with its answer, options and the user's responses, for a multi-type list
 * adapter and for passing through Android Parcels. The itemType getter picks the adapter view type
 * and may rewrite questionType while doing so. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. An int flag comes before each nullable list or number.
 */
package com.alvenia.toefl.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.alvenia.toefl.common.Constant
import com.chad.library.adapter.base.entity.MultiItemEntity

data class QuestionBean(val answer: Answer, val category: String?, var children: ArrayList<OptionsChildren>?,
val question: String?,
val questionAudio: String?,
val questionId: Int,
val sideAudio: String?,
val userAnswer: String?,
val userAnswers: ArrayList<UserAnswer>?,
val isTrue:Int?,
val userTime:Long?,
var questionType:Int,
var showOptionRv:Boolean = false,
val questionSequence:String?,
var officalId:Int? ,
var passage:String?,
var type:String?
) : Parcelable ,MultiItemEntity{
    /**
     * flag, userUseTime and userOption are declared outside the constructor, so they are neither
     * parceled nor part of equals, hashCode or copy; an unparceled copy starts at 0, 0 and an
     * empty string.
     */
    var flag: Int = 0
    var userUseTime: Long = 0L
    var userOption: String = ""
    /**
     * This getter has a side effect: when it upgrades the type it assigns questionType, so later
     * reads, writeToParcel and equals all see the new value.
     */
    override val itemType: Int get() {
        val content = answer.content
        // Listening questions of type 6 with a multi-character answer become type 9
        if (!TextUtils.isEmpty(content)){
            if ("listening" == passage && 6 == questionType){
                // Content longer than one character, such as "AC", counts as several answers; "A"
                // leaves the type unchanged.
                if (content!!.length > 1){
                    questionType = Constant.Q_TYPE_MULTISELECT
                }
            }
        }

        // Only types 8, 9, 11 and 13 are reported as item types; all others map to -1
        return if (questionType == Constant.Q_TYPE_SORTING ||
                questionType == Constant.Q_TYPE_MULTISELECT ||
                questionType == Constant.Q_TYPE_TABLE ||
                questionType == Constant.Q_TYPE_CLASSIFICATION){
            questionType
        } else {
            Constant.Q_TYPE_OTHER
        }
    }
    companion object CREATOR : Parcelable.Creator<QuestionBean> {
        override fun createFromParcel(parcel: Parcel): QuestionBean {
            return QuestionBean(parcel)
        }

        override fun newArray(size: Int): Array<QuestionBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each nullable list is read as a 0/1 presence int, then a count, then that many entries; any
     * change to the write order in writeToParcel that is not matched here shifts every later
     * field.
     */
    constructor(
            parcel: Parcel
    ) : this(
            Answer.createFromParcel(parcel),
            parcel.readString(),
           if (parcel.readInt() == 0) null else arrayListOf<OptionsChildren>().apply {
       parcel.readInt().let {
            (0 until it).forEach { _ ->
                 add(OptionsChildren.createFromParcel(parcel))
     }
     }
     } ,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else arrayListOf<UserAnswer>().apply {
                parcel.readInt().let {
                    (0 until it).forEach { _ ->
                        add(UserAnswer.createFromParcel(parcel))
                    }
                }
            } ,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readInt(),
            if (parcel.readInt() == 0) false else true,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        answer.writeToParcel(parcel, flags)
        parcel.writeString(category)
        // For example, two children write 1, then 2, then both entries, while null writes a single
        // 0.
        children.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { entity ->
                    entity.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(question)
        parcel.writeString(questionAudio)
        parcel.writeInt(questionId)
        parcel.writeString(sideAudio)
        parcel.writeString(userAnswer)
        userAnswers.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { entity ->
                    entity.writeToParcel(parcel, flags)
                }
            }
        }
        // Nullable numbers use the same presence int before the value, so null takes one slot and
        // a set value takes two.
        isTrue.let{
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        userTime.let{
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeInt(questionType)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (showOptionRv) 1 else 0)
        parcel.writeString(questionSequence)
        officalId.let{
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(passage)
        parcel.writeString(type)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

}
