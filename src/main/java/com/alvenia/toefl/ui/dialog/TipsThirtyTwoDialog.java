/*
 * Builds an informational dialog with a title and a body, and fills the body in advance from an
 * HTML string in which a font tag colors one phrase. The constructor inflates the layout, sets a
 * 271 dp width and a background, finds the title and body views, and renders the preset body. The
 * setters replace the title, the body text or the body's gravity. create sets only the cancel
 * rules, because the dialog has no buttons.
 */
package com.alvenia.toefl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

import com.blankj.utilcode.util.SizeUtils;

public class TipsThirtyTwoDialog extends Dialog {

    /**
     * Html.fromHtml in the Builder constructor turns the font tag into a colored span; passing
     * this string straight to setText would show the tags as literal text.
     */
    private static String strContent = "32分型测试是示例教研团队，根据近万份学生成绩单及考试技巧，结合多年教学经验研发的一套测试系统，能准确评估你在<font color='#00CCCF'>词汇储备能力、逻辑推理能力、信息处理能力、句群理解能力、发音辨析能力</font>等各个维度的综合水平，并给出对应的学习提升建议和帮助，使学生可以更好的了解自己的能力分布情况的一套智能测试系统，现已获得国家版权认证。";

    private TipsThirtyTwoDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private View mLayout;
        private TipsThirtyTwoDialog mDialog;
        private TextView tv_tips;
        private TextView tv_titls;

        public Builder(Context context) {

            mDialog = new TipsThirtyTwoDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(com.alvenia.toefl.R.layout.dlg_threetwo, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = SizeUtils.dp2px(271);
            mDialog.getWindow().setAttributes(params);
            tv_tips = mLayout.findViewById(com.alvenia.toefl.R.id.tv_tips);
            tv_titls = mLayout.findViewById(com.alvenia.toefl.R.id.tv_titls);

            // Every new Builder renders this static text, so each dialog shows it until
            // setConentTxt replaces it.
            tv_tips.setText(Html.fromHtml(strContent));
        }

        /**
         * Expects android.view.Gravity flags, for example Gravity.CENTER.
         */
        public TipsThirtyTwoDialog.Builder setTxtGravity(int strPram) {

            tv_tips.setGravity(strPram);

            return this;
        }
        /**
         * Plain setText replaces the colored preset body, and any HTML tags in strPram appear as
         * literal text.
         */
        public TipsThirtyTwoDialog.Builder setConentTxt(String strPram) {

            tv_tips.setText(strPram);

            return this;
        }
        public TipsThirtyTwoDialog.Builder setTitleTxt(String strPram) {

            tv_titls.setText(strPram);

            return this;
        }

        /**
         * setContentView is never called here, so the layout added in the constructor stays as the
         * content; the back key or an outside touch closes the dialog.
         */
        public TipsThirtyTwoDialog create() {
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}
