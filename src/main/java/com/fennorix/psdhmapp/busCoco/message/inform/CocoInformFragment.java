/*
 * Shows a paged, pull-to-refresh list of notice messages and opens a detail screen when a row is
 * tapped. The fragment owns the page counter and passes each request to CocoInformPresenter with a
 * mode flag. The presenter answers through the CocoInformView callbacks, which replace the
 * adapter's rows (setData), append to them (addData), or switch the empty view between its
 * success, error and empty states. Pull-down restarts at page 1, scrolling to the end asks for the
 * next page, and failed requests step the counter back.
 */
package com.fennorix.psdhmapp.busCoco.message.inform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennorix.android.adapter.CommonAdapter;
import com.fennorix.android.adapter.ViewHolder;
import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.message.informdetail.informDetailActivity;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.view.MEmptyView;
import com.fennorix.psdhmapp.view.customlistview.OnRefreshListener;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表界面
 */
@SuppressLint("ValidFragment")
public class CocoInformFragment extends BaseFragment implements CocoInformView, AdapterView.OnItemClickListener {

    //初始化数据的标识
    private static final int ADD_DATA = 0x0001;
    /**
     * The flag values must match the presenter's checks: 1 leads to addData and 2 to setData, so
     * any other value would load a page and show nothing.
     */
    private static final int SET_DATA = 0x0002;
    private List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
    private CommonAdapter<ChatMessage> adapter;
    private RefreshListView listView;
    private CocoInformPresenter presenter;
    private MEmptyView empty_view;
    /**
     * Pages are 1-based, and page 1 is the only page for which an empty response counts as no data
     * at all rather than the end of the list.
     */
    private int currpage = 1;//当前加载的页数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coco_inform, null);
        initView(rootView);//加载界面
        return rootView;
    }

    //初始化窗口
    public void initView(View rootView) {
        listView = (RefreshListView) rootView.findViewById(R.id.listView);//初始化数据
        adapter = new CocoinformAdapter(getActivity(), chatMessages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //presenter
        presenter = new CocoInformPresenter(getActivity(), this);
        presenter.loadData(currpage, SET_DATA);

        //空页面
        empty_view = (MEmptyView) rootView.findViewById(R.id.empty_view);//加载
        empty_view.setBindView(listView);//设置绑定ListView
        empty_view.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empty_view.loading();
                // The retry reloads from page 1 and replaces the whole list.
                presenter();
            }
        });

        listView.setHeadAndFoot(true, true);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // onRefreshFinish is called here, before the request. addData and setData never
                // call it; only the failure and no-more-data paths call it again.
                listView.onRefreshFinish();
                currpage = 1;//每次刷新页数重置为第一页
                presenter.loadData(currpage, SET_DATA);

            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onLoadMoring() {
                listView.onRefreshFinish();//更新数据
                // The page is advanced before the request; if that request fails, ErrorData or
                // loadtime steps currpage back so the page is requested again on the next scroll.
                currpage++;//每增加一页
                presenter.loadData(currpage, ADD_DATA);

            }
        });

    }

    /**
     * Restarts loading from page 1 in replace mode; the empty view's retry button uses it.
     */
    public void presenter() {
        currpage = 1;
        presenter.loadData(currpage, SET_DATA);
    }

    //**************************************Listener区域*******************************************//

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //**************************************CocoInformView区域*******************************************//


    /**
     * 订阅信息返回失败
     */
    @Override
    public void ErrorData() {
        listView.onRefreshFinish();
        // Only pages above 1 are stepped back, so the counter never drops below the first page.
        // For example, a failed request for page 3 leaves currpage at 2, and the next scroll asks
        // for 3 again.
        if (currpage > 1) currpage--;
        empty_view.error();
    }

    /**
     * 添加数据
     *
     * @param data
     */
    @Override
    public void addData(List<ChatMessage> data) {

        empty_view.success();//加载成功
        adapter.addData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 正常数据加载
     *
     * @param data
     */
    @Override
    public void setData(List<ChatMessage> data) {

        empty_view.success();//加载成功
        adapter.setData(data);//设置数据显示
        adapter.notifyDataSetChanged();//动态刷新数据
    }

    /**
     * 没有数据刷新啦
     */
    @Override
    public void noMoreData() {
        // Reached when a page yields no rows after filtering, or when a later page is empty; the
        // counter is left unchanged.
        listView.onRefreshFinish();
        listView.showNoMoreData();
    }

    @Override
    public void loadtime() {
        listView.onRefreshFinish();
        // Same recovery as ErrorData, but reached from the transport failure callback rather than
        // from a response that reported failure.
        if (currpage > 1) currpage--;
        empty_view.error();
    }

    @Override
    public void nodata() {
        // Called only for an empty first page.
        empty_view.empty();
    }

    /**
     * 自定义适配器
     */
    private class CocoinformAdapter extends CommonAdapter<ChatMessage> {

        public CocoinformAdapter(Context context, List<ChatMessage> datas) {
            // Rows are inflated from item_coco_inform. The superclass gets no list here, so rows
            // appear only through setData and addData.
            super(getActivity(), null, R.layout.item_coco_inform);
        }

        @Override
        public void convert(final int position, ViewHolder helper, ChatMessage item) {
            LinearLayout linearLayout = helper.getView(R.id.linearLayout);
            ImageView imageView = helper.getView(R.id.img_inform_detail);
            helper.setText(R.id.tv_inform_name, item.getTitle());
            helper.setText(R.id.tv_inform_time, Util.formatDateTime(item.getTime()));
            helper.setText(R.id.tv_inform_content, item.getContent());
            // The tap is handled on the row's inner layout instead of through onItemClick, which
            // is left empty.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by the captured position when the click happens, so it
                    // reflects the adapter's contents at that moment.
                    ChatMessage chatMessage = adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), informDetailActivity.class);
                    // informDetailActivity reads this extra back with getSerializableExtra under
                    // the same key, so the two must stay in step.
                    intent.putExtra("chatMessage", chatMessage);
                    getActivity().startActivity(intent);
                }
            });
        }
    }
}
