/*
 * Shows a list of spoken answers, each row with the author's name, avatar, date, like count, score
 * and a play button with a seek bar. All rows share one MediaPlayer, so only one row plays at a
 * time. A tap on a row's play button loads that row's audio in the background. onPrepared then
 * starts it and calls updatePlayingView, which sets up the seek bar and, while playing, posts a
 * message that handleMessage turns into a 100 ms refresh loop. playingPosition, playingHolder,
 * mediaPlayer and playerPrepared are the shared state. Completion, errors and stopPlayer all go
 * through releaseMediaPlayer, which resets the row and sets playingPosition back to -1.
 */
package com.alvenia.toefl.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvenia.toefl.R;
import com.alvenia.toefl.network.resp.SpeakingAnswer;
import com.alvenia.toefl.utils.MyCacheUtil;

import java.util.List;

/**
 * 录音adapter
 */

public class JJRecordAdapter extends RecyclerView.Adapter<JJRecordAdapter.AudioItemsViewHolder>
        implements Handler.Callback {

    /**
     * Row that shows playback progress. It is null after that row is recycled, and binding the
     * playing position again sets it back.
     */
    private AudioItemsViewHolder playingHolder;
    /**
     * What-code for the seek-bar refresh messages; handleMessage acts only on this value and
     * updateNonPlayingView removes it.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;

    /**
     * Kept by reference. setAudioItems empties and refills this same list object, so the list
     * given to the constructor changes with it.
     */
    private List<SpeakingAnswer> audioItems;
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the row whose audio is loaded or loading, or -1 when none. It is reset
     * by release, by failure and by an empty audio URL.
     */
    private int playingPosition;
    /**
     * False while the player loads its audio, from startMediaPlayer until onPrepared. The player
     * can't start, pause or report its duration until then.
     */
    private boolean playerPrepared;
    /**
     * Built with this adapter as its callback on the constructor's thread, so refresh messages run
     * on that thread's looper.
     */
    private Handler uiUpdateHandler;
    private Context mContext;
    private LLItemClick mLLItemClick;
    /**
     * Layout inflated for every row. The holder looks up its view ids in it, and ll_del may be
     * absent because bind checks llDel for null.
     */
    private int itemLayout;
    private OnPlayStartLister mOnPlayClickLister;

    /**
     * Replaces the rows with the given list's contents and rebinds all rows. playingPosition is
     * left as it is, so it now points at whatever row sits at that index.
     */
    public void setAudioItems(List<SpeakingAnswer> audioItems) {
        this.audioItems.clear();
        this.audioItems.addAll(audioItems);
        notifyDataSetChanged();
    }

    public void setmLLItemClick(LLItemClick mLLItemClick) {
        this.mLLItemClick = mLLItemClick;
    }

    public void setmOnPlayClickLister(OnPlayStartLister mOnPlayClickLister) {
        this.mOnPlayClickLister = mOnPlayClickLister;
    }

    /**
     * Starts with no row playing (-1). The list is kept by reference, not copied.
     */
    public JJRecordAdapter(List<SpeakingAnswer> audioItems, Context context, Integer itemLayout) {
        this.itemLayout = itemLayout;
        this.audioItems = audioItems;
        this.mContext = context;
        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
    }

    @Override
    public AudioItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioItemsViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AudioItemsViewHolder holder, final int position) {
        // A recycled holder may be rebound to the playing row. It becomes playingHolder so
        // progress goes to the visible row, and every other row gets the idle look.
        if (position == playingPosition) {
            playingHolder = holder;
            updatePlayingView();
        } else {
            updateNonPlayingView(holder);
        }
        final SpeakingAnswer mSpeakingAnswer = audioItems.get(position);
        holder.tvUserName.setText(mSpeakingAnswer.getNickName());
        holder.tvTime.setText(mSpeakingAnswer.getCreateTime());
        holder.tvLikeNum.setText(mSpeakingAnswer.getLikeNum() + "");
        // Duration is printed raw with a double quote mark after it, e.g. 15 shows as 15".
        holder.tvAudioTime.setText(mSpeakingAnswer.getDuration() + "\"");

        Double d = mSpeakingAnswer.getScore();

        // The boxed score is unboxed for the compare. A score of 0.0 hides the score block, and
        // any other score shows it, printed as a double such as 85.0.
        if (d == 0) {
            holder.llFen.setVisibility(View.GONE);
        } else {
            holder.llFen.setVisibility(View.VISIBLE);
        }

        if((mSpeakingAnswer.getUserId()+"").equals(MyCacheUtil.INSTANCE.getUserId())){
            holder.llShare.setVisibility(View.GONE);
        }else{
            holder.llShare.setVisibility(View.GONE);
        }


        holder.tvPoints.setText(d + "");

        // Glide loads the avatar scaled to fill the view with centerCrop.
        Glide.with(mContext).load(mSpeakingAnswer.getAvatar()).centerCrop().into(holder.ivUserHead);

        // Liked answers get the selected icon and highlight color; all others get the plain icon
        // and gray count.
        if (mSpeakingAnswer.isLike()) {
            holder.ivLike.setImageResource(R.mipmap.icon_inspiration_like_selected);
            holder.tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.c_00cccf));
        } else {
            holder.ivLike.setImageResource(R.mipmap.icon_speak_like);
            holder.tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
        // The listener keeps the position and answer from this bind. They stay stale if rows move
        // without a rebind.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLLItemClick != null) {
                    mLLItemClick.onLLItemClick(0, position, mSpeakingAnswer, view);
                }
            }
        });
        // llDel is null when itemLayout has no ll_del view, so the delete listener is attached
        // only where the view exists.
        if(holder.llDel!=null){
            holder.llDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLLItemClick != null) {
                        mLLItemClick.onLLItemClick(2, position, mSpeakingAnswer, view);
                    }
                }
            });
        }

        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLLItemClick != null) {
                    mLLItemClick.onLLItemClick(1, position, mSpeakingAnswer, view);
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
            // Since holder still equals playingHolder here, queued refresh messages are removed
            // too. The player itself keeps playing.
            updateNonPlayingView(playingHolder);
            playingHolder = null;
        }
    }

    /**
     * Resets a row to idle: a disabled bar at 0 and the play icon. Queued refresh messages are
     * removed only for the playing row, because those messages always write to playingHolder.
     */
    private void updateNonPlayingView(AudioItemsViewHolder holder) {
        if (holder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        holder.sbProgress.setEnabled(false);
        holder.sbProgress.setProgress(0);
        holder.ivPlayPause.setImageResource(R.mipmap.icon_speak_bigplay);
    }

    /**
     * 开始播放时更新播放视图
     */
    private void updatePlayingView() {
        // This needs both playingHolder and mediaPlayer set. While the audio loads, it returns and
        // onPrepared calls it. Max and progress are both in milliseconds, so seek bar values map
        // directly onto seekTo.
        if (!playerPrepared) {
            return;
        }
        // Max is the track length and progress the current position. For example, a 30000 ms clip
        // at 12000 ms puts the thumb at 40%.
        playingHolder.sbProgress.setMax(mediaPlayer.getDuration());
        playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.sbProgress.setEnabled(true);
        // While playing, this posts the first refresh that handleMessage keeps re-posting. When
        // paused, it drops queued refreshes and shows the play icon.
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
        // Does nothing when no player exists; otherwise it releases the player and resets the
        // playing row.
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
     * One row's views. The holder is also the play button's click listener and the seek bar's
     * listener, so each event can read its own layout position.
     */
    class AudioItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
        TextView tvUserName;
        TextView tvLikeNum;
        TextView tvTime;
        TextView tvAudioTime;
        TextView tvPoints;
        ImageView ivUserHead;
        LinearLayout llLike;
        LinearLayout llFen;
        LinearLayout llShare;
        LinearLayout llDel;
        ImageView ivPlayPause;
        ImageView ivLike;
        SeekBar sbProgress;

        AudioItemsViewHolder(View itemView) {
            super(itemView);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            llFen = (LinearLayout) itemView.findViewById(R.id.llFen);
            llDel=itemView.findViewById(R.id.ll_del);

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
            // A tap on the loaded row toggles pause and resume on the existing player. The start
            // listener fires only on resume. A tap while its audio still loads does nothing.
            if (this.getLayoutPosition() == playingPosition) {
                if (!playerPrepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                    if (mOnPlayClickLister != null) {
                        mOnPlayClickLister.onPlayStart(getLayoutPosition(), v);
                    }
                }
            } else {
                // Switching rows: the new position is recorded first, then the old row is reset
                // and the old player released before a new one is built for this row.
                playingPosition = getLayoutPosition();
                if (mediaPlayer != null) {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    mediaPlayer.release();
                }

                playingHolder = this;
                // For a null or empty URL, a toast shows and playingPosition returns to -1. The
                // next tap is then handled as a new start.
                String audio = audioItems.get(playingPosition).getUserAudio();
                if (TextUtils.isEmpty(audio)) {
                    playingPosition = -1;
                    Toast.makeText(mContext, "播放音频地址为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                startMediaPlayer(audio);
                // If setup threw, the catch in startMediaPlayer has already released the player
                // and set it to null, so no start is reported.
                if (mediaPlayer == null) {
                    return;
                }
                if (mOnPlayClickLister != null) {
                    mOnPlayClickLister.onPlayStart(getLayoutPosition(), v);
                }

            }
            // On a fresh start this returns at once, because playerPrepared is false until
            // onPrepared. On a toggle it swaps the icon and starts or stops the refresh loop.
            updatePlayingView();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The refresh loop's setProgress calls also land here with
            // fromUser false and are ignored.
            if (fromUser) {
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
            // Cleared before the new player exists, so duration reads and resume stay blocked
            // until onPrepared.
            playerPrepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioResId);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion releases the player and sets playingPosition to -1, so the next
                    // tap on the same row loads the audio again.
                    releaseMediaPlayer();
                }
            });
            // The audio loads in the background, so a slow network doesn't hold up the UI thread.
            // Once loaded, playback starts and the row shows it, unless that row was recycled.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playerPrepared = true;
                    mediaPlayer.start();
                    if (playingHolder != null) {
                        updatePlayingView();
                    }
                }
            });
            // A source that fails while loading is released as the catch below does.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // stopPlayer resets the row and position. Returning true marks the error as
                    // handled, so MediaPlayer does not then call the completion listener.
                    stopPlayer();
                    playingPosition = -1;
                    Toast.makeText(mContext, "音频播放失败", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // An exception from setDataSource or listener setup ends the same way as an error
            // during loading.
            stopPlayer();
            playingPosition = -1;
            Toast.makeText(mContext, "音频播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 释放资源
     */
    private void releaseMediaPlayer() {
        // The row is reset while playingHolder still matches, which also drops queued refreshes,
        // and only then is the player released. Callers must make sure mediaPlayer is non-null, as
        // stopPlayer does.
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

    /**
     * Called after a new row's player is created and on each resume, with the layout position and
     * the play button view. It is not called on pause.
     */
    public interface OnPlayStartLister {
        void onPlayStart(int position, View v);
    }
}
