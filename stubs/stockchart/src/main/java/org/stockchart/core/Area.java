// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A band of the chart. Its series share one vertical scale, from the lowest to the highest of
 * their values (zero included when a series has bars), and one point per day across the width.
 */
public class Area {

    private final Axis mTopAxis = new Axis();
    private final Axis mBottomAxis = new Axis();
    private final Axis mLeftAxis = new Axis();
    private final ArrayList<Series> mSeries = new ArrayList<>();
    private boolean mVisible = true;

    public Axis getTopAxis() {
        return mTopAxis;
    }

    public Axis getBottomAxis() {
        return mBottomAxis;
    }

    public Axis getLeftAxis() {
        return mLeftAxis;
    }

    public List<Series> getSeries() {
        return mSeries;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void draw(Canvas canvas, RectF rect, Paint paint) {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        int count = 0;
        for (Series series : mSeries) {
            for (double value : series.getPoints()) {
                if (!Double.isNaN(value)) {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
            if (series.hasBars()) {
                min = Math.min(min, 0);
                max = Math.max(max, 0);
            }
            count = Math.max(count, series.getPoints().size());
        }
        if (count > 0 && min <= max) {
            if (min == max) {
                min -= 1;
                max += 1;
            }
            for (Series series : mSeries) {
                series.draw(canvas, rect, min, max, count, paint);
            }
        }

        paint.setColor(Color.GRAY);
        if (mTopAxis.isVisible()) {
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
        }
        if (mBottomAxis.isVisible()) {
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        }
        if (mLeftAxis.isVisible()) {
            canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
        }
    }
}
