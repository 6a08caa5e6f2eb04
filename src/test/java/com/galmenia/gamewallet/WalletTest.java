/*
 * Drives the Wallet tab and the screens it opens by real clicks under Robolectric, while accounts,
 * invitations, bindings and top-ups are set up directly over HTTP through `call`, as another
 * client would. Each test uses its own phone number, so accounts made by one test never collide
 * with another's. The usual order is: seed data, `walletTab()` to launch and pass the guide,
 * `logIn()` through the app's own login screen, then click into a screen and check its texts,
 * toasts, dialogs and the fragment on top. `logIn` taps the tab's login button, so it only works
 * after `walletTab` has shown the tab.
 */
package com.galmenia.gamewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenia.gamewallet.adapter.IeRecordAdapter;
import com.galmenia.gamewallet.model.TransactionRecord;
import com.galmenia.gamewallet.ui.HomeFragment;
import com.galmenia.gamewallet.ui.fragments.CashCouponFragment;
import com.galmenia.gamewallet.ui.fragments.InvitationFragment;
import com.galmenia.gamewallet.ui2.BindWechatFragment;
import com.galmenia.gamewallet.ui2.GetMoneyHistoryFragment;
import com.galmenia.gamewallet.ui2.IncomeExpenditureFragment;
import com.galmenia.gamewallet.ui2.InvitationAwardFragment;
import com.galmenia.gamewallet.ui2.WithdrawFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.views.tabs.FragmentPagerTabGroup;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

/** Jobs 27-33: the Wallet tab and the screens it opens. */
@Config(qualifiers = "w360dp-h780dp")
public class WalletTest extends AppTestBase {

    /**
     * `register` and `logIn` both use this value, so every account made here logs in with the same
     * password.
     */
    private static final String PASSWORD = "secret1";

    @Test
    public void walletTabShowsLoginThenFigures() throws Exception {
        register("13900000001", null);
        View tab = walletTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btn_wallet_login).getVisibility());
        // Before login the balance shows the plain "0", not a formatted amount.
        assertEquals("0", text(tab, R.id.tv_balance));
        logIn("13900000001");
        // The figures are polled for rather than read once, because they change only after the
        // login has returned.
        waitFor(() -> text(tab, R.id.tv_balance).equals("5.0"));
        assertTrue(tab.findViewById(R.id.tv_balance).isShown());
        assertEquals(View.GONE, tab.findViewById(R.id.btn_wallet_login).getVisibility());
        // Total income equals the balance here, since the only entry so far is the new-user
        // credit; the invite count is "0" because nobody registered with this account's code.
        assertEquals("5.0", text(tab, R.id.wallet_total_income));
        assertEquals("0", text(tab, R.id.wallet_invite_number));
    }

    @Test
    public void bindWechatWithCodeOpensWithdraw() throws Exception {
        register("13900000002", null);
        walletTab();
        logIn("13900000002");
        root().findViewById(R.id.rl_withdrawals).performClick();
        idle(500);
        assertTrue(top() instanceof BindWechatFragment);
        // `btn_commit` opens the bind-code dialog, which is then reached as the latest dialog.
        top().getView().findViewById(R.id.btn_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_qr)).setText(server.wechatCode("13900000002"));
        dialog.findViewById(R.id.btn_sure).performClick();
        // A correct code replaces the bind screen with the withdraw screen.
        waitFor(() -> top() instanceof WithdrawFragment);
        assertEquals(activity.getString(R.string.bindWechat_success), lastToast());
        // The expected nickname is the fixed prefix plus the phone's last four digits, "0002" for
        // 13900000002.
        assertEquals("微信用户0002", text(top().getView(), R.id.tv_wechat));
    }

    @Test
    public void withdrawConfirmsRefreshesAndListsRecord() throws Exception {
        boundUserWithBalance("13900000003");
        View tab = walletTab();
        logIn("13900000003");
        // 15.0 comes from `boundUserWithBalance`, so the withdraw screen below starts from that
        // balance.
        waitFor(() -> text(tab, R.id.tv_balance).equals("15.0"));
        tab.findViewById(R.id.rl_withdrawals).performClick();
        idle(500);
        View screen = top().getView();
        assertEquals("15.0元", text(screen, R.id.tv_account_balance));
        // A locale with a decimal comma still takes the amount
        Locale.setDefault(Locale.GERMANY);
        ((EditText) screen.findViewById(R.id.edit_cash_money)).setText("10");
        // The German default locale set above stays in force while the amount "10" is parsed.
        screen.findViewById(R.id.btn_withdrawals).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows the amount with one decimal: "10" is shown as "10.0元".
        assertEquals("10.0元", text(confirm.getWindow().getDecorView(), R.id.tv_with_money));
        confirm.findViewById(R.id.btn_sure).performClick();
        // The success dialog is recognised by its `look_recored` button; the wait ends once it has
        // replaced the confirm dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.look_recored) != null);
        // 15.0 − 10.0 = 5.0 must show on both the withdraw screen and the wallet tab, so both have
        // to refresh after the withdrawal.
        waitFor(() -> text(screen, R.id.tv_account_balance).equals("5.0元")
                && text(tab, R.id.tv_balance).equals("5.0"));
        assertEquals(activity.getString(R.string.withwals_cash_successed), lastToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.look_recored).performClick();
        idle(500);
        assertTrue(top() instanceof GetMoneyHistoryFragment);
        // The history list uses two decimals ("10.00元"), unlike the confirm dialog's single
        // decimal.
        waitFor(() -> visibleTexts(top().getView()).contains("10.00元"));
    }

    @Test
    public void billShowsChargeInviteAndOtherTabs() throws Exception {
        JsonObject user = register("13900000004", null);
        // The top-up is posted by the test, not by the app, so the bill screen has a charge row
        // before it is opened.
        call("charge", "auth_key", key(user), "app_id", "102", "money", "100");
        // Registering with the first account's invite code gives that account one invitation row.
        register("13900000005", user.get("invite_code").getAsString());
        View tab = walletTab();
        logIn("13900000004");
        tab.findViewById(R.id.rl_bill).performClick();
        idle(500);
        assertTrue(top() instanceof IncomeExpenditureFragment);
        View screen = top().getView();
        // One expected text per tab, in tab order: the charged game's name, the invitee's masked
        // phone (first three and last four digits), and the new-user credit type.
        String[] expected = {"剑影江湖", "139****0005", "新手红包"};
        ViewPager viewPager =
                ((FragmentPagerTabGroup) screen.findViewById(R.id.page_tabgroup)).getViewPager();
        assertEquals(3, viewPager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Switching without smooth scrolling, so each tab's page is selected at once.
            viewPager.setCurrentItem(i, false);
            // A final copy of the row, for the lambda.
            final String row = expected[i];
            waitFor(() -> visibleTexts(screen).contains(row));
        }

        // A row first bound to a record without money, then recycled for a charge, shows its money
        IeRecordAdapter adapter = new IeRecordAdapter();
        // `other` has no money set, like a non-charge row.
        TransactionRecord other = new TransactionRecord();
        other.type = "新手红包";
        TransactionRecord charge = new TransactionRecord();
        charge.money = "100";
        adapter.setItems(Arrays.asList(other, charge));
        ListView list = new ListView(activity);
        // The view made for position 0 is passed back as `convertView` for position 1, so the
        // adapter must overwrite the money field and its visibility rather than keep them from the
        // first record.
        View recycled = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("100", text(recycled, R.id.wallet_ie_charge_money));
        // The money field must be visible again after the row was recycled from a record that had
        // no money.
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.wallet_ie_charge_money).getVisibility());
    }

    @Test
    public void invitationRewardsListsEachInviteeOnce() throws Exception {
        String inviteCode = register("13900000006", null).get("invite_code").getAsString();
        // Registers ten invitees, 13900000110 to 13900000119, all with the same invite code.
        for (int i = 10; i < 20; i++) {
            register("139000001" + i, inviteCode);
        }
        View tab = walletTab();
        logIn("13900000006");
        tab.findViewById(R.id.ll_invitation).performClick();
        idle(500);
        assertTrue(top() instanceof InvitationAwardFragment);
        // The last invitee, 13900000119, is masked as "139****0119".
        waitFor(() -> visibleTexts(top().getView()).contains("139****0119"));
        ListView list = (ListView) top().getView().findViewById(R.id.recommend_xlistview);
        // The row count before load-more, to compare against afterwards.
        int rows = list.getAdapter().getCount();
        // Ten rows turn load-more on; the request has no offset, so more rows must not repeat these.
        ((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
        View hint = list.findViewById(R.id.xlistview_footer_hint_textview);
        // The hint becoming visible is taken as the end of the load-more attempt.
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // Since the request has no offset, the second load returns the same invitees; an unchanged
        // count shows that none were added twice.
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void inviteFriendsSharesAndReportsResults() throws Exception {
        String inviteCode = register("13900000008", null).get("invite_code").getAsString();
        register("13900000009", inviteCode);
        walletTab();
        logIn("13900000008");
        root().findViewById(R.id.recommend_tab_layout).performClick();
        idle(500);
        root().findViewById(R.id.invitation_layout).performClick();
        idle(500);
        assertTrue(top() instanceof InvitationFragment);
        View screen = top().getView();
        // One invitee gives 2.00 earned and a count of 1.
        waitFor(() -> text(screen, R.id.tv_invitation_earn_money).equals("2.00"));
        assertEquals("1", text(screen, R.id.tv_invitation_people_num));

        share(screen, R.id.rl_qq);
        // With activity checks still off, the share intent is recorded as started, so the QQ share
        // counts as a success.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", shared.getPackage());
        // The shared text must carry the inviter's code.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(inviteCode));
        assertEquals("分享成功", lastToast());

        // With checks on, Robolectric throws ActivityNotFoundException for an intent that no
        // installed activity resolves, so the next share must report failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        share(screen, R.id.rl_sina);
        assertEquals("分享失败", lastToast());

        share(screen, R.id.rl_copy_link);
        assertEquals("已复制到剪切板", lastToast());
        ClipboardManager clip =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must end with the account's invite code as its `account` parameter.
        assertTrue(clip.getText().toString().endsWith("account=" + inviteCode));

        // The reward button leads to the same invitation-reward screen that the wallet tab opens.
        screen.findViewById(R.id.btn_invitation_reward).performClick();
        idle(500);
        assertTrue(top() instanceof InvitationAwardFragment);
    }

    @Test
    public void cashCouponShowsWhenServerConfirms() throws Exception {
        register("13900000010", null);
        View tab = walletTab();
        logIn("13900000010");
        tab.findViewById(R.id.rl_cash_coupon).performClick();
        idle(500);
        assertTrue(top() instanceof CashCouponFragment);
        View coupon = top().getView().findViewById(R.id.iv_cash_coupon);
        // The coupon image is hidden until the server's reply arrives, so the test waits for it
        // rather than checking at once.
        waitFor(() -> coupon.getVisibility() == View.VISIBLE);
    }

    /** Bind: an empty code is refused in the dialog; a wrong one is refused by the server. */
    @Test
    public void bindRefusesEmptyAndWrongCode() throws Exception {
        register("13900000011", null);
        View tab = walletTab();
        logIn("13900000011");
        tab.findViewById(R.id.rl_withdrawals).performClick();
        idle(500);
        top().getView().findViewById(R.id.btn_commit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_qr)).setText("  ");
        // A code of only spaces counts as empty, so it is refused before anything is sent.
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals(activity.getString(R.string.please_input_code), lastToast());
        // After that refusal the dialog stays open for another try.
        assertTrue(dialog.isShowing());

        // Appending a character makes a string that cannot match the real code.
        String wrongCode = server.wechatCode("13900000011") + "0";
        ((EditText) dialog.findViewById(R.id.edit_qr)).setText(wrongCode);
        dialog.findViewById(R.id.btn_sure).performClick();
        // The server's refusal message is shown as the toast.
        waitFor(() -> "绑定码错误".equals(lastToast()));
        assertTrue(top() instanceof BindWechatFragment);
        // After a refusal from the server the dialog is closed, but the bind screen stays on top.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Withdraw: not a number, under 10 and above the balance are refused without a dialog. */
    @Test
    public void withdrawRefusesBadAmounts() throws Exception {
        boundUserWithBalance("13900000012");
        View tab = walletTab();
        logIn("13900000012");
        waitFor(() -> text(tab, R.id.tv_balance).equals("15.0"));
        tab.findViewById(R.id.rl_withdrawals).performClick();
        idle(500);
        View screen = top().getView();
        // The latest dialog before the attempts; if no new dialog opens, it stays the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        // "abc" is not a number, "9.99" is just under the 10 minimum, and "15.01" is one cent
        // above the 15.00 balance.
        String[] amounts = {"abc", "9.99", "15.01"};
        int[] messages = {R.string.input_right_num, R.string.min_withdrawals, R.string.balance_low};
        for (int i = 0; i < amounts.length; i++) {
            ((EditText) screen.findViewById(R.id.edit_cash_money)).setText(amounts[i]);
            screen.findViewById(R.id.btn_withdrawals).performClick();
            // The amount is the assertion message, so a failure names the case that broke.
            assertEquals(amounts[i], activity.getString(messages[i]), lastToast());
        }
        // Reference equality: none of the refused amounts opened a confirm dialog.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    // ---------------------------------------------------------------- helpers

    /** Launches, starts from the guide and taps the Wallet tab; returns the tab's view. */
    private View walletTab() throws Exception {
        launch();
        View root = root();
        ((ViewPager) root.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        idle(500);
        // `start_use` is tapped after the guide pager has been set to page index 2.
        root.findViewById(R.id.start_use).performClick();
        idle(1000);
        root.findViewById(R.id.wallet_tab_layout).performClick();
        idle(500);
        // The activity's root is returned rather than the tab alone, so later lookups search the
        // whole screen.
        return root;
    }


    /** The Wallet tab's login button, then the app's login screen. */
    private void logIn(String phone) throws Exception {
        // The login button is only there while logged out, so this must run after `walletTab` and
        // before any other login.
        root().findViewById(R.id.btn_wallet_login).performClick();
        idle(500);
        // After the tap, the fragment on top is the login screen.
        View login = top().getView();
        ((EditText) login.findViewById(R.id.et_acount)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Login counts as finished when the home fragment is back on top.
        waitFor(() -> top() instanceof HomeFragment);
    }

    /**
     * Opens the share sheet and taps a channel, as a user does: not within 800 ms (wall clock) of
     * the last tap.
     */
    private static void share(View screen, int channel) throws Exception {
        // The static `lastClickTime` is reset to 0 by reflection, so the 800 ms click throttle
        // cannot drop taps the tests make in quick succession; `set(null, …)` works because the
        // field is static.
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        screen.findViewById(R.id.btn_invitation).performClick();
        // The channel button is looked up in the share dialog that the invitation button has just
        // opened.
        ShadowDialog.getLatestDialog().findViewById(channel).performClick();
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A user with a bound WeChat and 15.00 (5.00 new-user bonus, 10.00 rebate on a top-up). */
    private static void boundUserWithBalance(String phone) throws Exception {
        String key = key(register(phone, null));
        // The bind code is read for the phone, so the account is bound before the top-up is
        // posted.
        call("bind_wechat", "auth_key", key, "code", server.wechatCode(phone));
        // The top-up goes to app 102 for 100, adding the rebate to the balance.
        call("charge", "auth_key", key, "app_id", "102", "money", "100");
    }

    /** Registers the phone as another device would, with the code from its SMS. */
    private static JsonObject register(String phone, String inviteCode) throws Exception {
        // The SMS must be requested first: `register_by_code` needs the code it produced, read
        // back through `smsCode`.
        call("send_register_sms", "phone", phone);
        // A null invite code is added by Gson as JSON null, so the request goes out without an
        // inviter.
        return call("register_by_code", "phone", phone, "password", PASSWORD,
                "code", server.smsCode(phone), "invite_code", inviteCode).getAsJsonObject();
    }

    private static String key(JsonObject user) {
        return user.get("auth_key").getAsString();
    }

    /** Posts an action as another client would (a top-up comes from a game's payment side). */
    private static JsonElement call(String action, String... keysAndValues) throws Exception {
        JsonObject params = new JsonObject();
        params.addProperty("action", action);
        // Arguments are read as key/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection connection =
                (HttpURLConnection) new URL(server.getApiUrl()).openConnection();
        // Asking for output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        // The body is the JSON object itself, not form fields.
        connection.getOutputStream().write(params.toString().getBytes("UTF-8"));
        JsonObject reply = JsonParser.parseReader(
                new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
        // Any code other than 0 fails the test, with the whole reply as the message.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        // `data` holds JSON as a string, so it is parsed a second time; for example,
        // `"{\"auth_key\":\"…\"}"` becomes an object.
        return JsonParser.parseString(reply.get("data").getAsString());
    }
}
