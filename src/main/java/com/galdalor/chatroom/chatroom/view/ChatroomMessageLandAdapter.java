/*
 * Binds each ChatRoomMessage to a landscape row holding a single HTML text line plus an optional
 * picture. The body is one string made of a coloured nickname label, an optional "回复你" marker and
 * the message content. Notice rows get a fixed "公告" label and a hidden picture. setHtmlText and
 * setDescText enable link taps and render that string through HtmlText, with inline images loaded
 * by Glide at 20dp.
 */
package com.galdalor.chatroom.chatroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ChatroomMessageLandAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder> {

    private String TERMINAL_TYPE_THIRD = "3";
    private String TERMINAL_TYPE_FOUR = "4";
    private String NOTICE = "notice";

    Activity mActivity;
    int  getImageMaxEdge;

    public ChatroomMessageLandAdapter(Activity activity, List<ChatRoomMessage> data) {
        super(R.layout.item_chatroom_message_land, data);
        this.mActivity = activity;
        getImageMaxEdge = getImageMaxEdge(mActivity);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChatRoomMessage item) {
        LinearLayout llImage = baseViewHolder.getView(R.id.ll_image);
        ImageView ivPic = baseViewHolder.getView(R.id.iv_pic);
        TextView messageItemText = baseViewHolder.getView(R.id.message_item_text);
        if (TextUtils.isEmpty(item.content)) {
            // The stored item is overwritten so that later string concatenation adds nothing
            // instead of the text "null" when content is missing.
            item.content = "";
        }
        // Notice rows skip the nickname, picture and reply handling and use a fixed plain label in
        // front of the content.
        if (NOTICE.equals(item.module)) {
            // The picture container is hidden here because a recycled row may still be showing a
            // picture from another message.
            llImage.setVisibility(View.GONE);
            String nick = "公告 :  ";
            setHtmlText(item,messageItemText, nick);
            return;
        }
        if (!TextUtils.isEmpty(item.pic_url)) {
            // No size override is applied here, so Glide fits the picture to the bounds of the
            // view.
            Glide.with(getContext()).load(item.pic_url).fitCenter().into(ivPic);
            llImage.setVisibility(View.VISIBLE);
            List<UserViewInfo> mImgList = new ArrayList<>(1);
            mImgList.add(new UserViewInfo(item.pic_url));
            // The listener captures this bind's own one-element list, so a recycled row previews
            // the picture it currently shows.
            ivPic.setOnClickListener(v -> {
                if (mImgList.size() < 1) {
                    return;
                }
                GPreviewBuilder.from(mActivity)
                        .setData(mImgList)
                        .setCurrentIndex(0)
                        .setSingleFling(false)
                        .setDrag(false)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .setSingleShowType(false)
                        .start();

            });

        } else {
            llImage.setVisibility(View.GONE);
        }

        // String.valueOf turns a null nickname into the text "null" before escaping, so htmlEncode
        // always gets a string. Escaping keeps markup characters in a nickname from being read as
        // HTML.
        String nickStr = TextUtils.htmlEncode(String.valueOf(PhoneUtils.maskPhone(item.nick)));
        if (TERMINAL_TYPE_THIRD.equals(item.terminal_type)|| TERMINAL_TYPE_FOUR.equals(item.terminal_type)) {
            // Terminal types 3 and 4 get a blue label and all other types a yellow one, for
            // example nick "Tom" becomes <font color='#1872ed'>Tom: </font>.
            nickStr = "<font color='#1872ed'>" +nickStr + ": " + "</font>";

        } else {
            nickStr  = "<font color='#FFD74A'>" +nickStr + ": " + "</font>";
        }
        // A grey "回复你" marker is added only when both reply fields are non-empty; the reply text
        // itself is not displayed in this layout.
        if (TextUtils.isEmpty(item.replyUserItem_content) || TextUtils.isEmpty(item.to_nick) ) {
            setHtmlText(item,messageItemText, nickStr);
        }else{
            nickStr = nickStr + "<font color='#434343'>回复你 </font>";
            setHtmlText(item,messageItemText, nickStr);
        }
    }

        private void setHtmlText(ChatRoomMessage item, TextView tvContent, String nickStr) {
        // Needed so that link spans in the rendered HTML receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        setDescText(item,tvContent, nickStr);
    }

    private void setDescText(ChatRoomMessage item, TextView tvContent, String nickStr) {
        // Label and content are joined before parsing, so they render and wrap as one paragraph.
        HtmlText.Companion.from(nickStr + item.content).setImageLoader(new HtmlImageLoader() {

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

    public OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 计算消息中最大的图片宽度
     */
    public int getImageMaxEdge(Context context) {
        return (int) (ScreenUtil.getScreenWidth(context) * 0.515625);
    }

    public static boolean isGif(String ext) {
        return !TextUtils.isEmpty(ext) && ext.toLowerCase().equals("gif");
    }
}
