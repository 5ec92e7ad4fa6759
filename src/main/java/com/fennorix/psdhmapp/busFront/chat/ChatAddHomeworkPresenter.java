/*
 * Backs the homework screen through HomeWorkView. It uploads a picked or captured image and hands
 * the returned key to the view as an ImageInfo. It also posts a homework entry built from the
 * view's title, content and comma-joined image keys, and loads the user's classes for a picker
 * dialog. Every request is asynchronous and answers through FastHttpResponseHandler callbacks that
 * call back into the same view. The presenter keeps no state between calls other than that view.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.entity.FunctionItem;
import com.fennorix.psdhmapp.service.FileResourceClient;
import com.fennorix.psdhmapp.service.ResBox;
import com.fennorix.psdhmapp.util.HomeWorkView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;

public class ChatAddHomeworkPresenter extends BasePresenter {

    /**
     * Same object passed to BasePresenter, kept with its HomeWorkView type so the callbacks can
     * reach the homework-specific methods.
     */
    private HomeWorkView view = null;

    public ChatAddHomeworkPresenter(Context context, HomeWorkView behavior) {
        super(context,behavior);
        this.view = behavior;
    }

    /**
     * Resolves the content Uri to a file path with ImageUtil, using the context held by
     * BasePresenter, then uploads through the path overload.
     */
    public void sendImageFromUri(Uri uri){
        String path = ImageUtil.getImgPath(context,uri);
        sendImageFromUri(path);
    }

    public void sendImageFromUri(String path){
        // The three overrides split the outcome: a server refusal toasts the server's message, a
        // success adds an image, and a transport failure ends the progress display.
        FastHttpResponseHandler handler = new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {
                if(!response.isSucceed()){
                    view.showToastMessage("消息发送失败."+response.getResMsg());
                }else{
                    // The stored key arrives under "path". The clock-based id keeps the entry
                    // apart from the placeholder's id 1 on the screen, and the screen's
                    // getImageKeys counts any type other than 0, so this type 3 entry is sent on
                    // submit.
                    String imageKey = response.getString("path");
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setId(System.currentTimeMillis());
                    imageInfo.setType(3);
                    imageInfo.setKey(imageKey);
                    view.addImage(imageInfo);
                }
            }
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                view.onProgress(bytesWritten,totalSize);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes,  Throwable throwable) {
                throwable.printStackTrace();
                // Reporting 100 of 100 makes current reach total, which the view treats as
                // finished, so the bar is hidden before the toast.
                view.onProgress(100,100);
                view.showToastMessage("图片发送失败");
            }
        };
        FileResourceClient.uploadToAppService(context,handler,path);
    }

    /**
     * className is accepted but not sent. Only the image keys gate the request: with no uploaded
     * image it returns before any network call.
     */
    public void submit(String classId,String className){
        String title = view.getInfoTitle();//获得标题
        String content = view.getContent();//获得内容
        String imageKey = view.getImageKeys();//获得图片list

        if (Util.isEmpty(imageKey)){
            view.setIsOk(false);
            view.showToastMessage("请输入作业的标题、内容和图片");
            return;
        }
        // The view getters are read again here rather than reusing the locals above, so the form
        // holds whatever the fields contain at this moment.
        RequestParams params = ResBox.createRequest();
        params.put("classId",classId);
        params.put("userId", Token.getUserId());
        params.put("imgUrls",view.getImageKeys());
        params.put("title",view.getInfoTitle());
        params.put("content",view.getContent());

        BusinessClient.post(ResBox.addHomeWork(),params,new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {
                // The flag is set before the outcome is checked, so success and failure both leave
                // it false.
                view.setIsOk(false);
                if (response.isSucceed()) {
                    view.showToastMessage("保存成功");
                    view.submitOver();
                }else {
                    view.showToastMessage("添加失败");
                }
            }
        });
    }

    /**发送消息
     * */
    private void sendChatMessage(String classId,String className) {
        // Builds a message addressed to the class. The title serves as both content and title, the
        // id and time come from the clock, the uid is a random UUID, and the session id, session
        // type, message type and view type are fixed codes.
        final ChatMessage chatMessage = new ChatMessage();
        chatMessage.setId(System.currentTimeMillis());
        chatMessage.setUid(UUID.randomUUID().toString());
        chatMessage.setContent(view.getInfoTitle());
        chatMessage.setTime(System.currentTimeMillis());
        chatMessage.setSenderId(Token.getUserId());
        chatMessage.setSenderName(Token.getTrueName());
        chatMessage.setViewType(4);
        chatMessage.setcUrl("");
        chatMessage.setSessionId("SESSION_TYPE_NOTICE");
        chatMessage.setSessionType(7);
        chatMessage.setType(100003);
        chatMessage.setTime(System.currentTimeMillis());
        chatMessage.setReceiverId(classId);
        chatMessage.setReceiverName(className);
        chatMessage.setTitle(view.getInfoTitle());

        RequestParams requestParams = ResBox.createRequest();
        requestParams.put("from", Token.getUserId());
        requestParams.put("to", chatMessage.getReceiverId());
        requestParams.put("content", chatMessage.getContent());
        requestParams.put("url", chatMessage.getcUrl());
        requestParams.put("objectId", chatMessage.getObjectId());
        requestParams.put("messageType", chatMessage.getType());
        requestParams.put("sessionType", chatMessage.getSessionType());
        requestParams.put("title", chatMessage.getTitle());
        requestParams.put("sessionId", chatMessage.getSessionId());

        BusinessClient.post(ResBox.sendMessage(), requestParams, new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {
                // The loading dialog is dismissed on either outcome; only success closes the
                // screen through submitOver.
                view.cancelLoadingDialog();
                if(!response.isSucceed()){
                    view.showToastMessage("发送消息失败");
                }else {
                    view.submitOver();
                }
            }
        });
    }

    /**
     * Requests the classes of the main user, sending the token JSON with the id.
     */
    public void locaUserClassList(){
        RequestParams requestParams = ResBox.createRequest();
        requestParams.put("userId", Token.getMainUserId());
        requestParams.put("token", Token.getTokenJson());
        BusinessClient.post(ResBox.userClass(), requestParams, new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("加载班级信息失败");
                } else {
                    // Each row becomes one FunctionItem: className fills both title and dataName,
                    // and classID fills dataId, so the row {classID=7, className=A} gives an item
                    // titled A with dataId 7. An empty list shows a toast instead, and no picker
                    // opens.
                    List<Map<String, String>> dataList = response.getListData("userClass");
                    if (Util.isEmpty(dataList)) {
                        view.showToastMessage("您还没有加入到班级");
                    } else {
                        List<FunctionItem> data = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            Map<String, String> map = dataList.get(i);
                            FunctionItem fItem = new FunctionItem();
                            fItem.setTitle(map.get("className"));
                            fItem.setDataId(map.get("classID"));
                            fItem.setDataName(map.get("className"));
                            data.add(fItem);
                        }
                        view.showClassSelectList(data);
                    }
                }
            }
        });

    }
}
