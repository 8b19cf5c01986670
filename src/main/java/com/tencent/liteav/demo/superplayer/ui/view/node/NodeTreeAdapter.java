/*
 * A three-level tree list adapter that registers one provider per level. getItemType maps each
 * node class to the view-type code its provider reports: 1, 2 or 3. The leaf click listener and
 * the download mode are passed on to the third-level provider. EXPAND_COLLAPSE_PAYLOAD is shared
 * with the providers, so that toggling a parent rebinds it through the payload path.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.liteav.demo.superplayer.ui.view.node.provider.FirstProvider;
import com.tencent.liteav.demo.superplayer.ui.view.node.provider.SecondProvider;
import com.tencent.liteav.demo.superplayer.ui.view.node.provider.ThirdProvider;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.FirstNode;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.SecondNode;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.ThirdNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class NodeTreeAdapter extends BaseNodeAdapter {
    /**
     * The first- and second-level providers send this when they expand or collapse, and check for
     * it in their payload convert to animate the arrow.
     */
    public final static int EXPAND_COLLAPSE_PAYLOAD = 110;

    /**
     * Kept in a field so that listener and download-mode settings can reach the leaf rows after
     * registration.
     */
    private final ThirdProvider thirdProvider;

    public NodeTreeAdapter() {
        addNodeProvider(new FirstProvider());
        addNodeProvider(new SecondProvider());
        thirdProvider = new ThirdProvider();
        addNodeProvider(thirdProvider);
    }


    public void setOnItemClickListener(ThirdProvider.OnItemClickListener onItemClickListener) {
        if (thirdProvider != null) {
            thirdProvider.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setDownloadModel(boolean downloadModel) {
        thirdProvider.setDownloadModel(downloadModel);
        // Every row is rebound, so leaf rows pick up the new mode and the download list that
        // setDownloadModel just reloaded.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);

        if (node instanceof FirstNode) {
            return 1;
        }
        if (node instanceof SecondNode) {
            return 2;
        }
        if (node instanceof ThirdNode) {
            return 3;
        }
        // Any node that is not one of the three types gets -1, and no registered provider reports
        // that type.
        return -1;
    }

}
