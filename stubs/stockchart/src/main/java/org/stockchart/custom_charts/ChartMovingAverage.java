// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.custom_charts;

import java.util.ArrayList;
import java.util.List;

/**
 * A moving-average line, with the averages the indicators are built from.
 */
public class ChartMovingAverage extends ChartBorkenLine {

    public ChartMovingAverage(String name, int color) {
        super(name, color);
    }

    /**
     * Mean of the last period values at each day; NaN until period values are there, or when one
     * of them is NaN.
     */
    static ArrayList<Double> average(List<Double> values, int period) {
        ArrayList<Double> result = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            if (i + 1 < period) {
                result.add(Double.NaN);
                continue;
            }
            double sum = 0;
            for (int j = i + 1 - period; j <= i; j++) {
                sum += values.get(j);
            }
            result.add(sum / period);
        }
        return result;
    }

    /**
     * Exponential average, starting from the first value.
     */
    static ArrayList<Double> exponential(List<Double> values, int period) {
        ArrayList<Double> result = new ArrayList<>();
        double k = 2.0 / (period + 1);
        for (int i = 0; i < values.size(); i++) {
            result.add(i == 0 ? values.get(0) : values.get(i) * k + result.get(i - 1) * (1 - k));
        }
        return result;
    }
}
