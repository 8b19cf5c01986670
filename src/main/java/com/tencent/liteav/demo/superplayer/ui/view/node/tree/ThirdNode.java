/*
 * Wraps one VideosDTO as a leaf of the course tree; it extends BaseNode rather than BaseExpandNode
 * and getChildNode returns null, which is how it reports having no children.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node.tree;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.liteav.demo.superplayer.http.api.ListSectionsApi;

import java.util.List;

/** A video (课时), a leaf of the course tree. */
public class ThirdNode extends BaseNode {
    private final ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO;

    public ThirdNode(ListSectionsApi.Bean.ChaptersDTO.VideosDTO videosDTO) {
        this.videosDTO = videosDTO;
    }

    public ListSectionsApi.Bean.ChaptersDTO.VideosDTO getVideosDTO() {
        return videosDTO;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
