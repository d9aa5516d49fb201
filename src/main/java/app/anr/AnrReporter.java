/*
 * Uploads stored ANR reports and then starts AnrWatchdog, with the whole sequence guarded so
 * enable does its work at most once. enable sets the sent flag, calls sendReports when f0_2.p() is
 * true, and starts the watchdog. sendReports builds c_2 values from the files k_2.k returns, keeps
 * those passing c_2.f, sorts them with compareReports and posts at most five under "anr_reports".
 * handleUploadResponse is the upload callback and calls c_2.a on every kept report. Each method
 * returns early when a_2.d is true and passes any Throwable to a_2.b.
 */
package app.anr;

import a2.f0_2;
import a2.o0_2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import q2.k0_2;
import s2.c_2;
import s2.k_2;
import app.crash.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import kotlin.jvm.internal.Intrinsics;

/**
 * Public entry point for ANR reporting.
 *
 * Sends pending ANR reports and starts the ANR detector.
 *
 * <p>Usage:</p>
 * <pre>
 * AnrReporter.enable();
 * </pre>
 */
public final class AnrReporter {

    public static final AnrReporter INSTANCE = new AnrReporter();

    private static final AtomicBoolean sent = new AtomicBoolean(false);

    private AnrReporter() {}

    /**
     * Uploads pending reports if allowed and starts ANR detection.
     * Safe to call multiple times — only runs once.
     */
    public static synchronized void enable() {
        if (a_2.d(AnrReporter.class)) return;
        try {
            // The flag is set before any work, so a later call returns here even if the first call
            // threw partway.
            if (sent.getAndSet(true)) return;

            if (f0_2.p()) {
                sendReports();
            }
            AnrWatchdog.start();
        } catch (Throwable th) {
            a_2.b(th, AnrReporter.class);
        }
    }

    /**
     * Scans for pending ANR reports and uploads up to five of them.
     */
    public static void sendReports() {
        if (a_2.d(AnrReporter.class)) return;
        try {
            if (k0_2.U()) return;

            // Parse and filter valid ANR reports
            File[] files = k_2.k();
            List<c_2> allReports = new ArrayList<>(files.length);
            for (File f : files) allReports.add(c_2.a_2.d(f));

            List<c_2> validReports = CollectionsKt.H(allReports.stream()
                    .filter(c_2::f)
                    .collect(Collectors.toList()), AnrReporter::compareReports);

            // Upload
            JSONArray arr = new JSONArray();
            // The count is capped at five: with 7 kept reports only indices 0 to 4 are sent, and
            // with none an empty array is still posted.
            Iterator<?> indices = RangesKt.until(0, Math.min(validReports.size(), 5)).iterator();
            while (indices.hasNext()) arr.put(validReports.get(((IntIterator) indices).nextInt()));

            // The callback gets the whole sorted list, so c_2.a also runs on kept reports beyond
            // the first five.
            k_2.r("anr_reports", arr, response -> handleUploadResponse(validReports, response));
        } catch (Throwable th) {
            a_2.b(th, AnrReporter.class);
        }
    }

    private static int compareReports(c_2 o1, c_2 o2) {
        if (a_2.d(AnrReporter.class)) return 0;
        try {
            return o1.b(o2);
        } catch (Throwable th) {
            a_2.b(th, AnrReporter.class);
            // On a thrown comparison the pair counts as equal, so sorting carries on.
            return 0;
        }
    }

    private static void handleUploadResponse(List<c_2> validReports, o0_2 response) {
        if (a_2.d(AnrReporter.class)) return;
        try {
            try {
                if (response.b() == null) {
                    JSONObject body = response.d();
                    // A null body gives null, which is not TRUE, so nothing is marked. A body
                    // without "success" throws JSONException, which the inner catch drops.
                    if (Intrinsics.areEqual(body == null ? null : Boolean.valueOf(body.getBoolean("success")), Boolean.TRUE)) {
                        validReports.forEach(c_2::a);
                    }
                }
            } catch (JSONException unused) {
            }
        } catch (Throwable th) {
            a_2.b(th, AnrReporter.class);
        }
    }
}
