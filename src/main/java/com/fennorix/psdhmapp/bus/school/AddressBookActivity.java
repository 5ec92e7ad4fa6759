/*
 * Shows a contact list under three tabs, school (type 1), class (type 2) and research group (type
 * 3), grouped by first pinyin letter with a side bar to jump between letters. A tab or class click
 * sets type and a cache key, then loadData either shows a list already held in maps for that key
 * or asks AddressBookPresenter for it. The reply comes back through loadFinishData, which caches
 * and shows it only if it still matches the key. The class tab keys on the selected class id,
 * taken from ClassInfo rows stored locally, so each class keeps its own cached list. A floating
 * button toggles a panel that opens a group chat for the selected class.
 */
package com.fennorix.psdhmapp.bus.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.busFront.chat.ChatActivity;
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 通讯录
 *
 */
public class AddressBookActivity extends BanhaiActivity implements IAddressBookView,OnClickListener {
	private ListView sortListView;
	private LoaderImage loaderImage = null;
	/**
	 * The list being shown; loadData and loadFinishData replace it and hand it to the adapter, and
	 * the adapter's section lookups read this field rather than the adapter's own list.
	 */
	private List<AddressBook> datas = new ArrayList<AddressBook>();
	private AddressBookAdapter adapter;
	private String type;
	/**
	 * Lists already loaded, by key; an entry with no rows counts as not loaded, so loadData
	 * queries again.
	 */
	private Map<String, List<AddressBook>> maps = new HashMap<String, List<AddressBook>>();
	/**
	 * Cache key of the current view: "1" or "3" for those tabs, the selected class id for the
	 * class tab.
	 */
	private String key = "";
	private MEmptyView empty_view;
	private List<ClassInfo> classInfos = new ArrayList<ClassInfo>();
	/**
	 * One entry per stored class, in the order findAll returns them; the grid's selection flags
	 * live here.
	 */
	private List<ClassResearch> classResearches = new ArrayList<ClassResearch>();
	private ClassListAdapter classListAdapter;
	/**
	 * Selected class, used for the class-tab query, the search screen and the chat session id;
	 * stays "" when no class is stored.
	 */
	private String classId = "";
	private String classname = "";
	private AddressBookPresenter presenter;
	/**
	 * Screen width in pixels, set in onCreate before init sizes the class grid from it.
	 */
	private int wWidth = 0;
	private RelativeLayout rel_chat;
	private ImageView but_select_object;
	private Animation chat_icon_in,chat_icon_out;
	private SideBar sideBar;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Indexed like imageViews (inform, class, research group); upIcon takes the entry at type-1
	 * from here and the others from noSelImg.
	 */
	private int[] selImg = { R.drawable.icon_school_inform,R.drawable.icon_school_class, R.drawable.icon_school_researchgroup };
	private int[] noSelImg = {R.drawable.icon_school_inform_no, R.drawable.icon_school_class_no, R.drawable.icon_school_researchgroup_no };
	private GridView gridView;
	private View ll_inform_classify_new;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_book);
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Read before init runs, but init sets type to "1", so the screen always opens on the
		// school tab.
		type = getIntent().getStringExtra("type");
		wWidth=dm.widthPixels;
		init();
	}
	private void init() {
		ImageView img_school_inform = (ImageView) findViewById(R.id.img_school_inform);
		imageViews.add(img_school_inform);
		ImageView img_school_class = (ImageView) findViewById(R.id.img_school_class);
		imageViews.add(img_school_class);
		ImageView img_school_researchgroup = (ImageView) findViewById(R.id.img_school_researchgroup);
		imageViews.add(img_school_researchgroup);
		
		classInfos.clear();
		classInfos = DataSupport.findAll(ClassInfo.class);
		classResearches.clear();
		// Copy each stored class into a selectable grid entry.
		for (ClassInfo classInfo : classInfos) {
			ClassResearch classResearch = new ClassResearch();
			classResearch.setId(classInfo.getClassID());
			classResearch.setName(classInfo.getName());
			classResearches.add(classResearch);
		}
		// The first class starts selected, so the class tab loads it without a tap; with no
		// classes classId stays "" and the class tab loads nothing, since loadData skips an empty
		// key.
		if (classResearches != null && classResearches.size() > 0) {
			classResearches.get(0).setIsSelect(true);
			classId = classResearches.get(0).getId();
			classname = classResearches.get(0).getName();
		}
		gridView = (GridView) this.findViewById(R.id.tgv_exam);
		ll_inform_classify_new = this.findViewById(R.id.ll_inform_classify_new);
		classListAdapter = new ClassListAdapter(getApplication(), classResearches, R.layout.item_addressbook_condition);
		// One row of fixed columns, each a third of the screen plus 6 px spacing, plus 30 px: a
		// 1080 px screen with 3 classes gives (360+6)*3+30 = 1128 px, wider than the screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((wWidth/3+6)*classResearches.size()+30, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params);
		gridView.setNumColumns(classResearches.size());
		gridView.setColumnWidth(wWidth/3);
		gridView.setHorizontalSpacing(6);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setAdapter(classListAdapter);
		// The class picker stays hidden until the class tab is chosen.
		ll_inform_classify_new.setVisibility(View.GONE);
		sortListView = (ListView) findViewById(R.id.listView);
		adapter = new AddressBookAdapter(this, datas, R.layout.item_addressbook);
		sortListView.setAdapter(adapter);
		loaderImage = new LoaderImage(this.getApplication(), LoaderImage.userHeadImageOptions);
		// Start on the school tab, whose cache key is the type itself.
		type = "1";
		key = type;
		upIcon(type);
		// Created before the first loadData call below, which may query through it.
		presenter = new AddressBookPresenter(this);
		chat_icon_in = AnimationUtils.loadAnimation(this, R.anim.icon_chat_rotate_in);
		chat_icon_out = AnimationUtils.loadAnimation(this, R.anim.icon_chat_rotate_out);
		rel_chat = (RelativeLayout)findViewById(R.id.rel_chat);
		but_select_object = (ImageView)findViewById(R.id.but_select_object);
		but_select_object.setOnClickListener(this);
		rel_chat.setOnClickListener(this);
		setOnClickListener(R.id.but_select_object,this);
		setOnClickListener(R.id.btn_rel_school_inform,this);
		setOnClickListener(R.id.btn_rel_school_class,this);
		setOnClickListener(R.id.btn_rel_school_researchgroup,this);
		setOnClickListener(R.id.searchView,this);
		setOnClickListener(R.id.tv_chat,this);
		empty_view = (MEmptyView) findViewById(R.id.empty_view);
		empty_view.setBindView(sortListView);
		// Retry reloads whatever key and type are current when it is tapped.
		empty_view.setOnButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				empty_view.loading();
				loadData(key,type);
			}
		});
		sideBar = (SideBar)findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter returns -1 when no row starts with the touched letter, and the list
				// then stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}
			}
		});
		loadData(key,type);
	}
	/**
	 * Highlights the icon at index type-1 and dims the others: "2" gives index 1, so the class
	 * icon uses selImg[1]. A type outside 1 to 3 leaves every icon as it is.
	 */
	private void upIcon(String type) {
		int index = Util.toInteger(type)-1;
		if(index>=0&&index<=imageViews.size()-1){
			for (int i = 0; i < imageViews.size(); i++) {
					if(i==index){
						imageViews.get(i).setBackgroundResource(selImg[i]);
					}else{
						imageViews.get(i).setBackgroundResource(noSelImg[i]);
					}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchView:
			// Search opens with the current tab type and class id.
			Intent searchIntent = new Intent(this, AddressBookSearch.class);
			searchIntent.putExtra("type", type);
			searchIntent.putExtra("classId",classId);
			startActivity(searchIntent);
			break;
		case R.id.but_select_object:
			// Toggles the chat panel, playing the in or out animation on the button to match.
			if(rel_chat.getVisibility() == View.GONE){
				rel_chat.setVisibility(View.VISIBLE);
				but_select_object.startAnimation(chat_icon_in);
			}else{
				rel_chat.setVisibility(View.GONE);
				but_select_object.startAnimation(chat_icon_out);
			}
			break;
		case R.id.btn_rel_school_inform:
			// Each tab sets type and key before loadData, so the cache lookup and the later reply
			// check use the same key.
			type = "1";
			key = type;
			upIcon(type);
			ll_inform_classify_new.setVisibility(View.GONE);
			loadData(key,type);
			break;
		case R.id.btn_rel_school_class:
			type = "2";
			// The class tab keys on the selected class id, so switching classes never reuses
			// another class's list.
			key = classId;
			upIcon(type);
			ll_inform_classify_new.setVisibility(View.VISIBLE);
			loadData(key,type);
			break;
		case R.id.btn_rel_school_researchgroup:
			type = "3";
			key = type;
			upIcon(type);
			ll_inform_classify_new.setVisibility(View.GONE);
			loadData(key,type);
			break;
		case R.id.rel_chat:
			rel_chat.setVisibility(View.GONE);
			but_select_object.startAnimation(chat_icon_out);
			break;
		case R.id.tv_chat:
			but_select_object.startAnimation(chat_icon_out);
			rel_chat.setVisibility(View.GONE);
			// Opens a group chat for the selected class, sending "" when classId is null.
			Intent intent = new Intent(AddressBookActivity.this,
					ChatActivity.class);
			intent.putExtra("sessionId", classId == null ? "" : classId);
			intent.putExtra("sessionName", classname);
			intent.putExtra("sessionType", 4);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void loadFinishData(List<AddressBook> list, int type) {
		// A null list only shows the empty state; nothing is cached.
		if(list == null){
			empty_view.empty();
		}
		// An empty list is cached under the current key, but loadData treats an empty cached list
		// as missing and queries again next time.
		if(list!=null&&list.size()<=0){
			empty_view.empty();
			maps.put(key, new ArrayList<AddressBook>());
			showToastMessage("暂无通讯列表数据");
		}
		if(list!=null && list.size()>=0){
			empty_view.success();
			// The list is shown only when the reply's type equals the current key read as an
			// integer: the type itself for tabs 1 and 3, the class id for the class tab. A reply
			// for a tab or class the user has since left is neither cached nor shown.
			if(type==Util.toInteger(key)){
				datas = list;
				adapter.setData(datas);
				adapter.notifyDataSetChanged();
				maps.put(key, list);
			}
		}
	}

	/**
	 * Draws one contact row, an optional linked-person row beneath it and a letter header above
	 * the first row of each pinyin group.
	 */
	public class AddressBookAdapter extends CommonAdapter<AddressBook> {

		public AddressBookAdapter(Context context, List<AddressBook> datas,
				int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(int position, ViewHolder helper, final AddressBook item) {
			// Taps on the main row open that user's info screen.
			helper.getConvertView().findViewById(R.id.rel_linkman).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到个人信息
					Intent intent = new Intent(AddressBookActivity.this,UserInfoActivity.class);
					intent.putExtra("KEY_USER_ID", item.getUserID());
					intent.putExtra("KEY_USER_NAME", item.getUserName());
					startActivity(intent);
				}
			});
			helper.getConvertView().findViewById(R.id.rel_jia).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到个人信息
					if(!"".equals(item.getParUserID())){
						Intent intent = new Intent(AddressBookActivity.this,UserInfoActivity.class);
						intent.putExtra("KEY_USER_ID", item.getParUserID());
						intent.putExtra("KEY_USER_NAME", item.getParUserName());
						startActivity(intent);
					}
				}
			});
			TextView catalog = (TextView) helper.getView(R.id.catalog);
			// A header shows only on the first row whose pinyin starts with this row's letter: for
			// pinyin A, A, B, rows 0 and 2 get one.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				catalog.setVisibility(View.VISIBLE);
				catalog.setText(item.getPinyin());
			} else {
				catalog.setVisibility(View.GONE);
			}
			// The linked-person row is hidden when it has no name; otherwise it shows name, phone
			// and head image, with a not-registered label when its id is empty.
			if(item.getParUserName() == null||"".equals(item.getParUserName())){
				helper.getView(R.id.rel_jia).setVisibility(View.GONE);
				helper.getView(R.id.rel_fenjie).setVisibility(View.GONE);
			}else{
				if(item.getParUserName() != null && !"".equals(item.getParUserName())){
					helper.getView(R.id.rel_fenjie).setVisibility(View.VISIBLE);
					helper.getView(R.id.rel_jia).setVisibility(View.VISIBLE);
					RoundImageView tt_j = (RoundImageView) helper.getView(R.id.tt_j);
					loaderImage.loadWithtouCache(tt_j,ResBox.resourceUserHead(item.getParUserID()));
					TextView tv_jia_name = (TextView) helper.getView(R.id.tv_jia_name);
					tv_jia_name.setText(item.getParUserName());
					TextView tv_jia_phone = (TextView) helper.getView(R.id.tv_jia_phone);
					tv_jia_phone.setText("电话: "+item.getParPhone());
					TextView tv_is_register = (TextView) helper.getView(R.id.tv_is_register);
					if("".equals(item.getParUserID())){
						tv_is_register.setText("未注册");
					}else{
						tv_is_register.setText("");
					}
				}
			}
			RoundImageView tt = (RoundImageView) helper.getView(R.id.tt);
			loaderImage.loadWithtouCache(tt,ResBox.resourceUserHead(item.getUserID()));
			TextView tv_name = (TextView) helper.getView(R.id.tv_name);
			tv_name.setText(item.getUserName());
			TextView tv_phone = (TextView) helper.getView(R.id.tv_phone);
			tv_phone.setText("电话: "+item.getPhone());

			TextView tv_subject_type = (TextView) helper.getView(R.id.tv_subject_type);
			// The badge shows the subject name's first character; an empty name hides it.
			if ("".equals(item.getSubjectName()) || item.getSubjectName().length()<1) {
				tv_subject_type.setVisibility(View.GONE);
			} else {
				tv_subject_type.setText(item.getSubjectName().substring(0, 1));
				tv_subject_type.setVisibility(View.VISIBLE);
			}
			// Each listed subject id picks its own badge background; any other id leaves the
			// background as it was.
			if(!"".equals(item.getSubjectID())){				
				if(item.getSubjectID().equals("10010"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_yu);
				if(item.getSubjectID().equals("10011"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_shu);
				if(item.getSubjectID().equals("10012"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_ying);
				if(item.getSubjectID().equals("10013"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_sheng);
				if(item.getSubjectID().equals("10014"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_wu);
				if(item.getSubjectID().equals("10015"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_hua);
				if(item.getSubjectID().equals("10016"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_di);
				if(item.getSubjectID().equals("10017"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_li);
				if(item.getSubjectID().equals("10018"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_zheng);
				if(item.getSubjectID().equals("10019"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_si);
				if(item.getSubjectID().equals("10027"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_li_all);
				if(item.getSubjectID().equals("10028"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_wen_all);
				if(item.getSubjectID().equals("10023"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_xin);
				if(item.getSubjectID().equals("10026"))
					tv_subject_type.setBackgroundResource(R.drawable.shape_ke); 
			}
		}

		/**
		 * 根据ListView的当前位置获取分类的首字母的Char ascii值
		 */
		public int getSectionForPosition(int position) {
			// The first character is returned without changing case, while getPositionForSection
			// upper-cases before comparing; for pinyin "Zhang" this gives 'Z', 90.
			return datas.get(position).getPinyin().charAt(0);
		}
		/**
		 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
		 */
		public int getPositionForSection(int section) {
			// Linear scan where the first row whose upper-cased first pinyin character equals
			// section wins; -1 means no row matches.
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

	/**
	 * Shows the cached list for key if it has rows; otherwise shows loading and asks the presenter
	 * for the list of the given type, whose reply arrives later in loadFinishData. An empty key
	 * does nothing.
	 */
	public void loadData(String key,String type){
		if(!Util.isEmpty(key)){
		// datas is replaced even when nothing is cached, so until the reply arrives it holds
		// whatever maps returned.
		datas = maps.get(key);
			if (datas != null && datas.size() > 0) {
				adapter.setData(datas);
				adapter.notifyDataSetChanged();
			} else {
				if ("1".equals(type)) {
					// 学校通讯录
					empty_view.loading();
					presenter.querySchoolContactsList();
				} else if ("2".equals(type)) {
					// 班级通讯录
					empty_view.loading();
					presenter.queryClassContactList(classId);
				} else if ("3".equals(type)) {
					// 教研组通讯录
					empty_view.loading();
					presenter.queryTeaGroupContactsList();
				}
			}
		}
	}
	
	/**
	 * Draws the class picker, with the selected class filled blue with white text and the others
	 * outlined with blue text.
	 */
	public class ClassListAdapter extends CommonAdapter<ClassResearch> {

		public ClassListAdapter(Context context, List<ClassResearch> datas,int itemLayoutId) {
			super(context, datas, itemLayoutId);
		}

		@Override
		public void convert(int position, ViewHolder helper, final ClassResearch item) {
			TextView tv_name = (TextView)helper.getView(R.id.tv_name);
			View rel_background = (View)helper.getView(R.id.rel_background);
			tv_name.setText(item.getName());
			if(item.isSelect()){
				rel_background.setBackgroundResource(R.drawable.shape_blue_tianchong);
				tv_name.setTextColor(Color.WHITE);
			}else{
				rel_background.setBackgroundResource(R.drawable.shape_blue_bain);
				tv_name.setTextColor(Color.parseColor("#0099ff"));
			}
			helper.getConvertView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks the tapped class selected and every other one not, matching by id; the
					// match also switches classId, classname and key and loads that class's list
					// with the current type.
					for (int i=0;i<classResearches.size();i++) {
						if(item.getId().equals(classResearches.get(i).getId())){
							classResearches.get(i).setIsSelect(true);
							classId = item.getId();
							classname = item.getName();
							key = classId;
							loadData(key,type);
						}else{
							classResearches.get(i).setIsSelect(false);
						}
					}
					// Redraws the grid so the new selection shows.
					notifyDataSetChanged();
				}
			});
		}
	}
}
