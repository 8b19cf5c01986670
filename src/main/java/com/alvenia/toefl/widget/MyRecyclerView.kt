/*
 * Decides on each gesture whether the parent may steal touches from this list. On down it blocks
 * parent interception and records the start point. On move, a mostly horizontal drag past 110 px
 * lets the parent intercept, while a mostly vertical drag keeps it blocked. Up and cancel release
 * the block.
 */
package com.alvenia.toefl.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var mTouchSlop: Int = 0
    var startX = 0
    var startY = 0

    init {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event throws here.
        val action = ev!!.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x.toInt() //获取手指按下时的横坐标
                startY = ev.y.toInt() //获取手指按下时的纵坐标
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE ->                 //滑动距离事件
                //判断横向移动的距离与上下移动的距离
                if (Math.abs(ev.x.toInt() - startX) > Math.abs(ev.y.toInt() - startY)) {
                    //左右滑动,横向距离超过110时允许父布局拦截触摸事件
                    val disX = Math.abs(ev.x.toInt() - startX)
                    Log.e("ACTIONdisX > disY:", Math.abs(ev.x.toInt() - startX).toString())
                    // 110 is in raw pixels, not density-scaled. For example, down at x=100 and a
                    // move to x=230 with equal y gives disX 130, so the parent may intercept.
                    if (disX > 110) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    //上下滑动
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            MotionEvent.ACTION_UP ->                 //抬起时允许父布局拦截触摸事件
                parent.requestDisallowInterceptTouchEvent(false)
            MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)

        }
        // Every event still reaches RecyclerView's own handling, whichever branch ran.
        return super.dispatchTouchEvent(ev)
    }

}
