/*
 * Registers three row layouts for a list adapter that holds entities of several item types, keyed
 * by the codes 0, 1 and 2. The adapter uses each entity's own item type to pick which layout to
 * inflate.
 */
package com.tencent.liteav.demo.superplayer.ui.view.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.demo.superplayer.R;

import java.util.List;

public class ExpandableListAdapter extends
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final int TYPE_LEVEL_0 = 0;
    private final int TYPE_LEVEL_1 = 1;
    private final int TYPE_LEVEL_2 = 2;

    public ExpandableListAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_0, R.layout.expandable_list_item1);
        addItemType(TYPE_LEVEL_1, R.layout.expandable_list_item2);
        addItemType(TYPE_LEVEL_2, R.layout.expandable_list_item3);
    }

    /**
     * Rows keep whatever their layouts set, because binding writes no entity data into them.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, MultiItemEntity entity) {
    }
}
