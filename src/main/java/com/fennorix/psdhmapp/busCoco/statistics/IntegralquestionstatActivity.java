/*
 * Hosts two ranking fragments, the question ranking and the credits ranking, in the same ll_frame
 * container and switches between them. A popup list in class_menu picks which fragment is shown,
 * and quesofinte (1 or 2) records that choice. Two radio buttons pick the board type, kept in type
 * (1 or 2), which InteStarFragment renders as the day board and the total board. Both fragments
 * are added once in initview. Every later switch hides both, shows the chosen one and calls its
 * presenter(type) so it reloads with the current board type.
 */
package com.fennorix.psdhmapp.busCoco.statistics;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.statistics.integralstar.InteStarFragment;
import com.fennorix.psdhmapp.busCoco.statistics.questionstar.QuetStarFragment;
import com.fennorix.psdhmapp.service.BanhaiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分答疑统计
 */

public class IntegralquestionstatActivity extends BanhaiActivity implements View.OnClickListener{
     private ImageButton but_img_submit;
     private RadioButton rb_day_notice;
     private RadioButton rb_all_notice;
     private RelativeLayout class_menu;
    private ListView class_list;
    private CommonAdapter<Star> adapter;
    /**
     * Selected fragment: 1 for quetStarFragment, 2 for inteStarFragment. onClick uses it to decide
     * which fragment to reload when the board type changes.
     */
    private int quesofinte=1;
    /**
     * Board type passed to presenter(type). It starts at 1, so tapping rb_day_notice does nothing
     * until rb_all_notice has set it to 2.
     */
    private int type=1;
    private List<Star> stars=new ArrayList<>();
    private QuetStarFragment quetStarFragment;
    private InteStarFragment inteStarFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_question_stat);
        initview();
    }

    private void initview() {
        but_img_submit = (ImageButton) findViewById(R.id.but_img_submit);
        but_img_submit.setOnClickListener(this);
        rb_day_notice = (RadioButton) findViewById(R.id.rb_day_notice);
        rb_day_notice.setOnClickListener(this);
        rb_all_notice = (RadioButton) findViewById(R.id.rb_all_notice);
        rb_all_notice.setOnClickListener(this);
        class_menu= (RelativeLayout) findViewById(R.id.class_menu);
        class_menu.setOnClickListener(this);
        class_list = (ListView) findViewById(R.id.class_list);
        // Menu entries in list order. Position 0 (答疑排行) maps to quetStarFragment and position 1
        // (积分排行) to inteStarFragment in ClassListAdapter, so reordering these breaks that mapping.
        Star star=new Star();
        star.setName("答疑排行");
        star.setIsshow(false);
        stars.add(star);
         star=new Star();
        star.setName("积分排行");
        star.setIsshow(false);
        stars.add(star);
        adapter=new ClassListAdapter(this,stars);
        class_list.setAdapter(adapter);
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        quetStarFragment=new QuetStarFragment();
         inteStarFragment=new InteStarFragment();
        // Both fragments are added to the same container in one transaction and neither is hidden
        // here. Hiding starts only when a menu entry is tapped.
        fragmentTransaction.add(R.id.ll_frame,inteStarFragment);
        fragmentTransaction.add(R.id.ll_frame,quetStarFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.but_img_submit:
                class_menu.setVisibility(View.VISIBLE);
                 break;
            case  R.id.rb_day_notice:
                // The guard skips a reload when the button for the current type is tapped again.
                // Otherwise only the fragment picked by quesofinte is asked to reload.
                if(type!=1) {
                    type = 1;
                    if(quesofinte==1){
                        quetStarFragment.presenter(type);
                    }else if(quesofinte==2) {
                        inteStarFragment.presenter(type);
                    }
                }
                 break;
            case  R.id.rb_all_notice:
                if(type!=2) {
                    type = 2;
                    if(quesofinte==1){
                        quetStarFragment.presenter(type);
                    }else if(quesofinte==2) {
                        inteStarFragment.presenter(type);
                    }
                }
                 break;
            // Tapping the menu overlay itself closes it, pairing with but_img_submit, which opens
            // it.
            case  R.id.class_menu:
                class_menu.setVisibility(View.GONE);
                break;
        }

    }
    /**
     * Row model for the menu list; isshow only picks the title colour in convert.
     */
    class Star {
        private  String name;
        private  boolean isshow;
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }

        public boolean isshow() {
            return isshow;
        }

        public void setIsshow(boolean isshow) {
            this.isshow = isshow;
        }


    }
    public class ClassListAdapter extends CommonAdapter<Star>
    {
        public ClassListAdapter(Context context, List<Star> datas)
        {
            super(context, datas, R.layout.item_class_list);
        }
        /**
         * Binds one menu row and gives it a click handler that captures this row's position and
         * item.
         */
        @Override
        public void convert(final int position, ViewHolder helper, final Star item) {
            final TextView textView = helper.getView(R.id.tv_title);
            textView.setText(item.getName());
            if (item.isshow) {
                textView.setTextColor(getResources().getColor(R.color.theme_main_blue));
            } else {
                textView.setTextColor(getResources().getColor(R.color.gray));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Hiding both fragments first means only the chosen one is visible after the
                    // commit, whichever was shown before.
                    clean(transaction);
                    class_menu.setVisibility(View.GONE);
                    item.setIsshow(true);
                    // quesofinte is updated alongside the show, so later radio taps reload the
                    // fragment that is now visible.
                    if(position==0){
                         transaction.show(quetStarFragment);
                        quetStarFragment.presenter(type);
                        quesofinte=1;
                    }else if(position==1){
                        quesofinte=2;
                        transaction.show(inteStarFragment);
                        inteStarFragment.presenter(type);
                    }
                    transaction.commit();
                }
            });
        }
    }
    /**
     * Adds hide operations for both fragments to the caller's transaction; the caller commits it.
     */
    private void clean(FragmentTransaction transaction) {
        transaction.hide(quetStarFragment);
        transaction.hide(inteStarFragment);
    }
}
