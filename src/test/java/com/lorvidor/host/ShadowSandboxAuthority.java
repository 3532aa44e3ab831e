/*
 * Robolectric shadow under which SdkSandboxActivityAuthority reports no intent, for any context,
 * as an SDK sandbox activity intent.
 */
package com.lorvidor.host;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context; import android.content.Intent;
import org.robolectric.annotation.Implementation; import org.robolectric.annotation.Implements;
/**
 * isInAndroidSdk = false marks the shadowed class as outside the public Android SDK.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSandboxAuthority {
  @Implementation public static boolean isSdkSandboxActivityIntent(Context c, Intent i) { return false; }
}
