/*
 * Fetches contact lists from the server for an address-book screen and hands them back through
 * IAddressBookView.loadFinishData. Every public method follows one pattern. It fills a
 * RequestParams with the current user's ID and token from Token, adding school, class or search
 * text as needed. It posts that with BusinessClient to a ResBox endpoint and supplies an anonymous
 * FastHttpResponseHandler. On a successful Response the handler turns each map under the "list"
 * key into an AddressBook. On an unsuccessful Response it shows a toast, and in onFailure it
 * defers to the superclass; both paths report null. The int sent with each result tags which list
 * it belongs to, so a view showing several lists can tell the callbacks apart.
 */
package com.fennorix.psdhmapp.bus.school;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Keeps no state besides the view, so each call is independent and reports only through its own
 * loadFinishData callback.
 */
public class AddressBookPresenter extends BasePresenter{
	
	/**
	 * Held as the narrower IAddressBookView type so the handlers can call loadFinishData; the same
	 * object is also passed to the BasePresenter constructor.
	 */
	IAddressBookView view;
	public AddressBookPresenter(IAddressBookView view) {
		super(view);
		this.view = view;
	}
	
	/**
	 * Searches the teacher-group list. It posts to the same endpoint as queryTeaGroupContactsList
	 * but adds the typed text as "details", and tags the result 0 rather than 3.
	 */
	public void queryTeaGroupContactsListSearch(final String details){
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("details", details);
		params.put("token", Token.getTokenJson());
		// The search variants pass the view into the handler constructor; the plain list variants
		// below use the no-argument constructor.
		BusinessClient.post(ResBox.queryTeaGroupContactsList(), params, new FastHttpResponseHandler(view) {
			// Rebuilt on every successful response and left null until then.
			List<AddressBook> datas = null;
			@Override
			public void onResponse(Response response) {
				// A response the server marks as not succeeded still ends with
				// loadFinishData(null, 0), so the view receives null rather than an empty list.
				if(!response.isSucceed()){
					view.showToastMessage("数据加载失败");
					view.loadFinishData(null,0);
				}else{
					datas = new ArrayList<AddressBook>();
					// Each map holds one contact's string fields; a key missing from a map becomes
					// a null field on the AddressBook, since Map.get returns null for absent keys.
					List<Map<String,String>> maps = response.getListData("list");
					
					for(Map<String,String> map: maps){
						AddressBook data = new AddressBook();
						data.setUserID(map.get("userID"));//用户ID
						data.setType(map.get("type"));//用户类型
						data.setUserName(map.get("userName"));//用户名称
						data.setPhone(map.get("phone"));//电话
						data.setPinyin(map.get("pinyin"));//拼音	
						data.setSubjectID(map.get("subjectID"));//学科ID
						data.setSubjectName(map.get("subjectName"));//学科名称
						data.setParUserID(map.get("parUserID"));//绑定家长用户ID
						data.setParUserName(map.get("parUserName"));//绑定家长名称
						data.setParPhone(map.get("parPhone"));//绑定家长电话
						datas.add(data);
					}
					
					// When the loop adds nothing, an empty non-null list is delivered, which the
					// view can tell apart from the null sent on failure.
					view.loadFinishData(datas,0);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// The superclass handling runs first, then the view gets null with the same tag as
				// a failed response.
				super.onFailure(statusCode, headers, responseBody, error);
				view.loadFinishData(null, 0);
			}
			
		});
	}
	
	/**
	 * Searches one class. It sends the school from Token plus the given classID and text to the
	 * same endpoint as queryClassContactList, but unlike that method it tags the result 0 instead
	 * of a class-derived number.
	 */
	public void queryClassContactListSearch(final String classID,String details){
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("classID",classID);
		params.put("details",details);
		params.put("token", Token.getTokenJson());
		// Same parsing and null-on-failure handling as the other handlers, with every outcome
		// tagged 0.
		BusinessClient.post(ResBox.queryClassContactList(), params, new FastHttpResponseHandler(view) {
			List<AddressBook> datas = null;
			@Override
			public void onResponse(Response response) {
				if(!response.isSucceed()){
					view.showToastMessage("数据加载失败");
					view.loadFinishData(null,0);
				}else{
					datas = new ArrayList<AddressBook>();
					List<Map<String,String>> maps = response.getListData("list");
					
					for(Map<String,String> map: maps){
						AddressBook data = new AddressBook();
						data.setUserID(map.get("userID"));//用户ID
						data.setType(map.get("type"));//用户类型
						data.setUserName(map.get("userName"));//用户名称
						data.setPhone(map.get("phone"));//电话
						data.setPinyin(map.get("pinyin"));//拼音	
						data.setSubjectID(map.get("subjectID"));//学科ID
						data.setSubjectName(map.get("subjectName"));//学科名称
						data.setParUserID(map.get("parUserID"));//绑定家长用户ID
						data.setParUserName(map.get("parUserName"));//绑定家长名称
						data.setParPhone(map.get("parPhone"));//绑定家长电话
						datas.add(data);
					}
					
					view.loadFinishData(datas,0);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				view.loadFinishData(null, 0);
			}
			
		});
	}

	
	/**
	 * Searches the whole school with the typed text, tagged 0 like the other search variants.
	 */
	public void querySchoolContactsListSearch(final String details){
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("details",details);
		params.put("token", Token.getTokenJson());
		BusinessClient.post(ResBox.querySchoolContactsList(), params, new FastHttpResponseHandler(view) {
			List<AddressBook> datas = null;
			@Override
			public void onResponse(Response response) {
				if(!response.isSucceed()){
					view.showToastMessage("数据加载失败");
					view.loadFinishData(null,0);
				}else{
					datas = new ArrayList<AddressBook>();
					List<Map<String,String>> maps = response.getListData("list");
					
					for(Map<String,String> map: maps){
						AddressBook data = new AddressBook();
						data.setUserID(map.get("userID"));//用户ID
						data.setType(map.get("type"));//用户类型
						data.setUserName(map.get("userName"));//用户名称
						data.setPhone(map.get("phone"));//电话
						data.setPinyin(map.get("pinyin"));//拼音	
						data.setSubjectID(map.get("subjectID"));//学科ID
						data.setSubjectName(map.get("subjectName"));//学科名称
						data.setParUserID(map.get("parUserID"));//绑定家长用户ID
						data.setParUserName(map.get("parUserName"));//绑定家长名称
						data.setParPhone(map.get("parPhone"));//绑定家长电话
						datas.add(data);
					}
					
					view.loadFinishData(datas,0);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				view.loadFinishData(null, 0);
			}
			
		});
	}


	/**
	 * 年级组通讯录
	 */
	public void queryTeaGroupContactsList(){
		// Loads the unfiltered teacher-group list, with no school or class sent; success, server
		// failure and onFailure all use tag 3.
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("token", Token.getTokenJson());
		BusinessClient.post(ResBox.queryTeaGroupContactsList(), params, new FastHttpResponseHandler() {
			List<AddressBook> datas = null;
			@Override
			public void onResponse(Response response) {
				if(!response.isSucceed()){
					view.showToastMessage("数据加载失败");
					view.loadFinishData(null,3);
				}else{
					datas = new ArrayList<AddressBook>();
					List<Map<String,String>> maps = response.getListData("list");
					
					for(Map<String,String> map: maps){
						AddressBook data = new AddressBook();
						data.setUserID(map.get("userID"));//用户ID
						data.setType(map.get("type"));//用户类型
						data.setUserName(map.get("userName"));//用户名称
						data.setPhone(map.get("phone"));//电话
						data.setPinyin(map.get("pinyin"));//拼音	
						data.setSubjectID(map.get("subjectID"));//学科ID
						data.setSubjectName(map.get("subjectName"));//学科名称
						data.setParUserID(map.get("parUserID"));//绑定家长用户ID
						data.setParUserName(map.get("parUserName"));//绑定家长名称
						data.setParPhone(map.get("parPhone"));//绑定家长电话
						datas.add(data);
					}
					
					view.loadFinishData(datas,3);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				view.loadFinishData(null, 3);
			}
			
		});
	}
	
	/**
	 * 班级通讯录
	 * @param classID
	 */
	public void queryClassContactList(final String classID){
		// Loads the full class list. The tag is Util.toInteger(classID) rather than a fixed
		// number, so results for different classes arrive with different tags.
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("classID", classID);
		params.put("token", Token.getTokenJson());
		// Each callback recomputes the tag from the captured final classID.
		BusinessClient.post(ResBox.queryClassContactList(), params, new FastHttpResponseHandler() {
			List<AddressBook> datas = null;
			@Override
			public void onResponse(Response response) {
				if(!response.isSucceed()){
					view.showToastMessage("数据加载失败");
					view.loadFinishData(null,Util.toInteger(classID));
				}else{
					datas = new ArrayList<AddressBook>();
					List<Map<String,String>> maps = response.getListData("list");
					
					for(Map<String,String> map: maps){
						AddressBook data = new AddressBook();
						data.setUserID(map.get("userID"));//用户ID
						data.setType(map.get("type"));//用户类型
						data.setUserName(map.get("userName"));//用户名称
						data.setPhone(map.get("phone"));//电话
						data.setPinyin(map.get("pinyin"));//拼音	
						data.setSubjectID(map.get("subjectID"));//学科ID
						data.setSubjectName(map.get("subjectName"));//学科名称
						data.setParUserID(map.get("parUserID"));//绑定家长用户ID
						data.setParUserName(map.get("parUserName"));//绑定家长名称
						data.setParPhone(map.get("parPhone"));//绑定家长电话
						datas.add(data);
					}
					
					view.loadFinishData(datas,Util.toInteger(classID));
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				view.loadFinishData(null, Util.toInteger(classID));
			}
			
		});
	}
	/**
	 * 本校通讯录
	 */
	public void querySchoolContactsList(final String details){
		// Loads the school list filtered by details. It posts to the same endpoint as
		// querySchoolContactsListSearch and is tagged 0 like it, but uses the no-argument handler
		// constructor.
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("token", Token.getTokenJson());
		params.put("details", details);
		// Writes the endpoint and parameters to the debug log; this string is not used for the
		// request, which sends params.
		Log.d("aaaa", ResBox.querySchoolContactsList()+"?userID="+Token.getUserId()+"&schoolID"+Token.getSchoolID()+"&details="+details+"&token="+"1");
		BusinessClient.post(ResBox.querySchoolContactsList(), params, new FastHttpResponseHandler() {
			List<AddressBook> datas = null;
			@Override
			public void onResponse(Response response) {
				if(!response.isSucceed()){
					view.showToastMessage("数据加载失败");
					view.loadFinishData(null,0);
				}else{
					datas = new ArrayList<AddressBook>();
					List<Map<String,String>> maps = response.getListData("list");
					
					for(Map<String,String> map: maps){
						AddressBook data = new AddressBook();
						data.setUserID(map.get("userID"));//用户ID
						data.setType(map.get("type"));//用户类型
						data.setUserName(map.get("userName"));//用户名称
						data.setPhone(map.get("phone"));//电话
						data.setPinyin(map.get("pinyin"));//拼音	
						data.setSubjectID(map.get("subjectID"));//学科ID
						data.setSubjectName(map.get("subjectName"));//学科名称
						data.setParUserID(map.get("parUserID"));//绑定家长用户ID
						data.setParUserName(map.get("parUserName"));//绑定家长名称
						data.setParPhone(map.get("parPhone"));//绑定家长电话
						datas.add(data);
					}
					
					view.loadFinishData(datas,0);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				view.loadFinishData(null, 0);
			}
			
		});
	}
	
	/**
	 * 本校通讯录
	 */
	public void querySchoolContactsList(){
		// Loads the unfiltered school list, tagged 1 on every outcome; it overloads the details
		// version above, so callers choose by argument count.
		RequestParams params = new RequestParams();
		params.put("userID", Token.getUserId());
		params.put("schoolID", Token.getSchoolID());
		params.put("token", Token.getTokenJson());
		// Debug log of the endpoint with the user and school IDs; the token is not included.
		Log.d("LLLL", ResBox.querySchoolContactsList()+"?userID="+Token.getUserId()+"&schoolID="+Token.getSchoolID());
		BusinessClient.post(ResBox.querySchoolContactsList(), params, new FastHttpResponseHandler() {
			List<AddressBook> datas = null;
			@Override
			public void onResponse(Response response) {
				if(!response.isSucceed()){
					view.showToastMessage("数据加载失败");
					view.loadFinishData(null,1);
				}else{
					datas = new ArrayList<AddressBook>();
					List<Map<String,String>> maps = response.getListData("list");
					
					for(Map<String,String> map: maps){
						AddressBook data = new AddressBook();
						data.setUserID(map.get("userID"));//用户ID
						data.setType(map.get("type"));//用户类型
						data.setUserName(map.get("userName"));//用户名称
						data.setPhone(map.get("phone"));//电话
						data.setPinyin(map.get("pinyin"));//拼音	
						data.setSubjectID(map.get("subjectID"));//学科ID
						data.setSubjectName(map.get("subjectName"));//学科名称
						data.setParUserID(map.get("parUserID"));//绑定家长用户ID
						data.setParUserName(map.get("parUserName"));//绑定家长名称
						data.setParPhone(map.get("parPhone"));//绑定家长电话
						datas.add(data);
					}
					
					view.loadFinishData(datas,1);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				view.loadFinishData(null, 1);
			}
			
		});
	}
}
