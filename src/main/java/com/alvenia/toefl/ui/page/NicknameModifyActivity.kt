/*
 * Lets the user change their nickname and save it to the server. The toolbar's right button is
 * enabled only while the input field has text. Tapping it checks the text against a
 * special-character pattern and a length rule, then sends an UpdateUserReq through the view model.
 * When mUpdateData emits, the cached user gets the name held in inputNickName and the screen
 * closes. The observer relies on the click handler having set inputNickName before the request
 * went out.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.base.ErrorResultBean
import com.alvenia.toefl.databinding.ActivityNicknameModifyBinding
import com.alvenia.toefl.network.req.UpdateUserReq
import com.alvenia.toefl.ui.viewmodel.UserModifyViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.text_
import com.alvenia.toefl.widget.DefaultTextWatcher
import java.util.regex.Pattern

class NicknameModifyActivity : BaseVmActivity<UserModifyViewModel>(){

    private val viewBinding by lazy { ActivityNicknameModifyBinding.inflate(layoutInflater) }
    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.niknameModifytoolbar.llToobarBack.click {
            onBackPressed()
        }
    }

    override fun initLister() {
        // Fires after a successful update: it reads the cached user, sets its nickName to the
        // submitted value, assigns the object back to MyCacheUtil.userInfo and then closes the
        // screen.
        mViewModel.mUpdateData.observe(this) {
            val tb = MyCacheUtil.userInfo
            tb.nickName = inputNickName
            MyCacheUtil.userInfo = tb
            this@NicknameModifyActivity.finish();
        }

        // Runs after every edit. Empty text switches the right button to the other color resource
        // and disables it, so an empty name can never be submitted.
        viewBinding.shInputNickName.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewBinding.niknameModifytoolbar.toolbarRight.let {
                    val isEmpty = TextUtils.isEmpty(s)
                    it.setTextColor(getColor(if (isEmpty) R.color.c_90AAFF else R.color.c_2155FF))
                    it.isEnabled = !isEmpty
                }
            }
        })
        viewBinding.niknameModifytoolbar.toolbarRight.click {
            inputNickName = viewBinding.shInputNickName.text_()

            // The character check runs before the length check, so "a_b" is rejected for its
            // underscore even though its length of 3 is valid.
            if (checkNickName(inputNickName)) {
                showToast(getString(R.string.specialchar))
                return@click
            }
            // Length is counted in UTF-16 chars: "ab" passes, while "a" or an 11-character name
            // shows the toast and sends nothing.
            if (inputNickName.length < 2 || inputNickName.length > 10) {
                showToast("昵称长度2-10个字符")
                return@click
            }
            val req = UpdateUserReq()
            req.nickName = inputNickName
            mViewModel.appUpdateUser(req)

        }
    }

    /**
     * Written by the click handler and read later by the mUpdateData observer.
     */
    private var inputNickName = ""

    override fun errorData(bean: ErrorResultBean) {
        super.errorData(bean)
    }


    /**
     * Returns true if any single forbidden character appears anywhere, because it uses find rather
     * than matches. "Tom!" gives true and "Tom" gives false. The class includes the space, the
     * underscore, ASCII and full-width punctuation, and also newline, carriage return and tab.
     */
    private fun checkNickName(str: String): Boolean {
        val regEx = "[ _`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t" //要过滤掉的特殊字符
        val p = Pattern.compile(regEx)
        val m = p.matcher(str)
        return m.find()
    }
}
