/*
 * Limits dragging of a bottom sheet to gestures that start on one chosen view. It also stops the
 * sheet's parents from taking gestures that land on the sheet. The intercept hook sets the
 * parents' disallow-intercept flag from the sheet's bounds. The touch hook refuses a gesture whose
 * down event falls outside the drag view. Both hit tests compare the raw screen coordinates of the
 * event with the view's on-screen rectangle.
 */
package com.alvenia.toefl.ui.page.mnks;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Null means any touch point on the sheet may start a drag.
     */
    private View dragView;

    public CustomBottomSheetBehavior(View view, Context context) {
        // Null attributes leave every behavior setting at its default value.
        super(context, null);
        this.dragView = view;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Only the down event is tested; returning false for it means the behavior does not take
        // that gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isTouchInDragView(event)) {
            return false; // 只有触摸在dragView上才能拖拽
        }
        return super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // This is recomputed on every event: true while the finger is over the sheet and false
        // once it is outside, so the flag never stays set after the touch leaves.
        boolean intercepted = isTouchInView(child, event);
        parent.requestDisallowInterceptTouchEvent(intercepted);
        return super.onInterceptTouchEvent(parent, child, event);
    }

    private boolean isTouchInView(View view, MotionEvent event) {
        // A null view counts as hit, so the parents are then always told not to intercept.
        if (view == null) return true;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(event.getRawX(), event.getRawY());
    }

    private boolean isTouchInDragView(MotionEvent event) {
        if (dragView == null) return true; // 如果没有设置dragView，则允许所有区域拖拽
        int[] location = new int[2];
        dragView.getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1], location[0] + dragView.getWidth(), location[1] + dragView.getHeight());
        return rect.contains(event.getRawX(), event.getRawY());
    }


}
