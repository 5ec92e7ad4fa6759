/*
 * Shows the notice screen: a one-page ViewPager holding a CocoInformFragment, two tab labels, and
 * an add button in the title bar. The add button starts NewMessageActivity for a result. When that
 * screen returns RESULT_OK, which it does only after the server has accepted a new notice, the
 * fragment is asked to reload through presenter(). Tapping either label turns both grey and then
 * turns the tapped one blue, so only one label is highlighted at a time.
 */
package com.fennorix.psdhmapp.busCoco.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.ViewPageFragmentAdapter;
import com.fennorix.psdhmapp.busCoco.message.inform.CocoInformFragment;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.util.ArrayList;
import java.util.List;

public class CocoMessageActivity extends BanhaiActivity implements View.OnClickListener{

    private ImageButton but_img_submit;
    private TextView tv_coco_inform,tv_coco_message;
    private CocoInformFragment informFragment = null;
    private ViewPager viewPage;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ViewPageFragmentAdapter vpAdapter;
    /**
     * Request code matched in onActivityResult, so that only results coming back from
     * NewMessageActivity trigger a refresh.
     */
    private final static int TO_NEWMSG = 2001;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_coco_message);
        initview();
    }

    private void initview() {
        setText(R.id.tv_com_title,"通知");
        but_img_submit = (ImageButton)findViewById(R.id.but_img_submit);
        but_img_submit.setVisibility(View.VISIBLE);
        but_img_submit.setBackground(getResources().getDrawable(R.drawable.ic_add));

        tv_coco_inform = (TextView) findViewById(R.id.tv_coco_inform);
        tv_coco_message = (TextView)findViewById(R.id.tv_coco_message);
        tv_coco_inform.setOnClickListener(this);
        tv_coco_message.setOnClickListener(this);
        viewPage = (ViewPager) findViewById(R.id.viewPage);
        informFragment = new CocoInformFragment();
        // This is the only fragment ever added, so the pager shows a single page whichever label
        // is selected.
        fragments.add(informFragment);
        vpAdapter  = new ViewPageFragmentAdapter(getSupportFragmentManager(),viewPage,fragments);
        viewPage.setAdapter(vpAdapter);
        but_img_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.but_img_submit:
                Intent intent = new Intent(this,NewMessageActivity.class);
                startActivityForResult(intent,TO_NEWMSG);
                break;
            case R.id.tv_coco_message:
                // Greying both labels first leaves exactly one label blue after the click.
                clean();
                tv_coco_message.setTextColor(getResources().getColor(R.color.theme_main_blue));
                break;
            case R.id.tv_coco_inform:
                clean();
                tv_coco_inform.setTextColor(getResources().getColor(R.color.theme_main_blue));
                break;
            default:break;
        }
    }

    private void clean(){
        tv_coco_message.setTextColor(getResources().getColor(R.color.gray));
        tv_coco_inform.setTextColor(getResources().getColor(R.color.gray));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of NewMessageActivity leaves the default cancelled result, so the list is
        // reloaded only after a successful send.
        if (requestCode== TO_NEWMSG && RESULT_OK ==resultCode){
            informFragment.presenter();
        }
    }
}
