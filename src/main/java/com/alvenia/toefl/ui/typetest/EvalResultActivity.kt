/*
 * Shows the result screen of a 28-question test from an Eval32Resp passed in the launching Intent,
 * and gates the detail list behind an unlock code. layoutView reads the extra and returns the
 * inflated binding. initView wires the list, and initData fills in the score texts, passes the
 * classification string and counts to setNlNew, and picks the locked or unlocked state. setNlNew
 * reads the first five characters of the classification, labels each of five rows as good or bad,
 * and, once each row's line has been laid out, shifts its marker by a margin proportional to a
 * count. The unlock state is shared through MyCacheUtil under the key "unlock": the unlock dialog
 * in initLister writes it and initData reads it.
 */
package com.alvenia.toefl.ui.typetest

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityEvalResultBinding
import com.alvenia.toefl.network.resp.Eval32Resp
import com.alvenia.toefl.ui.dialog.TipsThirtyTwoDialog
import com.alvenia.toefl.ui.dialog.UnlockDialog
import com.alvenia.toefl.ui.viewmodel.EvalTest32ResultViewModel
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.WXUtil
import com.alvenia.toefl.utils.dp

class EvalResultActivity : BaseVmActivity<EvalTest32ResultViewModel>() {
    /**
     * Built on first access, so the WXUtil instance is created only when the tvMore button is
     * tapped.
     */
    val wxUtil by lazy { WXUtil(this) }

    /**
     * Stays null when the Intent has no "mEval32Resp" extra. Every later use goes through a safe
     * call, so the screen then keeps its layout defaults.
     */
    private var mEval32Resp: Eval32Resp? = null
    /**
     * Created once on the first tap of llEvalTips, and the same dialog is shown again on later
     * taps.
     */
    private val mTipsEval by lazy { TipsThirtyTwoDialog.Builder(this).create() }
    private val mAAdapter by lazy { EvalAdapter() }
    /**
     * Inflated lazily on first access, which is in layoutView. Later accesses reuse that binding,
     * so every view reference points into the returned root.
     */
    private val viewBinding: ActivityEvalResultBinding by lazy {
        ActivityEvalResultBinding.inflate(layoutInflater)
    }

    override fun layoutView(): View {
        // Read here, before the root is returned, because initData depends on this field being
        // set.
        mEval32Resp = intent.getParcelableExtra("mEval32Resp")
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.toolbarTitle.text = "托福32分型测评结果"

        // apply returns the adapter itself, so rvA receives the adapter with the click listener
        // already attached.
        viewBinding.rvA.adapter = mAAdapter.apply {
            setOnItemClickListener(EvalItemClickListener())
        }
        viewBinding.rvA.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Only the first item gets a 12dp top offset, and this decoration adds nothing for
                // other positions.
                if (itemPosition == 0) outRect.top = 12.dp
            }
        })
    }

    override fun initData() {
        mEval32Resp?.apply {
            // wlacns becomes the adapter's data. rvA is made visible only in the unlocked branches
            // below and in the unlock callback.
            mAAdapter.setNewInstance(wlacns)
            //测评结果
            viewBinding.tvTyping.text = classification
            //总的正确个数
            val totalRight = basicLanguage + readCorrectAnswers + listenCorrectAnswers
            //总的正确个数
            viewBinding.totalRightNum.text = totalRight.toString()

            // 28 is the sum of the part sizes in the labels below (12 + 7 + 9). For example, 10 +
            // 5 + 6 = 21 right gives 7 wrong.
            viewBinding.totalWrongNum.text = (28 - totalRight).toString()
            viewBinding.listenRightNum.text = "Part 1 基础语言共 12 题，答对 $basicLanguage 题"
            viewBinding.readRightNum.text = "Part 2 阅读共 7 题，答对 $readCorrectAnswers 题"
            viewBinding.grammarAndVocabularyRightNum.text =
                "Part 3 听力共 9 题，答对 $listenCorrectAnswers 题"

            // Rows A to C are placed by the total on a 28-step scale, row D by reading plus
            // listening on a 16-step scale (7 + 9), and row E by listening alone on a 9-step
            // scale.
            setNlNew(
                classification,
                totalRight,
                totalRight,
                totalRight,
                readCorrectAnswers + listenCorrectAnswers,
                listenCorrectAnswers
            )

            // A stored "1" means a correct code was entered earlier. Any other stored value, or
            // none, keeps the unlock prompt and sets the button text to its locked wording.
            if ("1" == MyCacheUtil.getStringValue("unlock")) {
                viewBinding.llUnlock.visibility = View.GONE
                viewBinding.rvA.visibility = View.VISIBLE
                viewBinding.tvJs.visibility = View.GONE
                viewBinding.tvMore.text = "获取更多托福高分技巧"
            } else {
                viewBinding.tvMore.text = "立即去获取解锁码"
            }
        }
    }

    override fun initLister() {
        viewBinding.llAnInfo.setOnClickListener {
            startActivity(Intent(this, EvalAnsersInfoActivity::class.java))
        }
        viewBinding.tvMore.setOnClickListener {
            wxUtil.jump2WX()
        }

        viewBinding.llEvalTips.setOnClickListener {
            mTipsEval.show()
        }
        viewBinding.tvJs.setOnClickListener {
            // A new dialog is built on each tap. A matching code repeats the unlocked-state view
            // changes from initData and then saves the flag, so the next launch starts unlocked. A
            // wrong code only shows a toast.
            UnlockDialog.Builder(this)
                .setUnlockClickListener { code ->
                    if ("dcy32fxcs" == code) {
                        viewBinding.llUnlock.visibility = View.GONE
                        viewBinding.rvA.visibility = View.VISIBLE
                        viewBinding.tvJs.visibility = View.GONE
                        showToast("解锁成功")
                        viewBinding.tvMore.text = "获取更多托福高分技巧"
                        // Persisting the flag here is what makes the check in initData pass on
                        // later openings of this screen.
                        MyCacheUtil.saveStringValue("unlock", "1")
                    } else {
                        showToast("解锁码不正确")
                    }
                }
                .create().show()
        }
    }

    /**
     * Characters 0 to 4 of plumfStr pick the good or bad label for rows A to E, and any further
     * characters are ignored. A shorter string leaves the rows it lacks as the layout defines
     * them. Both branches hide the right-hand pair and show the left pair, but only a match
     * recolours the label with c_00cccf. ci, luo and xin position rows A to C, ju positions row D
     * and fa positions row E.
     */
    fun setNlNew(
        plumfStr: String,
        ci: Int,
        luo: Int,
        xin: Int,
        ju: Int,
        fa: Int
    ) {
        // withIndex pairs each character with its position, which selects the row to update.
        for ((index, c) in plumfStr.withIndex()) {
            if (index == 0) {
                if ('W' == c) {
                    viewBinding.tvWide.visibility = View.GONE
                    viewBinding.ivAGood.visibility = View.GONE
                    viewBinding.ivABad.visibility = View.VISIBLE
                    viewBinding.tvAPoor.visibility = View.VISIBLE
                    viewBinding.tvAPoor.text = "Wide"
                    viewBinding.ivABad.setImageResource(R.mipmap.test_ic_good)
                    viewBinding.tvAPoor.setTextColor(getColor(R.color.c_00cccf))

                } else {
                    viewBinding.tvWide.visibility = View.GONE
                    viewBinding.ivAGood.visibility = View.GONE
                    viewBinding.ivABad.visibility = View.VISIBLE
                    viewBinding.tvAPoor.visibility = View.VISIBLE
                    viewBinding.tvAPoor.text = "Poor"
                    viewBinding.ivABad.setImageResource(R.mipmap.test_ic_bad)
                }
                // These casts require the marker to sit in a RelativeLayout and the label in a
                // LinearLayout. A different parent type throws ClassCastException.
                val layoutParams =
                    viewBinding.ivABad.layoutParams as RelativeLayout.LayoutParams
                val params = viewBinding.tvAPoor.layoutParams as LinearLayout.LayoutParams

                // post defers the work until after layout, when the line has a measured width. Run
                // directly, width would still be 0 and every margin would be 0.
                viewBinding.vLineA.post {
                    //每一格宽 × 答对数 = 左边距
                    var mLeftMargin = (viewBinding.vLineA.width / 28) * (ci)
                    // Example: a width of 560 px gives 20 px per step, and ci = 21 gives 420 px.
                    // Integer division drops the remainder, so a 570 px width also gives 20 px per
                    // step.
                    layoutParams.leftMargin = mLeftMargin
                    viewBinding.ivABad.layoutParams = layoutParams
                    params.leftMargin = mLeftMargin
                    if (ci > 14) {
                        params.leftMargin = mLeftMargin
                    }
                    // Reassigning layoutParams is what requests a new layout with the changed
                    // margin, for both the marker and the label.
                    viewBinding.tvAPoor.layoutParams = params
                }
            } else if (1 == index) {
                if ('L' == c) {
                    viewBinding.tvBR.visibility = View.GONE
                    viewBinding.ivBR.visibility = View.GONE
                    viewBinding.ivBL.visibility = View.VISIBLE
                    viewBinding.tvBL.visibility = View.VISIBLE
                    viewBinding.tvBL.text = "Logical"
                    viewBinding.ivBL.setImageResource(R.mipmap.test_ic_good)
                    viewBinding.tvBL.setTextColor(getColor(R.color.c_00cccf))
                } else {
                    viewBinding.tvBR.visibility = View.GONE
                    viewBinding.ivBR.visibility = View.GONE
                    viewBinding.ivBL.visibility = View.VISIBLE
                    viewBinding.tvBL.visibility = View.VISIBLE
                    viewBinding.tvBL.text = "Illogical"

                    viewBinding.ivBL.setImageResource(R.mipmap.test_ic_bad)
                }
                val layoutParams =
                    viewBinding.ivBL.layoutParams as RelativeLayout.LayoutParams
                val params = viewBinding.tvBL.layoutParams as LinearLayout.LayoutParams
                viewBinding.vLineB.post {
                    // Row B uses the same 28-step scale as row A, driven by luo.
                    var mLeftMargin = (viewBinding.vLineB.width / 28) * (luo)
                    layoutParams.leftMargin = mLeftMargin
                    viewBinding.ivBL.layoutParams = layoutParams

                    params.leftMargin = mLeftMargin
                    if (luo > 14) {
                        // Above 14 right answers the label starts 20dp left of the marker, while
                        // the marker itself stays at the full margin.
                        params.leftMargin = mLeftMargin - 20.dp
                    }
                    viewBinding.tvBL.layoutParams = params
                }

            } else if (2 == index) {
                if ('A' == c) {
                    viewBinding.tvCR.visibility = View.GONE
                    viewBinding.ivCR.visibility = View.GONE
                    viewBinding.ivCL.visibility = View.VISIBLE
                    viewBinding.tvCL.visibility = View.VISIBLE

                    viewBinding.ivCL.setImageResource(R.mipmap.test_ic_good)
                    viewBinding.tvCL.text = "Accurate"
                    viewBinding.tvCL.setTextColor(getColor(R.color.c_00cccf))
                } else {
                    viewBinding.tvCR.visibility = View.GONE
                    viewBinding.ivCR.visibility = View.GONE
                    viewBinding.ivCL.visibility = View.VISIBLE
                    viewBinding.tvCL.visibility = View.VISIBLE

                    viewBinding.tvCL.text = "Unconvincing"

                    viewBinding.ivCL.setImageResource(R.mipmap.test_ic_bad)
                }
                val layoutParams =
                    viewBinding.ivCL.layoutParams as RelativeLayout.LayoutParams
                val params = viewBinding.tvCL.layoutParams as LinearLayout.LayoutParams
                viewBinding.vLineC.post {
                    // Row C uses the 28-step scale, and above 14 its label is pulled 50dp left of
                    // the marker.
                    val mLeftMargin = (viewBinding.vLineC.width / 28) * (xin)
                    layoutParams.leftMargin = mLeftMargin
                    viewBinding.ivCL.layoutParams = layoutParams
                    params.leftMargin = mLeftMargin
                    if (xin > 14) {
                        params.leftMargin = mLeftMargin - 50.dp
                    }
                    viewBinding.tvCL.layoutParams = params
                }
            } else if (3 == index) {
                if ('C' == c) {
                    viewBinding.tvDR.visibility = View.GONE
                    viewBinding.ivDR.visibility = View.GONE
                    viewBinding.tvDL.visibility = View.VISIBLE
                    viewBinding.ivDL.visibility = View.VISIBLE
                    viewBinding.ivDL.setImageResource(R.mipmap.test_ic_good)
                    viewBinding.tvDL.text = "Correct"
                    viewBinding.tvDL.setTextColor(getColor(R.color.c_00cccf))
                } else {
                    viewBinding.tvDR.visibility = View.GONE
                    viewBinding.ivDR.visibility = View.GONE
                    viewBinding.tvDL.visibility = View.VISIBLE
                    viewBinding.ivDL.visibility = View.VISIBLE
                    viewBinding.tvDL.text = "Misunderstanding"
                    viewBinding.ivDL.setImageResource(R.mipmap.test_ic_bad)
                }
                val layoutParams =
                    viewBinding.ivDL.layoutParams as RelativeLayout.LayoutParams
                val params = viewBinding.tvDL.layoutParams as LinearLayout.LayoutParams
                viewBinding.vLineD.post {
                    // The line is split into 16 steps because ju is reading plus listening correct
                    // answers. Example: a width of 320 px gives 20 px per step, and ju = 12 gives
                    // 240 px.
                    val everOfWidth = viewBinding.vLineD.width / 16
                    val mLeftMargin = everOfWidth * (ju)
                    layoutParams.leftMargin = mLeftMargin
                    viewBinding.ivDL.layoutParams = layoutParams
                    params.leftMargin = mLeftMargin
                    if (everOfWidth > 8) {
                        params.leftMargin = mLeftMargin
                    }
                    viewBinding.tvDL.layoutParams = params
                }
            } else if (4 == index) {
                if ('N' == c) {
                    viewBinding.tvER.visibility = View.GONE
                    viewBinding.ivER.visibility = View.GONE
                    viewBinding.tvEL.visibility = View.VISIBLE
                    viewBinding.ivEL.visibility = View.VISIBLE

                    viewBinding.tvEL.text = "Natural"
                    viewBinding.ivEL.setImageResource(R.mipmap.test_ic_good)
                    viewBinding.tvEL.setTextColor(getColor(R.color.c_00cccf))
                } else {
                    viewBinding.tvER.visibility = View.GONE
                    viewBinding.ivER.visibility = View.GONE
                    viewBinding.tvEL.visibility = View.VISIBLE
                    viewBinding.ivEL.visibility = View.VISIBLE
                    viewBinding.tvEL.text = "False"
                    viewBinding.ivEL.setImageResource(R.mipmap.test_ic_bad)
                }
                val layoutParams =
                    viewBinding.ivEL.layoutParams as RelativeLayout.LayoutParams
                val params = viewBinding.tvEL.layoutParams as LinearLayout.LayoutParams

                viewBinding.vLineE.post {
                    // Nine steps match the nine listening questions. Example: a width of 270 px
                    // gives 30 px per step, and fa = 6 gives 180 px; because fa is above 5, the
                    // label then starts 5dp further left.
                    val mLeftMargin = (viewBinding.vLineE.width / 9) * (fa)
                    layoutParams.leftMargin = mLeftMargin
                    viewBinding.ivEL.layoutParams = layoutParams
                    params.leftMargin = mLeftMargin
                    if (fa > 5) {
                        params.leftMargin = mLeftMargin - 5.dp
                    }
                    viewBinding.tvEL.layoutParams = params
                }
            }
        }
    }

    /**
     * Walks the same first five characters but only toggles visibility. A matching character shows
     * the right-hand pair (for example tvWide and ivAGood) and hides the left pair, and any other
     * character does the reverse. Text, images and margins are left unchanged.
     */
    fun setNl(plumfStr: String) {
        var index = 0
        for (c in plumfStr) {
            if (index == 0) {
                if ('W' == c) {
                    viewBinding.tvWide.visibility = View.VISIBLE
                    viewBinding.ivAGood.visibility = View.VISIBLE
                    viewBinding.ivABad.visibility = View.GONE
                    viewBinding.tvAPoor.visibility = View.GONE
                } else {
                    viewBinding.tvWide.visibility = View.GONE
                    viewBinding.ivAGood.visibility = View.GONE
                    viewBinding.ivABad.visibility = View.VISIBLE
                    viewBinding.tvAPoor.visibility = View.VISIBLE
                }
            } else if (1 == index) {
                if ('L' == c) {
                    viewBinding.tvBR.visibility = View.VISIBLE
                    viewBinding.ivBR.visibility = View.VISIBLE
                    viewBinding.ivBL.visibility = View.GONE
                    viewBinding.tvBL.visibility = View.GONE
                } else {
                    viewBinding.tvBR.visibility = View.GONE
                    viewBinding.ivBR.visibility = View.GONE
                    viewBinding.ivBL.visibility = View.VISIBLE
                    viewBinding.tvBL.visibility = View.VISIBLE
                }
            } else if (2 == index) {
                if ('A' == c) {
                    viewBinding.tvCR.visibility = View.VISIBLE
                    viewBinding.ivCR.visibility = View.VISIBLE
                    viewBinding.ivCL.visibility = View.GONE
                    viewBinding.tvCL.visibility = View.GONE
                } else {
                    viewBinding.tvCR.visibility = View.GONE
                    viewBinding.ivCR.visibility = View.GONE
                    viewBinding.ivCL.visibility = View.VISIBLE
                    viewBinding.tvCL.visibility = View.VISIBLE
                }
            } else if (3 == index) {
                if ('C' == c) {
                    viewBinding.tvDR.visibility = View.VISIBLE
                    viewBinding.ivDR.visibility = View.VISIBLE
                    viewBinding.tvDL.visibility = View.GONE
                    viewBinding.ivDL.visibility = View.GONE
                } else {
                    viewBinding.tvDR.visibility = View.GONE
                    viewBinding.ivDR.visibility = View.GONE

                    viewBinding.tvDL.visibility = View.VISIBLE
                    viewBinding.ivDL.visibility = View.VISIBLE

                }
            } else if (4 == index) {
                if ('N' == c) {
                    viewBinding.tvER.visibility = View.VISIBLE
                    viewBinding.ivER.visibility = View.VISIBLE

                    viewBinding.tvEL.visibility = View.GONE
                    viewBinding.ivEL.visibility = View.GONE

                } else {
                    viewBinding.tvER.visibility = View.GONE
                    viewBinding.ivER.visibility = View.GONE

                    viewBinding.tvEL.visibility = View.VISIBLE
                    viewBinding.ivEL.visibility = View.VISIBLE

                }
            }
            // The counter is advanced at the end of each pass, so index always equals the position
            // of c in the string.
            index++
        }
    }
}
