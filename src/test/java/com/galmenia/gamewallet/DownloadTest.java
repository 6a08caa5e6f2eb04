/*
 * Drives the download features end to end against the backend replacement. Each test opens the
 * home list, starts a game download from a row or the detail screen, and checks labels, files,
 * notifications and server counters while the transfer runs on its own thread. Helpers split into
 * steps that act (openHome, restart, tapState, deliverToAppStateReceiver) and lookups that find
 * views by their shown text. State outside the activity is reset by hand: the @After hook stops
 * transfers and nulls the three download singletons, and restart does the same within a test to
 * act as a new process.
 */
package com.galmenia.gamewallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.InstalledAppManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.receiver.AppStateReceiver;
import com.galmenia.gamewallet.ui.fragments.DetailFragment;
import com.galmenia.gamewallet.ui.fragments.MyDownloadFragment;
import com.galmenia.gamewallet.ui.fragments.MyGameFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.SessionStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 14-17: app detail, downloading a game, My downloads / My games, package changes. */
@Config(qualifiers = "w360dp-h1800dp")
public class DownloadTest extends AppTestBase {

    /** Catalogue game 102: three screenshots, 917504 bytes (about 3.6 s from the replacement). */
    private static final String BIG = "剑影江湖";
    /** Catalogue game 106: 196608 bytes. */
    private static final String SMALL = "数字迷宫";
    /**
     * Used both for the faked installed package and for the package: data of the broadcasts; the
     * small game's row changing proves the app links the two.
     */
    private static final String SMALL_PACKAGE = "org.example.games.numbermaze";

    @After
    public void stopDownloads() throws Exception {
        // The download singletons outlive a test; stop their transfers and drop them.
        com.galmenia.gamewallet.download2.DownloadManager.getInstance().stopAll(RuntimeEnvironment.getApplication());
        // Runs after stopAll, so the dropped instances no longer have live transfers; the next
        // test starts with the fields null.
        dropSingletons();
    }

    @Test
    public void appDetailShowsIntroGalleryTabsAndDownloadsButton() throws Exception {
        // Flow: home row, detail screen with its header texts, intro toggle, third tab, screenshot
        // gallery, back to detail, then My downloads while nothing downloads.
        openHome();
        tapRow(BIG);
        View detail = screen(DetailFragment.class);
        // The count is read from the server, so the label check does not depend on a fixed number.
        assertShows(detail, BIG, downloads(BIG) + "人下载", "返利10%现金", "下载");

        View shortIntro = detail.findViewById(R.id.tv_intorduction_short);
        View longIntro = detail.findViewById(R.id.tv_intorduction_long);
        // The toggle swaps which intro view is shown: the short one first, the long one after a
        // tap.
        assertTrue(shortIntro.isShown() && !longIntro.isShown());
        detail.findViewById(R.id.toggle).performClick();
        assertTrue(!shortIntro.isShown() && longIntro.isShown());

        detail.findViewById(R.id.radiobtn_3).performClick();
        assertTrue(detail.findViewById(R.id.view_tab_3).isShown());
        assertFalse(detail.findViewById(R.id.view_tab_1).isShown());

        ViewGroup strip = (ViewGroup) detail.findViewById(R.id.image_list_layout);
        // Game 102 has three screenshots, so the strip holds one thumbnail for each.
        assertEquals(3, strip.getChildCount());
        // Tapping the second thumbnail opens the gallery at index 1, which the counter shows
        // one-based as "2 / 3".
        strip.getChildAt(1).performClick();
        idle(500);
        View gallery = screen(Fragment.class);
        TextView counter = (TextView) gallery.findViewById(R.id.txt_indicator);
        assertEquals("2 / 3", counter.getText().toString());
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager_images);
        pager.setCurrentItem(2);
        idle(500);
        assertEquals("3 / 3", counter.getText().toString());
        // Gallery images are tagged with their URL; tapping the shown one closes the gallery.
        pager.findViewWithTag(server.getBaseUrl() + "files/shot/102_3.png").performClick();
        idle(500);
        // An identity check: the returned screen must be the very same detail fragment, not a new
        // one.
        assertTrue(screen(Fragment.class) == detail);

        detail.findViewById(R.id.my_download).performClick();
        idle(500);
        // No download was started in this test, so the list shows its empty message.
        assertShows(screen(MyDownloadFragment.class), activity.getString(R.string.no_downloading));
    }

    @Test
    public void downloadWithTipsShowsProgressCompletesAndInstalls() throws Exception {
        // Read before the download; the check after completion expects exactly one more.
        final int before = downloads(BIG);
        openHome();
        tapRow(BIG);
        View detail = screen(DetailFragment.class);
        final TextView bar = barLabel(detail);
        detail.findViewById(R.id.detail_download_button).performClick();

        // The tips panel and the binding help panel are kept as tags on the decor view, under
        // R.id.manager1 and R.id.manager.
        idle(100);
        View tips = (View) root().getTag(R.id.manager1);
        assertShows(tips, "不再提醒");
        // Opens the binding help, which image_action then closes; ticking the box before leaving
        // the tips is what keeps them from showing for the next download.
        tips.findViewById(R.id.btn_how_bind).performClick();
        idle(100);
        assertTrue(((View) root().getTag(R.id.manager)).isShown());
        ((View) root().getTag(R.id.manager)).findViewById(R.id.image_action).performClick();
        ((CheckBox) tips.findViewById(R.id.check_rember)).setChecked(true);
        // Confirms the tips and starts the transfer; the panel hides at once.
        tips.findViewById(R.id.btn_to_download).performClick();
        assertFalse(tips.isShown());

        // Progress in the detail bar and the home row's ring
        waitFor(() -> bar.getText().toString().matches("[1-9]\\d?\\.\\d%"));
        // The home row behind the detail screen switches to its progress ring at the same time.
        assertTrue(row(BIG).findViewById(R.id.download_state_layout).isShown());
        waitFor(() -> "安装".equals(bar.getText().toString()));
        assertShows(row(BIG), "安装");

        // The server's count may rise later than the label changes, so it is polled as well.
        waitFor(() -> downloads(BIG) == before + 1);

        // Install from the bar, then from the completion notification
        detail.findViewById(R.id.detail_download_button).performClick();
        // Tapping the bar once the download is complete starts the installer, with the
        // package-archive MIME type and a file URI of the downloaded file.
        Intent install = nextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // apk() rebuilds the bytes the server sends, so the file must match byte for byte and not
        // only in size.
        assertArrayEquals(apk(102, 917504), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notification's id is the hashCode of the game's package name.
        Notification done = shadowOf(nm).getNotification("org.example.games.swordshadow".hashCode());
        assertEquals(BIG + "下载完成。", done.tickerText.toString());
        // The notification's content intent is aimed at AppStateReceiver; delivering its saved
        // intent must start the installer on the same URI.
        deliverToAppStateReceiver(shadowOf(done.contentIntent).getSavedIntent());
        assertEquals(install.getData(), nextStartedActivity().getData());

        // "Don't remind me" was ticked: the next download starts without the tips
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key returns to home, where the small game is then started from its row.
        idle(500);
        tapState(row(SMALL), R.id.nomal_state_layout);
        waitFor(() -> row(SMALL).findViewById(R.id.download_state_layout).isShown());
        // The tips panel stays hidden because the remember box was ticked.
        assertFalse(((View) root().getTag(R.id.manager1)).isShown());
    }

    /** Pausing keeps the partial file; after a restart, resuming continues it to the whole file. */
    @Test
    public void pausedDownloadSurvivesRestartAndResumesItsPartialFile() throws Exception {
        openHome();
        tapRow(BIG);
        final View detail = screen(DetailFragment.class);
        detail.findViewById(R.id.detail_download_button).performClick();
        ((View) root().getTag(R.id.manager1)).findViewById(R.id.btn_to_download).performClick();
        final String url = server.getBaseUrl() + "files/apk/102.apk";
        // The partial file has bytes once the transfer writes; the next tap on the bar pauses it.
        waitFor(() -> partialLength(url) > 0);
        detail.findViewById(R.id.detail_download_button).performClick();
        assertEquals("继续", barLabel(detail).getText().toString());
        long partial = partialLength(url);
        // Strictly between zero and the full 917504 bytes, so the pause came in the middle of the
        // transfer.
        assertTrue(partial > 0 && partial < 917504);

        // restart drops the singletons, so the paused state and the partial file must come back
        // from storage.
        restart();
        tapRow(BIG);
        final View again = screen(DetailFragment.class);
        assertEquals("继续", barLabel(again).getText().toString());
        // Resuming shows the tips again, since their box was never ticked in this test, and they
        // must be confirmed.
        again.findViewById(R.id.detail_download_button).performClick();
        ((View) root().getTag(R.id.manager1)).findViewById(R.id.btn_to_download).performClick();
        waitFor(() -> "安装".equals(barLabel(again).getText().toString()));
        AppInfo done = DownloadManager.getInstance().findByUrl(url);
        // Byte equality proves that the resumed file is whole and in the right order.
        assertArrayEquals(apk(102, 917504), Files.readAllBytes(new File(done.filePath).toPath()));
    }

    /** Paused and resumed as the transfer ends: the end of the replaced transfer does not fail the new one. */
    @Test
    public void resumeRightAsTheTransferEndsStillCompletes() throws Exception {
        openHome();
        tapState(row(SMALL), R.id.nomal_state_layout);
        ((View) root().getTag(R.id.manager1)).findViewById(R.id.btn_to_download).performClick();
        final String url = server.getBaseUrl() + "files/apk/106.apk";
        // The manager knows the AppInfo only once the transfer has begun, so it is polled for.
        waitFor(() -> DownloadManager.getInstance().findByUrl(url) != null);
        AppInfo game = DownloadManager.getInstance().findByUrl(url);
        // The file being written is named after the apk file with a .tmp suffix, inside the
        // download folder.
        File partial = new File(com.galmenia.gamewallet.download2.DownloadManager.getInstance().getDownloadPath(activity)
                + game.getApkFileName() + ".tmp");
        // Waits in real time, up to 500 × 20 ms = 10 s, for all 196608 bytes to arrive; the looper
        // is not run, so the completion callback stays queued.
        for (int i = 0; i < 500 && partial.length() < 196608; i++) {
            Thread.sleep(20); // the main thread waits: the transfer's end stays queued
        }
        // Gives the transfer thread more time past the last byte.
        Thread.sleep(300);
        // Pause and restart back to back while the old completion is still queued; the test passes
        // only if that queued end does not fail the new transfer.
        DownloadManager.getInstance().pauseDownload(activity, game);
        DownloadManager.getInstance().startDownload(activity, game);
        // Only now does the looper run and deliver both the old and the new results.
        waitFor(() -> visibleTexts(row(SMALL)).contains("安装"));
    }

    /** My downloads lists the download; its ring pauses it; delete asks first, then drops it with its partial file. */
    @Test
    public void myDownloadsPausesAndDeletesAfterConfirmWithThePartialFile() throws Exception {
        openHome();
        tapRow(BIG);
        View detail = screen(DetailFragment.class);
        detail.findViewById(R.id.detail_download_button).performClick();
        ((View) root().getTag(R.id.manager1)).findViewById(R.id.btn_to_download).performClick();
        final String url = server.getBaseUrl() + "files/apk/102.apk";
        waitFor(() -> partialLength(url) > 0);
        final String partial = DownloadManager.getInstance().findByUrl(url).filePath;
        // The download count badge shows one active download.
        assertEquals("1", ((TextView) root().findViewById(R.id.tv_download_count)).getText().toString());

        detail.findViewById(R.id.my_download).performClick();
        idle(500);
        final View list = screen(MyDownloadFragment.class);
        assertShows(list, BIG);
        // Tapping the ring in My downloads pauses the transfer, after which the row shows the
        // resume label.
        tapState(list, R.id.download_state_layout);
        waitFor(() -> visibleTexts(list).contains("继续下载"));
        // The first delete tap opens a confirm dialog; its left button cancels, so the row stays.
        list.findViewById(R.id.iv_app_delete).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_btn_left).performClick();
        assertShows(list, BIG);
        list.findViewById(R.id.iv_app_delete).performClick();
        idle(100);
        // The second delete opens a new dialog, fetched again as the latest one; its right button
        // confirms.
        confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertShows(confirm.getWindow().getDecorView(), "是否确认取消下载?");
        confirm.findViewById(R.id.dialog_btn_right).performClick();
        idle(500);
        assertFalse(visibleTexts(list).contains(BIG));
        assertShows(list, activity.getString(R.string.no_downloading));
        // Confirming removes the row, deletes the partial file and makes the manager forget the
        // URL.
        assertFalse(new File(partial).exists());
        assertNull(DownloadManager.getInstance().findByUrl(url));
    }

    /** A finished download is listed in My games, also after a restart. */
    @Test
    public void finishedDownloadIsInMyGamesAfterRestart() throws Exception {
        downloadSmallGame();
        // After the restart, My games must rebuild the finished download from stored data.
        restart();
        root().findViewById(R.id.my_game_layout).performClick();
        idle(500);
        View games = screen(MyGameFragment.class);
        assertShows(games, SMALL, "安装");
        View item = findText(games, SMALL);
        // Climbs from the matched name up to the enclosing appinfo_item_view, the same part tapRow
        // taps on home rows.
        while (item.getId() != R.id.appinfo_item_view) {
            item = (View) item.getParent();
        }
        item.performClick();
        idle(500);
        // The detail screen of a finished game opens with the install label.
        assertEquals("安装", barLabel(screen(DetailFragment.class)).getText().toString());
    }

    /** Installing the downloaded game turns its rows to "open"; removing it turns them back. */
    @Test
    public void installedAndRemovedPackageChangeTheRows() throws Exception {
        downloadSmallGame();
        Application app = RuntimeEnvironment.getApplication();
        // Fakes an installed package with a launcher activity, so the app can both find it and
        // start it.
        PackageInfo info = new PackageInfo();
        info.packageName = SMALL_PACKAGE;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = SMALL_PACKAGE;
        info.applicationInfo.publicSourceDir = "/data/app/" + SMALL_PACKAGE + ".apk";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(SMALL_PACKAGE, SMALL_PACKAGE + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // Handed straight to the receiver, for the reason given on deliverToAppStateReceiver.
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_ADDED);
        idle(500);
        assertShows(row(SMALL), "打开游戏");
        tapState(row(SMALL), R.id.nomal_state_layout);
        // Tapping the row now starts the package's launcher activity.
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // With the installed apps cached, an update replaces the package's entry.
        InstalledAppManager.getInstance().getInstalledApps(app);
        // getInstalledApps filled the cache first, so the replace broadcast works on a cached
        // list; a frequency of 1 means the entry was swapped, not added beside the old one.
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_REPLACED);
        assertEquals(1, Collections.frequency(InstalledAppManager.getInstance().getPackageNames(app), SMALL_PACKAGE));

        shadowOf(app.getPackageManager()).deletePackage(SMALL_PACKAGE);
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED);
        idle(500);
        // After removal the row falls back to its rebate label.
        assertShows(row(SMALL), "返3%现金");
    }

    // ---------------------------------------------------------------- steps

    private void openHome() throws Exception {
        // Marking the guide as shown lets launch go straight to home; the small game's name
        // showing means the list has loaded from the server.
        SessionStore.markGuideShown(RuntimeEnvironment.getApplication());
        launch();
        waitFor(() -> findText(root(), SMALL) != null);
    }

    /** A new process: the activity goes, the app's singletons with it; files and settings stay. */
    private void restart() throws Exception {
        // finish and idle tear the activity down before the singletons are dropped, while files
        // and settings on disk stay.
        activity.finish();
        idle(500);
        dropSingletons();
        openHome();
    }

    private static void dropSingletons() throws Exception {
        // Each class keeps its singleton in a static field named instance; the reflection fails if
        // that name changes.
        for (Class<?> c : new Class<?>[] {DownloadManager.class, InstalledAppManager.class,
                com.galmenia.gamewallet.download2.DownloadManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Taps "download" on the small game's row and waits until it is done. */
    private void downloadSmallGame() throws Exception {
        openHome();
        tapState(row(SMALL), R.id.nomal_state_layout);
        ((View) root().getTag(R.id.manager1)).findViewById(R.id.btn_to_download).performClick();
        // A row whose visible texts include the install label has finished downloading.
        waitFor(() -> visibleTexts(row(SMALL)).contains("安装"));
    }

    private void deliverPackageBroadcast(String action) {
        // The data is a package: URI, the form that package broadcasts carry.
        deliverToAppStateReceiver(new Intent(action, Uri.parse("package:" + SMALL_PACKAGE)));
    }

    /**
     * Robolectric 4.18.1 registers the manifest's AppStateReceiver without its "package" data
     * scheme, so a broadcast with package: data does not reach it through sendBroadcast; it is
     * handed to the registered manifest receiver instead.
     */
    private static void deliverToAppStateReceiver(Intent intent) {
        // Calls onReceive directly on the first registered AppStateReceiver found, on the test
        // thread, and fails the test if there is none.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof AppStateReceiver) {
                receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
                return;
            }
        }
        throw new AssertionError("AppStateReceiver is not registered");
    }

    /**
     * Taps a part of a row's download button as a user does, a moment after any earlier tap: the
     * button drops a tap within 800 ms of the last one (AppUtils.isFastClick).
     */
    private static void tapState(View row, int part) throws Exception {
        // Setting the static lastClickTime to zero makes the next tap count as not fast, whenever
        // the previous tap was.
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        row.findViewById(part).performClick();
    }

    private static Intent nextStartedActivity() throws Exception {
        // Polled because the installer may be started from a posted callback; peek does not
        // consume, so the get below returns that same intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void tapRow(String name) throws Exception {
        row(name).findViewById(R.id.appinfo_item_view).performClick();
        idle(500);
    }

    // ---------------------------------------------------------------- looking

    /** The home list's row of a game. */
    private View row(String name) {
        // Searches only the home list, then climbs to the ancestor that carries the viewholder
        // tag; a name that is not shown ends in a NullPointerException.
        View view = findText(root().findViewById(R.id.recommend_xlistview), name);
        while (view.getTag(R.id.viewholder) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view of the screen on top. */
    private View screen(Class<? extends Fragment> type) {
        Fragment top = top();
        // Fails with the top fragment's description when it is of another type.
        assertTrue(String.valueOf(top), type.isInstance(top));
        return top.getView();
    }

    private static void assertShows(View view, String... texts) {
        List<String> seen = visibleTexts(view);
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList(texts)));
    }

    private static TextView barLabel(View detail) {
        ViewGroup bar = (ViewGroup) detail.findViewById(R.id.detail_download_button);
        // The label is the bar's third child, so a change in the bar's child order breaks this
        // index.
        return (TextView) bar.getChildAt(2);
    }

    private static long partialLength(String url) {
        AppInfo info = DownloadManager.getInstance().findByUrl(url);
        // Zero when the manager does not know the URL or has no file path yet; File.length is also
        // 0 for a missing file.
        return info == null || info.filePath == null ? 0 : new File(info.filePath).length();
    }

    /** The bytes the replacement serves for /files/apk/ID.apk. */
    private static byte[] apk(int id, int size) {
        byte[] body = new byte[size];
        // Random with a fixed seed always gives the same sequence: for id 102 the seed is
        // "102.apk".hashCode(), so each call returns the same bytes.
        new Random((id + ".apk").hashCode()).nextBytes(body);
        return body;
    }

    /** The game's download count on the server. */
    private static int downloads(String name) throws Exception {
        // POSTs a JSON search action straight to the API URL, outside the app, so the count is the
        // server's own.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getApiUrl()).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(("{\"action\":\"search_games\",\"keyword\":\"" + name + "\"}").getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        try {
            // The \A delimiter reads the whole body at once; removing backslashes unescapes the
            // JSON's quotes before the regex looks for a quoted string of digits.
            String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("\\", "");
            Matcher count = Pattern.compile("\"download_count\":\"(\\d+)\"").matcher(reply);
            // The first download_count in the reply is used, even when the search returns more
            // than one game.
            assertTrue(reply, count.find());
            return Integer.parseInt(count.group(1));
        } finally {
            in.close();
        }
    }
}
