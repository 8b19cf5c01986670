/*
 * Draws one calendar month cell by cell as a MonthView subclass. onPreviewHook sizes two radii and
 * the selected text size from the cell dimensions. For each day, the draw hooks paint a 32dp
 * rounded square behind selected or scheme days and then the day label on top. A diagonal stroke
 * is drawn across days that onCalendarIntercept rejects. The paints are fields shared by every
 * cell, so each hook sets the colors it needs before drawing rather than relying on whatever the
 * previous cell left behind.
 */
package com.alvenia.toefl.calendarView.wx;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.alvenia.toefl.calendarView.Calendar;
import com.alvenia.toefl.calendarView.CalendarUtil;
import com.alvenia.toefl.calendarView.MonthView;

public class SingleMonthView extends MonthView {

    private Paint mRingPaint = new Paint();
    private Paint mDisablePaint = new Paint();


    private int mRadius;
    private int mRingRadius;
    private int mH;

    protected Paint mHashRecordPaint = new Paint();

    public SingleMonthView(Context context) {
        super(context);

        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mSchemePaint.getColor());
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(dipToPx(context, 1));
        // Puts the whole view on a software layer so that the blur mask filter set on the next
        // line is honored, because hardware-accelerated drawing does not apply mask filters on
        // every Android version.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mRingPaint);
        mRingPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID));


        mDisablePaint.setColor(0xff9f9f9f);
        mDisablePaint.setAntiAlias(true);
        mDisablePaint.setStrokeWidth(dipToPx(context, 2));
        mDisablePaint.setFakeBoldText(true);

        // Inset, in pixels, from each cell edge to the ends of the diagonal drawn over intercepted
        // days; 18dp at density 2 gives 36.
        mH = dipToPx(context, 18);

    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply, so a 100 px short side gives 100 / 6 = 16,
        // then 32, while the ring radius is 100 / 5 * 2 = 40.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mRingRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;

        mSelectTextPaint.setTextSize(dipToPx(getContext(), 17));
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;


        // mSelectedPaint is also recolored by onDrawScheme, so the color has to be set on every
        // call before drawing.
        mSelectedPaint.setColor(Color.parseColor("#00B3FD"));
        float width = SizeUtils.dp2px(32);
        float height = SizeUtils.dp2px(32);
        final float density = getResources().getDisplayMetrics().density;
        float cornerRadius = 10f * density;
        // A fixed 32dp square centered on the cell, independent of cell size. With density 3 and a
        // cell center of (150, 120), the 96 px side gives bounds 102..198 by 72..168 and corners
        // of 30 px.
        RectF rectF = new RectF(cx - (width / 2), cy - (height / 2), cx + (width / 2), cy + (height / 2));
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, mSelectedPaint);

        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;


        // Same square as onDrawSelected, and only the color differs; because both share
        // mSelectedPaint, this assignment is what keeps the selected color out of scheme cells.
        mSelectedPaint.setColor(Color.parseColor("#E6F7FF"));
        float width = SizeUtils.dp2px(32);
        float height = SizeUtils.dp2px(32);
        final float density = getResources().getDisplayMetrics().density;
        float cornerRadius = 10f * density;
        RectF rectF = new RectF(cx - (width / 2), cy - (height / 2), cx + (width / 2), cy + (height / 2));
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, mSelectedPaint);

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Baseline is raised 1dp above the shared text baseline and offset by the cell's top y.
        float baselineY = mTextBaseLine + y - dipToPx(getContext(), 1);
        int cx = x + mItemWidth / 2;

        //日
        int dayTextSize = CalendarUtil.dipToPx(getContext(),12);

        // Reset to black on every call because the branches below recolor this shared paint;
        // without the reset, a white or accent color from the previous cell would carry into the
        // next one.
        mCurDayTextPaint.setColor(Color.BLACK);
        mCurDayTextPaint.setTextSize(dayTextSize);
        mCurMonthTextPaint.setTextSize(dayTextSize);
        newDayTextPaint.setTextSize(dayTextSize);

        mOtherMonthTextPaint.setColor(Color.parseColor("#FFCCCDD6"));
        mOtherMonthTextPaint.setTextSize(dayTextSize);

        mSchemeTextPaint.setColor(Color.WHITE);
        mSchemeTextPaint.setTextSize(dayTextSize);

        // In every branch the current day shows this string instead of its day number.
        String today ="今";
        if (isSelected) {
            mCurDayTextPaint.setColor(Color.WHITE);
            canvas.drawText(calendar.isCurrentDay()?today:String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
        } else if (hasScheme) {
            mCurDayTextPaint.setColor(Color.parseColor("#00B3FD"));
            canvas.drawText(calendar.isCurrentDay()?today:String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);
        } else {
            if (calendar.isCurrentDay()) {
                mCurDayTextPaint.setColor(Color.parseColor("#00B3FD"));
            }

            // Paint is chosen in this order: today uses mCurDayTextPaint; otherwise a
            // current-month day whose timestamp is already past uses mCurMonthTextPaint; anything
            // else, including future days, uses newDayTextPaint.
            canvas.drawText(calendar.isCurrentDay()?today:String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() &&  calendar.getTimeInMillis()< System.currentTimeMillis()? mCurMonthTextPaint : newDayTextPaint);
        }

        if (onCalendarIntercept(calendar)) {
            // Diagonal from top-left to bottom-right, inset by mH. With a 100x100 px cell and mH
            // 36, it runs from (x+36, y+36) to (x+64, y+64). It is drawn after the text, so it
            // lies on top.
            canvas.drawLine(x + mH, y + mH, x + mItemWidth - mH, y + mItemHeight - mH, mDisablePaint);
        }
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to nearest: 18dp at density 2.75 is
        // 49.5, which becomes 50.
        return (int) (dpValue * scale + 0.5f);
    }

}
