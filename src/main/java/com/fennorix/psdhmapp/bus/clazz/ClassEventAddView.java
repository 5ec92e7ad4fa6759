package com.fennorix.psdhmapp.bus.clazz;

import com.fennorix.android.entity.ImageInfo;
import com.fennorix.android.mvp.IBaseView;

/**
 * 添加动态视图
 */
public interface ClassEventAddView extends IBaseView {

	/**
	 *  获得班级事件标题
	 * @return
     */
	String getEventTitle();
	/**
	 *  获得班级事件内容
	 * @return
	 */
	String getContent();
	/**
	 *  是否处于可提交状态
	 */
	void isOk(boolean isOk);
	/**
	 *  提交完成
	 */
	void submitOver();
	/**
	 * 添加图片
	 * @param imageInfo
     */
	void addImage(ImageInfo imageInfo);
	/**
	 * 获取图片列表
	 * @return
     */
	String getImageKeys();
	/**
	 * 显示进度条
	 * @param progress
	 * @param max
     */
	@Override
	void onProgress(int progress, int max);
}
