package com.lorvidor.host;
import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;
/**
 * Replaces Robolectric's ActivityGroup shadow, so that group activities get RealActivityParent's
 * parent and finish() (with Robolectric's own shadow, finish() on a group fails its shadow cast).
 */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends RealActivityParent {}
