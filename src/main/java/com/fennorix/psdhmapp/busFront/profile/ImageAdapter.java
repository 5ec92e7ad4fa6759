/*
 * Puts each zoomable image view into the pager at full size when its page is needed and takes it
 * out when the page is dropped. Because getItemPosition always answers POSITION_NONE,
 * notifyDataSetChanged makes the pager destroy and rebuild every page, even for views that did not
 * change.
 */
package com.fennorix.psdhmapp.busFront.profile;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.psdhmapp.view.MZoomImageView;

import java.util.List;

/**
 * Pages of zoomable images from a list the caller keeps. A view replaced in the list shows after
 * notifyDataSetChanged, because every page is rebuilt then.
 */
public class ImageAdapter extends PagerAdapter {
    private List<MZoomImageView> views;

    public ImageAdapter(Context context, List<MZoomImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MZoomImageView view = views.get(position);
        // MATCH_PARENT both ways so each image fills its page.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view must come out, since the list keeps it and it is added again when the page
        // returns.
        container.removeView((View) object);
    }
}
