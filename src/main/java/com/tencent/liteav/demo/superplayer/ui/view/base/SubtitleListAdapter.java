/*
 * Renders subtitle groups as list rows, each showing a time title and one text block built from
 * the group's combined text. Each subtitle piece in the group becomes a clickable span that sends
 * that piece's start offset to the callback. When search display is on, the search matches inside
 * each piece are also tinted. Span offsets are worked out by laying the pieces end to end, so
 * allTextItem must equal the pieces' contents joined in itemData order.
 */
package com.tencent.liteav.demo.superplayer.ui.view.base;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.http.api.GetSubtitleApi;
import com.tencent.liteav.demo.superplayer.model.SubtitleNodeItem;

import java.util.List;

public class SubtitleListAdapter extends BaseQuickAdapter<SubtitleNodeItem, BaseViewHolder> {
    /**
     * The callback may be null, in which case span clicks do nothing.
     */
    private ItemClickCallback callback;

    /**
     * Read only while convert runs, and setShowSearch does not notify the adapter, so a change
     * shows only on rows bound afterwards.
     */
    boolean isShowSearch = false;
    public interface ItemClickCallback {
        void onItemClick(String startTiem);
    }

    public SubtitleListAdapter(List<SubtitleNodeItem> playlist) {
        super(R.layout.item_list_subtitle, playlist);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubtitleNodeItem item) {
        holder.setText(R.id.tv_time_title, item.startTimeItemTitle);
        TextView tvShowText = holder.getView(R.id.tv_show_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.allTextItem);

        // 计算每个span的位置
        int spanPosition = 0;
        // spanPosition adds up each piece's content length so that each span lands on its own
        // slice of allTextItem. For example, pieces "Hi " (3) and "there" (5) give the ranges
        // [0,3) and [3,8).
        for (int j = 0; j < item.itemData.size(); j++) {
            GetSubtitleApi.Bean bean = item.itemData.get(j);
            int beanLength = bean.getContent().length();
            int spanStart = spanPosition;
            int spanEnd = spanPosition + beanLength;

            if (isShowSearch) {
                for (int i = 0; i < bean.searchList.size(); i++) {
                    // A span object can only cover one range, so each match needs its own
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1872ED"));
                    // searchList offsets are relative to the piece, so adding spanStart moves them
                    // into the whole text. An offset of 2 in a piece starting at 3 tints [5,
                    // 5+searchTxtCount).
                    int findStart = bean.searchList.get(i) + spanStart;
                    int findEnd = findStart + bean.searchTxtCount;
                    spannableStringBuilder.setSpan(colorSpan, findStart, findEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }



            // bean is a fresh variable on each iteration, so each span captures its own piece and
            // start offset.
            ClickableSpan subtitleClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (callback != null) {
                        callback.onItemClick(bean.getStart_time_offset());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Because this override does not call super, the default link color and
                    // underline are skipped. Only pieces marked isSeek are recolored; the rest
                    // keep the TextView's own text color.
                    if (bean.isSeek) {
                        ds.setColor(Color.parseColor("#1872ED"));
                    }
                }
            };
            spannableStringBuilder.setSpan(subtitleClickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 更新span的位置,考虑下一个span的起始位置
            spanPosition += beanLength;
        }
        tvShowText.setText(spannableStringBuilder);
        // Without LinkMovementMethod, touches never reach the ClickableSpan onClick handlers.
        tvShowText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCallback(ItemClickCallback callback) {
        this.callback = callback;
    }

    public void setShowSearch(boolean showSearch) {
        isShowSearch = showSearch;
    }
}
