// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import android.content.Context;

import java.util.ArrayList;

/**
 * Slow stochastic: the 3 day average of %K as value, its own 3 day average as signal.
 */
public class ChartStochasticSlow extends ChartStochasticFast {

    public ChartStochasticSlow(Context context, String name) {
        super(context, name);
    }

    @Override
    protected void compute() {
        ArrayList<Double> slowK = ChartMovingAverage.average(percentK(), 3);
        value.setPoints(slowK);
        signal.setPoints(ChartMovingAverage.average(slowK, 3));
    }
}
