/*
 * Receives chart data from RepSanLvPresenter, either a whole list of lines at once or one
 * numbered, titled series of points per call.
 */
package com.fennorix.psdhmapp.busCoco.report.test;

import com.fennorix.android.mvp.IBaseView;
import com.fennorix.psdhmapp.busCoco.report.ChartDataLine;

import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public interface RepSanLvView extends IBaseView {
    void addData(List<ChartDataLine> chartData);
    void addData(int i,String name,List<PointValue>  pointValues);
}
