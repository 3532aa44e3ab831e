// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;

import java.util.ArrayList;

/**
 * Fast stochastic: %K of 14 days as value, its 3 day average as signal.
 */
public class ChartStochasticFast extends ChartSignal {

    private final ArrayList<Double> mHighs = new ArrayList<>();
    private final ArrayList<Double> mLows = new ArrayList<>();

    public ChartStochasticFast(Context context, String name) {
        super(name, false);
    }

    public void addDayWithDate(String date, double close, double high, double low) {
        mCloses.add(close);
        mHighs.add(high);
        mLows.add(low);
    }

    @Override
    public void clearChartData() {
        super.clearChartData();
        mHighs.clear();
        mLows.clear();
    }

    @Override
    protected void compute() {
        ArrayList<Double> k = percentK();
        value.setPoints(k);
        signal.setPoints(ChartMovingAverage.average(k, 3));
    }

    /**
     * Where the close stands between the lowest low and the highest high of 14 days, in percent.
     */
    protected ArrayList<Double> percentK() {
        ArrayList<Double> k = new ArrayList<>();
        for (int i = 0; i < mCloses.size(); i++) {
            if (i < 13) {
                k.add(Double.NaN);
                continue;
            }
            double high = Double.NEGATIVE_INFINITY;
            double low = Double.POSITIVE_INFINITY;
            for (int j = i - 13; j <= i; j++) {
                high = Math.max(high, mHighs.get(j));
                low = Math.min(low, mLows.get(j));
            }
            k.add(high > low ? (mCloses.get(i) - low) / (high - low) * 100 : 50);
        }
        return k;
    }
}
