/*
 * Shows the user's conversation list and opens the chosen conversation. On resume it asks
 * SessionPresenter to load sessions and to listen for session broadcasts, and it stops listening
 * on pause. The presenter calls back fillData, which fills SessionListAdapter. Each row shows a
 * name, a last-message preview with emoticon tokens drawn as images, a time, an unread badge and
 * an avatar chosen by session type. Tapping a row clears its unread count, saves it, and opens
 * either the notice screen or ChatActivity.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.MainTabActivity;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.busCoco.message.CocoMessageActivity;
import com.fennorix.psdhmapp.entity.ChatSession;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.util.ExpressionUtil;
import com.fennorix.psdhmapp.view.RoundImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionActivity extends MainTabActivity implements AdapterView.OnItemClickListener, ISimpleListView<ChatSession> {

    private CommonAdapter<ChatSession> adapter = null;
    private SessionPresenter presenter = null;
    private ListView listView = null;
    private EditText et_search = null;
    private ExpressionUtil expressionUtil;
    /**
     * Matches emoticon tokens made of the letter e and one or two digits in square brackets, such
     * as [e7] or [e12].
     */
    private Pattern EMOTION_URL = Pattern.compile("\\[[e][0-9]{1,2}+\\]");
    /**
     * Pixel size used for both the width and the height of emoticon images.
     */
    private int mWidth = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        initView();
    }

    private void initView() {
        adapter = new SessionListAdapter();
        // The presenter receives the application context, which it uses to register its broadcast
        // receiver.
        presenter = new SessionPresenter(getApplicationContext(), this);

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        et_search = (EditText) findViewById(R.id.et_search);
        mWidth = (int) getResources().getDimension(R.dimen.DIMEN_40PX);
        expressionUtil = new ExpressionUtil(this);
        findViewById(R.id.et_search).setOnKeyListener(new OnKeyListener());  //添加键盘监听


    }


    private class OnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Hides the keyboard on Enter. Returning false lets the EditText still handle the key
            // itself.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                //如果是“完成”键
                ABAppUtil.hideSoftInput(SessionActivity.this);//隐藏键盘
            }
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.edu.action.broadcast.session");
        // Loading and listening start on every resume, so returning from a chat shows fresh unread
        // counts. Each resume registers the receiver again, which is why onPause must unregister
        // it.
        presenter.loadSession();
        presenter.startReceiverChatMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stopReceiverChatMessage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Subtracts the header count because ListView positions include header views while the
            // adapter data does not.
            ChatSession chatSession = adapter.getData().get(position - listView.getHeaderViewsCount());
            // The unread count is reset and persisted before leaving, so the badge is gone on the
            // next load.
            chatSession.setNewMsgNum(0);
            chatSession.save();

            Log.d("aaaa", Token.getUserIdentity() + "------");
            // Type 7 is the notice session built by SessionPresenter, and it has its own screen.
            // Every other type opens ChatActivity with the session's id, name and type.
            if (chatSession.getSessionType() == 7) {
                Intent intent = new Intent(SessionActivity.this, CocoMessageActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SessionActivity.this, ChatActivity.class);
                intent.putExtra("sessionId", chatSession.getSessionId());
                intent.putExtra("sessionName", chatSession.getSessionName());
                intent.putExtra("sessionType", chatSession.getSessionType());
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillData(List<ChatSession> datas) {
        // loadSession always puts the notice session at index 0 and the system-message session at
        // index 1. So for identity 8, this removes the system-message row.
        if (Token.getIdentity() == 8) {
            datas.remove(1);
        }
        adapter.setData(datas);

    }


    /**
     * Binds rows of item_session. Its data starts as null and arrives through setData from
     * fillData.
     */
    private class SessionListAdapter extends CommonAdapter<ChatSession> {


        private LoaderImage loaderImage = null;

        private SessionListAdapter() {
            super(getApplicationContext(), null, R.layout.item_session);
            loaderImage = new LoaderImage(getApplicationContext(), 180, 180, LoaderImage.userHeadImageOptions);
        }

        @Override
        public void convert(int position, ViewHolder helper, ChatSession item) {
            TextView title = helper.getView(R.id.tv_userName);
            TextView message = helper.getView(R.id.tv_message);
            title.setText(item.getSessionName());
            message.setText(convertNormalStringToSpannableString2(item.getSubContent(), message));
            helper.setText(R.id.tv_time, Util.formatDateTime(item.getLastMsgTime()));


            // Counts above 99 show an ellipsis, so 150 appears as "…", while a count of 0 hides
            // the badge.
            if (item.getNewMsgNum() > 99) {
                helper.setText(R.id.tv_newNum, "…");
            } else {
                helper.setText(R.id.tv_newNum, item.getNewMsgNum() + "");
            }
            helper.setVisibility(R.id.tv_newNum, item.getNewMsgNum() > 0 ? View.VISIBLE : View.GONE);
            RoundImageView iv_userface = (RoundImageView) helper.getView(R.id.iv_userface);
            // Type 0 loads the user head for the session id without using the cache. Types 1, 2,
            // 4, 5 and 8 use fixed icons, and types 3 and 6 set nothing. Any other type, including
            // the notice type 7, gets the notice icon.
            switch (item.getSessionType()) {
                case 0:
                    loaderImage.loadWithtouCache(iv_userface, ResBox.resourceUserHead(item.getSessionId()));
                    break;
                case 1:
                    iv_userface.setImageResource(R.drawable.icon_message_sys);
                    break;
                case 2:
                    iv_userface.setImageResource(R.drawable.icon_msg_group);
                    break;
                case 3:
                    break;
                case 4:
                    iv_userface.setImageResource(R.drawable.icon_msg_group);
                    break;
                case 5:
                    iv_userface.setImageResource(R.drawable.icon_msg_group);
                    break;
                case 8:
                    iv_userface.setImageResource(R.drawable.icon_kh_class);
                    break;
                case 6:

                    break;
                default:
                    iv_userface.setImageResource(R.drawable.icon_tongzhi_new);
                    break;
            }
        }
    }

    /**
     * Wraps the preview text and overlays each recognized emoticon token with an image span
     * covering exactly that token, so the underlying text is unchanged.
     */
    private SpannableString convertNormalStringToSpannableString2(String message, TextView tv) {
        SpannableString value = SpannableString.valueOf(message);


        Matcher localMatcher = EMOTION_URL.matcher(value);
        while (localMatcher.find()) {
            String str2 = localMatcher.group(0);
            int k = localMatcher.start();
            int m = localMatcher.end();
            // Tokens the pattern can match are four or five characters long, so [e7] spans 4 and
            // passes this check.
            if (m - k < 8) {
                int face = expressionUtil.getExpressions(str2);
                // 0 means the token has no matching expression resource; the text is left as is.
                if (0 != face) {
                    Drawable drawable = getResources().getDrawable(face);
                    // The bounds must be set before the span can draw, and both sides use mWidth.
                    drawable.setBounds(0, 0, mWidth, mWidth);
                    ImageSpan localImageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    value.setSpan(localImageSpan, k, m, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        return value;
    }

}
