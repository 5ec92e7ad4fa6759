/*
 * Builds and sends a notice: a title, body text, target groups (teachers and/or students) and up
 * to six pictures shown in a grid. The grid's data list starts with an "add picture" tile. That
 * tile opens a picker, and tapping any picture opens an editor that can replace or delete it.
 * onActivityResult keeps the list consistent, dropping the tile once six pictures are present and
 * restoring it after a deletion. On submit, any pictures are uploaded first and the returned path
 * is attached to the message. sendmessage then posts the notice and finishes with RESULT_OK so the
 * calling screen can refresh.
 */
package com.fennorix.psdhmapp.busCoco.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ABAppUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MCommonAdapter;
import com.fennorix.psdhmapp.bus.adapter.ViewHolder;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.AddImageActivity;
import com.fennorix.psdhmapp.bus.photo.AddImageUtils;
import com.fennorix.psdhmapp.bus.photo.EditImageActivity;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.TagsGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class NewMessageActivity extends BanhaiActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{

    private CheckBox cb_teacher = null;
    private CheckBox cb_student = null;
    private EditText et_messagetitle = null;
    private EditText et_messagetext = null;
    private Button bt_submit = null;
    private TagsGridView gv_message= null;
    private ImageButton but_img_submit = null;
    private TextView tv_com_title = null;
    private ImageAdpter adapter = null;
    private LoaderImage loaderImage = null;
    private int currOnclickImage = 0;
    /**
     * Backing list for the grid: the tile sits at index 0 while fewer than six pictures exist, and
     * each picture entry has type 1 with a local file path.
     */
    private List<ImageInfo> datas = new ArrayList<>();
    /**
     * The tile is kept in this field so the same object can be put back at the front after a
     * picture is deleted.
     */
    private ImageInfo imageInfo;

    private static final int TO_CAMEIA = 1001;
    private static final int TO_PHOTO = 1002;
    /**
     * Item last tapped in the grid; it is the same object held in datas, so changing its url
     * updates the grid entry in place.
     */
    private ImageInfo tempImageInfo;
    /**
     * A single message object is reused and refilled on each submit.
     */
    SendMessage message = new SendMessage();
    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_message);
        initview();
    }

    private void initview() {
        cb_student = (CheckBox) findViewById(R.id.check_student);
        cb_teacher = (CheckBox) findViewById(R.id.check_teacher);
        et_messagetitle = (EditText) findViewById(R.id.et_messagetitle);
        et_messagetext = (EditText) findViewById(R.id.et_messagetext);
        bt_submit = (Button) findViewById(R.id.but_submit);
        bt_submit.setText("发送");
        gv_message = (TagsGridView) findViewById(R.id.gv_new_message);
        but_img_submit = (ImageButton) findViewById(R.id.but_img_submit);
        tv_com_title = (TextView) findViewById(R.id.tv_com_title);
        tv_com_title.setText("发通知");
        but_img_submit.setVisibility(View.GONE);
        bt_submit.setOnClickListener(this);

        loaderImage = new LoaderImage(getApplicationContext(),256,256);
        adapter = new ImageAdpter(this,datas);
        gv_message.setAdapter(adapter);
        gv_message.setOnItemClickListener(this);

        // "add picture" tile, always id 1
        imageInfo = new ImageInfo();
        imageInfo.setType(0);
        imageInfo.setResource(R.drawable.ic_add_picture);
        imageInfo.setId(1l);
        adapter.addData(imageInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but_submit:
                message.setTitle(et_messagetitle.getText().toString());
                message.setContent(et_messagetext.getText().toString());
                // The target flags are sent to the server as the strings "1" and "0".
                if (cb_student.isChecked()){
                    message.setIsSendStu("1");
                }else{
                    message.setIsSendStu("0");
                }
                if (cb_teacher.isChecked()){
                    message.setIsSendTea("1");
                }else{
                    message.setIsSendTea("0");
                }
                // Empty title or content is reported before the target check, so the target
                // warning appears only once both text fields are filled in.
                if (StringUtil.isEmpty(message.getTitle()) || StringUtil.isEmpty(message.getContent())) {
                    showToastMessage("请将信息填写完整");
                } else if (cb_student.isChecked() || cb_teacher.isChecked()) {
                    String[] image;
                    // The list has pictures beyond a lone tile; without the tile (six pictures)
                    // every entry is a picture.
                    if (datas.size()>1) {
                        // Example: the tile plus three pictures gives a size of 4, so the array
                        // gets three paths taken from indexes 1 to 3. Six pictures with no tile
                        // fill an array of six starting at index 0.
                        if (datas.get(0).getType() != 0) {
                            image = new String[datas.size()];
                            for (int i = 0; i < image.length; i++) {
                                ImageInfo imageInfo = datas.get(i);
                                image[i] = imageInfo.getUrl();
                            }
                        } else {
                            image = new String[datas.size() - 1];
                            for (int i = 0; i < image.length; i++) {
                                ImageInfo imageInfo = datas.get(i + 1);
                                image[i] = imageInfo.getUrl();
                            }
                        }
                        // All picture paths are uploaded in one call, and the server's single
                        // "path" value becomes the message url before the notice is posted.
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
                                    message.setUrl(response.getString("path"));
                                    sendmessage(message);
                                } else {
                                    showToastMessage("图片上传失败");
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                // If the upload fails at the HTTP level, the dialog is closed but
                                // the notice is not sent and no message is shown.
                                cancelLoadingDialog();
                            }
                        }, image);
                    }else {
                        // With only the tile in the list, the notice is posted at once and its url
                        // is whatever the message already holds.
                        sendmessage(message);
                    }
                    // The keyboard is hidden as soon as the request is dispatched, without waiting
                    // for the asynchronous response.
                    ABAppUtil.hideSoftInput(this);
                }else {
                    showToastMessage("请选择发送目标");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        ABAppUtil.hideSoftInput(this);
        final ImageInfo imageInfo = adapter.getItem(position);
        tempImageInfo = imageInfo;
        // The tile is recognised by its id of 1; any other item opens the editor with that
        // picture's path.
        if (imageInfo.getId() == 1l) {
            Intent intent = new Intent(this, AddImageActivity.class);
            // Example: the tile plus two pictures gives a size of 3, so the picker may return at
            // most 4 more, which caps the total at six pictures.
            intent.putExtra("count", 7 - datas.size());
            this.startActivityForResult(intent, TO_PHOTO);
        } else {
            currOnclickImage = position;
            Intent intent = new Intent(getApplicationContext(), EditImageActivity.class);
            intent.putExtra("url", imageInfo.getUrl());
            startActivityForResult(intent, TO_CAMEIA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        //多图片返回
        if (requestCode == TO_PHOTO && RESULT_OK ==resultCode && null != data) {
            // The picker returns the chosen file paths in the "images" string array.
            String[] images = data.getExtras().getStringArray("images");
            for (String path : images) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(1);
                imageInfo.setUrl(path);
                datas.add(imageInfo);
                // Reaching 7 entries means six pictures plus the tile. The tile at index 0 is
                // dropped, and any further returned paths are ignored because of the break.
                if (datas.size() == 7) {
                    datas.remove(0);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == TO_CAMEIA && tempImageInfo != null) {
            if (RESULT_OK == resultCode) {
                // The previous file is cleared before the edited path replaces it on the same list
                // entry.
                AddImageUtils.clearTempFile(tempImageInfo.getUrl());
                tempImageInfo.setUrl(data.getStringExtra("url"));
                adapter.notifyDataSetChanged();
            } else if (301 == resultCode) {
                // image deleted: bring back the "add picture" tile if it was removed
                if (datas.size() >= 6 && datas.get(0).getType()!= 0) {
                    // With six pictures and no tile, the tile is put back at index 0, so after the
                    // removal below the list holds the tile plus five pictures.
                    datas.add(0,imageInfo);
                }
                // The entry is removed by object, not by position, so inserting the tile first
                // does not shift which item is removed.
                datas.remove(tempImageInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the notice as form parameters to the ResBox.sendNotice() endpoint, with the current
     * user id from Token. On success it returns RESULT_OK and closes this screen.
     */
    public void sendmessage(SendMessage message){
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("isSendTea",message.getIsSendTea());
        params.put("isSendStu",message.getIsSendStu());
        params.put("title",message.getTitle());
        params.put("content",message.getContent());
        params.put("url",message.getUrl()!="" ? message.getUrl():"");
        BusinessClient.post(ResBox.sendNotice(),params,new FastHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("正在发送通知");
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                cancelLoadingDialog();
            }

            @Override
            public void onResponse(Response response) {
                // A failed response closes the dialog, shows an error and keeps the screen open,
                // so the user can send again.
                if (!response.isSucceed()) {
                    cancelLoadingDialog();
                    showToastMessage("消息发送失败,请检查网络");
                    return;
                }
                cancelLoadingDialog();
                showToastMessage("消息发送成功");
                // RESULT_OK makes CocoMessageActivity reload its notice list.
                NewMessageActivity.this.setResult(RESULT_OK);
                NewMessageActivity.this.finish();
            }
        });
    }

    /**
     * Draws each grid cell as a square image whose side is computed from the grid's current width.
     */
    private class ImageAdpter extends MCommonAdapter<ImageInfo>{
        RelativeLayout.LayoutParams params;
        public ImageAdpter(Context context,List<ImageInfo> datas) {
            super(context, datas,R.layout.item_image);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridView gv = (GridView) parent;
            int padding = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
            int column = gv.getNumColumns();
            // Width shared equally among the columns after gaps and side padding. For example, a
            // 660px grid with 3 columns, a 10px gap and 15px padding on each side gives (660 - 20
            // - 30) / 3 = 203px per cell.
            int width = (gv.getWidth() - (column - 1) * padding - gv.getPaddingLeft()
                    - gv.getPaddingRight())/column;
            // The params are stored in a field because convert reads them when it sizes the image
            // view.
            params = new RelativeLayout.LayoutParams(width,width);
            return super.getView(position, convertView, parent);
        }

        @Override
        public void convert(ViewHolder viewHelper, ImageInfo item) {
            viewHelper.getView(R.id.iv_imageContent).setLayoutParams(params);
            ImageView imageView = (ImageView)viewHelper.getView(R.id.iv_imageContent);
            if (item.getType() == 0) {
                imageView.setImageResource(item.getResource());
            } else if (item.getType() == 3) {
                loaderImage.loadWithtouCache(imageView, ResBox.appServiceResource(item.getKey(), true));
            }else if (item.getType() == 1) {
                loaderImage.loadWithtouCache(imageView, "file://"+item.getUrl());
            }
        }
    }
}
