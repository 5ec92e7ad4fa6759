/*
 * Posts a class ID and page number to the class-event endpoint and turns each entry of the reply's
 * eventList into a ClassEvent. The handler's onFinish then hands whatever list it holds to the
 * view's fillData, while failures also call errorData.
 */
package com.fennorix.psdhmapp.presenter;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ClassEvent;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.view.ErrorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ClassEventPresenter extends BasePresenter{
	private ErrorView view = null;
	public ClassEventPresenter(ErrorView view) {
		super(view);
		this.view = view;
	}
	/**
	 * 加载班级相关信息
	 * @param classId
	 * @param currPage 
	 */
	public void loadData(String classId,int currPage){
		RequestParams params = ResBox.createRequest();
		params.put("classId", classId);
		params.put("page", String.valueOf(currPage));
		BusinessClient.post(ResBox.classEvent(), params, new FastHttpResponseHandler(){
			
			// Starts as an empty list, so onFinish passes an empty list rather than null when no
			// successful reply was parsed.
			List<ClassEvent> data = new ArrayList<ClassEvent>();
			List<Map<String, String>> list = new ArrayList<Map<String,String>>();
			@Override
			public void onResponse(Response response) {
 				// A reply marked unsuccessful triggers errorData plus a toast with the result
 				// code, and data stays empty.
 				if (!response.isSucceed()){
 					view.errorData();
					view.showToastMessage("加载班级相册信息失败:"+response.getResCode());
 				}else{
 					
 					list = response.getListData("eventList");
 					data = new ArrayList<ClassEvent>(list.size());
 					for(Map<String, String> map : list){
 						ClassEvent ce = new ClassEvent();
 						ce.setBriefOfEvent(Util.toString(map.get("briefOfEvent")));
 						ce.setClassID(Util.toString(map.get("classID")));
 						ce.setCreateTime(Util.toString(map.get("createTime")));
 						ce.setCreatorID(Util.toString(map.get("creatorID")));
 						// The creator's display name comes from the trueName key, not from a
 						// creator-name key.
 						ce.setCreatorUserName(Util.toString(map.get("trueName")));
 						ce.setEventID(Util.toString(map.get("eventID")));
 						ce.setEventName(Util.toString(map.get("eventName")));
 						ce.setTime(Util.toString(map.get("time")));
 						ce.setTimesOfView(Util.toString(map.get("timesOfView")));
 						ce.setUrl(Util.toString(map.get("url")));
 						data.add(ce);
 					}
 				}
			}
			@Override
			public void onFailure(int resCode, Header[] headers,byte[] responseBody, Throwable throwable) {
				// A transport failure only signals errorData, with no toast, and leaves data empty
				// for onFinish.
				view.errorData();
			}
 			@Override
			public void onFinish() {
				super.onFinish();
 				 view.fillData(data);
			}
		});
	}
}
