/*
 * Presenter behind the notice screen. It uploads an image file and returns the key to the view as
 * a type 2 ImageInfo. It also posts a notice with the view's title, content and comma-joined image
 * keys to the class given by the caller. Every request is asynchronous and answers through
 * FastHttpResponseHandler callbacks on the held AddInfoView. submit works with the view's submit
 * guard: it turns it back on with setIsOk(true) after a validation failure and after every server
 * response, and it closes the screen through submitOver on success.
 */
package com.fennorix.psdhmapp.busFront.chat;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ImageUtil;
import com.fennorix.android.util.StringUtil;
import com.fennorix.psdhmapp.entity.ChatMessage;
import com.fennorix.psdhmapp.service.FileResourceClient;
import com.fennorix.psdhmapp.service.ResBox;

import org.apache.http.Header;

/**
 * 新增通知。
 */
public class ChatAddNoticePresenter extends BasePresenter {

    /**
     * Same object passed to BasePresenter, kept with its AddInfoView type for the notice-specific
     * callbacks.
     */
    private AddInfoView view = null;

    public ChatAddNoticePresenter(Context context,AddInfoView behavior) {
        super(context,behavior);
        this.view = behavior;
    }

    /**
     * 图片Uri转为路径后上传到服务器
     * */
    public void sendImageFromUri(Uri selectedImage) {
        String  path = ImageUtil.getImgPath(context,selectedImage);
        sendImageFromUri(path);
    }

    public void sendImageFromUri(String path){
        // No view is passed to this handler's constructor; its callbacks reach the view through
        // the field.
        FastHttpResponseHandler handler = new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if(!response.isSucceed()){
                    view.showToastMessage("消息发送失败."+response.getResMsg());
                }else{
                    // The stored key arrives under "path". The clock-based id keeps the entry
                    // apart from the placeholder's id 1, and type 2 is the type the screen's grid
                    // loads from the server.
                    String imageKey = response.getString("path");
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setId(System.currentTimeMillis());
                    imageInfo.setType(2);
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
                // Reporting 100 of 100 hides the view's progress bar before the failure toast.
                view.onProgress(100,100);
                view.showToastMessage("图片发送失败");
            }
        };
        FileResourceClient.uploadToAppService(context,handler,path);
    }

    /**
     * className is accepted but not sent.
     */
    public void submit(String classId,String className){
        String title = view.getInfoTitle();//获得标题
        String content = view.getContent();//获得内容
        String imageKey = view.getImageKeys();//获得图片list

        // Title and content are checked, but image keys are not, so a notice may have no images.
        if(StringUtil.isEmpty(title,content)){
            view.showToastMessage("请输入通知的标题、内容");
            view.setIsOk(true);
            return;
        }
        // The image keys go under "url" as one comma-joined string, which is empty when no image
        // was added.
        RequestParams params = ResBox.createRequest();
        params.put("userId", Token.getUserId());
        params.put("classId", classId);
        params.put("title",title);
        params.put("content",content);
        params.put("url",imageKey);
        Log.d("aaaa",ResBox.addNotice()+"?userId="+Token.getUserId()+"&classId="+classId+"&title="+title+"&content="+content+"&url="+imageKey);
        BusinessClient.post(ResBox.addNotice(),params,new FastHttpResponseHandler(view) {
            @Override
            public void onResponse(Response response) {
                view.setIsOk(true);//可以快速点击
                // A failure leaves the screen open with its input for another attempt; success
                // closes it.
                if(!response.isSucceed()){
                    view.showToastMessage("发送消息失败");
                }else {
                    view.submitOver();
                }
            }
        });
    }

    /**
     * Posts a prepared ChatMessage to the send-message service, taking the sender from Token
     * rather than from the message. The loading dialog is dismissed on either outcome, and only
     * success closes the screen.
     */
    private void sendChatMessage(ChatMessage chatMessage) {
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
                view.cancelLoadingDialog();
                if(!response.isSucceed()){
                    view.showToastMessage("发送消息失败");
                }else {
                    view.submitOver();
                }
            }
        });
    }
}
