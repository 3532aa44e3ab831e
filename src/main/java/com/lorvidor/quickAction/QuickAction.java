package com.lorvidor.quickAction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ibs.mts.R;

/**
 * Popup menu of a tab: its items in a vertical list, shown next to the tab. Tapping an item closes
 * the popup and reports the item's position in add order.
 */
public class QuickAction {

    /**
     * actionId is always -1: the items carry no id of their own.
     */
    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private static final int ANIM_GROW_FROM_LEFT = 1;
    private static final int ANIM_GROW_FROM_RIGHT = 2;

    private final Context mContext;
    private final LinearLayout mTrack;
    private final PopupWindow mWindow;
    private OnActionItemClickListener mItemClickListener;
    private int mAnimStyle;

    public QuickAction(Context context) {
        mContext = context;
        mTrack = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quickaction, null);
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set, a touch outside the popup closes it.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
    }

    public void addActionItem(ActionItem action) {
        final int pos = mTrack.getChildCount();
        TextView item = (TextView) LayoutInflater.from(mContext).inflate(R.layout.quickaction_item, mTrack, false);
        item.setText(action.getTitle());
        item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, -1);
                }
            }
        });
        mTrack.addView(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Placement for the next show: 1 from the anchor's left edge, 2 up to its right edge, any other
     * value centred on it.
     */
    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    /**
     * Shows the list above the anchor, or below it when there is no room above.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        mTrack.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = mTrack.getMeasuredWidth();
        int height = mTrack.getMeasuredHeight();

        int x;
        if (mAnimStyle == ANIM_GROW_FROM_LEFT) {
            x = location[0];
        } else if (mAnimStyle == ANIM_GROW_FROM_RIGHT) {
            x = location[0] + anchor.getWidth() - width;
        } else {
            x = location[0] + (anchor.getWidth() - width) / 2;
        }
        int y = location[1] - height;
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }
}
