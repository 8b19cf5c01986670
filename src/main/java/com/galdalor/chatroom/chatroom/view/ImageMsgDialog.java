/*
 * Builds a dialog in code: a picture preview, a caption field and two text buttons. The choose
 * button only tells the listener. The caller must then pass the picture's address to selectPic,
 * which keeps it and loads the preview through Glide. The send button refuses until an address is
 * kept, then hands caption and address to onSelect and closes.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

/**
 * Composes a picture message: "选择图片" asks for a picture (onValueClick), the uploaded picture
 * comes back through selectPic, and "发送" hands the caption and the picture's address to onSelect.
 */
public class ImageMsgDialog extends Dialog {
    public interface OnSelectImgClickListener {
        void onValueClick(int value);

        void onSelect(String value, String img_url);
    }

    private final ImageView picture;
    private String imgUrl;

    public ImageMsgDialog(Context context, OnSelectImgClickListener listener) {
        super(context);
        setTitle("发送图片");
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 24, 48, 24);
        picture = new ImageView(context);
        // -1 is MATCH_PARENT: the preview is full width and 400 px tall.
        content.addView(picture, new LinearLayout.LayoutParams(-1, 400));
        EditText caption = new EditText(context);
        caption.setHint("说点什么...");
        content.addView(caption);
        TextView choose = new TextView(context);
        choose.setText("选择图片");
        choose.setPadding(0, 24, 0, 24);
        // Always reports 0; picking and uploading the picture is the listener's job.
        choose.setOnClickListener(v -> listener.onValueClick(0));
        content.addView(choose);
        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(0, 24, 0, 24);
        send.setOnClickListener(v -> {
            // A null or empty imgUrl means selectPic has not run yet, so nothing is sent.
            if (TextUtils.isEmpty(imgUrl)) {
                ToastUtils.showShort("请先选择图片");
                return;
            }
            listener.onSelect(caption.getText().toString(), imgUrl);
            dismiss();
        });
        content.addView(send);
        setContentView(content);
    }

    /**
     * Keeps the address that send will hand on; a later call replaces it.
     */
    public void selectPic(String url) {
        imgUrl = url;
        Glide.with(getContext()).load(url).into(picture);
    }
}
