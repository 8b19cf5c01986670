/*
 * Shows a bottom sheet that asks the user to confirm leaving an unfinished answer, with a title,
 * body text and two buttons. All four texts come from constructor arguments and have Chinese
 * defaults. onCreate binds them to the layout views. A tap on either button is passed to
 * mBottomItemClick as an index, and the caller decides what to do with it.
 */
package com.alvenia.toefl.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alvenia.toefl.R
import com.alvenia.toefl.utils.click
import com.lxj.xpopup.core.BottomPopupView

class TcBottomDlg(
    mContext: Context,
    val lStr: String = "确认退出",
    val rStr: String = "继续作答",
    val title: String = "未完成作答\n确认退出吗？",
    val contxt: String = "退出作答之后，\n我们将无法进行评分，并且不会保存本次作答记录哦，请坚持坚持，完成本次作答吧！\n你离上岸只差一步了！"

) : BottomPopupView(mContext) {


    interface BottomItemClick {
        /**
         * index is 0 for the left button and 1 for the right one.
         */
        fun onBottomItemClick(v: View, index: Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_ai_tc

    }

    lateinit var ltxt: TextView
    /**
     * If this stays null, button taps do nothing and the sheet stays open.
     */
    var mBottomItemClick: BottomItemClick? = null
    lateinit var updata_txt: TextView
    lateinit var rTxt: TextView
    lateinit var titleTxt: TextView

    override fun onCreate() {


        ltxt = findViewById(R.id.lTxt)
        ltxt.text = lStr
        rTxt = findViewById(R.id.rTxt)
        rTxt.text = rStr

        titleTxt = findViewById(R.id.txt_version)
        titleTxt.text = title
        updata_txt = findViewById(R.id.updata_txt)
        updata_txt.text = contxt
        ltxt.click {
            mBottomItemClick?.onBottomItemClick(it, 0)
        }



        rTxt.click {
            mBottomItemClick?.onBottomItemClick(it, 1)
        }
    }
}
