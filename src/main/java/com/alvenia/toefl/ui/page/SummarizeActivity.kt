/*
 * Shows the day's study summary and lets the user share it as an image. SummarizeActivity hosts
 * SummarizeScreen, which asks WordsReviewViewModel to load once and draws nothing until
 * wordHomeBeanResp holds a bean. Then it shows today's learned count, an overview card of chips,
 * and share and skip actions. Pressing share sets a remembered flag that mounts ShareDialog, which
 * hides the navigation bar while shown and embeds ShareTopView in a ComposeView. That view is kept
 * in SummViewModel.view, and shareCard later paints it into a bitmap for WXUtil.
 */
package com.alvenia.toefl.ui.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.platform.ComposeView
import com.google.accompanist.systemuicontroller.SystemUiController

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier

import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.ui.theme.ToeflTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alvenia.toefl.R
import com.alvenia.toefl.bean.WordHomeBean
import com.alvenia.toefl.ui.view.ActionButton
import com.alvenia.toefl.ui.view.WeScreen
import com.alvenia.toefl.ui.viewmodel.SummViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.WordsReviewViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Puts SummarizeScreen inside the app theme on a full-size background surface.
 */
class SummarizeActivity : BaseComposeActivity() {
    var pType: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ToeflTheme {
                Surface(color = MaterialTheme.colors.background, modifier = Modifier.fillMaxSize()) {
                    SummarizeScreen()
                }
            }
        }
    }
}

/**
 * FlowRow below needs the ExperimentalLayoutApi opt-in. The screen takes its model from
 * viewModel(), so it is scoped to the hosting activity unless a caller passes one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SummarizeScreen(model: WordsReviewViewModel = viewModel()) {
    WeScreen(title = "", horizontalAlignment = Alignment.Start){
        // Keyed on Unit, the load starts once when the screen enters composition and is not
        // repeated on recomposition.
        LaunchedEffect(key1 = Unit) {
            loadWordHome(model)
        }
        // While the LiveData holds null, only the empty WeScreen frame is drawn. Once it holds a
        // bean, that bean is it for the whole layout below.
        model.wordHomeBeanResp.observeAsState().value?.let {
            val mContext= LocalContext.current
            Box(Modifier.fillMaxSize()) {

                Column(Modifier.fillMaxSize()) {
                    Row(modifier = Modifier.padding(start = 30.dp, end = 45.dp, top = 32.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The weight makes this column take all width left over after the image,
                        // which pushes the image to the right edge.
                        Column(Modifier.weight(1f)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Prefixing an empty string turns the count into text whatever its
                                // numeric type.
                                Text(text = ""+it.todayLearnedCount, fontSize = 50.sp, color = colorResource(id = R.color.c_141623), fontFamily = FontFamily(Font(R.font.misans_heavy)))
                                Text(text = "个", fontSize = 24.sp, color = colorResource(id = R.color.c_141623), fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 13.dp))
                            }
                            Text(text = "今日新学单词", fontSize = 18.sp, color = colorResource(id = R.color.c_141623), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
                        }

                        Image(painter = painterResource(id = R.mipmap.img_beici_dianzan), contentDescription = "")
                    }
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 42.dp, end = 16.dp)
                            .background(Color(0x08003C5E), RoundedCornerShape(16.dp))
                            .padding(20.dp)) {
                        Row( verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .size(3.dp, 8.dp)
                                    .background(colorResource(id = R.color.c_00cccf), RoundedCornerShape(2.dp))
                            )
                            Text(text = "学习概况", fontSize = 14.sp, color = colorResource(id = R.color.c_141623), fontWeight = FontWeight.Bold,modifier = Modifier.padding(start = 13.dp))
                            Spacer(modifier = Modifier.weight(1f))
                            // The whole text-and-arrow row is one tap target with no ripple.
                            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clickableNoRipple {
                                openWordDetail(mContext)
                            }) {
                                Text(text = "查看详情", fontSize = 12.sp, color = colorResource(id = R.color.text_gray), fontWeight = FontWeight.Bold,modifier = Modifier.padding(start = 13.dp))
                                Image(painter = painterResource(id = R.mipmap.icon_mine_next1), contentDescription = null, modifier = Modifier
                                    .size(16.dp)
                                    .padding(start = 4.dp))
                            }

                        }
                        // Two rows at most: chips that would start a third line are not shown, so
                        // a long overview list does not grow the card. Horizontal gaps come from
                        // each chip's end padding, not from the arrangement.
                        FlowRow(
                            modifier = Modifier.padding(top = 16.dp),
                            horizontalArrangement = Arrangement.Start,  // 这是默认的对齐方式，你可以设置为 Start、Center 或 End
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            maxLines = 2
                        ) {
                            // Each entry is rendered as its first value, a space, then its second
                            // value followed by 个.
                            it.overviewInfo.forEach { item->
                                Text(text = item.first+" "+item.second+"个", fontSize = 10.sp, color = colorResource(
                                    id = R.color.text_gray),modifier = Modifier.padding(end = 8.dp).background(Color.White, RoundedCornerShape(12.dp)).padding(horizontal = 8.dp, vertical = 5.dp))
                            }
                        }
                    }
                }
                // Aligned to the bottom of the outer Box, so on a short screen it is drawn over
                // the content above.
                Column(Modifier.align(Alignment.BottomCenter), horizontalAlignment =  Alignment.CenterHorizontally) {
                    // remember keeps the flag across recompositions but not across activity
                    // recreation.
                    val showDia= remember {
                        mutableStateOf(false)
                    }
                    // The dialog exists only while the flag is true. Its dismiss callback clears
                    // the flag, which removes the dialog and runs its DisposableEffect cleanup.
                    if(showDia.value){
                        ShareDialog(it) {
                            showDia.value = false
                        }
                    }
                    Text(text = "快把你的喜悦跟朋友分享一下吧～", fontSize = 12.sp, color = colorResource(id = R.color.c_141623))
                    Row(Modifier.fillMaxWidth().padding(top = 16.dp, start = 20.dp, end = 20.dp), verticalAlignment = Alignment.Top
                    ) {
                        ActionButton(
                            modifier = Modifier.weight(1f),
                            text = "去分享",
                            bgColor = colorResource(id = R.color.c_00cccf),
                            textColor = Color.White,
                            corne = 13.dp
                        ) {
                            showDia.value = true
                        }
                    }
                    // clickableNoRipple comes before padding, so the padded area also responds to
                    // taps.
                    Text(text = "跳过", fontSize = 12.sp, color = colorResource(id = R.color.text_gray),modifier = Modifier.clickableNoRipple {
                        skipSummary(mContext)
                    }.padding(top = 12.dp, bottom = 12.dp))
                }
            }
        }
    }
}


/**
 * Full-height dialog with a dim backdrop: the share card is at the top and the share sheet at the
 * bottom. The SummViewModel it obtains is the one the card's view is stored in, and the same
 * instance is read when sharing.
 */
@Composable
private fun ShareDialog(bean:WordHomeBean,dismiss:()->Unit) {
    val mContext = LocalContext.current
    val wxUtil= WXUtil(mContext)
    val model: SummViewModel = viewModel()
    val systemUiController = rememberSystemUiController()
    // Keyed on Unit, this hides the navigation bar once when the dialog enters composition.
    // onDispose shows it again when the flag clears or the screen leaves.
    DisposableEffect(Unit) {
        systemUiController.isNavigationBarVisible=false
        onDispose {
            restoreNavigationBar(systemUiController)
        }
    }
    // With usePlatformDefaultWidth off, the content can set its own 375.dp width. With
    // decorFitsSystemWindows off, it can draw behind the system bars.
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            dismissOnBackPress = true, // 添加返回键监听器，自己设置返回键行为
            dismissOnClickOutside = true, // 添加点击对话框外部区域的监听器，自己设置关闭行为
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Alpha 0x33 black gives a light scrim. A tap anywhere in this box that no child consumes
        // closes the dialog.
        Box(Modifier.background(Color(0x33000000)).clickableNoRipple {
            dismiss()
        }.fillMaxHeight().width(375.dp)) {
            // The factory runs once to create the ComposeView, and update runs after it and on
            // later recompositions, storing that view in model.view. ShareTopView also writes
            // LocalView into model.view, so shareCard captures whichever was stored last.
            AndroidView(factory = { mcontext->
                createShareView(mcontext,bean,this@Box,model)
            }, modifier = Modifier
                .align(Alignment.TopCenter)
                .wrapContentSize()
                .clip(RoundedCornerShape(16.dp)),
                update = {
                updateShareView(it,model)
            })


            // A fixed 200.dp sheet, rounded only at its top corners, pinned to the bottom of the
            // dialog.
            Column(Modifier.width(375.dp).align(Alignment.BottomCenter).height(200.dp).background(Color.White,RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))) {
                Text(text = "分享到", fontSize = 16.sp, color = Color.Black, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 30.dp, top = 22.dp, bottom = 22.dp))
                Row(Modifier.padding(start = 30.dp), horizontalArrangement = Arrangement.spacedBy(40.dp), verticalAlignment = Alignment.Top) {
                    // Scene 0 goes through shareToWeChat and scene 1 through shareToMoments, both
                    // into shareCard.
                    ShareItem(iconId = R.mipmap.icon_share_wechat, title = "微信好友") {
                        shareToWeChat(model, wxUtil)
                    }
                    ShareItem(iconId = R.mipmap.icon_share_friend, title = "朋友圈") {
                        shareToMoments(model, wxUtil)
                    }
                }


            }
        }
    }
}
/**
 * The whole icon-and-label column is the tap target. The defaults draw a chat item that does
 * nothing when tapped.
 */
@Composable
private fun ShareItem(iconId: Int= R.mipmap.icon_share_wechat, title: String= "微信好友", click: () -> Unit = {}) {
    Column(Modifier.clickableNoRipple { click() }) {
        Image(painter = painterResource(id = iconId), contentDescription = null, modifier = Modifier.size(48.dp))
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = title, fontSize = 12.sp, color = Color.Black)
    }
}

/**
 * The card is 315 by 481 dp below a 60.dp top margin, with the bg_s image as its backdrop. The
 * caller's modifier is applied to both the outer Box and the inner Column, so anything passed in
 * takes effect twice; createShareView passes the empty Modifier.
 */
@Composable
fun ShareTopView(bean: WordHomeBean, modifier: Modifier, model: SummViewModel) {
    Box(modifier.padding(top = 60.dp).width(315.dp)
        .clipToBounds()
        .height(481.dp).background(Color.Transparent,RoundedCornerShape(24.dp))) {
        Image(painter = painterResource(id = R.mipmap.bg_s), contentDescription = "", modifier = Modifier.width(315.dp).height(481.dp))

        Column(modifier.padding(top = 20.dp).width(315.dp)
            .clipToBounds()
            .height(481.dp).background(Color.Transparent, RoundedCornerShape(24.dp)), horizontalAlignment = Alignment.CenterHorizontally) {
            // Inside the ComposeView this is the hosting Android view, despite the name. It is
            // rewritten into model.view on every recomposition of this column.
            val context= LocalView.current
            model.view = context
            Row(
                Modifier.padding(top = 20.dp).background(Color(0x24000000), RoundedCornerShape(12.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When no user info or avatar is cached, an empty string is loaded. The cache is
                // read again for the nickname below.
                AsyncImage(model = MyCacheUtil.getUserInfo()?.avatar ?: "", contentDescription = null, modifier = Modifier
                    .size(22.dp)
                    .clip(
                        CircleShape
                    ))
                Text(
                    text = MyCacheUtil.getUserInfo()?.nickName ?: "",
                    fontSize = 10.sp,
                    color = Color.White,
                    modifier = Modifier.padding(start = 6.dp,end = 10.dp)
                )
            }
            Image(painter = painterResource(id = R.mipmap.bg_jr), contentDescription = "",
            modifier = Modifier.width(174.dp).height(51.dp)
                .padding(vertical = 16.dp))
            Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp).background(Color.White,RoundedCornerShape(16.dp)),horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = "今日背词成果", fontSize = 10.sp, color = colorResource(id = R.color.text_gray))
                // Only the book name is drawn in the accent colour. The rest of the line uses
                // text_gray from the Text's own colour.
                Text(text = buildAnnotatedString {
                    append("我正在学习")
                    withStyle(style = SpanStyle(color =  Color(0xFF00CCCF))){
                        append(bean.bookName)
                    }
                }, fontSize = 12.sp, color = colorResource(id = R.color.text_gray), fontWeight = FontWeight.Bold,modifier = Modifier.padding(top = 8.dp))

                Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // First of three stat tiles; each shows a bean value in the heavy font above a
                    // small grey label.
                    Column(Modifier.padding(start = 16.dp).background(Color(0xFFDDFFFF), RoundedCornerShape(12.dp)).padding(start = 27.dp, top = 14.dp, end = 27.dp, bottom = 14.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = ""+bean.todayLearnedCount, color = Color.Black, fontFamily = FontFamily(Font(R.font.misans_heavy)))
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(text = "背词", fontSize = 10.sp, color = colorResource(id = R.color.text_gray))

                    }
                    Column(Modifier.padding(start = 11.dp).background(Color(0xFFFFEEF0), RoundedCornerShape(12.dp)).padding(start = 27.dp, top = 14.dp, end = 27.dp, bottom = 14.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = ""+bean.wordReviewSum, color = Color.Black, fontFamily = FontFamily(Font(R.font.misans_heavy)))
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(text = "复习", fontSize = 10.sp, color = colorResource(id = R.color.text_gray))
                    }
                    // sizeIn comes before padding, so the 84 by 70 dp minimum includes the 10.dp
                    // start gap.
                    Column(Modifier.sizeIn(minWidth = 84.dp, minHeight = 70.dp).padding(start = 10.dp).background(Color(0xFFEAFFED), RoundedCornerShape(12.dp)).padding(start =15.dp, top = 14.dp, end = 15.dp, bottom = 14.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = ""+bean.fen2, color = Color.Black, fontFamily = FontFamily(Font(R.font.misans_heavy)))
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(text = "时长", fontSize = 10.sp, color = colorResource(id = R.color.text_gray))
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Called only from the LaunchedEffect in SummarizeScreen.
 */
private fun loadWordHome(model: WordsReviewViewModel) = model.worHomeNew()

/** "查看详情" of the overview: today's words, as the learned-word list of the plan's book. */
private fun openWordDetail(context: Context) {
    // The boolean extra showXuFlag is always sent as true from here.
    context.startActivity(Intent(context, WordsListPreViewActivity::class.java).putExtra("showXuFlag", true))
}

/**
 * context must be an Activity; the cast throws ClassCastException otherwise.
 */
private fun skipSummary(context: Context) = (context as Activity).finish()

/**
 * Runs from the dialog's onDispose, undoing the hide done when it appeared.
 */
private fun restoreNavigationBar(controller: SystemUiController) {
    controller.isNavigationBarVisible = true
}

/** The share card, drawn by ShareTopView into a view that can be captured as an image. */
private fun createShareView(context: Context, bean: WordHomeBean, scope: BoxScope, model: SummViewModel): View =
    ComposeView(context).apply { setContent { ShareTopView(bean, Modifier, model) } }

/**
 * AndroidView update callback: it keeps model.view pointing at the embedded ComposeView after each
 * recomposition.
 */
private fun updateShareView(view: View, model: SummViewModel) {
    model.view = view
}

/**
 * Scene 0, the chat target.
 */
private fun shareToWeChat(model: SummViewModel, wxUtil: WXUtil) = shareCard(model, wxUtil, 0)

/**
 * Scene 1, the moments target.
 */
private fun shareToMoments(model: SummViewModel, wxUtil: WXUtil) = shareCard(model, wxUtil, 1)

/** Shares the card as an image: scene 0 to a chat, 1 to the moments. */
private fun shareCard(model: SummViewModel, wxUtil: WXUtil, scene: Int) {
    // Before any view has been stored, tapping a share item does nothing.
    val view = model.view ?: return
    // A view that is not yet laid out has zero size, and Bitmap.createBitmap rejects zero
    // dimensions with an exception, so sharing is skipped instead.
    if (view.width == 0 || view.height == 0) return
    // ARGB_8888 uses 4 bytes per pixel. For example, a 945 by 1443 px card takes 945 × 1443 × 4 =
    // 5,454,540 bytes, about 5.5 MB.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    // draw paints the view's current content at its own size into the bitmap. It does not change
    // what is on screen.
    view.draw(Canvas(bitmap))
    // The scene number is passed through unchanged from the tapped item.
    wxUtil.shareImage2Wx(bitmap, scene)
}
