/*
 * Hosts a full-screen web page inside an AgentWeb-wrapped WebView and gives that page a JavaScript
 * bridge into native live-room and video-player screens. onCreate reads the intent extras,
 * inflates the layout and binds the toolbar, then calls initWebView. initWebView attaches the
 * WebView to mFrameLayout, so the views must be bound first. It adds a timestamp to the URL and
 * turns caching off, so each open fetches fresh content. The lifecycle callbacks forward pause,
 * resume and destroy to AgentWeb. MyWebViewClient logs each load and retries failed main-frame
 * loads on network errors, at most twice per failure chain.
 */
package com.alvenia.toefl.ui.page.wxweb;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.BarUtils;
import com.alvenia.toefl.App;
import com.alvenia.toefl.R;
import com.alvenia.toefl.ui.viewmodel.MineViewModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galdalor.chatroom.chatroom.bean.TFClassConfig;
import com.galdalor.chatroom.chatroom.view.TFLiveSdkUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.tencent.liteav.demo.player.TFVideoConfig;
import com.tencent.liteav.demo.player.TFVideoSdkUtil;
import com.tencent.liteav.demo.player.view.InitCallback;
import com.tencent.liteav.demo.player.view.MiddlewareChromeClient;

import kotlin.Unit;

public class FullWebViewActivity extends AppCompatActivity {

    private static final String TAG = "FullWebViewActivity";

    /**
     * Created on the first tap of the more button and reused after that; its content view is
     * inflated again on each show.
     */
    private PopupWindow mPopupWindow;
    /**
     * Stays null until initWebView runs, which is why every lifecycle override checks it before
     * forwarding.
     */
    private AgentWeb mAgentWeb;
    private FrameLayout mFrameLayout;
    private LinearLayout llToobarBack;
    private TextView tvTitle;
    private RelativeLayout rlTop;
    private View iv_more;
    /**
     * Both come from intent extras, with defaults of 1 for showTop and 0 for showMore; a value of
     * 0 hides the view and any other value shows it.
     */
    private Integer showTop = 1;
    private Integer showMore = 0;
    private String title;

    /**
     * Holds the raw "url" extra. getStringExtra returns null when the extra is absent, and
     * appendRandomParams then passes that null through unchanged.
     */
    private String URL = "";
    //当前加载的URL（带随机参数）
    private String mNowUrl;
    private MineViewModel mViewModel;
    /**
     * These are overwritten from the extras in onCreate and may become null. goNativeVideoPlayer
     * passes them to getWxAccessToken2 when no WeChat token response is cached.
     */
    private String token = "";
    private String phone = "";
    private String fromLs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);

        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(MineViewModel.class);

        Log.d(TAG, "========== FullWebViewActivity onCreate 开始 ==========");

        token = getIntent().getStringExtra("token");
        phone = getIntent().getStringExtra("phone");
        fromLs = getIntent().getStringExtra("fromLs");
        URL = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showTop = getIntent().getIntExtra("showTop",1);
        showMore = getIntent().getIntExtra("showMore",0);

        // The layout must be set before the findViewById calls below; otherwise they return null.
        setContentView(R.layout.activity_webview_wx);

        tvTitle  = findViewById(R.id.tvWebTitle);
        mFrameLayout = findViewById(R.id.mFrameLayout);
        llToobarBack = findViewById(R.id.llToobarBack);
        rlTop = findViewById(R.id.rlTop);
        iv_more = findViewById(R.id.iv_more_add);

        // Only 0 hides the button; any other extra value, such as 2, shows it.
        if(showMore == 0){
            iv_more.setVisibility(View.GONE);
        }else{
            iv_more.setVisibility(View.VISIBLE);
        }

        if(showTop == 0){
            rlTop.setVisibility(View.GONE);
            Log.d(TAG, "顶部工具栏: 隐藏");
        }else{
            rlTop.setVisibility(View.VISIBLE);
            Log.d(TAG, "顶部工具栏: 显示");
        }
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPop(view);
            }
        });
        llToobarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "用户点击返回按钮");
                finish();
            }
        });

        Log.d(TAG, "开始初始化 WebView...");
        // Must run after mFrameLayout is bound, because AgentWeb uses it as the parent of the
        // WebView.
        initWebView();

        // When the extra is null or empty, the title text from the layout is left as it is.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            Log.d(TAG, "设置页面标题: " + title);
        }
        Log.d(TAG, "========== FullWebViewActivity onCreate 完成 ==========");
    }

    /**
     * URL参数拼接工具方法
     * @param url 原始URL
     * @param key 参数名
     * @param value 参数值
     * @return 拼接后的URL
     */
    public static String appendParam(String url, String key, String value) {
        // A null argument returns the input URL as it is. Key and value are joined exactly as
        // given, e.g. ("a?x=1","k","v") gives "a?x=1&k=v" and ("a","k","v") gives "a?k=v".
        if (url == null || key == null || value == null) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&" + key + "=" + value;
        } else {
            return url + "?" + key + "=" + value;
        }
    }

    /**
     * 为URL添加随机参数，避免缓存
     * 如: https://example.com/page → https://example.com/page?random=1234567890
     * 或: https://example.com/page#/xxx → https://example.com/page?random=1234567890/#/xxx
     * @param url 原始URL
     * @return 带随机参数的URL
     */
    public static String appendRandomParams(String url) {
        // Null and empty input come back unchanged, so no "?random=" is ever added to a blank URL.
        if (url == null || url.isEmpty()) {
            return url;
        }
        // Uses the current time in milliseconds, so calls made at different milliseconds produce
        // different query strings.
        String randomValue = String.valueOf(System.currentTimeMillis());

        // 查找hash部分的索引
        int hashIndex = url.indexOf('#');

        // The split happens only at the first '#'. Example: "h/p?a=1#/x" splits into base
        // "h/p?a=1" and hash "#/x", which gives "h/p?a=1&random=T#/x".
        if (hashIndex != -1) {
            // URL包含hash，需要在hash之前插入random参数
            String baseUrl = url.substring(0, hashIndex);
            String hashPart = url.substring(hashIndex);

            // 在baseUrl中添加random参数
            if (baseUrl.contains("?")) {
                baseUrl = baseUrl + "&random=" + randomValue;
            } else {
                baseUrl = baseUrl + "?random=" + randomValue;
            }
            String ts = baseUrl + hashPart;
            // Every "#/" in the joined string gets a "/" in front, turning the example into
            // "h/p?a=1&random=T/#/x". A fragment that does not start with "/", such as "#top", is
            // left as it is.
            return ts.replace("#/","/#/");

        } else {

            // URL不包含hash，直接添加到末尾
            if (url.contains("?")) {
                return url + "&random=" + randomValue;
            } else {
                return url + "?random=" + randomValue;
            }

        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        Log.d(TAG, "========== FullWebViewActivity initWebView 开始 ==========");

        Log.d(TAG, "已清空 WebStorage");

        // 为URL添加随机参数，避免缓存
        mNowUrl = appendRandomParams(URL);
        Log.d(TAG, "初始URL: " + URL);
        Log.d(TAG, "最终URL(带随机数): " + mNowUrl);

        Log.d(TAG, "开始创建 AgentWeb 实例...");
        // ready() builds the WebView but loads nothing until go() at the end of this method, so
        // all the settings below take effect before the first request. Pages reach
        // JsInteractionInterface through the name "androids", e.g.
        // window.androids.goNativeChatroom(url).
        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(this) // 1.指定父容器为FrameLayout
                .setAgentWebParent(mFrameLayout, new LinearLayout.LayoutParams(-1, -1)) // 2. 传入宽高
                .useDefaultIndicator() // 3. 使用内置进度条
                .setWebViewClient(new MyWebViewClient()) // 4.指定客户端特殊处理
                .useMiddlewareWebChrome(new MiddlewareChromeClient())
                .addJavascriptInterface("androids", new JsInteractionInterface()) // 5.设置js接口
                .createAgentWeb() // 6.创建AgentWeb
                .ready();

        mAgentWeb = preAgentWeb.get(); // 7.获取AgentWeb实例
        Log.d(TAG, "AgentWeb 实例创建完成");


        // The WebView and its settings are fetched from AgentWeb so they can be changed after
        // creation.
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();

        // ---- 性能跟加速 ----
        // 清空 WebView 缓存，确保加载最新内容
        webView.clearCache(true);
        Log.d(TAG, "已清空 WebView 缓存");

        // 设置缓存模式为不使用缓存，每次都重新加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        Log.d(TAG, "缓存模式: LOAD_NO_CACHE");

        // 允许硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Log.d(TAG, "硬件加速: 已启用");

        // 设置渲染优先级为高优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        Log.d(TAG, "渲染优先级: HIGH");

        // ---- 基本设置 ----
        // 允许JavaScript执行
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 其他常用设置
        webSettings.setSavePassword(false); // 不保存密码
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setLoadWithOverviewMode(true);

        // 启用DOM Storage API（localStorage/sessionStorage）
        webSettings.setDomStorageEnabled(true);

        // 自适应屏幕
        webSettings.setUseWideViewPort(true);

        Log.d(TAG, "WebSettings 配置完成: JavaScript已启用, DomStorage已启用");

        // 安全设置：移除不安全的依赖接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        Log.d(TAG, "已移除不安全的 JavaScript 接口");

        // 混合内容兼容模式（https中可加载http图片等被动资源，不加载http脚本）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        Log.d(TAG, "混合内容模式: COMPATIBILITY_MODE");

        // 设置UserAgent，用于标识应用
        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + " NuoShanApp/1.0");
        Log.d(TAG, "UserAgent: " + webSettings.getUserAgentString());

        Log.d(TAG, "========== 准备加载 URL ==========");
        Log.d(TAG, "目标URL: " + mNowUrl);

        // This is the first real load. Its events arrive at MyWebViewClient, which compares the
        // loaded URLs with mNowUrl in its logs.
        preAgentWeb.go(mNowUrl);

        Log.d(TAG, "========== preAgentWeb.go() 调用完成 ==========");
    }

    /**
     * 屏幕旋转处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to full screen and hides the toolbar; portrait leaves full screen and
        // makes the toolbar visible. Other orientation values change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                rlTop.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横屏时切换为全屏并隐藏顶部工具栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                rlTop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "========== FullWebViewActivity onPause ==========");
        // Forwards the pause to AgentWeb so the embedded WebView is paused along with the
        // activity.
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    /**
     * Returns quietly if the WebView was never created. Stopping first drops any load in progress
     * before the current page is requested again.
     */
    public void refreshWeb() {
        if (mAgentWeb == null) {
            return;
        }
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        webView.stopLoading(); // 停止当前加载
        webView.reload(); // 刷新页面
    }

    /**
     * Called from the more button with that button as the popup's anchor. Each call inflates a new
     * pop_add2 view and sets a new click listener on it.
     */
    private void showAddPop(View iv) {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(FullWebViewActivity.this);
        }
        // 加载布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.pop_add2, null);
        // 设置PopupWindow内容视图
        mPopupWindow.setContentView(view);

        // 设置宽高
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置进出动画
        mPopupWindow.setAnimationStyle(R.style.pop_add);

        // 设置可获取焦点
        mPopupWindow.setFocusable(true);
        // 设置可点击
        mPopupWindow.setTouchable(true);
        // 设置点击外部可消失
        mPopupWindow.setOutsideTouchable(true);

        // 计算偏移量（dp转px）
        int xOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -60,  // 向左偏移60dp（负数向左，正数向右）
                getResources().getDisplayMetrics()
        );
        // A dp value of 0 converts to 0px, so the popup sits directly below the anchor.
        int yOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0,    // 向上/向下偏移
                getResources().getDisplayMetrics()
        );
        // 显示PopupWindow（添加偏移量实现向左偏移）
        mPopupWindow.showAsDropDown(iv, xOffset, yOffset);
        // 获取PopupWindow中的控件并设置点击事件
        LinearLayout llBCSetting = view.findViewById(R.id.ll_bcsetting);
        // Dismisses the popup before reloading, so the menu is gone when the page refreshes.
        llBCSetting.setOnClickListener(v -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss(); // 关闭弹窗
            }
            // 刷新页面
            refreshWeb();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "========== FullWebViewActivity onResume ==========");
        if (null != mAgentWeb) {
            // Forwards the resume to AgentWeb so the WebView started paused in onPause runs again.
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "========== FullWebViewActivity onBackPressed ==========");
        // AgentWeb.back() returns true when it consumed the press, such as by stepping back in the
        // WebView history; only when it returns false does the activity handle back and finish.
        if (null != mAgentWeb && mAgentWeb.back()) {
            Log.d(TAG, "WebView 返回上一页");
            return;
        }
        Log.d(TAG, "Activity 退出");
        super.onBackPressed();
    }

    /**
     * Bridge object exposed as "androids". WebView calls these methods on its own background
     * thread, not the UI thread, which is why some of them post work with runOnUiThread.
     */
    public class JsInteractionInterface {

        @JavascriptInterface
        public void goInteractionChatroom(String interact_id,String token) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TFClassConfig tfClassConfig = new TFClassConfig.Builder()
                            .token(token)
                            .roomId(interact_id)
                            .build();
                    TFLiveSdkUtil.getInstance().interRoomWithId(FullWebViewActivity.this, tfClassConfig);
                }
            });
        }


        // 这个类里可以定义供JavaScript调用的方法
        @JavascriptInterface //一定要使用这个注解，否则无法供JavaScript调用
        public void goNativeChatroom(String url) {
            // 从传入链接中解析房间号和token，进入直播间
            String chatRoomUrl = "收到H5回调！ interact_id: " + url;
            Uri uri = Uri.parse(url);
            String roomId = uri.getQueryParameter("ds_id");
            String token = uri.getQueryParameter("token");

            TFClassConfig tfClassConfig = new TFClassConfig.Builder()
                    .token(token)
                    .roomId(roomId)
                    .build();
            TFLiveSdkUtil.getInstance().interRoomWithId(FullWebViewActivity.this, tfClassConfig);

        }

        @JavascriptInterface
        public void goNativeVideoPlayer(String jsonString) {
            if (App.instance.getWxGetWxTokenResp() == null) {
                mViewModel.getWxAccessToken2(token, phone, wxLoginResp-> {
                    TFVideoSdkUtil.getInstance().initUserInfo(FullWebViewActivity.this, wxLoginResp.getData().getToken(), new InitCallback() {
                        @Override
                        public void onSuccess(String res) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startVideo(jsonString);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });

                    // The view model callback is a Kotlin function type that returns Unit, so the
                    // Java lambda has to return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
            }else {
                // The cached path checks getWxGetWxTokenResp but uses getWxLoginToken as the SDK
                // token.
                TFVideoSdkUtil.getInstance().initUserInfo(FullWebViewActivity.this, App.instance.getWxLoginToken(), new InitCallback() {
                    @Override
                    public void onSuccess(String res) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startVideo(jsonString);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
        }
    }

    /**
     * The JSON must be an object that holds all five numeric keys, spelled exactly as written
     * here, including "video_Id". A missing key makes get return null, and the next call throws; a
     * value that is not a number also throws. Example:
     * {"class_id":1,"video_Id":2,"course_id":3,"chapter_id":4,"view_time":30} gives videoId "2"
     * and seekTime "30".
     */
    private void startVideo(String jsonString) {
        // 解析JSON
        JsonObject jsonObject = JsonParser.parseString(jsonString).getAsJsonObject();
        long classId = jsonObject.get("class_id").getAsLong();
        long sectionId = jsonObject.get("video_Id").getAsLong();
        long courseId = jsonObject.get("course_id").getAsLong();
        long chapterId = jsonObject.get("chapter_id").getAsLong();
        long waitTime = jsonObject.get("view_time").getAsLong();

        // The builder takes strings, so each parsed long is turned back into its decimal text.
        TFVideoConfig tfVideoConfig = new TFVideoConfig.Builder()
                .courseId(String.valueOf(courseId))
                .classId(String.valueOf(classId))
                .chapterId(String.valueOf(chapterId))
                .videoId(String.valueOf(sectionId))
                .seekTime(""+waitTime)
                .build();
        TFVideoSdkUtil.getInstance().startVideoPlayActivity(FullWebViewActivity.this, tfVideoConfig);
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "========== FullWebViewActivity onDestroy 开始 ==========");
        super.onDestroy();
        if (null != mAgentWeb) {
            // Lets AgentWeb tear down its WebView.
            mAgentWeb.getWebLifeCycle().onDestroy();
            Log.d(TAG, "AgentWeb 已销毁");
        }
        Log.d(TAG, "========== FullWebViewActivity onDestroy 完成 ==========");

        // Dismisses a popup that is still open, since it is tied to this activity's window.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss(); // 关闭弹窗
        }
    }

    /**
     * Webview状态监听
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Used only to number the load messages in the logs.
         */
        private int pageLoadCount = 0;
        private int errorRetryCount = 0;
        private static final int MAX_RETRY = 2;
        /**
         * Set just before a delayed retry so that onPageStarted keeps errorRetryCount for that
         * reload and does not reset it.
         */
        private boolean retrying = false;
        /**
         * Set by a main-frame error and cleared when the next page starts, so onPageFinished can
         * tell a failed load from a successful one.
         */
        private boolean loadFailed = false;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Errors from sub-resources such as images or scripts are ignored here; only a failed
            // top-level document can trigger a retry.
            if (request.isForMainFrame()) {
                int errorCode = error.getErrorCode();
                String description = error.getDescription().toString();

                Log.e(TAG, "========== WebView 主框架加载错误 ==========");
                Log.e(TAG, "错误码: " + errorCode);
                Log.e(TAG, "错误描述: " + description);
                Log.e(TAG, "请求URL: " + request.getUrl());
                loadFailed = true;

                // 只对特定错误进行重试
                if (shouldRetry(errorCode) && errorRetryCount < MAX_RETRY) {
                    errorRetryCount++;
                    Log.d(TAG, "尝试重新加载,第" + errorRetryCount + "次");
                    retrying = true;

                    // 延迟重试
                    view.postDelayed(() -> {
                        if (view != null && !TextUtils.isEmpty(mNowUrl)) {
                            view.reload();
                        }
                    }, 1000);
                } else {
                    // 重置重试计数器
                    errorRetryCount = 0;
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // HTTP status errors are only logged; they never count toward retries, even for the
            // main frame.
            if (request.isForMainFrame()) {
                Log.e(TAG, "========== WebView HTTP 错误 ==========");
                Log.e(TAG, "状态码: " + errorResponse.getStatusCode());
                Log.e(TAG, "请求URL: " + request.getUrl());
            } else {
                // 子资源错误只记录
                Log.w(TAG, "资源HTTP错误 [" + errorResponse.getStatusCode() + "]: " + request.getUrl());
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // 记录请求但不修改
            if (request.isForMainFrame()) {
                Log.d(TAG, "拦截请求检查: " + request.getUrl());
            }
            // The request is only logged; the superclass's result decides how it is served.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            Log.w(TAG, "========== SSL证书错误 ==========");
            Log.w(TAG, "错误信息: " + error.toString());
            Log.w(TAG, "URL: " + error.getUrl());
            // 证书无效时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String targetUrl = request.getUrl().toString();
            Log.d(TAG, "========== shouldOverrideUrlLoading ==========");
            Log.d(TAG, "目标URL: " + targetUrl);
            Log.d(TAG, "当前URL: " + view.getUrl());
            Log.d(TAG, "是否主框架: " + request.isForMainFrame());
            Log.d(TAG, "请求方法: " + request.getMethod());

            // 允许正常加载所有URL
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoadCount++;
            Log.d(TAG, "========================================");
            Log.d(TAG, "========== 页面开始加载 (第" + pageLoadCount + "次) ==========");
            Log.d(TAG, "URL: " + url);
            Log.d(TAG, "初始URL: " + mNowUrl);
            Log.d(TAG, "是否为初始URL: " + url.equals(mNowUrl));
            Log.d(TAG, "========================================");
            // A fresh page start clears the failure flag. The count is kept only when this start
            // is a retry triggered by onReceivedError.
            loadFailed = false;
            // 非重试加载时重置错误计数器
            if (!retrying) {
                errorRetryCount = 0;
            }
            retrying = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "========================================");
            Log.d(TAG, "========== 页面加载完成 (第" + pageLoadCount + "次) ==========");
            Log.d(TAG, "完成URL: " + url);
            Log.d(TAG, "初始URL: " + mNowUrl);
            Log.d(TAG, "是否为初始URL: " + url.equals(mNowUrl));
            Log.d(TAG, "页面标题: " + view.getTitle());
            Log.d(TAG, "========================================");
            // 成功加载后重置错误计数器
            if (!loadFailed) {
                errorRetryCount = 0;
            }
        }

        /**
         * 判断是否应该重试
         */
        private boolean shouldRetry(int errorCode) {
            // 只对网络相关错误重试
            switch (errorCode) {
                // The error codes resolve through the superclass. Only these timeout, connection,
                // host lookup and I/O failures are retried; every other code, such as a bad URL,
                // is not retried.
                case ERROR_TIMEOUT:
                case ERROR_CONNECT:
                case ERROR_HOST_LOOKUP:
                case ERROR_IO:
                    return true;
                default:
                    return false;
            }
        }
    }

}
