/*
 * Runs a review pass over words held in BeiCiViewModel. The activity only reads the bookId extra
 * and hands it to FuXiScreen, which asks the view model for its words once and then draws whatever
 * fuXiWord currently holds. Each word goes through BeiCiC, which keeps the answer hidden until
 * asked, and then FuXiWordDetailsScreen, whose two buttons call the view model's nextWord with
 * false or true. New values of fuXiWord, size and finish come back through observeAsState, and a
 * true finish opens GreatActivity and closes this screen. Leaving early goes through showFc, a
 * bottom confirmation dialog that can finish the host Activity.
 */
package com.alvenia.toefl.ui.page.newbeici

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.beici.BeiCiBean
import com.alvenia.toefl.ui.dialog.TcBottomDlg
import com.alvenia.toefl.ui.page.GreatActivity
import com.alvenia.toefl.ui.page.IconPlay2
import com.alvenia.toefl.ui.view.ActionButton
import com.alvenia.toefl.ui.view.BeiCiTab
import com.alvenia.toefl.ui.viewmodel.BeiCiViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.ErrorCorrectionActivity
import com.alvenia.toefl.words.TipsActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class FuXiActivity : BaseComposeActivity() {

    /**
     * Empty string when the launching Intent has no "bookId" extra; it is set in onCreate before
     * setContent, so FuXiScreen receives the resolved value.
     */
    var bookId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookId = intent.getStringExtra("bookId") ?: ""
        setContent {
            FuXiScreen(bookId = bookId)
        }
    }

}

@Composable
fun FuXiScreen(bookId: String = "", beiCiViewModel: BeiCiViewModel = viewModel()) {
    // observeAsState without an initial value yields null until the LiveData emits, which is why
    // every use below goes through ?. or ?: "".
    val currentWord = beiCiViewModel.fuXiWord.observeAsState()
    val size = beiCiViewModel.size.observeAsState()
    // Starts as false, so the finish effect below does nothing until the view model posts true.
    val finish = beiCiViewModel.finish.observeAsState(false)
    val currentlyPlayingString = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    // Keyed on Unit, so getFuXiWords runs once when FuXiScreen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        beiCiViewModel.getFuXiWords()
    }
    // Restarts whenever finish.value changes and acts only on true; the cast requires the
    // composition's context to be an Activity, otherwise it throws ClassCastException.
    // GreatActivity is started before finish() so the result screen replaces this one.
    LaunchedEffect(finish.value){
        Log.d("TAG", "BeiCiScreen: "+finish.value)
        if(finish.value){
            (context as Activity).startActivity(Intent(context, GreatActivity::class.java))
            context.finish()
        }
    }
    // With enabled set to false this handler does not intercept system back presses; showFc is
    // reached through the back arrow in the header.
    BackHandler(false) {
        showFc(context)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Left side of the header: the back arrow opens the exit confirmation, followed by the
            // size text, which is empty while size has not emitted.
            Row (Modifier.align(Alignment.CenterStart).padding(start = 20.dp),verticalAlignment = Alignment.CenterVertically){
                Image(
                    painter = painterResource(id = R.mipmap.icon_nva_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple { showFc(context) })

                Text(text = size.value?:"", modifier = Modifier.padding(start = 8.dp), fontSize = 12.sp)
            }


            // Right side of the header: each icon acts on the word shown at tap time and does
            // nothing while currentWord is null.
            Row (Modifier.align(Alignment.CenterEnd).padding(end = 20.dp),verticalAlignment = Alignment.Top){
                Image(
                    painter = painterResource(id = R.drawable.icon_biaoshu),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple { currentWord.value?.let { beiCiViewModel.biaoShu(it) } })
                Spacer(Modifier.width(8.dp))
                // Shows icon_yichuscb only when isAddVocabulary equals 1; any other value, or no
                // word, shows icon_shengciben. Tapping passes the current word to addShenCi.
                Image(
                    painter = painterResource(id = if(currentWord.value?.isAddVocabulary==1) R.drawable.icon_yichuscb else R.drawable.icon_shengciben),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple { currentWord.value?.let { beiCiViewModel.addShenCi(it) } })
                Spacer(Modifier.width(8.dp))
                // factory runs once per AndroidView instance, so the ImageView and its single
                // PopupWindow are created once and reused on every tap.
                AndroidView(
                    modifier = Modifier
                        .size(24.dp),
                    factory = { context ->
                        val imageView = ImageView(context)
                        val mPopupWindow = PopupWindow(context)
                        imageView.setImageBitmap(
                            BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.icon_beici_jianyi
                            )
                        )
                        imageView.setOnClickListener {
                            // Each tap inflates a fresh pop_addnew layout and replaces the popup's
                            // contentView, so the two row listeners below are bound to the new
                            // views every time.
                            val contentView = LayoutInflater.from(imageView.context)
                                .inflate(R.layout.pop_addnew, null)
                            mPopupWindow.contentView = contentView
                            mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            // A background drawable, transparent here, together with focusable and
                            // outside-touchable lets a tap outside the popup dismiss it.
                            mPopupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
                            mPopupWindow.animationStyle = R.style.pop_add
                            mPopupWindow.isFocusable = true
                            mPopupWindow.isTouchable = true
                            mPopupWindow.isOutsideTouchable = true
                            // Anchored under the icon and shifted 360 to the left; these offsets
                            // are raw pixels, not dp, so the visible shift changes with screen
                            // density.
                            mPopupWindow.showAsDropDown(it, -360, 0)
                            contentView.findViewById<LinearLayout>(R.id.ll_pc).setOnClickListener {
                                // Opens TipsActivity with no extras.
                                context.startActivity(Intent(context, TipsActivity::class.java))
                            }
                            contentView.findViewById<LinearLayout>(R.id.ll_jc).setOnClickListener {
                                // currentWord is read when the row is tapped, not when the factory
                                // ran, so the extras describe the word on screen at that moment;
                                // with no word loaded the tap does nothing.
                                if(currentWord.value!=null){
                                    val intent = Intent(context,ErrorCorrectionActivity::class.java)
                                    intent.putExtra("wName",currentWord.value!!.wordHead)
                                    intent.putExtra("bookId",currentWord.value!!.bookId)
                                    // wordId is sent as a String under "wId", next to "wName" from
                                    // wordHead and "bookId" taken from the word itself rather than
                                    // from the activity's bookId.
                                    intent.putExtra("wId",currentWord.value!!.wordId.toString())
                                    context.startActivity(intent)
                                }

                            }
                        }
                        imageView
                    })


            }

        }


        // The whole 122dp headword block is one tap target that passes the current word to
        // playVoice.
        Box(
            modifier = Modifier
                .height(122.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .clickableNoRipple { currentWord.value?.let { beiCiViewModel.playVoice(it) } },
            contentAlignment = Alignment.TopStart
        ) {
            Text(text = currentWord.value?.wordHead ?: "",
                modifier = Modifier.padding(top = 40.dp),
                fontSize = 36.sp,
                fontFamily = FontFamily(Font(R.font.misans_heavy)))

            // Pill pinned to the bottom of the headword block: label, divider, usphone text and a
            // speaker icon; the icon has no click handler of its own, so a tap on it reaches the
            // Box and plays the word.
            Row(modifier = Modifier
                .align(Alignment.BottomStart)
                .background(Color(0xFFF4F4F4), RoundedCornerShape(6.dp))
                .padding(start = 9.dp, end = 10.dp, top = 2.dp, bottom = 2.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text(text = "美", color = Color(0xFF9395A4), fontSize = 12.sp)
                Spacer(Modifier.width(8.dp))
                VerticalDivider(
                    Modifier.height(12.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(text = currentWord.value?.usphone ?: "", color = Color(0xFF9395A4), fontSize = 12.sp)
                Image(painter = painterResource(id = R.drawable.icon_play22),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp))

            }
        }
        // Nothing below the header is drawn until a word has arrived.
        currentWord.value?.let {
            // Keying on bTime discards BeiCiC's remembered showTip and showDetails whenever bTime
            // changes, so each new word opens with hint and answer hidden; two consecutive words
            // with the same bTime would keep the previous state.
            key(it.bTime){
                // Inside the nextWord lambda, it is the Boolean coming from the details buttons,
                // not the word; both callbacks go straight to the view model.
                BeiCiC(it,currentlyPlayingString, upWord = {
                    beiCiViewModel.upWord()
                }, nextWord = {
                    beiCiViewModel.nextWord(it)
                })
            }
        }

    }


}

/**
 * Recall step for one word: only the headword above is visible at first, a tap reveals a hint, and
 * the button opens the answer; both flags live in remember and last until the key in FuXiScreen
 * changes.
 */
@Composable
fun BeiCiC(currentWord: BeiCiBean, currentlyPlayingString: MutableState<String?>, upWord: () -> Unit, nextWord: (Boolean)->Unit) {
    val showTip = remember { mutableStateOf(false) }
    val showDetails = remember { mutableStateOf(false) }
    // When showDetails is true the details screen is emitted before the Column below, in the same
    // parent, not in place of it; its nextWord(Boolean) is forwarded unchanged.
    if(showDetails.value){
        FuXiWordDetailsScreen(currentWord,currentlyPlayingString,{nextWord(it)})

    }
    Column(modifier = Modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The hint appears only after the tap target below sets showTip; nothing in this
            // composable sets it back to false.
            if(showTip.value){
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(top = 10.dp)
                ) {
                    // Only the first phrase or sentence entry is shown, and nothing at all when
                    // the list is empty, so [0] is never read on an empty list.
                    if(currentWord.wordPhraseSentencesList.isNotEmpty()) {
                        HighlightKeywordText(
                            currentWord.wordPhraseSentencesList[0].exampleSentence,
                            currentWord.wordHead,
                            Modifier.weight(1f)
                        )
                        Spacer(Modifier.width(12.dp))
                        // Receives the same currentlyPlayingString object that is handed to the
                        // details list.
                        IconPlay2(currentlyPlayingString, currentWord.wordPhraseSentencesList[0].wordAudio, false, false)

                    }


                }

            }
            Spacer(Modifier.height(136.dp))
            Text(text = "回想单词释义🤔", fontSize = 14.sp)

            Spacer(Modifier.height(172.dp))
            Column(modifier = Modifier.clickableNoRipple {
                showTip.value = true
            }, horizontalAlignment = Alignment.CenterHorizontally){
                Image(painter = painterResource(id = R.drawable.icon_beici_tips), contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(Modifier.height(4.dp))
                Text(text = "提示", color = Color(0xFF9395A4), fontSize = 12.sp)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // Sets showDetails, which is never cleared here; it resets only through the key in
                // FuXiScreen.
                CustomButton("查看答案", modifier = Modifier
                    .background(Color(0xFF8DFFCF), RoundedCornerShape(12.dp))
                    .weight(1f)
                    .height(44.dp)
                    .clickableNoRipple {
                        showDetails.value = true
                    })
            }
            Spacer(Modifier.height(12.dp))
            // Calls upWord, which FuXiScreen maps to the view model's upWord.
            Text(text = "返回上一题", modifier = Modifier.clickableNoRipple {
                upWord()
            }, color = Color(0xFF9395A4), fontSize = 12.sp)
        }

        Spacer(Modifier.height(8.dp))

    }

}

/**
 * Answer view with two pages, meanings and ExpandPage, switched through BeiCiTab or by swiping,
 * above a pair of buttons that finish the word with nextWord(false) or nextWord(true).
 */
@Composable
fun FuXiWordDetailsScreen(currentWord: BeiCiBean,currentlyPlayingString: MutableState<String?>, nextWord: (Boolean) -> Unit) {
    val tabs = listOf("释义","拓展")

    // The page count comes from tabs, so each added title adds a page; every page past index 0
    // renders ExpandPage.
    val pagerState = rememberPagerState { tabs.size }
    val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            Spacer(Modifier.height(30.dp))
            Row(modifier = Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.Top) {
                Spacer(Modifier.width(10.dp))
                BeiCiTab(pagerState)


            }
            // beyondViewportPageCount of 2 covers both pages of this two-page pager, so both stay
            // composed while swiping.
            HorizontalPager(pagerState, modifier = Modifier.fillMaxWidth().weight(1f), beyondViewportPageCount = 2) { page ->
                if(page==0){
                    LazyColumn(modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp),verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // FuXiWordDetailsLazyList is a Function1 on LazyListScope; invoking it
                        // with this adds its items to this LazyColumn.
                        FuXiWordDetailsLazyList(currentWord,currentlyPlayingString)(this)
                    }
                }else{
                    ExpandPage(currentWord)
                }
            }
            Spacer(Modifier.height(8.dp))
            // The left button sends false and the right one true; FuXiScreen passes that Boolean
            // to the view model's nextWord.
            Row(modifier = Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.Top) {
                CustomButton("记错了", modifier = Modifier
                    .background(Color(0xFF9BF6F6), RoundedCornerShape(12.dp))
                    .weight(1f)
                    .height(44.dp)
                    .clickableNoRipple {
                        nextWord(false)
                    })
                Spacer(Modifier.width(15.dp))
                CustomButton("下一个", modifier = Modifier
                    .background(Color(0xFF00E997), RoundedCornerShape(12.dp))
                    .weight(1f)
                    .height(44.dp)
                    .clickableNoRipple {
                        nextWord(true)
                    })
            }
            Spacer(Modifier.height(8.dp))

        }


}

/**
 * Static recall layout that takes no parameters and reads no state.
 */
@Composable
private fun BeiCi1() {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top
        , horizontalAlignment = Alignment.CenterHorizontally) {


        Text(text = "请回想中文释义🤔", color = colorResource(id = R.color.c_141623), fontSize = 14.sp, modifier = Modifier
            .padding(top = 186.dp)
            .align(Alignment.CenterHorizontally))
        Column(modifier = Modifier
            .padding(top = 172.dp)
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){
            Image(painter = painterResource(id = R.drawable.icon_beici_tips), contentDescription = null, modifier = Modifier.size(24.dp))
            Spacer(Modifier.height(4.dp))
            Text(text = "提示", color = colorResource(id = R.color.text_gray), fontSize = 12.sp)
        }
        // The weighted spacer takes the leftover height, pinning the button row to the bottom of
        // the column.
        Spacer(Modifier.weight(1f))
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 8.dp), verticalAlignment = Alignment.Top) {
            ActionButton(Modifier.weight(1f), "记错了", Color(0xFF9BF6F6), colorResource(id = R.color.c_141623)){
            }
            Spacer(Modifier.width(15.dp))
            ActionButton(Modifier.weight(1f), "下一个", Color(0xFF00E997), colorResource(id = R.color.c_141623)){
            }
        }

    }
}

/**
 * Shows the exit confirmation as a TcBottomDlg inside an XPopup with dragging off and a dimmed
 * background; item position 0 finishes the host when mContext is an Activity, and every item click
 * dismisses the dialog.
 */
fun showFc(mContext : Context) {
    val builder = XPopup.Builder(mContext)
        .enableDrag(false)
        .hasShadowBg(true)
        .setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView) {
                super.onDismiss(popupView)
            }
        })

    // The strings are passed to TcBottomDlg by position; where each one appears is decided inside
    // that dialog.
    val  dialog = TcBottomDlg(
        mContext,
        "确认退出",
        "继续复习",
        "未完成复习\n确认退出吗？",
        "退出复习之后，\n未完成复习的单词将不会保存进度哦，请坚持坚持，完成本次背词吧！\n你离上岸只差一步了！"
    )
    dialog.mBottomItemClick = object : TcBottomDlg.BottomItemClick {
        override fun onBottomItemClick(v: View, p: Int) {
            // Safe cast: with a non-Activity context the screen stays open and only the dialog is
            // dismissed.
            if (p == 0) {
                (mContext as? Activity)?.finish()
            }
            dialog.dismiss()
        }

    }
    // The click listener is assigned before show, so the first tap is already handled.
    builder.asCustom(dialog)
        .show()

}
