/*
 * Shows a settings screen with one entry that opens a bottom sheet for changing the password with
 * an SMS code. The activity reads the phone, token and fansId from its intent and passes them once
 * to SettingScreen. SettingScreen holds an AccountDlgState and composes ReplacePhoneDlg while
 * replacePhoneFlag is set. The sheet keeps its own field text and countdown and reports input only
 * through callbacks. SettingScreen turns those callbacks into LoginViewModel calls:
 * SMSCaptchaChangePwd asks for a code, and SMSVerifyChangePwd is followed by changePwd. MyAppBar
 * and GeManBottomDlg supply the shared bar and sheet styling.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import androidx.activity.compose.setContent
import com.alvenia.toefl.base.BaseComposeActivity
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alvenia.toefl.R
import com.alvenia.toefl.ui.fragments.WxSetting
import com.alvenia.toefl.ui.viewmodel.LoginViewModel
import com.alvenia.toefl.utils.clickableNoRipple
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds only the launch extras; all UI state and view model calls live in the Compose tree set up
 * in onCreate.
 */
class WxSettingActivity : BaseComposeActivity() {

    /**
     * These keep their empty and -1 initial values only until onCreate reads the intent, which
     * happens before any composition.
     */
    var phone: String = ""
    var token: String = ""
    var fansId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The phone and token extras are required, because the !! makes onCreate throw
        // NullPointerException when either is absent. A missing fansId falls back to -1 instead.
        phone = intent.getStringExtra("phone")!!
        token = intent.getStringExtra("token")!!
        fansId = intent.getIntExtra("fansId", -1)

        // The values are passed as plain parameters and the fields are not observed, so changing
        // the fields later does not reach the screen.
        setContent {
            SettingScreen(phone, token, fansId)
        }
    }
}


/**
 * This is the only function that talks to the view model. Each dialog callback answers by storing
 * a copy of AccountDlgState, which triggers recomposition. Code requests use the phone parameter
 * directly, and the dialog's read-only phone field starts from that same value.
 */
@Composable
private fun SettingScreen(
    phone: String,
    token: String,
    fansId: Int,
    viewModel: LoginViewModel = viewModel(),
    ) {
    val context = LocalContext.current
    // Passing true skips the partially expanded state, so the sheet opens at full height.
    val state = rememberModalBottomSheetState(true)
    // The state is replaced through copy() rather than mutated, so every change is a new value
    // that the State object detects.
    val mAccountDlgState = remember {
        mutableStateOf(AccountDlgState())
    }
    // Clearing this flag removes ReplacePhoneDlg from composition and discards its remembered
    // text, countdown and coroutine scope. Reopening therefore starts with an empty code and
    // password and an enabled code button.
    if (mAccountDlgState.value.replacePhoneFlag) {
        ReplacePhoneDlg(
            "修改密码",
            phone, sheetState = state,
            mAccountDlgState = mAccountDlgState.value,
            onDismissRequest = {
                mAccountDlgState.value = mAccountDlgState.value.copy(replacePhoneFlag = false)
            },
            onLeftClick = {
                mAccountDlgState.value = mAccountDlgState.value.copy(
                    replacePhoneFlag = false,
                    showWarm = false
                )
            },
            onRightClick = { phoneNum, code, psw ->
                mAccountDlgState.value = mAccountDlgState.value.copy(
                    showWarm = false
                )
                viewModel.SMSVerifyChangePwd(phoneNum, code, {
                    // The code was verified, so the new password can be submitted
                    viewModel.changePwd(token, fansId, psw)
                    // Closing here drops the dialog's field contents. This lambda does not inspect
                    // any result of changePwd.
                    mAccountDlgState.value = mAccountDlgState.value.copy(replacePhoneFlag = false)
                }) {
                    // The trailing lambda sets showWarm, so the dialog shows warmStr in red in
                    // place of the code button. The next edit of the code field clears it through
                    // onCodeChange.
                    mAccountDlgState.value = mAccountDlgState.value.copy(showWarm = true)
                }
            },
            onPhoneFocusChange = {
            },
            onGetPhoneNumber = {
            },
            onCodeFocusChange = {
            },
            onCodeChange = {
                mAccountDlgState.value = mAccountDlgState.value.copy(showWarm = false)
            },
            onGetCodeClick = {
                viewModel.SMSCaptchaChangePwd(phone)
            })
    }
    // The page has the app bar, a 16dp gap, and one white rounded card that holds the settings
    // entries.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The safe cast means back does nothing if the context is not an Activity.
        MyAppBar(title = "设置", backClick = {
            (context as? Activity)?.finish()
        })
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(34.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(14.dp))
                .padding(20.dp)
        ) {
            // The click only sets replacePhoneFlag; the following recomposition then composes
            // ReplacePhoneDlg.
            WxSetting(-1,
                str = "修改密码",
                onClick = {
                    mAccountDlgState.value =
                        mAccountDlgState.value.copy(replacePhoneFlag = true)
                })
        }
    }
}

/**
 * Reads only showWarm and warmStr from mAccountDlgState. It hands the current phone, code and
 * password text to onRightClick unchecked, so any rule about empty or malformed input belongs to
 * the callback.
 */
@Composable
fun ReplacePhoneDlg(
    title: String,
    phone: String,
    sheetState: SheetState,
    mAccountDlgState: AccountDlgState,
    onDismissRequest: () -> Unit,
    onLeftClick: () -> Unit = {},
    onRightClick: (phone: String, code: String, psw: String) -> Unit = { _, _, _ -> },
    onPhoneFocusChange: (Boolean) -> Unit = {},
    onGetPhoneNumber: (String) -> Unit,
    onCodeFocusChange: (Boolean) -> Unit = {},
    onCodeChange: (String) -> Unit,
    onGetCodeClick: () -> Unit
) {
    // All remembered state is created inside the sheet content, so it lives exactly as long as the
    // sheet stays in composition.
    GeManBottomDlg(sheetState, onDismissRequest) {
        val phoneState = remember {
            // This is seeded once from phone, because remember has no key and later values of the
            // parameter are ignored.
            mutableStateOf(TextFieldValue(phone))
        }
        val codeState = remember {
            mutableStateOf(TextFieldValue())
        }
        val passwordState = remember {
            mutableStateOf(TextFieldValue())
        }
        // Holds the seconds left before another code can be requested; 0 means the button is
        // enabled.
        val countdown = remember { mutableIntStateOf(0) }
        val coroutineScope = rememberCoroutineScope()
        val interactionSource = remember { MutableInteractionSource() }
        // Both values are recomputed on each recomposition that a countdown tick triggers, so the
        // enabled flag and the gray or black colour follow the counter.
        val isClickable = countdown.intValue == 0
        val textColor = if (countdown.intValue > 0) Color.Gray else Color.Black
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                modifier = Modifier.padding(top = 20.dp, start = 20.dp),
                color = Color.Black,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(30.dp))
            // All three input rows share this pill styling: a 20dp outer margin, a 30dp corner
            // clip, a white fill, then inner padding.
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 20.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // readOnly keeps this field at the passed phone, so onRightClick receives the same
                // number that SettingScreen uses for code requests.
                BasicTextField(
                    value = phoneState.value,
                    onValueChange = {
                        phoneState.value = it
                        onGetPhoneNumber(it.text)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp)
                        .onFocusChanged {
                            onPhoneFocusChange(it.isFocused)
                        },
                    readOnly = true,
                    textStyle = TextStyle(color = Color.Black, fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    maxLines = 1
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 20.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every edit is reported through onCodeChange, which SettingScreen uses to clear
                // the warning.
                BasicTextField(
                    value = codeState.value,
                    onValueChange = {
                        codeState.value = it
                        onCodeChange(it.text)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp)
                        .onFocusChanged {
                            onCodeFocusChange(it.isFocused)
                        },
                    textStyle = TextStyle(color = Color.Black, fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    maxLines = 1,
                    cursorBrush = SolidColor(Color.Black)
                )
                // A warning takes the place of the code button, so no new code can be requested
                // while showWarm is set. SettingScreen sets showWarm when the code is refused and
                // clears it on cancel, confirm and any edit of the code.
                if (mAccountDlgState.showWarm) {
                    Text(
                        mAccountDlgState.warmStr,
                        modifier = Modifier,
                        color = Color.Red,
                        fontSize = 14.sp
                    )
                } else {
                    // While counting, the label appends the remaining seconds; with 42 left it
                    // shows the base text followed by 42s. At 0 it drops the suffix.
                    Text(
                        text = if (countdown.intValue > 0) "获取验证码 ${countdown.intValue}s" else "获取验证码",
                        modifier = Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = isClickable,
                                onClick = {
                                    onGetCodeClick()
                                    // Count down before another code can be requested
                                    coroutineScope.launch {
                                        // For example, a click sets 60 and each 1000ms delay
                                        // subtracts 1, so the label runs from 60s to 1s and the
                                        // button re-enables about a minute later. Because enabled
                                        // is false while counting, no second loop can start.
                                        // onGetCodeClick has already run regardless of whether the
                                        // request succeeds.
                                        countdown.intValue = 60
                                        while (countdown.intValue > 0) {
                                            // The scope comes from rememberCoroutineScope, so
                                            // closing the sheet cancels this delay and ends the
                                            // loop early.
                                            delay(1000)
                                            countdown.intValue -= 1
                                        }
                                    }
                                }
                            )
                            .hoverable(interactionSource = interactionSource),
                        color = textColor,
                        fontSize = 14.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The two 15dp spacers leave a 30dp gap between the code row and the password row.
            Spacer(modifier = Modifier.height(15.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(30.dp))
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 20.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This field has no focus or change callback; its text is read only when confirm
                // is pressed.
                BasicTextField(
                    value = passwordState.value,
                    onValueChange = {
                        passwordState.value = it
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    textStyle = TextStyle(color = Color.Black, fontSize = 14.sp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    maxLines = 1,
                    cursorBrush = SolidColor(Color.Black)
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // Cancel and confirm each take weight 1f, so they split the row width equally after
            // the 10dp spacer.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                Box(
                    modifier = Modifier
                        .clickableNoRipple {
                            // SettingScreen answers this by closing the sheet and clearing the
                            // warning.
                            onLeftClick()
                        }
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color.White, RoundedCornerShape(30.dp))
                ) {
                    Text(
                        text = "取消",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 16.dp),
                        color = colorResource(R.color.text_gray),
                        fontSize = 16.sp
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Box(
                    modifier = Modifier
                        .clickableNoRipple {
                            // Sends each field's text exactly as typed, with no trimming.
                            onRightClick(
                                phoneState.value.text,
                                codeState.value.text,
                                passwordState.value.text
                            )
                        }
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color(0xFF00B3FD), RoundedCornerShape(30.dp))
                ) {
                    Text(
                        text = "确认",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = 16.dp),
                        color = colorResource(R.color.white),
                        fontSize = 16.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Draws a 44dp bar below the status bar, with a back icon at the start, an optional slot at the
 * end and a centred title.
 */
@Composable
fun MyAppBar(
    title: String = "",
    horizontalPadding: Dp = 16.dp,
    backClick: (() -> Unit)? = null,
    rightContent: @Composable () -> Unit = { },
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(44.dp)
            .padding(horizontal = horizontalPadding)
    ) {
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            Image(painter = painterResource(id = R.mipmap.icon_nva_back),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .clickableNoRipple {
                        // Without a backClick, the icon casts the context to Activity unchecked
                        // and finishes it, so this path needs an Activity context.
                        if (backClick != null) {
                            backClick()
                        } else {
                            (context as Activity).finish()
                        }
                    })
        }
        // The title spans the full bar width and centres its text, so it stays centred whatever
        // the widths of the back icon and rightContent.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = colorResource(id = R.color.c_141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            rightContent()
        }
    }
}

/**
 * Wraps ModalBottomSheet at full width with 30dp rounded top corners and an empty dragHandle, so
 * no handle is drawn.
 */
@Composable
fun GeManBottomDlg(
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    containerColor: Color? = null,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(
        topStart = 30.dp,
        topEnd = 30.dp
    )
    // A null containerColor falls back to the dl_bg colour resource.
    val color = containerColor ?: colorResource(R.color.dl_bg)
    // Dismissal is forwarded to onDismissRequest, and the caller must then remove the sheet from
    // composition, as SettingScreen does by clearing replacePhoneFlag.
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest() },
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState,
        shape = shape,
        containerColor = color,
        dragHandle = {}
    ) {
        content()
    }
}
