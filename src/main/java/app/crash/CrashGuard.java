package app.crash;

import a2.f0_2;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import s2.b_2;
import s2.c_2;

/**
 * Holds crash reports for the app; all state is static and INSTANCE carries none of it.
 */
public final class CrashGuard {

	private static boolean enabled;

	public static final CrashGuard INSTANCE = new CrashGuard();

	private CrashGuard() {
	}

	public static void enable() {
		enabled = true;
	}

	/**
	 * Records an exception caught by the shield.
	 * @param throwable the exception that was thrown
	 * @param o the object the failing call was made on
	*/

	public static void report(Throwable throwable, Object o) {

		// Until enable() runs, reports are dropped: nothing is recorded, logged or passed on.
		if (!enabled) {
			return;
		}
		reportedObjects.add(o);

		f0_2 sdk = f0_2.a;
		if (f0_2.p()) {
			b_2 logger = b_2.a;
			b_2.c(throwable);
			c_2.a_2 reporter = c_2.a_2.a;
			c_2.a_2.b(throwable, c_2.c_3.CrashShield)
					.g();
		}

		rethrowOnMainThread(throwable);
	}

	public static boolean isDebugBuild() {
		return false;
	}

	/**
	 * @param o the object to check
	 * @return true if the object was reported, false otherwise
	*/

	public static boolean isReported(Object o) {

		return reportedObjects.contains(o);
	}

	// rethrows on the main thread so the failure is not swallowed
	public static void rethrowOnMainThread(final Throwable throwable) {

		if (isDebugBuild()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					// Wrapped because run() cannot throw a checked Throwable; the original stays
					// as the cause.
					throw new RuntimeException(throwable);
				}
			});
		}
	}

	/**
	 * Weak keys: a reported object is listed only while something else still references it.
	 * Membership uses the object's equals and hashCode.
	 */
	private static final Set<Object> reportedObjects = Collections
			.newSetFromMap(new WeakHashMap<Object, Boolean>());
}
