/*
 * Shows a list of FunVideoBean items, each row with a looping video player, a title, a like icon
 * and count, and back, more and like boxes. Taps on those boxes all go to one
 * OnTopItemClickListener with type codes 0, 1 and 2, plus the holder, item and bound position. The
 * item list is shared with the caller by reference, and addData appends to it without notifying
 * the adapter.
 */
package com.alvenia.toefl.ui.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.alvenia.toefl.R;
import com.alvenia.toefl.bean.FunVideoBean;
import com.alvenia.toefl.ui.viewmodel.VideoPlayViewModel;
import com.alvenia.toefl.widget.MyJzvdStdTiktok;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy: addData and getData work on it directly.
     */
    private List<FunVideoBean> datas;
    private OnTopItemClickListener mOnTopItemClickListener;
    private Context mContext;
    private VideoPlayViewModel viewModel;

    public VideoPlayAdapter(Activity context, ArrayList<FunVideoBean> list, VideoPlayViewModel viewModel) {
        this.mContext = context;
        this.datas = list;
        this.viewModel = viewModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videoplay, parent, false);
        return new ViewHolder(view);
    }

    public void setmOnTopItemClickListener(OnTopItemClickListener mOnTopItemClickListener) {
        this.mOnTopItemClickListener = mOnTopItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FunVideoBean vb = datas.get(position);
        //视频点赞状态
        if (vb.isLike()) {
            Glide.with(mContext).load(R.mipmap.icon_speak_likeb).into(holder.iv_discover_like);
        } else {
            Glide.with(mContext).load(R.mipmap.icon_video_like).into(holder.iv_discover_like);
        }
        // A count of zero shows a string resource in place of the number.
        if (vb.getLikeNum() == 0) {
            holder.tvdlike.setText(mContext.getString(R.string.likeOne));
        } else {
            holder.tvdlike.setText(vb.getLikeNum() + "");
        }
        holder.tvTitle.setText(vb.getTitle());

        // vb and position are captured at bind, so these callbacks report the item and index as of
        // the last bind.
        holder.ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopItemClickListener != null)
                    mOnTopItemClickListener.onTopItemClick(v, holder, 0, vb, position);
            }
        });

        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopItemClickListener != null)
                    mOnTopItemClickListener.onTopItemClick(v, holder, 1, vb, position);
            }
        });
        //喜欢按钮
        holder.ll_discover_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTopItemClickListener != null)
                    mOnTopItemClickListener.onTopItemClick(v, holder, 2, vb, position);
            }
        });
        // Each bind sets up the player with the item's video and an empty title; looping makes the
        // clip restart by itself when it ends.
        JZDataSource jzDataSource = new JZDataSource(vb.getVideo(), "");
        jzDataSource.looping = true;
        holder.videoView.setUp(jzDataSource, 0);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Only appends; the caller must notify the adapter before the new rows show up.
     */
    public void addData(ArrayList<FunVideoBean> pData) {
        datas.addAll(pData);
    }

    /**
     * Returns the live list, so changes made through it show in the adapter after a notify.
     */
    public List<FunVideoBean> getData() {
        return datas;
    }

    public void initAcction(Integer follow, TextView follow_focuse) {
    }

    /**
     * Finds the row views once per holder; the fields are public so a listener handed the holder
     * can change them, such as the like icon and count.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public MyJzvdStdTiktok videoView;
        public LinearLayout ll_back;
        public LinearLayout ll_more;

        /**
         * 喜欢
         */
        public ImageView iv_discover_like;
        public LinearLayout ll_discover_like;
        public RelativeLayout rootView;

        public TextView tvTitle, tvdlike;
        public ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            ll_back = itemView.findViewById(R.id.ll_back);
            ll_more = itemView.findViewById(R.id.ll_more);
            tvTitle = itemView.findViewById(R.id.tvTitle);

            iv_discover_like = itemView.findViewById(R.id.iv_discover_like);
            ll_discover_like = itemView.findViewById(R.id.ll_discover_like);

            tvdlike = itemView.findViewById(R.id.tv_dlike);
        }
    }

    /**
     * Single receiver for the back, more and like taps of every row.
     */
    public interface OnTopItemClickListener {
        /**
         * @param type 0表示back，1表示更多，2表示喜欢点击
         */
        void onTopItemClick(View v, ViewHolder holder, int type, FunVideoBean vb, int position);
    }
}
