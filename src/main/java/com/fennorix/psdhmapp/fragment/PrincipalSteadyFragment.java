/*
 * Shows a searchable, pageable list of members with pull-to-refresh and load-more. After initView
 * wires the list and the search box, the presenter is created and page 1 is requested at once.
 * currPage is the one page counter shared by the Enter handler, onRefresh and onLoadMore, and each
 * of them passes it to loadSchoolInfo. Results come back through fillData, which also ends the
 * list's refresh and load-more states. getSearchKey exposes the current search text through the
 * ISearchListView interface.
 */
package com.fennorix.psdhmapp.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.mvp.ISearchListView;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.entity.Member;
import com.fennorix.psdhmapp.presenter.SchoolInfoPresenter;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.List;

/**
 * 专家团
 */
public class PrincipalSteadyFragment extends BaseFragment implements ISearchListView<Member>, RefreshListView.IOnLoadMoreListener, RefreshListView.IOnRefreshListener {

	private CommonAdapter<Member> adapter = null;
	private EditText et_search = null;
    private RefreshListView listView = null;
    private SchoolInfoPresenter presenter = null;
    /**
     * Starts at 1 and grows only in onLoadMore; Enter and refresh set it back to 1. For example,
     * two load-mores take it 1→2→3, and a refresh returns it to 1.
     */
    private int currPage = 1;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.comm_fragment_search_list, container, false);
		initView(rootView);
		presenter = new SchoolInfoPresenter(this);
		presenter.loadSchoolInfo(currPage);
		return rootView;
	}

	private void initView(View rootView) {
		et_search = (EditText) rootView.findViewById(R.id.et_search);
	    listView = (RefreshListView) rootView.findViewById(R.id.listView);
        listView.setEmptyView(rootView.findViewById(R.id.tv_listIsEmpty));
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);
        adapter = new SteadyAdapter();
        listView.setAdapter(adapter);
        et_search.setOnKeyListener(new OnKeyListener());
	}
	
	private class OnKeyListener implements View.OnKeyListener {
		 
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter starts a new search from the first page
			if(keyCode == KeyEvent.KEYCODE_ENTER){
				ABAppUtil.hideSoftInput(getActivity());
				currPage = 1;
		        presenter.loadSchoolInfo(currPage);
			}
			// Returning false leaves the key event unconsumed, so the EditText still gets its
			// normal key handling.
			return false;
		}
		 
	}
	
	private class SteadyAdapter extends CommonAdapter<Member> {

        private LoaderImage loaderImage = null;

		public SteadyAdapter() {
            // The adapter takes the application context, while the image loader below takes the
            // activity.
            super(getActivity().getApplicationContext(), null, R.layout.item_member);
            loaderImage = new LoaderImage(getActivity(), 180, 180, LoaderImage.userHeadImageOptions);
        }

        @Override
        public void convert(int position, ViewHolder helper, Member item) {
            helper.setText(R.id.tv_title, item.getMemberName());
            helper.setText(R.id.tv_subtitle, item.getDes());
            UserHeadImage userHeadImage = (UserHeadImage) helper.getView(R.id.iv_userface);
            userHeadImage.setText(item.getMemberName());
            loaderImage.load(userHeadImage, ResBox.resourceUserHead(item.getMemberId()));
        }
    }

    @Override
    public void fillData(List<Member> datas) {
        // Every page goes to setData, whether it came from a refresh or a load-more, and
        // onRefreshComplete is called each time, even after a load-more.
        adapter.setData(datas);
        listView.onRefreshComplete();
        // The flag passed to onLoadMoreComplete depends only on whether Util.isEmpty judges the
        // returned list empty: true for empty, false otherwise.
        if (Util.isEmpty(datas)) {
            listView.onLoadMoreComplete(true);
        } else {
            listView.onLoadMoreComplete(false);
        }
    }

    @Override
    public String getSearchKey() {
        // Returns the raw text, which may be empty, with no trimming.
        return et_search.getText().toString();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request is made, so it already holds the new page
        // number even if that request fails.
        currPage++;
        presenter.loadSchoolInfo(currPage);
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        presenter.loadSchoolInfo(currPage);
    }

}
