/*
 * Builds fixed test data for a rate chart and sends it to RepSanLvView in two forms. loadData
 * first sends three series, numbered 0 to 2, each holding ten year-to-percentage points, through
 * addData(int, String, List). It then builds three ChartDataLine objects, each with a legend name,
 * a legend number and its own point list, and sends them together through addData(List). Every
 * value is written into the method, and nothing is read from a network or a file.
 */
package com.fennorix.psdhmapp.busCoco.report.test;

import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.psdhmapp.R;
import com.fennorix.psdhmapp.busCoco.report.ChartDataLine;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class RepSanLvPresenter extends BasePresenter {

    private static int[] lineColors = new int[]{
            R.color.scorePercentum_bg,
            R.color.darkorange,
            R.color.fuchsia,
            R.color.lightcoral,
            R.color.crimson,
            R.color.green,
            R.color.lightgreen,
            R.color.orange_red,
            R.color.buleshensui};
    /**
     * Held as RepSanLvView so loadData can reach both addData overloads; the base class gets the
     * same object through super.
     */
    private RepSanLvView view = null;

    public RepSanLvPresenter(RepSanLvView view) {
        super(view);
        this.view = view;
    }

    /**
     * Makes four view calls in a fixed order: series 0, 1 and 2 one at a time, then the combined
     * list.
     */
    public void loadData(){
        List<String> serial= new ArrayList<>();
        List<PointValue> pointValues=new ArrayList<>();
        // Each point has the year as x and the rate as y. setLabel returns the same PointValue, so
        // a labeled point fits in one add. The years run 2005 to 2009 and 2011 to 2015, which
        // gives ten points with no 2010.
        pointValues.add(new PointValue(2005,70).setLabel("2005"));
        pointValues.add(new PointValue(2006,80).setLabel("2006"));
        pointValues.add(new PointValue(2007,60).setLabel("2007"));
        pointValues.add(new PointValue(2008,70).setLabel("2008"));
        pointValues.add(new PointValue(2009,74).setLabel("2009"));
        pointValues.add(new PointValue(2011,89).setLabel("2011"));
        pointValues.add(new PointValue(2012,69).setLabel("2012"));
        pointValues.add(new PointValue(2013,75).setLabel("2013"));
        pointValues.add(new PointValue(2014,82).setLabel("2014"));
        pointValues.add(new PointValue(2015,79).setLabel("2015"));
        // The first argument numbers the series in the order they are sent: 0 here, then 1 and 2
        // below.
        view.addData(0,"考试成绩优秀率",pointValues);

        // A new list is made instead of clearing the old one, because the old one is the same
        // object just passed to the view, and clearing it would empty that series too if the view
        // kept it.
        pointValues= new ArrayList<>();
        pointValues.add(new PointValue(2005,69).setLabel("2005"));
        pointValues.add(new PointValue(2006,76).setLabel("2006"));
        pointValues.add(new PointValue(2007,85).setLabel("2007"));
        pointValues.add(new PointValue(2008,96).setLabel("2008"));
        pointValues.add(new PointValue(2009,67).setLabel("2009"));
        pointValues.add(new PointValue(2011,66).setLabel("2011"));
        pointValues.add(new PointValue(2012,87).setLabel("2012"));
        pointValues.add(new PointValue(2013,57).setLabel("2013"));
        pointValues.add(new PointValue(2014,45).setLabel("2014"));
        pointValues.add(new PointValue(2015,58).setLabel("2015"));
        view.addData(1,"考试成绩及格率",pointValues);


        pointValues= new ArrayList<>();
        pointValues.add(new PointValue(2005,47).setLabel("2005"));
        pointValues.add(new PointValue(2006,45).setLabel("2006"));
        pointValues.add(new PointValue(2007,47).setLabel("2007"));
        pointValues.add(new PointValue(2008,36).setLabel("2008"));
        pointValues.add(new PointValue(2009,45).setLabel("2009"));
        pointValues.add(new PointValue(2011,65).setLabel("2011"));
        pointValues.add(new PointValue(2012,57).setLabel("2012"));
        pointValues.add(new PointValue(2013,47).setLabel("2013"));
        pointValues.add(new PointValue(2014,57).setLabel("2014"));
        pointValues.add(new PointValue(2015,47).setLabel("2015"));
        view.addData(2, "考试成绩差生率", pointValues);

        // The combined list is built apart from the three series above; its first line repeats
        // series 0's values in fresh PointValue objects.
        List<ChartDataLine> chartData = new ArrayList<ChartDataLine>();

        ChartDataLine chartDataLine= new ChartDataLine();
        //图例名称
        chartDataLine.setLable("优秀率");
        //图例的数值
        chartDataLine.setVaule(50);
        List<PointValue> pointValues1=new ArrayList<PointValue>();
        pointValues1.add(new PointValue(2005,70).setLabel("2005"));
        pointValues1.add(new PointValue(2006,80).setLabel("2006"));
        pointValues1.add(new PointValue(2007,60).setLabel("2007"));
        pointValues1.add(new PointValue(2008,70).setLabel("2008"));
        pointValues1.add(new PointValue(2009,74).setLabel("2009"));
        pointValues1.add(new PointValue(2011,89).setLabel("2011"));
        pointValues1.add(new PointValue(2012,69).setLabel("2012"));
        pointValues1.add(new PointValue(2013,75).setLabel("2013"));
        pointValues1.add(new PointValue(2014,82).setLabel("2014"));
        pointValues1.add(new PointValue(2015,79).setLabel("2015"));
        //点的集合(每个点的名字、X轴、Y轴的值)   最后赋值给chartDataLine
        chartDataLine.setPointValues(pointValues1);
        chartData.add(chartDataLine);

        ChartDataLine  chartDataLine1=new ChartDataLine();
        chartDataLine1.setLable("及格率");
        chartDataLine1.setVaule(80);

        List<PointValue> pointValues11= new ArrayList<PointValue>();
        // These adds go into pointValues11, the second line's own list.
        pointValues11.add(new PointValue(2005,70).setLabel("2005"));
        pointValues11.add(new PointValue(2006,80).setLabel("2006"));
        pointValues11.add(new PointValue(2007,60).setLabel("2007"));
        pointValues11.add(new PointValue(2008,70).setLabel("2008"));
        pointValues11.add(new PointValue(2009,74).setLabel("2009"));
        pointValues11.add(new PointValue(2011,89).setLabel("2011"));
        pointValues11.add(new PointValue(2012,69).setLabel("2012"));
        pointValues11.add(new PointValue(2013,75).setLabel("2013"));
        pointValues11.add(new PointValue(2014,82).setLabel("2014"));
        pointValues11.add(new PointValue(2015,79).setLabel("2015"));
        // This hands over pointValues11 with its ten points.
        chartDataLine1.setPointValues(pointValues11);
        chartData.add(chartDataLine1);

        ChartDataLine  chartDataLine2=new ChartDataLine();
        chartDataLine2.setLable("差生率");
        // The legend numbers set on the three lines are 50, 80 and 18, and no code here derives
        // them from the points.
        chartDataLine2.setVaule(18);

        List<PointValue> pointValues21=new ArrayList<PointValue>();
        // As above, these adds go into pointValues21, the third line's own list.
        pointValues21.add(new PointValue(2005,70).setLabel("2005"));
        pointValues21.add(new PointValue(2006,80).setLabel("2006"));
        pointValues21.add(new PointValue(2007,60).setLabel("2007"));
        pointValues21.add(new PointValue(2008,70).setLabel("2008"));
        pointValues21.add(new PointValue(2009,74).setLabel("2009"));
        pointValues21.add(new PointValue(2011,89).setLabel("2011"));
        pointValues21.add(new PointValue(2012,69).setLabel("2012"));
        pointValues21.add(new PointValue(2013,75).setLabel("2013"));
        pointValues21.add(new PointValue(2014,82).setLabel("2014"));
        pointValues21.add(new PointValue(2015,79).setLabel("2015"));
        // This hands over pointValues21 with its ten points.
        chartDataLine2.setPointValues(pointValues21);
        // chartData now holds three lines in the order 优秀率, 及格率, 差生率, and the view receives them
        // in that order.
        chartData.add(chartDataLine2);

        //集合给acticity
        view.addData(chartData);

    }

}
