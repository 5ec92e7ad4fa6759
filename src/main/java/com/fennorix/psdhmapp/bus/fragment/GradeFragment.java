/*
 * Loads the signed-in user's exam results one page at a time from the server and shows them in a
 * pull-to-refresh list that can also load more. onResume and onRefresh reset currPage to 1,
 * onLoadMore advances it, and all three then call loadDataFromServer, which posts the user id,
 * page and token. The response handler turns each returned map into an ExamInfo and adds it to the
 * adapter. It clears the adapter first when the page is 1, and steps currPage back when a request
 * fails. The field currPage is the only state shared between the gesture callbacks and the
 * asynchronous handler.
 */
package com.fennorix.psdhmapp.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.MyScoreAdapter;
import com.fennorix.psdhmapp.entity.ExamInfo;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 成绩
 */
public class GradeFragment extends BaseFragment implements
		RefreshListView.IOnRefreshListener,
		RefreshListView.IOnLoadMoreListener {
    public static final String TAG = "GradeFragment" ;

    private RefreshListView listView = null;
    private MyScoreAdapter adapter = null;
    /**
     * 1-based page number sent as "page". The response handler also reads it to decide whether to
     * clear the list or append to it, so it must hold the requested page until the response
     * arrives.
     */
    private Integer currPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grade, container, false) ;

        // The adapter starts with no data. Rows only appear once loadDataFromServer's handler
        // calls addData.
        adapter = new MyScoreAdapter(getActivity().getApplicationContext(), null) ;
        listView = (RefreshListView) view.findViewById(R.id.listView) ;
        listView.setAdapter(adapter) ;
        // Both listeners are this fragment, so the list's load-more and pull-to-refresh gestures
        // end up in onLoadMore and onRefresh below.
        listView.setOnLoadMoreListener(this);
        listView.setOnRefreshListener(this);

        // The click position counts header views, so their number is subtracted to get the adapter
        // index: with one header, position 1 maps to item 0.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 考试点击事件
                ExamInfo item = adapter.get(position - listView.getHeaderViewsCount()) ;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Loading here rather than in onCreateView means every return to this fragment reloads
        // the list from page 1.
        super.onResume();
        currPage = 1 ;
        // 启动加载数据 .
        loadDataFromServer();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the handler clear the adapter before adding rows, so a refresh
        // replaces the list instead of appending to it.
        currPage = 1 ;
        loadDataFromServer() ;
    }

	@Override
	public void onLoadMore() {
        // The page is advanced before the request is sent and is rolled back when the request
        // fails.
        currPage++ ;
        loadDataFromServer() ;
	}


    private static final int CONN_ERR = 1001 ;
    private static final int NO_CLASS_ID = 1002 ;

    /**
     * 从服务器上获取数据.
     */
    private void loadDataFromServer() {
        // The base parameters come from ResBox.createRequest. The page is sent as a string, for
        // example "3" after two load-more calls following a reset.
        RequestParams params = ResBox.createRequest() ;
        params.put("userId", Token.getUserId());
        params.put("page", String.valueOf(currPage));
        params.put("token", Token.getTokenJson());
        // 请求服务器数据.
        BusinessClient.post(ResBox.examList(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                // The refresh indicator is ended first on every server response, whether it
                // succeeded or not.
                listView.onRefreshComplete();
                if (!response.isSucceed()) {
                    listView.onLoadMoreComplete(false);
                    // Undoes the increment from onLoadMore so a retry asks for the same page: a
                    // failure on page 3 leaves currPage at 2. A failure on page 1 keeps it at 1.
                    if (currPage > 1)
                        currPage-- ;
                    showToastMessage("加载失败:" + response.getResMsg());
                } else {
                    List<Map<String, String>> mlist = response.getListData("examList");
                    // Page 1 means a reset or refresh, so old rows are dropped before the new ones
                    // are added.
                    if (currPage == 1)
                        adapter.clearData();
                    // Passes true when the page came back null or empty, and false when it holds
                    // at least one exam.
                    if (mlist == null || mlist.isEmpty()) {
                        // 没有数据 .
                        listView.onLoadMoreComplete(true);
                    } else {
                        listView.onLoadMoreComplete(false);
                    }
                    // With no list there is nothing to add. On page 1 the adapter has already been
                    // cleared, so the list is left empty.
                    if (mlist == null)
                        return;
                    // 处理每一条数据.
                    for (Map<String, String> currMap : mlist) {
                        // Each exam map becomes one ExamInfo. Every field is read by key and
                        // passed through Util.toString before it is set.
                        ExamInfo examInfo = new ExamInfo();

                        // 考试ID
                        String examID = Util.toString(currMap.get("examID"));
                        examInfo.setExamID(examID);
                        // 考试名称
                        String examName = Util.toString(currMap.get("examName"));
                        examInfo.setExamName(examName);
                        // 考试成绩
                        String totalScore = Util.toString(currMap.get("totalScore"));
                        // The server's "totalScore" is stored as the personal score.
                        examInfo.setPersonalScore(totalScore);
                        // 学年
                        String schoolYear = Util.toString(currMap.get("schoolYear"));
                        examInfo.setSchoolYear(schoolYear);
                        // 学期
                        String semester = Util.toString(currMap.get("semester"));
                        examInfo.setSemester(semester);
                        // 创建时间
                        String creatTime = Util.toString(currMap.get("creatTime"));
                        examInfo.setCreatTime(creatTime);

                        // Rows are appended in the order the server returned them, after any
                        // earlier pages.
                        adapter.addData(examInfo);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On a transport failure the base handler runs first. The load-more footer is then
                // ended and the page is rolled back, as on an unsuccessful response.
                listView.onLoadMoreComplete(false);
                if (currPage > 1)
                    currPage-- ;
            }
        });
    }
}
