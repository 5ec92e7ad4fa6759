/*
 * Lets the user pick a class and then page through three score-trend charts for it: highest,
 * lowest and average. initView asks SelectClassInfoPresenter for the classes, which arrive through
 * fillData into the list. Picking a row hides the list and sets the title. On the first pick it
 * builds the three ClassChartScoreFragment pages with type ids 1, 2 and 3, and later picks reload
 * each page with the new id. The radio buttons and the ViewPager track each other, and the
 * fragment list is static and cleared in onDestroy.
 */
package com.fennorix.psdhmapp.busCoco.report.score.classScore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.presenter.SelectClassInfoPresenter;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成绩统计
 */
public class RepClassScoreActivity extends BanhaiActivity implements View.OnClickListener, ISimpleListView<ClassInfo> ,AdapterView.OnItemClickListener{
	private ListView listview;
	private CommonAdapter<ClassInfo> adapter;
	private ViewPager viewPager = null;
	private RadioButton rb_highest = null;
	private RadioButton rb_lowest = null;
	private RadioButton rb_average = null;
	private Button but_switchClass = null;
	private TextView tv_commTitle;
	/**
	 * Being static, this list outlives the activity. Its order fixes the page indexes: 0 highest,
	 * 1 lowest, 2 average, matching the radio handling.
	 */
	private static List<Fragment> fragments = new ArrayList<Fragment>(3);
	private ClassChartScoreFragment highestFragment = null;
	private ClassChartScoreFragment LowestFragment = null;
	private ClassChartScoreFragment AverageFragment = null;

	private int classid;
	private String ClassName;
	private SelectClassInfoPresenter presenter;

	/**
	 * False until initfragment runs; onItemClick uses it to choose between building the pages and
	 * reloading them.
	 */
	private boolean isfrist = false;

	@Override
	public void  back(View view){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because the list is static, clearing it lets the next launch's initfragment start from
		// an empty list instead of adding to old pages.
		fragments.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rep_class_score);
		initView();
	}

	public void initView() {
		tv_commTitle = (TextView) findViewById(R.id.tv_commonTitle);
		listview = (ListView) findViewById(R.id.listView);
		adapter = new ClassInfoAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		presenter = new SelectClassInfoPresenter(this,this);
		// The class list loads at once; charts wait until a class is chosen.
		presenter.loadClass();

		rb_highest = (RadioButton) findViewById(R.id.rb_highest);
		rb_lowest = (RadioButton) findViewById(R.id.rb_lowest);
		rb_average = (RadioButton) findViewById(R.id.rb_average);
		but_switchClass = (Button) findViewById(R.id.but_switchClass);
		but_switchClass.setOnClickListener(this);
		// These listeners are attached before any pager exists, which is why the handler checks
		// viewPager for null.
		rb_highest.setOnCheckedChangeListener(onCheckedChangeListener);
		rb_lowest.setOnCheckedChangeListener(onCheckedChangeListener);
		rb_average.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	private void initfragment() {
		isfrist = true;
		// The chosen class id goes in as the fragment's first argument, which the fragment sends
		// to loadClassScore.
		highestFragment = new ClassChartScoreFragment(classid,"最高",1);
		LowestFragment = new ClassChartScoreFragment(classid,"最低",2);
		AverageFragment = new ClassChartScoreFragment(classid,"平均",3);

		fragments.add(highestFragment);
		fragments.add(LowestFragment);
		fragments.add(AverageFragment);
		viewPager = (ViewPager) findViewById(R.id.vp_score);
		// A limit of 2 keeps all three pages alive while paging, so each keeps its chart between
		// selections.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setAdapter(new ViewPageAdapter());

	}

	/**
	 * 切换班级 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Shows the list again and hides the switch button until another row is picked.
		listview.setVisibility(View.VISIBLE);
		tv_commTitle.setText("请选择班级查看");
		but_switchClass.setVisibility(View.GONE);
	}

	@Override
	public void fillData(List<ClassInfo> datas) {
		adapter.setData(datas);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int p, long l) {
		listview.setVisibility(View.GONE);
		but_switchClass.setVisibility(View.VISIBLE);
		tv_commTitle.setText(adapter.getItem(p).getName()+"成绩变化曲线");
		// The id arrives as text; parseInt throws NumberFormatException if it is not a number.
		classid = Integer.parseInt(adapter.getItem(p).getClassID());
		ClassName = adapter.getItem(p).getName();
		// The pager does not exist until the first class is chosen, so the radio listener does
		// nothing before a class is picked.
		if(!isfrist){
			initfragment();
		}else{
			highestFragment.reloadData(classid);
			LowestFragment.reloadData(classid);
			AverageFragment.reloadData(classid);
		}
	}

	private class ClassInfoAdapter extends CommonAdapter<ClassInfo> {

		public ClassInfoAdapter() {
			super(RepClassScoreActivity.this, null, R.layout.item_rep_grade_class_list);
		}

		@Override
		public void convert(int position, ViewHolder helper, ClassInfo item) {
			helper.setText(R.id.item_text, item.getName());
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrolled(int position, float offest, int px) {

		}

		@Override
		public void onPageSelected(int i) {
			// Checking a button here also fires onCheckedChanged, which sets the pager to the page
			// it is already on.
			switch (i) {
				case 0:
					rb_highest.setChecked(true);
					break;
				case 1:
					rb_lowest.setChecked(true);
					break;
				case 2:
					rb_average.setChecked(true);
					break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	}

	private class ViewPageAdapter extends FragmentPagerAdapter {

		public ViewPageAdapter() {
			super(RepClassScoreActivity.this.getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int i) {
			// Pages come straight from the static list, so the adapter shows whatever it holds.
			return fragments.get(i);

		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}


	CompoundButton.OnCheckedChangeListener onCheckedChangeListener  =new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			// Only the newly checked button acts, so the uncheck event of the previous button is
			// ignored.
			if (b && viewPager != null) {
				switch (compoundButton.getId()) {
					case R.id.rb_highest:
						viewPager.setCurrentItem(0);
						break;
					case R.id.rb_lowest:
						viewPager.setCurrentItem(1);
						break;
					case R.id.rb_average:
						viewPager.setCurrentItem(2);
						break;
				}
			}
		}
	};

}
