/*
 * Screen for writing a class notice: the user enters a title and content, attaches images from the
 * camera or gallery, and submits. The grid starts with only an add-picture placeholder. Each
 * upload goes through ChatAddNoticePresenter, which calls addImage with the server key, and
 * getImageKeys later joins those keys for the submit request. ChatAddHomeworkPresenter is used
 * here only to fetch the class list when the launching intent names no class, and the chosen class
 * is stored in classId and className for submit. The isCanEasily flag blocks repeated submits
 * until the presenter turns it back on.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.busFront.ImageDetailsActivity;
import com.fennorix.psdhmapp.entity.FunctionItem;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.util.HomeWorkView;
import com.fennorix.psdhmapp.view.ListViewDialogFragment;
import com.fennorix.psdhmapp.view.TagsGridView;

import java.io.File;
import java.util.List;

public class ChatAddNoticeActivity extends BanhaiActivity implements AdapterView.OnItemClickListener, View.OnClickListener ,AddInfoView, HomeWorkView{

    private TagsGridView imageGridView = null;
    private View selectPicSourcePanel = null;
    private ProgressBar progressBar = null;
    private EditText et_title = null;
    private EditText et_content = null;

    /**
     * Holds the placeholder added in initView and each image passed to addImage. Grid positions
     * index this adapter, which both onItemClick and the removal in onActivityResult rely on.
     */
    private CommonAdapter<ImageInfo> adapter = null;

    private LoaderImage loaderImage = null;
    private ChatAddNoticePresenter presenter = null;
    private ChatAddHomeworkPresenter classpresenter = null;

    /**
     * File the camera is told to write to. It is set just before the camera starts and read when
     * the result returns, and every capture reuses the same TMP.jpg name.
     */
    private String capturePath = null;
    /**
     * Request codes that onActivityResult matches to tell the camera, gallery and image-detail
     * results apart.
     */
    private final static int TO_CAMEIA = 1001;
    private final static int TO_PHOTO = 1002;
    private final static int TO_OPENIMAGE = 1003;

    /**
     * Grid position of the image last opened for viewing, so that a delete result from the detail
     * screen removes that entry.
     */
    private int currOnclickImage = 0;

    private String className = null;
    private String classId = null;

    /**
     * Submit guard: cleared when a submit starts and set back by the presenter through setIsOk.
     */
    private boolean isCanEasily = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_addnotice);

        this.classId = getIntent().getStringExtra("KEY_CLASS_ID");
        this.className = getIntent().getStringExtra("KEY_CLASS_NAME");

        // Both presenters get the application context and this activity as their view, since it
        // implements both view interfaces.
        classpresenter = new ChatAddHomeworkPresenter(getApplicationContext(),this);
        // The class list is fetched only when the intent lacks an id or a name; the dialog then
        // sets both classId and className.
        if (Util.isEmpty(classId) || Util.isEmpty(className)) {
            classpresenter.locaUserClassList();
        }
        presenter = new ChatAddNoticePresenter(getApplicationContext(),this);
        // Thumbnail loader for the grid, sized 256 by 256 with the chat image options.
        loaderImage = new LoaderImage(getApplicationContext(),256,256,LoaderImage.chatImageOptions);
        initView();
    }

    private void initView() {
        imageGridView = (TagsGridView)findViewById(R.id.gv_notice_image);
        selectPicSourcePanel = findViewById(R.id.selectPicSourcePanel);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        setOnClickListener(R.id.selectPicSourcePanel,this);
        setOnClickListener(R.id.but_addcamera,this);
        setOnClickListener(R.id.but_addpic,this);
        setOnClickListener(R.id.but_cancel,this);
        setOnClickListener(R.id.but_submit,this);

        adapter = new ImageGridViewAdapter();
        imageGridView.setAdapter(adapter);
        imageGridView.setOnItemClickListener(this);

        // The placeholder is marked two ways. Its type 0 makes getImageKeys skip it and lets the
        // adapter draw it from a drawable, and its id 1 makes onItemClick open the source picker
        // instead of the detail screen.
        final ImageInfo defaultImage = new ImageInfo();
        defaultImage.setType(0);
        defaultImage.setResource(R.drawable.ic_add_picture);
        defaultImage.setId(1);
        adapter.addData(defaultImage);//添加添加图片的占位符
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ImageInfo imageInfo = adapter.getItem(position);
        if (imageInfo.getId() == 1) {
            selectPicSourcePanel.setVisibility(View.VISIBLE);
        } else {
            // The position is saved first because the result arrives later. The detail screen
            // opens in edit mode with the key's resource path built with false, whereas the grid
            // thumbnails use true.
            currOnclickImage = position;
            Intent it = new Intent(getApplicationContext(),ImageDetailsActivity.class);
            it.putExtra("IS_EDIT",true);
            it.putExtra("image_path", ResBox.appServiceResource(imageInfo.getKey(), false));
            startActivityForResult(it,TO_OPENIMAGE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.selectPicSourcePanel:
                // Tapping the panel itself hides it, just as Cancel does.
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.but_addcamera://照一张
                selectPicSourcePanel.setVisibility(View.GONE);
                // EXTRA_OUTPUT makes the camera write straight to capturePath, so the returned
                // intent is not read for this request.
                capturePath = ABFileUtil.getAppTmpPath()+"/TMP.jpg";
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
                getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(getImageByCamera, TO_CAMEIA);
                break;
            case R.id.but_addpic://选择一张
                selectPicSourcePanel.setVisibility(View.GONE);
                // ACTION_PICK with an image type lets the user choose from the gallery; the chosen
                // Uri comes back in the result intent.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");// 相片类型
                startActivityForResult(intent, TO_PHOTO);
                break;
            case R.id.but_cancel:
                selectPicSourcePanel.setVisibility(View.GONE);
                break;
            case R.id.but_submit:
                // The flag is cleared before the presenter is called, so a quick second tap is
                // ignored. The notice presenter sets it back on a validation failure and on every
                // response.
                if (isCanEasily) {
                    isCanEasily = false;
                    presenter.submit(classId,className);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branch uploads the saved path. The gallery branch requires data to be
        // non-null because it reads the Uri from it. A result code of 301 from the detail screen
        // removes the image opened there.
        if(requestCode == TO_CAMEIA && resultCode == RESULT_OK){
            presenter.sendImageFromUri(capturePath);
        }else if(requestCode == TO_PHOTO && resultCode == RESULT_OK && data != null){
            Uri uri = data.getData();
            presenter.sendImageFromUri(uri);
            return;
        }else if(requestCode == TO_OPENIMAGE && resultCode == 301){
            adapter.removeData(currOnclickImage);
        }

    }

    @Override
    public void onProgress(int current, int total) {
        if(current >= total){
            progressBar.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }
        // Float division gives the percentage, so 512 of 2048 gives 25. When current reaches or
        // passes total the bar is hidden, which the presenters use with 100 of 100 after a
        // failure.
        progressBar.setProgress((int)(current/(float)total * 100));
    }

    @Override
    public void addImage(ImageInfo key) {
        adapter.addData(key);
    }

    @Override
    public String getImageKeys() {
        // Joins the keys of every non-placeholder entry with commas, in adapter order, so keys a
        // and b give "a,b". With only the placeholder it returns an empty string.
        String imageKey = "";
        if (adapter != null && adapter.getCount() >= 1) {
            for (ImageInfo imageInfo : adapter.getData()) {
                if (imageInfo.getType() != 0) {
                    if (Util.isEmpty(imageKey)) {
                        imageKey = imageInfo.getKey();
                    }else {
                        imageKey += "," + imageInfo.getKey();
                    }
                }
            }
        }
        return imageKey;
    }

    @Override
    public String getInfoTitle() {
        return et_title.getText().toString();
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public void submitOver() {
        // Returns result code 300 to the launching screen before closing. The presenters call this
        // only after a successful response.
        setResult(300);
        finish();
    }

    @Override
    public void setIsOk(boolean bo) {
        this.isCanEasily = bo;
    }

    @Override
    public void showClassSelectList(final List<FunctionItem> datas) {
        // The dialog lists the class titles, and tapping one stores its dataId and title as the
        // class to submit to. It is shown with isCancelable(false).
        ListViewDialogFragment dialogFragment = ListViewDialogFragment.getInstance("请选择班级",new CommonAdapter<FunctionItem>(getApplicationContext(),datas,R.layout.item_common_one) {
            @Override
            public void convert(int position, ViewHolder helper, FunctionItem item) {
                helper.setText(R.id.tv_title,item.getTitle());
            }
        }, new ListViewDialogFragment.onItemClickListener() {
            @Override
            public void itemClick(int position) {
                FunctionItem item = datas.get(position);
                classId = item.getDataId();
                className = item.getTitle();
            }
        });
        dialogFragment.isCancelable(false);
        dialogFragment.show(getFragmentManager(),"");
    }


    /**
     * Starts with no data and draws entries by type: type 0 from its drawable resource, and type 2
     * by loading the key's resource path built with true.
     */
    private class ImageGridViewAdapter extends CommonAdapter<ImageInfo>{
        private ImageGridViewAdapter(){
            super(getApplicationContext(),null,R.layout.item_image);
        }

        @Override
        public void convert(int position, ViewHolder helper, ImageInfo item) {
            if(item.getType() == 0){
                ImageView imageView = (ImageView) helper.getView(R.id.iv_imageContent);
                imageView.setImageResource(item.getResource());
            }else if(item.getType() == 2){
                ImageView imageView = (ImageView) helper.getView(R.id.iv_imageContent);

                loaderImage.load(imageView, ResBox.appServiceResource(item.getKey(), true));
            }
        }
    }
}
