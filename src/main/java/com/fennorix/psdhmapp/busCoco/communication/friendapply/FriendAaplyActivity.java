/*
 * Lists the current user's friend applications and lets each one be agreed to or ignored. On
 * creation it builds the list adapter over friendList, binds an empty/error view to the list and
 * asks the presenter to query. The presenter answers through loadfail or loadsucced. Each row's
 * buttons hide the choice controls, show a marker and send the decision through the same
 * presenter.
 */
package com.fennorix.psdhmapp.busCoco.communication.friendapply;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.mvp.BaseActivity;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MCommonAdapter;
import com.fennorix.psdhmapp.bus.adapter.ViewHolder;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.UserHeadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请
 */

public class FriendAaplyActivity extends BaseActivity implements FriendApplyView {
    private TextView titleView;//标题
    private MEmptyView empty_view; // 空数据视图
    private ListView listView; //listView
    /**
     * loadsucced adds into this list and then notifies the adapter that was built on it, so rows
     * change only through that path.
     */
    private List<Friend> friendList = new ArrayList<>(); //数据集合
    private MCommonAdapter<Friend> adapter; //ListView适配器
    private FriendApplyPresenter presenter;
    private LoaderImage loaderImage = null;  //加载头像


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendapply);
        initview();
    }

    private void initview() {
        loaderImage = new LoaderImage(this);

        titleView = (TextView) findViewById(R.id.tv_com_title);
        titleView.setText("好友申请");
        listView = (ListView) findViewById(R.id.listView);
        adapter = new FriendApplyAdapter(this, friendList);
        listView.setAdapter(adapter);

        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        empty_view.setBindView(listView);

        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button puts the empty view back into its loading state before querying
                // again. It can only be clicked after initview has finished, so presenter is
                // already set by then.
                empty_view.loading();
                presenter.queryApply();
            }
        });
        // Must be assigned before the queryApply call on the next line; this activity is passed as
        // both the Context and the FriendApplyView that receives results.
        presenter = new FriendApplyPresenter(this, this);
        presenter.queryApply();
    }

    //加载失败
    @Override
    public void loadfail() {
        empty_view.error();
    }

    /**
     * 加载成功
     *
     * @param friends
     */
    @Override
    public void loadsucced(List<Friend> friends) {
        // An empty result only switches to the empty state and leaves friendList as it was. A
        // non-empty result is appended rather than replacing earlier items, and the adapter is
        // notified before the empty view reports success.
        if (friends.size() <= 0) {
            empty_view.empty();
        } else {
            friendList.addAll(friends);
            adapter.notifyDataSetChanged();
            empty_view.success();
        }
    }

    /**
     * 适配ListView数据
     */
    public class FriendApplyAdapter extends MCommonAdapter<Friend> {
        public FriendApplyAdapter(Context context, List<Friend> datas) {
            super(context, datas, R.layout.item_coco_buddy);
        }


        @Override
        public void convert(ViewHolder helper, final Friend item) {
            UserHeadImage userHeadImage;
            TextView tv_creatorName;//申请人名字
            TextView tv_schoolname;//申请人学校
            LinearLayout relativeLayout;//同意拒绝
            ImageView imageView;//已同意标识
            TextView tv_hulue;//已忽略标识
            Button btn_ok;//同意按钮
            Button btn_cancel;//忽略按钮

            userHeadImage = helper.getView(R.id.iv_userface);
            tv_creatorName = helper.getView(R.id.tv_creatorName);
            tv_schoolname = helper.getView(R.id.tv_schoolname);
            relativeLayout = helper.getView(R.id.relativeLayout);
            imageView = helper.getView(R.id.imageView);
            tv_hulue = helper.getView(R.id.tv_hulue);
            btn_ok = helper.getView(R.id.btn_ok);
            btn_cancel = helper.getView(R.id.btn_cancel);
            // Visibility is reset on every bind because list rows are reused. Without this, a row
            // that showed the agreed tick or the ignored label for one application would keep it
            // for another. The choice is held only in these views, not on the Friend.
            relativeLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            tv_hulue.setVisibility(View.GONE);

            // 加载头像
            loaderImage.loadWithtouCache(userHeadImage, ResBox.resourceUserHead(item.getFromUserID()), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    ((UserHeadImage) view).setImageResource(R.drawable.def_user);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ((UserHeadImage) view).setImageResource(R.drawable.def_user);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            tv_creatorName.setText(item.getFromUserName()); //申请人名字
            tv_schoolname.setText(item.getSchoolName()); //申请人学校
            //忽略
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relativeLayout.setVisibility(View.GONE);
                    tv_hulue.setVisibility(View.VISIBLE);
                    presenter.replyApply(item.getApplyId(), "2");
                }
            });
            //同意
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relativeLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    presenter.replyApply(item.getApplyId(), "1");
                }
            });
        }
    }
}
