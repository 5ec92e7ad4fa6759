/*
 * Shows one notice passed in by the list screen: its title, sent time and content, plus a grid of
 * its images when it has any. The image field holds comma-separated resource paths. Each path is
 * resolved through ResBox both for the grid thumbnails and for the zoom screen opened when a cell
 * is tapped. The grid adapter sizes every cell as a square taking an equal share of the grid's
 * width.
 */
package com.fennorix.psdhmapp.busCoco.message.informdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.LoaderImage;
import com.fennorix.psdhmapp.bus.photo.ZoomImageActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.service.BanhaiActivity;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.TagsGridView;

import java.util.ArrayList;
import java.util.List;

public class informDetailActivity extends BanhaiActivity {

    private TextView tv_title;
    private TextView tv_com_title;
    private TextView tv_deadlineTime;
    private TextView tv_detail_content;
    private ChatMessage chatMessage = new ChatMessage();
    private TagsGridView gridView;
    private GridAdapter gridAdapter;
    private String imgRes = "";
     private LoaderImage loaderImage= null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_detail);
        initview();
    }

    private void initview() {
        // The message arrives as a Serializable extra under the key used by the list screen's row
        // click.
        chatMessage = (ChatMessage) getIntent().getSerializableExtra("chatMessage");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_com_title = (TextView) findViewById(R.id.tv_com_title);
        tv_deadlineTime = (TextView) findViewById(R.id.tv_deadlineTime);
        tv_detail_content = (TextView) findViewById(R.id.tv_detail_content);
        gridView = (TagsGridView) findViewById(R.id.gv_img_message);
        loaderImage = new LoaderImage(this.getApplication());
        tv_com_title.setText("通知详情");
        tv_title.setText(chatMessage.getTitle());
        tv_deadlineTime.setText(Util.formatDateTime(chatMessage.getTime()));
        tv_detail_content.setText(chatMessage.getContent());
        Log.d("aaaa","----------------" + chatMessage.getcUrl());
        imgRes = chatMessage.getcUrl();
        // A null image field gives an empty array; otherwise the value is split at commas, so
        // "a.jpg,b.jpg" gives two entries.
        final String[] strarray = imgRes == null ? new String[0] : imgRes.split(",");
        List<String> lsimage = new ArrayList<>();
        for(int i = 0 ; i < strarray.length ; i++){
            lsimage.add(strarray[i]);
        }
        if(imgRes!=null&&!"".equals(imgRes)){
            gridView.setVisibility(View.VISIBLE);
            //图片列表
            gridAdapter = new GridAdapter(getApplicationContext(),lsimage,R.layout.item_image);
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(informDetailActivity.this, ZoomImageActivity.class);
                    // All image paths are resolved into full URLs when the tap happens and passed
                    // together with the tapped position as index.
                    String[] urls = new String[strarray.length];
                    for (int i = 0; i < strarray.length; i++) {
                        urls[i] = ResBox.appServiceResource(strarray[i], false);
                    }
                    intent.putExtra("urls", urls);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });
        }else {
            gridView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建一个适配器
     */
    private class GridAdapter extends CommonAdapter<String> {

        /**
         * Shared by getView and convert: getView rebuilds it for each cell, and convert applies it
         * to that cell's image.
         */
        RelativeLayout.LayoutParams params;

        public GridAdapter(Context context, List<String> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridView gv = (GridView) parent;
            // getDimension returns a float, and the cast drops the fraction.
            int horizontalSpacing = (int) informDetailActivity.this.getResources().getDimension(R.dimen.DIMEN_10PX);
            int numColumns = gv.getNumColumns();
            // The width left after the gaps between columns and the side padding is divided
            // evenly. For example, width 720, 3 columns, spacing 10 and padding 20 on each side
            // give (720 - 20 - 20 - 20) / 3 = 220.
            int itemWidth = (gv.getWidth() - (numColumns - 1) * horizontalSpacing - gv.getPaddingLeft() - gv.getPaddingRight()) / numColumns;
            // Height equals width, so each cell is square.
            params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            return super.getView(position, convertView, parent);
        }

        @Override
        public void convert(int position, ViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_imageContent);
            imageView.setLayoutParams(params);
           // Each item is a resource path resolved to a full URL in the same way as the zoom
           // screen's URLs.
           loaderImage.load((ImageView) helper.getView(R.id.iv_imageContent), ResBox.appServiceResource(item, false));
        }

    }

}
