/*
 * Runs a spelling drill: the activity reads the book, word count, word ids and sort options from
 * its Intent and hands them to PinXieScreen. PinXieScreen asks NewPinXieViewModel for words and
 * observes its current word, progress text and finish flag. The user types into
 * UnderlinedCodeInputField, which allows one ASCII letter per slot of the answer. Confirming sets
 * isCheck, saves a result record and shows the verdict, with CompareText highlighting the letters
 * that differ. isCheck drives the rest of the screen: which buttons show, when input is cleared
 * and when the keyboard reappears. When the view model reports finish, the screen opens
 * GreatActivity and saves the word size and id list to SPUtils.
 */
package com.alvenia.toefl.ui.page.newbeici

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.blankj.utilcode.util.KeyboardUtils
import com.alvenia.toefl.base.BaseComposeActivity
import com.alvenia.toefl.words.SuShuaViewModel
import com.alvenia.toefl.words.bean.BWordBean
import com.lzx.starrysky.StarrySky
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.SPUtils
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.page.GreatActivity
import com.alvenia.toefl.ui.viewmodel.NewPinXieViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import com.alvenia.toefl.words.ErrorCorrectionActivity
import com.alvenia.toefl.words.TipsActivity
import com.google.gson.Gson

class NewPinXieActivity : BaseComposeActivity() {
    var currentIndex = 0
    lateinit var list: ArrayList<BWordBean>
    var typeFlag = "1"
    val viewModel: SuShuaViewModel by viewModels()
    /**
     * playSound streams this URL. It starts empty.
     */
    var currentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val size = intent.getStringExtra("size") ?: ""
        val bookId = intent.getStringExtra("bookId") ?: ""
        val isJ = intent.getBooleanExtra("isJ", false)
        val wordIds = intent.getStringExtra("wordIds") ?: ""
        val sortType = intent.getStringExtra("sortType") ?: ""
        // Splits on commas only when there is something to split, so a blank extra gives an empty
        // list rather than [""]. For example, "12,34" becomes ["12","34"].
        val wordIdsList: List<String> = if (wordIds.isBlank()) emptyList() else wordIds.split(",")
        setContent {
            // size defaults to "" when the extra is absent. PinXieScreen later parses it as an
            // Int.
            PinXieScreen(bookId, size, isJ, wordIdsList, sortType)
        }
    }

    /**
     * Sets the player's repeat mode first and then starts streaming currentUrl, so the setting is
     * already in place when playback begins.
     */
    fun playSound() {
        StarrySky
            .with()
            .setRepeatMode(100, false)
        StarrySky
            .with()
            .playMusicByUrl(currentUrl)
    }

    override fun onResume() {
        super.onResume()
        // Shows the keyboard on every resume, including a return from TipsActivity or
        // ErrorCorrectionActivity. The bottom toolbar is only drawn while the keyboard is visible.
        KeyboardUtils.showSoftInput()
    }
}

@Composable
fun PinXieScreen(
    bookId: String,
    wordSize: String = "10",
    isJ: Boolean,
    wordIds: List<String>,
    sortType: String,
    pinXieViewModel: NewPinXieViewModel = viewModel()
) {
    val size by pinXieViewModel.size.observeAsState()
    val currentPinXie by pinXieViewModel.currentPinXie.observeAsState()
    // Starts as false, so the finish effect below does nothing on the first composition.
    val finish by pinXieViewModel.finish.observeAsState(false)

    val context = LocalContext.current
    LaunchedEffect(finish) {
        // Finishes this activity after starting GreatActivity with type 1. It then stores wordSize
        // and the view model's id list as JSON in SPUtils.
        if (finish) {
            val activity = context as Activity
            val intent = Intent(activity, GreatActivity::class.java)
            intent.putExtra("type", 1)
            activity.startActivity(intent)
            activity.finish()
            SPUtils.getInstance().put("wordSize", wordSize)
            SPUtils.getInstance().put("idList", Gson().toJson(pinXieViewModel.getIdList()))
        }
    }

    var inputStr by remember { mutableStateOf("") }  //输入的字母
    var isCheck by remember { mutableStateOf(false) }  //是否点击了确定
    // Holds a placeholder until the first word arrives, so the input field draws six empty slots
    // meanwhile.
    var trueAnswer by remember { mutableStateOf("ticket") }  //正确答案
    var isPressed by remember { mutableStateOf(false) }  //是否按住了瞄一眼


    LaunchedEffect(Unit) {
        // Loads the words once per composition lifetime. wordSize must be a decimal integer,
        // because toInt throws NumberFormatException otherwise.
        pinXieViewModel.getPinXie(bookId, wordSize.toInt(), isJ, wordIds, sortType)
    }


    // A new word replaces the answer and leaves the checked state. The isCheck effect below fires
    // only when isCheck changes, so input is cleared there when leaving the checked state, and by
    // the skip button for an unchecked word; not here, as the word book icon posts a copy of the
    // same word.
    LaunchedEffect(currentPinXie) {
        if (currentPinXie != null) {
            trueAnswer = currentPinXie!!.wordHead
        }
        isCheck = false
    }

    // Also runs on the first composition, when isCheck is false, and clears the input then as
    // well.
    LaunchedEffect(isCheck) {
        if (!isCheck) {
            inputStr = ""
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        //顶部
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back closes the activity without saving anything.
                Image(
                    painter = painterResource(id = R.mipmap.icon_nva_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple { (context as Activity).finish() }
                )
                // Shows the progress text from the view model, or an empty string before it posts
                // one.
                Text(
                    text = size ?: "",
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 12.sp
                )
            }

            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_biaoshu),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple { currentPinXie?.let { pinXieViewModel.biaoShu(it.wordId) } }
                )

                Spacer(modifier = Modifier.width(8.dp))

                Image(
                    painter = painterResource(
                        if (currentPinXie?.isAddVocabulary == 1) {
                            R.drawable.icon_yichuscb
                        } else {
                            R.drawable.icon_shengciben
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple {
                            currentPinXie?.let { pinXieViewModel.addShenCi(currentPinXie!!) }
                        }
                )

                Spacer(modifier = Modifier.width(8.dp))
                // The factory runs once, so one ImageView and one PopupWindow are reused across
                // taps. The popup's content layout is inflated again on every tap.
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
                            val contentView = LayoutInflater.from(context)
                                .inflate(R.layout.pop_addnew, null)
                            popupWindow.contentView = contentView
                            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            // Uses a fully transparent background, so only the inflated layout is
                            // visible.
                            popupWindow.setBackgroundDrawable(ColorDrawable(0))
                            popupWindow.animationStyle = R.style.pop_add
                            popupWindow.isFocusable = true
                            popupWindow.isTouchable = true
                            popupWindow.isOutsideTouchable = true
                            // Anchors the popup below the icon, shifted 360 pixels to the left of
                            // it.
                            popupWindow.showAsDropDown(view, -360, 0)
                            contentView.findViewById<LinearLayout>(R.id.ll_pc).setOnClickListener {
                                context.startActivity(Intent(context, TipsActivity::class.java))
                            }
                            contentView.findViewById<LinearLayout>(R.id.ll_jc).setOnClickListener {
                                // Reads the current word when the item is tapped and does nothing
                                // while no word is loaded. It passes the word head, book id and
                                // word id as a String.
                                currentPinXie?.let {
                                    val intent = Intent(context, ErrorCorrectionActivity::class.java)
                                    intent.putExtra("wName", it.wordHead)
                                    intent.putExtra("bookId", it.bookId)
                                    intent.putExtra("wId", it.wordId.toString())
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

        Box {
            if (isCheck) {
                // Compares the whole input with the answer exactly, so a partial or case-different
                // entry counts as wrong.
                if (inputStr == trueAnswer) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_dui11),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 80.dp)
                            .size(26.dp)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.icon_cuo22),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 40.dp)
                            .size(26.dp)
                    )
                    // Shows the answer with every letter that differs from the input in green. For
                    // example, input "tiket" against "ticket" highlights "cket", because the
                    // positions shift after the missing letter.
                    CompareText(
                        inputStr,
                        trueAnswer,
                        Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 86.dp)
                    )
                }

            }
            if (isPressed) {
                // Passes the answer as both arguments, so nothing is highlighted and the correct
                // spelling shows plainly while the peek button is held.
                CompareText(
                    trueAnswer,
                    trueAnswer,
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 86.dp)
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 130.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                UnderlinedCodeInputField(
                    code = inputStr,
                    onCodeChange = { inputStr = it },
                    answer = trueAnswer,
                    desc = currentPinXie?.wordBasicsInfoList?.get(0)?.chineseMeaning ?: "",
                    check = isCheck,
                    checkMethod = {
                        isCheck = true
                        if (currentPinXie != null) {
                            // Records 1 for a correct answer and 2 for a wrong one, comparing the
                            // input as it stands at the moment of confirming.
                            pinXieViewModel.savePinXieRecord(
                                currentPinXie!!.wordId,
                                if (inputStr == trueAnswer) 1 else 2
                            )
                        }
                    }
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))

        // The retry and next buttons appear only after confirming. The keyboard toolbar below
        // appears only before confirming.
        if (isCheck) {
            Row(
                Modifier.padding(horizontal = 20.dp)
            ) {
                CustomButton(
                    "重新拼写",
                    modifier = Modifier
                        .background(Color(0xFF9BF6F6), RoundedCornerShape(12.dp))
                        .weight(1f)
                        .height(44.dp)
                        .clickableNoRipple {
                            // Returning to the unchecked state clears the input through the
                            // isCheck effect. It also re-shows the keyboard through
                            // UnderlinedCodeInputField's check effect.
                            isCheck = false
                        }
                )

                Spacer(modifier = Modifier.width(15.dp))

                CustomButton(
                    "下一词",
                    modifier = Modifier
                        .background(Color(0xFF8DFFCF), RoundedCornerShape(12.dp))
                        .weight(1f)
                        .height(44.dp)
                        .clickableNoRipple {
                            pinXieViewModel.nextPinXie()
                        }
                )
            }

            Spacer(modifier = Modifier.height(8.dp))
        }

        // Needs both conditions, so the skip, play and peek buttons disappear once the keyboard is
        // hidden, for example by the confirm button.
        if (isKeyboardVisible() && !isCheck) {
            Row(
                modifier = Modifier
                    .imePadding()
                    .navigationBarsPadding()
                    .padding(bottom = 10.dp)
            ) {
                // 跳过按钮
                Image(
                    painter = painterResource(id = R.drawable.btn_tiaoguo),
                    contentDescription = null,
                    modifier = Modifier
                        .size(72.dp, 26.dp)
                        .weight(1f)
                        .clickableNoRipple {
                            pinXieViewModel.nextPinXie()
                            inputStr = ""
                            // Records the skip against whatever word currentPinXie holds after
                            // nextPinXie is called. It falls back to id 0 when there is none.
                            pinXieViewModel.skipPinXie(currentPinXie?.wordId ?: 0)
                        }
                )

                // 播放按钮
                Image(
                    painter = painterResource(id = R.drawable.btn_play),
                    contentDescription = null,
                    modifier = Modifier
                        .size(72.dp, 26.dp)
                        .weight(1f)
                        .clickableNoRipple {
                            currentPinXie?.let { pinXieViewModel.playVoice(it) }
                        }
                )

                // 瞄一眼按钮，按住时显示正确拼写
                Image(
                    painter = painterResource(id = R.drawable.btn_miaoyiyan),
                    contentDescription = null,
                    modifier = Modifier
                        .size(72.dp, 26.dp)
                        .pointerInput(Unit) {
                            // Handles one press per loop pass. isPressed is true from the first
                            // down until release or cancellation, then the loop waits for the next
                            // press.
                            while (true) {
                                awaitPointerEventScope {
                                    awaitFirstDown()
                                    isPressed = true
                                    waitForUpOrCancellation()
                                    isPressed = false
                                }
                            }
                        }
                        .weight(1f)
                )
            }
        }
    }
}


/**
 * Draws one underlined slot per answer letter over a BasicTextField whose text is owned by the
 * caller through code and onCodeChange. In the checked state it rejects edits, colours wrong slots
 * red and hides the confirm button.
 */
@Composable
fun UnderlinedCodeInputField(
    code: String,
    onCodeChange: (String) -> Unit,
    answer: String,
    desc: String,
    underlineColor: Color = Color.Gray,
    check: Boolean,
    checkMethod: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Focuses the field once on first entry, so typing can start without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    LaunchedEffect(check) {
        if (!check) {
            // Shows the keyboard whenever the field leaves the checked state, and also on the
            // first composition.
            keyboardController?.show()
        }
    }


    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BasicTextField(
            value = code,
            onValueChange = {
                if (it.length <= answer.length && !check) {
                    val filteredText = it.filter { char ->
                        char.isLetter() && char.code < 128
                    }
                    onCodeChange(filteredText)
                }
            },
            modifier = Modifier
                .statusBarsPadding()
                .clickable { focusRequester.requestFocus() }
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text  // 设置为文本输入类型
            ),
            decorationBox = {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = Modifier.padding(16.dp)
                ) {
                    // The slot count follows the answer length, not the input length, so unfilled
                    // slots appear as bare underlines.
                    repeat(answer.length) { index ->
                        Box(
                            modifier = Modifier
                                .width(16.dp)
                                .height(35.dp)
                                .drawBehind {
                                    // Draws the underline at 95% of the slot height, inset 8
                                    // pixels from each side of the 16dp slot.
                                    drawLine(
                                        color = underlineColor,
                                        start = Offset(8f, size.height * 0.95f),
                                        end = Offset(size.width - 8f, size.height * 0.95f),
                                        strokeWidth = 2.dp.toPx()
                                    )
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            val char =
                                code.getOrNull(index)?.toString() ?: ""
                            // Turns a slot red only after checking and only where the input letter
                            // differs from the answer letter. A missing letter also counts as
                            // different, but it renders as an empty string, so nothing shows
                            // there.
                            val color =
                                if (code.getOrNull(index) != answer[index] && check) Color(
                                    0xFFFF717B
                                ) else Color(
                                    0xFF000000
                                )
                            Text(
                                text = char,
                                style = TextStyle(
                                    color = color,
                                    fontSize = 24.sp,
                                    fontFamily = FontFamily(
                                        Font(R.font.misans_heavy)

                                    ),
                                    textAlign = TextAlign.Center
                                ),
                            )
                        }
                    }
                }
            }
        )

        Text(text = desc, fontSize = 14.sp)

        Spacer(modifier = Modifier.height(16.dp))

        if (!check) {
            Image(
                painter = painterResource(id = R.drawable.btn_queding),
                contentDescription = null,
                modifier = Modifier
                    .size(62.dp, 28.dp)
                    .clickableNoRipple {
                        // Runs the caller's check before hiding the keyboard, which also hides the
                        // keyboard toolbar in PinXieScreen.
                        checkMethod.invoke()
                        keyboardController?.hide()
                    }
            )
        }

    }

}

/**
 * Reports whether the soft keyboard takes up space at the bottom of the window. It converts the
 * IME bottom inset to dp and compares it with zero.
 */
@Composable
fun isKeyboardVisible(): Boolean {
    val density = LocalDensity.current
    val imeInsets = WindowInsets.ime

    // Density and imeInsets are captured when this is first remembered. The derived state then
    // re-evaluates as the IME inset changes.
    return remember {
        derivedStateOf {
            with(density) {
                imeInsets.getBottom(density).toDp() > 0.dp
            }
        }
    }.value
}


@Composable
fun CompareText(standard: String, answer: String, modifier: Modifier) {
    // Pads the standard with NUL characters to the answer's length, so indexing it never runs
    // short. Any extra standard characters past that length are ignored.
    var myStandard by remember {
        mutableStateOf(standard.padEnd(answer.length, '\u0000'))
    }

    LaunchedEffect(standard) {
        // Refreshes the padded copy when the standard changes. The padding uses the answer length
        // current at that moment.
        myStandard = standard.padEnd(answer.length, '\u0000')
    }


    // 构建 AnnotatedString 来对比字符
    val rekonStr = buildAnnotatedString {
        // Walks the answer's positions, not the standard's. Each answer letter is shown either
        // plain or highlighted depending on whether the standard's letter at that position
        // matches.
        for (i in answer.indices) {
            val char1 = myStandard[i]
            val char2 = answer[i]
            if (char1 == char2) {
                append(char2)  // 相同字符显示为原色
            } else {
                withStyle(style = SpanStyle(color = Color(0xFF10CB7D))) {
                    append(char2)  // 不同字符高亮显示
                }
            }
        }
    }

    Text(
        text = rekonStr,
        modifier = modifier,
        fontSize = 24.sp,
        fontFamily = FontFamily(
            Font(R.font.misans_heavy)
        )
    )
}
