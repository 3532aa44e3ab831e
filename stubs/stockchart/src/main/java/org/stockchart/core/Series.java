// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A named row of values, one per day, drawn as a line or as bars from zero. NaN leaves a gap.
 */
public class Series {

    private final String mName;
    private final int mColor;
    private final boolean mBars;
    private final ArrayList<Double> mPoints = new ArrayList<>();

    public Series(String name, int color, boolean bars) {
        mName = name;
        mColor = color;
        mBars = bars;
    }

    public String getName() {
        return mName;
    }

    public List<Double> getPoints() {
        return mPoints;
    }

    public void setPoints(List<Double> points) {
        mPoints.clear();
        mPoints.addAll(points);
    }

    public void clearPoints() {
        mPoints.clear();
    }

    boolean hasBars() {
        return mBars;
    }

    void draw(Canvas canvas, RectF rect, double min, double max, int count, Paint paint) {
        paint.setColor(mColor);
        float step = rect.width() / count;
        float zero = toY(rect, 0, min, max);
        float previousX = 0;
        float previousY = 0;
        boolean connected = false;
        for (int i = 0; i < mPoints.size(); i++) {
            double value = mPoints.get(i);
            if (Double.isNaN(value)) {
                connected = false;
                continue;
            }
            float x = rect.left + step * (i + 0.5f);
            float y = toY(rect, value, min, max);
            if (mBars) {
                canvas.drawRect(x - step / 3, Math.min(y, zero), x + step / 3, Math.max(y, zero), paint);
            } else if (connected) {
                canvas.drawLine(previousX, previousY, x, y, paint);
            }
            previousX = x;
            previousY = y;
            connected = true;
        }
    }

    private static float toY(RectF rect, double value, double min, double max) {
        return (float) (rect.bottom - (value - min) / (max - min) * rect.height());
    }
}
