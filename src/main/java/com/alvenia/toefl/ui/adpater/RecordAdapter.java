/*
 * Shows the same single-player answer list as JJRecordAdapter, but with the fixed item_record
 * layout, audio taken from getAnswer, duration text from TimeUtils, and a delete button shown by
 * the public showDel flag. Every play tap first posts "pauseExo" on DataBus, then either toggles
 * the loaded player or starts one for the tapped row. Loading runs in the background: onPrepared
 * starts the clip and calls updatePlayingView, whose 100 ms handler loop moves the seek bar.
 * Completion, errors and setup failures release the player and reset the row. playingPosition,
 * playingHolder, mediaPlayer and playerPrepared are shared across all rows.
 */
package com.alvenia.toefl.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvenia.toefl.R;
import com.alvenia.toefl.network.resp.SpeakingAnswer;
import com.alvenia.toefl.utils.DataBus;
import com.alvenia.toefl.utils.TimeUtils;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.AudioItemsViewHolder>
        implements Handler.Callback {

    private AudioItemsViewHolder playingHolder;
    /**
     * What-code for the seek-bar refresh messages; handleMessage acts only on this value.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    /**
     * Read on every bind. After a change, rows already on screen keep their old delete visibility
     * until they are rebound.
     */
    public Boolean showDel = false;
    private List<SpeakingAnswer> audioItems;

    private MediaPlayer mediaPlayer;
    /**
     * False from startMediaPlayer until onPrepared. Each call to updatePlayingView and each resume
     * checks it, because duration and position need a prepared player.
     */
    private boolean playerPrepared;
    /**
     * Adapter position of the loaded or loading row, or -1 when none.
     */
    private int playingPosition;

    private Handler uiUpdateHandler;
    private Context mContext;

    public void setmLLItemClick(LLItemClick mLLItemClick) {
        this.mLLItemClick = mLLItemClick;
    }

    private LLItemClick mLLItemClick;

    /**
     * Keeps the list by reference and starts with no row playing.
     */
    public RecordAdapter(List<SpeakingAnswer> audioItems, Context context) {

        this.audioItems = audioItems;
        this.mContext = context;
        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
    }

    @Override
    public AudioItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioItemsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AudioItemsViewHolder holder, final int position) {
        // While loading, the playing row keeps the idle look but still becomes playingHolder, so
        // onPrepared can update it.
        if (position == playingPosition) {
            playingHolder = holder;
            if (playerPrepared) {
                updatePlayingView();
            } else {
                updateNonPlayingView(holder);
            }
        } else {
            updateNonPlayingView(holder);
        }
        final SpeakingAnswer mSpeakingAnswer = audioItems.get(position);
        holder.tvUserName.setText(mSpeakingAnswer.getNickName());
        holder.tvTime.setText(mSpeakingAnswer.getCreateTime());
        holder.tvLikeNum.setText(mSpeakingAnswer.getLikeNum() + "");

        // The duration text is built by TimeUtils from the answer's duration value.
        String audioTime = TimeUtils.formatQuotesAudioTime(mSpeakingAnswer.getDuration());
        holder.tvAudioTime.setText(audioTime);
        Double d = mSpeakingAnswer.getScore();
        // The boxed score is unboxed for the compare. Exactly 0.0 hides the score block; any other
        // score shows it.
        if (d == 0) {
            holder.llFen.setVisibility(View.GONE);
        } else {
            holder.llFen.setVisibility(View.VISIBLE);
        }
        holder.tvPoints.setText(d+"");

        Glide.with(mContext).load(mSpeakingAnswer.getAvatar()).centerCrop().into(holder.ivUserHead);

        if (mSpeakingAnswer.isLike()) {
            holder.ivLike.setImageResource(R.mipmap.icon_inspiration_like_selected);
            holder.tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.c_00cccf));
        } else {
            holder.ivLike.setImageResource(R.mipmap.icon_speak_like);
            holder.tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
        // Each listener keeps this bind's position and answer and sends code 0, 1 or 2 to the
        // listener.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLLItemClick != null) {
                    mLLItemClick.onLLItemClick(0, position, mSpeakingAnswer, view);
                }
            }
        });
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLLItemClick != null) {
                    mLLItemClick.onLLItemClick(1, position, mSpeakingAnswer, view);
                }
            }
        });
        if (showDel) {
            holder.llDel.setVisibility(View.VISIBLE);
        } else {
            holder.llDel.setVisibility(View.GONE);
        }
        // The delete listener is attached even when showDel hides the button.
        holder.llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLLItemClick != null) {
                    mLLItemClick.onLLItemClick(2, position, mSpeakingAnswer, view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioItems.size();
    }

    @Override
    public void onViewRecycled(AudioItemsViewHolder holder) {
        super.onViewRecycled(holder);
        //如果回收的是正在播放的条目，则重置其视图
        if (holder == playingHolder) {
            // Since holder still equals playingHolder, queued refresh messages are removed before
            // the reference is dropped. Playback itself continues.
            updateNonPlayingView(playingHolder);
            playingHolder = null;
        }
    }

    /**
     * Resets a row to idle. Refresh messages are removed only for the playing row, since they
     * always write to playingHolder.
     */
    private void updateNonPlayingView(AudioItemsViewHolder holder) {
        if (holder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        holder.sbProgress.setEnabled(false);
        holder.sbProgress.setProgress(0);
        holder.ivPlayPause.setImageResource(R.mipmap.icon_speak_bigplay);
    }

    private void updatePlayingView() {
        // No prepared check inside: every caller tests playerPrepared first or sets it right
        // before. Max and progress are both in milliseconds, so bar values map straight onto
        // seekTo.
        playingHolder.sbProgress.setMax(mediaPlayer.getDuration());
        playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.sbProgress.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            playingHolder.ivPlayPause.setImageResource(R.mipmap.icon_paly_pause);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.ivPlayPause.setImageResource(R.mipmap.icon_speak_bigplay);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }

    /**
     * One row's views. The holder also listens to its play button and seek bar, so each event can
     * read its own layout position.
     */
    class AudioItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        TextView tvUserName;
        TextView tvLikeNum;
        TextView tvTime;
        TextView tvAudioTime;
        TextView tvPoints;
        ImageView ivUserHead;
        LinearLayout llLike;
        LinearLayout llDel;
        LinearLayout llShare;
        LinearLayout llFen;

        ImageView ivPlayPause;
        ImageView ivLike;
        SeekBar sbProgress;

        AudioItemsViewHolder(View itemView) {
            super(itemView);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llDel = (LinearLayout) itemView.findViewById(R.id.llDel);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            llFen = (LinearLayout) itemView.findViewById(R.id.llFen);


            ivPlayPause = (ImageView) itemView.findViewById(R.id.ivAudio);
            ivLike = (ImageView) itemView.findViewById(R.id.ivLike);
            ivPlayPause.setOnClickListener(this);
            sbProgress = (SeekBar) itemView.findViewById(R.id.sbPlay);
            sbProgress.setOnSeekBarChangeListener(this);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvLikeNum = (TextView) itemView.findViewById(R.id.tvLikeNum);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvAudioTime = (TextView) itemView.findViewById(R.id.tvAudioTime);
            tvPoints = (TextView) itemView.findViewById(R.id.tvPoints);
            ivUserHead = (ImageView) itemView.findViewById(R.id.ivUserHead);
        }

        @Override
        public void onClick(View v) {
            //通知其他播放器暂停
            DataBus.INSTANCE.with("pauseExo").postStickyData("pauseExo");
            if (this.getLayoutPosition() == playingPosition) {
                // A tap while the audio loads matches neither branch, because the player is not
                // playing and not prepared.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else if (playerPrepared) {
                    mediaPlayer.start();
                }
            } else {
                // The new position is recorded, then the old row is reset and the old player
                // released, before the new row becomes playingHolder.
                playingPosition = getLayoutPosition();
                if (mediaPlayer != null) {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    mediaPlayer.release();
                }

                playingHolder = this;
                // The answer's audio source is passed on unchecked; a failure surfaces through
                // startMediaPlayer's catch or its error listener.
                String audio = audioItems.get(playingPosition).getAnswer();

                startMediaPlayer(audio);
            }
            // False right after a new start, so here only toggles refresh the row; a new start is
            // shown from onPrepared.
            if (playerPrepared) {
                updatePlayingView();
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Only user drags seek. setProgress calls from the refresh loop arrive with
                // fromUser false.
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * 开始播放
     *
     * @param audioResId 音频资源
     */
    private void startMediaPlayer(String audioResId) {
        try {
            playerPrepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioResId);
            // prepareAsync() returns at once, so playback and the row update start in onPrepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playerPrepared = true;
                    // mp is the same object as mediaPlayer, so starting either one has the same
                    // effect.
                    mp.start();
                    if (playingHolder != null) {
                        updatePlayingView();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Release resets the row and sets playingPosition to -1. Returning true marks
                    // the error as handled, so MediaPlayer does not then call the completion
                    // listener.
                    releaseMediaPlayer();
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion, playingPosition is -1, so the next tap on this row loads
                    // the audio again.
                    releaseMediaPlayer();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Once new MediaPlayer() succeeds the field is non-null, so a setDataSource failure is
            // released here without a message to the user.
            if (mediaPlayer != null) {
                releaseMediaPlayer();
            }
        }
    }

    /**
     * 释放资源
     */
    private void releaseMediaPlayer() {
        // The row is reset while it still matches playingHolder, which drops queued refreshes,
        // before the player is released and the fields cleared.
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    /**
     * Receives row actions together with the bind-time position, the answer and the tapped view.
     */
    public interface LLItemClick {
        /**
         * @param tag       0代表点赞，1代表分享,2代表删除
         */
        void onLLItemClick(int tag, int position, SpeakingAnswer mAnswer, View v);
    }
}
