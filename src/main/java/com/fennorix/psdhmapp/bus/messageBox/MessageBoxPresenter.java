/*
 * Fetches three kinds of message lists from the server for the message box screen, turns each row
 * into a view entity, and sends two mark-as-read requests whose replies are ignored. Each load
 * builds params from ResBox.createRequest() plus the current user from Token, posts them through
 * BusinessClient, and fills a list in the handler's onResponse. That list is a field of the
 * anonymous handler, and onFinish hands it to fillData1, fillData2 or fillData, so the view gets
 * null unless onResponse parsed a successful reply. Every built element is stamped with the page
 * it was requested for.
 */
package com.fennorix.psdhmapp.bus.messageBox;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.busFront.chat.NewChatMessage;
import com.fennorix.psdhmapp.busFront.chat.PrivateLetter;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MessageBoxPresenter extends BasePresenter {
	
	/**
	 * Kept with its MessageBoxView type so the handlers can call ErrorData and the fillData
	 * methods.
	 */
	private MessageBoxView view = null;
	
	public MessageBoxPresenter(MessageBoxView view) {
		super(view);
		this.view = view;
	}

	/*-- 加载分类消息数据  --*/
	public void LoadMessageData(final int page, int maintype, String sonType){
		RequestParams params =  ResBox.createRequest();
		// A user whose identity is 3 receives under Token.getMainUserId(); any other identity uses
		// its own user id.
		if(Token.getUserIdentity() == 3) {
			params.put("receiverUserID", Token.getMainUserId());
		}else {
			params.put("receiverUserID", Token.getUserId());
		}
		params.put("mainType", maintype);
        // messageType is sent only when sonType is not "22"; with "22" the request filters by
        // mainType alone.
        if (!"22".equals(sonType))params.put("messageType", sonType);
		params.put("currPage", page);
        params.put("token", Token.getTokenJson());
        Log.i("JSON",ResBox.loadMessageClassify() + "?receiverUserID=" + Token.getUserId() + "&mainType=" + maintype + "&currPage=" + page);
        BusinessClient.post(ResBox.loadMessageClassify(), params, new FastHttpResponseHandler() {
			// Null until a successful reply is parsed; onFinish passes whatever it holds at that
			// point.
			private List<NewChatMessage> data1 = null; 
			@Override public void onResponse(Response response) {
				if(response.isSucceed()){
                    // Rows arrive as untyped maps, so each field is converted with Util.toInteger
                    // or Util.toString before it reaches a setter.
                    List<Map<String, Object>> datas = (List<Map<String, Object>>) response.getObject("list");
					data1 = new ArrayList<>(datas.size());
					for (Map<String, Object> maps : datas) {
                        NewChatMessage message = new NewChatMessage();
						message.setFromUserid(Util.toInteger(maps.get("fromUserid")));
						message.setIsRead(Util.toString(maps.get("isRead")));
						message.setMessageContent(Util.toString(maps.get("messageContent")));
						message.setMessageID(Util.toInteger(maps.get("messageID")));
						message.setMessageTiltle(Util.toString(maps.get("messageTiltle")));
						message.setMessageType(Util.toString(maps.get("messageType")));
						message.setObjectID(Util.toString(maps.get("objectID")));
						message.setReceiveName(Util.toString(maps.get("receiveName")));
						message.setReceiverUserID(Util.toString(maps.get("receiverUserID")));
						message.setSentName(Util.toString(maps.get("sentName")));
						message.setSentTime(Util.toString(maps.get("sentTime")));
						message.setUrl(Util.toString(maps.get("url")));
                        message.setPage(page);
						data1.add(message);
					}
				}else {
					// On a failed result the view gets ErrorData and a toast, and data1 stays null
					// for onFinish.
					view.ErrorData();
					view.showToastMessage("数据加载失败");
				}
			}
			@Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// A transport failure sends null to fillData1 here, and data1 has not been set
				// either.
				view.fillData1(null);
			}
			@Override public void onFinish() {
				super.onFinish();
				view.fillData1(data1);
			}
		});
	}
	/*-- 加载我的信箱  --*/
	public void loadmyMailBoxData(final int page){
		RequestParams requestParams =  ResBox.createRequest();
		requestParams.put("userId", Token.getUserId());
		requestParams.put("currPage", page);
		BusinessClient.post(ResBox.loadmyMailBox(), requestParams, new FastHttpResponseHandler() {
			private List<PrivateLetter> data2 = null;
			@Override public void onResponse(Response response) {
				if(response.isSucceed()){
					// getListData already yields string maps, so the values are set as they come,
					// with no conversion.
					List<Map<String, String>> dates = response.getListData("myMailBoxList");
					data2 = new ArrayList<>(dates.size());
					for (Map<String, String> map : dates) {
						PrivateLetter privateLetter = new PrivateLetter();
						privateLetter.setContent(map.get("content"));
						privateLetter.setCreateTime(map.get("createTime"));
						privateLetter.setIsNoRead(map.get("isNoRead"));
						privateLetter.setMailBoxId(map.get("mailBoxId"));
						privateLetter.setReceiverId(map.get("receiverId"));
						privateLetter.setReceiverName(map.get("receiverName"));
						privateLetter.setReplyNum(map.get("replyNum"));
						privateLetter.setSenderId(map.get("senderId"));
						privateLetter.setSenderName(map.get("senderName"));
                        privateLetter.setPage(page);
						data2.add(privateLetter);
					}
				}else{
					// A failed result only shows a toast here; ErrorData is not called, and data2
					// stays null.
					view.showToastMessage("数据加载失败");
				}
			}
			@Override public void onFinish() {
				super.onFinish();
				view.fillData2(data2);
			}
		});
	}
	
	/*--  加载数据 --*/
	public void loadData(final int page, final int mainType){
		RequestParams requestParams =  ResBox.createRequest();
		requestParams.put("userId", Token.getUserId());
		requestParams.put("page", page);
		requestParams.put("type", mainType);
		Log.d("aaaa", ResBox.loadMessageBox()+ "?userId="+ Token.getUserId()+"&page=1?type=0");
		// Only this handler is built with the view passed to it.
		BusinessClient.post(ResBox.loadMessageBox(), requestParams, new FastHttpResponseHandler(view) {
			private List<ChatMessage> data = null; 
			@Override public void onResponse(Response response) {
				Log.d("aaaa", response.getJson());
				if(response.isSucceed()){
					List<Map<String, String>> dates = response.getListData("list");
					Log.d("aaaa", dates.toString());
					data = new ArrayList<>(dates.size());
					for (Map<String, String> map : dates) {
						/*-- 跳过类型为507301的消息   --*/
						if (Util.toInteger(map.get("messageType")) != 507301){
							ChatMessage message = new ChatMessage();
							message.setUid(map.get("messageID"));//消息ID
							message.setSenderId(map.get("fromUserid"));//发送人ID
							message.setSenderName(map.get("fromUserName"));//发送人名称
							message.setReceiverId(map.get("receiverUserID"));
							message.setReceiverName(map.get("receiverUserName"));
							message.setTitle(map.get("messageTiltle"));
							message.setContent(map.get("messageContent"));
							message.setObjectId(map.get("objectID"));
							message.setType(Util.toInteger(map.get("messageType")));//消息类型
							// sentTime is converted to a long for ChatMessage.
							message.setTime(Util.toLong(map.get("sentTime")));//发送时间
							message.setSendNum(Util.toString(map.get("sendNum")));//发送数量
							message.setReadNum(Util.toString(map.get("readNum")));//阅读数量
                            message.setIsRead(Util.toInteger(map.get("isRead")));//是否阅读
                            message.setPage(page);
							data.add(message);
						}
					}
				}else{
					view.ErrorData();
					// The toast ends with the server's result code.
					view.showToastMessage("加载消息盒子失败:" + response.getResCode());
				}
			}
			@Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A transport failure only calls ErrorData; super.onFailure is not called in this
				// handler.
				view.ErrorData();
			}
			@Override public void onFinish() {
				super.onFinish();
				view.fillData(data);
			}
		});
	}
	
	/*-- 标记已读消息   --*/
	public void readMessage(String messageId){
		RequestParams requestParams =  ResBox.createRequest();
		requestParams.put("messageId", messageId);
		requestParams.put("userId", Token.getUserId());
		// The reply is ignored: nothing is checked and nothing reaches the view.
		BusinessClient.post(ResBox.markReadMessage(), requestParams, new FastHttpResponseHandler() {
			@Override public void onResponse(Response response) {
			}
		});
	}
	
	/*-- 阅读私信--*/
	public void readPrivateMessage(String mailBoxId) {
		RequestParams requestParams =  ResBox.createRequest();
		requestParams.put("userId", Token.getUserId());
		// Unlike readMessage, this request also carries the token JSON.
		requestParams.put("token", Token.getTokenJson());
		requestParams.put("mailBoxId", mailBoxId);
		BusinessClient.post(ResBox.readPrivateMessage(), requestParams, new FastHttpResponseHandler() {
			@Override public void onResponse(Response response) { }
		});
	}
	
}
