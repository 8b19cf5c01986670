/*
 * Wraps a ChaptersDTO as an expandable middle node of the course tree; the child list given to the
 * constructor is kept and returned as is, and the chapter object is shared, so index values set on
 * it show through this node.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.liteav.demo.superplayer.http.api.ListSectionsApi;

import java.util.List;

/** A chapter (节) of the course tree; its children are ThirdNode videos. */
public class SecondNode extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final ListSectionsApi.Bean.ChaptersDTO chaptersDTO;

    public SecondNode(List<BaseNode> childNode, ListSectionsApi.Bean.ChaptersDTO chaptersDTO) {
        this.childNode = childNode;
        this.chaptersDTO = chaptersDTO;
    }

    public ListSectionsApi.Bean.ChaptersDTO getChaptersDTO() {
        return chaptersDTO;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
