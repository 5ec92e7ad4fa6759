/*
 * Binds a list of ChatMessage items to chat rows, choosing each row's layout from the message's
 * view type and filling in text, avatars and images. getView gets a holder through getViewHolder,
 * then convert fills it, so every row passes through both in that order. Three LoaderImage
 * instances are built once in the constructor and shared by all rows: one for avatars, one for
 * single chat images and one for thumbnails. Clicks on avatars and images open the user-info and
 * image-detail screens through the two inner listener classes, which keep the ids they were given
 * when the row was bound.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennorix.android.adapter.MultiViewAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.busFront.ImageDetailsActivity;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

public class ChatListAdapter extends MultiViewAdapter<ChatMessage> {
    /**
     * The message's getViewType() is used directly as an index here, so it must lie in 0..7; for
     * example, view type 3 picks item_chatimage_to.
     */
    private static int[] itemView = new int[]{R.layout.item_chat_from, R.layout.item_chat_to, R.layout.item_chatimage_from, R.layout.item_chatimage_to,
            R.layout.item_chat_divers, R.layout.item_chat_notice,R.layout.item_chatvoice_from,R.layout.item_chatvoice_to};
    private LoaderImage loaderImage = null;
    private LoaderImage smallLoaderImage = null;
    private LoaderImage faceLoaderImage = null;

    public ChatListAdapter(Context context, List<ChatMessage> datas) {
        super(context, datas);

        // Avatars load at 180x180, single chat images at 256x256 and multi-image thumbnails at
        // 210x210, each with the display options named in LoaderImage.
        faceLoaderImage = new LoaderImage(context, 180, 180, LoaderImage.userHeadImageOptions);
        loaderImage = new LoaderImage(context, 256, 256, LoaderImage.chatImageOptions);
        smallLoaderImage = new LoaderImage(context, 210, 210, LoaderImage.chatImageOptions);
    }

    public ChatListAdapter(Context context) {
        // Passes a null list to the main constructor; all three loaders are still created there.
        this(context, null);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value from getItemViewType to be below this count, and 20 leaves
        // room above the eight layouts in itemView.
        return 20;
    }

    @Override
    public int getItemViewLayoutId(ChatMessage obj) {
        return itemView[obj.getViewType()];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // Exceptions thrown while binding are only printed, so the holder's view is still returned
        // even if it was filled only in part.
        try {
            convert(position, viewHolder, getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder.getConvertView();
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Reads the backing list directly by position, so position must be a valid index into
        // datas.
        ChatMessage obj = datas.get(position);
        int itemLayoutId = getItemViewLayoutId(obj);
        System.out.println("视图:" + obj.getContent() + " - " + itemLayoutId + " - " + obj.getViewType());
        ViewHolder holder = null;
        try {
            // If this call throws, the catch block logs the row and makes the same call once more,
            // and any exception from that second try goes to the caller.
            holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
        } catch (Exception e) {
            System.out.println("下标出错了:" + position + " - " + getItemViewType(position) + " - " + datas.get(position).getJson());
            e.printStackTrace();
            holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
        }
        return holder;
    }


    @Override
    public void convert(int position, ViewHolder helper, final ChatMessage item) {
        // The time line shows the formatted time followed by the view type number.
        helper.setText(R.id.tv_time, Util.formatDateTime(item.getTime()) + " - " + item.getViewType());

        // Not every layout contains an avatar or an image view, so each one is checked for null
        // before use.
        UserHeadImage userHeadImage = helper.getView(R.id.iv_userface);
        if (userHeadImage != null) {
            userHeadImage.setText(item.getSenderName());
            faceLoaderImage.load(userHeadImage, ResBox.resourceUserHead(item.getSenderId()));
            userHeadImage.setOnClickListener(new UserHeadImageOnclickListener(item.getSenderId(), item.getSenderName()));
        }

        ImageView imageContent = (ImageView) helper.getView(R.id.iv_imageContent);
        if (imageContent != null) {
            // The listener keeps this message's objectId and turns it into a full-size image URL
            // on click.
            imageContent.setOnClickListener(new ImageContentOnClockListener(item.getObjectId()));
        }
        switch (item.getViewType()) {
            case 0:
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_userName, item.getSenderName());
                break;
            case 1:
                helper.setText(R.id.tv_content, item.getContent());
                break;
            case 2:
                helper.setText(R.id.tv_userName, item.getSenderName());
                // Incoming images (type 2) load only while isBusy() is false, while outgoing
                // images (type 3) always load.
                if (!isBusy()){
                    loaderImage.load(imageContent, item.getcUrl());

                }
                break;
            case 3:
                loaderImage.load(imageContent, item.getcUrl());
                break;
            case 4:
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_title,item.getTitle());
                helper.setText(R.id.tv_userName, item.getSenderName());

                // Only messages whose type is 3 get a click listener on the linearLayout view, and
                // that listener just logs the type and session type.
                if (item.getType()==3){

                    LinearLayout linearLayout2 = helper.getView(R.id.linearLayout);
                    linearLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("==============",item.getType()+"---------"+item.getSessionType());
                        }
                    });
                }

                LinearLayout linearLayout = helper.getView(R.id.imagePanel);
                // objectId holds comma-separated image keys; "a,b" gives two thumbnails, while a
                // null or empty value hides the panel.
                if(Util.isEmpty(item.getObjectId())){
                    linearLayout.setVisibility(View.GONE);
                }else{
                    String[] imgKeys = item.getObjectId().split(",");
                    if(imgKeys != null && imgKeys.length != 0 && !(imgKeys.length == 1 && Util.isEmpty(imgKeys[0]))){
                        linearLayout.setVisibility(View.VISIBLE);
                        // Skip rebuilding the thumbnails if this panel already shows this message
                        String tag = (String)linearLayout.getTag();
                        if(tag != null && tag.equals(item.getUid())){
                            // This return leaves convert early; since the image panel is the last
                            // thing bound for type 4, nothing else is skipped. A reused row whose
                            // tag holds a different uid is cleared and rebuilt.
                            return;
                        }else{
                            linearLayout.setTag(item.getUid());
                            linearLayout.removeAllViews();
                        }
                        for(String k : imgKeys){
                        	// The loop stops at the first empty key, so "a,,b" shows only "a" and
                        	// ",a" shows none.
                        	if(Util.isEmpty(k)){
                        		break;
                        	}
                        	ImageView img = new ImageView(context);
                        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Each thumbnail gets a 10-pixel margin on every side.
                            lp.setMargins(10, 10, 10, 10);
                        	img.setLayoutParams(lp);
                        	linearLayout.addView(img);
                        	// Thumbnails request the image URL with the flag set to true, while a
                        	// click opens the URL built with false.
                        	smallLoaderImage.load(img, ResBox.getImageUrl(k, true));
                            img.setOnClickListener(new ImageContentOnClockListener(k));
                        }
                    }
                }

                break;
            case 5:
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_title,item.getTitle());
                helper.setText(R.id.tv_userName, item.getSenderName());
                break;
            default:
                break;
        }

    }

    /**
     * Opens ImageDetailsActivity, passing the image URL built from the stored key under the
     * "image_path" extra.
     */
    private class ImageContentOnClockListener implements View.OnClickListener {
        String objectId = null;
        private ImageContentOnClockListener(String objectId) {
            this.objectId = objectId;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ImageDetailsActivity.class);
            intent.putExtra("image_path", ResBox.getImageUrl(objectId,false));
            context.startActivity(intent);
        }
    }

    /**
     * Opens UserInfoActivity with the sender's id and name, captured when the row was bound, under
     * the KEY_USER_ID and KEY_USER_NAME extras.
     */
    private class UserHeadImageOnclickListener implements View.OnClickListener {
        private String userId;
        private String userName;

        public UserHeadImageOnclickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("KEY_USER_ID", userId);
            intent.putExtra("KEY_USER_NAME", userName);
            context.startActivity(intent);
        }
    }
}
