/*
 * Shows one forum topic followed by its paged replies in a pull-to-refresh list, and lets the user
 * post a text reply with up to six attached pictures, either to the topic or to a single reply.
 * The presenter fetches the topic first; loadsuccedhead then asks for the first page of replies,
 * and loadsucced merges each page into forumDetails behind the topic row. On send, any pictures
 * are uploaded first, and the returned path goes with the text to addTopicReply or addReplyReply,
 * chosen by replytype and repid. currPage is shared by refresh, load-more, failure handling and
 * sending, and request code 1001 serves both the camera and the picture editor, told apart by
 * tempImageInfo.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.forum.forumDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.DisplayUtil;
import com.fennorix.android.util.TimeUitl;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MCommonAdapter;
import com.fennorix.psdhmapp.bus.adapter.MultiItemTypeSupport;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.AddImageUtils;
import com.fennorix.psdhmapp.bus.photo.EditImageActivity;
import com.fennorix.psdhmapp.bus.photo.SelectImageActivity;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.ItemListView;
import com.fennorix.psdhmapp.view.RoundImageView;
import com.fennorix.psdhmapp.view.TagsGridView;
import com.fennorix.psdhmapp.view.UserHeadImage;
import com.fennorix.psdhmapp.view.customlistview.OnRefreshListener;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as the view for CocoForumDetailPresenter: the presenter calls back into the load and reply
 * methods, which update the lists and dialogs here.
 */
public class CocoForumDetailActivity extends BanhaiActivity implements CocoForumDetailView,View.OnClickListener{

    private RelativeLayout selectPicSourcePanel=null;//图片选取来源的父容器
    private EditText et_editcomment;
    private TextView tv_com_title;
    private CocoForumDetailAdapter adapter;
    private ItemCocoForumDetailAdapter itemadapter;
    private RefreshListView listview;
    /**
     * The topic itself, kept apart so that each page-1 reload can put it back at position 0 after
     * the list is cleared.
     */
    private CocoForumDetail forumDetail=new CocoForumDetail();
    /**
     * Users listed in the topic row's avatar strip; the strip's width and column count are both
     * taken from its size.
     */
    private List<CocoUserGood> userGoods=new ArrayList<>();
    /**
     * Backing list of the outer adapter: the topic row (type "0") first, then reply rows (type
     * "1") in page order.
     */
    private List<CocoForumDetail> forumDetails=new ArrayList<>();
    private CocoForumDetailPresenter presenter;
    /**
     * Pictures attached to the reply being written; the picture grid, the send handler and the
     * activity results all read or change this same list.
     */
    private List<ImageInfo> datas=new ArrayList<>();
    private TagsGridView gv_new_message; //九宫格
    private MCommonAdapter<ImageInfo> imgadapter; //图片九宫格adapter
    /**
     * Topic id taken from the launching intent; every presenter query and topic reply uses it.
     */
    private String topicid="" ; // 帖子ID
    /**
     * File the camera is told to write into; the camera result builds an ImageInfo from this path,
     * not from the returned intent.
     */
    private String capturePath = null;

    //添加图片
    private final static int TO_CAMEIA = 1001;//启动拍照返回
    private final static int TO_PHOTO = 1002;//选择本地的照片返回码
    /**
     * 1-based reply page: refresh sets it to 1, load-more raises it before querying, and
     * loadfailhui takes it back down so the failed page is asked for again.
     */
    private int currPage=1;
    private LoaderImage loaderImage = null; //图片显示
    private RelativeLayout relativeLayout;
    /**
     * Picture handed to the editor; while it is non-null, a result under code 1001 is read as an
     * editor result rather than a camera result.
     */
    private ImageInfo tempImageInfo;
    private UserImageAdpter userImageAdpter; //浏览用户头像adapter
    private String  dimImgs="";   //上传图片地址
    private String replytype=""; //对回复评论类型
    /**
     * Id of the reply being answered; only read when replytype is "1".
     */
    private String repid=""; // 回复ID
    /**
     * Intent flag: when true, the keyboard opens on the comment box as soon as the screen is
     * built.
     */
    private boolean show=false;
    /**
     * Full screen width in pixels; the avatar strip uses a sixth of it for each column.
     */
    private int headsWidth=0; //浏览头像长度
    private int wWidth = 0; //屏幕长度
    RelativeLayout.LayoutParams params;
    int itemWidth=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved path is restored only after initview, so it overrides the default path that
        // initview sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_forumdetail);
        initview();
        if (savedInstanceState != null) {
            // Restores the camera target path when the activity is recreated while the camera app
            // is open; without it the result would point at the default path.
            capturePath = savedInstanceState.getString("capturePath", capturePath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current camera path across recreation so the camera result can still be
        // matched to its file.
        outState.putString("capturePath", capturePath);
    }

    /**
     * Reads the intent extras, wires the click handlers, the picture grid and the reply list, then
     * asks the presenter for the topic; replies are only requested once the topic has arrived.
     */
    private void initview() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wWidth = dm.widthPixels;
        params = new RelativeLayout.LayoutParams(wWidth, -1);
        itemWidth=wWidth/2/2;
        topicid=getIntent().getStringExtra("topicid");
        show=getIntent().getBooleanExtra("show",false);
        tv_com_title=(TextView)findViewById(R.id.tv_com_title);
        et_editcomment=(EditText)findViewById(R.id.et_editcomment);
        et_editcomment.setOnClickListener(this);
        tv_com_title.setText("帖子详情");
        // Only a default. Each camera capture replaces it with a fresh temp path, which is kept in
        // the saved instance state.
        capturePath = ABFileUtil.getAppTmpPath() + "/TMP.jpg";

        setOnClickListener(R.id.btn_subpic,this);
        selectPicSourcePanel=(RelativeLayout)findViewById(R.id.selectPicSourcePanel);
        selectPicSourcePanel.setOnClickListener(this);
        setOnClickListener(R.id.but_addcamera,this);
        setOnClickListener(R.id.but_addpic,this);
        setOnClickListener(R.id.but_cancel,this);
        setOnClickListener(R.id.btn_send,this);
        gv_new_message=(TagsGridView)findViewById(R.id.gv_new_message);

        int bigPixe = DisplayUtil.getScreenMetrics(getApplicationContext()).x;
        // The avatar loader decodes to a square of 28% of the screen width, e.g. 1080 px wide
        // gives (int) 302.4 = 302 px.
        int Pixe = (int) (bigPixe * 0.28f);
        loaderImage = new LoaderImage(getApplicationContext(), Pixe, Pixe, LoaderImage.userHeadImageOptions);
        relativeLayout=(RelativeLayout)findViewById(R.id.relativeLayout);
        // The grid adapter is built over datas itself, so changes to datas show after
        // notifyDataSetChanged.
        imgadapter=new ImageAdpter(CocoForumDetailActivity.this,datas);
        gv_new_message.setAdapter(imgadapter);
        // Tapping a picture of the reply opens the editor for it; its result comes back as 1001.
        gv_new_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempImageInfo = imgadapter.getItem(position);
                Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
                intent.putExtra("url", tempImageInfo.getUrl());
                // Reuses request code 1001, the same as the camera; onActivityResult tells the two
                // apart by tempImageInfo being set.
                startActivityForResult(intent, TO_CAMEIA);
            }
        });


        listview=(RefreshListView)findViewById(R.id.listView);
        listview.setHeadAndFoot(true,true);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Pull-down goes back to page 1; loadsucced then rebuilds the list from the stored
                // topic plus the new first page.
                currPage=1;
                // Only replies are fetched again here; the topic row and its counts stay as they
                // were first loaded.
                presenter.queryTopicReply(topicid, currPage);
            }

            @Override
            public void onLoadMoring() {
                // The page number rises before the query; loadfailhui lowers it again if that page
                // fails, so the next load-more retries the same page.
                currPage++;
                presenter.queryTopicReply(topicid, currPage);
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        adapter=new CocoForumDetailAdapter(this,forumDetails);
        listview.setAdapter(adapter);
        // Created after the refresh listener is set, but before any pull can happen, since the
        // list has only just been built.
        presenter=new CocoForumDetailPresenter(this,this);
        presenter.queryTopicDetail(topicid);

        // Measures the display again: wWidth now holds half the width, while headsWidth keeps the
        // full width for the avatar strip.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wWidth = dm.widthPixels/2;
        headsWidth=dm.widthPixels;
        // The keyboard is shown here only when the caller asked for it through the "show" extra.
        if(show){
            ABAppUtil.showSoftInput(this,et_editcomment);
        }
    }

    @Override
    public void loadfail() {
        // Stops the refresh or load-more indicator so the list is not left spinning after a topic
        // load failure.
        listview.onRefreshFinish();
        showToastMessage("加载失败");
    }

    @Override
    public void loadfailhui() {
        // Rolls back the page that load-more added but never received; page 1 is never lowered, so
        // the counter stays at 1 or more.
        if (currPage > 1) {
            currPage--;
        }
        listview.onRefreshFinish();
        showToastMessage("加载失败");
    }

    @Override
    public void replytopicsucced() {
        // Clears the attached pictures and hides their panel, so the next reply starts empty.
        datas.clear();
        imgadapter.setmDatas(datas);
        relativeLayout.setVisibility(View.GONE);
        cancelLoadingDialog();
        // btn_send set currPage to 1 before posting, so this reload rebuilds the list from page 1
        // and the new reply appears.
        presenter.queryTopicReply(topicid, currPage);
        et_editcomment.setText("");
    }

    @Override
    public void replytopicfail() {
        // Only the dialog is closed; the text and pictures stay, so the user can send again.
        cancelLoadingDialog();
    }

    @Override
    public void loadsuccedhead(CocoForumDetail cocoForumDetail, List<CocoUserGood> userGoods) {
        listview.onRefreshFinish();
        // Stores the topic and its likers, and appends the topic as the first row, before the
        // first page of replies is asked for.
        forumDetail=cocoForumDetail;
        this.userGoods=userGoods;
        // On first load forumDetails is empty, so the topic lands at index 0; loadsucced clears
        // and re-adds it on every page-1 result anyway.
        forumDetails.add(cocoForumDetail);
        presenter.queryTopicReply(topicid, currPage);
    }

    @Override
    public void loadsucced(List<CocoForumDetail> cocoForumDetails) {
        listview.onRefreshFinish();
        // A page-1 result replaces everything: the list is cleared and the stored topic is put
        // back ahead of the replies.
        if(currPage==1){
            forumDetails.clear();
            forumDetails.add(forumDetail);
        }
        forumDetails.addAll(cocoForumDetails);
        adapter.notifyDataSetChanged();
        // Page 1 with fewer than 10 rows, counting the topic row, means there is nothing more to
        // fetch.
        if(currPage==1&&forumDetails.size()<10){
            listview.showNoMoreData();
        }
        // Any page shorter than 10 replies is taken as the last one, e.g. a second page of 4
        // replies turns off load-more.
        if(cocoForumDetails.size()<10){
            listview.showNoMoreData();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.selectPicSourcePanel:
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.but_addcamera:
                selectPicSourcePanel.setVisibility(View.GONE);
                // Asks the camera app to write a full-size picture into a new temp file instead of
                // returning a thumbnail.
                Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A fresh temp path for each capture, so a new photo does not overwrite one
                // already attached.
                capturePath = AddImageUtils.getTempImagePath();
                File imgFile=new File(capturePath);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(imgFile));
                getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(getImageByCamera,TO_CAMEIA);
                break;
            case R.id.but_addpic:
                Intent intent = new Intent(CocoForumDetailActivity.this, SelectImageActivity.class);
                // The picker's limit is 7 minus what the grid already holds, e.g. 2 attached lets
                // 5 more be chosen; onActivityResult also caps the total.
                intent.putExtra("count",7-imgadapter.getCount());
                startActivityForResult(intent, TO_PHOTO);
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.but_cancel:
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.btn_subpic:

                selectPicSourcePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.et_editcomment:
                // 评论
                replytype="";
                break;
            case R.id.btn_send:
                // Reset before posting so that replytopicsucced reloads from page 1.
                currPage=1;
                final String content=et_editcomment.getText().toString();
                // With pictures, the text may be empty; only a picture-less reply has its text
                // checked.
                if (datas.size() > 0) { //图片上传
                    String[] images = new String[datas.size()];
                    for (int i = 0; i < images.length; i++) {
                        ImageInfo image = datas.get(i);
                        images[i] = image.getUrl();

                    }
                    // Uploads every attached local path at once; the reply is posted only from the
                    // success callback, so it is never sent without the upload's path.
                    AddImageUtils.uploadpsd(new FastHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoadingDialog("正在上传图片");
                        }

                        @Override
                        public void onResponse(Response response) {
                            if (response.isSucceed()) {
                                cancelLoadingDialog();
                                // The server's path for the uploaded pictures becomes the reply's
                                // image field.
                                dimImgs = response.getString("path");
                                // Replytype "1" comes from tapping reply on a reply row; tapping
                                // the comment box clears it, so replies then go to the topic.
                                if("1".equals(replytype)){
                                    presenter.addReplyReply(repid,content,dimImgs);
                                }else {
                                    presenter.addTopicReply(topicid,content,dimImgs);
                                }
                                // The upload dialog is closed and a reply dialog opened;
                                // replytopicsucced or replytopicfail closes it.
                                showLoadingDialog("正在回复");
                            } else {
                                cancelLoadingDialog();
                                showToastMessage("上传图片失败");
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            cancelLoadingDialog();
                            showToastMessage("上传图片失败");
                        }
                    }, images);
                } else {
                    // A reply with neither text nor pictures is refused before any request is
                    // made.
                    if (Util.isEmpty(content)) {
                        showToastMessage("请填写回复内容");
                    } else {
                        // Clears any path left from an earlier upload, so a text-only reply
                        // carries no images.
                        dimImgs="";
                        showLoadingDialog("正在回复");
                        if("1".equals(replytype)){
                            presenter.addReplyReply(repid,content,dimImgs);
                        }else {
                            presenter.addTopicReply(topicid,content,dimImgs);
                        }
                    }
                }

                // The keyboard is hidden whichever branch ran, even when the empty-text message
                // was shown.
                ABAppUtil.hideSoftInput(this);
                break;
        }
    }

    /**
     * Three results come back here: picker results under TO_PHOTO, and editor or camera results,
     * both under code 1001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing intent changes nothing.
        if (requestCode == TO_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            relativeLayout.setVisibility(View.VISIBLE);
            Bundle bundle = data.getExtras();
            // Each returned path becomes a new local picture of type 1, which the grid loads from
            // disk.
            String[] images = bundle.getStringArray("images");
            for (String path : images) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setUrl(path);
                datas.add(imageInfo);
                // As soon as the list reaches 7 items, the item at the adapter's last position is
                // removed and the rest of the picked paths are skipped, leaving at most 6, e.g. 5
                // attached plus 3 picked gives 6.
                if (datas.size() == 7) {
                    datas.remove(imgadapter.getCount() - 1);
                    break;
                }
            }
            imgadapter.notifyDataSetChanged();
        } else if (requestCode == 1001
                && tempImageInfo != null) { //编辑图片
            // Editor results are handled even when not OK, so that tempImageInfo is always cleared
            // afterwards.
            relativeLayout.setVisibility(View.VISIBLE);
            if (Activity.RESULT_OK == resultCode) {
                // The old temp file is cleared before the path is swapped for the edited copy.
                AddImageUtils.clearTempFile(tempImageInfo.getUrl());
                tempImageInfo.setUrl(data.getStringExtra("url"));
                imgadapter.notifyDataSetChanged();
            } else if (301 == resultCode) { //删除当前图片
                datas.remove(tempImageInfo);
                imgadapter.notifyDataSetChanged();
            }
            // The next result under 1001 is the camera's, unless a picture is tapped again.
            tempImageInfo = null;
        } else if (requestCode == TO_CAMEIA && resultCode == Activity.RESULT_OK) {
            // Reached only when no picture is being edited, so the new file at capturePath is
            // added as a local picture.
            relativeLayout.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setType(1);
            imageInfo.setUrl(capturePath);
            datas.add(imageInfo);
            imgadapter.notifyDataSetChanged();
        }
    }

    // 图片九宫格
    private class ImageAdpter extends MCommonAdapter<ImageInfo> {
        /**
         * Filled in getView and read by convert for the same row, so each cell gets the square
         * size measured just before it is bound.
         */
        RelativeLayout.LayoutParams params;

        public ImageAdpter(Context context, List<ImageInfo> datas) {
            super(context, datas, R.layout.item_image);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Splits the grid's inner width between its columns, e.g. a 700 px grid with 3
            // columns, 10 px spacing and no padding gives (700 - 20) / 3 = 226 px squares.
            GridView gv = (GridView) parent;
            int horizontalSpacing = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
            int numColumns = gv.getNumColumns();
            int itemWidth = (gv.getWidth() - (numColumns - 1) * horizontalSpacing - gv.getPaddingLeft() - gv.getPaddingRight()) / numColumns;
            params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            return super.getView(position, convertView, parent);
        }

        /**
         * Type 3 items load from the server by their key, type 1 items from the local file; the
         * delete icon is shown for both.
         */
        @Override
        public void convert(com.fennorix.psdhmapp.bus.adapter.ViewHolder viewHelper, final ImageInfo item) {
            (viewHelper.getView(R.id.iv_imageContent)).setLayoutParams(params);
            ImageView img_circle_delete=(ImageView)viewHelper.getView(R.id.img_circle_delete);
            ImageView imageView = (ImageView) viewHelper.getView(R.id.iv_imageContent);
            if (item.getType() == 3) { //已发表的图片
                loaderImage.loadWithtouCache(imageView, ResBox.appServiceResource(item.getKey(),true));
                img_circle_delete.setVisibility(View.VISIBLE);
            } else if (item.getType() == 1) { //新添加的图片
                loaderImage.loadWithtouCache(imageView, "file://" + item.getUrl());
                img_circle_delete.setVisibility(View.VISIBLE);
            }
            img_circle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item through the adapter, and hides the picture panel once
                    // nothing is left to send.
                    imgadapter.removeDatas(item);
                    imgadapter.notifyDataSetChanged();
                    if(imgadapter.getCount()<1){
                        relativeLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Binds one liker per cell of the topic row's avatar strip, loading each head picture by user
     * id.
     */
    private class UserImageAdpter extends  MCommonAdapter<CocoUserGood>{

        public UserImageAdpter(Context context, List<CocoUserGood> datas) {
            super(context, datas, R.layout.item_userimage);
        }

        @Override
        public void convert(com.fennorix.psdhmapp.bus.adapter.ViewHolder viewHelper, final CocoUserGood item) {
            final RoundImageView imageView=(RoundImageView)viewHelper.getView(R.id.ui_user_forum);
            loaderImage.loadWithtouCache(imageView,ResBox.resourceUserHead(item.getUserID()));
        }


    }
    /**
     * Binds the nested replies shown under one reply row; each row holds the same kind of fields
     * as the outer rows, with its own image strip.
     */
    public class ItemCocoForumDetailAdapter extends MCommonAdapter<CocoForumDetail.ForumChild>{
        //子评论
        private ItemGridAdapter gridAdapter;
        private  String[] strarray;
        /**
         * Holds the child list passed in, so the image grid can later look up a row's full image
         * list by position.
         */
        private List< CocoForumDetail.ForumChild>cocodatas=new ArrayList<CocoForumDetail.ForumChild>();
        public ItemCocoForumDetailAdapter(Context context, List< CocoForumDetail.ForumChild> datas) {
            super(context, datas, R.layout.item_item_coco_topicdetail);
            // Replaces the initial empty list with the caller's list, so lookups see the same
            // children the base adapter shows.
            cocodatas=datas;

        }

        /**
         * The default head picture is set when loading starts and when it fails, so a reused row
         * never shows another user's face.
         */
        @Override
        public void convert(com.fennorix.psdhmapp.bus.adapter.ViewHolder helper,final  CocoForumDetail.ForumChild item) {
            final UserHeadImage iv_userfaces=(UserHeadImage)helper.getView(R.id.iv_userfaces);
            final TextView tv_username=(TextView)helper.getView(R.id.tv_username);
            final TextView tv_createTime=(TextView)helper.getView(R.id.tv_createTime);
            TextView tv_schoolName=(TextView)helper.getView(R.id.tv_schoolName);
            TextView tv_content=(TextView)helper.getView(R.id.tv_content);

            //子评论部分
            TagsGridView forum_aimg=(TagsGridView)helper.getView(R.id.forum_aimg);
            // Child avatars use the activity's shared loader and are addressed by the creator's
            // id.
            loaderImage.loadWithtouCache(iv_userfaces, ResBox.resourceUserHead(item.getCreatorId()), new ImageLoadingListener() {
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
            tv_username.setText(item.getCreatorName());
            tv_schoolName.setText(item.getSchoolName());
            tv_content.setText(item.getReplyContent());
            // Image URLs come as one comma-separated string; null gives no images and an empty
            // string hides the grid.
            String imgRes=item.getImageUrl();
            //子评论的回复图片
            strarray=imgRes==null?new String[0]:imgRes.split(",");
            // The split pieces are copied into an ArrayList, since ItemGridAdapter casts its data
            // to that type.
            List<String> lsimage = new ArrayList<String>();
            for (int i=0;i<strarray.length;i++){
                lsimage.add(strarray[i]);
            }
            if(imgRes==null||"".equals(imgRes)){
                forum_aimg.setVisibility(View.GONE);
            }else {
                forum_aimg.setVisibility(View.VISIBLE);
                // A new grid adapter is made for each bind, carrying the child's position so its
                // click handler can rebuild that child's URL list.
                gridAdapter = new ItemGridAdapter(getmContext(), lsimage, R.layout.item_image,getPositon());
                forum_aimg.setAdapter(gridAdapter);
            }


        }
        //子回复评论图片
        private class ItemGridAdapter extends CommonAdapter<String> {

            /**
             * The same list given to the base adapter, cast to ArrayList; the caller always passes
             * an ArrayList.
             */
            private ArrayList<String> mdate = null;
            private int mPosition;

            public ItemGridAdapter(Context context, List<String> mDatas, int itemLayoutId, int position) {
                super(context, mDatas, itemLayoutId);
                mdate = (ArrayList<String>) mDatas;
                // Row position inside the child list, used to look up the complete image string
                // when a picture is tapped.
                mPosition=position;

            }

            @Override
            public void convert(int position, com.fennorix.android.adapter.ViewHolder helper, String  item) {

            }
            /**
             * Binds each cell by hand instead of through convert: it reuses the holder kept in the
             * view's tag, sizes the cell and loads a thumbnail.
             */
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                // A new cell is inflated only when there is no recycled view; its holder is stored
                // as the tag at the end of this method.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = View.inflate(context, R.layout.item_image, null);
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_imageContent);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                GridView gv = (GridView) parent;
                int horizontalSpacing = (int) context.getResources().getDimension(R.dimen.DIMEN_8PX);
                int numColumns = gv.getNumColumns();
                // Same square sizing as the reply picture grid, but with the 8 px dimension as
                // spacing.
                int itemWidth = (gv.getWidth() - (numColumns - 1) * horizontalSpacing - gv.getPaddingLeft() - gv.getPaddingRight()) / numColumns;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                viewHolder.imageView.setLayoutParams(params);
                final String url = (String)getItem(position);
                // Cells load the small form of the resource (flag false), with loading and failure
                // placeholders.
                loaderImage.loadWithtouCache(viewHolder.imageView,ResBox.appServiceResource(url,false), new ImageLoadingListener() {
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

                // The URL list is rebuilt from the row's full image string, so the zoom screen can
                // page through every picture of that reply.
                String lsItem = cocodatas.get(mPosition).getImageUrl();
                final String[] items = lsItem.split(",");
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ZoomImageActivity.class);
                        String[] urls = new String[items.length];
                        for (int i = 0; i < items.length; i++) {
                            // The zoom screen is given the large form (flag true) of each picture,
                            // opening at the tapped index.
                            urls[i] = ResBox.appServiceResource(items[i],true);
                        }
                        intent.putExtra("urls", urls);
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
                // Storing the holder lets a recycled view skip the inflate and lookup above.
                convertView.setTag(viewHolder);
                return convertView;
            }

            /**
             * Caches the image view of one grid cell.
             */
            class ViewHolder {
                ImageView imageView;

            }
        }

    }

    /**
     * Binds the outer list, where type "0" rows use the topic layout and other rows use the reply
     * layout.
     */
    public class CocoForumDetailAdapter extends MCommonAdapter<CocoForumDetail>{
    private GridAdapter gridAdapter;
    private  String[] strarray;
    private List<CocoForumDetail>cocodatas=new ArrayList<CocoForumDetail>();
        public CocoForumDetailAdapter(Context context, List<CocoForumDetail> datas) {
            super(context, datas,new MultiItemTypeSupport<CocoForumDetail>() {
                @Override
                public int getLayoutId(int position, CocoForumDetail cocoForumDetail) {
                    int layout = 0;
                    if ("0".equals(cocoForumDetail.getType())){
                        layout=R.layout.item_coco_topicetail_head;

                    }else if ("1".equals(cocoForumDetail.getType())){
                        layout=R.layout.item_coco_topicdetail;

                    }
                    return layout;
                }

                @Override
                public int getViewTypeCount() {
                    // Declares room for 10 view types, while only 1 and 2 are returned, which
                    // keeps each type below the count as ListView requires.
                    return 10;
                }

                @Override
                public int getItemViewType(int i, CocoForumDetail cocoForumDetail) {
                    // Topic rows report view type 1 and all others type 2, so recycled views are
                    // only reused for rows of the same kind.
                    int type=0;
                    if ("0".equals(cocoForumDetail.getType())){
                        type=1;
                    }else {
                        type=2;
                    }
                    return type;
                }
            });
            // Keeps the activity's own forumDetails list, so GridAdapter can read the image string
            // of any row by position.
            cocodatas=datas;

        }

        /**
         * Fills the shared header fields first, then the type-specific parts, and finally the
         * image grid, which both row kinds have.
         */
        @Override
        public void convert(com.fennorix.psdhmapp.bus.adapter.ViewHolder helper, final CocoForumDetail item) {
            final UserHeadImage iv_userfaces=(UserHeadImage)helper.getView(R.id.iv_userfaces);
            final TextView tv_username=(TextView)helper.getView(R.id.tv_username);
            final TextView tv_createTime=(TextView)helper.getView(R.id.tv_createTime);
            TextView tv_schoolName=(TextView)helper.getView(R.id.tv_schoolName);
            TextView tv_content=(TextView)helper.getView(R.id.tv_content);
            final TextView tv_reply=(TextView)helper.getView(R.id.tv_reply);
            final GridView gallery_flow_yesp=(GridView)helper.getView(R.id.gallery_flow_yesp);

            //主评论的回复图片
            TagsGridView forum_aimg=(TagsGridView)helper.getView(R.id.forum_aimg);
            loaderImage.loadWithtouCache(iv_userfaces, ResBox.resourceUserHead(item.getCreatorId()), new ImageLoadingListener() {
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
            tv_username.setText(item.getCreatorName());
            tv_schoolName.setText(item.getSchoolName());

            // The topic row shows the read, like and reply counts, a day-based time and the topic
            // text, plus the strip of likers.
            if ("0".equals(item.getType())){
                helper.setText(R.id.tv_item_coco_watch,item.getReadNum());
                helper.setText(R.id.tv_item_forum_praise,item.getGoodNum());
                helper.setText(R.id.tv_item_coco_praise,item.getReplyNum());
                tv_createTime.setText(TimeUitl.getDaycoco(Long.valueOf(item.getCreateTime())));
                tv_content.setText(item.getTopicContent());
                tv_username.setText(item.getCreatorName());
                // The strip is exactly as wide as its avatars, e.g. 4 likers on a 1080 px screen
                // gives 4 * 180 = 720 px with 180 px columns.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        CocoForumDetailActivity.this.userGoods.size() * (headsWidth / 6), -2);
                gallery_flow_yesp.setColumnWidth(headsWidth/6);
                // Fixed columns with no stretching keep each avatar at a sixth of the screen
                // width, however many there are.
                gallery_flow_yesp.setStretchMode(GridView.NO_STRETCH);
                gallery_flow_yesp.setNumColumns(userGoods.size());
                gallery_flow_yesp.setLayoutParams(params);
                // Reads the activity's userGoods, which loadsuccedhead sets before the replies are
                // fetched.
                userImageAdpter=new UserImageAdpter(CocoForumDetailActivity.this,CocoForumDetailActivity.this.userGoods);
                gallery_flow_yesp.setAdapter(userImageAdpter);

            }else if ("1".equals(item.getType())){
                // Reply rows format their time with a separate day helper, then show the reply
                // text.
                tv_createTime.setText(TimeUitl.getDaychild(Long.valueOf(item.getCreateTime())));

                tv_content.setText(item.getReplyContent());
                // Tapping reply on a row aims the next send at that reply: addReplyReply with this
                // row's reply id.
                tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        repid=item.getRepId();
                        replytype="1";
                        // The comment box is made focusable and focused before the keyboard is
                        // asked for, so typing goes straight into it.
                        et_editcomment.setFocusable(true);
                        et_editcomment.setFocusableInTouchMode(true);
                        et_editcomment.requestFocus();
                        ABAppUtil.showSoftInput(CocoForumDetailActivity.this,et_editcomment);
                    }
                });
                final ItemListView item_listview=(ItemListView)helper.getView(R.id.item_listview);
                // Nested replies get their own adapter only when present; otherwise the list is
                // hidden so a recycled row does not show old children.
                if (item.getChildList().size()>0){
                    item_listview.setVisibility(View.VISIBLE);
                        itemadapter=new ItemCocoForumDetailAdapter(CocoForumDetailActivity.this,item.getChildList());
                        item_listview.setAdapter(itemadapter);

                    }else {
                    item_listview.setVisibility(View.GONE);
                }

            }
            String imgRes=item.getImageUrl();
            // Comma-separated image URLs, split the same way as for nested replies; null gives an
            // empty list and a hidden grid.
            strarray=imgRes==null?new String[0]:imgRes.split(",");
            //九宫格添加数据源
            List<String> lsimage = new ArrayList<String>();
            for (int i=0;i<strarray.length;i++){
                lsimage.add(strarray[i]);
            }
            if(imgRes==null||"".equals(imgRes)){
                forum_aimg.setVisibility(View.GONE);
            }else {
                forum_aimg.setVisibility(View.VISIBLE);
                // The row position is kept so a tap can read this row's complete image string from
                // cocodatas.
                gridAdapter = new GridAdapter(getmContext(), lsimage, R.layout.item_image,getPositon());
                forum_aimg.setAdapter(gridAdapter);
            }

        }
        //图片列表
        private class GridAdapter extends CommonAdapter<String> {

            private ArrayList<String> mdate = null;
            /**
             * A separate loader with the chat image options is built for each grid, unlike the
             * nested grid, which uses the shared avatar loader.
             */
            private LoaderImage load_image = null;
            private int mPosition;

            public GridAdapter(Context context, List<String> mDatas, int itemLayoutId, int position) {
                super(context, mDatas, itemLayoutId);
                mdate = (ArrayList<String>) mDatas;
                // Index of this row in the activity's forumDetails list.
                mPosition=position;
                load_image = new LoaderImage(CocoForumDetailAdapter.this.getmContext(), LoaderImage.chatImageOptions);
            }

            @Override
            public void convert(int position, com.fennorix.android.adapter.ViewHolder helper, String  item) {

            }
            /**
             * Same hand-made binding as the nested grid: reuses the tagged holder, sizes a square
             * cell, loads a thumbnail and opens the zoom screen on tap.
             */
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = View.inflate(context, R.layout.item_image, null);
                    viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_imageContent);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                GridView gv = (GridView) parent;
                int horizontalSpacing = (int) context.getResources().getDimension(R.dimen.DIMEN_8PX);
                int numColumns = gv.getNumColumns();
                // The cell width is taken from the grid's measured width minus spacing and
                // padding, shared evenly between its columns.
                int itemWidth = (gv.getWidth() - (numColumns - 1) * horizontalSpacing - gv.getPaddingLeft() - gv.getPaddingRight()) / numColumns;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                viewHolder.imageView.setLayoutParams(params);
                final String url = (String)getItem(position);
                load_image.load(viewHolder.imageView, ResBox.appServiceResource(url,false));
                // Reads the row's full image string again rather than mdate, so the zoom screen
                // gets every picture in server order.
                String str = cocodatas.get(mPosition).getImageUrl();
                final String[] items = str.split(",");
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ZoomImageActivity.class);
                        String[] urls = new String[items.length];
                        for (int i = 0; i < items.length; i++) {
                            // The zoom screen gets the large form of each picture, while the cell
                            // shows the small one.
                            urls[i] = ResBox.appServiceResource(items[i],true);
                        }
                        intent.putExtra("urls", urls);
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
                // The tag is set on every bind, so newly inflated cells also carry their holder
                // for later reuse.
                convertView.setTag(viewHolder);
                return convertView;
            }

            /**
             * Caches the image view of one grid cell.
             */
            class ViewHolder {
                ImageView imageView;

            }
        }

    }



}
