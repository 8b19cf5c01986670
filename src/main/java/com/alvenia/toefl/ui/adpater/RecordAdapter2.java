/*
 * Lists speaking answers and plays one answer's audio at a time through a single shared
 * MediaPlayer. A tap on a row's play button runs onClick, which releases any old player and calls
 * startMediaPlayer. When the audio has loaded, onPrepared starts playback and draws the row
 * through updatePlayingView, and handleMessage then re-posts itself every 100 ms to move the seek
 * bar. On completion, error, setup failure or stopPlayer, releaseMediaPlayer resets the row, frees
 * the player and clears playingPosition. Like, share and delete taps go to an LLItemClick
 * listener.
 */
package com.alvenia.toefl.ui.adpater;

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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.alvenia.toefl.R;
import com.alvenia.toefl.network.resp.SpeakingAnswer;
import com.alvenia.toefl.utils.MyCacheUtil;

import java.util.List;

public class RecordAdapter2 extends RecyclerView.Adapter<RecordAdapter2.AudioItemsViewHolder> implements Handler.Callback {

    /**
     * Code of the self-repeating seek bar refresh; handleMessage acts only on this code, and
     * removeMessages with it ends the loop.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    private List<SpeakingAnswer> audioItems;
    /**
     * Adapter position of the row whose audio is loaded, or -1 when there is no player; onClick
     * sets it and releaseMediaPlayer puts it back to -1.
     */
    private int playingPosition;
    private MediaPlayer mediaPlayer;
    private Context mContext;
    private Handler uiUpdateHandler;
    /**
     * Holder of the playing row, whose views updatePlayingView and handleMessage write to;
     * onViewRecycled nulls it and onBindViewHolder sets it again when that row is bound.
     */
    private AudioItemsViewHolder playingHolder;
    /**
     * False while the player loads its audio, from startMediaPlayer until onPrepared. The player
     * can't start, pause or report its duration until then.
     */
    private boolean playerPrepared;
    private int itemLayout;

    private LLItemClick mLLItemClick;
    private OnPlayStartLister mOnPlayClickLister;

    /**
     * Refills the list held since construction instead of swapping the reference, then redraws
     * every row; playingPosition is kept, so whichever item now sits at that index is drawn as
     * playing.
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


    public RecordAdapter2(List<SpeakingAnswer> audioItems, Context context, Integer itemLayout) {
        this.itemLayout = itemLayout;
        this.audioItems = audioItems;
        mContext = context;
        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
    }

    @Override
    public AudioItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioItemsViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(AudioItemsViewHolder holder, int position) {
        // Holders are reused while scrolling, so whichever holder is bound at playingPosition
        // becomes playingHolder and receives the seek bar updates.
        if (position == playingPosition) {
            playingHolder = holder;
            updatePlayingView();
        } else {
            updateNonPlayingView(holder);
        }
        SpeakingAnswer mSpeakingAnswer = audioItems.get(position);
        holder.tvUserName.setText(mSpeakingAnswer.getNickName());
        holder.tvTime.setText(mSpeakingAnswer.getCreateTime());
        holder.tvLikeNum.setText(mSpeakingAnswer.getLikeNum() + "");
        holder.tvAudioTime.setText(mSpeakingAnswer.getDuration() + "'");
        Double d = mSpeakingAnswer.getScore();
        if (d == 0D) {
            holder.llFen.setVisibility(View.GONE);
        } else {
            holder.llFen.setVisibility(View.VISIBLE);
        }
        // The share box appears only on answers whose user id matches the id in MyCacheUtil; the
        // id is turned into a string for the comparison.
        if ((mSpeakingAnswer.getUserId() + "").equals(MyCacheUtil.INSTANCE.getUserId())) {
            holder.llShare.setVisibility(View.VISIBLE);
        } else {
            holder.llShare.setVisibility(View.GONE);
        }

        holder.tvPoints.setText(d + "");
        Glide.with(mContext).load(mSpeakingAnswer.getAvatar()).centerCrop().into(holder.ivUserHead);
        if (mSpeakingAnswer.isLike()) {
            holder.ivLike.setImageResource(R.mipmap.icon_inspiration_like_selected);
            holder.tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.c_00cccf));
        } else {
            holder.ivLike.setImageResource(R.mipmap.icon_speak_like);
            holder.tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }
        // position is captured when the row is bound, so the listener gets the index from the last
        // bind together with that item.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLLItemClick != null)
                    mLLItemClick.onLLItemClick(0, position, mSpeakingAnswer, v);
            }
        });
        if (null != holder.llDel) {
            holder.llDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLLItemClick != null)
                        mLLItemClick.onLLItemClick(2, position, mSpeakingAnswer, v);
                }
            });
        }
        holder.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLLItemClick != null)
                    mLLItemClick.onLLItemClick(1, position, mSpeakingAnswer, v);

            }
        });

    }


    @Override
    public int getItemCount() {
        return audioItems.size();
    }

    /**
     * When the playing row is recycled, its views are reset, which also stops the seek bar loop,
     * and the holder is dropped; the player keeps going until a bind supplies a new holder.
     */
    @Override
    public void onViewRecycled(AudioItemsViewHolder holder) {
        super.onViewRecycled(holder);
        if (playingPosition == holder.getLayoutPosition()) {
            updateNonPlayingView(playingHolder);
            playingHolder = null;
        }
    }

    /**
     * Draws a row as idle: seek bar disabled at 0, play icon, and wave animation stopped on its
     * first frame. For the playing holder it also cancels the pending refresh.
     */
    private void updateNonPlayingView(AudioItemsViewHolder holder) {
        if (holder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        holder.sbProgress.setEnabled(false);
        holder.sbProgress.setProgress(0);
        holder.ivPlayPause.setImageResource(R.mipmap.icon_speak_play);
        holder.mvoiceWaveView.pauseAnimation();
        holder.mvoiceWaveView.setProgress(0f);
    }

    /**
     * The seek bar maximum is the duration and the thumb the current position, both in
     * milliseconds. While playing it queues a refresh 100 ms later that handleMessage keeps
     * repeating; while paused it cancels it.
     */
    private void updatePlayingView() {
        // While the audio loads, this returns and onPrepared calls it.
        if (!playerPrepared) {
            return;
        }
        playingHolder.sbProgress.setMax(mediaPlayer.getDuration());
        playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.sbProgress.setEnabled(true);

        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            playingHolder.ivPlayPause.setImageResource(R.mipmap.icon_speak_play_pasue);
            playingHolder.mvoiceWaveView.playAnimation();
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.ivPlayPause.setImageResource(R.mipmap.icon_speak_play);
            playingHolder.mvoiceWaveView.pauseAnimation();
            playingHolder.mvoiceWaveView.setProgress(0f);
        }
    }

    /**
     * Releases the player and resets the playing row; with no player it does nothing.
     */
    public void stopPlayer() {
        if (null != mediaPlayer)
            releaseMediaPlayer();
    }

    /**
     * Moves the thumb and re-posts the same message 100 ms later, so the loop runs until
     * removeMessages cancels it. Returning false for other codes lets the Handler handle them
     * itself.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what != MSG_UPDATE_SEEK_BAR) {
            return false;
        }
        playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
        return true;
    }

    class AudioItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

        LottieAnimationView mvoiceWaveView;
        LinearLayout llLike, llShare, llDel, llFen;
        ImageView ivPlayPause, ivLike, ivUserHead;
        SeekBar sbProgress;
        TextView tvUserName, tvTime, tvLikeNum, tvAudioTime, tvPoints;

        AudioItemsViewHolder(View itemView) {
            super(itemView);
            mvoiceWaveView = itemView.findViewById(R.id.voiceWaveView);
            llLike = itemView.findViewById(R.id.llLike);
            llShare = itemView.findViewById(R.id.llShare);
            llFen = itemView.findViewById(R.id.llFen);
            llDel = itemView.findViewById(R.id.ll_del);
            ivPlayPause = itemView.findViewById(R.id.ivAudio);
            ivLike = itemView.findViewById(R.id.ivLike);
            ivPlayPause.setOnClickListener(this);
            sbProgress = itemView.findViewById(R.id.sbPlay);
            sbProgress.setOnSeekBarChangeListener(this);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvLikeNum = itemView.findViewById(R.id.tvLikeNum);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvAudioTime = itemView.findViewById(R.id.tvAudioTime);
            tvPoints = itemView.findViewById(R.id.tvPoints);

            ivUserHead = itemView.findViewById(R.id.ivUserHead);
        }

        @Override
        public void onClick(View v) {
            // Tapping the playing row toggles pause and resume once its audio has loaded. Tapping
            // any other row ends the old player and starts this row's audio.
            if (getLayoutPosition() == playingPosition) {
                if (!playerPrepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                    if (null != mOnPlayClickLister) {
                        mOnPlayClickLister.onPlayStart(getLayoutPosition(), v);
                    }
                }
            } else {
                // Order matters: playingPosition moves first, the old row is reset and its player
                // released, and playingHolder switches to this row before the new player is
                // created, so onPrepared draws this row.
                playingPosition = getLayoutPosition();
                if (mediaPlayer != null) {
                    if (playingHolder != null) {
                        updateNonPlayingView(playingHolder);
                    }
                    mediaPlayer.release();
                }
                playingHolder = this;
                String userAudio = audioItems.get(playingPosition).getUserAudio();
                startMediaPlayer(userAudio);
                // If setDataSource throws, the catch in startMediaPlayer releases the new player,
                // leaving mediaPlayer null and playingPosition at -1, so nothing more happens for
                // this tap.
                if (mediaPlayer == null) {
                    return;
                }
                if (null != mOnPlayClickLister) {
                    mOnPlayClickLister.onPlayStart(getLayoutPosition(), v);
                }
            }
            // Right after starting a new player this returns at once, since playerPrepared is
            // false; after a pause or resume it swaps the icon and starts or stops the refresh
            // loop.
            updatePlayingView();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The refresh loop's setProgress calls also land here with fromUser false; skipping
            // them keeps the player from seeking to where it already is.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //take no action
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //take no action
        }
    }


    /**
     * playerPrepared is cleared before the new player exists, so taps and updatePlayingView wait
     * for onPrepared.
     */
    private void startMediaPlayer(String audioResId) {
        try {
            playerPrepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioResId);
            // At the end of the clip the player is released and playingPosition returns to -1, so
            // the next tap on that row creates a new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseMediaPlayer();
                }
            });
            // The source loads in the background, so the tap returns at once. Playback starts when
            // it is ready, and a source that fails to load resets the row as the catch does.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playerPrepared = true;
                    mediaPlayer.start();
                    if (playingHolder != null)
                        updatePlayingView();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    releaseMediaPlayer();
                    // Returning true marks the error handled, so MediaPlayer does not go on to
                    // call the completion listener and run the teardown again.
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releaseMediaPlayer();
        }
    }

    /**
     * Expects mediaPlayer to be set. playerPrepared is left as it is until the next
     * startMediaPlayer clears it.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null)
            updateNonPlayingView(playingHolder);
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    public interface LLItemClick {
        /**
         * @param type 0为喜欢按钮   1为分享按钮   2为删除按钮
         */
        void onLLItemClick(int type, int position, SpeakingAnswer mSpeakingAnswer, View view);
    }


    /**
     * Called from onClick when a tap starts or resumes audio; for a new row this happens before
     * the audio has loaded, and onPrepared never calls it.
     */
    public interface OnPlayStartLister {
        void onPlayStart(int position, View view);
    }

}
