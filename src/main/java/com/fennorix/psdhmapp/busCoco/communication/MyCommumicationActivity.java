/*
 * Shows the school address book as a list grouped under first-letter headers, with a letter side
 * bar for jumping and a search box for filtering. initview wires the views, adapter and listeners,
 * then asks AddressBookPresenter for contacts. The presenter answers through loadFinishData, which
 * refills the shared datas list that both the adapter rows and the section lookups read. Typing
 * stores the text in details and queries again, so the empty view's retry button repeats the
 * current filter. Each row shows the contact, an optional parent block and a subject badge, and a
 * row with a subject ID opens UserInfoActivity when tapped.
 */
package com.fennorix.psdhmapp.busCoco.communication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.school.AddressBook;
import com.fennorix.psdhmapp.bus.school.AddressBookPresenter;
import com.fennorix.psdhmapp.bus.school.IAddressBookView;
import com.fennorix.psdhmapp.bus.school.SideBar;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCommumicationActivity extends BanhaiActivity implements IAddressBookView {
    private EditText et_search;
    private TextView tv_com_title;
    private ListView sortListView;
    private AddressBookAdapter adapter;
    private MEmptyView empty_view;
    private LoaderImage loaderImage = null;
    /**
     * Backing list handed to the adapter once; loadFinishData clears and refills this same
     * instance, and the adapter's section methods read it directly instead of going through the
     * adapter.
     */
    private List<AddressBook> datas = new ArrayList<>();
    /**
     * Current search text; it starts empty, so the first query has no filter, and the retry button
     * sends whatever it holds at the time.
     */
    private String details = "";
    private AddressBookPresenter presenter;

    private SideBar sideBar;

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
        // datas is still empty here, so no row can be bound before loaderImage is assigned a few
        // lines below.
        adapter = new AddressBookAdapter(this, datas, R.layout.item_addressbook);
        sortListView.setAdapter(adapter);
        tv_com_title = (TextView) findViewById(R.id.tv_com_title);
        this.presenter = new AddressBookPresenter(MyCommumicationActivity.this);
        this.presenter.querySchoolContactsList(details);
        tv_com_title.setText("校讯录");
        loaderImage = new LoaderImage(this.getApplication(), LoaderImage.userHeadImageOptions);
        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        empty_view.setBindView(sortListView);
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the loading state before querying again with the current search
                // text.
                empty_view.loading();
                MyCommumicationActivity.this.presenter.querySchoolContactsList(details);
            }
        });
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no row's pinyin
                // starts with it, so the list keeps its position.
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
                // Every keystroke sends a new query with the whole text, and details keeps that
                // text so a retry uses the same filter.
                details = s.toString();
                MyCommumicationActivity.this.presenter.querySchoolContactsList(details);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void loadFinishData(List<AddressBook> datas1, int total) {
        // A null list only changes the empty view; datas and the visible rows stay as they were.
        if (datas1 == null) {

            empty_view.empty();
        }
        // An empty list marks the empty view and shows a toast; the next block also runs for it,
        // since a size of zero passes its check, and clears the rows.
        if (datas1 != null && datas1.size() <= 0) {

            empty_view.empty();
            showToastMessage("暂无通讯列表数据");
        }
        // Any non-null list replaces the rows: datas is cleared and refilled in place, and then
        // the adapter is told to redraw.
        if (datas1 != null && datas1.size() >= 0) {

            datas.clear();

            datas.addAll(datas1);

            adapter.notifyDataSetChanged();
            empty_view.success();
        }

    }


    /**
     * Binds AddressBook items to item_addressbook rows; a row shows its letter header only when it
     * is the first row carrying that letter.
     */
    public class AddressBookAdapter extends CommonAdapter<AddressBook> {
        public AddressBookAdapter(Context context, List<AddressBook> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(final int position, ViewHolder helper, final AddressBook item) {
            TextView catalog = (TextView) helper.getView(R.id.catalog);
            // Example with pinyin LI, LIU, WANG: row 1 has section 'L' but the first 'L' row is 0,
            // so its header is hidden, while rows 0 and 2 show headers. This means rows that share
            // a letter must be adjacent to get a single header.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                catalog.setVisibility(View.VISIBLE);
                //设置分类内容
                catalog.setText(item.getPinyin());
            } else {
                //隐藏分类内容
                catalog.setVisibility(View.GONE);
            }
            // These two checks are complementary, so every bind sets the parent block's visibility
            // and a recycled row never keeps another contact's parent block.
            if (item.getParUserName() == null || "".equals(item.getParUserName())) {
                helper.getView(R.id.rel_jia).setVisibility(View.GONE);
                helper.getView(R.id.rel_fenjie).setVisibility(View.GONE);
            }
            if (item.getParUserName() != null && !"".equals(item.getParUserName())) {
                if (item.getParUserName() != null && !"".equals(item.getParUserName())) {
                    helper.getView(R.id.rel_fenjie).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rel_jia).setVisibility(View.VISIBLE);
                    RoundImageView tt_j = helper.getView(R.id.tt_j);
                    // The parent's avatar comes from a URL that ResBox builds from the parent user
                    // ID.
                    loaderImage.loadWithtouCache(tt_j, ResBox.resourceUserHead(item.getParUserID()));
                    TextView tv_jia_name = helper.getView(R.id.tv_jia_name);
                    tv_jia_name.setText(item.getParUserName());
                    TextView tv_jia_phone = helper.getView(R.id.tv_jia_phone);
                    tv_jia_phone.setText("电话: " + item.getParPhone());
                    TextView tv_is_register = helper.getView(R.id.tv_is_register);
                    // An empty parent user ID shows the not-registered label; any other value
                    // clears the label.
                    if ("".equals(item.getParUserID())) {
                        tv_is_register.setText("未注册");
                    } else {
                        tv_is_register.setText("");
                    }

                }
            }
            RoundImageView tt = helper.getView(R.id.tt);
            loaderImage.loadWithtouCache(tt, ResBox.resourceUserHead(item.getUserID()));
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            tv_name.setText(item.getUserName());
            TextView tv_phone = (TextView) helper.getView(R.id.tv_phone);
            tv_phone.setText("电话: " + item.getPhone());
            TextView tv_subject_type = (TextView) helper.getView(R.id.tv_subject_type);
            // The badge shows the first character of the subject name, for example 数 for 数学; an
            // empty name clears the badge.
            if ("".equals(item.getSubjectName()) || item.getSubjectName().length() < 1) {
                tv_subject_type.setText("");
            } else {

                tv_subject_type.setText(item.getSubjectName().substring(0, 1));
            }
            // Each recognised subject ID below sets its own badge background drawable.
            if (!"".equals(item.getSubjectID())) {
                /*语文*/
                if (item.getSubjectID().equals("10010")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_yu);
                }
                /*数学*/
                if (item.getSubjectID().equals("10011")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_shu);
                }
                /*英语*/
                if (item.getSubjectID().equals("10012")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_ying);
                }
                /*生物*/
                if (item.getSubjectID().equals("10013")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_sheng);
                }
                /*物理*/
                if (item.getSubjectID().equals("10014")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_wu);
                }
                /*化学*/
                if (item.getSubjectID().equals("10015")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_hua);
                }
                /*地理*/
                if (item.getSubjectID().equals("10016")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_di);
                }
                /*历史*/
                if (item.getSubjectID().equals("10017")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_li);
                }
                /*政治*/
                if (item.getSubjectID().equals("10018")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_zheng);
                }
                /*思想品德*/
                if (item.getSubjectID().equals("10019")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_si);
                }
                /*理科综合*/
                if (item.getSubjectID().equals("10027")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_li_all);
                }
                /*文科综合*/
                if (item.getSubjectID().equals("10028")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_wen_all);
                }
                /*信息技术*/
                if (item.getSubjectID().equals("10023")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_xin);
                }
                /*科学*/
                if (item.getSubjectID().equals("10026")) {
                    tv_subject_type.setBackgroundResource(R.drawable.shape_ke);
                }
                // The click listener is attached only when the subject ID is non-empty; other
                // rows have their recycled view's listener cleared.
                helper.getView(R.id.rel_linkman).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the contact's profile and passes the contact's user ID and name as
                        // extras.
                        Intent intent = new Intent(MyCommumicationActivity.this, UserInfoActivity.class);
                        intent.putExtra("KEY_USER_ID", item.getUserID());
                        intent.putExtra("KEY_USER_NAME", item.getUserName());
                        startActivity(intent);
                    }
                });
            } else {
                helper.getView(R.id.rel_linkman).setOnClickListener(null);
            }
        }

        /**
         * 获取首字母在ListView中位置
         */
        public int getPositionForSection(int section) {
            // Scans linearly for the first row whose pinyin, upper-cased, starts with the given
            // character code, and returns -1 when no row does. It runs for every bound row as well
            // as for the side bar.
            for (int i = 0; i < getCount(); i++) {
                String sortStr =datas.get(i).getPinyin();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        public int getSectionForPosition(int position) {
            // Returns the first pinyin character as its int code without upper-casing; convert
            // compares this value with the upper-cased scan above.
            return datas.get(position).getPinyin().charAt(0);
        }
    }

}
