/*
 * Adds the GridView for a position to the pager when that page is needed and removes it when the
 * pager drops the page.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the expression panel, one prepared GridView per page.
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    private List<GridView> grids;

    public ExpressionPagerAdapter(List<GridView> grids) {
        this.grids = grids;
    }

    @Override
    public int getCount() {
        return grids.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = grids.get(position);
        // The same GridView instance is added each time, which works because destroyItem takes it
        // out of the container first; a view with a parent cannot be added again.
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
