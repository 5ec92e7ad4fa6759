/*
 * Shows the classes of the user's school in a list. onCreateView inflates the shared list layout.
 * initView then attaches an adapter with no data, creates the presenter if there is none yet and
 * asks it to load all classes. The presenter hands the result back through fillData, which puts it
 * into the adapter. Each row shows the class name, its entry year and an avatar built from the
 * name and the class id.
 */
package com.fennorix.psdhmapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.presenter.ClassInfoPresenter;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

/**
 * 班级列表界面
 */
public class ClassListFragment extends BaseFragment implements ISimpleListView<ClassInfo>, AdapterView.OnItemClickListener {

    private ClassInfoPresenter classInfoPresenter = null;
    private CommonAdapter<ClassInfo> adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comm_fragment_list, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The null check keeps one presenter across view recreation, but the load below still runs
        // every time the view is built.
        if (classInfoPresenter == null) {
            classInfoPresenter = new ClassInfoPresenter(getActivity(), this);
        }
        classInfoPresenter.loadUserSchoolAllClass();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void fillData(List<ClassInfo> datas) {
        // Puts the presenter's result into the adapter; this depends on initView having created
        // the adapter first.
        adapter.setData(datas);
    }

    private class ContactAdapter extends CommonAdapter<ClassInfo> {

        private LoaderImage loaderImage = null;

        private ContactAdapter() {
            // The adapter starts with a null list, so rows appear only after fillData.
            super(getActivity(), null, R.layout.item_member);
            loaderImage = new LoaderImage(getActivity(), 180, 180, LoaderImage.userHeadImageOptions);
        }

        @Override
        public void convert(int position, ViewHolder helper, ClassInfo item) {
            TextView tv_jointime = (TextView) helper.getView(R.id.tv_subtitle);
            tv_jointime.setVisibility(View.VISIBLE);
            // The subtitle is made visible before it is filled; a joinyear of "X" gives the text
            // 入学年份:X年.
            tv_jointime.setText("入学年份:" + item.getJoinyear() + "年");
            helper.setText(R.id.tv_title, item.getName());
            UserHeadImage userHeadImage = (UserHeadImage) helper.getView(R.id.iv_userface);
            userHeadImage.setText(item.getName());
            // The avatar first shows the class name as text; then loaderImage is given the same
            // view and ResBox's head resource for the class id.
            loaderImage.load(userHeadImage, ResBox.resourceUserHead(item.getClassID()));

        }
    }

}
