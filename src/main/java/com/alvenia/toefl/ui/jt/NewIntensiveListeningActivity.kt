/*
 * Runs a sentence-by-sentence listening screen with two swipeable pages: a listening list and a
 * follow-read list. Both lists are built from the sentence list that IntensiveListeningViewModel
 * holds. Intent extras choose the material, and loadList fetches it each time the connectivity
 * LiveData emits. The view model's currentPosition, refreshList and mediaButtonRes LiveData then
 * reach both page adapters, which mostly repaint single rows through payloads instead of full
 * rebinds. On the follow-read page a speech evaluator scores each recording, updateTextView turns
 * the XML result into word colours, and a main-looper handler sends that result back as a row
 * payload. Long-pressing a shown English word opens a Compose bottom sheet driven by the state
 * fields below.
 */
package com.alvenia.toefl.ui.jt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.ScoreColorBean
import com.alvenia.toefl.bean.jijing.ChildrenBean
import com.alvenia.toefl.bean.xmlbean.XmlResultBean
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.customizeView.ListenTextView
import com.alvenia.toefl.ui.dialog.FollowDialog
import com.alvenia.toefl.ui.page.GeManBottomDlg
import com.alvenia.toefl.ui.view.CustomLayout
import com.alvenia.toefl.ui.view.FollowReadItem
import com.alvenia.toefl.ui.viewmodel.IntensiveListeningViewModel
import com.alvenia.toefl.ui.viewmodel.IntensiveListeningViewModel.NowPlayingMetadata
import com.alvenia.toefl.ui.viewmodel.Interval
import com.alvenia.toefl.ui.viewmodel.PlayMode
import com.alvenia.toefl.ui.viewmodel.Score
import com.alvenia.toefl.ui.viewmodel.Speed
import com.alvenia.toefl.ui.viewmodel.XlxViewModel
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.expendTouchArea
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.ext.InjectorUtils
import com.alvenia.toefl.words.bean.BWordBean
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayoutMediator
import com.iflytek.cloud.SpeechEvaluator
import com.permissionx.guolindev.PermissionX
import com.thoughtworks.xstream.XStream
import com.thoughtworks.xstream.io.xml.MXParserDriver
import com.thoughtworks.xstream.io.naming.NoNameCoder

/**
 * All adapters below are inner classes, so they read viewModel, exoPlay, view and the lookup state
 * of this activity directly rather than receiving them as arguments.
 */
class NewIntensiveListeningActivity : BaseActivity() {
    
    /**
     * Read from the "mChildrenBean" extra in initView; stays null when the extra is absent.
     */
    var mChildrenBean: ChildrenBean? = null
    /**
     * Built on first access. layoutView hands this instance to BaseActivity, and every listener in
     * initLister reaches into its children, so they all depend on lazy returning the same object
     * each time.
     */
    val view by lazy {
        NewIntensiveListeningView(this)
    }

    /**
     * Built through the InjectorUtils factory and scoped by viewModels. The list, position and
     * play mode it holds therefore outlive configuration changes of this activity.
     */
    val viewModel by viewModels<IntensiveListeningViewModel> {
        InjectorUtils.provideNowPlayingFragmentViewModel(this)
    }
    /**
     * In this class this player is only used for the learner's own recordings, while the main
     * controls call viewModel. Its STATE_ENDED event redraws the follow-read record button, and
     * onDestroy releases it.
     */
    val exoPlay by lazy {
        ExoPlayer.Builder(this).build()
    }
    val wxUtil by lazy {
        WXUtil(this)
    }
    /**
     * Tip dialog created once on first tap of tipIcon and reused for every later tap.
     */
    val dialog by lazy {
        FollowDialog.Builder(this).create()
    }

    /**
     * Compose state for the word-lookup sheet. showWordSheet draws it, wordLoading or a null
     * wordBean keeps the spinner up, and selectedWord is the headword shown. Because these are
     * mutableStateOf, writes from the plain View long-press listeners recompose the ComposeView
     * without any other wiring.
     */
    var showWordSheet by mutableStateOf(false)
    var selectedWord by mutableStateOf("")
    var wordLoading by mutableStateOf(false)
    var wordBean by mutableStateOf<BWordBean?>(null)
    /**
     * Supplies findByWord for the long-press lookups; obtained with the default factory, unlike
     * viewModel.
     */
    val xlxViewModel by viewModels<XlxViewModel>()

    /**
     * BaseActivity uses this view as the content; initView later lays the Compose overlay on top
     * of it.
     */
    override fun layoutView() = view

    override fun initView(savedInstanceState: Bundle?) {
        // 创建 ComposeView 容器
        val composeView = ComposeView(this)

        // 设置 Compose 内容
        composeView.setContent {

            // 渲染查词弹窗
            if (showWordSheet) {
                // The sheet state skips the half-expanded stop, so the sheet opens fully. The
                // lambda that follows clears all four lookup fields, so a closed sheet leaves no
                // word, bean or loading flag behind.
                GeManBottomDlg(
                    rememberModalBottomSheetState(skipPartiallyExpanded = true),
                    {
                        showWordSheet = false
                        wordLoading = false
                        wordBean = null
                        selectedWord = ""
                    },
                    Color.White
                ) {
                    // The spinner shows both while the lookup runs and while wordBean is still
                    // null. Explanations render only once a bean has arrived and loading has been
                    // cleared.
                    if (wordLoading) {
                        GMLoadingCircle(color = Color(0xFF21D485))
                    } else {
                        // Copied to a local so the null check smart-casts. Kotlin does not
                        // smart-cast a delegated state property, and its value could change
                        // between two reads.
                        val target = wordBean
                        if (target == null) {
                            GMLoadingCircle(color = Color(0xFF21D485))
                        } else {
                            // Falls back to the bean's own wordHead when selectedWord is blank.
                            GMOnlineWordExplains(
                                word = selectedWord.ifBlank { target.wordHead },
                                explains = target.extractDictionaryExplanations(),
                                phrases = target.extractDictionaryPhrases(),
                                thesaurusGroups = target.extractDictionarySimilarWords(),
                            )
                        }
                    }
                }
            }
        }

        // 将 ComposeView 添加到布局容器
        addContentView(
            composeView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        
        // Extras pick the material: SequenceId defaults to 0 and Type to 1 when absent. loadList
        // runs inside the isConnected observer, so it fires for every value that LiveData
        // delivers, reloading the list each time.
        val dbid = intent.getIntExtra("SequenceId", 0)
        mChildrenBean = intent.getParcelableExtra<ChildrenBean>("mChildrenBean")
        val type = intent.getIntExtra("Type", 1)
        viewModel.isConnected().observe(this) {
            viewModel.loadList(dbid, type, this)
        }
        // Only a true value shows emptyView; false or null hides it.
        viewModel.isEmpty().observe(this) { 
            view.emptyView.visibility = if (it == true) View.VISIBLE else View.GONE
        }
    }
    
    /**
     * Every observer here uses the activity as lifecycle owner, so deliveries stop when the
     * activity is destroyed.
     */
    override fun initLister() {
        view.tipIcon.setOnClickListener { 
            dialog.show()
        }
        // The scroll listener is set inside also, before the adapter reaches the pager, because
        // onBindViewHolder reads the lateinit scrollListener. Inner lists report RecyclerView
        // states: 0 (idle) restores floatCircle, 1 (dragging) hides it, and 2 (settling) leaves it
        // as it is.
        view.viewPager.adapter = ViewPagerAdapter().also { 
            it.setMyScrollListener( object  : MyScrollListener{
                override fun scrollState(state: Int) {
                    if (state == 0) {
                        view.floatCircle.restore()
                    } else if (state == 1) {
                        view.floatCircle.hide()
                    }
                }

            })
        }
        // While the pager reports a drag, isUserInputEnabled is set false; any other state (idle
        // or settling) turns input back on.
        view.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                view.viewPager.isUserInputEnabled = state != ViewPager2.SCROLL_STATE_DRAGGING
                
            }
        })
        // Titles come from tabList by position, so its order must match page 0 (listening) and
        // page 1 (follow-read).
        TabLayoutMediator(view.tab, view.viewPager) { tab, position ->
            tab.text = tabList[position]
        }.attach()

         view.controller.play.setOnClickListener { 
             viewModel.play()
         }
        
        view.controller.next.setOnClickListener { 
            viewModel.next()
        }
        
        view.controller.previous.setOnClickListener { 
            viewModel.previous()
        }
        
        view.back.setOnClickListener { 
            finish()
        }

        // The floating circle opens the string dialog; its icon follows dialogString.iconRes
        // through the observer below.
        view.floatCircle.setOnClickListener {
            view.controller.showString()
        }

        view.controller.dialogString.iconRes.observe(this) {
            view.floatCircle.icon.setImageResource(it)            
        }

        // Progress is kept in whole seconds: releasing the thumb at 83 seeks to 83 * 1000 = 83000
        // ms. Only the release is acted on, so dragging does not issue a seek for every step.
        view.controller.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.seekTo(seekBar.progress * 1000L)
            }

        })
        // canClick gates repeat taps and the toast. It starts true. A tap flips it to false and
        // calls collectListen, and the next true value toasts only while canClick is still false,
        // that is, after a tap. Any value then resets canClick to true, so the value delivered on
        // opening never toasts.
        viewModel.collected.observe(this) {
            if (it) {
                view.collectIcon.setImageResource(R.mipmap.icon_spaeking_collect_selectde)
                if(!canClick){
                    ToastUtils.showShort("收藏成功，请到【个人中心】查看")
                }
            } else {
                view.collectIcon.setImageResource(R.mipmap.icon_spaeking_collect)
            }
            canClick=true
        }

        view.collectIcon.setOnClickListener {
            if (canClick){
                canClick=!canClick
                viewModel.collectListen()
            }
        }

        viewModel.mediaButtonRes.observe(this) {
            view.controller.play.setImageResource(it)
        }

        // Position arrives in milliseconds: 83500 is formatted by timestampToMSS and sets progress
        // to 83500 / 1000 = 83. That matches the seconds scale used when seeking.
        viewModel.mediaPosition.observe(this) { 
            view.controller.currentPosition.text =
                NowPlayingMetadata.timestampToMSS(this, it)
            view.controller.progress.progress = (it / 1000).toInt()
        }

        // Duration text and bar maximum both come from the metadata value. durationProgress is
        // compared against the seconds-valued progress.
        viewModel.mediaMetadata.observe(this) { 
            view.controller.duration.text = it.duration
            view.controller.progress.max = it.durationProgress
        }

        // Posted to the dialogSetting view, so bindDialog and the playMode observer run from the
        // message queue once that view is attached, not during initLister itself.
        view.controller.dialogSetting.post { 
            bindDialog()
            // MODE_2 enables the interval and repeat-count groups. MODE_3 and MODE_4 disable them
            // and show the hint views. Any other mode leaves the groups as they were.
            viewModel.playMode.observe(this) {
                when (it) {
                    PlayMode.MODE_2 -> {
                        view.controller.dialogSetting.interval.enableRadioGroup()
                        view.controller.dialogSetting.circulateTimes.enableRadioGroup()
                    }

                    PlayMode.MODE_3 -> {
                        view.controller.dialogSetting.interval.disableRadioGroup()
                        view.controller.dialogSetting.circulateTimes.disableRadioGroup()
                    }

                    PlayMode.MODE_4 -> {
                        view.controller.dialogSetting.interval.disableRadioGroup()
                        view.controller.dialogSetting.circulateTimes.disableRadioGroup()
                    }

                    else -> {}
                }
            }
        }
        // Every refresh resets the header to 1 over the list size, e.g. "1/35" for 35 sentences,
        // whatever currentPosition holds.
        viewModel.refreshList.observe(this) { 
            view.progress.text = "1/"+viewModel.list.size
        }

        // The mode icon chooses the page. ic_jingting jumps to page 0 and shows the progress text;
        // any other icon jumps to page 1 and hides it. Passing false skips the smooth scroll.
        view.controller.dialogMode.mode.observe(this) {
            when (it) {
                R.mipmap.ic_jingting -> {
                    view.viewPager.setCurrentItem(0, false)
                    view.title.text = "精听模式"
                    view.progress.visibility = View.VISIBLE
                }

                else -> {
                    view.viewPager.setCurrentItem(1, false)
                    view.title.text = "跟读模式"
                    view.progress.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Callback through which both inner lists pass their RecyclerView scroll state up to the
     * activity.
     */
    interface MyScrollListener {
        fun scrollState(state: Int)
    }
    /**
     * Fixed two-page adapter for the ViewPager2. Position doubles as view type, so page 0 is
     * always a bare RecyclerView holding ListenAdapter, and page 1 a header row above a
     * RecyclerView holding FollowAdapter.
     */
    inner class ViewPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        lateinit var scrollListener: MyScrollListener

        init {
            // Each distinct sentence index notifies only page 1 with payload "1". The payload
            // overload turns that into a header text update without rebuilding the follow-read
            // list.
            viewModel.currentPosition.distinctUntilChanged().observe(this@NewIntensiveListeningActivity) {
                notifyItemChanged(1, "1")
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                // -1 is MATCH_PARENT for both width and height.
                val layout = RecyclerView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
                return ViewHolder(layout)
            }else{
                // "1/35" is a placeholder; bind replaces it with the real position. Title,
                // instructions and explain are added in that order, and ViewHolder1 relies on
                // those child indexes.
                val title = TextView(parent.context).also {
                    it.text = "1/35"
                    it.textSize =12f
                    it.setTextColor(parent.context.getColor(R.color.black))
                    it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(getDp(26),getDp(10),0,0)
                    }
                }
                val instructions = TextView(parent.context).also {
                    it.text = "查看使用技巧"
                    it.textSize =12f
                    it.setTextColor(parent.context.getColor(R.color.text_gray))
                    it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(getDp(4),getDp(10),0,0)
                    }
                }

                val explain = ImageView(parent.context).also {
                    it.setImageResource(R.mipmap.ic_question)
                    it.layoutParams = ViewGroup.MarginLayoutParams(getDp(11), getDp(11)).apply {
                        setMargins(getDp(2),getDp(13),0,0)
                    }
                }
                // LinearLayout defaults to horizontal orientation, so the three header views sit
                // in one row.
                val hoverLayout = LinearLayout(parent.context).apply {
                    addView(title)
                    addView(instructions)
                    addView(explain)
                }

                val parentLayout = LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
                val layout = RecyclerView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                }
                // Order matters: ViewHolder1 expects the header row at child 0 and the list at
                // child 1.
                parentLayout.addView(hoverLayout)
                parentLayout.addView(layout)
                return ViewHolder1(parentLayout)
            }
        }
        fun setMyScrollListener(scrollListener: MyScrollListener) {
            this.scrollListener = scrollListener
        }
        /**
         * A full bind creates a fresh layout manager and inner adapter, and stores the manager in
         * linearLayoutManager1 or linearLayoutManager2. The inner adapters use those fields to
         * scroll the current sentence to the top.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == 0) {
                holder as ViewHolder
                val linearLayoutManager = LinearLayoutManager(holder.itemView.context).also {
                    linearLayoutManager1 = it
                }
                holder.recyclerView.layoutManager = linearLayoutManager
                holder.recyclerView.adapter = ListenAdapter()
                holder.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        scrollListener.scrollState(newState)
                    }
                })

            }else{
                holder as ViewHolder1
                val linearLayoutManager = LinearLayoutManager(holder.itemView.context).also {
                    linearLayoutManager2 = it
                }
                holder.recyclerView.layoutManager = linearLayoutManager
                holder.recyclerView.adapter = FollowAdapter()
                // Keeps up to 10 recycled rows of view type 0, FollowAdapter's only type, in the
                // pool.
                holder.recyclerView.recycledViewPool.setMaxRecycledViews(0,10)
                // Widens the help icon's touch area by 5dp; tapping it opens
                // ListenInstructionsActivity.
                holder.icon.expendTouchArea(getDp(5))
                holder.icon.setOnClickListener {
                    startActivity(Intent(this@NewIntensiveListeningActivity, ListenInstructionsActivity::class.java))
                }
                holder.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        scrollListener.scrollState(newState)
                    }
                })

                
                // Shows one-based position over total: currentPosition 4 with 35 sentences reads
                // "5/35".
                holder.title.text = "${viewModel.currentPosition.value?.plus(1)}/${viewModel.list.size}"

            }
        }
        lateinit var linearLayoutManager1 : LinearLayoutManager
        lateinit var linearLayoutManager2 : LinearLayoutManager
        /**
         * Only page 1 is ever notified with a payload here (the "1" above), so the cast to
         * ViewHolder1 matches. An empty payload list falls through to the full bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder as ViewHolder1
                holder.title.text = "${viewModel.currentPosition.value?.plus(1)}/${viewModel.list.size}"
            }
        }

        /**
         * Always exactly two pages: listening and follow-read.
         */
        override fun getItemCount() = 2
        override fun getItemViewType(position: Int) = position

        inner class ViewHolder(itemView: RecyclerView): RecyclerView.ViewHolder(itemView) {
            val recyclerView = itemView
        }
        /**
         * Finds its children by index, so it depends on the build order of page 1: row child 0 is
         * the title, row child 2 the help icon, and container child 1 the list.
         */
        inner class ViewHolder1(itemView: ViewGroup): RecyclerView.ViewHolder(itemView) {
            val title = itemView.getChildAt(0).let {
                (it as LinearLayout).getChildAt(0) as TextView
            }
            val icon = itemView.getChildAt(0).let {
                (it as LinearLayout).getChildAt(2) as ImageView
            }
            val recyclerView = itemView.getChildAt(1) as RecyclerView
        }
        /**
         * Listening list: each row shows a sentence's English text and optional Chinese text.
         * Tapping the current row reveals its text, and tapping another row seeks playback there.
         */
        inner class ListenAdapter : RecyclerView.Adapter<ListenAdapter.ViewHolder>() {
            /**
             * Keeps the reference viewModel.list returned when this adapter was built; refreshList
             * only renotifies rows and does not read viewModel.list again.
             */
            val list = viewModel.list
            /**
             * cnIsShow applies to every row. currentPosition mirrors the view model's index so
             * that binds can compare against it.
             */
            var cnIsShow = false
            var currentPosition: Int = 0
            init {
                // Payload "0" makes each row recompute only its highlight.
                viewModel.refreshList.observe(this@NewIntensiveListeningActivity){ 
                    notifyItemRangeChanged(0, list.size, "0")
                }
                // Moves the highlight: going from 3 to 4 rebinds rows 3 and 4 with payload "0" and
                // scrolls row 4 to the top edge. NO_POSITION only clears the old row.
                viewModel.currentPosition.distinctUntilChanged().observe(this@NewIntensiveListeningActivity) {
                    val lastPosition = currentPosition
                    currentPosition = it
                    notifyItemChanged(lastPosition, "0")
                    if (it != RecyclerView.NO_POSITION) {
                        notifyItemChanged(it, "0")
                        linearLayoutManager1.scrollToPositionWithOffset(it, 0)
                    }
                }
               
                // Notified without a payload, so every row takes the full bind and recomputes
                // cnText visibility from cnIsShow.
                view.controller.dialogString.cnIsSelect.observe(this@NewIntensiveListeningActivity) {
                    cnIsShow = it
                    notifyItemRangeChanged(0, list.size)
                }

                // Only the current sentence's enIsShow follows the switch; other rows keep their
                // own value. The size check skips the update while the list is empty and
                // currentPosition is still 0.
                view.controller.dialogString.enIsSelect.observe(this@NewIntensiveListeningActivity) { 
                    if (currentPosition < list.size) {
                        if (!it) {
                            list[currentPosition].enIsShow = false
                            notifyItemChanged(currentPosition, "0")
                        }else{
                            list[currentPosition].enIsShow = true
                            notifyItemChanged(currentPosition, "0")
                        }
                    }
                }
            }
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val viewItem = ListenItemView(parent.context)
                return ViewHolder(viewItem)
            }

            inner class ViewHolder(itemView: ListenItemView): RecyclerView.ViewHolder(itemView) {
                val listeningView = itemView
            }
            /**
             * Full bind. The click and long-click closures capture this bind's position and item,
             * while currentPosition is read live when they run.
             */
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val item = list[position]
                holder.listeningView.enText.text = item.entext
                holder.listeningView.enText.isSelect(position == currentPosition, item.enIsShow)
                // x and y keep the last ACTION_DOWN point for the long-press handler. The touch
                // listener returns false, so click and long-click detection still run.
                var x = 0f
                var y = 0f

                holder.listeningView.enText.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        x = event.x
                        y = event.y
                    }
                    false
                }
                // Looks up the word under the finger, but only once the English text has been
                // revealed. Returning true consumes the press, so the click handler below does not
                // also fire; every false return leaves the event unhandled.
                holder.listeningView.enText.setOnLongClickListener { v ->
                    if (!item.enIsShow) return@setOnLongClickListener false

                    val textView = v as TextView
                    // Character offset nearest the press point; an offset outside the text ends
                    // the lookup.
                    val offset = textView.getOffsetForPosition(x, y)
                    val text = textView.text.toString()
                    
                    if (offset < 0 || offset >= text.length) return@setOnLongClickListener false

                    fun isWordChar(c: Char): Boolean {
                        return c.isLetter()
                    }

                    // 从点击位置向两侧扩展出完整单词
                    var start = offset
                    // Expands over letters only, so spaces, digits, hyphens and apostrophes end a
                    // word. In "Listen to a conversation" a press at index 15 moves start back to
                    // 12 and end on to 23, giving substring(12, 24) = "conversation". A press on
                    // "university's" yields "university", and a press on a space fails the letter
                    // check at offset.
                    while (start > 0 && isWordChar(text[start - 1])) start--
                    var end = offset
                    while (end < text.lastIndex && isWordChar(text[end + 1])) end++

                    if (start > end || !isWordChar(text[offset])) return@setOnLongClickListener false

                    val word = text.substring(start, end + 1)
                    if (word.isBlank()) return@setOnLongClickListener false

                    // The sheet opens at once with a spinner. onSuccess stores the bean and clears
                    // loading; onFail clears loading, closes the sheet and toasts the message.
                    selectedWord = word
                    showWordSheet = true
                    wordLoading = true
                    wordBean = null
                    xlxViewModel.findByWord(word, object : MyHttpCallBack<BWordBean>() {
                        override fun onSuccess(data: BWordBean, msg: String) {
                            this@NewIntensiveListeningActivity.wordBean = data
                            wordLoading = false
                        }

                        override fun onFail(msg: String) {
                            wordLoading = false
                            this@NewIntensiveListeningActivity.showWordSheet = false
                            ToastUtils.showShort(msg)
                        }
                    })
                    return@setOnLongClickListener true
                }

                // On the current row a tap reveals the English text and sets enIsShow, so later
                // binds keep it shown. On any other row it seeks to the item's start and calls
                // transportPlay.
                holder.listeningView.enText.setOnClickListener {
                    if (position == currentPosition) {
                        item.enIsShow = true
                        holder.listeningView.enText.showText()
                    } else {
                        viewModel.seekTo(item.start)
                        viewModel.transportPlay()
                    }
                }
                holder.listeningView.cnText.text = item.cntext
                // This visibility decides ListenItemView's measured height; see onMeasure.
                holder.listeningView.cnText.visibility = if (cnIsShow) View.VISIBLE else View.GONE

            }

            /**
             * Payload "0" re-applies only the highlight; other payload values are ignored. An
             * empty payload list goes to the full bind.
             */
            override fun onBindViewHolder(
                holder: ViewHolder,
                position: Int,
                payloads: MutableList<Any>,
            ) {
                val item = list[position]
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                } else {
                    for (payload in payloads) {
                        if (payload is String) {
                            when (payload) {
                                "0" -> {
                                    holder.listeningView.enText.isSelect(
                                        position == currentPosition,
                                        item.enIsShow
                                    )
                                }
                            }
                        }
                    }
                }

            }

            override fun getItemCount() = list.size


            /**
             * Row view for the listening list. The texts set below are placeholders that every
             * bind overwrites, and both children are laid out 326dp wide.
             */
            inner class ListenItemView(
                context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0
            ) : CustomLayout(context, attrs, defStyleAttr) {
                val enText = ListenTextView(context).also {
                    it.text =
                        "Narrator: Listen to a conversation between a student and an employee in the university's historical library."
                    it.textSize = 16f
                    it.setTextColor(getColor(R.color.text_black))
                    addView(it, getDp(326), ViewGroup.LayoutParams.WRAP_CONTENT)

                }

                val cnText = ListenTextView(context).also {
                    it.text = "叙述者。请听一个学生和一个员工在大学历史图书馆的对话。"
                    it.textSize = 14f
                    it.setTextColor(getColor(R.color.text_gray))
                    addView(it, getDp(326), ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    forEachAutoMeasure()
                }

                /**
                 * With Chinese visible, the height is enText + cnText + 28dp: 17dp above, 6dp
                 * between and 5dp below. With it hidden, the height is enText + 24dp: 17dp above
                 * and 7dp below.
                 */
                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    val height = if (cnText.visibility == View.VISIBLE) {
                        enText.measuredHeight + cnText.measuredHeight + getDp(28)
                    } else {
                        enText.measuredHeight + getDp(24)
                    }
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
                }

                /**
                 * cnText is placed 6dp under enText's bottom even when GONE; only the measured
                 * height decides whether room is left for it.
                 */
                override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                    enText.layout(horizontalCenterX(enText), getDp(17))
                    cnText.layout(horizontalCenterX(cnText), enText.bottom + getDp(6))

                }
            }

        }
        /**
         * Follow-read list: each row plays the original, records the learner through mIse, and
         * shows scores. isRecording is adapter-wide, because only the current sentence records.
         */
        inner class FollowAdapter : RecyclerView.Adapter<FollowAdapter.ViewHolder>() {

            var cnIsShow = false

            var currentPosition: Int = 0

            /**
             * Set by record taps, cleared when the sentence changes, and read by payload "1" binds
             * to choose the record icon and label.
             */
            var isRecording  = false

            val list = viewModel.list
            val listenList = viewModel.listenList

            /**
             * Created on first use, which is the first granted record tap. The currentPosition
             * observer only calls cancel when isRecording is true, and by then it exists.
             */
            private val mIse by lazy {
                SpeechEvaluator.createEvaluator(this@NewIntensiveListeningActivity, null)
            }

            /**
             * Parses the evaluation XML stored in each sentence's color field. NoNameCoder keeps
             * element names such as read_sentence as written, instead of XStream's default
             * underscore escaping.
             */
            val xStream = XStream(MXParserDriver(NoNameCoder())).also { stream ->
                // 只允许解析测评结果相关的类型
                XStream.setupDefaultSecurity(stream)
                // "**" admits that package and all of its subpackages.
                stream.allowTypesByWildcard(arrayOf("com.alvenia.toefl.bean.xmlbean.**"))
                stream.processAnnotations(XmlResultBean::class.java)
            }

            /**
             * Built with the activity and this adapter, and passed to every startEvaluating call.
             */
            private val mEvaluatorListener = FollowAdapterEvaluatorListener(this@NewIntensiveListeningActivity, this)


            /**
             * Main-looper handler: each message notifies currentPosition with msg.obj as payload.
             * updateTextView can therefore run on any thread while the row update happens on the
             * main thread. The row notified is whatever currentPosition holds when the message is
             * handled.
             */
            private val handler = Handler(Looper.getMainLooper()) {
                notifyItemChanged(currentPosition, it.obj)
                true
            }

            init {
                // Integer payload 0 here reaches the Int branch of the payload bind, which sets
                // the playState icon.
                viewModel.refreshList.observe(this@NewIntensiveListeningActivity) {
                    notifyItemRangeChanged(0, list.size, 0)
                }

                // Switching sentences cancels an evaluation in progress and clears isRecording. It
                // then moves the highlight and scroll the same way as the listening list.
                viewModel.currentPosition.distinctUntilChanged().observe(this@NewIntensiveListeningActivity) {
                    val lastPosition = currentPosition
                    currentPosition = it
                    if (isRecording) mIse.cancel()
                    isRecording = false
                    notifyItemChanged(lastPosition, "0")
                    if (it != RecyclerView.NO_POSITION) {
                        notifyItemChanged(it, "0")
                        linearLayoutManager2.scrollToPositionWithOffset(it, 0)
                    }
                }
                
                view.controller.dialogString.cnIsSelect.observe(this@NewIntensiveListeningActivity) {
                    cnIsShow = it
                    notifyItemRangeChanged(0, list.size)

                }

                // Hiding applies only to sentences with no stored result (color null or blank), so
                // scored sentences stay visible. Showing always applies.
                view.controller.dialogString.enIsSelect.observe(this@NewIntensiveListeningActivity) {
                    if (currentPosition < list.size) {
                        if (!it) {
                            if (list[currentPosition].color.isNullOrBlank()) {
                                list[currentPosition].enIsShow = it
                                notifyItemChanged(currentPosition, "0")
                            }
                        } else {
                            list[currentPosition].enIsShow = it
                            notifyItemChanged(currentPosition, "0")
                        }
                    }
                }

                // When a recording finishes playing, the current row gets payload "1", which
                // redraws the record button and label from isRecording.
                exoPlay.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_ENDED) {
                            notifyItemChanged(currentPosition, "1")
                        }
                    }
                })
            }
            
            /**
             * Colours the current sentence's text by word score and posts the result through
             * handler. It reads list[currentPosition], so the bean must belong to the current
             * sentence.
             */
            fun updateTextView(bean: XmlResultBean) {


                val text = list[currentPosition].entext
                val spannableStringBuilder = SpannableStringBuilder(text)
                var mCurrentCharIndex = 0

                // 按单词得分给对应文字着色
                bean.read_sentence.rec_paper.read_chapter.sentence.forEach { sentence ->
                    sentence.word.forEach {

                        // Reads mCurrentCharIndex at call time, after it has moved past the match,
                        // so the span ends exactly at the word's end.
                        fun setColor(index: Int, colorRes: Int) {
                            spannableStringBuilder.setSpan(
                                ForegroundColorSpan(this@NewIntensiveListeningActivity.getColor(colorRes)),
                                index,
                                mCurrentCharIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        val index = text.indexOf(it.content, mCurrentCharIndex,true)
                        if (index != -1) {
                            mCurrentCharIndex = index + it.content.length

                            // The first of HIGH, MID and LOW whose range contains total_score
                            // wins; a score in none of them leaves the word uncoloured.
                            when {
                                Score.HIGH.scoreRange.contains(it.total_score) -> {
                                    setColor(index, Score.HIGH.color)
                                }

                                Score.MID.scoreRange.contains(it.total_score) -> {
                                    setColor(index, Score.MID.color)
                                }

                                Score.LOW.scoreRange.contains(it.total_score) -> {
                                    setColor(index, Score.LOW.color)
                                }
                            }

                        }
                    }
                }
                // A rejected chapter with this except_info code still gets the coloured text, but
                // all four scores are sent as 0. Otherwise the chapter scores are converted with
                // toInt.
                if (bean.read_sentence.rec_paper.read_chapter.isIs_rejected && bean.read_sentence.rec_paper.read_chapter.except_info==28676) {
                    val makeStr = ScoreColorBean(
                        0,
                        0,
                        0,
                        spannableStringBuilder,
                        0
                    )
                    handler.sendMessage(Message.obtain().also {
                        it.obj = makeStr
                    })
                    
                }else{
                    val makeStr = ScoreColorBean(
                        bean.read_sentence.rec_paper.read_chapter.fluency_score.toInt(),
                        bean.read_sentence.rec_paper.read_chapter.standard_score.toInt(),
                        bean.read_sentence.rec_paper.read_chapter.accuracy_score.toInt(),
                        spannableStringBuilder,
                        bean.read_sentence.rec_paper.read_chapter.total_score.toInt()
                    )
                    handler.sendMessage(Message.obtain().also {
                        it.obj = makeStr
                    })
                }
                
            }

            /**
             * playStateObserver remembers the observer attached during the last bind, so the next
             * bind can detach it.
             */
            inner class ViewHolder(itemView: FollowReadItem): RecyclerView.ViewHolder(itemView) {
                val followReadItem = itemView
                var playStateObserver: Observer<Int>? = null
            }
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val item = FollowReadItem(parent.context)
                return ViewHolder(item)
            }

            /**
             * Full bind: text, highlight, lookup, record and playback controls, score, and the
             * stored result when this is the current row.
             */
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val item = list[position]
                holder.followReadItem.enText.setText(item.entext)
                holder.followReadItem.enText.listenShow(position == currentPosition, item.enIsShow)
                var x = 0f
                var y = 0f

                holder.followReadItem.enText.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        x = event.x
                        y = event.y
                    }
                    false
                }
                holder.followReadItem.enText.setOnLongClickListener { v ->
                    if (!item.enIsShow) return@setOnLongClickListener false

                    val textView = v as TextView
                    val offset = textView.getOffsetForPosition(x, y)
                    val text = textView.text.toString()

                    if (offset < 0 || offset >= text.length) return@setOnLongClickListener false

                    fun isWordChar(c: Char): Boolean {
                        return c.isLetter()
                    }

                    // 从点击位置向两侧扩展出完整单词
                    var start = offset
                    while (start > 0 && isWordChar(text[start - 1])) start--
                    var end = offset
                    while (end < text.lastIndex && isWordChar(text[end + 1])) end++

                    if (start > end || !isWordChar(text[offset])) return@setOnLongClickListener false

                    val word = text.substring(start, end + 1)
                    if (word.isBlank()) return@setOnLongClickListener false

                    selectedWord = word
                    showWordSheet = true
                    wordLoading = true
                    wordBean = null
                    xlxViewModel.findByWord(word, object : MyHttpCallBack<BWordBean>() {
                        override fun onSuccess(data: BWordBean, msg: String) {
                            this@NewIntensiveListeningActivity.wordBean = data
                            wordLoading = false
                        }

                        override fun onFail(msg: String) {
                            wordLoading = false
                            this@NewIntensiveListeningActivity.showWordSheet = false
                            ToastUtils.showShort(msg)
                        }
                    })
                    return@setOnLongClickListener true
                }
                holder.followReadItem.enText.setOnClickListener {
                    if (position == currentPosition) {
                        item.enIsShow = true
                        holder.followReadItem.enText.listenShowText()
                    } else {
                        viewModel.seekTo(item.start)
                    }
                }
                holder.followReadItem.cnText.text = item.cntext
                holder.followReadItem.cnText.visibility = if (cnIsShow) View.VISIBLE else View.GONE
                // Removing the previous observer keeps one mediaButtonRes observer per holder;
                // otherwise each rebind of a recycled holder would add another. ic_jingting maps
                // to ic_genduzangting, ic_jingting_play maps to ic_gengduheitou, and other values
                // are ignored.
                holder.playStateObserver?.let { viewModel.mediaButtonRes.removeObserver(it) }
                holder.playStateObserver = Observer<Int> {
                    when (it) {
                        R.mipmap.ic_jingting -> {
                            holder.followReadItem.playState.setImageResource(R.mipmap.ic_genduzangting)
                        }

                        R.mipmap.ic_jingting_play -> {
                            holder.followReadItem.playState.setImageResource(R.mipmap.ic_gengduheitou)

                        }
                    }
                }.also { viewModel.mediaButtonRes.observe(this@NewIntensiveListeningActivity, it) }
                holder.followReadItem.imageOriginal.setOnClickListener {
                    viewModel.play()
                }
                holder.followReadItem.record.setOnClickListener {
                    // Every tap builds a new file name from the current millis and the sentence
                    // id, e.g. "<millis>_42.pcm", in the app's external music folder. Lesson
                    // playback is paused before the permission prompt.
                    val absolutePath = this@NewIntensiveListeningActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC).toString() + "/" + System.currentTimeMillis()+"_"+item.id + ".pcm"
                    viewModel.pause()
                    PermissionX.init(this@NewIntensiveListeningActivity)
                        .permissions(android.Manifest.permission.RECORD_AUDIO)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason { scope, deniedList ->
                            scope.showRequestReasonDialog(
                                deniedList,
                                "将申请访问您的麦克风权限，用于练习录制音频使用",
                                "确定"
                            )
                        }
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                // A granted tap while idle starts evaluating: the path goes in as
                                // ise_audio_path, hyphens become spaces ("well-known" is evaluated
                                // as "well known"), and the path is stored on the sentence right
                                // away. A granted tap while recording stops evaluating. Both cases
                                // redraw the button with payload "1".
                                if (!isRecording) {
                                    isRecording = true
                                    mIse.setParameter("ise_audio_path", absolutePath)
                                    mIse.startEvaluating(item.entext.replace("-"," "), null, mEvaluatorListener)
                                    viewModel.list[position].audio = absolutePath
                                    notifyItemChanged(position, "1")
                                } else {
                                    isRecording = false
                                    mIse.stopEvaluating()
                                    notifyItemChanged(position, "1")
                                }
                            }else{
                                ToastUtils.showShort("权限被拒绝")
                            }
                        }
                }
                // Without a recording, the button only toasts. With one, it is shown, and a tap
                // pauses lesson playback before playing the file through exoPlay.
                if (item.audio.isNullOrEmpty()) {
                    holder.followReadItem.imageMine.setOnClickListener {
                        ToastUtils.showShort("暂无录音")
                    }
                } else {
                    holder.followReadItem.imageMine.visibility = View.VISIBLE

                    holder.followReadItem.imageMine.setOnClickListener {
                        if (viewModel.isPlaying()) {
                            viewModel.pause()
                        }
                        exoPlay.setMediaItem(MediaItem.fromUri(item.audio!!))
                        exoPlay.prepare()
                        exoPlay.play()
                    }
                }
                
                holder.followReadItem.scoreText.text = item.score.toString()

                // Every row except the current one is told to show text only.
                holder.followReadItem.onlyShowText(position != currentPosition)
                
                // The current row with a stored result parses the XML again. updateTextView then
                // posts a message whose ScoreColorBean payload fills the row; any other case
                // resets scoreView.
                if (!item.color.isNullOrEmpty() && position == currentPosition) {
                    updateTextView(xStream.fromXML(item.color) as XmlResultBean)

                } else {
                    holder.followReadItem.scoreView.reset()
                }

            }

            /**
             * Payloads by type: Int 0 or 1 sets the play icon, ScoreColorBean applies scored text,
             * String "0" refreshes the highlight, and "1" redraws the record button.
             */
            override fun onBindViewHolder(
                holder: ViewHolder,
                position: Int,
                payloads: MutableList<Any>,
            ) {
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                } else {
                    for (payload in payloads) {
                        when (payload) {
                            is Int -> {
                                when (payload) {
                                    0 -> {
                                        holder.followReadItem.playState.setImageResource(R.mipmap.ic_gengduheitou)

                                    }

                                    1 -> {
                                        holder.followReadItem.playState.setImageResource(R.mipmap.ic_genduzangting)
                                    }
                                }
                            }
                            is ScoreColorBean -> {

                                // BufferType.SPANNABLE keeps the colour spans built by
                                // updateTextView.
                                holder.followReadItem.enText.setText(payload.string, TextView.BufferType.SPANNABLE)

                                holder.followReadItem.scoreView.setFluencyScore(payload.score)

                                holder.followReadItem.scoreView.setStandardScore(payload.standardScore)

                                holder.followReadItem.scoreView.setAccuracyScore(payload.accuracyScore)

                                // imageMine is wired again here because the sentence's audio path
                                // may have been set since the last full bind.
                                val item = list[position]

                                if (item.audio.isNullOrEmpty()) {
                                    holder.followReadItem.imageMine.setOnClickListener {
                                        ToastUtils.showShort("暂无录音")
                                    }
                                } else {
                                    holder.followReadItem.imageMine.visibility = View.VISIBLE
                                    holder.followReadItem.imageMine.setOnClickListener {
                                        if (viewModel.isPlaying()) {
                                            viewModel.pause()
                                        }
                                        exoPlay.setMediaItem(MediaItem.fromUri(item.audio!!))
                                        exoPlay.prepare()
                                        exoPlay.play()
                                    }
                                }
                                


                                holder.followReadItem.scoreText.text = payload.score.toString()

                            }
                            is String -> {
                                when (payload) {
                                    "0" -> {
                                        holder.followReadItem.onlyShowText(position != currentPosition)

                                        // Rows that are not current get plain text, which drops
                                        // colour spans. The current row recolours through
                                        // updateTextView, which leads to another ScoreColorBean
                                        // message.
                                        if (position != currentPosition ) {
                                            holder.followReadItem.enText.setText(list[position].entext)
                                        } else {
                                            if(!list[position].color.isNullOrEmpty()){
                                                updateTextView(xStream.fromXML(list[position].color) as XmlResultBean)
                                            }else{
                                                holder.followReadItem.enText.setText(list[position].entext)
                                            }
                                        }
                                    }
                                    "1" -> {
                                        // Reads the adapter-wide isRecording, so the icon and
                                        // label reflect the current sentence's recording state.
                                        if (isRecording) {
                                            holder.followReadItem.record.setImageResource(R.mipmap.icon_gendu_stop)
                                            holder.followReadItem.startText.text = "正在测评"
                                        } else {
                                            holder.followReadItem.record.setImageResource(R.mipmap.icon_gendu_recording)
                                            holder.followReadItem.startText.text = holder.itemView.context.getString(R.string.start_evaluation)
                                        }
                                        holder.followReadItem.isRecording(isRecording)
                                    }
                                }
                            }
                        }
                    }
                }

            }


            override fun getItemCount() = list.size
        }

    }

    /**
     * Besides enabling every child, this hides both hint views of the settings dialog, whichever
     * group it is called on; disableRadioGroup shows them.
     */
    private fun RadioGroup.enableRadioGroup() {
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = true
        }
        view.controller.dialogSetting.toast.visibility = View.GONE
        view.controller.dialogSetting.toast1.visibility = View.GONE
    }

    private fun RadioGroup.disableRadioGroup() {
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = false
        }
        view.controller.dialogSetting.toast.visibility = View.VISIBLE
        view.controller.dialogSetting.toast1.visibility = View.VISIBLE
    }

    /**
     * Each group's default is checked before its listener is attached, so the initial checks do
     * not reach viewModel; only later user changes do. IDs not listed, such as -1 when a group is
     * cleared, are ignored.
     */
    private fun bindDialog(){
        view.controller.dialogSetting.speed.check(R.id.speed_mode_3)
        view.controller.dialogSetting.speed.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.speed_mode_1) {
                viewModel.changeSpeed(Speed.SPEED_1.speed)
            }else if (checkedId == R.id.speed_mode_2) {
                viewModel.changeSpeed(Speed.SPEED_2.speed)
            }else if (checkedId == R.id.speed_mode_3) {
                viewModel.changeSpeed(Speed.SPEED_3.speed)
            }else if (checkedId == R.id.speed_mode_4) {
                viewModel.changeSpeed(Speed.SPEED_4.speed)
            }else if (checkedId == R.id.speed_mode_5) {
                viewModel.changeSpeed(Speed.SPEED_5.speed)
            }
        }
        view.controller.dialogSetting.mode.check(R.id.mode_3)

        view.controller.dialogSetting.mode.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.mode_1) {
                viewModel.changeMode(PlayMode.MODE_1)
            }else if (checkedId == R.id.mode_2) {
                viewModel.changeMode(PlayMode.MODE_2)
            }else if (checkedId == R.id.mode_3) {
                viewModel.changeMode(PlayMode.MODE_3)
            }else if (checkedId == R.id.mode_4) {
                viewModel.changeMode(PlayMode.MODE_4)
            }
        }
        view.controller.dialogSetting.interval.check(R.id.interval_2)

        view.controller.dialogSetting.interval.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.interval_1) {
                viewModel.changeInterval(Interval.INTERVAL_1)
            }else if (checkedId == R.id.interval_2) {
                viewModel.changeInterval(Interval.INTERVAL_2)
            }else if (checkedId == R.id.interval_3) {
                viewModel.changeInterval(Interval.INTERVAL_3)
            }else if (checkedId == R.id.interval_4) {
                viewModel.changeInterval(Interval.INTERVAL_4)
            }else if (checkedId == R.id.interval_5) {
                viewModel.changeInterval(Interval.INTERVAL_5)
            }
        }
        view.controller.dialogSetting.circulateTimes.check(R.id.loop_time_3)
        // Repeat count equals the option number: loop_time_1 through loop_time_5 set 1 through 5.
        view.controller.dialogSetting.circulateTimes.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.loop_time_1){
                viewModel.setDefaultLoopTimes(1)
            }else if (checkedId == R.id.loop_time_2) {
                viewModel.setDefaultLoopTimes(2)
            }else if (checkedId == R.id.loop_time_3) {
                viewModel.setDefaultLoopTimes(3)
            }else if (checkedId == R.id.loop_time_4) {
                viewModel.setDefaultLoopTimes(4)
            }else if (checkedId == R.id.loop_time_5) {
                viewModel.setDefaultLoopTimes(5)
            }
        }
    }

    /**
     * Tab titles by page index: 0 is listening and 1 is follow-read.
     */
    val tabList = arrayListOf("精听", "跟读")

    /**
     * Pauses the lesson audio whenever the screen stops being visible.
     */
    override fun onStop() {
        viewModel.pause()
        super.onStop()
    }

    /**
     * Releases the recording player; being lazy, it is created here first if it was never used.
     */
    override fun onDestroy() {
        exoPlay.release()
        super.onDestroy()
    }


    /**
     * Starts true so the first collect tap goes through; see the collected observer in initLister
     * for the full cycle.
     */
    var canClick =true
}
