/*
 * Requests one page of messages from the message box service and turns the returned maps into
 * ChatMessage objects for the view. Each call posts asynchronously and reports back through one
 * CocoInformView path: a failed response, a transport failure, no data, no more data, or the
 * parsed rows, with the caller's mode flag choosing between append and replace.
 */
package com.fennorix.psdhmapp.busCoco.message.inform;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.service.ResBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**按页数加载数据
 */
public class CocoInformPresenter extends BasePresenter {

    private CocoInformView view;

    public CocoInformPresenter(Context context, CocoInformView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * page is 1-based and sent to the server. type is the caller's mode flag (1 to append, 2 to
     * replace) and is never sent to the server.
     */
    public void loadData(final int page, final int type) {
        RequestParams params = ResBox.createRequest();
        params.put("userId", Token.getUserId());
        params.put("page",page);
        // This fixed request type is a server parameter, separate from the type argument.
        params.put("type","0");
        Log.d("aaaa", ResBox.loadMessageBox() + "?userId=" + Token.getUserId() + "&page=1&type=0");
        BusinessClient.post(ResBox.loadMessageBox(), params, new FastHttpResponseHandler(view) {
            // Each call creates a new handler and so a new list, so rows from earlier pages never
            // mix into this page's result.
            private List<ChatMessage> data = new ArrayList<>();

            @Override
            public void onResponse(Response response) {
                if(!response.isSucceed()) {
                    // A response that arrived but did not succeed goes to ErrorData, which steps
                    // the page back, and the result code is shown in a toast.
                    view.ErrorData();
                    view.showToastMessage("加载消息盒子失败:" + response.getResCode());
                }else{
                    List<Map<String, String>> list = response.getListData("list");//获取集合数据为了区分
                    // An empty first page means there is nothing at all. An empty later page falls
                    // through the loop with no rows and ends at noMoreData.
                    if(page == 1&&list.size()<1){
                        view.nodata();
                    }else {
                        for (Map<String, String> map : list) {
                            // Entries with messageType 507301 are skipped. For example, a page of
                            // four maps with one such entry yields three ChatMessages, and a page
                            // where every entry is skipped reports noMoreData.
                            if (Util.toInteger(map.get("messageType")) != 507301) {
                                ChatMessage chatMessage = new ChatMessage();
                                chatMessage.setUid(map.get("messageID"));//消息ID
                                chatMessage.setSenderId(map.get("fromUserid"));//发送者ID
                                chatMessage.setSenderName(map.get("fromUserName"));//发送者名字
                                chatMessage.setReceiverId(map.get("receiverUserID"));//接受者ID
                                chatMessage.setReceiverName(map.get("receiverUserName"));//接受者名字
                                chatMessage.setTitle(map.get("messageTiltle"));//公告标题
                                chatMessage.setContent(map.get("messageContent"));//公告内容
                                chatMessage.setObjectId(map.get("objectID"));//对象标识
                                chatMessage.setType(Util.toInteger(map.get("messageType")));//正常的分类
                                chatMessage.setTime(Util.toLong(map.get("sentTime")));//发送时间
                                chatMessage.setSendNum(Util.toString(map.get("sendNum")));//发送数量
                                chatMessage.setReadNum(Util.toString(map.get("readNum")));//阅读数量
                                chatMessage.setIsRead(Util.toInteger(map.get("isRead")));//是否已读
                                chatMessage.setcUrl(Util.toString(map.get("imageUrl")));//图片URL
                                chatMessage.setPage(page);//页数，为了刷新使用
                                data.add(chatMessage);
                            }
                        }
                        if (data.size() > 0) {
                            // Any type other than 1 or 2 drops the parsed rows without calling the
                            // view.
                            if (type == 1) {
                                view.addData(data);
                            } else if (type == 2) {
                                view.setData(data);
                            }
                        } else {
                            view.noMoreData();
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                view.loadtime();
            }
        });
    }

}
