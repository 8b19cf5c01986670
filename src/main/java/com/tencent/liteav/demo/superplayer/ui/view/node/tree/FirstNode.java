/*
 * Wraps a section Bean as an expandable top node of the course tree, keeping the child list passed
 * in; getChildNode returns that same list, not a copy, so the caller and the tree share it.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node.tree;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.liteav.demo.superplayer.http.api.ListSectionsApi;

import java.util.List;

/** A section (章) of the course tree; its children are SecondNode chapters. */
public class FirstNode extends BaseExpandNode {
    private final List<BaseNode> childNode;
    private final ListSectionsApi.Bean bean;

    public FirstNode(List<BaseNode> childNode, ListSectionsApi.Bean bean) {
        this.childNode = childNode;
        this.bean = bean;
    }

    public ListSectionsApi.Bean getBean() {
        return bean;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
