package com.lorvidor.host;
import android.widget.TabHost;
import org.robolectric.annotation.Implements;
/** Replaces Robolectric's own TabSpec shadow so that the platform's TabSpec code runs. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {}
