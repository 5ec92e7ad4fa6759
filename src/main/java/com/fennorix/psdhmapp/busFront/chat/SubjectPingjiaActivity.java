/*
 * Shows a title and an evaluation text passed in through the intent extras title and content. If
 * that text is empty or missing, a placeholder view is shown instead.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

public class SubjectPingjiaActivity extends BanhaiActivity {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_nothing;
    private String tvTitle = "";
    private String pinjiaContent = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_pingjia);
        tvTitle = getIntent().getStringExtra("title");
        pinjiaContent = getIntent().getStringExtra("content");
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_nothing = (TextView) findViewById(R.id.tv_nothing);
        tv_title = (TextView) findViewById(R.id.tv_commonTitle_steudentexam);
        tv_title.setText(tvTitle);
        // The empty-string check comes first, but "".equals(null) is false, so a null extra still
        // reaches the null test and shows tv_nothing.
        if ("".equals(pinjiaContent) || pinjiaContent == null) {
            tv_nothing.setVisibility(View.VISIBLE);
        } else {
            tv_content.setText(pinjiaContent);
        }
    }

}
