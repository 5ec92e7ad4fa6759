/*
 * A plain holder for one chart line: a label, a single float value and a list of hellocharts
 * points, which start as null, 0 and null until set.
 */
package com.fennorix.psdhmapp.busCoco.report;

import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class ChartDataLine {
    private String lable =null ;
    private float  vaule=0.0f ;
    private List<PointValue> pointValues = null ;

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public float getVaule() {
        return vaule;
    }

    public void setVaule(float vaule) {
        this.vaule = vaule;
    }

    public List<PointValue> getPointValues() {
        return pointValues;
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through
     * getPointValues.
     */
    public void setPointValues(List<PointValue> pointValues) {
        this.pointValues = pointValues;
    }
}
