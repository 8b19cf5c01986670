/*
 * Builds a fixed-width, cancelable notice dialog from the dlg_pigai layout, with two lines of
 * partly recolored text and one button that closes it. The Builder constructor does all inflation,
 * window styling and text setup. create() only adds the close listener and cancel flags, so it
 * must follow construction, and each call returns the same dialog instance.
 */
package com.alvenia.toefl.ui.page.mnks;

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

public class PiGaiDialog extends Dialog {

    /**
     * Private so that instances come only from Builder, which supplies the theme.
     */
    private PiGaiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private View mLayout;
        private PiGaiDialog mDialog;
        private TextView tv_continue_to,tv2,tv3;


        public Builder(Context context) {
            // R here is the appcompat one, so app resources need the full com.alvenia.toefl.R path.
            mDialog = new PiGaiDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(com.alvenia.toefl.R.layout.dlg_pigai, null, false);
            mDialog.addContentView(mLayout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            mDialog.getWindow().setBackgroundDrawableResource(com.alvenia.toefl.R.drawable.continue_dlg_bg);


            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            // The width is 297dp converted to pixels for the screen density, e.g. 891px at density
            // 3; the window height keeps its existing value.
            attributes.width = SizeUtils.dp2px(297);

            mDialog.getWindow().setAttributes(attributes);

            tv_continue_to = mLayout.findViewById(com.alvenia.toefl.R.id.tvOk);
            tv3 = mLayout.findViewById(com.alvenia.toefl.R.id.tv3);
            tv2 = mLayout.findViewById(com.alvenia.toefl.R.id.tv2);
            // fromHtml turns the font tag into a color span, so only the tagged part of each line
            // takes the dark color.
            tv2.setText(Html.fromHtml("时长一般在<font color='#141623'>3至5个工作日，届时在首页会有通知哦～</font>"));
            tv3.setText(Html.fromHtml("点击下方<font color='#141623'>“加速批改”</font>按钮，直接联系老师"));

        }

        public PiGaiDialog create() {
            // The OK button only dismisses the dialog; it reports nothing back to the caller.
            tv_continue_to.setOnClickListener(view -> {
                mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);
            // Besides the button, a back press or a tap outside the window also closes the dialog.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }


    }
}
