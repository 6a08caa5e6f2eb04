/*
 * Robolectric UI tests that walk the home screens of the app: the recommend list and its
 * shortcuts, the auto-playing banner, the first-run red-packet dialog, the registration overlays,
 * categories, rank, search, paging, the offline cache and the search history. Almost every test
 * starts with openHome, which launches the app, passes the guide and waits for the first page of
 * games. The helpers find only views that are shown, searching down from the window root, and read
 * list data through the adapter, unwrapping any header/footer wrapper. Paging is driven by tapping
 * the XListView footer. Tests share the inherited activity and server fields and the static
 * ShadowDialog and ShadowToast records, so some tests reset those records before the step they
 * check.
 */
package com.galmenia.gamewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenia.gamewallet.account.LoginFragment;
import com.galmenia.gamewallet.account.PromptLoginFragment;
import com.galmenia.gamewallet.category.CategoryDetailFragment;
import com.galmenia.gamewallet.category.RankFragment;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.Banner2;
import com.galmenia.gamewallet.request.ApiClient;
import com.galmenia.gamewallet.ui.fragments.MyGameFragment;
import com.galmenia.gamewallet.ui.fragments.SearchFragment;
import com.galmenia.gamewallet.ui.fragments.SearchResultFragment;
import com.galmenia.gamewallet.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Jobs 7-13: the Recommend tab, banner, red-packet dialog, registration tips, categories, rank, search. */
@Config(qualifiers = "w360dp-h780dp")
public class GamesTest extends AppTestBase {

    // ---------------------------------------------------------------- jobs

    @Test
    public void recommendTabListsAPageOfGamesWithShortcuts() throws Exception {
        // openHome only returns once the recommend list has items, so items() below reads a loaded
        // page rather than an empty adapter.
        openHome();
        List<AppInfo> games = items(R.id.recommend_xlistview);
        // A full page holds ten entries; recommendPagingEndsOnAShortPage shows that a second page
        // of four ends the list.
        assertEquals(10, games.size());
        assertEquals("星河物语", games.get(0).appName);
        assertEquals(Integer.valueOf(2), games.get(0).type); // a banner row
        // visibleTexts checks what is drawn, which the adapter data above does not prove.
        assertTrue(visibleTexts(root()).contains("剑影江湖"));

        // click idles 500 ms after the tap, so top() already sees the fragment that the shortcut
        // pushed.
        click(R.id.my_game_layout);
        assertTrue(top() instanceof MyGameFragment);
        // Back is needed first: shown() skips hidden views, so the account icon behind
        // MyGameFragment would fail click's assertNotNull.
        pressBack();
        click(R.id.iv_account);
        assertTrue(visibleTexts(root()).contains("未登录"));
    }

    @Test
    public void bannerPlaysThreeImagesAndOpensRankOrLogin() throws Exception {
        openHome();
        // The pager is the banner container's first child; if the banner is not shown, shown()
        // returns null and the cast call throws.
        ViewPager pager = (ViewPager) ((ViewGroup) shown(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // With three pages, the first wait moves the pager from page 0 to page 1, and two more
        // advances take it to page 2 and wrap it back to 0.
        idle(3100);
        assertEquals(1, pager.getCurrentItem());
        idle(6000);
        assertEquals(0, pager.getCurrentItem()); // wraps from the last image

        // Pages are found by their position tag, because a ViewPager's child order need not match
        // page positions.
        bannerPage(pager, 0).performClick();
        idle(500);
        assertTrue(top() instanceof RankFragment);
        pressBack();
        // Selecting page 2 first makes the pager build its view before it is tapped.
        pager.setCurrentItem(2);
        idle(300);
        bannerPage(pager, 2).performClick();
        idle(500);
        assertTrue(top() instanceof LoginFragment); // invitation needs a login
    }

    @Test
    public void redPacketShowsOnFirstRunOnlyAndLeadsToLogin() throws Exception {
        openHome();
        // After openHome, the latest recorded dialog is the one the first run opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.to_login).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        assertTrue(top() instanceof PromptLoginFragment);

        // Clearing the record means a null below proves the relaunch showed no dialog, instead of
        // returning the earlier one.
        ShadowDialog.reset();
        launch();
        // No guide steps are taken here: the second launch is expected to reach the list directly.
        waitFor(() -> shown(R.id.recommend_xlistview) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationTipsShowOnceAfterLeavingAndAfterRegistering() throws Exception {
        openHome();
        ViewGroup decor = (ViewGroup) root();
        // The decor's child count before any overlay; the overlay then sits at this index, and the
        // count returning to this value proves it was removed.
        int views = decor.getChildCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.to_login).performClick();
        idle(500);
        pressBack(); // leaving the login prompt asks first
        // The right button of the leave prompt confirms leaving, which triggers the reminder
        // overlay.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        idle(500);
        assertEquals(R.drawable.un_resister_tips, overlay(views)); // the reminder
        // Tapping the overlay removes it from the decor view.
        decor.getChildAt(views).performClick();
        assertEquals(views, decor.getChildCount());

        // The second pass goes through the invitation entry and fast registration again; leaving
        // it must not add a second overlay, so the reminder is shown once.
        click(R.id.invitation_layout);
        click(R.id.tv_fast_register);
        pressBack(); // leaving registration again: no second reminder
        assertTrue(top() instanceof LoginFragment);
        assertEquals(views, decor.getChildCount());

        click(R.id.tv_fast_register);
        type(R.id.et_acount, "13800000007");
        click(R.id.tv_send_message);
        // The code exists on the server only after the send request arrives, so the test waits
        // before reading it.
        waitFor(() -> server.smsCode("13800000007") != null);
        type(R.id.et_pwd, "secret77");
        type(R.id.et_code, server.smsCode("13800000007"));
        click(R.id.register_and_login);
        // Registration completes asynchronously; the test waits until exactly one overlay has been
        // added.
        waitFor(() -> decor.getChildCount() == views + 1);
        assertEquals(R.drawable.resistered_tips, overlay(views)); // the tip after registering
        decor.getChildAt(views).performClick();
        assertEquals(views, decor.getChildCount());
        assertNotNull(shown(R.id.recommend_xlistview));
    }

    @Test
    public void categoryTabOpensTheGamesOfACategory() throws Exception {
        openHome();
        click(R.id.category_tab_layout);
        // The category grid reuses the recommend_xlistview id, so from here items() returns
        // Banner2 entries.
        waitFor(() -> items(R.id.recommend_xlistview).size() > 0);
        List<Banner2> categories = items(R.id.recommend_xlistview);
        assertEquals(4, categories.size());
        ImageView image = new ImageView(activity); // an image shown with a listener reaches its view
        ImageLoaderHelper.display(image, categories.get(0).bgImage, new SimpleImageLoadingListener());
        // A created-from resource id of -1 means the drawable was not made from a resource, so the
        // loaded image, and not a resource drawable, reached the view.
        waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);

        GridView grid = shown(R.id.recommend_xlistview);
        // The passed view is the grid's third child; it matches position 2 only while the grid is
        // scrolled to its first item.
        grid.performItemClick(grid.getChildAt(2), 2, 2); // the third category
        idle(300);
        assertTrue(top() instanceof CategoryDetailFragment);
        waitFor(() -> items(R.id.category_xlistview).size() > 0);
        assertTrue(visibleTexts(root()).contains("赛车竞速"));
        List<AppInfo> games = items(R.id.category_xlistview);
        assertEquals(3, games.size());
        for (AppInfo game : games) {
            assertEquals("赛车竞速", game.name);
        }
        // Three games are fewer than a full page of ten, so the footer stays hidden.
        assertFalse(loadMoreShown(R.id.category_xlistview)); // one short page, nothing more
    }

    @Test
    public void rankListsMostDownloadedFirstInPages() throws Exception {
        openHome();
        click(R.id.rank_layout);
        waitFor(() -> items(R.id.rank_xlistview).size() > 0);
        List<AppInfo> games = items(R.id.rank_xlistview);
        assertEquals(10, games.size());
        for (int i = 1; i < games.size(); i++) {
            // downloadCount is a string and is compared as an int; equal neighbours pass, so ties
            // are allowed.
            assertTrue(Integer.parseInt(games.get(i - 1).downloadCount) >= Integer.parseInt(games.get(i).downloadCount));
        }
        assertTrue(visibleTexts(root()).contains("排行榜"));
        loadMore(R.id.rank_xlistview);
        waitFor(() -> items(R.id.rank_xlistview).size() > 10);
        // The second page adds four games (10 + 4 = 14); a page shorter than ten hides the footer.
        assertEquals(14, items(R.id.rank_xlistview).size());
        assertFalse(loadMoreShown(R.id.rank_xlistview));
        // A pull-down reloads the first page, and load-more is offered again.
        View list = find(root(), R.id.rank_xlistview);
        // One ACTION_DOWN at y=0 followed by six ACTION_MOVE events at y=100..600, a 600 px pull
        // that the up event below releases.
        for (int y = 0, action = MotionEvent.ACTION_DOWN; y <= 600; y += 100, action = MotionEvent.ACTION_MOVE) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 600, 0));
        // The refresh replaces the list with the first page, so waiting for exactly 10, and not
        // just for items, shows that the refresh has finished.
        waitFor(() -> items(R.id.rank_xlistview).size() == 10);
        assertTrue(loadMoreShown(R.id.rank_xlistview));
    }

    @Test
    public void searchFromHotWordShowsResults() throws Exception {
        openHome();
        click(R.id.search_layout);
        waitFor(() -> items(R.id.hotword_listview).size() > 0);
        // Gives the hot-word rows time to lay out before clickText searches the visible text.
        idle(100);
        clickText("赛车");
        assertTrue(top() instanceof SearchResultFragment);
        waitFor(() -> items(R.id.search_result_xlistview).size() > 0);
        for (AppInfo game : this.<AppInfo>items(R.id.search_result_xlistview)) {
            // The word may appear in the name, the brief or the category; joining the three lets a
            // match in any of them pass.
            assertTrue((game.appName + game.brief + game.name).contains("赛车"));
        }
        assertFalse(loadMoreShown(R.id.search_result_xlistview));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void recommendPagingEndsOnAShortPage() throws Exception {
        openHome();
        // After a full first page the footer is offered.
        assertTrue(loadMoreShown(R.id.recommend_xlistview));
        loadMore(R.id.recommend_xlistview);
        waitFor(() -> items(R.id.recommend_xlistview).size() > 10);
        List<AppInfo> games = items(R.id.recommend_xlistview);
        assertEquals(14, games.size());
        assertEquals("海岛求生", games.get(13).appName);
        // The second page had only four games, so paging ends and the footer hides.
        assertFalse(loadMoreShown(R.id.recommend_xlistview));
    }

    @Test
    public void offlineRecommendAndCategoriesComeFromTheCache() throws Exception {
        // The active network is saved so that the online step can restore it.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device appear offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        ((ViewPager) root().findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        idle(500);
        root().findViewById(R.id.start_use).performClick();
        idle(500);
        assertTrue(visibleTexts(root()).contains("网络未打开，点击屏幕重新获取")); // nothing cached yet

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, tapping the retry text reloads online, and that load fills the
        // cache.
        clickText("网络未打开，点击屏幕重新获取");
        waitFor(() -> items(R.id.recommend_xlistview).size() == 10);
        click(R.id.category_tab_layout);
        // Opening the category tab online caches the four categories as well.
        waitFor(() -> items(R.id.recommend_xlistview).size() == 4);

        String url = ApiClient.apiUrl;
        // Binding to port 0 picks a free local port; closing it leaves an address with nothing
        // listening, so any request that still goes out fails instead of reaching the server.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        ApiClient.apiUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/api.php";
        socket.close();
        try {
            shadowOf(cm).setActiveNetworkInfo(null);
            launch();
            // Items are read without a waitFor, so the list must already be filled from the cache
            // when launch returns.
            List<AppInfo> games = items(R.id.recommend_xlistview);
            assertEquals(10, games.size());
            assertEquals("星河物语", games.get(0).appName);
            click(R.id.category_tab_layout);
            assertEquals(4, items(R.id.recommend_xlistview).size());
        } finally {
            // Restored in finally so that later tests use the test server even if an assertion
            // above fails.
            ApiClient.apiUrl = url;
        }
    }

    @Test
    public void searchRefusesEmptyInput() throws Exception {
        openHome();
        click(R.id.search_layout);
        // Input of only spaces must count as empty.
        type(R.id.edit_search, "   ");
        click(R.id.iv_search_img);
        assertEquals("请输入搜索内容", lastToast());
        // Resetting the toast record makes the check below prove that the keyboard path also
        // raised the toast.
        ShadowToast.reset();
        ((EditText) shown(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        idle(500);
        assertEquals("请输入搜索内容", lastToast());
        assertTrue(top() instanceof SearchFragment);
        // An empty search leaves no history, so the history section stays hidden.
        assertNull(shown(R.id.search_history_layout));
    }

    @Test
    public void searchHistoryKeepsAWordOnceAndClearsAfterConfirm() throws Exception {
        openHome();
        click(R.id.search_layout);
        type(R.id.edit_search, "龙");
        // The clear icon empties the field and hides itself.
        click(R.id.iv_search_clear);
        assertEquals("", ((EditText) shown(R.id.edit_search)).getText().toString());
        assertNull(shown(R.id.iv_search_clear));
        // Searching the same word twice must leave a single history chip.
        for (String word : new String[] {"龙", "三国", "龙"}) {
            type(R.id.edit_search, word);
            click(R.id.iv_search_img);
            assertTrue(top() instanceof SearchResultFragment);
            pressBack();
        }
        assertEquals("", ((EditText) shown(R.id.edit_search)).getText().toString());
        assertEquals(2, chips().size());
        // The repeated word stays one chip, placed ahead of the other word.
        assertEquals("龙", chips().get(0).getText().toString());
        assertEquals("三国", chips().get(1).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.main_red_color), chips().get(1).getCurrentTextColor());

        click(R.id.clear_history);
        // The left button cancels, which leaves the history untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick(); // cancel
        assertEquals(2, chips().size());
        click(R.id.clear_history);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick(); // confirm
        idle(100);
        // After confirming, the whole history section is hidden and no chips remain.
        assertNull(shown(R.id.search_history_layout));
        assertEquals(0, chips().size());
    }

    // ---------------------------------------------------------------- helpers

    /** Launches the app, swipes the guide to its last page, taps start and waits for the first page of games. */
    private void openHome() throws Exception {
        launch();
        ((ViewPager) root().findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        idle(500);
        root().findViewById(R.id.start_use).performClick();
        // The first page of games is the sign that the home screen is ready.
        waitFor(() -> items(R.id.recommend_xlistview).size() > 0);
    }

    /** The first shown view with the id, or null. */
    @SuppressWarnings("unchecked")
    private <T extends View> T shown(int id) {
        // The cast is unchecked, so a view of the wrong type fails with a ClassCastException at
        // the call site.
        return (T) find(root(), id);
    }

    /**
     * Depth-first search that prunes every subtree that is not shown and returns the first match,
     * or null.
     */
    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited last to first, so among overlapping siblings the one added
            // last, and drawn on top, is found first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(int id) {
        View view = shown(id);
        // On failure the message names the id's resource entry.
        assertNotNull("not shown: " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Each tap is followed by 500 ms of idling, so that transitions and dialogs have settled
        // before the next check.
        idle(500);
    }

    private void type(int id, String text) {
        ((EditText) shown(id)).setText(text);
        // A short idle lets listeners on the field react to the new text.
        idle(50);
    }

    /** The items of the shown list or grid with the id (empty when not shown). */
    @SuppressWarnings("unchecked")
    private <T> List<T> items(int id) {
        List<T> items = new ArrayList<T>();
        // A list that is not shown yields an empty result, which lets waitFor poll with size()
        // checks.
        android.widget.AdapterView<?> list = shown(id);
        if (list != null) {
            ListAdapter adapter = (ListAdapter) list.getAdapter();
            // A list with a header or footer wraps its adapter; unwrapping it keeps those rows out
            // of the count.
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add((T) adapter.getItem(i));
            }
        }
        return items;
    }

    /** The footer's "more" row of the XListView. */
    private View footer(int listId) {
        // The footer content's parent is the row whose visibility and click are tested; the list
        // must be shown, or shown() returns null and this throws.
        return (View) ((View) shown(listId)).findViewById(R.id.xlistview_footer_content).getParent();
    }

    private boolean loadMoreShown(int listId) {
        return footer(listId).getVisibility() == View.VISIBLE;
    }

    private void loadMore(int listId) {
        // Tapping the footer row asks the list for its next page.
        footer(listId).performClick();
        idle(100);
    }

    /** Taps the shown text: the tap goes to it or to the first clickable view around it. */
    private void clickText(String text) {
        View view = findText(root(), text);
        assertNotNull(text, view);
        // Climbs to the nearest clickable ancestor; the text must sit inside a clickable view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(500);
    }

    private View bannerPage(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages carry their position as an Integer tag; a page without a tag does not match.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag(R.id.tag))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("banner page not built: " + position);
    }

    /** The image of the overlay added to the decor view at the index. */
    private int overlay(int index) {
        // index is the decor's child count recorded before the overlay appeared, so it addresses
        // the newly added child.
        ViewGroup overlay = (ViewGroup) ((ViewGroup) root()).getChildAt(index);
        // Returns the resource id of the overlay image's drawable, which the tests compare with
        // drawable ids.
        return shadowOf(((ImageView) overlay.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /** The history chips, in rows. */
    private List<TextView> chips() {
        List<TextView> chips = new ArrayList<TextView>();
        // Each child of the laber view is a row of chips; when the history is hidden the result is
        // empty.
        ViewGroup rows = shown(R.id.laber);
        if (rows != null) {
            for (int r = 0; r < rows.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) rows.getChildAt(r);
                for (int i = 0; i < row.getChildCount(); i++) {
                    chips.add((TextView) row.getChildAt(i));
                }
            }
        }
        return chips;
    }
}
