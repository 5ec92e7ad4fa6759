/*
 * Shows one mailbox conversation page by page and lets the user reply. Intent extras supply the
 * mailbox id, the receiver id and the title name. PrivateMessagePresenter loads pages and sends
 * replies, calling back fillData for pages and onReload for single items. The page field holds the
 * current page number and is shared by the first load, the empty-view retry and load-more.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.List;

public class PrivateMessageActivity extends BanhaiActivity implements PrivateMessageView, View.OnClickListener, RefreshListView.IOnLoadMoreListener {

    private RefreshListView listView;
    private MEmptyView empty_view;
    private Button btnSend;
    private EditText editText;
    private String mailBoxId;
    private PrivateMessagePresenter presenter;
    private TextView tvComTitle;
    private String receiverId; //接收者Id
    private String senderName = "";
    private int page = 1;

    private PrivateMessageAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_message);
        mailBoxId = this.getIntent().getStringExtra("mailBoxId");

        receiverId = this.getIntent().getStringExtra("receiverId");
        senderName = this.getIntent().getStringExtra("senderName");

        // init must run first, because it creates the presenter and the adapter that the load
        // uses.
        init();
        // mailBoxId is converted with Util.toInteger before the request.
        presenter.loadmailBoxList(page, Util.toInteger(mailBoxId));
    }

    private void init() {
        listView = (RefreshListView) findViewById(R.id.listView);
        tvComTitle = (TextView) findViewById(R.id.tv_com_title);
        tvComTitle.setText(senderName);

        listView.setOnLoadMoreListener(this);

        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        empty_view.setBindView(listView);
        empty_view.setOnButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                empty_view.loading();
                // Retry reloads the current page number, which is not always page 1.
                presenter.loadmailBoxList(page, Util.toInteger(mailBoxId));

            }
        });

        btnSend = (Button) findViewById(R.id.but_send_recorder);
        btnSend.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.ev_content);
        presenter = new PrivateMessagePresenter(this);

        adapter = new PrivateMessageAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_send_recorder://发送信件
                //隐藏软键盘
                ABAppUtil.hideSoftInput(this);
                String content = editText.getText().toString();
                // Only non-empty text is sent, but the input is cleared either way.
                if (content != null && !"".equals(content)) {
                    presenter.senderMailBox(receiverId, content, mailBoxId);
                }
                editText.setText("");
                break;

        }
    }

    @Override
    public void onReload(ChatContent chatContent) {
        // A single item is appended to the end of the adapter.
        adapter.addData(chatContent);
    }

    @Override
    public void fillData(List<ChatContent> datas) {
        // An empty result calls onLoadMoreComplete(true), and on page 1 it also shows the empty
        // view. Otherwise the empty view shows success and onLoadMoreComplete gets false.
        if(Util.isEmpty(datas)){
            if(page==1){
                empty_view.empty();
            }
            listView.onLoadMoreComplete(true);
        } else{
            if(datas.size()==0){
                empty_view.empty();
            } else{
                empty_view.success();
            }
            listView.onLoadMoreComplete(false);
        }
        // Page 1 replaces the adapter contents and later pages append, so page 2 adds its items
        // after those of page 1.
        if(page==1){
           adapter.setData(datas);
        } else{
           adapter.addData(datas);
        }
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so a later retry asks for this new page.
        page++;
        presenter.loadmailBoxList(page, Util.toInteger(mailBoxId));
    }
}
