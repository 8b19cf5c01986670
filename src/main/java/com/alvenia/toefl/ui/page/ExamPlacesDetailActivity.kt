/*
 * Shows the details of one TOEFL exam place in one of two modes, chosen by whether an
 * ExaminationBean came in the launching intent. With a bean, its fields are shown at once and the
 * pickers do nothing. Without one, the user confirms a province and city in the city picker,
 * onCityConfirm asks the view model to load that city's places, and the observer copies the
 * results into queryDatas. The exam place picker then lists those names, and onItemSelected looks
 * the chosen name up in queryDatas to fill in and reveal the detail rows. layoutView assigns bean,
 * so it has to run before initView and initLister read it.
 */
package com.alvenia.toefl.ui.page

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.bean.ExaminationBean
import com.alvenia.toefl.databinding.ActivityExamPlacesDetailBinding
import com.alvenia.toefl.ui.viewmodel.ExaminationLocationQueryViewModel
import com.alvenia.toefl.utils.MyStringUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.initCenterTitle
import com.alvenia.toefl.utils.initCustomBar
import com.alvenia.toefl.utils.initRightTitle
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.CityPickerListener
import com.lxj.xpopupext.listener.CommonPickerListener
import com.lxj.xpopupext.popup.CityPickerPopup
import com.lxj.xpopupext.popup.CommonPickerPopup

/**
 * TOEFL考点详情
 */
class ExamPlacesDetailActivity : BaseVmActivity<ExaminationLocationQueryViewModel>(), CityPickerListener, CommonPickerListener {
    /**
     * Non-null means the fixed, read-only mode; null means picking mode. It is assigned only in
     * layoutView.
     */
    private var bean: ExaminationBean? = null
    /**
     * Holds the places for the last city that was loaded, in the order the view model sent them;
     * both the exam place picker and onItemSelected read it.
     */
    private val queryDatas = arrayListOf<ExaminationBean>()
    private val wxUtil by lazy { WXUtil(mContext) }

    /**
     * Created only on the first tap of the city row; a confirmed choice arrives in onCityConfirm.
     */
    private val mPickerPopup: CityPickerPopup by lazy {
        CityPickerPopup(mContext).apply {
            item2Flag = true
            setCityPickerListener(this@ExamPlacesDetailActivity)
        }
    }

    /**
     * The chosen name arrives in onItemSelected.
     */
    private val kdPopup: CommonPickerPopup by lazy {
        CommonPickerPopup(this).apply {
            setCommonPickerListener(this@ExamPlacesDetailActivity)
        }
    }

    private val viewBinding: ActivityExamPlacesDetailBinding by lazy { ActivityExamPlacesDetailBinding.inflate(layoutInflater) }

    override fun layoutView(): View {
        // bean is set before the view is returned, so it is already in place for initView.
        bean = intent.getParcelableExtra("examinationBean")
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no bean passed in, the user picks city and exam place manually
        val b = bean == null
        viewBinding.run {
            // The arrows appear only in picking mode, where the rows can be tapped.
            ivArrowA.visibility = if (b) View.VISIBLE else View.GONE
            ivArrowB.visibility = if (b) View.VISIBLE else View.GONE
            ivArrowC.visibility = if (b) View.VISIBLE else View.GONE
            tvrequirement.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvrequirement.paint.isAntiAlias = true
        }
        // In picking mode the detail rows stay hidden until an exam place is chosen.
        setInfoVisible(!b)

        viewBinding.examPlacesToolbar.run {
            root.setBackgroundColor(getColor(R.color.c_F9F9F9))
            toolbar.initCustomBar { onBackPressed() }
                    .initRightTitle("")
                    .initCenterTitle(getString(R.string.detail_query))
        }
        bean?.run {
            // refresh is true because in fixed mode province and city come only from the bean.
            showBeanInfo(this, true)
            viewBinding.myCity.setText("所在城市")
        } ?: viewBinding.myCity.setText("我所在城市")
    }

    private fun setInfoVisible(flag: Boolean) {
        viewBinding.run {
            tvexaminationNumber.visibility = if (flag) View.VISIBLE else View.GONE
            tvexaminationNumberTips.visibility = if (flag) View.VISIBLE else View.GONE
            tvexaminationAddress.visibility = if (flag) View.VISIBLE else View.GONE
            tvexaminationAddressTips.visibility = if (flag) View.VISIBLE else View.GONE
            tvpracticePhone.visibility = if (flag) View.VISIBLE else View.GONE
            tvpracticePhoneTips.visibility = if (flag) View.VISIBLE else View.GONE
            tvtrafficInformation.visibility = if (flag) View.VISIBLE else View.GONE
            tvtrafficInformationTips.visibility = if (flag) View.VISIBLE else View.GONE
            tvrequirement.visibility = if (flag) View.VISIBLE else View.GONE
            tvrequirementTips.visibility = if (flag) View.VISIBLE else View.GONE
        }
    }

    /**
     * refersh is false after a picker choice, because onCityConfirm has already written province
     * and city. The name row is always written but never hidden by setInfoVisible.
     */
    private fun showBeanInfo(pBean: ExaminationBean, refersh: Boolean) {
        if (refersh) {
            viewBinding.tvprovince.text = pBean.province
            viewBinding.tvcity.text = pBean.city
        }
        viewBinding.tvexaminationName.text = pBean.examinationName
        viewBinding.tvexaminationNumber.text = MyStringUtil.examShowMsg(pBean.examinationNumber)
        viewBinding.tvexaminationAddress.text = MyStringUtil.examShowMsg(pBean.examinationAddress)
        viewBinding.tvpracticePhone.text = MyStringUtil.examShowMsg(pBean.practicePhone)
        viewBinding.tvtrafficInformation.text = MyStringUtil.examShowMsg(pBean.trafficInformation)
        viewBinding.tvrequirement.text = MyStringUtil.examShowMsg(pBean.requirement)
    }

    override fun initLister() {
        viewBinding.llSelCity.click {
            // Taps are ignored in fixed mode.
            if (bean==null) {
                XPopup.Builder(mContext).borderRadius(30f)
                        .asCustom(mPickerPopup).show()
            }
        }

        viewBinding.llSelKd.click {
            if (bean==null) {
                // The list is empty until a city load has returned results.
                if (queryDatas.isNotEmpty()) {
                    // Only names are passed to the picker, so onItemSelected has to match places
                    // back by name.
                    kdPopup.setPickerData(queryDatas.map { it.examinationName })
                        .setCurrentItem(0).run {
                            XPopup.Builder(mContext)
                                .asCustom(kdPopup)
                        }.show()
                } else {
                    showToast("暂无数据")
                }
            }
        }

        viewBinding.tvrequirement.click{
            val text = it.text
            // Only text that starts with "http" opens the web page; any other non-placeholder text
            // is ignored.
            if (!TextUtils.isEmpty(text) && !"暂无".equals(text)) {
                if (text.startsWith("http")) {
                    startActivity(Intent(mContext, BaseWebActivity::class.java).apply {
                        putExtra("showButton", false)
                        putExtra("title", "进校要求")
                        putExtra("url", text)
                    })
                }
            }
        }

        // The first lambda shows the sign-up button and wires it to WeChat; the second hides the
        // button.
        checkVersion({
            viewBinding.tvSignMeUp.run {
                visibility = View.VISIBLE
                click {
                    wxUtil.jump2WX()
                }
            }
        }, {
            viewBinding.tvSignMeUp.visibility = View.GONE
        })

        mViewModel.mExaminationBeanData.observe(this) {
            // Each emission replaces the whole list instead of appending to it.
            queryDatas.clear()
            queryDatas.addAll(it)
        }
    }


    override fun onCityConfirm(province: String?, city: String?, area: String?, v: View?) {
        viewBinding.tvprovince.text = province
        viewBinding.tvcity.text = city
        // Runs only when both names are present, and hides the old details until a new place is
        // picked. Until the view model emits, queryDatas still holds the previous city's places.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            setInfoVisible(false)
            viewBinding.tvexaminationName.text = "请选择考点"
            // Suffixes are removed before the query; for example "广东省" and "广州市" are sent as "广东"
            // and "广州".
            mViewModel.loadExamination(
                    province!!.replace("省",""), city!!.replace("市","")
            )
        }
    }

    /**
     * Scrolling through the picker does nothing; only a confirmed choice triggers a load.
     */
    override fun onCityChange(province: String?, city: String?, area: String?) {
    }


    override fun onItemSelected(index: Int, data: String?) {
        if (!TextUtils.isEmpty(data)) {
            // If several places share a name, the first one in the list is shown; if none matches,
            // nothing changes.
            queryDatas.firstOrNull {
                it.examinationName==data
            }?.run {
                showBeanInfo(this, false)
                setInfoVisible(true)
            }
        }
    }

    /**
     * Cancelling leaves the current selection and details as they are.
     */
    override fun onCancel() {
    }
}
