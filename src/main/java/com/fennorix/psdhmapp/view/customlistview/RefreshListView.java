/*
 * A ListView with a hidden header that the user drags down to start a refresh, and a hidden footer
 * that loads more items when scrolling stops or flings at the bottom. Both are hidden by negative
 * padding equal to their measured heights. Touch moves shift the header's top padding and move it
 * through the Pull_Down, Release_Reafresh and Refreshing states. A refresh notifies
 * OnRefreshListener and IOnRefreshListener, and reaching the bottom notifies OnRefreshListener and
 * IOnLoadMoreListener. Callers then end the work with onRefreshComplete, onRefreshFinish or
 * onLoadMoreComplete, which restore padding and, depending on the call, clear the isLoadMoring
 * flag that blocks further loads.
 */
package com.fennorix.psdhmapp.view.customlistview;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorix.psdhmapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description:下拉刷新上拉加载的ListView
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private final String TAG = "RefreshListView";
    private View headerView; // 刷新的头布局
    /**
     * Start point of the drag; ACTION_MOVE treats 0 as unset and measures diffY from here.
     */
    private int downY = 0;
    /**
     * Measured once in initHeader; its negative hides the header, so a height of 120 px gives
     * paddingTop -120.
     */
    private int headerViewHeight; // 头布局的高度
    /**
     * Arrow rotations started by refreshHeaderViewState; both keep their end angle, so the arrow
     * stays turned between state changes.
     */
    private Animation upAnimation;
    private Animation downAnimation;

    // 通过枚举定义了3种状态
    public enum DisplayMode {
        Pull_Down, Release_Reafresh, Refreshing
    }

    private DisplayMode currentState = DisplayMode.Pull_Down; // 默认当前状态为下拉刷新
    /**
     * Set by onScroll and read by onScrollStateChanged to decide whether a load-more may start.
     */
    private boolean isToBottom = false; //用于判断ListView有没有滑动到底部
    /**
     * While true, onScrollStateChanged starts no new load; it is set when a load starts or the
     * no-more footer is shown.
     */
    private boolean isLoadMoring = false; //是否在加载更多
    private View footerView; // 上拉加载的尾布局
    /**
     * Also turned on by setOnRefreshListener(IOnRefreshListener); while false, moves never reveal
     * the header.
     */
    private boolean Head; // 下拉刷新是否开启
    /**
     * Also turned on by setOnLoadMoreListener; while false, onScrollStateChanged never loads more.
     */
    private boolean Foot; // 上拉加载更多是否开启
    /**
     * Measured in initFooter; a negative bottom padding of this size hides the footer.
     */
    private int footerViewHeight;
    /**
     * Both listener styles can be set at once, and each trigger calls every non-null one.
     */
    private OnRefreshListener mOnRefreshListener;
    private IOnRefreshListener mIOnRefreshListener;
    private IOnLoadMoreListener mIOnLoadMoreListener;
    /**
     * Updated on each onScroll; ACTION_MOVE drags the header only while this is 0, meaning the
     * header row is the first visible item.
     */
    private int firstVisibleItemPosition; // 第一个可见条目位置
    private ProgressBar mProgressBar;
    private ImageView ivArrow;
    private TextView tvState;
    private TextView tvLastUpdateTime;
    /**
     * True while the footer shows the no-more layout; onRefreshFinish and onRefreshComplete use it
     * to restore the footer.
     */
    private boolean nomoreDate = false;
    /**
     * Alternative footer contents; every method that touches them shows one and hides the other.
     */
    private LinearLayout ll_nomore;
    private LinearLayout moreing;


    /**
     * Builds and attaches the header and footer, then registers the list as its own scroll
     * listener, because onScroll and onScrollStateChanged drive the load-more detection.
     */
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        initFooter();
        // 设置滚动的监听
        setOnScrollListener(this);
    }

    /**
     * Inflates and measures the footer, then hides it by padding, starting in the loading layout.
     */
    private void initFooter() {
        // 加载上拉加载更多的布局文件
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        // Measured before being attached, because getMeasuredHeight stays 0 until measure has run.
        measureItem(footerView);
        // 获取测量后的尾布局的高度
        footerViewHeight = footerView.getMeasuredHeight();
        // 影藏尾布局
        footerView.setPadding(0, 0, 0, -footerViewHeight);
        ll_nomore = (LinearLayout) footerView.findViewById(R.id.ll_nomore);
        moreing = (LinearLayout) footerView.findViewById(R.id.ll_moreing);
        moreing.setVisibility(View.VISIBLE);
        ll_nomore.setVisibility(View.GONE);
        // 以尾的方式添加到ListView上
        addFooterView(footerView);
    }

    private void initHeader() {
        // The last-update text is set before measuring, so the measured height includes it; the
        // header is then collapsed with top padding -headerViewHeight.
        headerView = View.inflate(getContext(), R.layout.listview_header, null);

        ivArrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
        mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
        tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);
        ivArrow.setMinimumWidth(50);
        tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
        measureItem(headerView);
        // 获取测量后的头布局的高度
        headerViewHeight = headerView.getMeasuredHeight();
        Log.i(TAG, "头布局的高度: " + headerViewHeight);
        // 以头的方式添加到ListView上
        addHeaderView(headerView);
        // 设置头布局的PaddingTop的值为头布局的高度的负值
        headerView.setPadding(0, -headerViewHeight, 0, 0); // 设置内边距
        //初始化动画
        initAnimation();
    }

    //初始化动画
    private void initAnimation() {
        // 向上转的动画
        upAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(500);
        upAnimation.setFillAfter(true); // 动画执行以后停留在结束的状态上
        // 向下转的动画
        downAnimation = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(500);
        downAnimation.setFillAfter(true); // 动画执行以后停留在结束的状态上
    }

    // 按照 存在的行和列测量 宽高,没有会创建
    private void measureItem(View item) {
        // Inflating with a null root leaves LayoutParams null, so a MATCH_PARENT by WRAP_CONTENT
        // default is used.
        ViewGroup.LayoutParams param = item.getLayoutParams(); // 获取布局参数
        if (param == null) { // 如果(从这个布局的视图对应的xml中获取的)布局参数为空
            // 就创建一个布局参数,
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 获取测量规范
        // MeasureSpec.EXACTLY 是精确尺寸,当我们将控件的layout_Width或者layout_height指定为具体数值时
        // 如android:layout_width="50dip"，或者为FILL_PARENT是，都是控件大小已经确定的情况，都是精确尺寸。
        // MeasureSpec.AT_MOST 是最大尺寸,当控件的layout_width或者layout_height指定为WRAP_CONTENT时,
        // 控件大小一般随着控件的子空间或内容进行变化，此时控件尺寸只要不超过父控件允许的最大尺寸即可。
        // 因此，此种情况下，控件尺寸是不确定的，所以是AT_MOST。
        // MeasureSpec.UNSPECIFIED 是未指定尺寸，这种情况不多，一般都是父控件是AdapterView,通过测量View的孩子View的形状和大小
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, param.width);
        // 获取指定的高度
        int heightMode = param.height;
        // A positive param.height, which is an explicit pixel size, gives an EXACTLY spec;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall to UNSPECIFIED, so the view takes its full
        // content height.
        int heightSpec = 0; // 根据这个变量的值来决定是精确尺寸还是未指定尺寸
        // 如果指定的高度大于0
        if (heightMode > 0) {
            // 创建一个指定的高度的测量规范
            heightSpec = MeasureSpec.makeMeasureSpec(heightMode, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        //测量布局
        item.measure(widthSpec, heightSpec);
    }

    /**
     * Returning true from a header-drag MOVE keeps the list from scrolling; every other path falls
     * through to ListView's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下事件
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP: // 抬起事件
                // Releasing before the header was fully shown only collapses it again, and no
                // callback fires.
                if (currentState == DisplayMode.Pull_Down) { // 设置成隐藏头布局
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                } else if (currentState == DisplayMode.Release_Reafresh) { // 松开刷新的状态下
                    // Releasing past full exposure commits the refresh: the header is pinned open
                    // at padding 0 and the refresh listeners are called. It stays open until
                    // onRefreshComplete or onRefreshFinish runs.
                    currentState = DisplayMode.Refreshing; // 设置为正在刷新中
                    refreshHeaderViewState(); // 刷新头布局的显示
                    headerView.setPadding(0, 0, 0, 0); // 只显示刷新头布局,设置paddingTop为0
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onPullDownRefresh(); // 调用下拉刷新的接口
                    }
                    if (mIOnRefreshListener != null) {
                        mIOnRefreshListener.onRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: // 移动事件
                // 正在刷新中时不处理移动事件
                if (currentState == DisplayMode.Refreshing) { // 正在刷新中
                    // Returning false skips both the header drag and ListView's own scrolling for
                    // this move.
                    return false;
                }
                // 获取移动的Y坐标
                if (downY == 0) { // 获取到有时候会等于0,需要处理一下
                    // An unset start is replaced by this move's Y, so the first diff is 0.
                    downY = (int) ev.getY();
                }
                int moveY = (int) ev.getY();
                // 求移动的距离, 除以2是让用户感觉更舒服
                int diffY = (moveY - downY) / 2;
                // 要开始移动paddingTop为-headerViewHeight + diffY
                int paddingTop = -headerViewHeight + diffY;
                // 当前ListView的第一条显示出来了,才支持下拉刷新
                if (Head && firstVisibleItemPosition == 0 && (paddingTop > -headerViewHeight)) {
                    // Example with headerViewHeight 120: a downward drag of 300 px gives diffY 150
                    // and paddingTop 30, so Pull_Down switches to Release_Reafresh. Moving back to
                    // 200 px gives paddingTop -20 and returns the state to Pull_Down. A paddingTop
                    // of exactly 0 changes no state. The outer test requires diffY > 0.
                    if (paddingTop > 0 && currentState == DisplayMode.Pull_Down) { // 能够完全显示
                        Log.i(TAG, "完全显示, 执行动画进入到松开刷新的状态");
                        currentState = DisplayMode.Release_Reafresh;
                        refreshHeaderViewState(); // 刷新下拉刷新的头布局
                    } else if (paddingTop < 0 && currentState == DisplayMode.Release_Reafresh) { // 没有完全显示
                        Log.i(TAG, "没有完全显示, 执行动画进入到下拉刷新的状态");
                        currentState = DisplayMode.Pull_Down; // 设置当前状态为下拉刷新
                        refreshHeaderViewState(); // 刷新下拉刷新的头布局
                    }
                    // 设置paddingTop为paddingTop
                    headerView.setPadding(0, paddingTop, 0, 0);
                    return true; // ListView的滚动事件消息被当前事件消费了
                }
                // Upward drags, or drags while the list is not at its top, fall through to normal
                // list scrolling.
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新数据完成，收起布局并更新本地最后刷新时间
     */
    public void onRefreshFinish() {
        // Without the no-more footer, this ends whichever operation is pending: a load-more if
        // isLoadMoring is set, otherwise a pull-down refresh. One call never ends both.
        if (!nomoreDate) {
            if (isLoadMoring) {
                isLoadMoring = false;
                // Clearing the flag and hiding the footer let the next stop at the bottom load
                // again.
                footerView.setPadding(0, 0, 0, -footerViewHeight);
            } else {
                currentState = DisplayMode.Pull_Down;
                headerView.setPadding(0, -headerViewHeight, 0, 0);
                mProgressBar.setVisibility(GONE);
                ivArrow.setVisibility(VISIBLE);
                tvState.setText("下拉刷新");
                // The timestamp is the time this completion runs.
                tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
            }
        } else {
            // With the no-more footer showing, this resets the header and also returns the footer
            // to its hidden loading layout, which reopens load-more.
            currentState = DisplayMode.Pull_Down;
            headerView.setPadding(0, -headerViewHeight, 0, 0);
            mProgressBar.setVisibility(GONE);
            ivArrow.setVisibility(VISIBLE);
            tvState.setText("下拉刷新");
            tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
            if(nomoreDate){
                nomoreDate=false;
                isLoadMoring = false;
                moreing.setVisibility(VISIBLE);
                ll_nomore.setVisibility(GONE);
                footerView.setPadding(0, 0, 0, -footerViewHeight);
            }
        }
    }

    /**
     * 显示暂无更多数据
     */
    public void showNoMoreData() {
        // isLoadMoring is set as well, so no load starts while the message is shown; padding 0
        // exposes the footer fully.
        nomoreDate = true;
        isLoadMoring = true;
        moreing.setVisibility(GONE);
        ll_nomore.setVisibility(VISIBLE);
        footerView.setPadding(0, 0, 0, 0);
    }
    /**
     * 显示正在加载更多
     */
    public void showNoMoreData1() {
        // Exposes the footer in its loading layout and blocks new loads, as if a load-more had
        // started, without calling any listener.
        nomoreDate = false;
        isLoadMoring = true;
        moreing.setVisibility(VISIBLE);
        ll_nomore.setVisibility(GONE);
        footerView.setPadding(0, 0, 0, 0);
    }
    /**
     * 隐藏暂无更多数据布局
     */
    public void hideNoMoreData() {
        // Returns the footer to its initial state: hidden, loading layout selected, and both flags
        // cleared.
        nomoreDate = false;
        isLoadMoring = false;
        moreing.setVisibility(VISIBLE);
        ll_nomore.setVisibility(GONE);
        footerView.setPadding(0, 0, 0, -footerViewHeight);
    }

    /**
     * 获取最后刷新时间
     */
    private String getLastUpdateTime() {
        // A new formatter is built on each call; it formats in the default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date());
    }

    /**
     * 刷新头布局的显示
     */
    private void refreshHeaderViewState() {
        // Called only on state changes, so each animation runs once per transition; downAnimation
        // starts at -180, continuing from where upAnimation stopped.
        if (currentState == DisplayMode.Pull_Down) { // 只显示头布局,未达到松开刷新的状态
            // 执行向下转的动画
            ivArrow.startAnimation(downAnimation);
            tvState.setText("下拉刷新");
        } else if (currentState == DisplayMode.Release_Reafresh) { // 达到松开刷新的状态
            // 执行向上转的动画
            ivArrow.startAnimation(upAnimation);
            tvState.setText("松开刷新");
        } else if (currentState == DisplayMode.Refreshing) { // 正在刷新中
            // The animation is cleared before the arrow is hidden; the completion methods make it
            // visible again at its unrotated angle.
            ivArrow.clearAnimation(); // 清除原动画
            ivArrow.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvState.setText("正在刷新中..");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when Foot is on, no load is pending, the last onScroll saw the
        // bottom, and scrolling has gone idle or into a fling.
        if (Foot) {
            // 判断滚动条件, 闲置状态和惯性滚动
            if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) && !isLoadMoring) {
                //如果在底部，则显示最后一项
                if (isToBottom) {
                    // Set before the callbacks, so another scroll-state change cannot start a
                    // second load while this one is pending.
                    isLoadMoring = true;
                    Log.i(TAG, "加载更多信息");
                    footerView.setPadding(0, 0, 0, 0); // 显示上拉加载更多
                    // Jumps to the end of the list so the newly exposed footer is shown.
                    setSelection(getCount());
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onLoadMoring(); // 回调接口中的加载更多方法
                    }
                    if (mIOnLoadMoreListener != null) {
                        mIOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //滚动时调用滚动监听
        firstVisibleItemPosition = firstVisibleItem;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onScrollListener(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The counts include the header and footer rows. With first 5, visible 10 and total 15 the
        // bottom is reached; a list whose 8 rows all fit (0+8 == 8) never counts as at the bottom,
        // so it never loads more.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > visibleItemCount) {
            isToBottom = true;
        } else {
            isToBottom = false;
        }
    }

    /**
     * 设置下拉刷新/上拉加载 的开关
     *
     * @param Head 是否下拉刷新
     * @param Foot 是否上拉加载更多
     */
    public void setHeadAndFoot(boolean Head, boolean Foot) {
        // Unlike the listener setters, this can also switch either feature off.
        this.Head = Head;
        this.Foot = Foot;
    }

    /**
     * 下拉刷新或者上拉加载更多的时候回调此接口
     * 这里可以调用自定义Adapter中的数据刷新了
     */
    public void setOnRefreshListener(OnRefreshListener l) {
        // Enables neither Head nor Foot, so setHeadAndFoot is also needed.
        mOnRefreshListener = l;
    }

    /**
     * Pull-down refresh for this listener; it must end each refresh with onRefreshComplete.
     */
    public void setOnRefreshListener(IOnRefreshListener l) {
        mIOnRefreshListener = l;
        Head = true;
    }

    /**
     * Load-more at the bottom for this listener; it must end each load with onLoadMoreComplete.
     */
    public void setOnLoadMoreListener(IOnLoadMoreListener l) {
        mIOnLoadMoreListener = l;
        Foot = true;
    }

    /**
     * Hides the refresh header again.
     */
    public void onRefreshComplete() {
        // Unlike onRefreshFinish, this always resets the header, and it leaves a pending load-more
        // untouched unless the no-more message is showing.
        currentState = DisplayMode.Pull_Down;
        headerView.setPadding(0, -headerViewHeight, 0, 0);
        mProgressBar.setVisibility(GONE);
        ivArrow.setVisibility(VISIBLE);
        tvState.setText("下拉刷新");
        tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
        if (nomoreDate) {
            hideNoMoreData();
        }
    }

    /**
     * Ends a load-more: with noMore the footer says there is no more data and loading stops until the next
     * refresh completes; otherwise the footer is hidden and loading may run again.
     */
    public void onLoadMoreComplete(boolean noMore) {
        if (noMore) {
            showNoMoreData();
        } else {
            hideNoMoreData();
        }
    }

    /**
     * Single-method alternatives to OnRefreshListener; setting one also enables the matching
     * feature.
     */
    public interface IOnRefreshListener {
        void onRefresh();
    }

    public interface IOnLoadMoreListener {
        void onLoadMore();
    }
}
