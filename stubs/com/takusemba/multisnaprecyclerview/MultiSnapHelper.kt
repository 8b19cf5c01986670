// Stand-in for MultiSnapRecyclerView's MultiSnapHelper, built on AndroidX's LinearSnapHelper: a
// fling moves snapCount items and the list settles with an item at its start, scrolling at
// millisecondsPerInch.
package com.takusemba.multisnaprecyclerview

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

class MultiSnapHelper(
    private val gravity: SnapGravity,
    private val snapCount: Int,
    private val millisecondsPerInch: Float
) : LinearSnapHelper() {
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager) =
        if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)

    /**
     * The gravity argument is never read. Snapping always brings an item's decorated start to the
     * list's start after padding. The library instead aligns the snapped item by the given
     * SnapGravity.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = helper(layoutManager)
        val distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        return if (layoutManager.canScrollHorizontally()) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = helper(layoutManager)
        return (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { abs(helper.getDecoratedStart(it) - helper.startAfterPadding) }
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val velocity = if (layoutManager.canScrollHorizontally()) velocityX else velocityY
        val target = layoutManager.getPosition(snapView) + velocity.sign * snapCount
        return target.coerceIn(0, max(layoutManager.itemCount - 1, 0))
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        val context = recyclerView?.context ?: return null
        return object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) =
                millisecondsPerInch / displayMetrics.densityDpi

            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: Action) {
                val (dx, dy) = calculateDistanceToFinalSnap(layoutManager, targetView)
                val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
            }
        }
    }
}
