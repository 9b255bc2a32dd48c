/*
 * Sets up the shared Google Analytics instance once when the app process starts, then hands out
 * trackers that are built on first request, one per TrackerName, and cached in a map. Because the
 * Application's onCreate runs before any activity, analytics is configured before callers ask for
 * a tracker.
 */
package calmedor.storysounds.calculator.poems.songs.valentine.fit.frame;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    public static int GENERAL_TRACKER = 0;
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    private void initGoogleAnalytics() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.setDryRun(false);
        // Queued hits are sent every second rather than in larger batches.
        analytics.setLocalDispatchPeriod(1);
        analytics.getLogger().setLogLevel(0);
        analytics.enableAutoActivityReports(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initGoogleAnalytics();
    }

    public enum TrackerName {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,
    }

    /**
     * Synchronized so two threads asking for the same missing key cannot both build a tracker.
     * APP_TRACKER is built from the property ID, GLOBAL_TRACKER from its XML config, and every
     * other value from the ecommerce XML.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if (trackerId == TrackerName.APP_TRACKER)
                t = analytics.newTracker(PROPERTY_ID);
            else if (trackerId == TrackerName.GLOBAL_TRACKER)
                t = analytics.newTracker(R.xml.global_tracker);
            else
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
