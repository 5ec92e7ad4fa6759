/*
 * Fetches the main user's exams that still await answers and hands them to the view as
 * ExamUnfinished items. The handler keeps its parsed list in a field, and onFinish passes that
 * field to fillData. An unsuccessful reply therefore yields null, while a successful one yields a
 * list, possibly empty.
 */
package com.fennorix.psdhmapp.presenter;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.psdhmapp.entity.ExamUnfinished;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamUnfinishedPresenter extends BasePresenter{
	private ISimpleListView view = null;
	public ExamUnfinishedPresenter(ISimpleListView view) {
		super(view);
		this.view = view;
	}
	
	/**
	 * 加载个人的未完成考试列表
	 * @param currPage
	 */
	public void loadUnfinishedExamList(int currPage){
		RequestParams params = ResBox.createRequest();
		params.put("userID", Token.getMainUserId());
		params.put("token", Token.getTokenJson());
		// The request carries userID, capitalised differently from the userId used by the other
		// presenters, plus the token JSON.
		Log.d("aaaa", ResBox.getNoAnswerExamListByStudent()+"?userID=" + Token.getMainUserId());
		BusinessClient.post(ResBox.getNoAnswerExamListByStudent(), params, 
												new FastHttpResponseHandler(view) {
			// Null until a successful reply is parsed.
			private List<ExamUnfinished> data=null;
			@Override
			public void onResponse(Response response) {
				Log.e("getNoAnsstByStudent==", ""+ResBox.getNoAnswerExamListByStudent());
				if (!response.isSucceed()){
					view.showToastMessage("加载数据失败");
				}else {
					List<Map<String,String>> mlist = response.getListData("examList");
					// A missing examList is treated as an empty one, so a successful reply never
					// leaves data null.
					if (mlist == null) mlist = new ArrayList<Map<String,String>>();
					Log.e("mlist========", ""+mlist);
					data = new ArrayList<ExamUnfinished>(mlist.size());
					for(Map<String,String> currMap : mlist){
						ExamUnfinished examUnfinished = new ExamUnfinished();
						// Map values are stored raw, without Util.toString, under the reply's
						// examSubID, pagerId, examName and examTime keys.
						examUnfinished.setExamSubID(currMap.get("examSubID"));
						examUnfinished.setPagerId(currMap.get("pagerId"));
						examUnfinished.setExamName(currMap.get("examName"));
						examUnfinished.setExamTime(currMap.get("examTime"));
						Log.e("examtime======!",""+currMap.get("examTime"));
						data.add(examUnfinished);
					}
				}
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
				view.fillData(data);
			}
		});
	};
}
