/*
 * Loads a school's COCO exam list with each exam's subjects, plus lists of exam types, grades and
 * school years, and hands each result to a CocoGradeStatView. Each public method builds
 * RequestParams, posts them with BusinessClient, and converts the response's "list" entries into
 * CocoGradeStat or MenuData objects in an anonymous FastHttpResponseHandler. Every request except
 * the exam-type one sends the school id and token from Token. On failure or an unsuccessful
 * response, each method calls the matching failure method on the view or passes it null. The four
 * requests do not depend on each other, but getSchoolYear passes the grade id it was given back to
 * the view with the years.
 */
package com.fennorix.psdhmapp.busCoco.cocostat;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.service.ResBox;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

public class CocoGradeStatPresenter extends BasePresenter {
	/**
	 * Kept as the concrete view type so the callbacks can call the fill methods that IBaseView
	 * does not declare.
	 */
	private CocoGradeStatView  view;

	public CocoGradeStatPresenter(Context context,
			CocoGradeStatView view) {
		super(context, view);
		this.view = view;
	}

	/**
	 * coco成绩统计-学校考试列表
	 * 
	 *@param schoolYear
	 *            学校年度("2014-2015")
	 *@param gradeId
	 *            年级Id("101003")
	 *@param examType
	 *            考试类别("202001")
	 *@param currPage
	 */
	public void cocogetExamList(final String gradeId, final String schoolYear, final String examType, int currPage) {
		RequestParams params = new RequestParams();
		params.add("schoolId", Token.getSchoolID());
		params.add("gradeId", gradeId);
		params.add("schoolYear", schoolYear);
		params.add("examType", examType);
		// The page number is sent as text, and pageSize is fixed at 10, so the caller advances
		// currPage to page through exams.
		params.add("currPage", Util.toString(currPage));
		params.add("pageSize", "10");
		params.add("token", Token.getTokenJson());

		// Unlike the other requests, this handler is built without the view and its onFailure does
		// not call super, so it chooses its own toast message.
		BusinessClient.post(ResBox.cocogetExamList(), params, new FastHttpResponseHandler() {
			// These lists are fields of the handler, so a new pair exists for each request and is
			// filled only once.
			List<CocoGradeStat> statList = new ArrayList<CocoGradeStat>();
			List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
			@Override
			public void onResponse(Response response) {
				if (!response.isSucceed()) {
					view.fillfail();
				} else {
					// Each entry must carry schoolExamId, examName and a subjectList of string
					// maps, because subjectList is iterated without a null check.
					maps = response.getListObject("list");
					for (Map<String, Object> map : maps) {
						List<CocoGradeStat.CocoGradeStatchild> statchildList = new ArrayList<CocoGradeStat.CocoGradeStatchild>();
						List<String> datas = new ArrayList<String>();
						CocoGradeStat cocoGradeStat = new CocoGradeStat();
						cocoGradeStat.setSchoolExamId(Util.toString(map
										.get("schoolExamId")));
						cocoGradeStat.setExamName(Util.toString(map.get("examName")));
						List<Map<String,String>> mapschild = (List<Map<String, String>>) map.get("subjectList");
						for (Map<String,String> map1 : mapschild) {							
							// CocoGradeStatchild is an inner class, so each child is created
							// through its parent exam instance.
							CocoGradeStat.CocoGradeStatchild statchild=cocoGradeStat.new CocoGradeStatchild();
							statchild.setExamSubId(map1.get("examSubId"));
							statchild.setSubjectId(map1.get("subjectId"));
							statchild.setSubjectName(map1.get("subjectName"));
							statchildList.add(statchild);
						}
						cocoGradeStat.setStatchildList(statchildList);
						statList.add(cocoGradeStat);						
					}
					view.fillData(statList);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				// The exception checks run before the status checks, so a timeout reported with
				// status 0 shows the timeout message, not the no-network one.
				if (throwable instanceof HttpHostConnectException) {
					view.showToastMessage("网络连不上服务器");
				} else if (throwable instanceof SocketTimeoutException) {
					view.showToastMessage("网速不给力,超时了,刷新试试!");
				} else if (statusCode == 0) {
					view.showToastMessage("手机网络不可用");
				} else if (statusCode == 404) {
					view.showToastMessage("没有找到服务");
				} else {
					if (view != null) {
						view.showToastMessage("您的手机网络有点问题 ~ ");
					}
				}
				// This runs after every failure branch, so fillData must accept null.
				view.fillData(null);
			}
		});	
	}
	
	/*
	 * 考试类型
	 */
	public void loadSchoolExamType(){
		RequestParams params = new RequestParams();
		params.add("type", "219");
		BusinessClient.post(ResBox.getSchoolExamType(), params, new FastHttpResponseHandler(view) {
			List<MenuData> examTypes= new ArrayList<MenuData>();
			List<Map<String,String>> maps = new ArrayList<Map<String,String>>();
			@Override
			public void onResponse(Response response) {
				if (!response.isSucceed()) {
					view.fillSchoolExamTyteDatas(null);
				} else {
					// Each key/value pair becomes one menu entry, with the key as id and the value
					// as display name.
					maps = response.getListData("list");
					for (Map<String, String> map : maps) {
						MenuData grade=new MenuData();
						grade.setId(map.get("key"));
						grade.setName(map.get("value"));
						examTypes.add(grade);
					}
					 view.fillSchoolExamTyteDatas(examTypes);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				// The base handler reacts to the failure first, then the view gets null so it can
				// clear or reset its exam-type list.
				super.onFailure(statusCode, headers, responseBody, throwable);
				view.fillSchoolExamTyteDatas(null);
			}
		});
	}

	/*
	 * 获取年级列表
	 */
	public void getSchoolGrade(){
		RequestParams params = new RequestParams();
		params.add("schoolId", Token.getSchoolID());
		params.add("token", Token.getTokenJson());
		BusinessClient.post(ResBox.getSchoolGrade(), params, new FastHttpResponseHandler(view) {
			List<MenuData> grades= new ArrayList<MenuData>();
			List<Map<String,String>> maps = new ArrayList<Map<String,String>>();
			@Override
			public void onResponse(Response response) {
				if (!response.isSucceed()) {
					view.fillgradefail();
				} else {
					maps = response.getListData("list");
					for (Map<String, String> map : maps) {
						MenuData grade=new MenuData();
						grade.setId(map.get("gradeId"));
						grade.setName(map.get("gradeName"));
						grades.add(grade);
					}
					 view.fillgradeData(grades);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBody, throwable);
				view.fillgradefail();
			}
		});
	}
	
	/**
	 * gradeid is final so the callback can return it with the years, which tells the view which
	 * grade the list belongs to.
	 */
	public void getSchoolYear(final String gradeid){
		RequestParams params = new RequestParams();
		params.add("schoolId", Token.getSchoolID());
		params.add("gradeId", gradeid);
		params.add("token", Token.getTokenJson());
		BusinessClient.post(ResBox.getSchoolYear(), params, new FastHttpResponseHandler(view) {
			List<MenuData> years= new ArrayList<MenuData>();
			List<Map<String,String>> maps = new ArrayList<Map<String,String>>();
			@Override
			public void onResponse(Response response) {
				if (!response.isSucceed()) {
					view.fillyearfail();
				} else {
					maps = response.getListData("list");
					for (Map<String, String> map : maps) {
						MenuData yearData=new MenuData();
						// The school year string serves as both id and label, e.g. "2014-2015" for
						// both.
						yearData.setId(map.get("schoolYear"));
						yearData.setName(map.get("schoolYear"));
						years.add(yearData);
					}
					 view.fillyearData(years,gradeid);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				super.onFailure(statusCode, headers, responseBody, throwable);
				view.fillyearfail();
			}
		});
	}
	
}
