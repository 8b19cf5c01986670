/*
 * Shows a web page in a WebView, with an optional top bar and a confirmation dialog before
 * leaving. onCreate reads the url, title and showTop extras, builds the views, wires the back and
 * close buttons to one shared dialog whose exit action finishes the activity, then configures the
 * WebView and loads the url. MyWebChromeClient moves HTML5 full-screen video into mFrameLayout,
 * hiding the WebView and forcing landscape; orientation changes that reach onConfigurationChanged
 * toggle the window full-screen flags and the top bar. The activity registers with
 * MyActivityManager in onCreate and removes itself in onDestroy, and the WebView's pause, resume
 * and back navigation follow the activity.
 */
package com.alvenia.toefl.ui.page;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.alvenia.toefl.R;
import com.alvenia.toefl.ui.dialog.ContinueDialog;
import com.alvenia.toefl.utils.MyActivityManager;

public class FullWebViewActivity extends AppCompatActivity {

    private WebView mWebView;
    private TextView tvTitle;
    private FrameLayout mFrameLayout;
    private String URL = "";
    private String title;
    /**
     * 0 hides the top bar; any other value shows it. The extra defaults to 1 when absent.
     */
    private Integer showTop = 1;
    private LinearLayout llToobarBack;
    private RelativeLayout rlTop;

    private MyWebChromeClient mMyWebChromeClient;

    /**
     * Holds at most one custom (full-screen video) view at a time, together with its callback;
     * both are non-null only while video is full screen.
     */
    private class MyWebChromeClient extends WebChromeClient {

        // 为小视频创建的View
        private View mCustomView;
        // 为小视频创建的callback
        private CustomViewCallback mCustomViewCallback;

        // 播放小视频
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second full-screen request while one is active is turned down at once through its
            // own callback, so the first view stays in place.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;

            // The video view is placed in mFrameLayout and the WebView is hidden, so only the
            // video is visible.
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;

            // 把试频view设置成横屏并全屏
            mWebView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            // The WebView is made visible again even when no custom view is held, so a stray hide
            // call still restores the page.
            mWebView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            // Telling the callback the view is gone lets the page leave its full-screen state; the
            // fields are then cleared so the next show request is accepted.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }


    /**
     * One dialog is shared by the back and close buttons; whichever is tapped first builds it, and
     * later taps reuse it.
     */
    private ContinueDialog dlg;
    private View close;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BarUtils.setStatusBarLightMode(this,true);
        MyActivityManager.Companion.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        URL = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showTop = getIntent().getIntExtra("showTop",1);
        setContentView(R.layout.activity_webview);
        mWebView = findViewById(R.id.mWebView);
        tvTitle = findViewById(R.id.tvWebTitle);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        llToobarBack = findViewById(R.id.llToobarBack);
        rlTop = findViewById(R.id.rlTop);
        close = findViewById(R.id.close);

        if(showTop==0)
        {
            rlTop.setVisibility(View.GONE);
        }else{
            rlTop.setVisibility(View.VISIBLE);
        }
        llToobarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Of the dialog's actions, only save-or-exit does something here: it finishes the
                // activity.
                if(dlg == null){
                    dlg = new ContinueDialog.Builder(FullWebViewActivity.this,true,0).setContinueTo(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).setRedoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).setSaveOrExitClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).create();
                }
                // The isShowing check stops repeated taps from showing the same dialog twice.
                if(dlg != null && !dlg.isShowing()){
                    dlg.show();
                }
            }
        });

        // Same behaviour as the back button, working on the same dlg field.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dlg == null){
                    dlg = new ContinueDialog.Builder(FullWebViewActivity.this,true,0).setContinueTo(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).setRedoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).setSaveOrExitClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).create();
                }
                if(dlg != null && !dlg.isShowing()){
                    dlg.show();
                }
            }
        });

        // Settings and clients are applied before loadUrl so they are in force for the very first
        // load.
        initWebView();
        mWebView.loadUrl(URL);
        // Without a non-empty title extra, the title view keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与JavaScript交互，则webview必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all of
        // it.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);
        // With a wide viewport and overview mode together, a page is laid out at its own viewport
        // width and then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        //禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Only the last cache mode set counts, so pages load with LOAD_DEFAULT.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);

        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the url in this same view and returning true keeps link navigation inside
            // the WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait leaves full screen and shows the top bar; landscape goes full screen and hides
        // it, matching the orientations set by the video client.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                rlTop.setVisibility(View.VISIBLE);
            } break;

            case Configuration.ORIENTATION_LANDSCAPE: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                rlTop.setVisibility(View.GONE);
            } break;

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView with the activity halts its timers and media while the page is off
        // screen; onResume restarts them.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }
    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity only closes once the WebView has
        // nothing to go back to.
        if(mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();

        // 释放资源
        MyActivityManager.Companion.getInstance().removeAct(this);
    }
}
