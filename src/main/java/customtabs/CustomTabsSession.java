package customtabs;

import aidl.ICustomTabsCallback;
import aidl.ICustomTabsService;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * A session with a Custom Tabs service, tied to the callback it was created with.
 */
public final class CustomTabsSession {
    private final ICustomTabsService service;
    private final ICustomTabsCallback callback;
    private final ComponentName componentName;

    CustomTabsSession(ICustomTabsService service,
            ICustomTabsCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    /**
     * Package-private. This is the binder of the callback the session was created with.
     */
    IBinder getBinder() {
        return callback.asBinder();
    }

    ComponentName getComponentName() {
        return componentName;
    }

    /**
     * Informs the browser of a likely future intent to show a URL
     * in the associated Custom Tabs.
     *
     * @param url The most likely URL.
     * @param extras Extra data passed with the call.
     * @param otherLikelyBundles Other possible destinations.
     * @return <code>true</code> if the call succeeded.
     */
    public boolean mayLaunchUrl(Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
        try {
            // The creation callback is passed so the service can match this call to the session. A
            // RemoteException becomes false.
            return service.mayLaunchUrl(callback, url, extras, otherLikelyBundles);
        } catch (RemoteException e) {
            return false;
        }
    }
}
