/*
 * Callbacks the presenter uses to report each page load: rows to append or replace, failed
 * response or request, end of data, or empty first page.
 */
package com.fennorix.psdhmapp.busCoco.message.inform;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.entity.ChatMessage;

import java.util.List;

public interface CocoInformView extends IBaseView {

    //追加数据
    void addData(List<ChatMessage> data);
    //设置数据
    void setData(List<ChatMessage> data);
    //加载数据失败
    void ErrorData();
    //没有更多的数据
    void noMoreData();
    //没有数据
    void nodata();
    //加载数据超时
    void loadtime();
}
