/*
 * Binds top-level chapter rows, each showing a 1-based chapter number, the section name and an
 * arrow icon. Tapping a row asks the adapter to expand or collapse it, with animation and the
 * shared payload. The adapter then calls the payload convert, which only animates the arrow to
 * match the new state instead of rebinding the whole row.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node.provider;

import static com.tencent.liteav.demo.superplayer.ui.view.node.NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.FirstNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FirstProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must match the code NodeTreeAdapter.getItemType returns for FirstNode.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.expandable_list_item1;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode item) {
        FirstNode firstNode = (FirstNode) item;
        // getIndexOne is zero-based, so a value of 0 gives the title "第1章".
        int chapterNumber = firstNode.getBean().getIndexOne() + 1;
        holder.setText(R.id.tv_chapter_name, "第" + chapterNumber + "章  " + firstNode.getBean().getSectionName());
        holder.setImageResource(R.id.iv, R.drawable.iv_video_play_more);
        // Full binds also animate, so a recycled row spins its arrow to this node's state.
        setArrowSpin(holder, item, true);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode item, @NotNull List<?> payloads) {
        for (Object payload : payloads) {
            // Any other payload is ignored, leaving the row as it was.
            if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                setArrowSpin(holder, item, true);
            }
        }
    }


    /**
     * change arrow status
     *
     * @param helper BaseViewHolder
     * @param data   entity
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        FirstNode firstNode = (FirstNode) data;
        ImageView imageView = helper.getView(R.id.iv);
        // Expanded rows rotate the arrow to 0 degrees and collapsed rows to 180 degrees; animated
        // moves take 200 ms with deceleration.
        if (firstNode.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(
                        new DecelerateInterpolator()).rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200).setInterpolator(
                        new DecelerateInterpolator()).rotation(180f).start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // The two true flags request animation and notification; the payload sends the parent's
        // rebind through the payload convert above.
        getAdapter().expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
    }
}
