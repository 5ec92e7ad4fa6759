/*
 * Shows the school contact list that AddressBookPresenter returns, grouped under pinyin initials,
 * with a side letter bar for jumping and a search box for filtering. Initial load, the empty
 * view's retry button and every edit of the search text all call querySchoolContactsList, and
 * results arrive in loadFinishData. loadFinishData refills the same list object the adapter reads.
 * Each row shows the contact, an optional parent block and a subject badge, and tapping the
 * contact opens their user info. Three buttons open other COCO communication screens.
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
import com.fennorix.psdhmapp.busCoco.communication.cocofriend.CocoFriendActivity;
import com.fennorix.psdhmapp.busCoco.communication.friendapply.FriendAaplyActivity;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/** Coco通讯 */
public class CommunicationActivity extends BanhaiActivity implements IAddressBookView, View.OnClickListener {
    
	/**
	 * Created in initview and used by the adapter's convert for every head image, so rows must not
	 * be bound before initview runs.
	 */
	private LoaderImage loaderImage = null;
	/** 通讯录列表 */
	private ListView sortListView;
	/** 通讯录侧边栏 */
	private SideBar sideBar;
	/** 通讯录适配器 */
	private AddressBookAdapter adapter;
	/** 搜索内容 */
	private EditText et_search;
	/** 通讯录数据集 */
	private List<AddressBook> datas=new ArrayList<AddressBook>();
	/** 搜索内容 */
	private String details = "";
	private int type;

	private MEmptyView empty_view;

	private AddressBookPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_communication);
		initview();		
	}

	private void initview() {

		et_search = (EditText) findViewById(R.id.et_search);

		sortListView = (ListView) findViewById(R.id.listView);
		adapter = new AddressBookAdapter(this, datas, R.layout.item_addressbook);
		sortListView.setAdapter(adapter);
		
		loaderImage = new LoaderImage(getApplication(), LoaderImage.userHeadImageOptions);

		presenter = new AddressBookPresenter(this);
		// The first load uses an empty search text.
		presenter.querySchoolContactsList("");
		type = 1;

		 this.setOnClickListener(R.id.btn_rel_school_inform, this);
		 this.setOnClickListener(R.id.btn_rel_school_class, this);
		 this.setOnClickListener(R.id.btn_rel_school_researchgroup, this);
		
		empty_view=(MEmptyView) findViewById(R.id.empty_view);
		empty_view.setBindView(sortListView);
		// The retry button puts the empty view back into its loading state and repeats the
		// empty-text query.
		empty_view.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				empty_view.loading();
				presenter.querySchoolContactsList("");
			}
		});
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no contact's pinyin starts with the touched letter, and the list stays
				// where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke sends a new query with the full current text, kept in details.
				details = s.toString();
				presenter.querySchoolContactsList(details);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void loadFinishData(List<AddressBook> datas, int type) {

		// A null result only shows the empty view and leaves the old rows in place.
		if (datas == null) {
			empty_view.empty();
		}
		// For an empty list this branch shows the empty view and a toast, and then the next branch
		// also runs because size 0 meets >= 0. That clears the rows and calls success() after
		// empty().
		if (datas != null && datas.size() <= 0) {
			empty_view.empty();
			showToastMessage("暂无通讯列表数据");
		}
		if (datas != null && datas.size() >= 0) {
			// The list is cleared and refilled in place because the adapter holds this same
			// instance, so notifyDataSetChanged sees the new rows.
			this.datas.clear();
			this.datas.addAll(datas);
			adapter.notifyDataSetChanged();
			empty_view.success();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rel_school_inform:
			Intent intent2 = new Intent(CommunicationActivity.this, MyCommumicationActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_rel_school_class:
			Intent intent1 = new Intent(CommunicationActivity.this, CocoFriendActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_rel_school_researchgroup:
			// 跳转到好友申请
			Intent intent3 = new Intent(CommunicationActivity.this, FriendAaplyActivity.class);
			startActivity(intent3);
			break;
		}
	}

	/**
	 * Groups rows by the first character of each contact's pinyin. A header appears on the first
	 * row of each group, and the side bar uses the same lookup.
	 */
	public class AddressBookAdapter extends CommonAdapter<AddressBook> {
		
		public AddressBookAdapter(Context context, List<AddressBook> datas, int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}
		@Override
		public void convert(final int position, ViewHolder helper, final AddressBook item) {
			
			TextView catalog = helper.getView(R.id.catalog);
			// The section is the raw first character of this row's pinyin, but
			// getPositionForSection compares uppercased characters. So a row whose pinyin starts
			// in lowercase, e.g. "li", gets no header, because 'l' never equals an uppercased 'L'.
			int section = getSectionForPosition(position);

			if (position == getPositionForSection(section)) {
				catalog.setVisibility(View.VISIBLE);
				catalog.setText(item.getPinyin());
			} else {
				catalog.setVisibility(View.GONE);
			}
			// 判断家长姓名是否为空，非空则显示家长信息否则隐藏
			if (item.getParUserName() == null || "".equals(item.getParUserName())) {

				// The parent block and its divider are hidden when there is no parent name.
				helper.getView(R.id.rel_jia).setVisibility(View.GONE);
				helper.getView(R.id.rel_fenjie).setVisibility(View.GONE);

			} else {
				if (item.getParUserName() != null && !"".equals(item.getParUserName())) {

					helper.getView(R.id.rel_fenjie).setVisibility(View.VISIBLE);
					helper.getView(R.id.rel_jia).setVisibility(View.VISIBLE);
				
					RoundImageView tt_j=helper.getView(R.id.tt_j);
					loaderImage.loadWithtouCache(tt_j, ResBox.resourceUserHead(item.getParUserID()));

					TextView tv_jia_name = helper.getView(R.id.tv_jia_name);
					tv_jia_name.setText(item.getParUserName());

					TextView tv_jia_phone = helper.getView(R.id.tv_jia_phone);
					tv_jia_phone.setText("电话: " + item.getParPhone());
					TextView tv_is_register = helper.getView(R.id.tv_is_register);
					// An empty parent user id is labelled as unregistered. Any other id clears the
					// label, since each bind must set the text of the row view it fills.
					if ("".equals(item.getParUserID())) {
						tv_is_register.setText("未注册");
					}else{
						tv_is_register.setText("");
					}
				}
			}
			RoundImageView tt=helper.getView(R.id.tt);
			// The contact's own head image and details are bound on every row, whether or not a
			// parent block is shown.
			loaderImage.loadWithtouCache(tt, ResBox.resourceUserHead(item.getUserID()));

			TextView tv_name = helper.getView(R.id.tv_name);
			tv_name.setText(item.getUserName());
			TextView tv_phone = helper.getView(R.id.tv_phone);
			tv_phone.setText("电话: " + item.getPhone());

			TextView tv_subject_type = helper.getView(R.id.tv_subject_type);
			/**点击头像的布局跳转到对方的  用户信息展示Activity*/
			helper.getView(R.id.rel_linkman).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the tapped contact's user info, passing their id and name as extras.
					Intent intent = new Intent(CommunicationActivity.this, UserInfoActivity.class);
					intent.putExtra("KEY_USER_ID", item.getUserID());
					intent.putExtra("KEY_USER_NAME", item.getUserName());
					startActivity(intent);
				}
			});
			
			// The badge shows the first character of the subject name and is hidden when the name
			// is empty.
			if (!"".equals(item.getSubjectName())) {
                if (item.getSubjectName().length() >= 1) {

                    tv_subject_type.setText(item.getSubjectName().substring(0, 1));
                } else {
                    tv_subject_type.setText("");
                }
            } else {
                tv_subject_type.setText("");
            }
			if ("".equals(item.getSubjectName())) {
                tv_subject_type.setVisibility(View.GONE);
            } else {
                tv_subject_type.setVisibility(View.VISIBLE);
            }
			// Each listed subject id picks its own badge background. Any other id sets no
			// background, so the view keeps whatever it had before.
			if (!"".equals(item.getSubjectID())) {
				if (item.getSubjectID().equals("10010")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_yu);
				}
				if (item.getSubjectID().equals("10011")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_shu);
				}
				if (item.getSubjectID().equals("10012")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_ying);
				}
				if (item.getSubjectID().equals("10013")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_sheng);
				}
				if (item.getSubjectID().equals("10014")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_wu);
				}
				if (item.getSubjectID().equals("10015")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_hua);
				}
				if (item.getSubjectID().equals("10016")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_di);
				}
				if (item.getSubjectID().equals("10017")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_li);
				}
				if (item.getSubjectID().equals("10018")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_zheng);
				}
				if (item.getSubjectID().equals("10019")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_si);
				}
				if (item.getSubjectID().equals("10027")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_li_all);
				}
				if (item.getSubjectID().equals("10028")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_wen_all);
				}
				if (item.getSubjectID().equals("10023")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_xin);
				}
				if (item.getSubjectID().equals("10026")) {
					tv_subject_type.setBackgroundResource(R.drawable.shape_ke);
				}
			}
		}

		/**
		 * Returns the character code of the first pinyin character without changing its case.
		 */
		public int getSectionForPosition(int position) {
			return datas.get(position).getPinyin().charAt(0);
		}

		/**
		 * Scans rows in order and returns the first index whose uppercased first pinyin character
		 * equals the given code, or -1 if none does. For example, the section 'Z' finds the first
		 * row starting with "Z" or "z".
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = datas.get(i).getPinyin();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
		
	}
}
