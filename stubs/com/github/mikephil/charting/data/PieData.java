// Stand-in for MPAndroidChart's PieData: holds the one data set of a pie.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** The sum of the slices' values. */
    public float getYValueSum() {
        float sum = 0;
        for (PieEntry e : dataSet.getEntries()) sum += e.getValue();
        return sum;
    }
}
