/*
 * Shows subtitle paragraphs in a RecyclerView, follows playback progress, and lets the user search
 * the text for a keyword. setData installs the paragraph list and the concatenated text, creating
 * the adapter only once. setNewProgress then marks the line now playing, reports its text through
 * Callback, and auto-scrolls unless the user has scrolled the playing row out of view. A search
 * counts matches in the concatenated text, then writes per-line match offsets into each Bean and
 * records one row index per match so the arrow buttons can step through them. Searching does
 * nothing until setData has supplied a list and an adapter.
 */
package com.tencent.liteav.demo.superplayer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.http.api.GetSubtitleApi;
import com.tencent.liteav.demo.superplayer.model.SearchResultModel;
import com.tencent.liteav.demo.superplayer.model.SubtitleNodeItem;
import com.tencent.liteav.demo.superplayer.ui.view.base.SubtitleListAdapter;
import com.tencent.liteav.demo.superplayer.ui.view.node.provider.ThirdProvider;

import java.util.ArrayList;
import java.util.List;

public class TextSubtitleListView extends RelativeLayout {

    //上下文
    private Context mContext;

    private ImageView iv_close;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mManager;

    //弹框的回调
    private Callback mCallback;

    //搜索控件
    private ImageView ivToLeft;
    private TextView tvSelectCount;
    private TextView tvAllCount;
    private ImageView ivToRight;
    private LinearLayout llSearchCount;
    private ImageView ivSearchClose;
    //没有字幕
    private RelativeLayout rl_no_content;
    //搜索的数据
    private SearchResultModel searchResultModel = new SearchResultModel();
    private EditText editText;
    private List<SubtitleNodeItem> list;//全部文本内容
    private String allText;

    ThirdProvider.OnItemClickListener onItemClickListener;

    //滚动下标
    private  int  scrollIndex=0;
    private SubtitleListAdapter adapter;
    private RelativeLayout rlToTop;
    /**
     * Cleared when the user scrolls the playing row off screen, and set again when it comes back
     * into view, when the return button is tapped, or when a line is picked; setNewProgress
     * auto-scrolls only while it is true.
     */
    private boolean canAutoScroll = true;

    //弹框的回调
    public interface Callback {
        /**
         * Receives the text passed by the adapter when the user picks a line.
         */
        void onSeekChange(String text);

        /**
         * Receives the content of the line now playing, or an empty string when no line has
         * started yet.
         */
        void onShowText(String text);

        void onHideText();

    }

    public TextSubtitleListView(Context context) {
        super(context);
        init(context);
    }

    public TextSubtitleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextSubtitleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this, so all three build the same layout and listeners.
     */
    private void  init(Context context){

        //初始化上下文
        this.mContext = context;

        //获取xml的布局
        LayoutInflater.from(context).inflate(R.layout.superplayer_subtitle_list_popup_view, this);
        //获取控件的id
        mRecyclerView = findViewById(R.id.rv_list);
        // 创建一个线性布局管理器
        mManager = new LinearLayoutManager(mContext);
        // 给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(mManager);
        //搜索关键词对应修改的位置
        ivToLeft = findViewById(R.id.iv_to_left);
        tvSelectCount = findViewById(R.id.tv_select_count);
        //搜索的数量
        tvAllCount = findViewById(R.id.tv_all_count);
        //搜索关键词对应修改的位置
        ivToRight = findViewById(R.id.iv_to_right);
        //显示搜索的信息
        llSearchCount = findViewById(R.id.ll_search_count);
        //关闭搜索的数字
        ivSearchClose = findViewById(R.id.iv_search_close);
        rlToTop = findViewById(R.id.rl_to_top);

        iv_close = findViewById(R.id.iv_close);

        rl_no_content = findViewById(R.id.rl_no_content);


        //搜索输入框
        editText = findViewById(R.id.et_search);
        //关闭搜索文字
        ivSearchClose.setOnClickListener(view -> clearSearch());
        //搜索文字点击
        ivToLeft.setOnClickListener(view -> onClickLeftOrRight(true));
        //搜索文字点击
        ivToRight.setOnClickListener(view -> onClickLeftOrRight(false));
        //返回当前播放的位置
        rlToTop.setOnClickListener(view -> {
            // Turns following back on before jumping, so later progress updates keep the playing
            // row in view.
            canAutoScroll = true;
            scrollToPosition();
        });

        //关闭按钮
        iv_close.setOnClickListener(view -> {
            if (mCallback != null) {
                mCallback.onHideText();
            }
        });

        //软键盘输入软件的监听搜索的按钮
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search; returning false for any other
            // action leaves it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                //输入的字
                String ss = editText.getText().toString();
                searchText(ss);
                return true;
            }
            return false;
        });


        //滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisible = mManager.findFirstVisibleItemPosition();
                int lastVisible = mManager.findLastVisibleItemPosition();
                // scrollIndex is the playing row; while it lies in the visible range the return
                // button is hidden and following resumes, otherwise the button appears and
                // auto-scroll stops so a manual scroll is not overridden.
                if (scrollIndex>=firstVisible&&scrollIndex<=lastVisible){
                    rlToTop.setVisibility(GONE);
                    canAutoScroll = true;
                }else{
                    rlToTop.setVisibility(VISIBLE);
                    canAutoScroll = false;
                }

            }


        });


    }


    /**
     * 匹配到当前的内容
     */
    private void scrollToPosition() {
        // Offset 0 puts the playing row at the top of the list.
        mManager.scrollToPositionWithOffset( scrollIndex,0);
    }


    /**
     * 清空当前的数据
     */
    private void clearSearch() {
        editText.setText("");
        llSearchCount.setVisibility(GONE);
        ivSearchClose.setVisibility(GONE);
        searchResultModel.arrayList.clear();
        searchResultModel.nodeList.clear();
        searchResultModel.countAll = 0;
        searchResultModel.txt = "";
        // Positions are 1-based for display, so a reset goes back to 1, not 0.
        searchResultModel.curIndex = 1;
        if (adapter!=null){
            adapter.setShowSearch(false);
        }
    }

    /**
     * 在搜索到的全部关键词之间循环切换.
     */
    private void onClickLeftOrRight(boolean isLeft) {

        // Both directions wrap around: with countAll 3, left from 1 goes to 3 and right from 3
        // goes to 1.
        if (isLeft) {
            //点击左侧的控件位置
            if (searchResultModel.curIndex <= 1) {
                searchResultModel.curIndex = searchResultModel.countAll;
            } else {
                searchResultModel.curIndex--;
            }
        } else {
            //点击右侧的控件位置
            if (searchResultModel.curIndex >= searchResultModel.countAll) {
                searchResultModel.curIndex = 1;
            } else {
                searchResultModel.curIndex++;
            }
        }
        tvSelectCount.setText(searchResultModel.curIndex+"");

        // nodeList holds one row index per match, in match order, so the 1-based curIndex maps to
        // element curIndex - 1; with matches in rows 2, 2 and 5, curIndex 3 scrolls to row 5.
        int integer = searchResultModel.nodeList.get(searchResultModel.curIndex - 1);

        //移动到关键词上
        mManager.scrollToPositionWithOffset(integer, 0);
    }

    private void searchText(String editTitle) {

        // Empty input clears the search; otherwise the search runs only once setData has supplied
        // both a list and an adapter.
        if (TextUtils.isEmpty(editTitle)) {
            clearSearch();
        } else if (list != null && adapter != null) {
            countMatches(allText, editTitle);
        }
    }

    //设置数据
    public void setData(List<SubtitleNodeItem> list,StringBuilder allTitle) {
        // Any earlier search is cleared first, and isFirstScroll makes the next progress update
        // jump to the playing row.
        clearSearch();
        isFirstScroll = true;
        this.list = list;
        allText = allTitle.toString();
        // The adapter is built once and reused; its callback forwards the picked text and turns
        // following back on, but only when a Callback has been set.
        if (adapter == null) {
            adapter = new SubtitleListAdapter(this.list);
            adapter.setCallback(text -> {
                if (mCallback != null) {
                    mCallback.onSeekChange(text);
                    rlToTop.setVisibility(GONE);
                    canAutoScroll = true;
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setList(this.list);
        }
        // An empty list shows the no-content placeholder.
        if (list.size()==0){
            rl_no_content.setVisibility(VISIBLE);
        }else {
            rl_no_content.setVisibility(GONE);
        }
    }


    /**
     * 查找关键词出现的位置
     */
    public void countMatches(String str, String toFind) {
        // Counts non-overlapping occurrences: after each hit the search resumes past the match, so
        // "aa" in "aaaa" yields offsets 0 and 2 and a count of 2.
        int length = toFind.length();
        int position = 0;
        int count = 0;
        List<Integer> arrayList = new ArrayList<>(16);
        for (; ; ) {
            position = str.indexOf(toFind, position);
            if (position == -1) {
                break;
            }
            count++;
            arrayList.add(position);
            position = position + length;
        }

        if (count > 0) {
            //显示共找到的文本
            llSearchCount.setVisibility(VISIBLE);
            //显示关闭
            ivSearchClose.setVisibility(VISIBLE);
            //显示修改对应的颜色
            adapter.setShowSearch(true);
        } else {
            llSearchCount.setVisibility(GONE);
            ivSearchClose.setVisibility(GONE);
            adapter.setShowSearch(false);
            ToastUtils.showShort("抱歉，暂未找到匹配的关键词");
        }
        // The counter always restarts at match 1 of the new count.
        tvSelectCount.setText(1+"");
        tvAllCount.setText(" / " + String.valueOf(count));


        // The offsets in allText are stored and curIndex resets to the first match before the
        // per-line highlights are rebuilt.
        searchResultModel.arrayList.clear();
        searchResultModel.arrayList.addAll(arrayList);
        searchResultModel.countAll = count;
        searchResultModel.txt = toFind;
        searchResultModel.curIndex = 1;
        showSearchText();
    }

    private  void  showSearchText(){
        // nodeList is rebuilt from scratch on every search, so row indexes from an earlier term
        // are never mixed in.
        searchResultModel.nodeList.clear();
        for (int i = 0; i < list.size(); i++) {
            SubtitleNodeItem nodeItem = list.get(i);
            //整个段落数据不包含关键词，直接重置数据
            if (!nodeItem.allTextItem.contains(searchResultModel.txt)) {
                for (int j = 0; j < nodeItem.itemData.size(); j++) {
                    GetSubtitleApi.Bean bean = nodeItem.itemData.get(j);
                    bean.searchList.clear();
                    bean.searchTxtCount = 0;
                }
            } else {
                //当前段落模块数据
                for (int j = 0; j < nodeItem.itemData.size(); j++) {
                    GetSubtitleApi.Bean bean = nodeItem.itemData.get(j);
                    String txt = bean.getContent();
                    int position = 0;
                    int count = 0;
                    List<Integer> arrayList = new ArrayList<>(16);
                    for (; ; ) {
                        // Each line is scanned on its own with the same non-overlapping rule, and
                        // every hit appends the paragraph index i, so a paragraph with three hits
                        // appears three times in nodeList.
                        position = txt.indexOf(searchResultModel.txt, position);
                        if (position == -1) {
                            break;
                        }
                        count++;
                        arrayList.add(position);
                        searchResultModel.nodeList.add(i);
                        position = position + searchResultModel.txt.length();
                    }
                    //每次数据重置
                    bean.searchList.clear();
                    if (count > 0) {
                        bean.searchList.addAll(arrayList);
                        bean.searchTxtCount = searchResultModel.txt.length();
                    } else {
                        bean.searchTxtCount = 0;
                    }
                }
            }
        }
    }

    /**
     * 设置弹框回调
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Set by setData and cleared by the first progress update, which then scrolls to the playing
     * row even while following is off.
     */
    private  boolean isFirstScroll;

    /**
     * 更新播放进度
     *
     * @param currentTime
     * @param playTime
     * @param totalTime
     */
    public void setNewProgress(long currentTime, long playTime,long totalTime) {
        // Marks only the last line, in list order, whose start offset is before currentTime, among
        // paragraphs that started before it; e.g. a paragraph starting at 10.0 s with lines at
        // 10.0, 12.5 and 15.0 s and currentTime 13000 ms picks the 12.5 s line.
        if (list != null && adapter != null) {
            //将所有的播放全部重置播放状态
            int resetI = -1;
            int resetJ = -1;
            //所有的片段
            for (int i = 0, iSize = list.size(); i < iSize; i++) {
                //第i个选项卡数据
                SubtitleNodeItem nodeItem = list.get(i);
                //第i个选项卡的开始数据
                double startTime = nodeItem.startTimeItem * 1000;//毫秒
                //是否早于当前的播放时间
                if (startTime < currentTime) {
                    //间续信息的播放
                    for (int j = 0, jSize = nodeItem.itemData.size(); j < jSize; j++) {
                        GetSubtitleApi.Bean bean = nodeItem.itemData.get(j);
                        // The offset string is read as seconds and turned into milliseconds, so
                        // "12.5" becomes 12500.0; a value Double.parseDouble cannot parse throws.
                        double start = Double.parseDouble(bean.getStart_time_offset()) * 1000;
                        // Later hits overwrite earlier ones, so the last started line in list
                        // order wins.
                        if (start < currentTime) {
                            resetI = i;
                            resetJ = j;
                        }
                        // Every flag is cleared during the scan, so only the line chosen below
                        // ends up marked.
                        bean.isSeek = false;
                    }
                }else{
                    // Paragraphs that have not started yet are walked only to clear their flags.
                    for (int j = 0, jSize = nodeItem.itemData.size(); j < jSize; j++) {
                        GetSubtitleApi.Bean bean = nodeItem.itemData.get(j);
                        bean.isSeek = false;
                    }
                }

            }

            String playText = "";
            //直接设置播放的位置.
            if (resetI != -1) {
                GetSubtitleApi.Bean bean = list.get(resetI).itemData.get(resetJ);
                bean.isSeek = true;
                // Scrolls only while following is on and the playing row has changed, so ticks on
                // the same row do not scroll again; scrollIndex is updated either way, so the
                // scroll listener and the return button target the right row.
                if (canAutoScroll&&scrollIndex!=resetI){
                    scrollIndex = resetI;
                    scrollToPosition();
                }else{
                    scrollIndex = resetI;
                }
                playText = bean.getContent();
            }
            // Sends an empty string when no line has started yet.
            if (mCallback != null) {
                mCallback.onShowText(playText);
            }
            // Hands the list to the adapter again after its isSeek flags have changed.
            adapter.setList(list);
            // Runs only on the first update after setData.
            if (isFirstScroll){
                isFirstScroll = false;
                scrollToPosition();
            }

        }
    }
}
