package com.fennorix.psdhmapp.bus.clazz;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.entity.ClassMemberGroup;
import com.fennorix.psdhmapp.entity.FunctionItem;

import java.util.List;

/**
 * 班级信息视图
 * 主要显示班级信息,包含班级管理功能
 */
public interface ClassInfoView extends IBaseView {
    /**
     * 设置顶部标题
     * @param title
     */
    void setTitle(String title);

    /**
     *  添加班级成员组
     * @param classMemberGroup
     */
    void addClassMemberGroup(ClassMemberGroup classMemberGroup);

    /**
     * 显示班级选择列表
     */
    void showClassSelectList(final List<FunctionItem> items);
}
