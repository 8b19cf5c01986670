/*
 * Drives a course video through one platform MediaPlayer at a time, created by startPlay and
 * released by stopPlay, with mState moving from LOADING to PLAYING or PAUSE and back to END. The
 * screen first hands in the chapter tree (setData) and subtitles (setSubtitleModel), then starts a
 * video with playWithAuthModel or, offline, playNoNetwork. While playing, a half-second task on
 * the main thread updates the time label and subtitle list and reports progress through the
 * callback, while previous, next and replay requests go to OnNextAndLeft. The surface holder is
 * kept so that whichever comes first, the surface or a new player, the two get joined.
 */
package com.tencent.liteav.demo.superplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.demo.superplayer.download.DownloadInfo;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;
import com.tencent.liteav.demo.superplayer.http.api.GetSubtitleApi;
import com.tencent.liteav.demo.superplayer.http.api.ListSectionsApi;
import com.tencent.liteav.demo.superplayer.http.api.VideoAuthApi;
import com.tencent.liteav.demo.superplayer.model.SubtitleNodeItem;
import com.tencent.liteav.demo.superplayer.model.entity.DynamicWaterConfig;
import com.tencent.liteav.demo.superplayer.ui.view.TextSubtitleListView;
import com.tencent.liteav.demo.superplayer.ui.view.VideoListView;
import com.tencent.liteav.demo.superplayer.ui.view.VodSpeedView;
import com.tencent.liteav.demo.superplayer.ui.view.node.provider.ThirdProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The course video player: the picture (played by the platform MediaPlayer), a control bar
 * (previous, play/pause, next, speed, subtitles, chapters, download, cache list, full screen,
 * picture-in-picture) and one panel below it: the chapter tree (VideoListView, also used to pick
 * videos to download), the subtitle list (TextSubtitleListView) or the speed picker
 * (VodSpeedView). It reports playback to the screen through OnSuperPlayerViewCallback.
 */
public class SuperPlayerView extends LinearLayout {
    /**
     * Interval of the progress task in milliseconds, giving two updates a second.
     */
    private static final long TICK_MS = 500;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onUpdatePlayProgress(long playbackPositionMs, long durationMs, long availablePlaybackDurationMs);

        void onPlayEnd();

        void onError(int errorCode);

        void onShowCacheListClick();

        void onPlaying();
    }

    /**
     * Requests the view leaves to the screen: the previous and next video, and a reload when play
     * is pressed while nothing is playing or paused.
     */
    public interface OnNextAndLeft {
        void onLeftClick();

        void onNextClick();

        void onRefreshClick();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private OnSuperPlayerViewCallback mCallback;
    private OnNextAndLeft mOnNextAndLeft;
    /**
     * The only player; null before the first video, after stopPlay and after an error.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Kept so a player made after the surface exists can be attached at once; null while no
     * surface exists.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * END also covers the time before any video and after errors; LOADING lasts from startPlay
     * until the player is prepared.
     */
    private SuperPlayerDef.PlayerState mState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerDef.PlayerMode mMode = SuperPlayerDef.PlayerMode.WINDOW;
    /**
     * The chosen speed, kept across videos and applied to each new player once it is prepared.
     */
    private float mSpeed = 1f;
    /**
     * When set, a newly prepared video stays paused at its start position instead of playing.
     */
    private boolean mNeedToPause;

    private TextView mTvTitle, mTvTime, mTvSubtitle, mTvMarquee, mTvWatermark;
    private TextView mBtnPlay, mBtnSubtitle, mBtnDownload;
    private ImageView mIvPip;
    private VideoListView mVideoListView;
    private TextSubtitleListView mSubtitleListView;
    private VodSpeedView mSpeedView;
    /**
     * The download button shows only when downloads are enabled and the chapter data says download
     * addresses are in; each of the two setters rechecks both.
     */
    private boolean mEnableDownload, mDownloadReady;

    /**
     * Reposts itself every TICK_MS while the state is PLAYING and stops by itself otherwise;
     * resume starts it, and pausing, stopping and releasing remove it.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || mState != SuperPlayerDef.PlayerState.PLAYING) return;
            long position = mMediaPlayer.getCurrentPosition();
            long duration = mMediaPlayer.getDuration();
            // Positions are in milliseconds and shown in whole seconds, e.g. 90500 and 600000 show
            // as 01:30 / 10:00.
            mTvTime.setText(formatTime(position / 1000) + " / " + formatTime(duration / 1000));
            mSubtitleListView.setNewProgress(position, position, duration);
            if (mCallback != null) mCallback.onUpdatePlayProgress(position, duration, duration);
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the whole view in code: the video frame with its labels and picture-in-picture icon,
     * the scrolling control bar, and a panel that fills the remaining height with one of three
     * views visible.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        FrameLayout video = new FrameLayout(context);
        video.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Attaches a player that was created before any surface existed, e.g. one started
                // before the view was laid out.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Dropping the holder and detaching the player mean the next surface gets attached
                // again through surfaceCreated.
                mSurfaceHolder = null;
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
            }
        });
        video.addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
        mTvTitle = label(context, Gravity.TOP | Gravity.START, video);
        mTvMarquee = label(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL, video);
        mTvWatermark = label(context, Gravity.CENTER, video);
        mTvSubtitle = label(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, video);
        mTvTime = label(context, Gravity.BOTTOM | Gravity.END, video);
        // The marquee and watermark stay hidden until setMarqueeTip or setDynamicWatermarkConfig
        // fill them.
        mTvMarquee.setVisibility(GONE);
        mTvWatermark.setVisibility(GONE);
        mIvPip = new ImageView(context);
        mIvPip.setImageResource(R.drawable.iv_video_play_more);
        // Entering float mode does nothing when PictureInPictureHelper finds no permission; see
        // switchPlayMode.
        mIvPip.setOnClickListener(v -> switchPlayMode(SuperPlayerDef.PlayerMode.FLOAT));
        video.addView(mIvPip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        // The icon is only a placeholder: its word stands under it.
        TextView pipWord = label(context, Gravity.TOP | Gravity.END, video);
        pipWord.setText("小窗");
        ((FrameLayout.LayoutParams) pipWord.getLayoutParams()).topMargin = mIvPip.getDrawable().getIntrinsicHeight();
        // 200 dp converted to pixels, e.g. 600 px at density 3.
        addView(video, new LayoutParams(-1, (int) (200 * getResources().getDisplayMetrics().density)));

        LinearLayout bar = new LinearLayout(context);
        // The buttons are wider than a phone together, so the bar scrolls sideways.
        android.widget.HorizontalScrollView barScroll = new android.widget.HorizontalScrollView(context);
        barScroll.setBackgroundColor(Color.DKGRAY);
        barScroll.addView(bar);
        addView(barScroll, new LayoutParams(-1, -2));
        button(context, bar, "上一个", v -> {
            if (mOnNextAndLeft != null) mOnNextAndLeft.onLeftClick();
        });
        // The play button's text follows the state: 暂停 while playing, 播放 otherwise.
        mBtnPlay = button(context, bar, "播放", v -> togglePlay());
        button(context, bar, "下一个", v -> {
            if (mOnNextAndLeft != null) mOnNextAndLeft.onNextClick();
        });
        button(context, bar, "倍速", v -> showPanel(mSpeedView));
        mBtnSubtitle = button(context, bar, "字幕", v -> showPanel(mSubtitleListView));
        button(context, bar, "目录", v -> {
            // The chapter button always leaves download mode and the cache button below always
            // enters it, before the list shows.
            mVideoListView.setDownloadModel(false);
            showPanel(mVideoListView);
        });
        mBtnDownload = button(context, bar, "缓存", v -> {
            mVideoListView.setDownloadModel(true);
            showPanel(mVideoListView);
        });
        button(context, bar, "缓存列表", v -> {
            if (mCallback != null) mCallback.onShowCacheListClick();
        });
        button(context, bar, "全屏", v -> switchPlayMode(mMode == SuperPlayerDef.PlayerMode.FULLSCREEN
                ? SuperPlayerDef.PlayerMode.WINDOW : SuperPlayerDef.PlayerMode.FULLSCREEN));
        // Subtitles and downloads stay hidden until setEnableCaption, playNoNetwork, or
        // setEnableDownload together with setData turn them on.
        mBtnSubtitle.setVisibility(GONE);
        mBtnDownload.setVisibility(GONE);

        FrameLayout panel = new FrameLayout(context);
        // Height 0 with weight 1 lets the panel take all the height below the video and the bar.
        addView(panel, new LayoutParams(-1, 0, 1));
        mVideoListView = new VideoListView(context);
        mSubtitleListView = new TextSubtitleListView(context);
        mSpeedView = new VodSpeedView(context);
        panel.addView(mVideoListView, new FrameLayout.LayoutParams(-1, -1));
        panel.addView(mSubtitleListView, new FrameLayout.LayoutParams(-1, -1));
        panel.addView(mSpeedView, new FrameLayout.LayoutParams(-1, -1));
        // The chapter list, not in download mode, is the panel shown first.
        showPanel(mVideoListView);
        mVideoListView.setDownloadModel(false);
        // The list's own close button only leaves download mode; the list stays shown.
        mVideoListView.findViewById(R.id.iv_download_close).setOnClickListener(v -> mVideoListView.setDownloadModel(false));
        mSpeedView.setCallback(this::setSpeed);
        mSubtitleListView.setCallback(new TextSubtitleListView.Callback() {
            @Override
            public void onSeekChange(String text) {
                // The text is a time in seconds, e.g. "12.5" seeks to 12500 ms; the seek is
                // ignored while loading or ended.
                seekTo((long) (Double.parseDouble(text) * 1000));
            }

            @Override
            public void onShowText(String text) {
                mTvSubtitle.setText(text);
            }

            @Override
            public void onHideText() {
                // Hiding the subtitle text brings the chapter list back as the panel.
                showPanel(mVideoListView);
            }
        });
    }

    private static TextView label(Context context, int gravity, FrameLayout parent) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        parent.addView(textView, new FrameLayout.LayoutParams(-2, -2, gravity));
        return textView;
    }

    /**
     * The padding here is in raw pixels, not density-independent ones.
     */
    private static TextView button(Context context, LinearLayout bar, String text, OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(12, 16, 12, 16);
        button.setOnClickListener(listener);
        bar.addView(button);
        return button;
    }

    /**
     * Exactly one of the three panel views is visible afterwards when one of them is passed; any
     * other view hides all three.
     */
    private void showPanel(View panel) {
        mVideoListView.setVisibility(panel == mVideoListView ? VISIBLE : GONE);
        mSubtitleListView.setVisibility(panel == mSubtitleListView ? VISIBLE : GONE);
        mSpeedView.setVisibility(panel == mSpeedView ? VISIBLE : GONE);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    public void setOnItemClickListener(ThirdProvider.OnItemClickListener listener) {
        mVideoListView.setOnItemClickListener(listener);
    }

    public void setOnNextAndLeft(OnNextAndLeft onNextAndLeft) {
        mOnNextAndLeft = onNextAndLeft;
    }

    /** The chapter tree; the download button works once the videos' download addresses are in (downloadReady). */
    public void setData(List<BaseNode> nodes, String courseId, String classId,
                        List<ListSectionsApi.Bean.ChaptersDTO.VideosDTO> videos, boolean downloadReady) {
        mVideoListView.setData(nodes, null, null);
        mDownloadReady = downloadReady;
        mBtnDownload.setVisibility(mEnableDownload && mDownloadReady ? VISIBLE : GONE);
    }

    public void setEnableCaption(boolean enable) {
        mBtnSubtitle.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableDownload(boolean enable) {
        mEnableDownload = enable;
        mBtnDownload.setVisibility(mEnableDownload && mDownloadReady ? VISIBLE : GONE);
    }

    /** Only one quality is offered, so the quality choice stays hidden whatever is asked. */
    public void setQualityVisible(boolean visible) {
    }

    /** Groups the subtitle lines into one paragraph per minute for the subtitle list and the download. */
    public void setSubtitleModel(List<GetSubtitleApi.Bean> lines) {
        List<SubtitleNodeItem> items = new ArrayList<>();
        StringBuilder allText = new StringBuilder();
        SubtitleNodeItem item = null;
        for (GetSubtitleApi.Bean line : lines) {
            double start = Double.parseDouble(line.getStart_time_offset());
            // A new paragraph starts when the line's whole minute differs from that of the
            // paragraph's first line; e.g. lines at 5.2 s and 59.9 s share minute 0, while one at
            // 61.0 s opens minute 1. Lines are expected in start order, since a line going back to
            // an earlier minute opens yet another paragraph.
            if (item == null || (int) (start / 60) != (int) (item.startTimeItem / 60)) {
                item = new SubtitleNodeItem();
                item.startTimeItem = start;
                // The title truncates to whole seconds, e.g. 61.7 s shows as 01:01.
                item.startTimeItemTitle = formatTime((long) start);
                item.indexItem = items.size();
                // startIndex and endIndex mark the paragraph's characters in allText: with lines
                // "ab" and "cd", the first paragraph runs from 0 to 4 and the next one starts at
                // 4.
                item.startIndex = allText.length();
                item.allTextItem = "";
                items.add(item);
            }
            // Each line remembers the position of its paragraph in the list.
            line.itemIndex = item.indexItem;
            item.itemData.add(line);
            item.allTextItem += line.getContent();
            allText.append(line.getContent());
            item.endIndex = allText.length();
        }
        // The same paragraphs and joined text go to both the subtitle panel and the chapter list.
        mSubtitleListView.setData(items, allText);
        mVideoListView.setSubtitleData(items, allText);
    }

    /** Plays the video the school authorised, from startTime seconds when given. */
    public void playWithAuthModel(VideoAuthApi.Bean bean, ListSectionsApi.Bean.ChaptersDTO.VideosDTO video,
                                  String startTime, TextView tvSeekTip) {
        VideoAuthApi.Bean.VideoDTO dto = bean.getVideo();
        // An empty play address falls back to the original file address.
        String url = TextUtils.isEmpty(dto.getPlayUrl()) ? dto.getOriginal() : dto.getPlayUrl();
        long startMs = 0;
        // A null or non-numeric start time leaves startMs at 0, so the video plays from its
        // beginning; "90.5" gives 90500 ms.
        try {
            startMs = (long) (Double.parseDouble(startTime) * 1000);
        } catch (Exception ignored) {
        }
        mTvTitle.setText(video.getName());
        mVideoListView.setItemPlay(video);
        mVideoListView.setScrollTo();
        // The resume tip shows only for a positive start and hides after three seconds; e.g. 90500
        // ms reads as 01:30.
        if (startMs > 0 && tvSeekTip != null) {
            tvSeekTip.setText("已为您定位到上次观看位置 " + formatTime(startMs / 1000));
            tvSeekTip.setVisibility(VISIBLE);
            mHandler.postDelayed(() -> tvSeekTip.setVisibility(GONE), 3000);
        }
        startPlay(url, startMs);
    }

    /** Videos by cloud file id need the cloud player's licence and VOD service, which this app does not have. */
    public void playWithModelNeedLicence(SuperPlayerModel model) {
        // Nothing is played; the screen gets error code -1 and the state stays END.
        mState = SuperPlayerDef.PlayerState.END;
        if (mCallback != null) mCallback.onError(-1);
    }

    /** Plays a downloaded video from its file, with the subtitles saved with it. */
    public void playNoNetwork(DownloadInfo info) {
        mTvTitle.setText(info.getVideoName());
        // Saved subtitles are restored only when both the paragraph list JSON and the text are
        // non-empty; otherwise the caption button keeps its state.
        if (!TextUtils.isEmpty(info.getSubtitleList()) && !TextUtils.isEmpty(info.getSubtitleJson())) {
            List<SubtitleNodeItem> items = mGson.fromJson(info.getSubtitleList(), new TypeToken<List<SubtitleNodeItem>>() {
            }.getType());
            mSubtitleListView.setData(items, new StringBuilder(info.getSubtitleJson()));
            setEnableCaption(true);
        }
        // The saved progress is multiplied by 1000 into the milliseconds that startPlay seeks to.
        startPlay(info.getPlayPath(), info.getPlayProgress() * 1000);
    }

    private void startPlay(String source, long startMs) {
        // Releasing the previous player first keeps at most one MediaPlayer alive and stops its
        // progress task.
        stopPlay();
        mState = SuperPlayerDef.PlayerState.LOADING;
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            // The seek happens before playback starts, so the video opens at the saved position.
            if (startMs > 0) mp.seekTo((int) startMs);
            applySpeed();
            // With mNeedToPause set, the player stays prepared but not started; onResume or the
            // play button starts it.
            if (mNeedToPause) {
                mState = SuperPlayerDef.PlayerState.PAUSE;
                return;
            }
            resume();
            if (mCallback != null) mCallback.onPlaying();
        });
        player.setOnCompletionListener(mp -> {
            mState = SuperPlayerDef.PlayerState.END;
            mBtnPlay.setText("播放");
            if (mCallback != null) mCallback.onPlayEnd();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onPlayError(what);
            // Returning true marks the error as handled, so the platform does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(source);
            // With no surface yet, surfaceCreated attaches the player later.
            if (mSurfaceHolder != null) player.setDisplay(mSurfaceHolder);
            player.prepareAsync();
        } catch (Exception e) {
            // A bad source or a failing setup is reported like a playback error, with
            // MEDIA_ERROR_UNKNOWN.
            onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    private void onPlayError(int code) {
        // The player is released before the screen hears the code, so the state is already END
        // when onError runs.
        stopPlay();
        if (mCallback != null) mCallback.onError(code);
    }

    private void stopPlay() {
        mHandler.removeCallbacks(mTick);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mState = SuperPlayerDef.PlayerState.END;
        mBtnPlay.setText("播放");
    }

    private void togglePlay() {
        if (mState == SuperPlayerDef.PlayerState.PLAYING) {
            onPause();
        } else if (mState == SuperPlayerDef.PlayerState.PAUSE) {
            resume();
        } else if (mOnNextAndLeft != null) {
            // Pressing play while loading or ended asks the screen to reload, e.g. to replay a
            // finished video.
            mOnNextAndLeft.onRefreshClick();
        }
    }

    private void resume() {
        // Only reached with a player present: from the prepared listener and from the PAUSE state,
        // which only a live player sets.
        mMediaPlayer.start();
        mState = SuperPlayerDef.PlayerState.PLAYING;
        mBtnPlay.setText("暂停");
        // Removing before posting keeps a single progress task running.
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    private void seekTo(long positionMs) {
        // Seeks are ignored until the player is prepared and after it ends or fails.
        if (mMediaPlayer != null && mState != SuperPlayerDef.PlayerState.LOADING && mState != SuperPlayerDef.PlayerState.END) {
            mMediaPlayer.seekTo((int) positionMs);
        }
    }

    private void setSpeed(float speed) {
        mSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // After END the speed is only stored, and the next prepared player picks it up.
        if (mMediaPlayer != null && mState != SuperPlayerDef.PlayerState.END) {
            mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    public float getSpeedLevel() {
        return mSpeed;
    }

    /** The playback position in seconds, or -1 while nothing is loaded. */
    public long getProgress() {
        if (mMediaPlayer == null || mState == SuperPlayerDef.PlayerState.LOADING || mState == SuperPlayerDef.PlayerState.END) {
            return -1;
        }
        // Whole seconds, truncated: 90500 ms gives 90.
        return mMediaPlayer.getCurrentPosition() / 1000;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mMode;
    }

    /** The player has no trial-end view of its own. */
    public boolean isShowingVipView() {
        return false;
    }

    /**
     * Read only when a player finishes preparing, so a video already playing is not paused by it.
     */
    public void setNeedToPause(boolean needToPause) {
        mNeedToPause = needToPause;
    }

    public void onPause() {
        // Only a playing video pauses; in any other state the call does nothing.
        if (mState == SuperPlayerDef.PlayerState.PLAYING) {
            mHandler.removeCallbacks(mTick);
            mMediaPlayer.pause();
            mState = SuperPlayerDef.PlayerState.PAUSE;
            mBtnPlay.setText("播放");
        }
    }

    public void onResume() {
        // Also starts a video that was kept paused after preparing because of mNeedToPause.
        if (mState == SuperPlayerDef.PlayerState.PAUSE) resume();
    }

    /** The player asks for no permission of its own. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
    }

    public void resetPlayer() {
        stopPlay();
        // Clears the last shown subtitle line, which stopPlay leaves in place.
        mTvSubtitle.setText("");
    }

    public void release() {
        stopPlay();
        // Also drops pending tasks, such as the delayed hiding of the resume tip.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void showPIPIV(boolean show) {
        mIvPip.setVisibility(show ? VISIBLE : GONE);
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        // The view's context must be an activity, or this cast throws.
        Activity activity = (Activity) getContext();
        if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            // Without picture-in-picture permission the mode stays as it was and the screen is not
            // told.
            if (!PictureInPictureHelper.hasPipPermission(activity)) return;
            mMode = mode;
            activity.enterPictureInPictureMode();
            if (mCallback != null) mCallback.onStartFloatWindowPlay();
        } else if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mMode = mode;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (mCallback != null) mCallback.onStartFullScreenPlay();
        } else {
            // Going back to the window turns the screen back to portrait and tells the screen only
            // when leaving full screen; from float mode it just records the mode.
            boolean wasFullScreen = mMode == SuperPlayerDef.PlayerMode.FULLSCREEN;
            mMode = mode;
            if (wasFullScreen) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (mCallback != null) mCallback.onStopFullScreenPlay();
            }
        }
    }

    /** The copyright notice running over the video: params {"inputValue": text, "copyrightTrans": opacity 0-100}. */
    public void setMarqueeTip(String params) {
        try {
            JSONObject json = new JSONObject(params);
            mTvMarquee.setText(json.optString("inputValue"));
            // Opacity is given in percent: 60 gives alpha 0.6, and a missing value gives 0, fully
            // transparent.
            mTvMarquee.setAlpha(json.optInt("copyrightTrans") / 100f);
            mTvMarquee.setSelected(true);
            mTvMarquee.setVisibility(VISIBLE);
        } catch (Exception e) {
            // Text that is not a JSON object hides the marquee.
            mTvMarquee.setVisibility(GONE);
        }
    }

    public void setDynamicWatermarkConfig(DynamicWaterConfig config, float alpha) {
        mTvWatermark.setText(config.name + " " + config.fansId);
        // The text size is taken in pixels, not scaled points.
        mTvWatermark.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, config.textSize);
        mTvWatermark.setTextColor(config.textColor);
        mTvWatermark.setAlpha(alpha);
        mTvWatermark.setVisibility(VISIBLE);
    }

    private static String formatTime(long seconds) {
        // Minutes are not wrapped into hours: 3725 seconds gives 62:05.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
