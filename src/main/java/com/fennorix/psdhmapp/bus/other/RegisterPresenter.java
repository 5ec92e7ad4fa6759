/*
 * Drives a two-step phone registration for a RegisterView. First a graphic code is checked against
 * the server. Then step one sends the phone number and gets back an SMS code and a user id, and
 * step two submits the phone, SMS code, password and name. Each request posts through
 * BusinessClient and reports back only through the view's callbacks and toasts. The userId field
 * carries state between the steps: regStepFirst's reply fills it and submitRegister sends it, and
 * regStepFirst relies on the view having stored the outcome of isCorrectCode.
 */
package com.fennorix.psdhmapp.bus.other;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.Token;
import com.fennorix.android.service.http.BusinessClient;
import com.fennorix.android.service.http.FastHttpResponseHandler;
import com.fennorix.android.service.http.Response;
import com.fennorix.android.util.StringUtil;
import com.fennorix.psdhmapp.service.ResBox;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.conn.HttpHostConnectException;

public class RegisterPresenter extends BasePresenter{

    /**
     * Typed as RegisterView so the anonymous handlers below can call the registration callbacks.
     */
    private RegisterView view = null;

    public RegisterPresenter(Context context, RegisterView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 保存用userid
     */
    private String userId = null;

    /**
     * 判断输入验证码是否正确
     */
    public void isCorrectCode(String codeStr){

        // A plain RequestParams is used here, unlike the two register steps, which start from
        // ResBox.createRequest(), so only the device token and the entered code are sent.
        RequestParams params = new RequestParams();
        params.put("devtoken", Token.getDeviceId());
        params.put("code",codeStr);
        BusinessClient.post(ResBox.isCorrectCode(), params, new FastHttpResponseHandler(view){
            @Override
            public void onStart() {

                super.onStart();
                if (view != null) view.showLoadingDialog("正在验证...");
            }
            @Override
            public void onResponse(Response response) {

                // A reply that is not successful counts as a wrong code: a toast asks for re-entry
                // and the view is told false, which then blocks regStepFirst.
                if(!response.isSucceed()){
                    view.showToastMessage("图形验证失败请重新输入");
                    view.isCorrectCode(false);
                }else{
                    view.isCorrectCode(true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Messages are chosen in order: connection refused, socket timeout, status 0
                // (treated as no phone network), 404, then a generic message. For example, a
                // timeout whose status is also 0 shows the timeout text, because that check comes
                // first.
                if ( error instanceof HttpHostConnectException) {
                    view.showToastMessage("图形验证失败,网络连不上服务器");
                }
                /*
                 * 网络超时异常捕捉
                 */
                else if (error instanceof SocketTimeoutException) {

                    view.showToastMessage("图形验证失败,网络超时了,刷新试试!");
                }
                /*
                 * 手机网络不可用
                 */
                else if (statusCode == 0) {

                    view.showToastMessage("图形验证失败,手机网络不可用");
                }
                /*
                 * 404
                 */
                else if (statusCode == 404) {

                    view.showToastMessage("图形验证失败,没有找到服务");
                }
                else {

                    view.showToastMessage("图形验证失败,您的手机网络有点问题 ~ ");
                }
                // Every transport failure also marks the code as unverified, so a failed re-check
                // overrides an earlier true result reported to the view.
                view.isCorrectCode(false);
            }
        });
    }

    /**
     * Runs only when the view reports a verified graphic code and a non-empty phone number;
     * otherwise it toasts the first condition that is not met.
     */
    public void regStepFirst() {
        if (!view.getIsCorrectCode()) {
            view.showToastMessage("验证码错误");
        } else if (StringUtil.isEmpty(view.getPhone())) {
            view.showToastMessage("请输入手机号码");
        } else {
            String phone = view.getPhone();
            RequestParams params = ResBox.createRequest();
            params.put("phone", phone);
            BusinessClient.post(ResBox.regStep1(), params, new FastHttpResponseHandler(view) {
                @Override
                public void onResponse(Response response) {
                    if (response.isSucceed()) {
                        // onFirstOver is called before the SMS code and userId are stored, so the
                        // view cannot read them yet when it reacts to this callback.
                        view.onFirstOver();
                        view.setSmsCheckCode(response.getString("smsCode"));
                        // Kept for submitRegister; it stays null if this step never succeeds.
                        userId = response.getString("userId");//保存下个步骤用userid
                    } else {
                        view.showToastMessage(response.getResMsg());
                    }
                }
            });
        }
    }

    /**
     * Checks stop at the first failure, in this order: phone, SMS code, password present, length 6
     * to 20 inclusive, name present, no spaces in the password. For example, "abc de" (6 chars)
     * passes the length checks and is then rejected for its space, while "a b" already fails on
     * length.
     */
    public void submitRegister() {

        if (StringUtil.isEmpty(view.getPhone())) {
            view.showToastMessage("手机号码不能为空");
            return;
        } else if (StringUtil.isEmpty(view.getSmsCheckCode())) {
            view.showToastMessage("短信验证码不能为空");
            return;
        } else if (StringUtil.isEmpty(view.getPassword())) {
            view.showToastMessage("密码不能为空");
            return;
        } else if (view.getPassword().length() < 6) {
            view.showToastMessage("密码不能低于6位");
            return;
        } else if (view.getPassword().length() > 20) {
            view.showToastMessage("密码不能大于20位");
            return;
        }  else if(StringUtil.isEmpty(view.getTrueName())){
            view.showToastMessage("姓名不能为空");
            return;
        } else if (view.getPassword().toString().contains(" ")) {
            view.showToastMessage("密码不能包含空格");
            return;
        } else {
            String phone = view.getPhone();
            RequestParams params = ResBox.createRequest();
            params.put("userId", userId);
            params.put("phone", phone);
            params.put("smsCode", view.getSmsCheckCode());
            params.put("password", view.getPassword());
            params.put("trueName", view.getTrueName());
            BusinessClient.post(ResBox.regStep2(), params, new FastHttpResponseHandler(view) {
                @Override
                public void onResponse(Response response) {
                    if (response.isSucceed()) {
                        view.onRegisterOver();
                    } else {
                        view.showToastMessage(response.getResMsg());
                        // On a server rejection the view gets both the toast message and the full
                        // Response through failure.
                        view.failure(response);
                    }
                }
            });
        }
    }
}
