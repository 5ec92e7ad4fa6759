package com.fennorix.android.mvp;

import android.content.Context;

/**
 * Presenter基类
 */
public class BasePresenter {

    protected Context context;

    public BasePresenter(IBaseView view) {
    }

    public BasePresenter(Context context, IBaseView view) {
        this.context = context;
    }

}
