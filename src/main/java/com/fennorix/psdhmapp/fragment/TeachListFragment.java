/*
 * Lists the school's teachers and opens a profile for the one tapped. initView builds the adapter
 * and list, creates a presenter and requests all teachers. The presenter returns them through
 * fillData, which replaces the adapter's data. Tapping a row reads the Member at that position and
 * starts UserInfoActivity with the member's id and name as extras.
 */
package com.fennorix.psdhmapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.busFront.UserInfoActivity;
import com.fennorix.psdhmapp.entity.Member;
import com.fennorix.psdhmapp.presenter.TeacherInfoPresenter;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.List;

/**
 * 年级老师界面
 */
public class TeachListFragment extends BaseFragment implements ISimpleListView<Member>, AdapterView.OnItemClickListener {

    private CommonAdapter<Member> adapter = null;
    private TeacherInfoPresenter teacherInfoPresenter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comm_fragment_list, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        adapter = new TeacherListAdapter();

        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A new presenter is made and the load requested every time the view is created; there is
        // no reuse check.
        teacherInfoPresenter = new TeacherInfoPresenter(this);
        teacherInfoPresenter.loadSchoolAllTeacher();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so position indexes the adapter directly.
        Member member = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // Both extras are strings under these literal keys; renaming a key here changes what
        // UserInfoActivity receives.
        intent.putExtra("KEY_USER_ID", member.getMemberId());
        intent.putExtra("KEY_USER_NAME", member.getMemberName());
        startActivity(intent);
    }


    private class TeacherListAdapter extends CommonAdapter<Member> {

        private LoaderImage loaderImage = null;

        private TeacherListAdapter() {
            // The adapter starts with a null list and stays empty until fillData supplies
            // teachers.
            super(getActivity(), null, R.layout.item_member);
            loaderImage = new LoaderImage(getActivity(), 180, 180, LoaderImage.userHeadImageOptions);
        }

        @Override
        public void convert(int position, ViewHolder helper, Member item) {

            helper.setText(R.id.tv_title, item.getMemberName());

            UserHeadImage userHeadImage = (UserHeadImage) helper.getView(R.id.iv_userface);
            // The member name goes on the avatar as text first; then ResBox's head resource for
            // the member id is handed to the loader for the same view.
            userHeadImage.setText(item.getMemberName());
            loaderImage.load(userHeadImage, ResBox.resourceUserHead(item.getMemberId()));

        }
    }

    @Override
    public void fillData(List<Member> datas) {
        adapter.setData(datas);
    }

}
