/*
 * Robolectric tests of startup, tracker caching, the messaging permission and the path from a
 * pushed message to a notification. The deliver helper drives that path: it broadcasts the
 * message, idles the main looper so GcmBroadcastReceiver starts the service, then runs
 * GcmIntentService on the started intent and reads back the posted notification.
 */
package calmedor.storysounds.calculator.poems.songs.valentine.fit.frame;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final AppController app = (AppController) RuntimeEnvironment.getApplication();

    @Test
    public void startSetsUpAnalytics() {
        // The analytics stub only records the application handed to enableAutoActivityReports, so
        // this passes only if startup registered the app itself.
        assertSame(app, GoogleAnalytics.getInstance(app).getAutoActivityReports());
    }

    @Test
    public void keepsOneTrackerPerName() {
        Tracker tracker = app.getTracker(AppController.TrackerName.APP_TRACKER);
        assertEquals("UA-XXXXXXXX-X", tracker.trackingId);
        // Asking again with the same name must give back the identical tracker, not a new one.
        assertSame(tracker, app.getTracker(AppController.TrackerName.APP_TRACKER));
        assertEquals("UA-XXXXXXXX-Y", app.getTracker(AppController.TrackerName.GLOBAL_TRACKER).trackingId);
        assertEquals("UA-XXXXXXXX-Z", app.getTracker(AppController.TrackerName.ECOMMERCE_TRACKER).trackingId);
    }

    @Test
    public void usesItsOwnSignaturePermission() throws Exception {
        PackageManager pm = app.getPackageManager();
        String permission = Manifest.permission.C2D_MESSAGE;
        // Signature protection limits the permission to apps signed with the same key, yet the app
        // must still hold it.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(permission, 0).getProtection());
        assertEquals(PackageManager.PERMISSION_GRANTED, pm.checkPermission(permission, app.getPackageName()));
    }

    // Broadcasts a GCM message and runs the service it starts.
    private Notification deliver(String icon, String store, String type) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        if (icon != null)
            message.putExtra("title", icon).putExtra("message", "Songs").putExtra("store", store)
                    .putExtra("icon", icon).putExtra("message_type", type);
        app.sendBroadcast(message);
        // Running the main looper delivers the broadcast, so the receiver's startService call is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // onHandleIntent is called directly, so the message is handled on this thread before the
        // notification is looked up.
        Robolectric.setupService(GcmIntentService.class).onHandleIntent(started);
        // Gives null when nothing was posted under this id.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(970970);
    }

    @Test
    public void messageBecomesNotificationOpeningTheStore() {
        Notification n = deliver("tools", "market://songs", null);
        assertEquals("tools", n.extras.getString(EXTRA_TITLE));
        assertEquals("Songs", n.extras.getString(EXTRA_TEXT));
        assertEquals(R.drawable.tools, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        assertEquals(FLAG_AUTO_CANCEL, n.flags & FLAG_AUTO_CANCEL);
        Intent view = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://songs", view.getDataString());

        // The next message, with no link, replaces it; an unknown icon falls back to tools.
        n = deliver("no_such_icon", null, null);
        assertEquals("no_such_icon", n.extras.getString(EXTRA_TITLE));
        assertEquals(R.drawable.tools, n.getSmallIcon().getResId());
        // One notification in all shows the second message replaced the first under the same id.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void emptyExtrasAndOtherMessageTypesPostNothing() {
        assertNull(deliver(null, null, null));
        // The messaging stub reads a missing message_type as the plain message type, so only an
        // explicit type such as send_error tests this branch.
        assertNull(deliver("tools", null, "send_error"));
    }
}
