/*
 * Lets the user pick an exam paper and then start a test or open earlier records. The paper list
 * comes from mViewModel.shijuanList, and the first paper becomes the default. Its id is kept in
 * sjid, and the list is cached in shijuanData. Tapping the selector row opens a ShiJuanDlg popup
 * anchored to that row, and picking an item overwrites the label and sjid. The start button passes
 * sjid to the App-scoped MnksPartViewModel and opens KaoShiChuShiYeActivity.
 */
package com.alvenia.toefl.ui.page.mnks

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.alvenia.toefl.App
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityMnksStartBinding
import com.alvenia.toefl.network.MyHttpCallBack
import com.alvenia.toefl.ui.page.mnks.bean.ShiJuanBean
import com.alvenia.toefl.utils.click
import com.alvenia.toefl.utils.dp
import com.alvenia.toefl.utils.getDp
import com.alvenia.toefl.utils.myBackground
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class MnksStartActivity : BaseVmActivity<MnksStartViewModel>() {
    private val viewBinding by lazy { ActivityMnksStartBinding.inflate(layoutInflater) }
    override fun layoutView(): View = viewBinding.root
    /**
     * Taken from the App-scoped ViewModelProvider, so any code asking the same store for
     * MnksPartViewModel gets this instance, separate from the base class's mViewModel.
     */
    val viewModel by lazy { ViewModelProvider(application as App)[MnksPartViewModel::class.java] }
    /**
     * Holds "2" until a loaded list or a dialog pick replaces it; the start button sends whatever
     * value is here.
     */
    var sjid = "2"
    /**
     * An empty cache makes the selector click fetch the list again before showing the dialog.
     */
    val shijuanData: ArrayList<ShiJuanBean> = ArrayList()
    /**
     * The popup callback swaps the row's background while the popup is open and restores it on
     * dismiss.
     */
    private fun showShijuanDlg(view: View) {
        mSpokenDrawerDlg.addData(shijuanData)
        XPopup.Builder(mContext)
            .atView(view)
            .hasShadowBg(false)
            .isLightStatusBar(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun beforeShow(popupView: BasePopupView?) {
                    viewBinding.llSelShijuan.setBackgroundResource(R.drawable.bg_white_round2_10dp)
                    super.beforeShow(popupView)
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                    viewBinding.llSelShijuan.setBackgroundResource(R.drawable.bg_white_round12)
                    super.beforeDismiss(popupView)
                }
            })
            .asCustom(mSpokenDrawerDlg)
            .show()
    }
    /**
     * Built once on first use; an item click writes the paper's examName into the row label and
     * its id into sjid, then closes the dialog.
     */
    private val mSpokenDrawerDlg by lazy {
        ShiJuanDlg(mContext, mList = ArrayList()).apply {
            mSpokenDlgItemClick = object : ShiJuanDlg.SpokenDlgItemClick {
                override fun onSpokenDlgItemClick(v: View, pageBean: ShiJuanBean, refresh: Boolean) {
                    (viewBinding.llSelShijuan.findViewById<TextView>(R.id.tv_shijuan_name)).text=pageBean.examName
                    sjid=pageBean.id
                    dismiss()
                }
            }
        }
    }
    /**
     * clear() then addAll() replaces the cache rather than appending; an empty result leaves sjid
     * and the label unchanged, and failures are ignored.
     */
    private fun getShiJuanData(){
        mViewModel.shijuanList(object :MyHttpCallBack<ArrayList<ShiJuanBean>>(){
            override fun onSuccess(data: ArrayList<ShiJuanBean>, msg: String) {
                if (!data.isNullOrEmpty()){
                    data[0].selFlag=1
                    (viewBinding.llSelShijuan.findViewById<TextView>(R.id.tv_shijuan_name)).text=data[0].examName
                    sjid=data[0].id
                }
                shijuanData.clear()
                shijuanData.addAll(data)
            }

            override fun onFail(msg: String) {

            }

        })
    }

    override fun initData() {
        getShiJuanData()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initLister() {
        // A non-empty result opens the test list screen; an empty one shows a custom toast,
        // bottom-centred 120dp up.
        mViewModel.exmTestData.observe(this){
            if (it.isNotEmpty()){
                startActivity(Intent(mContext, MnksTestListActivity::class.java))
            }else{
                val inflater = layoutInflater
                val layout=inflater.inflate(R.layout.custom_toast,null)
                // Gives the toast layout a translucent black background with 20dp rounded corners.
                myBackground(layout,"#80000000",20f.dp)
                val toast = Toast(applicationContext)
                toast.duration = Toast.LENGTH_SHORT
                toast.view =layout
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 120.dp)
                toast.show()
            }
        }
        // With no cached papers, the list is fetched first and the dialog opens only after
        // success, anchored to the tapped row.
        viewBinding.llSelShijuan.setOnClickListener {
            if (shijuanData.isNotEmpty()){
                showShijuanDlg(it)
            }else{
                mViewModel.shijuanList(object :MyHttpCallBack<ArrayList<ShiJuanBean>>(){
                    override fun onSuccess(data: ArrayList<ShiJuanBean>, msg: String) {
                        if (!data.isNullOrEmpty()){
                            // The first paper is marked, shown and used until another is picked.
                            data[0].selFlag=1
                            (viewBinding.llSelShijuan.findViewById<TextView>(R.id.tv_shijuan_name)).text=data[0].examName
                            sjid=data[0].id
                        }
                        shijuanData.clear()
                        shijuanData.addAll(data)
                        showShijuanDlg(it)
                    }
                    override fun onFail(msg: String) {

                    }

                })
            }
        }
        viewBinding.llToobarBack.click{
            this.onBackPressed()
        }
        viewBinding.toolbarTitle.click{
            // Starts the exam-record request whose result reaches the exmTestData observer above.
            mViewModel.examRecordList()
        }
        viewBinding.tvStartMeasuring.click{
            // The part list is emptied before questions for sjid are requested; the next screen
            // opens at once without waiting for the response.
            viewModel.tingliKouYuPart.value= arrayListOf()
            viewModel.getQuestionList(sjid)
            val intent = Intent(mContext, KaoShiChuShiYeActivity::class.java)
            startActivity(intent)
        }
    }
}
