package customtabs;

import aidl.ICustomTabsCallback;
import aidl.ICustomTabsService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * The class to communicate with a Custom Tabs Service. Instances are handed to
 * {@link CustomTabsServiceConnection#onCustomTabsServiceConnected(android.content.ComponentName, CustomTabsClient)}.
 * Methods from this class can then be used to warmup the browser application and to create new
 * {@link CustomTabsSession} Objects.
 */
public class CustomTabsClient {
    private final ICustomTabsService service;
    private final ComponentName componentName;

    /**
     * Package-private, so instances are only created within this package.
     */
    CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /**
     * Binds to a Custom Tabs implementation.
     *
     * @param context Application context.
     * @param packageName The package name of the Custom Tabs provider to bind to.
     * @param connection The ServiceConnection to use when binding.
     * @return true for success.
     */
    public static boolean bindCustomTabsService(Context context,
            String packageName, CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // A null or empty name leaves the intent implicit, so any package handling the action may
        // be chosen.
        if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
        // BIND_AUTO_CREATE starts the service while bound, and BIND_WAIVE_PRIORITY keeps this
        // binding from raising the service's priority. A true result means binding started, not
        // that the service is connected.
        return context.bindService(intent, connection,
                Context.BIND_AUTO_CREATE |
                Context.BIND_WAIVE_PRIORITY);
    }

    /**
     * Checks if the given package may contain a Custom Tabs Service by binding to it;
     * once connected the service is warmed up and unbound again.
     *
     * @param context {@link Context} whose application context is used to bind.
     * @param packageName Name of the package to check. If null, false is returned.
     * @return Whether binding to the given package was started.
     */
    public static boolean canBindPackage(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }

        // The application context is used both to bind and to unbind, so the connection is
        // detached from the same context it was attached to.
        final Context appContext = context.getApplicationContext();
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public final void onCustomTabsServiceConnected(ComponentName componentName,
                                              CustomTabsClient customTabsClient) {
                customTabsClient.warmup(0);
                // Unbinding right after warmup means the check leaves no lasting binding.
                appContext.unbindService(this);
            }

            @Override public final void onServiceDisconnected(ComponentName componentName) {}
        };
        try {
            return bindCustomTabsService(appContext, packageName, connection);
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Creates a session.
     *
     * @param callback Not used; the session gets its own callback that ignores all events.
     * @return A {@link CustomTabsSession} object to be used to interact with the service,
     *         or null if the service refused the session or could not be reached.
     */
    public CustomTabsSession newSession(final CustomTabsCallback callback) {
        ICustomTabsCallback.Stub stub = new ICustomTabsCallback.Stub() {
            private Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void r(String commandName, Bundle args) {
                // Ingore
            }

            @Override
            public void onRelationshipValidationResult(final int minimizedHeight, final Uri clipDataUri,
                          final boolean fromUser, final Bundle extras) {
                // Ingore
            }

            @Override
            public void v(final Bundle extras) {
                // Ingore
            }

            @Override
            public void o(final String url, final Bundle extras) {
                // Ingore

            }

            @Override
            public void onNavigationEvent(final int size, final Bundle extras) {
                // Ingore
            }
        };
        try {
            // Both a refusal and a remote failure yield null, so callers must check before using
            // the session.
            if (!service.newSession(stub)) return null;
        } catch (RemoteException e) {
            return null;
        }
        // The session keeps this stub, so later calls pass the same callback the service accepted
        // here.
        return new CustomTabsSession(service, stub, componentName);
    }

    /**
     * Warmup the browser process asynchronously.
     *
     * @param flags Passed on to the service.
     * @return true if the call succeeded, false otherwise (for instance if the Custom Tabs
     *         implementation could not be reached).
     */
    public boolean warmup(long flags) {
        try {
            // A RemoteException, for example after the service process died, becomes false.
            return service.warmup(flags);
        } catch (RemoteException e) {
            return false;
        }
    }
}
