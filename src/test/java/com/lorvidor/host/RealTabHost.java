package com.lorvidor.host;
import android.widget.TabHost;
import org.robolectric.annotation.Implements;
/** Replaces Robolectric's own TabHost shadow so that the platform's TabHost code runs. */
@Implements(TabHost.class)
public class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {}
