/*
 * Drives a phone-number sign-in screen: the user may pick a calling code, requests an SMS code,
 * enters it, and must accept the agreement before the view model is asked to log in. All network
 * results arrive through LiveData observers registered in initLister. Both the code login and the
 * one-pass login end in finishLogin, which caches the id and token, then asks for user info;
 * returning users are closed out when that info arrives, while new users are sent to another
 * activity. A guide observer can also replace the whole layout with a promotional view and a
 * five-minute countdown, which onDestroy stops.
 */
package com.alvenia.toefl.ui.page

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.CityPhoneBean
import com.alvenia.toefl.bean.GuideBean
import com.alvenia.toefl.bean.LoginBean
import com.alvenia.toefl.ui.customizeView.NewRegisterMaterialsView
import com.alvenia.toefl.ui.dialog.CityPhoneCodeDlg
import com.alvenia.toefl.ui.dialog.ExitDialog
import com.alvenia.toefl.ui.dialog.LoginDialog
import com.alvenia.toefl.ui.view.LoginActivityView
import com.alvenia.toefl.ui.view.RegisterView
import com.alvenia.toefl.ui.viewmodel.LoginViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.toBundle
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen state lives in the plain fields below and is read by the listeners set up in initLister;
 * layoutView hands the lazily built LoginActivityView to the base class.
 */
class LoginActivity : BaseActivity() {

    /**
     * Toggled by the check image; while false, the login button opens loginDialog instead of
     * logging in.
     */
    private var agreeCheck = false

    val view: LoginActivityView by lazy {
        LoginActivityView(this)
    }

    /**
     * Written into the code field when the confirm button of the prompt shown after an unanswered
     * countdown is tapped.
     */
    val codeStr = "000000"

    val mViewModel: LoginViewModel by viewModels()

    /**
     * True while the phone field holds any text; one of the two flags changeLoginButtonStatus
     * checks.
     */
    private var phoneLength = false

    /**
     * True only when the code field holds exactly six characters.
     */
    private var verificationCode = false

    private val wxUtil: WXUtil by lazy {
        WXUtil(this)
    }

    /**
     * Calling code chosen in the picker; null means none was chosen, which, like 86, leaves the
     * number unprefixed.
     */
    private var selCityBean: CityPhoneBean? = null

    /**
     * Blocks the request-code button during its 60-second countdown, so repeated taps send no
     * extra requests.
     */
    private var canRequestCode = true

    /**
     * Kept so that a new guide emission cancels the previous countdown and onDestroy can stop the
     * current one.
     */
    private var guideTimer: CountDownTimer? = null

    /**
     * Registers every observer and listener; it reads loginDialog, so initView must have assigned
     * that lateinit field first, or the read throws.
     */
    override fun initLister() {
        // Shows or hides the shared loading dialog as the view model's requests start and end.
        mViewModel.loadingStatus.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        mViewModel.errorData.observe(this) {
            errorData(it)
        }
        // Each emission of the calling-code list opens a fresh picker popup; choosing an entry
        // updates the label, stores the entry for loginPhone and the code request, and closes the
        // popup.
        mViewModel.cityData.observe(this) {
            XPopup.Builder(this).enableDrag(false).hasShadowBg(true)
                .setPopupCallback(
                    object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            super.onDismiss(popupView)
                        }
                    }
                )
                .asCustom(CityPhoneCodeDlg(this, it).apply {
                    mBottomItemClick = object : CityPhoneCodeDlg.BottomItemClick {
                        override fun onBottomItemClick(v: View, bean: CityPhoneBean) {
                            view.countryCode.code.text = "+${bean.internationalCode}"
                            selCityBean = bean
                            dismiss()
                        }
                    }
                }).show()
        }
        // The code login and the one-pass login share finishLogin.
        mViewModel.loginData.observe(this) {
            finishLogin(it)
        }
        mViewModel.onePassData.observe(this) {
            finishLogin(it)
        }
        // Replaces the whole content view with the guide view; the image choice reads
        // guideBean.basics, filled by the questions below, not the emitted value.
        mViewModel.guide.observe(this) {
            val view1 = NewRegisterMaterialsView(this)
            view1.skip.setOnClickListener {
                startActivity(Intent(this, MainActivity::class.java))
            }
            view1.button.setOnClickListener {
                wxUtil.jump2WX()
            }
            // Persists the basics answer so it can be read again later.
            MyCacheUtil.saveStringValue("liwu", guideBean.basics)
            // Basics 3 or 4 pick the second image; 1, 2 and any other value pick the first.
            when (guideBean.basics) {
                "1" -> {
                    Glide.with(this).load(imgUrl1).into(view1.image)
                }
                "2" -> {
                    Glide.with(this).load(imgUrl1).into(view1.image)
                }
                "3" -> {
                    Glide.with(this).load(imgUrl2).into(view1.image)
                }
                "4" -> {
                    Glide.with(this).load(imgUrl2).into(view1.image)
                }
                else -> {
                    Glide.with(this).load(imgUrl1).into(view1.image)
                }
            }
            guideTimer?.cancel()
            // Runs for 300000 ms, which is five minutes, ticking once per second.
            guideTimer = object : CountDownTimer(300000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val df = DecimalFormat("00");
                    // Splits the remaining time into hours, minutes and seconds, each padded to
                    // two digits; for example, 299000 ms is 299 s, giving 00:04:59.
                    val timeStr = "${df.format(millisUntilFinished / 1000 / 60 / 60)}:${
                        df.format(millisUntilFinished / 1000 / 60 % 60)
                    }:${df.format(millisUntilFinished / 1000 % 60)}"
                    view1.timeText.text = timeStr
                }

                override fun onFinish() {
                }
            }.start()
            // After this, the LoginActivityView and its listeners are no longer on screen.
            setContentView(view1)


        }
        mViewModel.userInfoBean.observe(this) {
            // Copies the fetched profile fields onto the cached user info and stores it back.
            MyCacheUtil.userInfo = MyCacheUtil.userInfo.apply {
                userId = it.userId
                nickName = it.nickName
                avatar = it.avatar
                isMember = it.isMember
                days = it.days
                expireTime = it.expireTime
            }
            // finishLogin sets isNew before calling getUserInfo, so a returning user (0) closes
            // this screen once the profile arrives; a new user's screen stays while
            // NewRegisterActivity opens.
            if (isNew == 0) {
                finish()
            }
        }
        view.phoneLoginText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any text at all counts as a phone number; no length or format check is made.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    phoneLength = true
                    view.requestCode.setTextColor(getColor(R.color.main_home_text_color))
                } else {
                    phoneLength = false
                    view.requestCode.setTextColor(getColor(R.color.text_gray))
                }

                changeLoginButtonStatus()
            }
        })
        view.requestCode.setOnClickListener {
            if (canRequestCode) {
                canRequestCode = false
                var phone: String = view.phoneLoginText.text.toString()
                // Numbers outside code 86 are sent with the calling code prefixed and codeType
                // "1"; code 86, or no choice, sends the bare number with an empty type. For
                // example, code 44 with 7700 sends 447700 with type 1.
                val codeType = if (selCityBean != null) {
                    if (selCityBean!!.internationalCode != "86") {
                        phone = "${selCityBean!!.internationalCode}$phone"
                        "1"
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                mViewModel.requestCode(phone, codeType)
                view.requestCode.setTextColor(getColor(R.color.text_gray))
                // Counts down on the IO dispatcher, sleeping one second per step and posting each
                // label to the main thread, so the labels run from 60s down to 1s. The coroutine
                // belongs to lifecycleScope and is cancelled when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    for (i in 0 until 60) {
                        withContext(Dispatchers.Main) {
                            view.requestCode.text = "${60 - i}s"
                        }
                        SystemClock.sleep(1000)
                    }
                    // After 60 steps the button shows the reacquire text again and accepts taps.
                    withContext(Dispatchers.Main) {
                        view.requestCode.text = getString(R.string.reacquire)
                        view.requestCode.setTextColor(getColor(R.color.main_home_text_color))
                        canRequestCode = true

                        // If no code was typed by then, a prompt offers to fill in codeStr.
                        if (TextUtils.isEmpty(view.verificationCode.text.toString())) {
                            ExitDialog
                                .Builder(mContext)
                                .setMessage("提示")
                                .setContent("未收到验证码？使用${codeStr}")
                                .setQdClickListener {
                                    view.verificationCode.setText(codeStr)
                                }
                                .create(false).show()
                        }
                    }
                }
            }

        }

        view.verificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // A code counts as complete only at exactly six characters; a length of 5 or 7 clears
            // the flag.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length == 6) {
                        verificationCode = true
                    } else {
                        verificationCode = false
                    }
                } else {
                    verificationCode = false
                }
                changeLoginButtonStatus()
            }
        })

        // The dialog shown while the box is unchecked logs in directly on confirm but does not set
        // agreeCheck, so it appears again on the next tap.
        loginDialog.view.button.setOnClickListener {
            mViewModel.phoneLogin(loginPhone(), view.verificationCode.text.toString())
            loginDialog.dismiss()
        }

        // Only agreeCheck is tested here; the phone and code flags affect just the button's look.
        view.loginButton.setOnClickListener {
            if (agreeCheck) {
                mViewModel.phoneLogin(loginPhone(), view.verificationCode.text.toString())
            } else {
                loginDialog.show()
            }

        }
        view.skip.setOnClickListener {
            goMainPage()
        }
        // Flips consent, swaps the check icon and restyles the login button.
        view.checkImage.setOnClickListener {
            agreeCheck = !agreeCheck
            view.checkImage.setImageResource(if (agreeCheck) R.mipmap.icon_login_select else R.mipmap.icon_login_unselect)
            changeLoginButtonStatus()
        }

        // Only requests the list; the picker itself opens in the cityData observer.
        view.countryCode.setOnClickListener {
            mViewModel.internationalCode()
        }

        checkTextClick()
    }

    private lateinit var loginDialog: LoginDialog

    /** The number the code was requested for: the calling code goes before it, unless it is 86. */
    private fun loginPhone(): String {
        var phone: String = view.phoneLoginText.text.toString()
        if (selCityBean != null) {
            if (selCityBean!!.internationalCode != "86") {
                phone = "${selCityBean!!.internationalCode}$phone"
            }
        }
        return phone
    }


    /**
     * One-pass login starts as soon as the screen is built; its result comes through onePassData.
     */
    override fun initView(savedInstanceState: Bundle?) {

        loginDialog = LoginDialog(this)
        mViewModel.onePass(this)

    }

    override fun layoutView(): View {
        return view
    }

    /**
     * Clearing the task leaves MainActivity as the only activity, so this screen cannot be
     * returned to.
     */
    private fun goMainPage() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    /**
     * Stores userId under a fixed key and the bean's inside value under the userId itself, so each
     * user gets one entry. It sets the token and isNew before getUserInfo, so the userInfoBean
     * observer sees this login's flag.
     */
    private fun finishLogin(it: LoginBean) {
        mViewModel.closeOneKeyPage()
        SPUtils.getInstance().put("userId", "${it.userId}")
        SPUtils.getInstance().put("${it.userId}", it.inside)
        MyCacheUtil.token = it.token
        isNew = it.isNew
        mViewModel.getUserInfo()
        if (it.isNew == 1) {
            beginGuide()
        }
    }

    /**
     * Purely visual: the active background and white text are used only when both the phone and
     * code flags are set.
     */
    private fun changeLoginButtonStatus() {
        if (phoneLength && verificationCode) {
            view.loginButton.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.button_round_bg_home_color, resources.newTheme()
            )

            view.loginButton.setTextColor(getColor(R.color.white))
        } else {
            view.loginButton.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.button_bg_login_gray, resources.newTheme()
            )

            view.loginButton.setTextColor(getColor(R.color.text_gray))
        }
    }

    /**
     * Answers collected by questionOne to questionThree; guideInfo sends them, and the guide
     * observer later reads basics back.
     */
    val guideBean = GuideBean()
    private fun beginGuide() {
        startActivity(Intent(this, NewRegisterActivity::class.java))
    }

    /**
     * First of three steps that reuse one RegisterView. Each step clears the four options,
     * relabels them, and rebinds their click listeners and the button, which replaces the previous
     * step's listeners. A questionSelect of 0 means nothing is chosen and makes the button show a
     * toast.
     */
    private fun questionOne(view1: RegisterView) {
        var questionSelect = 0
        // Clears all four options, so that after a click only the tapped one stays selected.
        fun removeSelect(view1: RegisterView) {
            view1.selectView1.selected(false)
            view1.selectView2.selected(false)
            view1.selectView3.selected(false)
            view1.selectView4.selected(false)
        }

        removeSelect(view1)
        view1.question.text = "Hi,\u4f60\u73b0\u5728\u7684\u8eab\u4efd\u662f\uff1f"
        view1.selectView1.title.text = "\u5de5\u4f5c\u515a"
        view1.selectView1.icon.setImageResource(R.mipmap.icon_login_worker)
        view1.selectView2.title.text = "\u5927\u5b66\u515a"
        view1.selectView2.icon.setImageResource(R.mipmap.icon_login_bigstudent)
        view1.selectView3.title.text = "\u9ad8\u4e2d\u515a"
        view1.selectView3.icon.setImageResource(R.mipmap.icon_highstudent)
        view1.selectView4.title.text = "\u521d\u4e2d\u53ca\u4ee5\u4e0b"
        view1.selectView4.icon.setImageResource(R.mipmap.icon_smallstudent)
        view1.selectView1.setOnClickListener {
            removeSelect(view1)
            view1.selectView1.selected(true)
            questionSelect = 1
        }
        view1.selectView2.setOnClickListener {
            removeSelect(view1)
            view1.selectView2.selected(true)
            questionSelect = 2
        }
        view1.selectView3.setOnClickListener {
            removeSelect(view1)
            view1.selectView3.selected(true)
            questionSelect = 3
        }
        view1.selectView4.setOnClickListener {
            removeSelect(view1)
            view1.selectView4.selected(true)
            questionSelect = 4
        }
        // Moves to questionTwo and records the identity as the 1-based option number.
        view1.button.setOnClickListener {
            if (questionSelect == 0) {
                showToast("\u8bf7\u9009\u62e9\u4f60\u7684\u8eab\u4efd")
            } else {
                questionTwo(view1)
                guideBean.identity = questionSelect.toString()
            }

        }
    }

    private fun questionTwo(view1: RegisterView) {
        var questionSelect = 0
        fun removeSelect(view1: RegisterView) {
            view1.selectView1.selected(false)
            view1.selectView2.selected(false)
            view1.selectView3.selected(false)
            view1.selectView4.selected(false)
        }

        removeSelect(view1)
        view1.question.text = "Hi,\u4f60\u73b0\u5728\u7684\u57fa\u7840\u662f\uff1f"
        view1.selectView1.title.text = "\u9ad8\u4e2d\u6c34\u5e73"
        view1.selectView1.icon.setImageResource(R.mipmap.icon_login_highlevel)
        view1.selectView2.title.text = "\u5927\u5b66\u56db\u516d\u7ea7"
        view1.selectView2.icon.setImageResource(R.mipmap.icon_login_cet)
        view1.selectView3.title.text = "\u4e13\u56db\u4e13\u516b"
        view1.selectView3.icon.setImageResource(R.mipmap.icon_login_tem)
        view1.selectView4.title.text = "\u8003\u8fc7\u6258\u798f"
        view1.selectView4.icon.setImageResource(R.mipmap.icon_login_ets)
        view1.selectView1.setOnClickListener {
            removeSelect(view1)
            view1.selectView1.selected(true)
            questionSelect = 1
        }
        view1.selectView2.setOnClickListener {
            removeSelect(view1)
            view1.selectView2.selected(true)
            questionSelect = 2
        }
        view1.selectView3.setOnClickListener {
            removeSelect(view1)
            view1.selectView3.selected(true)
            questionSelect = 3
        }
        view1.selectView4.setOnClickListener {
            removeSelect(view1)
            view1.selectView4.selected(true)
            questionSelect = 4
        }
        // Records basics, which the guide observer later uses to choose the image.
        view1.button.setOnClickListener {
            if (questionSelect == 0) {
                showToast("\u8bf7\u9009\u62e9\u4f60\u7684\u8eab\u4efd")
            } else {
                questionThree(view1)
                guideBean.basics = questionSelect.toString()
            }

        }
    }

    private fun questionThree(view1: RegisterView) {
        var questionSelect = 0
        fun removeSelect(view1: RegisterView) {
            view1.selectView1.selected(false)
            view1.selectView2.selected(false)
            view1.selectView3.selected(false)
            view1.selectView4.selected(false)
        }

        removeSelect(view1)
        view1.question.text = "Hi,\u4f60\u7684\u5b66\u4e60\u76ee\u7684\u662f\uff1f"
        view1.selectView1.title.text = "\u51fa\u56fd\u7559\u5b66"
        view1.selectView1.icon.setImageResource(R.mipmap.icon_login_studyabroad)
        view1.selectView2.title.text = "\u5de5\u4f5c\u9700\u6c42"
        view1.selectView2.icon.setImageResource(R.mipmap.icon_login_workdemands)
        view1.selectView3.title.text = "\u51fa\u56fd\u65c5\u6e38"
        view1.selectView3.icon.setImageResource(R.mipmap.icon_login_travel)
        view1.selectView4.title.text = "\u65e5\u5e38\u4ea4\u6d41"
        view1.selectView4.icon.setImageResource(R.mipmap.icon_login_chat)

        view1.selectView1.setOnClickListener {
            removeSelect(view1)
            view1.selectView1.selected(true)
            questionSelect = 1
        }
        view1.selectView2.setOnClickListener {
            removeSelect(view1)
            view1.selectView2.selected(true)
            questionSelect = 2
        }
        view1.selectView3.setOnClickListener {
            removeSelect(view1)
            view1.selectView3.selected(true)
            questionSelect = 3
        }
        view1.selectView4.setOnClickListener {
            removeSelect(view1)
            view1.selectView4.selected(true)
            questionSelect = 4
        }
        // Last step: stores the objective and sends all three answers; the guide observer reacts
        // to the result.
        view1.button.setOnClickListener {
            if (questionSelect == 0) {
                showToast("\u8bf7\u9009\u62e9\u4f60\u7684\u8eab\u4efd")
            } else {
                guideBean.objective = questionSelect.toString()
                mViewModel.guideInfo(guideBean)
            }
        }
    }

    /**
     * Makes the two bracketed titles in the consent text clickable; each span starts at its
     * title's index and covers its six characters, brackets included.
     */
    private fun checkTextClick() {
        val checkText = resources.getText(R.string.login_check_text)
        val ssb = SpannableStringBuilder()
        ssb.append(checkText)
        val agreementStart = checkText.indexOf("《用户协议》")
        ssb.setSpan(
            object : ClickableSpan() {
                // Opens the web page screen with the title, the address and a false showButton as
                // extras; an ActivityNotFoundException or NullPointerException is swallowed, so
                // the tap then does nothing.
                override fun onClick(widget: View) {
                    val map = mapOf(
                        "title" to "用户协议",
                        "url" to "http://learn.example/h5/userAgreement.html",
                        "showButton" to false
                    )
                    try {
                        val intent = Intent(this@LoginActivity, BaseWebActivity::class.java)
                        map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                        if (map.isNotEmpty()) {
                            intent.putExtras(map.toBundle())
                        }
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    } catch (e: NullPointerException) {
                    }
                }

                // Draws the link in the blue text color without an underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourcesCompat.getColor(resources, R.color.text_blue, resources.newTheme())
                    ds.isUnderlineText = false
                }
            },
            agreementStart,
            agreementStart + 6,
            0
        )
        val privacyStart = checkText.indexOf("《隐私政策》")
        // Same as the agreement span, for the privacy policy page.
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val map = mapOf(
                        "title" to "隐私政策",
                        "url" to "https://learn.example/h5x/privacy.html",
                        "showButton" to false
                    )
                    try {
                        val intent = Intent(this@LoginActivity, BaseWebActivity::class.java)
                        map.takeIf { it.isNotEmpty() }?.let { intent.putExtras(it.toBundle()) }
                        if (map.isNotEmpty()) {
                            intent.putExtras(map.toBundle())
                        }
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    } catch (e: NullPointerException) {
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ResourcesCompat.getColor(resources, R.color.text_blue, resources.newTheme())
                    ds.isUnderlineText = false
                }
            },
            privacyStart,
            privacyStart + 6,
            0
        )

        // Without LinkMovementMethod, the clickable spans would not receive taps.
        view.checkText.movementMethod = LinkMovementMethod.getInstance()
        view.checkText.setText(ssb, TextView.BufferType.SPANNABLE)
    }

    /**
     * On each touch down, hides the keyboard and drops focus when isShouldHideKeyboard reports a
     * touch outside the inputs; the event is still passed on, so the tapped view reacts as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(ev)) {
                KeyboardUtils.hideSoftInput(this) // 收起键盘
                currentFocus?.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据坐标点判断当前点击 是否在 输入框内 （输入框区域外点击 键盘收起）
     */
    private fun isShouldHideKeyboard(event: MotionEvent): Boolean {
        return if (currentFocus is EditText) {
            // Both checks must report outside, so a touch on either field keeps the keyboard open.
            checkIsInEditText(view.phoneLoginText, event) && checkIsInEditText(view.verificationCode, event)
        } else {
            true // 焦点不在输入框内，收起键盘
        }
    }

    // 点击位置不在 v 的区域内时返回 true
    private fun checkIsInEditText(v: View, event: MotionEvent): Boolean {
        val location = intArrayOf(0, 0)
        // 获得当前界面中输入框的位置坐标
        v.getLocationOnScreen(location)
        val left = location[0] // 输入框左上角x
        val top = location[1] // 输入框左上角y
        val bottom = top + v.height // 输入框右下角y
        val right = left + v.width // 输入框右下角x
        // The bounds are strict, so a touch exactly on the edge counts as outside.
        return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
    }

    /**
     * Back leads to the main page, with the task cleared, instead of closing to a previous screen.
     */
    override fun onBackPressed() {
        goMainPage()
    }

    /**
     * The timer is cancelled first, so no tick writes to the guide view after destruction.
     */
    override fun onDestroy() {
        guideTimer?.cancel()
        guideTimer = null
        super.onDestroy()
    }

    /**
     * Copied from the login result; 0 marks a returning user, whose profile arrival finishes this
     * screen.
     */
    var isNew = 0
    /**
     * Guide images, chosen by the basics answer in the guide observer.
     */
    private val imgUrl1 = "https://learn.example/h5x/primary.png"
    private val imgUrl2 = "https://learn.example/h5x/intermediate.png"
}
