/*
 * Lets the user write a new forum topic or edit an existing one, chosen by the "type" extra, and
 * send it either as a draft or as a published topic. The picture grid is backed by datas. In it,
 * type 0 is the add tile, type 1 is a local file and type 3 is an image already on the server, and
 * the add tile sits at index 0 while there is room for more. Picking, shooting, editing and
 * deleting pictures all change datas and then refresh the adapter. On submit, local pictures are
 * uploaded first and the returned path goes to CreateTopicPresent. The presenter then answers
 * through the NewTopicView callbacks, which close the dialog and either report failure or finish
 * with RESULT_OK.
 */
package com.fennorix.psdhmapp.busCoco.cococircle.createtopic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MCommonAdapter;
import com.fennorix.psdhmapp.bus.adapter.ViewHolder;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.AddImageUtils;
import com.fennorix.psdhmapp.bus.photo.EditImageActivity;
import com.fennorix.psdhmapp.bus.photo.SelectImageActivity;
import com.fennorix.psdhmapp.busCoco.cococircle.forum.CocoForum;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.TagsGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CreateTopicActivity extends BanhaiActivity implements  NewTopicView, View.OnClickListener,AdapterView.OnItemClickListener {

    private EditText et_topic_title, et_messagetext;
    private TextView tv_com_title;
    private RelativeLayout selectPicSourcePanel;
    private Button but_submit, btn_publish;
    private TagsGridView gv_new_message;

    private MCommonAdapter<ImageInfo> imgadapter;
    private LoaderImage loaderImage = null;
    private ImageInfo tempImageInfo;

    /**
     * Shared by the grid adapter, the result handler and both submit methods, so any change here
     * must be followed by notifyDataSetChanged.
     */
    private List<ImageInfo> datas = new ArrayList<>();
    /**
     * Request code for the camera and also for the image editor launched from onItemClick.
     */
    private static final int TO_CAMEIA = 1001;

    /**
     * File the camera is told to write to; onActivityResult reads it back to add the shot.
     */
    private String capturePath = "";
    private static final int TO_PHOTO = 1002;
    private int currOnclickImage = 0;
    /**
     * ids keeps the path string from the last successful upload across submits, and stays empty
     * until one succeeds.
     */
    private String topic_title, ids = "", Typetopic = "", topic_content;
    /**
     * type "1" means editing cocoForum; any other value, including null, means a new topic,
     * because the checks call "1".equals(type).
     */
    private String topictype = "", type = "";
    private CreateTopicPresent present;
    private CocoForum cocoForum = new CocoForum();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_create_coco_topic);
        initview();
    }

    private void initview() {
        Typetopic = getIntent().getStringExtra("typetopic");
        type = getIntent().getStringExtra("type");
        topictype = getIntent().getStringExtra("topictype");
        // In edit mode this extra must be present, since its title, content, image list, draft
        // flag and id are read later without a null check.
        cocoForum = (CocoForum) getIntent().getSerializableExtra("cocoforum");

        et_topic_title = (EditText) findViewById(R.id.et_topic_title);
        et_messagetext = (EditText) findViewById(R.id.et_messagetext);
        tv_com_title = (TextView) findViewById(R.id.tv_com_title);

        btn_publish = (Button) findViewById(R.id.btn_publish);
        but_submit = (Button) findViewById(R.id.but_submit);

        but_submit.setText("存草稿");
        but_submit.setOnClickListener(this);
        btn_publish.setOnClickListener(this);

        gv_new_message = (TagsGridView) findViewById(R.id.gv_new_message);
        imgadapter = new ImageAdpter(this, datas);
        gv_new_message.setAdapter(imgadapter);
        gv_new_message.setOnItemClickListener(this);

        // The add tile is placed first, so saved server images loaded below follow it at indexes 1
        // and up.
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(0);
        imageInfo.setId(1L);
        datas.add(imageInfo);

        // In edit mode each saved image becomes a type 3 entry, so "a.jpg,b.jpg" gives two entries
        // after the add tile.
        if ("1".equals(type)) {
            et_topic_title.setText(cocoForum.getTitle());
            et_messagetext.setText(cocoForum.getTopicContent());
            tv_com_title.setText("修改帖子");
            btn_publish.setText("保存");
            // The saved image list is comma-separated; a topic with no images adds no entry.
            String[] url = "".equals(cocoForum.getImageUrl()) ? new String[0] : cocoForum.getImageUrl().split(",");

            for ( int i = 0 ; i < url.length; ++i ) {
                ImageInfo imageInfo1 = new ImageInfo();
                imageInfo1.setUrl(url[i]);
                imageInfo1.setType(3);
                datas.add(imageInfo1);
            }

        } else {
            tv_com_title.setText("发布帖子");
            btn_publish.setText("发布");
        }
        imgadapter.notifyDataSetChanged();

        selectPicSourcePanel = (RelativeLayout) findViewById(R.id.selectPicSourcePanel);
        selectPicSourcePanel.setOnClickListener(this);
        this.setOnClickListener(R.id.but_addcamera, this);
        setOnClickListener(R.id.but_addpic, this);
        setOnClickListener(R.id.but_cancel, this);
        loaderImage = new LoaderImage(this.getApplicationContext(), 256, 256, LoaderImage.chatImageOptions);
        // The activity is passed as both context and view, so request outcomes come back to the
        // four callbacks below.
        present = new CreateTopicPresent(CreateTopicActivity.this,this);

    }

    /**
     * Publish failed: both buttons are enabled again so the user can retry.
     */
    @Override
    public void submitfila() {
        but_submit.setEnabled(true);
        btn_publish.setEnabled(true);
        cancelLoadingDialog();
        showToastMessage("发布失败，请稍后重试");
    }

    /**
     * Publish succeeded: the caller receives RESULT_OK and this screen closes.
     */
    @Override
    public void submitsucceed() {
        but_submit.setEnabled(true);
        btn_publish.setEnabled(true);
        cancelLoadingDialog();
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Edit failed: buttons are re-enabled and the dialog closes so the user can retry.
     */
    @Override
    public void updatefail() {
        but_submit.setEnabled(true);
        btn_publish.setEnabled(true);
        cancelLoadingDialog();
        showToastMessage("修改失败，请稍后重试");
    }

    /**
     * Edit succeeded: the buttons are left disabled because the screen closes right away.
     */
    @Override
    public void updatesucced() {
        cancelLoadingDialog();
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectPicSourcePanel: //点击添加图片内部
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.but_addcamera: //拍照添加
                selectPicSourcePanel.setVisibility(View.GONE);
                // The camera writes to a fresh temp path given as EXTRA_OUTPUT, and the result
                // handler checks that file rather than the returned Intent.
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                capturePath = AddImageUtils.getTempImagePath();
                File file = new File(capturePath);

                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(getImageByCamera, TO_CAMEIA);
                break;
            case R.id.but_addpic:  //本地添加
                Intent intent = new Intent(this, SelectImageActivity.class);
                // The count includes the add tile, so with two pictures it is 3 and the picker may
                // return at most 7 - 3 = 4 more, making six.
                intent.putExtra("count", 7 - imgadapter.getCount());
                startActivityForResult(intent, TO_PHOTO);
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.but_cancel:  //取消
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.but_submit:  //草稿
                // The button is disabled to block double submission. Every failure path has to
                // re-enable it.
                but_submit.setEnabled(false);
                if ("1".equals(type)) {
                    // An already published topic (isDraft "0") cannot be saved as a draft, so the
                    // button is only re-enabled.
                    if ("0".equals(cocoForum.getIsDraft())) {
                        showToastMessage("已发布的不能修改为草稿");
                        but_submit.setEnabled(true);
                    } else {
                        upsaveorpubfinsh("1");
                    }
                } else {
                    saveorpubfinsh("1");
                }
                break;
            case R.id.btn_publish:  //发布
                // Publishing passes isDraft "0"; the draft button passes "1" to the same methods.
                btn_publish.setEnabled(false);
                if ("1".equals(type)) {
                    upsaveorpubfinsh("0");
                } else {
                    saveorpubfinsh("0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * New-topic submit first checks that title and content are filled. It then uploads every
     * picture in the grid and publishes with the returned path, or publishes straight away with
     * the current ids if there are no pictures.
     */
    private void saveorpubfinsh(String isDraft) {
        topic_title = et_topic_title.getText().toString();
        topic_content = et_messagetext.getText().toString();
        if (Util.isEmpty(topic_title) || Util.isEmpty(topic_content)) {
            showToastMessage("请将信息填写完整");
            btn_publish.setEnabled(true);
            but_submit.setEnabled(true);
        } else {
            // More than one entry means at least one picture, since a lone entry is the add tile.
            if (datas.size() > 1) {
                final String[] images;
                // No placeholder at index 0 means it was removed (six real images), so every entry
                // is an image. Otherwise index 0 is the placeholder and is skipped.
                if (datas.get(0).getType() != 0) {
                    images = new String[datas.size()];
                    for (int i = 0; i < images.length; i++) {
                        ImageInfo image = datas.get(i);
                        images[i] = image.getUrl();
                    }
                } else {
                    images = new String[datas.size() - 1];
                    for (int i = 0; i < images.length; i++) {
                        ImageInfo image = datas.get(i + 1);
                        images[i] = image.getUrl();
                    }
                }
                // onStart opens the upload dialog, and every outcome closes it before going on, so
                // only one dialog is up at a time.
                AddImageUtils.uploadpsd(new FastHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog("正在上传图片");
                    }

                    @Override
                    public void onResponse(Response response) {
                        cancelLoadingDialog();
                        if (response.isSucceed()) {
                            // The server's "path" value is passed unchanged to the presenter as
                            // imageUrl.
                            ids = response.getString("path");
                            showLoadingDialog("正在发布帖子");
                            present.publishTopic(topictype, topic_title, topic_content, isDraft, ids);

                        } else {
                            showToastMessage("上传图片失败");
                            but_submit.setEnabled(true);
                            btn_publish.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        cancelLoadingDialog();
                        showToastMessage("上传图片失败");
                        but_submit.setEnabled(true);
                        btn_publish.setEnabled(true);
                    }
                }, images);
            } else {
                showLoadingDialog("正在发布帖子");
                present.publishTopic(topictype, topic_title, topic_content, isDraft, ids);
            }
            // The keyboard is hidden as soon as the request starts, before any response arrives.
            ABAppUtil.hideSoftInput(this);
        }
    }

    /**
     * Edit submit works like saveorpubfinsh, but only newly added local pictures are uploaded. The
     * kept server images are sent with them to modifyTopic as one comma-separated list.
     */
    private void upsaveorpubfinsh(String isDraft) {
        topic_title = et_topic_title.getText().toString();
        topic_content = et_messagetext.getText().toString();
        if (Util.isEmpty(topic_title) || Util.isEmpty(topic_content)) {
            showToastMessage("请将信息填写完整");
            btn_publish.setEnabled(true);
            but_submit.setEnabled(true);
        } else {
            if (datas.size() > 1) {
                final String[] images;
                // Only type 1 entries are local files to upload. Type 3 entries are already on the
                // server and are joined into the saved list instead.
                List<String> localPaths = new ArrayList<>();
                final StringBuilder kept = new StringBuilder();
                for (ImageInfo image : datas) {
                    if (image.getType() == 1) {
                        localPaths.add(image.getUrl());
                    } else if (image.getType() == 3) {
                        kept.append(image.getUrl()).append(",");
                    }
                }
                images = localPaths.toArray(new String[localPaths.size()]);
                // With no new local files the kept list is sent with its trailing comma removed,
                // so "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
                if (images.length == 0) {
                    showLoadingDialog("正在加载");
                    present.modifyTopic(cocoForum.getTopicId(), topic_title, topic_content, isDraft, kept.substring(0, kept.length() - 1));
                    ABAppUtil.hideSoftInput(this);
                    return;
                }
                AddImageUtils.uploadpsd(new FastHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog("正在上传图片");
                    }

                    @Override
                    public void onResponse(Response response) {
                        cancelLoadingDialog();
                        if (response.isSucceed()) {
                            ids = response.getString("path");
                            showLoadingDialog("正在加载");
                            // kept already ends in a comma, so appending the upload path keeps the
                            // separator: "a.jpg," plus the path.
                            String urls = kept + ids;
                            present.modifyTopic(cocoForum.getTopicId(), topic_title, topic_content, isDraft, urls);
                        } else {
                            showToastMessage("上传图片失败");
                            but_submit.setEnabled(true);
                            btn_publish.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        cancelLoadingDialog();
                        showToastMessage("上传图片失败");
                        but_submit.setEnabled(true);
                        btn_publish.setEnabled(true);
                    }
                }, images);
            } else {
                showLoadingDialog("正在加载");
                present.modifyTopic(cocoForum.getTopicId(), topic_title, topic_content, isDraft, ids);
            }
            ABAppUtil.hideSoftInput(this);
        }
    }

    /**
     * Tapping the add tile opens the source panel. Tapping a picture opens it in EditImageActivity
     * and remembers it in tempImageInfo and currOnclickImage.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ImageInfo imageInfo = imgadapter.getItem(position);
        if (imageInfo.getType() == 0) {
            selectPicSourcePanel.setVisibility(View.VISIBLE);
            ABAppUtil.hideSoftInput(this);
        } else {
            ABAppUtil.hideSoftInput(this);
            tempImageInfo = imageInfo;
            currOnclickImage = position;
            Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
            intent.putExtra("url", imageInfo.getUrl());
            // This reuses the camera request code, so onActivityResult tells the two apart by
            // tempImageInfo, which is set only until the editor's result comes back.
            startActivityForResult(intent, TO_CAMEIA);
        }
    }

    /**
     * Three cases are handled: a picker result, an editor result (code 1001 with tempImageInfo
     * set) and a camera result (code 1001 otherwise).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TO_PHOTO && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            String[] images = bundle.getStringArray("images");
            // Each picked path becomes a type 1 entry. When the list reaches seven, index 0 is
            // dropped and the remaining picks are not added.
            for (String path : images) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setUrl(path);
                datas.add(imageInfo);
                if (datas.size() == 7) {
                    datas.remove(0);
                    break;
                }
            }
            imgadapter.notifyDataSetChanged();
        } else if (requestCode == TO_CAMEIA && tempImageInfo != null) {
            if (RESULT_OK == resultCode) {
                // The old file is cleared, and the entry now points at the edited file as a local
                // type 1 entry, even if it was a server image before.
                AddImageUtils.clearTempFile(tempImageInfo.getUrl());
                tempImageInfo.setUrl(data.getStringExtra("url"));
                tempImageInfo.setType(1);
                imgadapter.notifyDataSetChanged();
            } else if (301 == resultCode) {
                datas.remove(tempImageInfo);
                // The add tile comes back only if a full grid had dropped it.
                if (datas.get(0).getType() != 0) {
                    addImage();
                }
                imgadapter.notifyDataSetChanged();
            }
            // The next result under 1001 is the camera's, unless a picture is tapped again.
            tempImageInfo = null;
        } else if (requestCode == TO_CAMEIA && resultCode == RESULT_OK) {
//        拍照添加
            File file = new File(capturePath);
            // The shot is added only if the camera actually wrote a file at capturePath.
            if (file.isFile()) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setUrl(capturePath);
                datas.add(imageInfo);
                // This applies the same limit as the picker: the seventh entry pushes out index 0.
                if (datas.size() == 7) {
                    datas.remove(0);
                }
                imgadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Back first closes the picture source panel if it is open, and only otherwise closes the
     * screen; either way the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectPicSourcePanel.getVisibility() == View.VISIBLE) {
                selectPicSourcePanel.setVisibility(View.GONE);
            } else {
                this.finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Puts a fresh add tile at index 0, built the same way as the one made in initview.
     */
    private void addImage() {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setType(0);
        imageInfo.setId(1L);
        datas.add(0, imageInfo);
    }

    /**
     * Draws each datas entry by its type and handles the delete button on picture tiles.
     */
    private class ImageAdpter extends MCommonAdapter<ImageInfo> {

        public ImageAdpter(Context context, List<ImageInfo> datas) {
            super(context, datas, R.layout.item_image);
        }

        RelativeLayout.LayoutParams params;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Tiles are square, sized to fill the grid width. For example, width 700, 3 columns,
            // spacing 10 and padding 20 on each side give (700 - 20 - 40) / 3 = 213.
            GridView gv = (GridView) parent;
            int horizontalSpacing = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
            int numColumns = gv.getNumColumns();
            int itemWidth = (gv.getWidth() - (numColumns - 1) * horizontalSpacing - gv.getPaddingLeft() - gv.getPaddingRight()) / numColumns;
            // params is rebuilt on every getView call before handing off to the base adapter, and
            // convert applies whatever params then holds.
            params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            return super.getView(position, convertView, parent);
        }

        @Override
        public void convert(ViewHolder viewHelper, final ImageInfo item) {
            viewHelper.getView(R.id.iv_imageContent).setLayoutParams(params);
            final ImageView img_circle_delete = (ImageView) viewHelper.getView(R.id.img_circle_delete);
            ImageView imageView = ((ImageView) viewHelper.getView(R.id.iv_imageContent));
            if (item.getType() == 3) {
                loaderImage.load(imageView, ResBox.appServiceResource(item.getUrl(), true));
                img_circle_delete.setVisibility(View.VISIBLE);
            } else if (item.getType() == 1) {
                loaderImage.load(imageView, "file://" + item.getUrl());
                img_circle_delete.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageResource(R.drawable.img_add);
                img_circle_delete.setVisibility(View.GONE);
            }
            // Deleting from a full grid (six pictures, no add tile) leaves five entries, so the
            // add tile goes back to index 0 and the count returns to six.
            img_circle_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgadapter.removeDatas(item);
                    if (datas.size() == 5) {
                        if (datas.get(0).getType() != 0) {
                            addImage();
                        }
                    }
                    imgadapter.notifyDataSetChanged();
                }
            });

        }
    }
}
