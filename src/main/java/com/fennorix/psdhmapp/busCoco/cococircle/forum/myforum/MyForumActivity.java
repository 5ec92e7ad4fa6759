/*
 * Shows the signed-in user's own topics in a pull-to-refresh list that loads one page at a time,
 * using currPage to track the page. CocoForumPresent fetches each page, and the results come back
 * through the CocoForumView callbacks. Tapping a row's more icon stores that row in cocoForum and
 * opens the rel_more menu. From the menu, edit opens CreateTopicActivity for a result, and delete
 * opens the rel_is_delete confirmation, which calls MyForumPresenter. A successful delete or edit
 * reloads from page 1. The back key closes any open overlay before it closes the screen.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.myforum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.service.Token;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.createtopic.CreateTopicActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForum;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForumPresent;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForumView;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.TagsGridView;
import com.fennorix.psdhmapp.view.customlistview.OnRefreshListener;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 */
public class MyForumActivity extends BanhaiActivity implements CocoForumView,View.OnClickListener,MyForumView{



    private TextView titleView;
    private RelativeLayout rel_is_delete;
    private TextView tv_delete;
    private TextView tv_cancel;
    private TextView tv_isok;
    private RelativeLayout rel_more;
    private TextView tv_write;

    /**
     * Shared by every row: it is overwritten each time CocoForumAdapter binds a row, so it only
     * holds the split image list of the row bound last.
     */
    private String[] strarray;

    private RefreshListView listView;
    private MEmptyView empty_view;

    /**
     * Holds the page requested last. It is raised before a load-more request and lowered again
     * when that request fails.
     */
    private int currPage = 1;//当前页数，默认为1
    /**
     * Read from the "topicType" intent extra and passed as the first filter to queryTopicList; it
     * is null if the extra is absent.
     */
    private String topicType="";
    private LoaderImage loaderImage;
    private CocoForumPresent present;//得到某个人的说说
    private MyForumPresenter deletepresenter;//删除某个帖子
    private List<CocoForum> cocoForums = new ArrayList<>();
    private CommonAdapter<CocoForum> adapter;
    /**
     * Replaced with a new GridAdapter each time a row that has images is bound.
     */
    private CommonAdapter<String> gridAdapter;
    /**
     * Request code that lets onActivityResult tell the edit screen's result apart from others.
     */
    private final int TO_UPDATE = 1002;
    /**
     * The topic whose more icon was tapped last; the edit and delete actions both act on it. It
     * starts as an empty CocoForum until a row is tapped.
     */
    private CocoForum cocoForum = new CocoForum();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myforum);
        initview();
    }

    private void initview(){
        topicType = this.getIntent().getStringExtra("topicType");
        titleView = (TextView) this.findViewById(R.id.tv_com_title);
        titleView.setText("我的帖子");
        rel_is_delete = (RelativeLayout) findViewById(R.id.rel_is_delete);
        rel_is_delete.setOnClickListener(this);
        rel_more = (RelativeLayout) findViewById(R.id.rel_more);
        rel_more.setOnClickListener(this);
        tv_write = (TextView) findViewById(R.id.tv_write);
        tv_write.setOnClickListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_isok = (TextView) findViewById(R.id.tv_isok);
        tv_isok.setOnClickListener(this);
        loaderImage = new LoaderImage(this);
        listView = (RefreshListView) this.findViewById(R.id.listview);
        adapter = new CocoForumAdapter(MyForumActivity.this, cocoForums);
        listView.setAdapter(adapter);

        listView.setHeadAndFoot(true, true);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to page 1 makes loadhomeworksucceed clear the list, not append to it.
                currPage = 1;
                presenter();
                // Called right after the request is sent; the result callbacks call
                // onRefreshFinish again when data or an error arrives.
                listView.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {
                // 请求列表数据后必须调用onRefreshFinish
                currPage += 1;
                presenter();
                listView.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        empty_view = (MEmptyView) findViewById(R.id.empty_view);
        // Binds the empty view to the list so it can switch between the loading, empty and error
        // states.
        empty_view.setBindView(listView);
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry button: shows loading and requests page 1 again.
                empty_view.loading();
                currPage = 1;
                presenter();
            }
        });
        present = new CocoForumPresent(this,this);
        deletepresenter = new MyForumPresenter(this,this);
        // First load, made only after both presenters exist, because presenter() uses the present
        // field.
        presenter();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Tapping the dimmed background outside the confirmation dialog closes it without
            // deleting.
            case R.id.rel_is_delete:
                rel_is_delete.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                rel_is_delete.setVisibility(View.GONE);
                break;
            case R.id.tv_isok://删除帖子
                rel_is_delete.setVisibility(View.GONE);
                // Deletes the topic stored by the last more-icon tap; deletesucced or deletefail
                // reports the outcome.
                deletepresenter.deleteTopic(cocoForum.getTopicId());
                break;
            case R.id.rel_more:
                rel_more.setVisibility(View.GONE);
                break;
            case R.id.tv_write://编辑
                rel_more.setVisibility(View.GONE);
                Intent intent = new Intent(this, CreateTopicActivity.class);
                // Opens the create screen with "type" "1" and the selected topic, so
                // CreateTopicActivity edits that topic; a RESULT_OK reply reloads the list.
                intent.putExtra("type", "1");
                intent.putExtra("cocoforum", cocoForum);
                startActivityForResult(intent, TO_UPDATE);
                break;
            case R.id.tv_delete:
                // Delete from the menu only shows the confirmation; the request is sent from
                // tv_isok.
                rel_is_delete.setVisibility(View.VISIBLE);
                rel_more.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * --------------------------数据--------------------------
     */
    private void presenter(){
        // Asks for the current user's topics of topicType on page currPage, leaving the two middle
        // filters empty.
        present.queryTopicList(topicType,"","",Token.getUserId(),currPage);
    }


    @Override
    public void loadhomeworksucceed(List<CocoForum> cocoForums) {
        listView.onRefreshFinish();
        empty_view.success();
        // Page 1 replaces the list contents; if it brings no items, the empty state is shown.
        if(currPage == 1){
            this.cocoForums.clear();
            if(cocoForums.size()<1){
                empty_view.empty();
            }
        }
        // A page with fewer than 10 items is treated as the last one: for example, 7 items turns
        // off further loading.
        if(cocoForums.size() < 10){
            listView.showNoMoreData();
        }
        this.cocoForums.addAll(cocoForums);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadfail() {
        // On page 1 the error state takes over the screen. On a later page currPage is rolled
        // back, so the next load-more asks for the same page again: if page 3 fails, currPage
        // becomes 2 and the next pull requests 3.
        if (currPage == 1) {
            empty_view.error();

        } else {
            currPage -= 1;
            listView.onRefreshFinish();
            this.showToastMessage("加载失败");
        }
    }

    @Override
    public void loadtimeout() {
        // Lowers the page only above 1 so it never drops below 1; unlike loadfail, it shows the
        // error view whatever the page.
        if (currPage > 1) {
            currPage -= 1;
        }
        empty_view.error();
        listView.onRefreshFinish();
        this.showToastMessage("加载超时");
    }

    @Override
    public void deletefail() {
        this.showToastMessage("删除失败");
    }

    @Override
    public void deletesucced() {
        // Reloads from page 1 so the list is replaced rather than appended.
        currPage = 1;
        presenter();
    }

    /**
     * 更新界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply from the edit screen reloads; a cancel leaves the list as it is.
        if(requestCode == TO_UPDATE && resultCode == RESULT_OK){
            currPage = 1;
            presenter();
        }
    }

    /**
     * 返回键先关闭弹出层，再退出界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu closes first, then the confirmation, and only when neither is showing does the
        // screen finish.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(rel_more.getVisibility() == View.VISIBLE){
                rel_more.setVisibility(View.GONE);
            }else if(rel_is_delete.getVisibility() == View.VISIBLE){
                rel_is_delete.setVisibility(View.GONE);
            }else{
                finish();
            }
            // Consumes the back key so the base class never also handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 内部Adapter
     */
    private class CocoForumAdapter extends CommonAdapter<CocoForum> {
        public CocoForumAdapter(Context context, List<CocoForum> datas) {
            super(context, datas,R.layout.item_myforum);
        }
        @Override
        public void convert(final int position, com.fennorix.android.adapter.ViewHolder viewHelper, final CocoForum item) {
            final TextView tv_isdraft = (TextView) viewHelper.getView(R.id.tv_isdraft);
            final TextView tv_title = (TextView) viewHelper.getView(R.id.tv_title);
            final TextView tv_create_time = (TextView) viewHelper.getView(R.id.tv_create_time);
            final ImageView img_more = (ImageView) viewHelper.getView(R.id.img_more);
            final TextView tv_content = (TextView) viewHelper.getView(R.id.tv_content);
            final View view = viewHelper.getView(R.id.view);
            final TagsGridView gd_coco_img = (TagsGridView) viewHelper.getView(R.id.gd_coco_img);
            final LinearLayout linearLayout = (LinearLayout) viewHelper.getView(R.id.linearLayout);
            // A value of "0" shows the read, praise and reply counts; any other value, including
            // null, shows the draft label and hides the stats.
            if("0".equals(item.getIsDraft())){
                tv_isdraft.setVisibility(View.GONE);//设置是草稿字体的显示
                view.setVisibility(View.VISIBLE);//设置灰色线条
                linearLayout.setVisibility(View.VISIBLE);
                viewHelper.setText(R.id.tv_item_coco_watch, item.getReadNum());
                viewHelper.setText(R.id.tv_item_forum_praise, item.getGoodNum());
                viewHelper.setText(R.id.tv_item_coco_praise, item.getReplyNum());
            }else{
                tv_isdraft.setVisibility(View.VISIBLE);//设置是草稿字体的显示
                view.setVisibility(View.GONE);//设置灰色线条
                linearLayout.setVisibility(View.GONE);
            }
            String createTime =item.getCreateTime();
            // createTime must be a numeric string of epoch milliseconds; null or non-numeric text
            // makes parseLong throw.
            long time = Long.parseLong(createTime);
            String newtime = Util.formatDateTime(time);
            tv_create_time.setText(newtime);
            tv_title.setText(item.getTitle());
            tv_content.setText(item.getTopicContent());

            String imgRes = item.getImageUrl();
            // Comma-separated URLs: "a.jpg,b.jpg" gives two entries, and null gives an empty
            // array.
            strarray = imgRes != null ? imgRes.split(",") : new String[0];

            List<String> lsimage = new ArrayList<String>();
            for (int i = 0; i < strarray.length; i++) {
                lsimage.add(strarray[i]);
            }
            // An empty string also hides the grid, even though splitting it would yield one empty
            // entry.
            if (imgRes != null && !"".equals(imgRes)) {
                gd_coco_img.setVisibility(View.VISIBLE);
                // The row position is passed so the grid can read the full image list of its
                // parent row when an image is tapped.
                gridAdapter = new GridAdapter(MyForumActivity.this, lsimage, R.layout.item_image, position);
                gd_coco_img.setAdapter(gridAdapter);
            } else {
                gd_coco_img.setVisibility(View.GONE);
            }
            // Rebound on every bind, so a recycled row view always selects the item it currently
            // shows.
            img_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rel_more.setVisibility(View.VISIBLE);
                    cocoForum = item;
                }
            });


        }
    }

    /**--------------------------显示图片开始--------------------------*/
    private class GridAdapter extends CommonAdapter<String> {
        private ArrayList<String> mdate = null;
        /**
         * Index of the parent topic in the outer adapter, used to rebuild its full URL list for
         * the zoom viewer.
         */
        private int mPosition;

        public GridAdapter(Context context, List<String> mDatas, int itemLayoutId,int position) {
            super(context, mDatas, itemLayoutId);
            this.mdate = (ArrayList<String>) mDatas;
            mPosition = position;
        }

        class ViewHolder{
            ImageView imageView;
        }

        /**
         * Left empty because getView below builds every cell itself.
         */
        @Override
        public void convert(int position, com.fennorix.android.adapter.ViewHolder helper, String item) {
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridAdapter.ViewHolder viewHolder;
            // A new cell inflates the layout and creates its holder; a recycled cell reuses the
            // holder stored as its tag at the end of this method.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = View.inflate(MyForumActivity.this,R.layout.item_image,null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_imageContent);

            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GridView gv = (GridView) parent;
            int horizontalSpacing = (int) getResources().getDimension(R.dimen.DIMEN_8PX);
            int numColumns = gv.getNumColumns();
            // Square cells fill the grid width: a 720px grid with 3 columns, 8px spacing and no
            // padding gives (720 - 16) / 3 = 234px.
            int imageWidth = (gv.getWidth() - (numColumns - 1) * horizontalSpacing - gv.getPaddingLeft() - gv
                    .getPaddingRight()) / numColumns;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            viewHolder.imageView.setLayoutParams(params);
            String url = (String) getItem(position);
            // Thumbnails use appServiceResource with false, while the zoom viewer below uses true.
            loaderImage.load(viewHolder.imageView, ResBox.appServiceResource(url,false), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    ((ImageView) view).setImageResource(R.drawable.img_loading);
                }
                @Override
                public void onLoadingFailed(String imageurl, View view, FailReason failReason) {
                    ((ImageView) view).setImageResource(R.drawable.img_load_fail);
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {}
                @Override
                public void onLoadingCancelled(String s, View view) {}
            });
            // The parent row's URL string is non-null here, because the grid is shown only when
            // the image URL is non-null and not empty.
            final String[] items = ((CocoForum) adapter.getItem(mPosition)).getImageUrl().split(",");
            // 点击查看大图
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyForumActivity.this, ZoomImageActivity.class);
                    // Builds the full list of the post's images and passes the tapped cell's
                    // index, so the viewer opens on that image.
                    String[] urls = new String[items.length];
                    for(int i=0; i<items.length; i++){
                        urls[i] = ResBox.appServiceResource(items[i], true);
                    }
                    intent.putExtra("urls", urls);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
            convertView.setTag(viewHolder);
            return convertView;
        }
    }
    /**--------------------------显示图片结束--------------------------*/
}
