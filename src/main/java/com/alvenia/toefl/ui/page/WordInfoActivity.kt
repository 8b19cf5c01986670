/*
 * Shows the details of a single word. WordInfoActivity reads an integer wordId extra and renders
 * WordInfoScreen. That screen asks BeiCiViewModel to load the word once and observes its wordInfo
 * LiveData; until a BeiCiBean arrives, the headword and phonetic are empty and the tabbed detail
 * area is absent. The top bar has back, the biaoShu action (guarded by a dialog whose "don't show
 * again" choice is cached), the addShenCi toggle and a popup with two more entries; each acts on
 * whatever word is currently loaded. WordDetailsScreen splits the word into a two-page pager and
 * shares one MutableState among all ShiYi rows.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.ui.dialog.BiaoShouDialog
import com.alvenia.toefl.ui.page.newbeici.ExpandPage
import com.alvenia.toefl.ui.page.newbeici.ShiYi
import com.alvenia.toefl.ui.view.BeiCiTab
import com.alvenia.toefl.ui.viewmodel.BeiCiViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.ErrorCorrectionActivity
import com.alvenia.toefl.words.TipsActivity

class WordInfoActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the Intent has no wordId extra, and 0 is passed on to getWordInfo
        // like any other id.
        val wordId = intent.getIntExtra("wordId", 0)

        setContent {
            WordInfoScreen(wordId = wordId)
        }
    }
}

/**
 * Composes the word page from the view model's state: a top bar, a tappable headword block that
 * triggers playVoice, and, once a word is loaded, WordDetailsScreen.
 */
@Composable
fun WordInfoScreen(
    wordId: Int,
    model: BeiCiViewModel = viewModel(),
) {
    // Passed down as currentlyPlayingString to every ShiYi row, so all rows read and write one
    // value; it starts as null and this file never writes it.
    val oneSentence = remember {   mutableStateOf<String?>(null)}
    val context = LocalContext.current
    // The builder is created only when the biaoShu icon is first tapped during this composition,
    // not when the screen is drawn.
    val dialog: BiaoShouDialog.Builder by lazy { BiaoShouDialog.Builder(context) }

    // Holds null until the LiveData emits, so every use below goes through ?. or let and does
    // nothing before the word loads.
    val currentWord = model.wordInfo.observeAsState()
    // Keyed on Unit, so the load starts once when the screen enters composition rather than on
    // each recomposition; the result comes back through wordInfo.
    LaunchedEffect(Unit) {
        model.getWordInfo(wordId);
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)){
            Row(modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp),verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_nva_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple {
                            (context as Activity).finish()
                        }
                )
            }
            Row(modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp),verticalAlignment = Alignment.Top) {
                Image(
                    painter = painterResource(id = R.drawable.icon_biaoshu),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple {
                            // The cached value "1" means the user ticked the dialog's checkbox
                            // earlier, so biaoShu runs at once. Any other value, including never
                            // saved, shows the dialog first.
                            if ("1" == MyCacheUtil.getStringValue("noShowScDlg")) {
                                currentWord.value?.let {
                                    model.biaoShu(it)
                                }
                            } else {
                                // The OK listener stores the checkbox state as "1" or "0" before
                                // acting, so that choice decides whether the next tap skips the
                                // dialog.
                                dialog.setokListener { view ->
                                    if (dialog.checked) {
                                        MyCacheUtil.saveStringValue("noShowScDlg", "1")
                                    } else {
                                        MyCacheUtil.saveStringValue("noShowScDlg", "0")
                                    }
                                    // If no word has loaded, nothing is marked, but the dialog is
                                    // still dismissed.
                                    currentWord.value?.let {
                                        model.biaoShu(it)
                                    }
                                    dialog.dismissDlg()

                                }.setContinueTo {

                                }.setNoTipListener {

                                }.create().show()
                            }
                        }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The icon is picked from model.isSc at composition time. A value of 1 shows one
                // drawable and every other value shows the other; the tap always calls addShenCi
                // with the loaded word.
                Image(
                    painter = painterResource(id = if(model.isSc == 1) R.drawable.icon_yichuscb  else R.drawable.icon_shengciben),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple {
                            currentWord?.value?.let {
                                model.addShenCi(it)
                            }
                        }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The factory runs once per AndroidView instance. It creates one ImageView and one
                // PopupWindow, and every later tap reuses that same PopupWindow.
                AndroidView(
                    factory = { context ->
                        val imageView = ImageView(context)
                        val popupWindow = PopupWindow(context)
                        imageView.setImageBitmap(
                            BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.icon_beici_jianyi
                            )
                        )
                        imageView.setOnClickListener { view ->
                                val pop: View = LayoutInflater.from(context)
                                    .inflate(R.layout.pop_addnew, null)
                                // A fresh pop_addnew view is inflated on each tap and replaces the
                                // popup's previous content, so the two click listeners below are
                                // attached anew every time.
                                popupWindow.setContentView(pop)
                                // 设置popupwindow 宽度
                                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                                // A fully transparent background drawable is set together with
                                // outsideTouchable and focusable, so a tap outside the popup can
                                // close it.
                                popupWindow.setBackgroundDrawable(
                                    ColorDrawable(0x00000000)
                                )
                                popupWindow.setAnimationStyle(R.style.pop_add)
                                popupWindow.setFocusable(true)
                                popupWindow.setTouchable(true)
                                popupWindow.setOutsideTouchable(true)
                                // 相对位置
                                popupWindow.showAsDropDown(view, -360, 0)
                                // Starts TipsActivity with no extras; it does not depend on a word
                                // being loaded.
                                popupWindow.getContentView().findViewById<LinearLayout>(R.id.ll_pc).setOnClickListener {
                                    context.startActivity(Intent(context, TipsActivity::class.java))
                                }
                                popupWindow.getContentView().findViewById<LinearLayout>(R.id.ll_jc).setOnClickListener {
                                    // Starts ErrorCorrectionActivity only when a word is loaded,
                                    // passing wordId converted to a String under "wId" alongside
                                    // the headword and bookId.
                                    currentWord.value?.let {beici->
                                        val intent = Intent(context, ErrorCorrectionActivity::class.java)
                                        intent.putExtra("wName", beici.wordHead)
                                        intent.putExtra("bookId", beici.bookId)
                                        intent.putExtra("wId", beici.wordId.toString())
                                        context.startActivity(intent)
                                    }
                                }
                            }
                            imageView
                    },
                    modifier = Modifier.size(24.dp)
                )
            }
        }

        // The whole 122 dp block is the tap target for playVoice, including the phonetic row at
        // its bottom.
        Box(Modifier
            .height(122.dp)
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .clickableNoRipple {
                currentWord.value?.let {
                    model.playVoice(it)
                }
            }
        ) {
            Text(
                text = currentWord.value?.wordHead?:"",
                modifier = Modifier
                    .padding(top = 40.dp),
                fontSize = 36.sp,
                fontFamily = FontFamily(Font(R.font.misans_heavy)),
            )
            Row(modifier = Modifier
                .align(Alignment.BottomStart)
                .background(color = Color(0xFFF4F4F4), shape = RoundedCornerShape(6.dp))
                .padding(start = 9.dp, top = 2.dp, end = 10.dp, bottom = 2.dp),verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "美",
                    color = Color(0xFF9395A4),
                    fontSize = 12.sp,
                )
                Spacer(modifier = Modifier.width(8.dp))
                VerticalDivider(Modifier.height(12.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = currentWord.value?.usphone?:"",
                    color = Color(0xFF9395A4),
                    fontSize = 12.sp,
                )
                // This icon has no click handler of its own; taps on it reach the enclosing Box
                // and call playVoice.
                Image(
                    painter = painterResource(id = R.drawable.icon_play22),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                )
            }
        }
        // The detail pager is composed only after wordInfo has a value, so WordDetailsScreen
        // always receives a non-null BeiCiBean.
        currentWord.value?.let {
            WordDetailsScreen(it, oneSentence)
        }
    }
}
/**
 * Lays out a two-tab pager for one loaded word: page 0 lists the ShiYi rows, and any other page
 * shows ExpandPage. BeiCiTab and HorizontalPager share pagerState, so a tab switch and a swipe
 * move the same state.
 */
@Composable
fun WordDetailsScreen(
    currentWord: BeiCiBean,
    currentlyPlayingString: MutableState<String?>,
) {
    val tabs = listOf("释义", "拓展")
    // The page count is read from tabs, so adding a tab label adds a page; every page index other
    // than 0 falls into the else branch.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(30.dp))
        Row(modifier = Modifier.padding(horizontal = 20.dp),verticalAlignment = Alignment.Top) {
            Spacer(modifier = Modifier.width(10.dp))
            BeiCiTab(pagerState)
        }

        // With beyondViewportPageCount = 2, both pages stay composed while one is visible, so the
        // other page keeps its scroll position and state.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            beyondViewportPageCount = 2,
        ) { page ->
            when (page) {
                0 -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        item {
                            Text(
                                text = "常考中高频释义",
                                style = TextStyle(
                                    fontWeight = FontWeight(700),
                                    color = Color(0xFF595959),
                                )
                            )
                        }
                        // Each basics entry gets only the phrase and sentence items whose
                        // wordTypeId equals its own. An item whose wordTypeId matches no entry in
                        // wordBasicsInfoList is not shown on this page.
                        items(currentWord.wordBasicsInfoList) { wordBasicsInfo ->
                            ShiYi(
                                wordBasicsInfo,
                                currentWord.wordPhraseSentencesList.filter {
                                    it.wordTypeId == wordBasicsInfo.wordTypeId
                                },
                                currentlyPlayingString
                            )
                        }
                    }
                }

                else -> {
                    // Every page other than 0 lands here; with two tabs that is page 1 only.
                    ExpandPage(currentWord)
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}
