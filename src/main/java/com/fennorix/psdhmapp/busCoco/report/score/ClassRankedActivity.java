/*
 * Shows a ranked list of classes for one exam. initView reads the grade, exam id, type id and two
 * display texts from the launching Intent, fills both headers, then asks ExamScoreInfoPresenter
 * for class scores. The presenter hands the results back through fillData, which refills the
 * adapter. The rank shown is the row position plus one, so rows are ranked in the order the list
 * arrives.
 */
package com.fennorix.psdhmapp.busCoco.report.score;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.entity.ExamScoreInfo;
import com.fennorix.psdhmapp.presenter.ExamScoreInfoPresenter;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.util.List;

public class ClassRankedActivity  extends BanhaiActivity implements ISimpleListView<ExamScoreInfo> {

    /**
     * Starts with no data; it gets rows only when fillData passes on the presenter's result.
     */
    private RankedAdapter adapter = null;
    private ListView listView = null;

    private int type;
    private TextView viewtitle;
    private TextView tvtitle;
    private String title;
    private String text;
    private int gradeid;
    private String Examid;

    private ExamScoreInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rep_classranked);
        initView();
    }


    private void initView() {
        Intent in=  getIntent();
        text = in.getStringExtra("text");
        title = in.getStringExtra("TypeName");
        // Missing int extras fall back to 0 for gradeid and type.
        gradeid = in.getIntExtra("gradeid",0);
        Examid = in.getStringExtra("ExamId");
        type = in.getIntExtra("typeid",0);

        // The adapter is attached before the load request so fillData always has a list to fill.
        adapter = new RankedAdapter();
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);

        viewtitle =  (TextView) findViewById(R.id.titleView);
        tvtitle =  (TextView) findViewById(R.id.tv_title);
        viewtitle.setText(title+"成绩排名");
        tvtitle.setText(text);

        presenter = new ExamScoreInfoPresenter(this);
        Log.i("aaaa",gradeid+"===="+Examid+"===="+type);
        // The grade id is sent as text, so the default 0 becomes "0".
        presenter.loadExamScoreClass(String.valueOf(gradeid),Examid,type);
    }

    @Override
    public void fillData(List<ExamScoreInfo> datas) {
        adapter.setData(datas);
    }

    private class RankedAdapter extends CommonAdapter<ExamScoreInfo> {

        public RankedAdapter() {
            // Built with the application context and a null list; rows appear after the first
            // setData call.
            super(ClassRankedActivity.this.getApplicationContext(), null, R.layout.item_class_ranked);
        }

        @Override
        public void convert(int position, ViewHolder helper, ExamScoreInfo item) {
            helper.setText(R.id.tv_title,item.getClassName());
            // Rank comes from list position, e.g. the third row shows 3.
            helper.setText(R.id.tv_rank,""+(position+1));
            // The TypeName extra is reused here as the prefix of each score label.
            helper.setText(R.id.tv_score,title+"成绩:"+item.getScore());
        }
    }

}
