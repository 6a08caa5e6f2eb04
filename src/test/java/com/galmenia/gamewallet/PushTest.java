/*
 * Tests push handling: a notification click handled by PushClickHandler must start MainActivity,
 * which then opens the wallet tab with the bill badge, and custom messages delivered to
 * MyPushIntentService must start NotificationService or stop it. The start command only starts the
 * service when the activity manager does not report it running, which the second test fakes with
 * the shadow ActivityManager. The static MainApplication.openedFromPush flag is cleared after
 * every test so it cannot carry into the next one.
 */
package com.galmenia.gamewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galmenia.gamewallet.service.MyPushIntentService;
import com.galmenia.gamewallet.service.NotificationService;
import com.galmenia.gamewallet.util.SessionStore;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

/** Job 34: push notification clicks and custom messages. */
public class PushTest extends AppTestBase {

    /**
     * The flag is static and outlives the activity, so it is reset explicitly.
     */
    @After
    public void notFromPush() {
        MainApplication.openedFromPush = false;
    }

    @Test
    public void notificationClickOpensWalletTabWithBillBadge() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Marking the guide as shown lets the launched activity go straight to the home screen.
        SessionStore.markGuideShown(app);
        // An empty custom field makes this a plain notification click with no action.
        new PushClickHandler(app).launchApp(app, new UMessage(new JSONObject("{\"custom\":\"\"}")));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // The activity is built from the captured intent so it sees exactly what the click put
        // into it.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle(3000);
        // Tab index 2 is the wallet tab, as ShellTest's tab test also shows.
        assertEquals(2, currentTab());
        assertTrue(home().getView().findViewById(R.id.wallet_bill_cricle).isShown());
    }

    @Test
    public void customMessageStartsAndStopsNotificationService() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        push("startService");
        assertEquals(NotificationService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // The service now runs, as the activity manager reports it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), NotificationService.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The fake running list makes the service look started for the pushes that follow.
        shadowOf(am).setServices(Collections.singletonList(running));
        push("startService");
        push("stopService");
        assertEquals(NotificationService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        // The first start was already taken from the queue, so null here shows the second
        // startService push started nothing while the service was running.
        assertNull(app.getNextStartedService());
    }

    /** A custom push message reaches the app's push service, which handles it and stops. */
    private static void push(String action) throws Exception {
        // The action is nested as a JSON string inside the custom field, not as an object.
        JSONObject body = new JSONObject().put("custom", new JSONObject().put("action", action).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPushIntentService.class)
                .putExtra("body", body.toString());
        // Running one start command hands the message to the service; the test then waits until
        // the service stops itself, which marks the message as handled.
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }
}
