/*
 * Tests the app shell: the splash and guide on first start, device activation and its retry, the
 * update check, the back key, the home tabs and closing secondary screens. Most tests go through
 * openHome, which launches, moves the guide to its last page, taps start and waits for a known
 * game name on the home list. Update dialogs are located by waitForDialog, which also requires the
 * update_content view so that other dialogs are ignored. The @After hook returns the inherited
 * server to version 1, because several tests publish version 2 and the server is shared.
 */
package com.galmenia.gamewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.gamewallet.account.ContactUsFragment;
import com.galmenia.gamewallet.account.PromptLoginFragment;
import com.galmenia.gamewallet.request.ApiClient;
import com.galmenia.gamewallet.service.MyPushIntentService;
import com.galmenia.gamewallet.ui.GuideFragment;
import com.galmenia.gamewallet.ui.HomeFragment;
import com.galmenia.gamewallet.util.SessionStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.FutureTask;

/** Jobs 1-6: start, activation, update check, back key, home tabs, closing secondary screens. */
@Config(qualifiers = "w360dp-h780dp")
public class ShellTest extends AppTestBase {

    /**
     * The toast text shown when no newer version exists.
     */
    private static final String UP_TO_DATE = "已是最新版本！";

    @After
    public void backToCurrentVersion() {
        // Runs after every test so that a version 2 released by one test cannot offer an update in
        // the next.
        server.releaseVersion(1, "1.0", "1.0 版本：游戏下载、返利与钱包提现。");
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    public void firstStartShowsSplashGuideThenHomeAndLaterStartsGoStraightHome() throws Exception {
        // Built directly instead of through launch() so that the splash can be checked before it
        // goes away.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.welcome_layout).isShown());
        assertEquals(MyPushIntentService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Idling past the splash hands the screen over to the guide.
        idle(2500);
        assertFalse(activity.findViewById(R.id.welcome_layout).isShown());
        assertTrue(top() instanceof GuideFragment);
        ViewGroup dots = (ViewGroup) view(R.id.guide_point_ll);
        assertEquals(3, dots.getChildCount());
        // Only the first dot uses the selected drawable at the start.
        assertDot(dots, 0);
        ((ViewPager) view(R.id.guide_viewpager)).setCurrentItem(2);
        idle(500);
        assertDot(dots, 2);
        click(view(R.id.start_use));
        waitFor(() -> visibleTexts(root()).contains("剑影江湖"));
        assertTrue(top() instanceof HomeFragment);

        // A fresh launch after finishing takes no guide steps and must land on the home screen.
        activity.finish();
        launch();
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void deviceActivationIsRememberedAndRetriedAfterAFailure() throws Exception {
        // Binding to port 0 picks a free port; closing it leaves nothing listening there, so the
        // activation request fails.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        ApiClient.apiUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api.php";
        closed.close();
        try {
            launch();
            // The start's requests run one after another on AsyncTask's serial executor
            FutureTask<Void> queued = new FutureTask<Void>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(queued);
            queued.get();
            idle(100);
            assertFalse(SessionStore.isDeviceRegistered(activity));
        } finally {
            // The URL points back to the test server so that the next launch can succeed.
            ApiClient.apiUrl = server.getApiUrl();
        }
        activity.finish();
        launch();
        // The next start retries activation and records the device once the server answers.
        waitFor(() -> SessionStore.isDeviceRegistered(activity));
    }

    @Test
    public void updateAtStartShowsDescriptionAcceptOpensDownloadDeclineCloses() throws Exception {
        // Version 2 is newer than the app's version 1, so the start must offer it.
        server.releaseVersion(2, "2.0", "2.0 版本：新增排行榜。");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        assertEquals("2.0 版本：新增排行榜。",
                ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        click(dialog.findViewById(R.id.update_btn));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download URL is the server base followed by files/app/ and the version code, here
        // files/app/2.apk.
        assertEquals(server.getBaseUrl() + "files/app/2.apk", download.getDataString());
        // Accepting the update opens the download but keeps the app running.
        assertFalse(activity.isFinishing());

        activity.finish();
        // Resetting the dialog record lets waitForDialog find the second start's dialog instead of
        // the first one.
        ShadowDialog.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(waitForDialog().findViewById(R.id.cancel_btn));
        // Declining the update at start closes the app.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyClosesOverlaysOneAPressThenAsksTwiceBeforeExit() throws Exception {
        openHome();
        click(row("剑影江湖").findViewById(R.id.nomal_state_layout));
        // The tips view is kept as a tag on the root view under manager1; the bind steps are kept
        // under manager.
        View tips = (View) root().getTag(R.id.manager1);
        click(tips.findViewById(R.id.btn_how_bind));
        View bindSteps = (View) root().getTag(R.id.manager);
        assertTrue(bindSteps.isShown() && tips.isShown());

        // Each back press closes only the topmost overlay.
        pressBack();
        assertFalse(bindSteps.isShown());
        assertTrue(tips.isShown());
        pressBack();
        assertFalse(tips.isShown());
        assertTrue(top() instanceof HomeFragment);

        ShadowToast.reset();
        pressBack();
        // The first back press on home only shows the exit toast.
        assertEquals(activity.getString(R.string.commit_exist), lastToast());
        assertFalse(activity.isFinishing());
        // The second press only exits within 2 s of the first
        idle(2100);
        // After 2.1 s this press counts as a first press again, so the app stays open.
        pressBack();
        assertFalse(activity.isFinishing());
        // Pressed right after the previous one, it falls within the window and exits.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeTabsMoveTheHighlightAndOtherScreensSwitchTabs() throws Exception {
        openHome();
        View home = home().getView();
        assertHighlighted(home, R.id.recommend_tab_layout);
        click(home.findViewById(R.id.category_tab_layout));
        assertEquals(1, currentTab());
        assertHighlighted(home, R.id.category_tab_layout);
        // The highlight has left the recommend tab; its first child is no longer an image.
        assertFalse(((ViewGroup) home.findViewById(R.id.recommend_tab_layout)).getChildAt(0) instanceof ImageView);
        click(home.findViewById(R.id.wallet_tab_layout));
        assertEquals(2, currentTab());
        // The wallet tab's login button is shown while logged out.
        assertTrue(home.findViewById(R.id.btn_wallet_login).isShown());
        click(home.findViewById(R.id.recommend_tab_layout));
        click(home.findViewById(R.id.iv_account));
        assertEquals(3, currentTab());
        assertHighlighted(home, R.id.account_tab_layout);
        assertTrue(home.findViewById(R.id.rl_version_update).isShown());
    }

    @Test
    public void secondaryScreenClosesWithSwipeRightAndWithBackIcon() throws Exception {
        openAccountTab();
        click(root().findViewById(R.id.rl_contact_us));
        assertTrue(top() instanceof ContactUsFragment);
        // The swipe drags from x=20 across 60% of the width, which closes the secondary screen.
        swipeRight();
        assertTrue(top() instanceof HomeFragment);

        click(root().findViewById(R.id.rl_contact_us));
        assertTrue(top() instanceof ContactUsFragment);
        // The back icon in the action bar closes the screen too.
        click(view(R.id.image_action));
        assertTrue(top() instanceof HomeFragment);
    }

    // ---------------------------------------------------------------- rules

    /** The version row: the same version is up to date; a newer one is offered, and cancel only closes. */
    @Test
    public void versionRowOffersOnlyANewerVersion() throws Exception {
        openAccountTab();
        ShadowToast.reset();
        click(root().findViewById(R.id.rl_version_update));
        // Waits for this exact toast, since other toasts may appear first.
        waitFor(() -> ShadowToast.getLatestToast() != null && UP_TO_DATE.equals(lastToast()));

        server.releaseVersion(2, "2.0", "2.0 版本：新增排行榜。");
        ShadowToast.reset();
        click(root().findViewById(R.id.rl_version_update));
        Dialog dialog = waitForDialog();
        click(dialog.findViewById(R.id.cancel_btn));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Cancelling the update dialog shows no toast.
        assertTrue(ShadowToast.getLatestToast() == null);
    }

    /**
     * A screen's back handler takes the press before the back stack: the two-button dialog's cancel
     * only closes it, confirm leaves; back on the home then goes to the exit prompt.
     */
    @Test
    public void screenBackHandlerAsksFirstAndTwoButtonDialogConfirmActsCancelOnlyCloses() throws Exception {
        openAccountTab();
        click(root().findViewById(R.id.rl_account_center));
        assertTrue(top() instanceof PromptLoginFragment);

        // The screen's own back handler asks for confirmation before the back stack is used.
        pressBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_btn_left)).getText().toString());
        click(dialog.findViewById(R.id.dialog_btn_left));
        assertFalse(dialog.isShowing());
        assertTrue(top() instanceof PromptLoginFragment);

        pressBack();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认返回", ((TextView) dialog.findViewById(R.id.dialog_btn_right)).getText().toString());
        click(dialog.findViewById(R.id.dialog_btn_right));
        assertFalse(dialog.isShowing());
        assertTrue(top() instanceof HomeFragment);

        ShadowToast.reset();
        pressBack();
        // Back on the home screen opens no new dialog; the latest one is still the confirmation.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertEquals(activity.getString(R.string.commit_exist), lastToast());
    }

    // ---------------------------------------------------------------- steps

    private void openHome() throws Exception {
        launch();
        ((ViewPager) view(R.id.guide_viewpager)).setCurrentItem(2);
        idle(500);
        click(view(R.id.start_use));
        waitFor(() -> visibleTexts(root()).contains("剑影江湖"));
    }

    private void openAccountTab() throws Exception {
        openHome();
        click(home().getView().findViewById(R.id.account_tab_layout));
    }

    /** A finger drags the screen from its left part to the right and lets go. */
    private void swipeRight() {
        View root = root();
        // The swipe runs along the vertical middle of the screen.
        float y = root.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Ten moves 20 ms apart, each 6% of the width further, cover 60% of the width before the
        // finger lifts at the same point.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    20 + i * root.getWidth() * 0.06f, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP,
                20 + root.getWidth() * 0.6f, y, 0));
        idle(500);
    }

    private Dialog waitForDialog() throws Exception {
        // Requiring update_content keeps the wait from matching other dialogs, such as the
        // two-button prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    // ---------------------------------------------------------------- looking

    /** The home list's row of a game. */
    private View row(String name) {
        // Only rows that are laid out are children, so the game must be on screen.
        ViewGroup list = (ViewGroup) root().findViewById(R.id.recommend_xlistview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The highlight circle sits behind the tab's own icon and text. */
    private static void assertHighlighted(View home, int tab) {
        // A highlighted tab has the circle image inserted as its first child, behind its icon and
        // text.
        assertTrue(((ViewGroup) home.findViewById(tab)).getChildAt(0) instanceof ImageView);
    }

    private static void assertDot(ViewGroup dots, int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot's background resource shows whether that dot is the selected one.
            int res = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
            assertEquals(i == selected ? R.drawable.point_selected : R.drawable.point_nomal, res);
        }
    }
}
