/*
 * Shows one academic writing item, passed in the intent as a parcelable under "data", across three
 * swipeable tabs (question, model essay, record) built from fragments in a fixed order. The item
 * is held in a lateinit field and its fields are exposed through getters, so none of them may be
 * called before initView has set it. A sticky DataBus value of 1 on "xueShuCommitWrite" switches
 * the pager to the record tab.
 */
package com.alvenia.toefl.ui.page

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alvenia.toefl.base.BaseActivity
import com.alvenia.toefl.bean.Role
import com.alvenia.toefl.bean.XueShuListBean
import com.alvenia.toefl.ui.adpater.MyViewPagerAdapter
import com.alvenia.toefl.ui.fragments.jijing.XSWriteEssayFragment
import com.alvenia.toefl.ui.fragments.jijing.XSWriteQuestionFragment
import com.alvenia.toefl.ui.fragments.jijing.XSWriteRecordFragment
import com.alvenia.toefl.ui.view.jijing.WriteActivityView
import com.alvenia.toefl.ui.viewmodel.WriteQuestionViewModel
import com.alvenia.toefl.utils.DataBus
import com.alvenia.toefl.utils.click
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class XuShuWriteActivity : BaseActivity() {
    lateinit var bean: XueShuListBean

    val view by lazy {
        WriteActivityView(this)
    }

    private val tabList = arrayListOf("题目", "范文", "记录")

    val viewModel: WriteQuestionViewModel by viewModels()

    override fun layoutView(): View = view

    override fun initView(savedInstanceState: Bundle?) {
        // The "data" extra must be present: the non-null assertion throws otherwise, and every
        // getter below reads this field.
        bean = intent.getParcelableExtra("data")!!
        val fragments = ArrayList<Fragment>()
        fragments.add(XSWriteQuestionFragment())
        fragments.add(XSWriteEssayFragment())
        fragments.add(XSWriteRecordFragment())
        view.viewPager.adapter = MyViewPagerAdapter(this,fragments)
        // With three pages, a limit of 2 keeps both neighbouring pages alive, so no fragment is
        // destroyed while switching tabs.
        view.viewPager.offscreenPageLimit = 2
        TabLayoutMediator(view.tabLayout, view.viewPager) { tab, position ->
            tab.text = tabList[position]
        }.attach()
        view.back.click {
            onBackPressed()
        }
        view.title.text = bean.title
        // Only the value 1 reacts; any other posted value is ignored.
        DataBus.with<Int>("xueShuCommitWrite").observerSticky(this, true, Observer {
            if (it == 1) {
                setCurrentTab()
            }
        })
        view.chronometer.visibility = View.GONE
        // The "index" extra picks the opening tab, defaulting to 0 (question); it is applied after
        // the adapter is set so the position exists.
        val position = intent.getIntExtra("index", 0)
        view.viewPager.setCurrentItem(position)
    }

    fun setCurrentTab() {
        // Index 2 is the third fragment added above, the record page labelled "记录".
        view.viewPager.currentItem = 2
    }

    override fun initLister() {

    }

    fun getTitleId() = bean.id

    fun getData() = bean


    fun getTitleName() = bean.title

    fun getContent() = bean.content


    fun getEssay() = bean.essay

    /**
     * 将角色字符串中的JSON数组解析为可用的数据类
     */
    fun parseRoles(): List<Role> {
        // 截取第一个'['到最后一个']'之间的JSON数组
        var jsonStr = bean.roles
        // Keeps only the outermost bracketed span, so "roles:[{…}] end" becomes "[{…}]"; the
        // string must contain a '[' that comes before a ']' for substring to succeed.
        jsonStr = jsonStr.substring(jsonStr.indexOf('['), jsonStr.lastIndexOf(']') + 1)
        // 使用Gson解析
        val gson = Gson()
        val listType = object : TypeToken<List<Role>>() {}.type
        return gson.fromJson(jsonStr, listType)
    }

    fun getPracticeId(): Int? = bean.id

}
