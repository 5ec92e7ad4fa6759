/*
 * Callbacks and input getters that RegisterPresenter uses to read the phone, SMS code, password
 * and name, to store whether the graphic code was verified, and to announce the end of each
 * registration step.
 */
package com.fennorix.psdhmapp.bus.other;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.android.service.http.Response;

public interface RegisterView extends IBaseView {
    public String getSmsCheckCode();

    public void setSmsCheckCode(String smsCheckCode);

    public void isCorrectCode(boolean isCorrect);

    public boolean getIsCorrectCode();

    /**
     * 注册请求2结束
     */
    public void onRegisterOver();

    /**
     * 注册请求2失败
     */
    public void failure(Response response);

    /**
     * 注册请求1结束
     */
    public void onFirstOver();
    public String getPhone();
    /**
     * 已注册赶紧登陆
     */
    public void alreadyRegister();
    public String getPassword();
    public String getTrueName();
}
