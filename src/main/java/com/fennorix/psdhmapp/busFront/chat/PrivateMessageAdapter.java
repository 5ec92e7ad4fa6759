/*
 * Backs a chat list of ChatContent messages. For each row it picks an incoming or an outgoing
 * layout by comparing the sender with the logged-in user from Token. getView asks getViewHolder
 * for a recycled or new holder of that layout, then convert fills the time, avatar and content,
 * plus the sender name on others' messages. The messages live in mDatas, and each mutator calls
 * notifyDataSetChanged so the list redraws. Tapping an avatar opens UserInfoActivity for that
 * sender.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessageAdapter extends BaseAdapter {

    protected LayoutInflater mInflater = null;
    protected Context context = null;
    protected List<ChatContent> mDatas = null;
    /**
     * Indexed by getItemViewType: slot 0 holds the incoming layout and slot 1 the outgoing one.
     */
    protected int[] mItemLayoutId;

    private LoaderImage faceLoaderImage = null;

    public PrivateMessageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        // One 180 by 180 avatar loader is shared by every row this adapter binds.
        faceLoaderImage = new LoaderImage(context, 180, 180, LoaderImage.userHeadImageOptions);
        mItemLayoutId = new int[]{R.layout.item_chat_from, R.layout.item_chat_to};
    }

    public List<ChatContent> getData() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ChatContent getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 when the sender is the current user and 0 otherwise. A null sender id throws
        // here, and getViewHolder catches that.
        ChatContent message = mDatas.get(position);
        return message.getSenderId().equals(Token.getUserId()) ? 1 : 0;
    }

    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    public void addData(ChatContent data) {
        if (mDatas == null) {
            mDatas = new ArrayList<ChatContent>();
        }
        mDatas.add(data);
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use, so appending works even before setData has been called. A
     * null datas argument throws in addAll.
     */
    public void addData(List<ChatContent> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<ChatContent>();
        }
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addData and clearData calls
     * modify that same list.
     */
    public void setData(List<ChatContent> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any failure while binding is printed, and the row view is then returned as null.
        View result = null;
        try {
            ViewHolder viewHolder = getViewHolder(position, convertView, parent);
            convert(position, viewHolder, getItem(position));
            result = viewHolder.getConvertView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // ViewHolder.get receives convertView so a recycled row can be reused. If the view type
        // cannot be computed, the incoming layout in slot 0 is used so the row still renders.
        try {
            holder = ViewHolder.get(context, convertView, parent, mItemLayoutId[getItemViewType(position)], position);
        } catch (Exception e) {
            e.printStackTrace();
            holder = ViewHolder.get(context, convertView, parent, mItemLayoutId[0], position);
        }
        return holder;
    }


    public void convert(int position, ViewHolder helper, ChatContent item) {
        // The stored time text is reformatted through Util using the same yyyy-MM-dd HH:mm:ss
        // pattern that the presenter writes.
        helper.setText(R.id.tv_time, Util.fromatDateTimeChange(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        UserHeadImage userHeadImage = helper.getView(R.id.iv_userface);
        // Layouts without an iv_userface view skip this block. Otherwise the sender name is drawn
        // as text, the image is loaded from the sender's head resource, and a tap listener is
        // bound for this sender.
        if (userHeadImage != null) {
            userHeadImage.setText(item.getSenderName());
            faceLoaderImage.load(userHeadImage, ResBox.resourceUserHead(item.getSenderId()));
            userHeadImage.setOnClickListener(new UserHeadImageOnclickListener(item.getSenderId(), item.getSenderName()));
        }
        // Only incoming rows set tv_userName; the user's own messages show just the content.
        if (TextUtils.equals(item.getSenderId(), Token.getUserId())) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_userName, item.getSenderName());
        }
    }


    /**
     * Captures the sender id and name at bind time. A recycled row gets a fresh listener each time
     * convert runs, so a tap always targets the row's current sender.
     */
    private class UserHeadImageOnclickListener implements View.OnClickListener {

        private String userId = null;
        private String userName = null;

        public UserHeadImageOnclickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            // Opens the profile screen, passing the id and name under KEY_USER_ID and
            // KEY_USER_NAME.
            Intent intent = new Intent(context, UserInfoActivity.class);
            intent.putExtra("KEY_USER_ID", userId);
            intent.putExtra("KEY_USER_NAME", userName);
            context.startActivity(intent);
        }
    }


}
