/*
 * Fetches every class of the logged-in user's school, taken from Token.getSchoolID(), and gives
 * the view a list of ClassInfo built from the reply's classList. This handler overrides onResponse
 * only, so the view is filled only when a successful reply carries a non-empty list. An
 * unsuccessful reply or an empty list just shows a toast.
 */
package com.fennorix.psdhmapp.presenter;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.mvp.ISimpleListView;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ClassInfo;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassInfoPresenter extends BasePresenter{

	private ISimpleListView<ClassInfo> view = null;
	
	public ClassInfoPresenter(Context context,ISimpleListView view) {
		super(context, view);
		this.view = view;
	}
	
	/**
	 * 根据用户的所在学校ID读取该学校的所有班级
	 */

	public void loadUserSchoolAllClass(){
		RequestParams params = ResBox.createRequest();
		params.put("schoolID", Token.getSchoolID());
		Log.d("aaaa", ResBox.loadClassBySchool() + "?schoolID=" + Token.getSchoolID());
		BusinessClient.post(ResBox.loadClassBySchool(), params,new FastHttpResponseHandler() {
			@Override
			public void onResponse(Response response) {
				if (!response.isSucceed()) {
					view.showToastMessage("加载数据失败:"+response.getResCode());
				} else {
								List<Map<String, String>> list = response.getListData("classList");
								Log.d("aaaa", list.toString());
								// An empty classList gets a toast, and fillData is not called at
								// all.
								if(Util.isEmpty(list)){
									view.showToastMessage("您所在的学校没有班级");
								}else{
									List<ClassInfo> data = new ArrayList<ClassInfo>(list.size());
									for(Map<String, String> map : list){
										ClassInfo userClass = new ClassInfo();
										// Map values go in unchanged, without Util.toString, and
										// the server's id and joinYear keys feed classID and
										// joinyear.
										userClass.setClassID(map.get("id"));
										userClass.setName(map.get("name"));
										userClass.setJoinyear(map.get("joinYear"));
										data.add(userClass);
									}
									view.fillData(data);
								}
				}
			}
		});
	}
	

}
