/*
 * Shows the contact book as three swipeable fragment pages, kept in step with three radio buttons.
 * Checking a button moves the ViewPager to its page. Selecting a page checks the matching button
 * and posts an EduEvent on the default EventBus. The activity also receives bus events from
 * registration in onCreate until unregistration in onDestroy.
 */
package com.fennorix.psdhmapp.busCoco.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.helper.EduEvent;
import com.fennorix.psdhmapp.busCoco.TabBarActivity;
import com.fennorix.psdhmapp.fragment.ClassListFragment;
import com.fennorix.psdhmapp.fragment.PrincipalSteadyFragment;
import com.fennorix.psdhmapp.fragment.TeachListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Coco通讯录
 */
public class CocoContactActivity extends TabBarActivity {
    private ViewPager viewPager = null;
    private List<Fragment> fragments = null;
    private RadioButton radio_tec = null, radio_class = null, radio_steady = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coco_contact);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The order of this list fixes the page indexes: 0, 1 and 2 must match the radio buttons
        // handled in onCheckedChanged and onPageSelected.
        fragments = new ArrayList<Fragment>();
        fragments.add(new TeachListFragment());
        fragments.add(new ClassListFragment());
        fragments.add(new PrincipalSteadyFragment());
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        viewPager.setAdapter(new ContactAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

        radio_tec = (RadioButton) findViewById(R.id.radio_tec);
        radio_class = (RadioButton) findViewById(R.id.radio_class);
        radio_steady = (RadioButton) findViewById(R.id.radio_steady);
        radio_tec.setOnCheckedChangeListener(onCheckedChangeListener);
        radio_class.setOnCheckedChangeListener(onCheckedChangeListener);
        radio_steady.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    /**
     * This field is initialised when the activity object is constructed, before onCreate, so it is
     * already set when initView attaches it. Unchecked events are ignored, so only the button that
     * becomes checked moves the pager.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.radio_tec:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.radio_class:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.radio_steady:
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        }
    };

    /**
     * EventBus delivers posted EduEvents here on the main thread. Only type 12008 is handled, so
     * the 12006 and 12007 events this class posts have no effect here.
     */
    public void onEventMainThread(EduEvent eduEvent) {
        if (eduEvent.getType() == 12008) {
            Util.toastMessage(this, "去群聊");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate; without it the bus would keep a reference to
        // the destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
    }

    private class ContactAdapter extends FragmentPagerAdapter {
        public ContactAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built once in initView instead of creating new ones on each
            // call.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Swiping checks the matching radio button, which fires onCheckedChanged and asks for
            // the page that is already current. Pages 1 and 2 post the same event type, 12006,
            // while page 0 posts 12007.
            switch (position) {
                case 0:
                    EventBus.getDefault().post(new EduEvent(12007));
                    radio_tec.setChecked(true);
                    break;
                case 1:
                    EventBus.getDefault().post(new EduEvent(12006));
                    radio_class.setChecked(true);
                    break;
                case 2:
                    EventBus.getDefault().post(new EduEvent(12006));
                    radio_steady.setChecked(true);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

}
