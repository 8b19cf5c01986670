/*
 * Shows a screen with a custom toolbar and one styled button. Tapping the button launches another
 * app's launch activity by its explicit component. If that launch throws, for example because the
 * app is not installed, it opens an app-store intent for the same package instead.
 */
package com.alvenia.toefl.ui.page

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.databinding.ActivityAppListBinding
import com.alvenia.toefl.utils.AppStoreUtils
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.myBackground

class AppListActivity : BaseActivity() {



    private val viewBinding: ActivityAppListBinding by lazy{
        ActivityAppListBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View = viewBinding.root

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar's back action runs onBackPressed, the right title is set empty, and the
        // centre title shows the store name.
        viewBinding.appListBar.toolbar.initCustomBar { onBackPressed() }
            .initRightTitle("")
            .initCenterTitle("Acme Store")

        viewBinding.tvStudyJp.myBackground("#00CCCF", getDp(7f))

    }

    override fun initLister() {
        viewBinding.tvStudyJp.setOnClickListener {
            // startActivity throws ActivityNotFoundException when the target component does not
            // exist, and the catch turns that into the store fallback.
            try {
                val intent = Intent()
                intent.component = ComponentName("com.alvenia.ielts", "com.alvenia.ielts.ui.page.LaunchActivity")
                startActivity(intent)
            }catch (e:Exception){
                startActivity(AppStoreUtils.getAppStoreIntent("com.alvenia.ielts"))
            }
        }



    }

    override fun initData() {

    }
}
