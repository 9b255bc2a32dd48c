// Stand-in for Google Analytics, which no registry serves: it makes trackers and sends nothing.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Context context;
    private Application autoActivityReports;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    /**
     * These setters are empty here; in the real library dry run keeps hits from being sent and the
     * dispatch period sets how often queued hits go out.
     */
    public void setDryRun(boolean dryRun) { }
    public void setLocalDispatchPeriod(int seconds) { }
    public Logger getLogger() { return new Logger(); }
    public void enableAutoActivityReports(Application application) { autoActivityReports = application; }
    public Application getAutoActivityReports() { return autoActivityReports; }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT)
                if ("ga_trackingId".equals(parser.getAttributeValue(null, "name")))
                    return new Tracker(parser.nextText());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new Tracker(null);
    }

    public static class Logger {
        public void setLogLevel(int logLevel) { }
    }
}
