/*
 * Wraps Activity calls that differ across Android API levels. Each method uses the newer platform
 * call when Build.VERSION.SDK_INT allows it and a reduced fallback otherwise. The start methods
 * drop the options Bundle below API 16, finishTask falls back to finishing only the given
 * activity, and recreateIfNeeded defers or skips recreation on older levels. requestPermissions
 * first offers each request to the static interceptor; only when that does not handle it does it
 * ask the platform or, below API 23, report the current grant states to the activity itself.
 */
package app.compat;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ActivityCompat extends t.a_2 {

    /**
     * Shared by every caller of requestPermissions; when it is null or returns false, the default
     * path runs.
     */
    private static PermissionInterceptor interceptor;

    public static void startIntentSenderForResult(
            Activity activity, IntentSender intentSender, int requestCode, Intent fillInIntent,
            int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } else {
            activity.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void recreateIfNeeded(final Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 28 the activity is recreated at once. On 24–27 recreation is skipped when
        // s.c_2.i returns true. At 23 and below it is posted to the activity's main looper and
        // both checks are repeated there, so it runs after the current message and not at all if
        // the activity has started finishing.
        if (sdkInt < 28) {
            if (sdkInt <= 23) {
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing() && !s.c_2.i(activity)) {
                            activity.recreate();
                        }
                    }
                });
                return;
            }
            if (s.c_2.i(activity)) {
                return;
            }
        }
        activity.recreate();
    }

    public static void finishTask(Activity activity) {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.finishAffinity();
        } else {
            // Below API 16 only this activity finishes, and activities under it in the task stay.
            activity.finish();
        }
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        PermissionInterceptor permissionInterceptor = interceptor;
        // The default handling below runs only when no interceptor is set or the interceptor
        // returns false.
        if (permissionInterceptor == null || !permissionInterceptor.handlePermissionRequest(activity, permissions, requestCode)) {
            if (Build.VERSION.SDK_INT >= 23) {
                // The activity learns the request code before the platform request is made.
                if (activity instanceof PermissionRequestAware) {
                    ((PermissionRequestAware) activity).notifyPermissionRequest(requestCode);
                }
                activity.requestPermissions(permissions, requestCode);
            } else if (activity instanceof PermissionResultListener) {
                // Below API 23 there is no runtime request, so each name is checked with
                // checkPermission and the results are delivered in a later main-thread message,
                // keeping the callback asynchronous. Activities without PermissionResultListener
                // get no callback at all.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int[] grantResults = new int[permissions.length];
                        PackageManager packageManager = activity.getPackageManager();
                        String packageName = activity.getPackageName();
                        int length = permissions.length;
                        for (int i = 0; i < length; i++) {
                            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                        }
                        ((PermissionResultListener) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                });
            }
        }
    }

    public interface PermissionInterceptor {
        boolean handlePermissionRequest(Activity activity, String[] permissions, int requestCode);
    }

    public interface PermissionRequestAware {
        void notifyPermissionRequest(int requestCode);
    }

    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
