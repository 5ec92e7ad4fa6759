/*
 * Extends a sticky-header list with pull-down refresh and load-more at the bottom. A header view
 * is measured and then hidden by a negative top padding equal to its height. Touch moves at the
 * top of the list shrink that padding and step through a three-state DisplayMode, and a release
 * past the threshold switches to Refreshing and calls the listener. Scroll callbacks record the
 * first visible item, which the touch code reads, and whether the bottom is reached; once
 * setHeadAndFoot enables the footer, reaching the bottom reveals a hidden footer and asks the
 * listener for more. The owner must call onRefreshFinish or hideNoMoreData to return the header or
 * footer to idle, because the loading flags block further triggers until then.
 */
package com.fennorix.psdhmapp.bus.example.exampleutil;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.view.customlistview.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyStickyHeadersListView extends StickyListHeadersListView implements AbsListView.OnScrollListener {
    
    /**
     * Set by setHeadAndFoot; Foot must be true before scrolling to the bottom can start a
     * load-more.
     */
    private boolean Foot,Head;
    private final String TAG="RefreshListView";
    private View headerView;
    /**
     * headerViewHeight is the header's measured natural height and is reused as the negative
     * padding that hides it; downY is the Y of the last ACTION_DOWN and is the origin for the drag
     * distance.
     */
    private int headerViewHeight,downY=0;
    /**
     * True when the last onScroll found the final item in the visible range of a list longer than
     * the screen.
     */
    private boolean isToBottom;
    /**
     * Pull_Down lasts while the drag is short of the threshold, Release_Reafresh once the header
     * is fully revealed, and Refreshing from release until onRefreshFinish resets to Pull_Down.
     */
    public enum DisplayMode{
        Pull_Down,Release_Reafresh,Refreshing;
    }
    private DisplayMode currentState = DisplayMode.Pull_Down;
    private TextView tvState,tvLastUpdateTime;
    private LinearLayout ll_nomore;
    private ImageView ivArrow;
    private ProgressBar mProgressBar;
    private Animation upAnimation,downAnimation;
    private View footerView;
    private LinearLayout moreing;
    /**
     * Copied from onScroll; the pull gesture acts only when this is 0, with the list at its top.
     */
    private int footerViewHeight,firstVisibleItemPosition;
    /**
     * Set while a load-more runs, and also by showNoMoreData, so onScrollStateChanged requests no
     * further page; cleared by onRefreshFinish or hideNoMoreData.
     */
    private boolean isLoadMoring =false;
    /**
     * True while the footer shows its no-more-data row; onRefreshFinish then resets both the
     * header and the footer.
     */
    private boolean nomoreDate =false;
    private OnRefreshListener mOnRefreshListener;

    public MyStickyHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The header is measured and hidden here, before any touch, so headerViewHeight is valid
        // for the padding math.
        initHeader();
        
        initFooter();
        
        // Registers itself, so onScroll keeps firstVisibleItemPosition and isToBottom current.
        setOnScrollListener(this);

        // Returning true from this listener consumes the event and skips onTouchEvent; when it
        // returns false, onTouchEvent below handles the same event.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean isTouch = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (currentState == DisplayMode.Refreshing) {
                            break;
                        }
                        // If no ACTION_DOWN set the origin, the first move becomes it, which gives
                        // a dy of 0.
                        if(downY==0) downY =(int) event.getY();
                        int moveY = (int) event.getY();
                        int dy = moveY - downY;
                        // The header is revealed at half the finger distance. With
                        // headerViewHeight 120, a 100px drag gives -70, still partly hidden, so
                        // the state stays Pull_Down; a 300px drag gives 30, past fully shown, so
                        // the state moves to Release_Reafresh.
                        int paddingTop = -headerViewHeight + dy/2;
                        // Acts only when pulling down from the top of the list; otherwise the
                        // padding is left alone and the list scrolls.
                        if(firstVisibleItemPosition==0&&paddingTop>-headerViewHeight){
                            // States change only when 0 is crossed, so the arrow animation runs
                            // once per crossing rather than on every move.
                            if(paddingTop>0&&currentState==DisplayMode.Pull_Down){
                                Log.i(TAG, "\u5b8c\u5168\u663e\u793a, \u6267\u884c\u52a8\u753b\u8fdb\u5165\u5230\u677e\u5f00\u5237\u65b0\u7684\u72b6\u6001");
                                currentState = DisplayMode.Release_Reafresh;
                                refreshHeaderViewState();
                            }else if(paddingTop<0&&currentState==DisplayMode.Release_Reafresh){
                                Log.i(TAG, "\u6ca1\u6709\u5b8c\u5168\u663e\u793a, \u6267\u884c\u52a8\u753b\u8fdb\u5165\u5230\u4e0b\u62c9\u5237\u65b0\u7684\u72b6\u6001");
                                currentState = DisplayMode.Pull_Down;
                                refreshHeaderViewState();
                            }
                            // A positive padding leaves a gap above the header content that grows
                            // as the finger moves.
                            headerView.setPadding(0, paddingTop, 0, 0);
                            isTouch = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release short of the threshold hides the header again; a release past
                        // it pins the header fully open, shows progress and notifies the listener
                        // once, and Refreshing then blocks further pulls.
                        if(currentState==DisplayMode.Pull_Down){
                            headerView.setPadding(0, -headerViewHeight, 0, 0);
                        }else if (currentState==DisplayMode.Release_Reafresh){
                            currentState = DisplayMode.Refreshing;
                            refreshHeaderViewState();
                            headerView.setPadding(0, 0, 0, 0);
                            if(mOnRefreshListener!=null){
                                mOnRefreshListener.onPullDownRefresh();
                            }
                        }
                        break;
                }
                return isTouch;
            }
        });
    }

    private void initFooter() {
        // The footer is measured off-screen and hidden by a negative bottom padding equal to its
        // height; setting that padding to 0 later reveals it.
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        measureItem(footerView);
        footerViewHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, 0, 0, -footerViewHeight);
        ll_nomore = (LinearLayout) footerView.findViewById(R.id.ll_nomore);
        moreing = (LinearLayout) footerView.findViewById(R.id.ll_moreing);
        // The footer starts with its loading row; showNoMoreData swaps in the no-more row.
        moreing.setVisibility(View.VISIBLE);
        ll_nomore.setVisibility(View.GONE);
        addFooterView(footerView);
    }

    private void initHeader() {
        headerView = View.inflate(getContext(), R.layout.listview_header, null);
        ivArrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
        mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
        tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);
        ivArrow.setMinimumWidth(50);
        tvLastUpdateTime.setText("\u6700\u540e\u5237\u65b0\u65f6\u95f4: "+getLastUpdateTime());
        // Measured before addHeaderView, so headerViewHeight is known before the header is hidden.
        measureItem(headerView);
        headerViewHeight = headerView.getMeasuredHeight();
        Log.i(TAG, "\u5934\u5e03\u5c40\u7684\u9ad8\u5ea6: "+headerViewHeight);
        addHeaderView(headerView);
        headerView.setPadding(0, -headerViewHeight, 0, 0);
        initAnimation();
    }

    private void initAnimation() {
        // Turns the arrow half a turn about its center over 500ms, and fillAfter keeps it turned.
        upAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(500);
        upAnimation.setFillAfter(true);

        // Continues from -180 to -360, which brings the arrow back to its starting orientation
        // without a jump.
        downAnimation = new RotateAnimation(-180, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(500);
        downAnimation.setFillAfter(true);
    }

    // Measures a view before it is laid out so its height is known.
    private void measureItem(View view) {
        // A view inflated with a null parent may have no layout params, so full width and
        // wrap-content height are assumed.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width spec is derived from a zero, unspecified parent spec.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
                layoutParams.width);
        int lpHeight = layoutParams.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; MATCH_PARENT and WRAP_CONTENT are negative
        // constants and get UNSPECIFIED, so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Returning true while the header is being dragged keeps the list from scrolling underneath;
     * any other event goes to the normal list handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouch = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                // While refreshing, moves are swallowed without scrolling the list.
                if (currentState == DisplayMode.Refreshing) {
                    return isTouch;
                }
                if(downY==0) downY =(int) event.getY();
                int moveY = (int) event.getY();
                int dy = moveY - downY;
                // The same formula as the touch listener: half the drag distance, offset by the
                // header height.
                int paddingTop = -headerViewHeight + dy/2;
                if(firstVisibleItemPosition==0&&paddingTop>-headerViewHeight){
                    if(paddingTop>0&&currentState==DisplayMode.Pull_Down){
                        Log.i(TAG, "\u5b8c\u5168\u663e\u793a, \u6267\u884c\u52a8\u753b\u8fdb\u5165\u5230\u677e\u5f00\u5237\u65b0\u7684\u72b6\u6001");
                        currentState = DisplayMode.Release_Reafresh;
                        refreshHeaderViewState();
                    }else if(paddingTop<0&&currentState==DisplayMode.Release_Reafresh){
                        Log.i(TAG, "\u6ca1\u6709\u5b8c\u5168\u663e\u793a, \u6267\u884c\u52a8\u753b\u8fdb\u5165\u5230\u4e0b\u62c9\u5237\u65b0\u7684\u72b6\u6001");
                        currentState = DisplayMode.Pull_Down;
                        refreshHeaderViewState();
                    }
                    headerView.setPadding(0, paddingTop, 0, 0);
                    isTouch = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(currentState==DisplayMode.Pull_Down){
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                }else if (currentState==DisplayMode.Release_Reafresh){
                    currentState = DisplayMode.Refreshing;
                    refreshHeaderViewState();
                    headerView.setPadding(0, 0, 0, 0);
                    if(mOnRefreshListener!=null){
                        mOnRefreshListener.onPullDownRefresh();
                    }
                }
                break;
        }
        if(isTouch){
            return isTouch;
        }else{
            return super.onTouchEvent(event);
        }
    }

    /**
     * Called by the owner when a refresh or a page load ends. Outside the no-more state, a running
     * load-more only re-hides the footer; otherwise the header collapses, its arrow returns and
     * the last-update time is rewritten. In the no-more state the header resets, and the footer
     * goes back to its hidden loading row with both flags cleared so load-more can fire again.
     */
    public void onRefreshFinish() {

        if (nomoreDate == false) {

            // isLoadMoring is checked first, so if a header refresh started during a load-more,
            // the header stays open until a second call.
            if (isLoadMoring) {
                isLoadMoring = false;
                footerView.setPadding(0, 0, 0, -footerViewHeight);
            } else {
                currentState = DisplayMode.Pull_Down;
                headerView.setPadding(0, -headerViewHeight, 0, 0);
                mProgressBar.setVisibility(View.GONE);
                ivArrow.setVisibility(View.VISIBLE);
                tvState.setText("\u4e0b\u62c9\u5237\u65b0");
                tvLastUpdateTime.setText("\u6700\u540e\u5237\u65b0\u65f6\u95f4: "+getLastUpdateTime());
            }
        } else {
            currentState = DisplayMode.Pull_Down;
            headerView.setPadding(0, -headerViewHeight, 0, 0);
            mProgressBar.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            tvState.setText("\u4e0b\u62c9\u5237\u65b0");
            tvLastUpdateTime.setText("\u6700\u540e\u5237\u65b0\u65f6\u95f4: "+getLastUpdateTime());

            if (nomoreDate) {
                nomoreDate = false;
                isLoadMoring = false;
                moreing.setVisibility(View.VISIBLE);
                ll_nomore.setVisibility(View.GONE);
                footerView.setPadding(0, 0, 0, -footerViewHeight);
            }
        }

    }

    public void showNoMoreData() {
        // Also sets isLoadMoring, so reaching the bottom requests nothing while the no-more row
        // shows.
        nomoreDate = true;
        isLoadMoring =true;
        moreing.setVisibility(View.GONE);
        ll_nomore.setVisibility(View.VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
    }
    /**
     * Shows the loading row and marks a load in progress without calling the listener, so reaching
     * the bottom starts no second request.
     */
    public void showNoMoreData1() {
        nomoreDate = false;
        isLoadMoring =true;
        moreing.setVisibility(View.VISIBLE);
        ll_nomore.setVisibility(View.GONE);
        footerView.setPadding(0, 0, 0, 0);
    }
    /**
     * Hides the load-more footer.
     */
    public void hideNoMoreData() {
        nomoreDate = false;
        isLoadMoring =false;
        moreing.setVisibility(View.VISIBLE);
        ll_nomore.setVisibility(View.GONE);
        footerView.setPadding(0, 0, 0, -footerViewHeight);
    }
    /**
     * Current time formatted for the last-refresh label.
     */
    private String getLastUpdateTime() {
    // Creates a new formatter on each call, using the device's default locale and time zone.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return format.format(new Date());
    }
    /**
     * Updates the header view according to currentState.
     */
    private void refreshHeaderViewState() {
        if(currentState==DisplayMode.Pull_Down){
            ivArrow.startAnimation(downAnimation);
            tvState.setText("\u4e0b\u62c9\u5237\u65b0");
        }else if(currentState==DisplayMode.Release_Reafresh){
            ivArrow.startAnimation(upAnimation);
            tvState.setText("\u677e\u5f00\u5237\u65b0");
        }else if(currentState==DisplayMode.Refreshing){
            // clearAnimation drops the fill-after rotation, so the arrow reappears unrotated when
            // onRefreshFinish shows it again.
            ivArrow.clearAnimation();
            ivArrow.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvState.setText("\u6b63\u5728\u5237\u65b0\u4e2d..");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more is active only after setHeadAndFoot has enabled the footer.
        if(Foot){
            // Checked when scrolling stops or a fling starts, not on every scroll frame.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

                // Reached the bottom: load the next page
                if (isLoadMoring!=true && isToBottom) {
                    isLoadMoring =true;
                    Log.i(TAG, "\u52a0\u8f7d\u66f4\u591a\u4fe1\u606f");
                    footerView.setPadding(0, 0, 0, 0);
                    // Selecting position getCount() scrolls to the end of the list, which brings
                    // the revealed footer into view.
                    setSelection(getCount());

                    if(mOnRefreshListener!=null){
                        mOnRefreshListener.onLoadMoring();
                    }
                }
            }
        }
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Recorded for the touch code, which pulls the header only when this is 0.
        this.firstVisibleItemPosition = firstVisibleItem;
        if(mOnRefreshListener!=null){
            mOnRefreshListener.onScrollListener(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: first 10, visible 8, total 18 gives true; 8 visible of 8 total gives false, so
        // a list that fits the screen never triggers load-more.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > visibleItemCount) {
            isToBottom =true;
        } else {
            isToBottom =false;
        }

    }

    /**
     * foot enables load-more in onScrollStateChanged.
     */
    public void setHeadAndFoot(boolean head,boolean foot){
        Head = head;
        Foot = foot;
    }

    /**
     * Receives both gestures plus every onScroll; each call site checks for null, so null turns
     * the callbacks off.
     */
    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener){
        this.mOnRefreshListener = mOnRefreshListener;
    }

}
