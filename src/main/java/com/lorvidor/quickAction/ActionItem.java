package com.lorvidor.quickAction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction: a title with an icon.
 */
public class ActionItem {
    private String mTitle;
    private Drawable mIcon;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }
}
