/*
 * Shows the user's friend list with the same row layout, letter headers, side bar and search box
 * as the school address book, but without the subject badge or parent block. CocoFriendPresenter
 * loads the friends, filtered by the search text, and reports back through loadFinishData or
 * loadfail. Results are copied into datas, which the adapter displays and its section lookups
 * scan.
 */
package com.fennorix.psdhmapp.busCoco.communication.cocofriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.school.AddressBook;
import com.fennorix.psdhmapp.bus.school.SideBar;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CocoFriendActivity extends BanhaiActivity implements CocoFriendView {
    private CocoFriendPresenter presenter;
    private EditText et_search;
    private TextView tv_com_title;
    private ListView sortListView;
    private CocoFriendAdapter  adapter;
    private MEmptyView empty_view;
    private LoaderImage loaderImage = null;
    /**
     * Shared by the adapter and its section lookups; loadFinishData refills this instance instead
     * of replacing it.
     */
    private List<AddressBook> datas = new ArrayList<>();

    private SideBar sideBar;

    /**
     * Last search text; it is updated on each keystroke but not used by the retry button.
     */
    private String details = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_friend);
        initview();
    }

    private void initview() {
        this.et_search = (EditText) findViewById(R.id.et_search);
        this.tv_com_title = (TextView) findViewById(R.id.tv_com_title);
        this.sortListView = (ListView) findViewById(R.id.listView);
        // datas is empty at this point, so no row is bound before loaderImage is assigned below.
        adapter = new CocoFriendAdapter(this, datas);
        sortListView.setAdapter(adapter);
        tv_com_title = (TextView) findViewById(R.id.tv_com_title);
        tv_com_title.setText("校长好友");
        loaderImage = new LoaderImage(this.getApplication(), LoaderImage.userHeadImageOptions);
        presenter = new CocoFriendPresenter(this, this);
        // The first load sends an empty search string.
        presenter.queryFriend("");
        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        empty_view.setBindView(sortListView);
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.loading();
                // Retry always reloads with an empty search string, whatever the search box holds.
                presenter.queryFriend("");
            }
        });
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no friend's pinyin starts with the touched letter, so the
                // list keeps its position.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke queries again with the full current text.
                details = s.toString();
                CocoFriendActivity.this.presenter.queryFriend(details);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void loadFinishData(List<AddressBook> datas1) {
        // A null list only changes the empty view and leaves the rows as they were.
        if (datas1 == null) {

            empty_view.empty();
        }
        // An empty list shows the empty state and a toast, and then also passes the next check,
        // which clears the rows.
        if (datas1 != null && datas1.size() <= 0) {

            empty_view.empty();
            showToastMessage("暂无通讯列表数据");
        }
        // Any non-null list replaces datas in place, and then the adapter redraws.
        if (datas1 != null && datas1.size() >= 0) {
            empty_view.success();
            datas.clear();
            datas.addAll(datas1);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadfail() {
        // A failed response switches the empty view to its error state and leaves the rows
        // untouched.
        empty_view.error();
    }

    /**
     * Binds friends to the item_addressbook layout shared with the school address book.
     */
    public class CocoFriendAdapter extends CommonAdapter<AddressBook> {

        public CocoFriendAdapter(Context context, List<AddressBook> datas) {
            super(context, datas, R.layout.item_addressbook);
        }

        @Override
        public void convert(int position, ViewHolder helper, final AddressBook item) {
            TextView catalog = (TextView) helper.getView(R.id.catalog);
            // The header shows only on the first row whose upper-cased pinyin initial equals this
            // row's initial; for example, with LI and LIU, only LI gets the L header.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                catalog.setVisibility(View.VISIBLE);
                //设置分类内容
                catalog.setText(item.getPinyin());
            } else {
                //隐藏分类内容
                catalog.setVisibility(View.GONE);
            }
            RoundImageView tt=helper.getView(R.id.tt);
            loaderImage.loadWithtouCache(tt, ResBox.resourceUserHead(item.getUserID()));
            TextView tv_name= (TextView) helper.getView(R.id.tv_name);
            TextView tv_subject_type= (TextView) helper.getView(R.id.tv_subject_type);
            // The subject badge and parent block are hidden on every row because friend entries
            // fill neither.
            tv_subject_type.setVisibility(View.GONE);
            RelativeLayout rel_fenjie=(RelativeLayout)helper.getView(R.id.rel_fenjie);
            rel_fenjie.setVisibility(View.GONE);
            tv_name.setText(item.getUserName());
            TextView tv_phone=(TextView)helper.getView(R.id.tv_phone);
            tv_phone.setText("电话: "+item.getPhone());
            // Every row is clickable and opens the friend's profile, passing the friend's user ID
            // and name.
            helper.getView(R.id.rel_linkman).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CocoFriendActivity.this,UserInfoActivity.class);
                    intent.putExtra("KEY_USER_ID",item.getUserID());
                    intent.putExtra("KEY_USER_NAME",item.getUserName());
                    startActivity(intent);
                }
            });
        }

        /**
         * 获取首字母在ListView中位置
         */
        public int getPositionForSection(int section) {
            // Linear scan that returns the first matching row index, or -1; it runs once per bound
            // row and once per side bar touch.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = datas.get(i).getPinyin();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        public int getSectionForPosition(int position) {

            // Returns the raw first pinyin character code without upper-casing.
            return datas.get(position).getPinyin().charAt(0);
        }
    }


}
