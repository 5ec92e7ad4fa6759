/*
 * Lets the user search an address book by typing: every text change re-queries the server through
 * AddressBookPresenter, and the results replace the rows shown. The "type" and "classId" extras
 * from the starting Intent decide which presenter search runs, and the activity itself receives
 * the results as the IAddressBookView. The datas list is owned by the activity and shared with
 * AddressBookAdapter, so loadFinishData updates it in place and then notifies the adapter. Each
 * row shows a person with a subject badge and, when present, the bound parent; tapping either one
 * opens UserInfoActivity for that person.
 */
package com.fennorix.psdhmapp.bus.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索
 */
public class AddressBookSearch extends BanhaiActivity implements IAddressBookView, OnClickListener {

	private AddressBookAdapter adapter;
	private ListView sortListView;
	private LoaderImage loaderImage = null;
	/**
	 * Shared with the adapter by reference, so it must be changed in place and never reassigned,
	 * or the adapter would keep showing the old list.
	 */
	private List<AddressBook> datas = new ArrayList<AddressBook>();
	private AddressBookPresenter presenter;
	private EditText et_search;
	/**
	 * Search scope, as read by onTextChanged: "1" is school, "2" and "4" are class, "3" is teacher
	 * group.
	 */
	private String type = "";
	private String details = "";
	private String classId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book_search);
		// getStringExtra returns null when an extra is missing; a null type matches no branch in
		// onTextChanged, so nothing is searched.
		type = getIntent().getStringExtra("type");
		classId = getIntent().getStringExtra("classId");
		init();
	}
	
	private void init() {
		sortListView = (ListView) findViewById(R.id.listView);
		// The adapter wraps the same datas instance that loadFinishData refills.
		adapter = new AddressBookAdapter(this, datas, R.layout.item_addressbook);
		sortListView.setAdapter(adapter);
		loaderImage = new LoaderImage(getApplication(), LoaderImage.userHeadImageOptions);
		// Created before the text watcher that calls it is attached.
		presenter = new AddressBookPresenter(this);
		et_search = (EditText)findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every keystroke, so each edit sends a new request. Clearing the field
				// sends nothing and leaves the last results on screen.
				details = s.toString();
				//学校通讯录搜索
				if("1".equals(type) && !"".equals(details)){
					presenter.querySchoolContactsListSearch(details);
				}//班级通讯录搜索
				else if("2".equals(type) && !"".equals(details) && !"".equals(classId)){
					presenter.queryClassContactListSearch(classId, details);
				}//年级通讯录
				else if("3".equals(type) && !"".equals(details)){
					presenter.queryTeaGroupContactsListSearch(details);
				}
				else if("4".equals(type) && !"".equals(details)){
					presenter.queryClassContactListSearch(classId,details);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}
	
	/**
	 * The type tag is ignored. A null list, which the presenter sends on failure, leaves the
	 * current rows. An empty list shows the no-match toast and clears the rows, and any other list
	 * replaces them.
	 */
	@Override
	public void loadFinishData(List<AddressBook> datas, int type) {
		if(datas != null && datas.size() <= 0){
			showToastMessage("没有查到与此相关的人");
			this.datas.clear();
			this.datas.addAll(datas);
			adapter.notifyDataSetChanged();
		}
		if(datas != null && datas.size() >= 0){
			this.datas.clear();
			this.datas.addAll(datas);
			adapter.notifyDataSetChanged();
		}
    }
	
	/**
	 * Binds AddressBook rows; its backing list is the activity's datas.
	 */
	public class AddressBookAdapter extends CommonAdapter<AddressBook>
    {

        public AddressBookAdapter(Context context, List<AddressBook> datas, int itemLayoutId)
        {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(int position, ViewHolder helper, final AddressBook item)
        {
    		// The catalog header is always hidden in search results.
    		TextView tv_parPhone = (TextView) helper.getView(R.id.catalog);
			tv_parPhone.setVisibility(View.GONE);
			
			// The parent block shows only for a non-null, non-empty parent name; otherwise both
			// parent views are hidden.
			if((!"".equals(item.getParUserName()))&&(item.getParUserName() != null)){
				if((item.getParUserName() != null)&&(!"".equals(item.getParUserName()))){
					helper.getView(R.id.rel_fenjie).setVisibility(View.VISIBLE);
					helper.getView(R.id.rel_jia).setVisibility(View.VISIBLE);
					//家长头像
					RoundImageView tt_j = (RoundImageView)helper.getView(R.id.tt_j);
					loaderImage.load(tt_j, ResBox.resourceUserHead(item.getParUserID()));
					//家长名字
					TextView tv_jia_name = (TextView)helper.getView(R.id.tv_jia_name);
					tv_jia_name.setText(item.getParUserName());
					//家长手机
					TextView tv_jia_phone = (TextView)helper.getView(R.id.tv_jia_phone);
					tv_jia_phone.setText("电话: " + item.getParPhone());
					//显示是否有注册
					TextView tv_is_register = (TextView)helper.getView(R.id.tv_is_register);
					// A parent name with an empty parent user ID marks that parent as
					// unregistered.
					if("".equals(item.getParUserID())){
						tv_is_register.setText("未注册");
					}else{
						tv_is_register.setText("");
					}	
				}
			}else{
				helper.getView(R.id.rel_jia).setVisibility(View.GONE);
				helper.getView(R.id.rel_fenjie).setVisibility(View.GONE);
			}
			
			//老师头像
			RoundImageView tt = (RoundImageView)helper.getView(R.id.tt);
			loaderImage.load(tt, ResBox.resourceUserHead(item.getUserID()));
			//老师姓名
			TextView tv_name = (TextView)helper.getView(R.id.tv_name);
			tv_name.setText(item.getUserName());
		
			//老师手机
			TextView tv_phone = (TextView)helper.getView(R.id.tv_phone);
			tv_phone.setText("电话: "+ item.getPhone());
			
			TextView tv_subject_type = (TextView)helper.getView(R.id.tv_subject_type);   //学科
			// The badge text is the first character of the subject name; for example, "数学" gives
			// "数".
			if(!"".equals(item.getSubjectName()) && item.getSubjectName().length() >= 1){
				tv_subject_type.setText(item.getSubjectName().substring(0, 1));
			}else{
				tv_subject_type.setText("");
			}
			
			// Chooses the badge background from the subject ID; an ID matching none of these cases
			// leaves the background as it was.
			if(!"".equals(item.getSubjectID())){
			
				if(item.getSubjectID().equals("10010"))  //语文
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_yu);
				}
				
				if(item.getSubjectID().equals("10011")) //数学
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_shu);
				}
				
				if(item.getSubjectID().equals("10012"))  //英语
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_ying);
				}
	
				if(item.getSubjectID().equals("10013"))  //生物
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_sheng);
				}
				
				if(item.getSubjectID().equals("10014"))  //物理
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_wu);
				}
				
				if(item.getSubjectID().equals("10015"))  //化学
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_hua);
				}
				
				if(item.getSubjectID().equals("10016"))  //地理
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_di);
				}
				
				if(item.getSubjectID().equals("10017"))  //历史
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_li);
				}
				
				if(item.getSubjectID().equals("10018"))  //政治
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_zheng);
				}
				
				if(item.getSubjectID().equals("10019"))  //思品
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_si);
				}
				if(item.getSubjectID().equals("10027"))  //理综
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_li_all);
				}
				if(item.getSubjectID().equals("10028"))  //文综
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_wen_all);
				}
				if(item.getSubjectID().equals("10023"))  //信息
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_xin);
				}

				if(item.getSubjectID().equals("10026"))  //科学
				{
					tv_subject_type.setBackgroundResource(R.drawable.shape_ke);
				}
			}

	    		// Listeners are set on every bind so that a recycled row opens the person for its
	    		// current item.
	    		helper.getView(R.id.rel_linkman).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AddressBookSearch.this,UserInfoActivity.class);
						intent.putExtra("KEY_USER_ID", item.getUserID());
						intent.putExtra("KEY_USER_NAME",item.getUserName());
						startActivity(intent);
						
					}
				});
	    		
	    		helper.getView(R.id.rel_jia).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A parent without a user ID is not opened.
						if(!"".equals(item.getParUserID())){
							Intent intent = new Intent(AddressBookSearch.this,UserInfoActivity.class);
							intent.putExtra("KEY_USER_ID", item.getParUserID());
							intent.putExtra("KEY_USER_NAME",item.getParUserName());
							startActivity(intent);
						}
						
					}
				});
        }

        /**
         * Returns the first pinyin character as its char code, without upper-casing it; an empty
         * pinyin would make charAt throw.
         */
        public int getSectionForPosition(int position)
        {
            char letter = datas.get(position).getPinyin().charAt(0);
            return letter;
        }

		/**
		 * Scans linearly for the first row whose upper-cased pinyin initial equals section; for
		 * example, section 'Z' matches pinyin "zhang". Returns -1 when no row matches.
		 */
		public int getPositionForSection(int section)
        {
            for (int i = 0; i < getCount(); i++)
            {
                AddressBook profile = datas.get(i);
                String sortStr = profile.getPinyin();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section)
                {
                    return i;
                }
            }

            return -1;
        }

    }

	@Override
	public void onClick(View v) {
		
	}
}
