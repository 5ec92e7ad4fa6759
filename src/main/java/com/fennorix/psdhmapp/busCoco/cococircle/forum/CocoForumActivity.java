/*
 * Shows a pull-to-refresh, paged list of forum topics for one topic type, taken from the launching
 * Intent's topicType extra, with topicname as the title. Requests go through CocoForumPresent,
 * which calls back into loadhomeworksucceed, loadfail or loadtimeout. These callbacks merge the
 * results into cocoForums, the list the row adapter draws from. currPage is the shared cursor:
 * refresh, retry, a new topic and onResume reset it to 1, load-more advances it, and a page-1
 * result replaces the list while later pages append. Each row links to the post detail, the
 * author's profile, a like request and an image grid that opens a zoom view.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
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
import com.fennorix.psdhmapp.busCoco.cococircle.cocouser.CocoUserActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.createtopic.CreateTopicActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail.CocoForumDetailActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.TagsGridView;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.view.customlistview.OnRefreshListener;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CocoForumActivity extends BanhaiActivity implements CocoForumView {
    private MEmptyView empty_view;
    private RefreshListView listView;
    private LoaderImage loaderImage;
    /**
     * Page the next request asks for; 1 tells loadhomeworksucceed to clear the list before adding
     * rows.
     */
    private int currPage = 1;
    private CocoForumPresent present;
    private CommonAdapter<CocoForum> adapter;
    private TextView titleView;
    /**
     * Overwritten in initview from the Intent; getStringExtra returns null when the extra is
     * missing.
     */
    private String topicType = "";
    private String topicname = "";
    private Button but_write;
    /**
     * Backing list handed to the row adapter; results are cleared into and appended to this same
     * instance before notifyDataSetChanged is called.
     */
    private List<CocoForum> cocoForums = new ArrayList<>();
    /**
     * Scratch array reused by every row bind to split that row's imageUrl.
     */
    private String[] strarray;
    private CommonAdapter<String> gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_forum);
        initview();
    }

    private void initview() {
        topicType = getIntent().getStringExtra("topicType");
        topicname = getIntent().getStringExtra("topicname");
        titleView = (TextView) findViewById(R.id.tv_com_title);
        titleView.setText(topicname);
        but_write = (Button) findViewById(R.id.but_write);
        but_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CocoForumActivity.this, CreateTopicActivity.class);
                // The same type is passed under two key spellings, topicType and topictype.
                intent.putExtra("topicType", topicType);
                intent.putExtra("topictype", topicType);
                // The request code lets onActivityResult reload the list when the create screen
                // returns RESULT_OK.
                startActivityForResult(intent, TO_CRETOPIC);
            }
        });
        loaderImage = new LoaderImage(this);
        listView = (RefreshListView) findViewById(R.id.listview);
        adapter = new CocoForumAdapter(this, cocoForums);
        listView.setAdapter(adapter);
        listView.setHeadAndFoot(true, true);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // A pull-down always restarts at page 1, so the reply replaces the current rows.
                currPage = 1;
                presenter();
                // Called right after the request is sent, not when its reply arrives; the
                // callbacks call onRefreshFinish again once it does.
                listView.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {//执行加载更多
                // Raised before the request and lowered again on failure, so a failed load-more
                // retries that page on the next attempt.
                currPage++;
                presenter();
                listView.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        empty_view.setBindView(listView);
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the empty view also restarts at page 1.
                empty_view.loading();
                currPage = 1;
                presenter();
            }
        });
        // Must be created before the first presenter() call, which dereferences it; the callbacks
        // also touch listView and empty_view, which are already set up by this point.
        present = new CocoForumPresent(this, this);
        presenter();
    }

    private void presenter() {
        // Only the topic type and page vary: the content and creator filters are empty and isDraft
        // is "0", while the presenter fixes the page size at 10.
        present.queryTopicList(topicType, "", "0", "", currPage);
    }

    @Override
    public void loadhomeworksucceed(List<CocoForum> cocoForums) {
        listView.onRefreshFinish();
        empty_view.success();
        // Page 1 replaces the rows; an empty first page switches the empty view to its empty state
        // right after the success call above.
        if (currPage == 1) {
            this.cocoForums.clear();
            if (cocoForums.size() < 1) {
                empty_view.empty();
            }
        }
        // The presenter asks for 10 rows per page, so a shorter page is taken as the last one. For
        // example, 7 rows on page 3 shows the no-more-data footer, and those 7 rows are still
        // appended.
        if (cocoForums.size() < 10) {
            listView.showNoMoreData();
        }
        this.cocoForums.addAll(cocoForums);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void loadfail() {
        // The check keeps currPage at 1 or more, since refresh and retry requests are already on
        // page 1.
        if (currPage > 1) {
            currPage--;
        }
        // Shows the error state even when earlier pages are already listed.
        empty_view.error();
        listView.onRefreshFinish();
        showToastMessage("请求失败");
    }

    @Override
    public void loadtimeout() {
        // Same handling as loadfail; only the toast text differs. The presenter sends every
        // transport failure here, not only timeouts.
        if (currPage > 1) {
            currPage--;
        }
        empty_view.error();
        listView.onRefreshFinish();
        showToastMessage("请求超时");

    }

    /**
     * Request code for the create-topic screen.
     */
    private final int TO_CRETOPIC = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_CRETOPIC && resultCode == RESULT_OK) {
            // Reloads from the first page, so the fresh rows replace the list.
            currPage = 1;
            presenter();
        }
    }


    @Override
    protected void onResume() {
        // Runs after onCreate on first start and on every return to this screen, and each time
        // reloads from page 1. On first start, page 1 is therefore requested from both initview
        // and here.
        super.onResume();
        currPage = 1;
        presenter();
    }

    /**
     * Binds one CocoForum to an item_coco_forum row: avatar, name, formatted time, content,
     * counts, image grid and click handlers, with every handler using the item captured for this
     * position.
     */
    private class CocoForumAdapter extends CommonAdapter<CocoForum> {


        public CocoForumAdapter(Context context, List<CocoForum> datas) {
            super(context, datas, R.layout.item_coco_forum);
        }

        @Override
        public void convert(int position, final com.fennorix.android.adapter.ViewHolder viewHelper, final CocoForum item) {
            LinearLayout linearLayout1 = viewHelper.getView(R.id.linearLayout1);
            final UserHeadImage userHeadImage = viewHelper.getView(R.id.ui_avatar_coco);
            TextView tv_item_coco_name = viewHelper.getView(R.id.tv_item_coco_name);
            TextView tv_item_coco_time = viewHelper.getView(R.id.tv_item_coco_time);
            TextView tv_item_coco_content = viewHelper.getView(R.id.tv_item_coco_content);
            TagsGridView gd_coco_img = viewHelper.getView(R.id.gd_coco_img);
            LinearLayout lay_forum_answer = viewHelper.getView(R.id.lay_forum_answer);
            LinearLayout lay_forum_praise = viewHelper.getView(R.id.lay_forum_praise);
            LinearLayout lay_coco_praise = viewHelper.getView(R.id.lay_coco_praise);
            // The avatar is reloaded on each bind; the default user picture shows while loading
            // and when loading fails.
            loaderImage.loadWithtouCache(userHeadImage,
                    ResBox.resourceUserHead(item.getCreatorId()),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            ((UserHeadImage) view).setImageResource(R.drawable.def_user);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ((UserHeadImage) view).setImageResource(R.drawable.def_user);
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

            String createTime = item.getCreateTime();
            // Long.parseLong throws NumberFormatException for a null or non-numeric createTime,
            // which fails this row's bind.
            long time = Long.parseLong(createTime);
            String newtime = Util.formatDateTime(time);
            tv_item_coco_time.setText(newtime);
            tv_item_coco_content.setText(item.getTopicContent());
            // The three count labels show the raw strings; tv_item_coco_praise shows the reply
            // count, not likes.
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
            // Opens the detail screen with the extra show set to true; the whole-row handler below
            // opens it without that extra.
            lay_coco_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CocoForumActivity.this, CocoForumDetailActivity.class);
                    intent.putExtra("topicid", item.getTopicId());
                    intent.putExtra("show", true);
                    startActivity(intent);
                }
            });
            /**
             * 跳转到详情
             */
            linearLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports a read of this topic. The reply is ignored, and the detail screen
                    // opens at once without waiting for it.
                    RequestParams params = new RequestParams();
                    params.add("topicId", item.getTopicId());
                    params.add("userID", Token.getUserId());
                    params.add("token", Token.getTokenJson());
                    // The logged URL prints the token as the literal 1 rather than the real token
                    // value.
                    Log.d("aaaa", ResBox.updateTopicReadNum() + "?topicId=" + item.getTopicId() + "&userID=" + Token.getUserId() + "&token=1");
                    BusinessClient.post(ResBox.updateTopicReadNum(), params, new FastHttpResponseHandler() {
                        @Override
                        public void onResponse(Response response) {
                        }
                    });
                    Intent intent = new Intent(CocoForumActivity.this, CocoForumDetailActivity.class);
                    intent.putExtra("topicid", item.getTopicId());
                    startActivity(intent);

                }
            });

            // imageUrl is a comma-separated list of paths: "a.jpg,b.jpg" gives two grid cells,
            // while null or the empty string hides the grid.
            String imgRes = item.getImageUrl();
            List<String> lsimage = new ArrayList<String>();
            if (imgRes != null) {
                strarray = imgRes.split(",");
                for (int i = 0; i < strarray.length; i++)
                    lsimage.add(strarray[i]);
            }
            // An empty imageUrl still splits into one empty entry, so this second test on the raw
            // string is what hides the grid in that case.
            if (imgRes != null && !"".equals(imgRes)) {
                gd_coco_img.setVisibility(View.VISIBLE);
                // A new grid adapter is made on each bind and carries the row position, so an
                // image tap can read the full url list from the row's item.
                gridAdapter = new GridAdapter(CocoForumActivity.this, lsimage, R.layout.item_image, position);
                gd_coco_img.setAdapter(gridAdapter);
            } else {
                gd_coco_img.setVisibility(View.GONE);
            }
            //点赞
            lay_forum_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestParams params = new RequestParams();
                    //调取点赞接口
                    params.put("topicId", item.getTopicId());
                    params.put("userID", Token.getUserId());
                    params.put("token", Token.getTokenJson());
                    Log.d("aaaa", ResBox.goodTopic() + "?topicId=" + item.getTopicId() + "&userID=" + Token.getUserId() + "&token=" + 1);
                    BusinessClient.post(ResBox.goodTopic(), params, new FastHttpResponseHandler() {
                        @Override
                        public void onResponse(Response response) {
                            // Either "000000" or "000" counts as success; "100001" means the user
                            // already liked the topic, and any other code shows a failure toast.
                            if ("000000".equals(response.getResCode())||"000".equals(response.getResCode())) {
                                // On success, both the label and the adapter's item at this
                                // position get the old goodNum plus one: for example, "4" becomes
                                // "5", so a later rebind of the row keeps the new count.
                                viewHelper.setText(R.id.tv_item_forum_praise, Util.toString(Util.toInteger(item.getGoodNum()) + 1));
                                adapter.getItem(position).setGoodNum(Util.toString(Util.toInteger(item.getGoodNum()) + 1));
                            } else if ("100001".equals(response.getResCode())) {
                                showToastMessage("您已经点赞了");
                            } else
                                showToastMessage("点赞失败");
                        }
                    });
                }
            });
            /**
             * 跳转到用户信息
             */
            userHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CocoForumActivity.this, CocoUserActivity.class);
                    intent.putExtra("userid", item.getCreatorId());
                    intent.putExtra("username", item.getCreatorName());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 图片适配器
     */
    private class GridAdapter extends CommonAdapter<String> {


        private ArrayList<String> mdate = null;
        /**
         * Position of the owning forum row in the outer adapter, used to re-read its imageUrl on
         * tap.
         */
        private int mPosition;

        public GridAdapter(Context context, List<String> mDatas, int itemLayoutId, int position) {
            super(context, mDatas, itemLayoutId);
            this.mdate = (ArrayList<String>) mDatas;
            mPosition = position;
        }

        @Override
        public void convert(int position, com.fennorix.android.adapter.ViewHolder helper, String item) {

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder=null;
            // A recycled cell carries its ViewHolder as its tag, set at the end of this method.
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView=View.inflate(CocoForumActivity.this,R.layout.item_image,null);
                viewHolder.imageView=(ImageView) convertView.findViewById(R.id.iv_imageContent);
            } else {
                viewHolder=(ViewHolder) convertView.getTag();
            }
            GridView gv = (GridView) parent;
            int spacing = (int) getResources().getDimension(R.dimen.DIMEN_8PX);
            // Holds the number of columns, not a width.
            int columnWidth = gv.getNumColumns();
            // Cell side = (grid width − gaps between columns − horizontal padding) / columns. For
            // example, a 300-pixel grid with 3 columns, 8-pixel spacing and no padding gives (300
            // − 16) / 3 = 94.
            int mWidth = (gv.getWidth() - (columnWidth - 1) * spacing - gv.getPaddingLeft() - gv.getPaddingRight()) / columnWidth;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mWidth, mWidth);
            viewHolder.imageView.setLayoutParams(param);
            final String url = getItem(position);
            loaderImage.loadWithtouCache(viewHolder.imageView,
                    ResBox.appServiceResource(url, false), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            ((ImageView) view).setImageResource(R.drawable.img_loading);
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ((ImageView) view).setImageResource(R.drawable.img_load_fail);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            // The zoom list is rebuilt from the owning row's imageUrl rather than this adapter's
            // list, split on commas the same way.
            final String temp = adapter.getItem(mPosition).getImageUrl();
            final String[] items = temp.split(",");
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CocoForumActivity.this, ZoomImageActivity.class);
                    String[] urls = new String[items.length];
                    for (int i = 0; i < items.length; i++) {
                        // Taps ask for each resource with true as the second argument, while the
                        // cell itself loaded its image with false.
                        urls[i] = ResBox.appServiceResource(items[i], true);
                    }
                    intent.putExtra("urls", urls);
                    // index is the tapped cell's position, in the same order as urls, since both
                    // come from splitting the same imageUrl.
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
            convertView.setTag(viewHolder);
            return convertView;
        }

        class ViewHolder {
            private ImageView imageView;
        }
    }

}
