/*
 * Loads the signed-in user's profile and class list into a MyInfoView, and replaces the user's
 * head image. Each request starts from ResBox.createRequest, adds a user id and
 * Token.getTokenJson, and is posted by BusinessClient to a ResBox endpoint. Every handler writes
 * its results back through the view. Replacing the head image takes two calls in order. First the
 * bitmap is written to a temporary JPEG and uploaded through FileResourceClient. Then the returned
 * path is stored in Token and posted to saveUserHeadImg, after which the view receives the bitmap.
 */
package com.fennorix.psdhmapp.busFront.profile;

import android.content.Context;
import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.ABFileUtil;
import com.fennorix.android.util.Util;
import com.fennorix.psdhmapp.service.FileResourceClient;
import com.fennorix.psdhmapp.service.ResBox;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInfoPresenter extends BasePresenter {
    private MyInfoView view = null;

    public MyInfoPresenter(Context context, MyInfoView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Fills phone, email, school, identity and class name from one loadUserInfo response; an
     * unsuccessful response only shows a toast and leaves the view unchanged.
     */
    public void loadDataFormService(){
        RequestParams params = ResBox.createRequest();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getTokenJson());
        BusinessClient.post(ResBox.loadUserInfo(), params, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage("加载用户信息失败.");
                } else {
                    view.setPhone(response.getString("bindphone"));
                    view.setEmail(response.getString("email"));
                    view.setSchoolName(response.getString("schoolName"));
                    String identity=response.getString("type");
                    // Codes "0", "1", "3" and "8" map to the student, teacher, parent and
                    // principal labels. Any other value, including null, gives an empty identity,
                    // and the constant-first equals keeps a null type from throwing.
                    if("0".equals(identity)){
                        view.setIdentity("学生");
                    }else if("1".equals(identity)){
                        view.setIdentity("老师");
                    }else if("3".equals(identity)){
                        view.setIdentity("家长");
                    }else if("8".equals(identity)){
                        view.setIdentity("校长");
                    }else{
                        view.setIdentity("");
                    }
                    String className="";
                    List<Map<String,String>> list=response.getListData("userClass");
                    // Class names are joined with no separator, so classes "A" and "B" display as
                    // "AB".
                    for(Map<String,String>map:list){
                        className+=Util.toString(map.get("className"));
                    }
                    view.setClassName(className);
                }
            }
        });
    }
    /**
     * Sends Token.getMainUserId rather than getUserId. An unsuccessful response leaves the view
     * untouched. An empty list shows the not-joined message.
     */
    public void loadUserClass() {
        RequestParams params = ResBox.createRequest();
        params.put("userId", Token.getMainUserId());
        params.put("token", Token.getTokenJson());
        BusinessClient.post(ResBox.userClass(), params,
                new FastHttpResponseHandler() {
                    @Override
                    public void onResponse(Response response) {
                        if (response.isSucceed()) {
                            List<Map<String, String>> resultMap = response.getListData("userClass");
                            if (Util.isEmpty(resultMap)) {
                                view.setUserClass("您还没有加入到班级");
                            } else {
                                List<String> data = new ArrayList<String>();
                                // One class is shown as its bare name. Several classes are each
                                // followed by four spaces, so "A" and "B" become "A    B    ".
                                if (resultMap.size() == 1) {
                                    Map<String, String> result = resultMap.get(0);
                                    view.setUserClass(result.get("className"));
                                } else {
                                    String tmp = "";
                                    for (int i = 0; i < resultMap.size(); i++) {
                                        Map<String, String> result = resultMap.get(i);
                                        tmp += result.get("className") + "    ";
                                    }
                                    view.setUserClass(tmp);
                                }
                            }
                        }
                    }
                });
    }

    public void uploadFile(final Bitmap photo) {
        // Every call writes to the same TMP.jpg in the app temp directory, so each new photo
        // overwrites the previous file.
        final String filePath = ABFileUtil.getAppTmpPath() + "/TMP.jpg";
        try {
            // 将Bitmap压缩成JPEG编码，质量为50%存储
            FileOutputStream out = new FileOutputStream(filePath);
            photo.compress(Bitmap.CompressFormat.JPEG, 50, out);
            // 刷新并关闭文件
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure while opening, compressing or closing the file shows a toast with the
            // exception message and returns before anything is uploaded.
            e.printStackTrace();
            view.showToastMessage("设置头像失败:" + e.getMessage());
            return;
        }

        // The upload starts only after the file has been fully written and closed above.
        FileResourceClient.uploadToAppService(context, new FastHttpResponseHandler() {
            @Override
            public void onResponse(Response response) {
                if (response.isSucceed()) {
                    // The success toast and the Token update happen before the saveUserHeadImg
                    // request is sent. They therefore do not depend on whether the server records
                    // the new head image.
                    view.showToastMessage("头像已经保存");
                    Token.setFaceUrl(response.getString("path"));
                    RequestParams params = ResBox.createRequest();
                    params.put("userId", Token.getUserId());
                    params.put("userHeadResKey", response.getString("path"));
                    params.put("token", Token.getTokenJson());
                    BusinessClient.post(ResBox.saveUserHeadImg(), params, new FastHttpResponseHandler() {
                        @Override
                        public void onResponse(Response response) {
                            // The view gets the original bitmap whatever this response says,
                            // because this handler does not check isSucceed.
                            view.setHeadImageOver(photo);
                        }
                    });

                } else {
                    view.showToastMessage("保存头像失败");
                }
            }
        }, filePath);


    }


}
