/*
 * Shows a list of growth records that it builds in memory rather than fetching. onCreateView
 * inflates the layout and attaches an empty GrowRecordAdapter to the RefreshListView. Every
 * onResume calls loadData, which creates eight GrowRecord objects and hands the whole list to the
 * adapter in one setData call. The records share the same image array contents, title, time and
 * description, and differ only in their leftTime value. That value is a month label in some
 * records, null in one and an empty string in two. No refresh or load-more listener is registered,
 * so the list changes only through loadData.
 */
package com.fennorix.psdhmapp.bus.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.bus.adapter.GrowRecordAdapter;
import com.fennorix.psdhmapp.entity.GrowRecord;
import com.fennorix.psdhmapp.view.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长
 */
public class GrowRecordFragment extends Fragment {

    /**
     * Both fields are set in onCreateView. loadData uses the adapter, so it must not run before
     * the view has been created.
     */
    private RefreshListView listView = null;
    private GrowRecordAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_growrecord, container, false);

        listView = (RefreshListView) view.findViewById(R.id.listView);
        // The adapter is created without data. Its contents arrive only through setData in
        // loadData.
        adapter = new GrowRecordAdapter(getActivity().getApplicationContext(), null);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        // loadData runs on every resume, not only the first, so each return to the fragment passes
        // a newly built list to the adapter.
        super.onResume();
        //加载数据
        loadData();
    }

    /**
     * Builds the records in display order and passes them to the adapter at the end. Nothing is
     * read from storage or the network, so the result is the same on every call.
     */
    private void loadData() {
        // A new list is created on each call, so the list passed to setData is never one the
        // adapter already holds from an earlier resume.
        List<GrowRecord> data = new ArrayList<>();

        GrowRecord growRecord = new GrowRecord();
        // Every record gets a two-element images array. The adapter receives the same two strings
        // for each row.
        growRecord.setImages(new String[]{"sss", "ssss"});
        growRecord.setLeftTime("1月");
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        growRecord = new GrowRecord();
        growRecord.setImages(new String[]{"sss", "ssss"});
        // This second record has a null leftTime, unlike the first, which has a month label. The
        // list thus holds a row where that field is absent rather than empty.
        growRecord.setLeftTime(null);
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        growRecord = new GrowRecord();
        growRecord.setImages(new String[]{"sss", "ssss"});
        // The third and fourth records use an empty string for leftTime. Together with the null
        // above, the list covers a set label, a null and an empty string.
        growRecord.setLeftTime("");
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        growRecord = new GrowRecord();
        growRecord.setImages(new String[]{"sss", "ssss"});
        // Same values as the third record, so two consecutive rows have an empty leftTime.
        growRecord.setLeftTime("");
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        growRecord = new GrowRecord();
        growRecord.setImages(new String[]{"sss", "ssss"});
        // From here on each record has a month label again: the fifth through eighth records carry
        // four different labels in order.
        growRecord.setLeftTime("11月");
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        growRecord = new GrowRecord();
        growRecord.setImages(new String[]{"sss", "ssss"});
        growRecord.setLeftTime("10月");
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        growRecord = new GrowRecord();
        growRecord.setImages(new String[]{"sss", "ssss"});
        growRecord.setLeftTime("9月");
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        growRecord = new GrowRecord();
        growRecord.setImages(new String[]{"sss", "ssss"});
        growRecord.setLeftTime("8月");
        growRecord.setRecordTitle("记录标题");
        growRecord.setRecordTime("2015-1-5");
        growRecord.setRecord_des("\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9");
        data.add(growRecord);

        // All eight records go to the adapter in a single call. Nothing is added row by row,
        // unlike the paged loading in GradeFragment.
        adapter.setData(data);
    }


}
