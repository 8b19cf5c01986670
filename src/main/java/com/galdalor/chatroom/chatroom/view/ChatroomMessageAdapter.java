/*
 * Binds each ChatRoomMessage to a portrait chat row with avatar, name, time, optional picture,
 * HTML body and an optional quoted reply. Notice messages take an early branch with a fixed icon
 * and title, and every other message gets its header, masked nickname and terminal-based name
 * colour. Each text block goes through setHtmlText and then setDescText, which renders the string
 * with HtmlText and loads any inline image with Glide. The picture box size comes from
 * getImageMaxEdge, computed once in the constructor, and tapping a picture opens a one-image
 * preview.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galdalor.chatroom.R;
import com.galdalor.chatroom.chatroom.bean.ChatRoomMessage;
import com.galdalor.chatroom.htmltext.HtmlImageLoader;
import com.galdalor.chatroom.htmltext.HtmlText;
import com.galdalor.chatroom.utls.DisplayUtil;
import com.galdalor.chatroom.utls.ScreenUtil;
import com.galdalor.common.utils.PhoneUtils;
import com.galdalor.common.utils.UserViewInfo;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言列表适配器
 */
public class ChatroomMessageAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder> {

    private String TERMINAL_TYPE_THIRD = "3";
    private String TERMINAL_TYPE_FOUR = "4";
    private String NOTICE = "notice";

    Activity mActivity;
    /**
     * Cached picture edge in pixels, taken from the screen width once per adapter so convert does
     * not recompute it for every row.
     */
    int  getImageMaxEdge;

    public ChatroomMessageAdapter(Activity activity, List<ChatRoomMessage> data) {
        super(R.layout.item_chatroom_message, data);
        this.mActivity = activity;
        getImageMaxEdge = getImageMaxEdge(mActivity);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatRoomMessage item) {
        ImageView ivCover = baseViewHolder.getView(R.id.iv_cover);
        TextView tvName = baseViewHolder.getView(R.id.tv_name);
        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        ImageView ivPic = baseViewHolder.getView(R.id.iv_pic);
        TextView messageItemText = baseViewHolder.getView(R.id.message_item_text);
        TextView messageItemTextAt = baseViewHolder.getView(R.id.message_item_text_at);

        // Rows are recycled, so every branch sets visibility explicitly instead of relying on the
        // layout default.
        if (TextUtils.isEmpty(item.content)) {
            messageItemText.setVisibility(View.GONE);
        } else {
            messageItemText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.replyUserItem_content) || TextUtils.isEmpty(item.to_nick)) {
            messageItemTextAt.setVisibility(View.GONE);
        } else {
            messageItemTextAt.setVisibility(View.VISIBLE);
            // The nickname is HTML-escaped so markup characters in it show literally, while the
            // reply content is passed on as HTML and rendered with its markup.
            setHtmlText(TextUtils.htmlEncode(item.to_nick) + " : " + item.replyUserItem_content, messageItemTextAt);
        }
        // Notice rows return early, so they skip the header, masking and terminal colour below;
        // the picture is hidden here because a recycled row may still be showing one.
        if (NOTICE.equals(item.module)) {
            Glide.with(getContext()).load(R.mipmap.gonggao).override(DisplayUtil.dip2px(getContext(), 45),DisplayUtil.dip2px(getContext(), 45)).circleCrop().into(ivCover);
            tvName.setText("公告");
            // The colour is reset here because a recycled row may carry the blue colour set for
            // terminal types 3 and 4.
            tvName.setTextColor(Color.parseColor("#ff2d2f32"));
            tvTime.setText(item.create_time);
            ivPic.setVisibility(View.GONE);
            setHtmlText(item.content, messageItemText);
            return;
        }

        Glide.with(mActivity).load(item.header).circleCrop().into(ivCover);
        String nickStr = PhoneUtils.maskPhone(item.nick);
        String toNickStr = PhoneUtils.maskPhone(item.to_nick);
        // A teacher reply shows "nick 回复 toNick" only when to_nick is non-empty; otherwise, and
        // for every other module, only the masked nick is shown.
        if ("teacher_reply_comment".equals(item.module)) {//如果是老师回复 module字段为 teacher_reply_comment
            if (!TextUtils.isEmpty(item.to_nick)) {
                tvName.setText(nickStr + " 回复 " + toNickStr);
            } else {
                tvName.setText(nickStr);
            }
        } else {
            tvName.setText(nickStr);
        }

        if (TERMINAL_TYPE_THIRD.equals(item.terminal_type) || TERMINAL_TYPE_FOUR.equals(item.terminal_type)) {
            tvName.setTextColor(Color.parseColor("#1872ed"));
        } else {
            tvName.setTextColor(Color.parseColor("#ff2d2f32"));
        }

        tvTime.setText(item.create_time);

        if (!TextUtils.isEmpty(item.pic_url)) {
            // The picture is fitted inside a box as wide as the cached edge and one and a half
            // times as tall, for example 556 by 834 pixels when the edge is 556.
            Glide.with(getContext()).load(item.pic_url).fitCenter().override(getImageMaxEdge, (int) (getImageMaxEdge * 1.5)).into(ivPic);
            ivPic.setVisibility(View.VISIBLE);
            // A one-element list is built on each bind and captured by the new click listener, so
            // a recycled row previews its current picture rather than an earlier one.
            List<UserViewInfo> mImgList = new ArrayList<>(1);
            mImgList.add(new UserViewInfo(item.pic_url));
            ivPic.setOnClickListener(v -> {
                if (mImgList.size() < 1) {
                    return;
                }
                // Opens the preview at index 0 with a dot indicator and dragging disabled.
                GPreviewBuilder.from(mActivity)
                        .setData(mImgList)
                        .setCurrentIndex(0)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setSingleShowType(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();

            });

        } else {
            ivPic.setVisibility(View.GONE);
        }

        setHtmlText(item.content, messageItemText);
    }


    private void setHtmlText(String content, TextView tvContent) {
        // LinkMovementMethod is what lets link spans in the rendered HTML respond to taps; without
        // it the links show but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        setDescText(content, tvContent);
    }

    private void setDescText(String item, TextView tvContent) {
        // HtmlText parses the string and calls loadImage for each inline image. Glide decodes that
        // image as a bitmap fitted to a 20dp square and passes the result or the failure to the
        // HtmlText callback.
        HtmlText.Companion.from(item).setImageLoader(new HtmlImageLoader() {

            @Override
            public void loadImage(String url, Callback callback) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(url).fitCenter()
                        .override(DisplayUtil.dip2px(getContext(), 20), DisplayUtil.dip2px(getContext(), 20))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                callback.onLoadComplete(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                callback.onLoadFailed();
                            }
                        });
            }

            @Override
            public Drawable getDefaultDrawable() {
                return null;
            }

            @Override
            public Drawable getErrorDrawable() {
                return null;
            }

            @Override
            public int getMaxWidth() {
                return 0;
            }

            @Override
            public boolean fitWidth() {
                return false;
            }
        }).into(tvContent);
    }

    public interface OnItemClick {
        void itemClick(int pos);
    }

    /**
     * Public listener slot, set through setOnItemClick.
     */
    public OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 计算消息中最大的图片宽度
     */
    public int getImageMaxEdge(Context context) {
        // Scales the screen width by a fixed factor and truncates, for example 1080 * 0.515625 =
        // 556.875, which gives 556 pixels.
        return (int) (ScreenUtil.getScreenWidth(context) * 0.515625);
    }

    public static boolean isGif(String ext) {
        // Case-insensitive exact match, so "GIF" and "gif" pass, while "gifv", an empty string and
        // null return false.
        return !TextUtils.isEmpty(ext) && ext.toLowerCase().equals("gif");
    }
}
