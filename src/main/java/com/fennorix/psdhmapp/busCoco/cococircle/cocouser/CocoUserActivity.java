/*
 * Shows one user's name, avatar and forum posts, and lets the viewer send that user a friend
 * request. The user id and name come from the launching intent, and CocoForumPresent is asked for
 * pages of topics filtered by that id. Results return through loadhomeworksucceed, loadfail or
 * loadtimeout, which merge pages into cocoForums and switch the empty view. currPage is the shared
 * paging state: refresh, retry and onResume set it to 1, load-more raises it, and failures roll it
 * back. The add-friend button goes through CocoUserPresenter, and sendsucced turns its response
 * code into a toast.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.cocouser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForum;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForumPresent;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForumView;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail.CocoForumDetailActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.TagsGridView;
import com.fennorix.psdhmapp.view.RoundImageView;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.view.customlistview.OnRefreshListener;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功课圈 用户圈子动态信息界面
 */
public class CocoUserActivity extends BanhaiActivity implements View.OnClickListener, CocoForumView, CocoUserView {
    private TextView tv_username;
    private RoundImageView imageView;//头像
    private MEmptyView empty_view;//空页面
    /**
     * Replaced with a new GridAdapter each time a post row with images is bound, so it only refers
     * to the most recently bound row's grid.
     */
    private CommonAdapter<String> gridAdapter;
    private LoaderImage loaderImage; //加载图片
    /**
     * Page numbers start at 1. Pull-down refresh, retry and onResume set it to 1, load-more
     * increments it, and loadfail or loadtimeout step it back one so the same page is requested
     * again.
     */
    private int currPage = 1; //当前页
    private RefreshListView listView;//list
    /**
     * A single activity field that every post row overwrites in convert, so after binding it holds
     * only the split image list of the last row bound.
     */
    private String[] strarray;
    private CommonAdapter<CocoForum> adapter;
    /**
     * Backing list shared with CocoForumAdapter; loadhomeworksucceed clears or appends to this
     * same instance, then notifies the adapter.
     */
    private List<CocoForum> cocoForums = new ArrayList<>();//帖子集合
    private CocoForumPresent present;
    private CocoUserPresenter userPresenter;
    /**
     * Overwritten in initview by the intent extras; if an extra is absent, getStringExtra returns
     * null and replaces the empty default.
     */
    private String userid = "";
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_user);
        //页面初始化
        initview();
    }

    /**
     * 页面初始化
     */
    private void initview() {
        // Both extras must be supplied by whoever starts this screen; userid drives the avatar
        // URL, the topic query and the friend request.
        userid = getIntent().getStringExtra("userid");
        username = getIntent().getStringExtra("username");
        loaderImage = new LoaderImage(this);
        setOnClickListener(R.id.but_addapply, this);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_username.setText(username);
        imageView = (RoundImageView) findViewById(R.id.imageView);
        // While the avatar downloads, and if it fails, the view shows the def_user drawable, so
        // the header is never left blank.
        loaderImage.load(imageView, ResBox.resourceUserHead(userid), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                RoundImageView imageView = (RoundImageView) view;
                imageView.setImageResource(R.drawable.def_user);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                RoundImageView imageView = (RoundImageView) view;
                imageView.setImageResource(R.drawable.def_user);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        listView = (RefreshListView) findViewById(R.id.listview);
        adapter = new CocoForumAdapter(this, cocoForums);
        listView.setAdapter(adapter);
        // Enables both the pull-down header and the load-more footer.
        listView.setHeadAndFoot(true, true);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Refresh resets to the first page, and loadhomeworksucceed then clears the list
                // before adding the new results.
                currPage = 1;
                presenter();
                listView.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {
                // The page is advanced before the request; if the request fails, loadfail or
                // loadtimeout steps it back so the next load-more asks for the same page.
                currPage++;
                presenter();
                listView.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        // Binds the empty view to the list so that success, empty and error states can take the
        // list's place on screen.
        empty_view.setBindView(listView);
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from page 1, so the list is replaced rather than appended.
                empty_view.loading();
                currPage = 1;
                presenter();
            }
        });
        // Both presenters take this activity as their view: forum results arrive through the
        // CocoForumView callbacks and friend-request results through the CocoUserView callbacks.
        present = new CocoForumPresent(this, this);
        userPresenter = new CocoUserPresenter(this, this);
        presenter();
    }

    private void presenter() {
        // Only the user id and page number vary; the three leading empty strings are passed
        // unchanged on every call.
        present.queryTopicList("", "", "", userid, currPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_addapply:
                userPresenter.applyFriend(userid);
                break;
        }
    }

    @Override
    public void loadhomeworksucceed(List<CocoForum> cocoForums) {
        listView.onRefreshFinish();
        empty_view.success();
        // On page 1 the old posts are cleared so that a refresh replaces the list. If page 1 comes
        // back with zero posts, the empty state is shown instead of the list.
        if (currPage == 1) {
            this.cocoForums.clear();
            if (cocoForums.size() < 1) {
                empty_view.empty();
            }
        }
        // A page with fewer than 10 posts is taken as the last page. For example, a third page of
        // 4 posts is appended and the footer then shows no more data.
        if (cocoForums.size() < 10) {
            listView.showNoMoreData();
        }
        this.cocoForums.addAll(cocoForums);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadfail() {
        // Page 1 is never decremented. For example, a failed load-more on page 3 sets currPage
        // back to 2.
        if (currPage > 1) {
            currPage--;
        }
        empty_view.error();
        listView.onRefreshFinish();
        showToastMessage("请求失败");
    }

    @Override
    public void loadtimeout() {
        if (currPage > 1) {
            currPage--;
        }
        empty_view.error();
        listView.onRefreshFinish();
        showToastMessage("请求超时");
    }

    @Override
    public void sendsucced(String code) {
        // Maps the server response codes to user messages; any other code, including a success
        // code, shows no toast.
        if ("100201".equals(code)){
            showToastMessage("不能加自己为好友");
        } else if ("100202".equals(code)){
            showToastMessage("添加的好友不存在");
        } else if ("100203".equals(code)){
            showToastMessage("对方已经是你的好友");
        } else if ("100204".equals(code)){
            showToastMessage("已经发送添加好友请求，等待对方答复");
        }
    }

    @Override
    public void sendfail() {
        showToastMessage("请求失败");
    }

    /**
     * 发表动态的回复列表的多张图片显示
     */
    private class GridAdapter extends CommonAdapter<String> {
        /**
         * Cached on the item view through setTag, so recycled views reuse the same ImageView
         * lookup.
         */
        class ViewHolder {
            ImageView imageView;
        }

        private ArrayList<String> mdate = null;
        /**
         * Index of the post row in the outer list; used to fetch that post's full image list when
         * a thumbnail is tapped.
         */
        private int mPosition; //记录外层列表项的位置

        public GridAdapter(Context context, List<String> mDatas, int itemLayoutId, int position) {
            super(context, mDatas, itemLayoutId);
            // The cast requires an ArrayList. convert always builds lsimage as an ArrayList, so
            // the cast holds there.
            this.mdate = (ArrayList<String>) mDatas;
            mPosition = position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(CocoUserActivity.this, R.layout.item_image, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_imageContent);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The parent is assumed to be the GridView that this adapter is set on.
            GridView gv = (GridView) parent;
            int hSpace = (int) getResources().getDimension(R.dimen.DIMEN_8PX);
            int columuNum = gv.getNumColumns();
            //计算图片的宽度，便于填充ImageView
            int width = ((gv.getWidth() - (columuNum - 1) * hSpace - gv.getPaddingLeft() - gv.getPaddingRight()
            ) / columuNum);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            viewHolder.imageView.setLayoutParams(params);
            //获取图片路径
            String imageurl = getItem(position);
            // The thumbnail URL is built with false here, while the zoom URLs below use true for
            // the same paths.
            loaderImage.load(viewHolder.imageView, ResBox.appServiceResource(imageurl, false), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    ImageView imageView = (ImageView) view;
                    // The loading image is shown until the download finishes, and the failure
                    // image replaces it if the download fails.
                    imageView.setImageResource(R.drawable.img_loading);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageResource(R.drawable.img_load_fail);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            // The image list is split again from the outer post's imageUrl, so the zoom screen
            // receives every image of that post and not only this grid cell's.
            final String[] items = adapter.getItem(mPosition).getImageUrl().split(",");
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CocoUserActivity.this, ZoomImageActivity.class);
                    String[] urls = new String[items.length];
                    for (int i = 0; i < items.length; i++) {
                        urls[i] = ResBox.appServiceResource(items[i], true);
                    }
                    intent.putExtra("urls", urls);
                    // The grid cell position serves as the starting index in the zoom screen,
                    // because the cells follow the same comma-separated order as urls.
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
            // The tag is set on both fresh and recycled views so the getTag lookup above always
            // finds the holder.
            convertView.setTag(viewHolder);
            return convertView;
        }

        @Override
        public void convert(int position, com.fennorix.android.adapter.ViewHolder helper, String item) {

        }
    }

    /**
     * 发表动态
     */
    private class CocoForumAdapter extends CommonAdapter<CocoForum> {
        public CocoForumAdapter(Context context, List<CocoForum> datas) {
            super(context, datas, R.layout.item_coco_forum);
        }

        @Override
        public void convert(final int position, final com.fennorix.android.adapter.ViewHolder viewHelper, final CocoForum item) {
            LinearLayout linearLayout1 = viewHelper.getView(R.id.linearLayout1);
            UserHeadImage userHeadImage = viewHelper.getView(R.id.ui_avatar_coco);
            TextView tv_item_coco_name = viewHelper.getView(R.id.tv_item_coco_name);
            TextView tv_item_coco_time = viewHelper.getView(R.id.tv_item_coco_time);
            TextView tv_item_coco_content = viewHelper.getView(R.id.tv_item_coco_content);
            TagsGridView gd_coco_img = viewHelper.getView(R.id.gd_coco_img);
            LinearLayout lay_forum_answer = viewHelper.getView(R.id.lay_forum_answer);
            LinearLayout lay_forum_praise = viewHelper.getView(R.id.lay_forum_praise);
            LinearLayout lay_coco_praise = viewHelper.getView(R.id.lay_coco_praise);
            loaderImage.load(userHeadImage, ResBox.resourceUserHead(item.getCreatorId()), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    UserHeadImage imageView = (UserHeadImage) view;
                    imageView.setImageResource(R.drawable.def_user);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    UserHeadImage imageView = (UserHeadImage) view;
                    imageView.setImageResource(R.drawable.def_user);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            userHeadImage.UserHeadShow();
            tv_item_coco_name.setText(item.getCreatorName());
            String creatTime = item.getCreateTime();
            // createTime must be a string of digits; Long.parseLong throws on null or on any other
            // text. The resulting number is passed to Util.formatDateTime for display.
            long time = Long.parseLong(creatTime);
            String newtime = Util.formatDateTime(time);
            tv_item_coco_time.setText(newtime);
            tv_item_coco_content.setText(item.getTopicContent());
            viewHelper.setText(R.id.tv_item_coco_watch, item.getReadNum());
            viewHelper.setText(R.id.tv_item_forum_praise, item.getGoodNum());
            viewHelper.setText(R.id.tv_item_coco_praise, item.getReplyNum());
            lay_forum_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            lay_forum_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            lay_coco_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Tapping the post body opens the detail screen for that topic id.
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CocoUserActivity.this, CocoForumDetailActivity.class);
                    intent.putExtra("topicid", item.getTopicId());
                    startActivity(intent);
                }
            });
            //解析图片
            String simageres = item.getImageUrl();
            // A null imageUrl yields an empty array. An empty string still splits into one empty
            // entry, but the check below hides the grid in that case.
            strarray = simageres == null ? new String[0] : simageres.split(",");
            List<String> lsimage = new ArrayList<String>();
            for (int i = 0; i < strarray.length; i++) {
                lsimage.add(strarray[i]);
            }
            // The grid is shown only for a non-null, non-empty imageUrl; otherwise it is set to
            // GONE so a recycled row does not show another post's images.
            if (simageres != null && !"".equals(simageres)) {
                gd_coco_img.setVisibility(View.VISIBLE);
                gridAdapter = new GridAdapter(CocoUserActivity.this, lsimage, R.layout.item_image, position);
                gd_coco_img.setAdapter(gridAdapter);
            } else {
                gd_coco_img.setVisibility(View.GONE);
            }
            // This listener replaces the empty one set on lay_forum_praise above, because a view
            // holds only one click listener.
            lay_forum_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams();
                    params.put("topicId", item.getTopicId());
                    params.put("userID", Token.getUserId());
                    params.put("token", Token.getTokenJson());
                    Log.d("aaaa", ResBox.goodTopic() + "?topicId=" + item.getTopicId() + "&userID=" + Token.getUserId() + "&token=" + "1");
                    BusinessClient.post(ResBox.goodTopic(), params, new FastHttpResponseHandler() {
                        @Override
                        public void onResponse(Response response) {
                            if (!response.isSucceed()) {
                                showToastMessage("点赞失败");
                            } else {
                                // On success the displayed count and the stored count are each set
                                // to goodNum plus one. For example, "5" becomes "6"; on failure
                                // neither changes and a toast is shown.
                                viewHelper.setText(R.id.tv_item_forum_praise, Util.toString(Util.toInteger(item.getGoodNum()) + 1));
                                adapter.getItem(position).setGoodNum(Util.toString(Util.toInteger(item.getGoodNum()) + 1));
                            }
                        }
                    });
                }
            });

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display requests page 1 both from
        // initview and from here. Coming back from another screen reloads page 1 as well.
        currPage = 1;
        presenter();
    }
}
