/*
 * Shows a three-level tree of chapter videos in a RecyclerView through NodeTreeAdapter, and
 * switches it between a play mode and a batch-download mode. In download mode, tapping a leaf
 * flips the isSelect flag on its download bean and rescans the whole tree to refresh the title
 * bar's count label and select-all toggle. Tapping the bottom bar collects every selected leaf and
 * passes it, with the stored subtitle strings, to DownloadHelp.startDownload. Leaves whose
 * converted DownloadInfo is already in DownloadHelp.getDownloadInfoList are left out of the counts
 * and of select-all. setItemPlay marks the playing leaf and records its adapter position, which
 * setScrollTo uses; setData must run before setItemPlay, and setSubtitleData before a download,
 * for those fields to be filled.
 */
package com.tencent.liteav.demo.superplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.download.DownloadHelp;
import com.tencent.liteav.demo.superplayer.download.DownloadInfo;
import com.tencent.liteav.demo.superplayer.http.api.ListDownloadApi;
import com.tencent.liteav.demo.superplayer.http.api.ListSectionsApi;
import com.tencent.liteav.demo.superplayer.model.SubtitleNodeItem;
import com.tencent.liteav.demo.superplayer.ui.view.node.NodeTreeAdapter;
import com.tencent.liteav.demo.superplayer.ui.view.node.provider.ThirdProvider;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.ThirdNode;

import java.util.ArrayList;
import java.util.List;

public class VideoListView extends RelativeLayout {
    private Context                                          mContext;
    /**
     * Tree roots last passed to setData. setItemPlay walks this list and hands it back to the
     * adapter, so it must be non-null before that call.
     */
    private List<BaseNode>                                   list;
    private Callback                                         mCallback;
    private LinearLayout                                     mTitleView;
    private LinearLayout                                     mBottomView;
    private RecyclerView                                     mRecyclerView;
    private LinearLayoutManager                            layoutManager;
    private NodeTreeAdapter adapter;
    /**
     * Adapter position of the playing leaf, set by setItemPlay. -1 means none has been found, and
     * setScrollTo then does nothing.
     */
    private int                                              mPlayIndex    = -1;
    /**
     * Play-mode listener kept by setOnItemClickListener, so setDownloadModel(false) can put it
     * back after download mode replaced it with the selection handler.
     */
    ThirdProvider.OnItemClickListener onItemClickListener;

    /**
     * JSON of the subtitle nodes from setSubtitleData. It is forwarded with subtitleAllText to
     * DownloadHelp.startDownload and is null until setSubtitleData runs.
     */
    private String subtitleText;
    private String subtitleAllText;


    public VideoListView(Context context) {
        super(context);
        init(context);
    }


    public VideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so adapter and layoutManager are non-null from then on. The
     * layout is inflated into this view itself before any findViewById lookups.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.superplayer_video_list_popup_view, this);
        mTitleView = findViewById(R.id.ll_download_title_bar);
        // Setting even a null listener marks the title bar clickable, so taps on it are consumed
        // instead of reaching views behind the panel.
        mTitleView.setOnClickListener(null);

        mBottomView = findViewById(R.id.ll_download_bottom_bar);
        mRecyclerView = findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NodeTreeAdapter();
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Hands the tree to the adapter and keeps it for setItemPlay. The subtitle arguments are not
     * stored here; downloads take their subtitle strings from setSubtitleData.
     */
    public void setData(List<BaseNode> list, String subtitleText, String subtitleAllText) {
        this.list = list;
        adapter.setList(list);
    }

    /**
     * true shows both bars and installs the selection handlers; false hides the bars and restores
     * the saved play listener. Selection flags live on the beans themselves, so they survive a
     * switch between modes.
     */
    public void setDownloadModel(boolean downloadModel) {
        adapter.setDownloadModel(downloadModel);
        if (downloadModel) {
            mTitleView.setVisibility(VISIBLE);
            mBottomView.setVisibility(VISIBLE);
            if (adapter != null) {
                // Leaves without a download bean are ignored. Otherwise the flag is flipped and
                // the counts are rebuilt from the whole tree rather than adjusted by one.
                adapter.setOnItemClickListener((node, position) -> {

                    ListDownloadApi.Bean downloadInfo = node.getVideosDTO().getDownloadInfo();
                    if (downloadInfo==null) return;
                    downloadInfo.isSelect = !downloadInfo.isSelect;
                     // count selected items and items that can still be downloaded
                     int size= 0;
                     int canSize= 0;

                    List<DownloadInfo> infoList =  DownloadHelp.getDownloadInfoList();
                    // The walk covers exactly three levels: root, child, then ThirdNode leaves.
                    // Nodes at any other depth are never counted.
                    for (BaseNode baseNode : adapter.getData()) {
                        List<BaseNode> childNode = baseNode.getChildNode();
                        if (childNode!=null){

                            for (BaseNode baseNode1 : childNode) {
                                List<BaseNode> childNode1 = baseNode1.getChildNode();
                                if (childNode1!=null){
                                    for (BaseNode baseNode2 : childNode1) {
                                        if (baseNode2 instanceof ThirdNode) {
                                            ThirdNode node1 = (ThirdNode) baseNode2;
                                            if (node1.getVideosDTO().getDownloadInfo()!=null){

                                                // contains relies on DownloadInfo's equals, so
                                                // whether a leaf counts as already downloaded
                                                // depends on how that class compares instances.
                                                if (!infoList.contains(node1.getVideosDTO().getDownloadInfo().convertDownloadInfo())){
                                                    if (node1.getVideosDTO().getDownloadInfo().isSelect){
                                                        size++;
                                                    }
                                                    canSize++;
                                                }
                                            }


                                        }
                                    }
                                }

                            }

                        }
                    }
                    TextView tvSelectDownloadCount = findViewById(R.id.tv_select_download_count);
                    if (size==0){
                        tvSelectDownloadCount.setText("视频缓存");
                    }else {
                        tvSelectDownloadCount.setText("批量操作("+size+")");
                    }

                    TextView tv_select_all_download = findViewById(R.id.tv_select_all_download);
                    // Example: 5 leaves have beans and 2 are already in the download list, so
                    // canSize is 3. With 3 selected, the toggle becomes deselect-all; with 2
                    // selected, it stays select-all. With no selectable leaves, 0 >= 0 also takes
                    // the deselect branch.
                    if(size>= canSize){
                        tv_select_all_download.setText("取消全选");
                        tv_select_all_download.setOnClickListener(view1 -> selectAll(false));
                    }else {
                        tv_select_all_download.setText("全选");
                        tv_select_all_download.setOnClickListener(view1 -> selectAll(true));
                    }


                     // Only the tapped row is rebound, since a tap changes no other row's flag.
                     adapter.notifyItemChanged(position);
                });
            }
            // Initial handler for the toggle. The item tap and selectAll replace it as the
            // selection changes.
            findViewById(R.id.tv_select_all_download).setOnClickListener(v -> {
                selectAll(true);
            });
            // This pass does not consult getDownloadInfoList. It takes every leaf whose isSelect
            // is set, in tree order.
            findViewById(R.id.ll_download_bottom_bar).setOnClickListener(v -> {
                 List<DownloadInfo> downloadInfoList = new ArrayList<>();
                 List<ListDownloadApi.Bean> downNoWorkList = new ArrayList<>();
                for (BaseNode baseNode : adapter.getData()) {
                    List<BaseNode> childNode = baseNode.getChildNode();
                    if (childNode!=null){

                        for (BaseNode baseNode1 : childNode) {
                            List<BaseNode> childNode1 = baseNode1.getChildNode();
                            if (childNode1!=null){
                                for (BaseNode baseNode2 : childNode1) {
                                    if (baseNode2 instanceof ThirdNode) {
                                        ThirdNode node1 = (ThirdNode) baseNode2;
                                        ListDownloadApi.Bean downloadInfo = node1.getVideosDTO().getDownloadInfo();
                                        if (downloadInfo!=null){
                                            if (downloadInfo.isSelect){
                                                    downloadInfoList.add(downloadInfo.convertDownloadInfo());
                                            }
                                        }

                                    }
                                }
                            }

                        }

                    }
                }

                // With nothing selected, only the toast is shown, and the panel and labels are
                // left as they are.
                if (downloadInfoList.isEmpty()&&downNoWorkList.isEmpty()){
                    ToastUtils.showShort("请选择需要缓存的视频");
                }else {
                    DownloadHelp.startDownload(downloadInfoList, subtitleText, subtitleAllText);
                    if (!downNoWorkList.isEmpty()){

                        ToastUtils.showShort("加密视频受版权保护，无法直接下载，请合法观看");
                    }else {
                        ToastUtils.showShort("视频下载中");
                    }


                    // Runs the close icon's own click handler, so closing goes through the same
                    // path as a user tap. Flags are cleared afterwards, so the next batch starts
                    // from nothing selected.
                    findViewById(R.id.iv_download_close).performClick();
                    for (BaseNode baseNode : adapter.getData()) {
                        List<BaseNode> childNode = baseNode.getChildNode();
                        if (childNode!=null){

                            for (BaseNode baseNode1 : childNode) {
                                List<BaseNode> childNode1 = baseNode1.getChildNode();
                                if (childNode1!=null){
                                    for (BaseNode baseNode2 : childNode1) {
                                        if (baseNode2 instanceof ThirdNode) {
                                            ThirdNode node1 = (ThirdNode) baseNode2;
                                            if (node1.getVideosDTO().getDownloadInfo()!=null){
                                                node1.getVideosDTO().getDownloadInfo().isSelect = false ;
                                            }
                                        }
                                    }
                                }

                            }

                        }
                    }
                    TextView tv_select_all_download = findViewById(R.id.tv_select_all_download);
                    tv_select_all_download.setText("全选");
                    TextView tvSelectDownloadCount = findViewById(R.id.tv_select_download_count);
                    tvSelectDownloadCount.setText("视频缓存");
                    // A full rebind is needed because every leaf's flag may have changed.
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            mTitleView.setVisibility(GONE);
            mBottomView.setVisibility(GONE);
            if (adapter != null) {
                // Passes the saved play listener, which is null if setOnItemClickListener was
                // never called.
                adapter.setOnItemClickListener(onItemClickListener!=null?onItemClickListener:null);
            }
        }

    }

    /**
     * Sets isSel on every leaf not yet in the download list and counts those leaves. The count is
     * how many are selectable, not how many changed. Example: 4 selectable leaves and isSel true
     * give a count label of 4, even if 2 were already selected.
     */
    private void selectAll(Boolean isSel ) {
        int size= 0;
        List<DownloadInfo> infoList =  DownloadHelp.getDownloadInfoList();
        for (BaseNode baseNode : adapter.getData()) {
            List<BaseNode> childNode = baseNode.getChildNode();
            if (childNode!=null){

                for (BaseNode baseNode1 : childNode) {
                    List<BaseNode> childNode1 = baseNode1.getChildNode();
                    if (childNode1!=null){
                        for (BaseNode baseNode2 : childNode1) {
                            if (baseNode2 instanceof ThirdNode) {
                                ThirdNode node1 = (ThirdNode) baseNode2;
                                ListDownloadApi.Bean downloadInfo = node1.getVideosDTO().getDownloadInfo();
                                if (downloadInfo!=null){
                                    if (!infoList.contains(downloadInfo.convertDownloadInfo())){
                                        node1.getVideosDTO().getDownloadInfo().isSelect = isSel ;
                                        size++;
                                    }

                                }

                            }
                        }
                    }

                }
            }

        }
        // The adapter is refreshed before the labels, since the flags on all rows may have
        // changed.
        adapter.notifyDataSetChanged();
        TextView tv_select_all_download = findViewById(R.id.tv_select_all_download);
        if (isSel){
            tv_select_all_download.setText("取消全选");
        }else {
            tv_select_all_download.setText("全选");
        }
        TextView tvSelectDownloadCount = findViewById(R.id.tv_select_download_count);
        if (!isSel){
            tvSelectDownloadCount.setText("视频缓存");
        }else {
            tvSelectDownloadCount.setText("批量操作("+size+")");
        }
        // The next tap on the toggle reverses this call.
        tv_select_all_download.setOnClickListener(view1 -> selectAll(!isSel));

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    /**
     * Finds the leaf whose id equals item's, marks it playing and clears the mark on all other
     * leaves. Unlike the download walks, this one does not check for null children, so every root
     * and child needs a child list. If several ids match, the last match sets mPlayIndex; if none
     * match, mPlayIndex keeps its old value.
     */
    public void setItemPlay(ListSectionsApi.Bean.ChaptersDTO.VideosDTO item) {
        for (BaseNode baseNode : list) {
            List<BaseNode> childNode = baseNode.getChildNode();
            for (BaseNode baseNode1 : childNode) {
                List<BaseNode> childNode1 = baseNode1.getChildNode();
                for (BaseNode baseNode2 : childNode1) {

                    if (baseNode2 instanceof ThirdNode) {
                        ThirdNode node = (ThirdNode) baseNode2;
                        ListSectionsApi.Bean.ChaptersDTO.VideosDTO dto = node.getVideosDTO();
                        if (dto.getId().equals(item.getId())) {
                            dto.setPlaying(true);
                            mPlayIndex = adapter.getItemPosition(node);
                        } else {
                            dto.setPlaying(false);
                        }


                    }

                }
            }

        }
        // Re-sets the same list so the adapter rebinds rows with the new playing flags.
        adapter.setNewInstance(list);
    }

    public void setScrollTo() {
        if (mPlayIndex >= 0) {
            // Places the playing row a third of the screen height below the top. For example, a
            // 1920 px screen gives a 640 px offset.
            layoutManager.scrollToPositionWithOffset(mPlayIndex, ScreenUtils.getScreenHeight() / 3);
        }
    }

    /**
     * Serializes the subtitle nodes to JSON with Gson and keeps the full text. allText must be
     * non-null.
     */
    public void setSubtitleData(List<SubtitleNodeItem> nodeItems, StringBuilder allText) {
        subtitleText = GsonUtils.toJson(nodeItems);
        subtitleAllText = allText.toString();
    }

    public interface Callback {
        void onSpeedChange(float speedLevel);

        void onHWAcceleration(boolean isAccelerate);

        void onMirrorChange(boolean isMirror);
    }


    /**
     * Stored for later restores and installed right away, so calling this while download mode is
     * active replaces the selection handler.
     */
    public void setOnItemClickListener(ThirdProvider.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (adapter != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }

    }
}
