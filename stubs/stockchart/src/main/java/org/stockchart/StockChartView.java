// Stand-in for an outside chart library (org.stockchart) that no registry serves: only what the
// app calls, drawn plainly.
package org.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.stockchart.core.Area;
import org.stockchart.core.Series;

import java.util.ArrayList;

/**
 * Chart view: its visible areas stacked top to bottom, sharing the height equally.
 */
public class StockChartView extends View {

    private final ArrayList<Area> mAreas = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StockChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2);
    }

    public Area addArea() {
        Area area = new Area();
        mAreas.add(area);
        return area;
    }

    /**
     * The series of that name in any area, or null.
     */
    public Series findSeriesByName(String name) {
        for (Area area : mAreas) {
            for (Series series : area.getSeries()) {
                if (series.getName().equals(name)) {
                    return series;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ArrayList<Area> visible = new ArrayList<>();
        for (Area area : mAreas) {
            if (area.isVisible()) {
                visible.add(area);
            }
        }
        if (visible.isEmpty()) {
            return;
        }
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float height = (getHeight() - getPaddingBottom() - top) / visible.size();
        for (int i = 0; i < visible.size(); i++) {
            visible.get(i).draw(canvas, new RectF(left, top + i * height, right, top + (i + 1) * height), mPaint);
        }
    }
}
