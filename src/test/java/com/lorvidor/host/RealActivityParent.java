package com.lorvidor.host;
import android.app.Activity;
import org.robolectric.annotation.Implementation; import org.robolectric.annotation.Implements; import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity; import org.robolectric.util.ReflectionHelpers;
/**
 * Lets an activity started inside an ActivityGroup see its group as its parent, and hands its
 * finish() to that group, as on a device.
 */
@Implements(Activity.class)
public class RealActivityParent extends ShadowActivity {
  @RealObject private Activity real;
  @Implementation protected Activity getParent() {
    Activity p = super.getParent();
    return p != null ? p : (Activity) ReflectionHelpers.getField(real, "mParent");
  }
  @Implementation protected void finish() {
    Activity p = (Activity) ReflectionHelpers.getField(real, "mParent");
    if (p != null) p.finishFromChild(real); else super.finish();
  }
}
