/*
 * Shows a student's evaluation text. The id passed in the content extra goes to
 * PersonalValuationPresenter, which calls showmessage with the result.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.os.Bundle;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.service.BanhaiActivity;

/**
 * 个人评语页面
 */
public class PersonalValuationActivity extends BanhaiActivity implements PersonalValustionView {

    private String exmaId;
    private TextView tvValuationContent;
    private PersonalValuationPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_valuation);
        exmaId=getIntent().getStringExtra("content");
        initView();
    }

    private void initView() {
        tvValuationContent= (TextView) findViewById(R.id.tv_content);
        presenter = new PersonalValuationPresenter(this);
        // With a null or empty id no request is made, and the text view keeps its layout default.
        if(exmaId!=null && !"".equals(exmaId)){
            presenter.loadExamDetail(exmaId);
        }
    }

    @Override
    public void showmessage(String message) {
        tvValuationContent.setText(message);
    }

}
