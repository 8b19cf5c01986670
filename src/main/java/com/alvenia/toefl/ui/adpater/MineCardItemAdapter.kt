/*
 * Renders profile summary cards, each made of an icon, a label, a value and a unit, and reports
 * taps through an optional CardItemOnclick. The adapter starts with four placeholder cards, and
 * addData replaces the whole contents. Binding copies each MyData field into an ItemView built in
 * code. That view has a fixed size and places its children by hand at dp offsets.
 */
package com.alvenia.toefl.ui.adpater

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.view.CustomLayout
import kotlinx.parcelize.Parcelize

class MineCardItemAdapter(val context: Context, val mCardItemOnclick: CardItemOnclick? = null) :
    RecyclerView.Adapter<MineCardItemAdapter.ViewHolder>() {
    /**
     * Four default cards show "--" or "0" until real values arrive through addData.
     */
    val list = arrayListOf<MyData>(
        MyData(R.mipmap.icon_mine_target, "我的目标", "--", "分"),
        MyData(R.mipmap.icon_mine_collect, "我的收藏", "--", "题"),
        MyData(R.mipmap.icon_mine_exam, "距离考试还有", "--", "天"),
        MyData(R.mipmap.icon_mine_practise, "今日学习时长", "0", "min")
    )

    /**
     * Returns the adapter's own list object, so edits made through it change what is bound on the
     * next refresh.
     */
    val listData: ArrayList<MyData>
         get() = list

    @SuppressLint("NotifyDataSetChanged")
    fun addData(datas: ArrayList<MyData>) {
        list.clear()
        list.addAll(datas)
        notifyDataSetChanged()
    }

    @Parcelize
    data class MyData(val icon: Int, val name: String, val number: String, val company: String) :
        Parcelable

    class ViewHolder(val view: ItemView) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemView(parent.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.view.aim.text = data.name
        holder.view.icon.setImageResource(data.icon)
        holder.view.number.text = data.number
        holder.view.numberText.text = data.company
        holder.itemView.setOnClickListener {
            // Reports the position captured at bind time; nothing happens when no listener was
            // given.
            mCardItemOnclick?.onCardItemOnclick(position)
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at four whatever the list size. A list shorter than four makes
        // onBindViewHolder throw on list[position], and entries past the fourth are never shown.
        return 4
    }

    class ItemView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :  CustomLayout(context, attrs, defStyleAttr) {
        val icon = ImageView(context)
        val aim = TextView(context)
        val enterIcon = ImageView(context)
        val number = TextView(context)
        val numberText = TextView(context)
        init {
            background = getDrawable(R.drawable.bg_gray_round)
            addView(icon.apply {
                setImageResource(R.mipmap.icon_mine_target)
            },getDp(16),getDp(16))
            addView(aim.apply {
                text="我的目标"
                textSize = 12f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.text_gray))
            },ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(enterIcon.apply {
                setImageResource(R.mipmap.icon_mine_next)
            },getDp(16),getDp(16))
            addView(number.apply {
                text="99"
                textSize = 22f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.text_black))
            },ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(numberText.apply {
                text="分"
                textSize = 12f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                setTextColor(getColor(R.color.text_gray))
            },ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Replaces whatever size the parent asked for, so every card measures 154 by 82 dp.
            setMeasuredDimension(getDp(154),getDp(82))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            layout(icon,getDp(16),getDp(16))
            layout(aim,icon.right+getDp(4),getDp(16))
            // At 122 dp the 16 dp arrow ends at 138 dp, which leaves the same 16 dp margin on the
            // right of the 154 dp card as on the left.
            layout(enterIcon,getDp(122),getDp(16))
            // Anchors the value 16 dp above the card's bottom edge, so its top depends on its own
            // measured height.
            layout(number,getDp(16),measuredHeight - number.measuredHeight - getDp(16))
            // Align the unit text to the number's baseline
            layout(numberText,number.right+getDp(4),number.top + number.baseline - numberText.baseline)
        }
    }

    /**
     * Receives the adapter position of a tapped card.
     */
    interface CardItemOnclick {
        fun onCardItemOnclick(position: Int)
    }
}
