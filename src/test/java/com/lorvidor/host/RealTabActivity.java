package com.lorvidor.host;
import android.app.TabActivity;
import org.robolectric.annotation.Implements;
/** Replaces Robolectric's TabActivity shadow for the same reason as RealActivityGroup. */
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {}
