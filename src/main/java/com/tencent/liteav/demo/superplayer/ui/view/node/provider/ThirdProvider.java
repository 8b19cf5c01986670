/*
 * Binds leaf video rows, each showing the name, an hh:mm:ss duration, a playing-state icon and
 * text colors, a download icon and a background. The download icon depends on the mode and on
 * whether the row's converted DownloadInfo is found, by equals, in the list cached by
 * setDownloadModel. Only the last video of the last chapter gets the bottom background. Taps call
 * the base click handling and then the listener with the node and its position.
 */
package com.tencent.liteav.demo.superplayer.ui.view.node.provider;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.download.DownloadHelp;
import com.tencent.liteav.demo.superplayer.download.DownloadInfo;
import com.tencent.liteav.demo.superplayer.ui.view.node.DottedRectangleDrawable;
import com.tencent.liteav.demo.superplayer.ui.view.node.tree.ThirdNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ThirdProvider extends BaseNodeProvider {
    /**
     * May be null, in which case clicks reach no listener.
     */
    OnItemClickListener onItemClickListener;
    /**
     * Stays null until setDownloadModel runs. Both branches of convert call indexOf on it whenever
     * a row has download info, so setDownloadModel must be called before such rows bind.
     */
    private List<DownloadInfo> downloadInfos = null;
    private boolean isDownloadModel = false;

    public void setDownloadModel(boolean isDownload) {
        this.isDownloadModel = isDownload;
        // The list is fetched again on every call, so download changes show only after the next
        // call.
        this.downloadInfos = DownloadHelp.getDownloadInfoList();
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.expandable_list_item3;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode item) {
        ThirdNode thirdNode = (ThirdNode) item;
        holder.setText(R.id.tv_video_name, thirdNode.getVideosDTO().getName());
        // Duration is set only when present, so a recycled row without one keeps its previous time
        // text.
        if (thirdNode.getVideosDTO() != null && thirdNode.getVideosDTO().getDuration() != null) {
            holder.setText(R.id.tv_video_time, formattedTime(thirdNode.getVideosDTO().getDuration()));
        }

        DownloadInfo downloadInfo = null;
        if (thirdNode.getVideosDTO().getDownloadInfo() != null) {
            downloadInfo = thirdNode.getVideosDTO().getDownloadInfo().convertDownloadInfo();
        }

        if (isDownloadModel) {
            // 显示下载状态
            if (downloadInfo != null) {
                // The lookup relies on DownloadInfo.equals to match the freshly converted object
                // against the cached list.
                int positionIndex = this.downloadInfos.indexOf(downloadInfo);
                if (positionIndex >= 0 && downloadInfos.get(positionIndex).getTxMediaInfo() != null) {
                    // Status code 4 shows the donwload_end icon; any other status shows
                    // downloading_icon.
                    if (downloadInfos.get(positionIndex).getDownloadStatus() == 4) {
                        holder.setImageResource(R.id.iv_check_download, R.drawable.donwload_end);
                    } else {
                        holder.setImageResource(R.id.iv_check_download, R.drawable.downloading_icon);
                    }
                } else if (positionIndex >= 0) {
                    // The item is in the list but has no media info yet, so it is shown as in
                    // progress.
                    holder.setImageResource(R.id.iv_check_download, R.drawable.downloading_icon);

                } else {
                    // Items not yet in the download list show a selection toggle driven by
                    // isSelect.
                    holder.setImageResource(R.id.iv_check_download,
                            thirdNode.getVideosDTO().getDownloadInfo().isSelect ? R.drawable.download_select : R.drawable.download_unselect);
                }
            }
            // In download mode the icon is visible exactly when the row has download info.
            holder.setVisible(R.id.iv_check_download, downloadInfo != null);

        } else {
            // Outside download mode the icon shows only for items found in the list with media
            // info.
            if (downloadInfo != null) {
                int index = this.downloadInfos.indexOf(downloadInfo);
                if (index >= 0 && downloadInfos.get(index).getTxMediaInfo() != null) {
                    if (downloadInfos.get(index).getDownloadStatus() == 4) {
                        holder.setImageResource(R.id.iv_check_download, R.drawable.donwload_end);
                    } else {
                        holder.setImageResource(R.id.iv_check_download, R.drawable.downloading_icon);
                    }
                    holder.setVisible(R.id.iv_check_download, true);
                } else {
                    holder.setVisible(R.id.iv_check_download, false);
                }
            } else {
                holder.setVisible(R.id.iv_check_download, false);
            }
        }
        // The playing state sets both the tag icon and the blue or white text color, so recycled
        // rows never keep a stale highlight.
        boolean isPlay = thirdNode.getVideosDTO().isPlaying();
        // 显示播放状态
        holder.setImageResource(R.id.iv_video_tag, isPlay ? R.drawable.iv_video_play_ing : R.drawable.iv_video_play_normal);
        holder.setTextColorRes(R.id.tv_video_name, isPlay ? R.color.color_play_text_blue : R.color.white);
        holder.setTextColorRes(R.id.tv_video_time, isPlay ? R.color.color_play_text_blue : R.color.white);

        // 处理背景
        View rl_bg = holder.getView(R.id.rl_bg);
        // The dotted drawable is set first, so a recycled row does not keep a bottom background
        // from an earlier bind.
        rl_bg.setBackground(new DottedRectangleDrawable(5f));
        // 如果是最后一章,且是课节的最后一个，则将背景设置为底部圆角
        if (thirdNode.getVideosDTO().getIndexThird() + 1 == thirdNode.getVideosDTO().getIndexSize()) {
            if (thirdNode.getVideosDTO().isLastChapter()) {
                rl_bg.setBackgroundResource(R.drawable.superplayer_list_item_bg_bottom);
            }
        }

    }


    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        ThirdNode thirdNode = (ThirdNode) data;
        if (onItemClickListener != null) {
            onItemClickListener.onClick(thirdNode, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(ThirdNode thirdNode, int position);

    }

    /**
     * Splits seconds into hours, minutes and seconds, padding each part below 10 with a zero. For
     * example, 3725 gives "01:02:05". Hours are not wrapped, so 360000 seconds prints as
     * "100:00:00".
     */
    private static String formattedTime(long second) {
        long hh = second / 3600;
        long mm = (second % 3600) / 60;
        long ss = (second % 3600) % 60;
        String strTemp = "";
        strTemp = (hh < 10 ? "0" + hh : "" + hh) + ':' + (mm < 10 ? "0" + mm : "" + mm) + ':' + (ss < 10 ? "0" + ss : "" + ss);

        return strTemp;
    }

}
