/*
 * Binds second-level rows, each showing a zero-padded 1-based number with the item name and an
 * icon chosen by expansion state. The background depends on position: the first row gets the top
 * resource and others get a DottedRectangleDrawable. The last row is switched to the bottom
 * resource when it has no videos or is collapsed. Taps expand or collapse through the adapter with
 * the shared payload, and payload binds animate the arrow's rotation.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node.provider;

import static com.tencent.liteav.demo.superplayer.ui.view.node.NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.ui.view.node.DottedRectangleDrawable;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.SecondNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SecondProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.expandable_list_item2;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull BaseNode item) {
        SecondNode secondNode = (SecondNode) item;
        // index is 1-based. A zero-based value of 0 gives "01  name", and 11 gives "12  name".
        Integer index = secondNode.getChaptersDTO().getIndexTwo() + 1;
        if (index < 10) {
            holder.setText(R.id.tv_node_name, "0" + index + "  " + secondNode.getChaptersDTO().getName());
        } else {
            holder.setText(R.id.tv_node_name, index + "  " + secondNode.getChaptersDTO().getName());
        }
        holder.setVisible(R.id.iv, true);
        // Full binds swap the icon image by state, while the arrow's rotation is changed only by
        // setArrowSpin in payload binds.
        if (secondNode.isExpanded()) {
            holder.setImageResource(R.id.iv, R.drawable.iv_video_play_more);
        } else {
            holder.setImageResource(R.id.iv, R.drawable.iv_video_play_more_d);
        }

        // 处理背景
        View rl_bg = holder.getView(R.id.rl_content);
        // 是第一个，设置顶部圆角背景
        if (index == 1) {
            rl_bg.setBackgroundResource(R.drawable.superplayer_list_item_bg_top);
        } else {
            // A new drawable is created on every bind, replacing any bottom background a recycled
            // row still had.
            rl_bg.setBackground(new DottedRectangleDrawable(5f));
        }
        // 如果是最后一章，没有课节或者课节没展开，则给尾部添加圆角背景
        if (index == secondNode.getChaptersDTO().getIndexSize()) {
            if (secondNode.getChaptersDTO().getVideos().size() == 0 || !secondNode.isExpanded()) {
                rl_bg.setBackgroundResource(R.drawable.superplayer_list_item_bg_bottom);
            }
        }
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, @NotNull BaseNode item, @NotNull List<?> payloads) {
        // The base payload handling runs before the arrow animation.
        super.convert(holder, item, payloads);
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == EXPAND_COLLAPSE_PAYLOAD) {
                // Expanded rows rotate to 0 degrees and collapsed rows to 180 degrees, animated
                // over 200 ms.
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
        SecondNode secondNode = (SecondNode) data;
        ImageView imageView = helper.getView(R.id.iv);
        if (secondNode.isExpanded()) {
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

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }




    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        SecondNode secondNode = (SecondNode) data;

        // The payload makes the adapter rebind this row through the payload convert.
        getAdapter().expandOrCollapse(position, true, true, EXPAND_COLLAPSE_PAYLOAD);
    }
}
