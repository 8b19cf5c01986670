/*
 * Shows the result of a mock exam. It requests the exam details for the "id" extra through
 * MnksPartViewModel, and the observer then fills four score rows, the total, the answer counts and
 * two analysis lists. Score rows use an inline BaseQuickAdapter that colours each score, picks a
 * face icon and, after layout, moves the score label along a progress line in proportion to score
 * over max. The analysis lists stay hidden until unlocked, and the unlock state persists under the
 * "mnksunlock" cache key, which initData reads and the unlock dialog writes.
 */
package com.alvenia.toefl.ui.page.mnks

import com.alvenia.toefl.utils.getDp
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alvenia.toefl.R
import com.alvenia.toefl.base.BaseVmActivity
import com.alvenia.toefl.databinding.ActivityMnksResultBinding
import com.alvenia.toefl.ui.dialog.ShareBottomDlg
import com.alvenia.toefl.ui.dialog.UnlockDialog
import com.alvenia.toefl.ui.page.mnks.bean.ExamAnalyseDto
import com.alvenia.toefl.ui.page.mnks.bean.ScoreBeanDto
import com.alvenia.toefl.utils.Logger
import com.alvenia.toefl.utils.MyCacheUtil
import com.alvenia.toefl.utils.WXUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

class MnksResultActivity : BaseVmActivity<MnksPartViewModel>() {

    /**
     * Set from the "id" extra in initView, defaulting to -1. initData sends no request for -1, and
     * doShare puts this value into the shared link.
     */
    var id :Int ?=null
    /**
     * mid and mtgid stay empty until the first response arrives, so tapping the analysis row
     * before then passes empty strings.
     */
    private var mid:String=""
    private var mtgid:String=""

    /**
     * Compared with the text typed into the unlock dialog, and only an exact match unlocks.
     */
    private val jieSuoMa="dcymnks666"
    val wxUtil by lazy { WXUtil(this) }
    private val viewBinding by lazy { ActivityMnksResultBinding.inflate(layoutInflater) }

    /**
     * Built lazily, so the dialog is only created when the evaluation tips row is first tapped.
     */
    private val mTips by lazy {
        PiGaiDialog.Builder(mContext).create()
    }

    private val mAdapter by lazy {
        object :
            BaseQuickAdapter<ScoreBeanDto, BaseViewHolder>(R.layout.layout_ceshi_progress) {
            override fun convert(holder: BaseViewHolder, item: ScoreBeanDto) {
                val tvNum=holder.getView<TextView>(R.id.tv_wide)
                val type=item.typte
                val llDefen=holder.getView<LinearLayout>(R.id.ll_defen)
                //等分0的动态适配
                if (item.score==0) {
                    tvNum.setTextColor(mContext.getColor(R.color.red))
                    //阅读与听力为0分的时候
                    if(type==1||type==2){
                        tvNum.text=item.score.toString()
                        llDefen.gravity=Gravity.CENTER_HORIZONTAL
                    }else{
                        tvNum.text="正在批改中…"
                        llDefen.gravity=Gravity.RIGHT
                    }
                }else{
                    tvNum.text=item.score.toString()
                    tvNum.setTextColor(mContext.getColor(R.color.c_00cccf))
                    llDefen.gravity=Gravity.CENTER_HORIZONTAL
                }
                //表情
                val ivBq=holder.getView<ImageView>(R.id.iv_bqing)
                // Scores 1 to 14 get the bad face in red, and 15 and above get the good face in
                // the accent colour. A zero for types 1 and 2 also gets the bad face, while a zero
                // for types 3 and 4 sets no icon here.
                if(item.score in 1..14){
                    ivBq.setImageResource(R.mipmap.test_ic_bad)
                    tvNum.setTextColor(mContext.getColor(R.color.red))
                }
                if(item.score>=15){
                    ivBq.setImageResource(R.mipmap.test_ic_good)
                    tvNum.setTextColor(mContext.getColor(R.color.c_00cccf))
                }
                if((1==type||2==type) &&item.score==0)
                    ivBq.setImageResource(R.mipmap.test_ic_bad)

                // space_a is made visible for 30 and for a zero in types 3 and 4, and hidden for a
                // zero in types 1 and 2. Other scores leave it as it was.
                if(30==item.score){
                    holder.setGone(R.id.space_a,false)
                }else if(item.score==0){
                    if(1==type||2==type){
                        holder.setGone(R.id.space_a,true)
                    }else holder.setGone(R.id.space_a,false)
                }

                val tvName=holder.getView<TextView>(R.id.tv_defanname)
                tvName.text=item.txt
                val vline=holder.getView<View>(R.id.v_lineA)
                // 按得分在进度线上定位得分标签
                vline.post {
                    val params = llDefen.layoutParams as FrameLayout.LayoutParams
                    val part=vline.width/item.max


                    // Full marks, or a zero in types 3 and 4, pins the label to the right edge
                    // through gravity rather than a margin.
                    if(item.score==0||30==item.score){

                        if(type==1||type==2){
                            if(30==item.score){
                                params.gravity=Gravity.RIGHT;
                            }else{
                                if(item.score==0)
                                    // A zero in types 1 and 2 is placed as if the score were 2, so
                                    // the label clears the name. With part 20, a 120px name and a
                                    // 60px label, the margin is 40+120-30=130.
                                    params.leftMargin=part*2+tvName.width-llDefen.width/2
                                else  params.leftMargin=part*item.score+tvName.width-llDefen.width/2
                            }

                        }else{
                            params.gravity=Gravity.RIGHT;
                        }

                    }else{

                        // Other scores are centred over their point past the name, plus a 7.45dp
                        // nudge. With score 20, part 20, a 120px name and a 60px label, the margin
                        // is 400+120-30=490 plus getDp(7.45).
                        if(item.score==0)
                            params.leftMargin = part *2+tvName.width-llDefen.width/2+getDp(7.45)
                        else
                            params.leftMargin = part *item.score+tvName.width-llDefen.width/2+getDp(7.45)


                    }

                    // Reassigning the params applies the new margin or gravity.
                    llDefen.layoutParams= params
                }

            }
        }
    }

    override fun layoutView(): View {
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        id=intent.getIntExtra("id",-1)

        viewBinding.rvDefen.adapter=mAdapter
    }

    /**
     * Requests details only for a usable id, then applies any saved unlock state and sets the
     * tvMore text to match it.
     */
    override fun initData() {
        if(id!=null&&(id==null||-1!=id)){
            mViewModel.examDetails(id!!)
        }
        if("1"==MyCacheUtil.getStringValue("mnksunlock")){
            setUnlockEd()
            viewBinding.tvMore.text="获取更多托福高分技巧"
        }else viewBinding.tvMore.text="立即去获取解锁码"


    }

    /**
     * Hides both lock overlays and the unlock button, and shows the two analysis lists.
     */
    private fun setUnlockEd(){
        viewBinding.llUnlock.visibility=View.GONE
        viewBinding.llUnlockB.visibility=View.GONE
        viewBinding.rvA.visibility=View.VISIBLE
        viewBinding.rvB.visibility=View.VISIBLE

        viewBinding.tvJs.visibility=View.GONE
    }

    /**
     * In the share sheet, position 0 shares with type 1 and position 1 with type 2. Any other
     * position only dismisses the sheet.
     */
    private fun showShareDlg(){
        val builder = XPopup.Builder(mContext)
            .enableDrag(false) // 是否启用拖拽
            .hasShadowBg(true) // 是否允许有阴影背景
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)

                }
            })
        val dlg = ShareBottomDlg(mContext)
        dlg.setMBottomItemClick(object :ShareBottomDlg.BottomItemClick{
            override fun onBottomItemClick(view: View, position: Int) {
               when(position){
                   0->{
                       doShare(1)
                   }
                   1->{
                       doShare(2)
                   }
               }
                dlg.dismiss()
            }
        })
        builder.asCustom(dlg).show()

    }

    @SuppressLint("SetTextI18n")
    override fun initLister() {
        viewBinding.llShare.setOnClickListener {
            showShareDlg()
        }
        viewBinding.tvJiashu.setOnClickListener {
            wxUtil.jump2WX();
        }
        viewBinding.llToobarBack.setOnClickListener {
            onBackPressed()
        }
        // A matching code unlocks the lists at once and saves "1", so initData unlocks them again
        // on later visits.
        viewBinding.tvJs.setOnClickListener{
            UnlockDialog.Builder(this)
                .setUnlockClickListener { s->
                    if(jieSuoMa==s){
                        setUnlockEd()
                        showToast("解锁成功")
                        viewBinding.tvMore.text="获取更多托福高分技巧"
                        MyCacheUtil.saveStringValue("mnksunlock","1")
                    }else showToast("解锁码不正确")
                }
                .create()
                .show()
        }
        viewBinding.tvMore.setOnClickListener {
            wxUtil.jump2WX()
        }

        //评估弹框
        viewBinding.llEvalTips.setOnClickListener {
            mTips.show()
        }

        // Runs on each new result and rebuilds every section from it.
        mViewModel.mMnksResultResp.observe(this){
            val listRead = arrayListOf<ExamAnalyseDto>()
            val listProfile = arrayListOf<ExamAnalyseDto>()
            mid=it.id
            mtgid=it.tgId


            // An entry with non-empty propose goes to listProfile, which rvA shows. An entry with
            // non-empty analysis goes to listRead, which rvB shows with the false flag. Both
            // adapters are reassigned on every pass, so after the loop each one holds all matching
            // entries.
            it.examAnalyses.forEach {
                if(!TextUtils.isEmpty(it.propose)){
                    listProfile.add(ExamAnalyseDto(it.propose,it.endScore,it.id,it.startScore,
                    it.subjectType))
                }
                viewBinding.rvB.adapter= FenXiAdapter(listRead,false )

                if(!TextUtils.isEmpty(it.analysis)){
                    listRead.add(ExamAnalyseDto(it.analysis,it.endScore,it.id,it.startScore,
                        it.subjectType))
                }
                viewBinding.rvA.adapter= FenXiAdapter(listProfile)


            }


            //得分评估
            var total = 0
            // Four rows, each with a max of 30 and types 1 to 4 matching the adapter branches. The
            // total is their sum, for example 20+25+0+18=63.
            val listCesh=ArrayList<ScoreBeanDto>();
            listCesh.add(ScoreBeanDto("阅读得分",it.analysisScore.readScore,30 ,1))
            listCesh.add(ScoreBeanDto("听力得分",it.analysisScore.listenScore,30 ,2))
            listCesh.add(ScoreBeanDto("写作得分",it.analysisScore.writeScore,30 ,3))
            listCesh.add(ScoreBeanDto("口语得分",it.analysisScore.spokenScore,30 ,4))
            mAdapter.setNewInstance(listCesh)
            listCesh.forEach {
                total+=it.score
            }
            viewBinding.tvanswerNum.text=total.toString()


            viewBinding.totalRightNum.text=it.answerProfile.answerNum.toString()
            viewBinding.totalWrongNum.text=it.answerProfile.errorNum.toString()

            viewBinding.listenRightNum.text="听力共"+it.answerProfile.listenSum.toString()+"题，答对"+it.answerProfile.listenAnswerNum.toString()+"题"
            viewBinding.readRightNum.text="阅读共"+it.answerProfile.readSum.toString()+"题，答对"+it.answerProfile.readAnswerNum.toString()+"题"

        }
        // Passes the stored id and tgId to AnalysisActivity and finishes this screen, so going
        // back does not return here.
        viewBinding.llAnInfo.setOnClickListener {
            Logger.e("mid->$mid-$mtgid")
            val intent = Intent(mContext, AnalysisActivity::class.java)
            intent.putExtra("id",mid)
            intent.putExtra("tgId", mtgid)
            startActivity(intent)
            finish()
        }


    }

    /**
     * The type comes from the share sheet and is passed to shareH5toWx. The link carries the
     * cached user id and this exam's id.
     */
    private fun doShare(type :Int){
        val userId = MyCacheUtil.getUserId()
        wxUtil.shareH5toWx("https://share.example/h5x/h5/answer.html?userId=${userId}&settlementId=${id}", type)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Always reports true, and any assignment is ignored.
     */
    override var applicationViewModel: Boolean
        get() = true
        set(value) {}
}
