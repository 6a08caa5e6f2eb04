/*
 * Robolectric tests that drive the app's account screens with taps and typed text, then check the
 * fragment on top, toasts, dialogs and the session. Each test starts with openAccountTab, which
 * launches the app and opens the Account tab. Accounts a test needs up front are made by posting
 * straight to the test server's API, using the SMS code the server holds for that phone. Steps
 * that talk to the server finish later, so tests wait with waitFor before asserting on them.
 */
package com.galmenia.gamewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galmenia.gamewallet.account.AccountCenterFragment;
import com.galmenia.gamewallet.account.ContactUsFragment;
import com.galmenia.gamewallet.account.ForgetPasswordFragment;
import com.galmenia.gamewallet.account.ForgetPwdFragment;
import com.galmenia.gamewallet.account.LoginFragment;
import com.galmenia.gamewallet.account.ModifyPasswordFragment;
import com.galmenia.gamewallet.account.NoviceRaidersFragment;
import com.galmenia.gamewallet.account.PromptLoginFragment;
import com.galmenia.gamewallet.account.RegisterFragment;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.ui.HomeFragment;
import com.galmenia.gamewallet.util.RegisterPrefs;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Jobs 18-26: the Account tab and the screens it opens, and the input checks of the account forms. */
public class AccountTest extends AppTestBase {

    // ---------------------------------------------------------------- one test a job

    @Test
    public void accountTabShowsNotLoggedInAndOpensWalletTab() throws Exception {
        openAccountTab();
        List<String> texts = visibleTexts(activity.findViewById(R.id.user_account).getRootView());
        assertTrue(texts.contains(activity.getString(R.string.user_not_login)));
        assertTrue(texts.contains(activity.getString(R.string.novice_raiders)));
        // The wallet row switches the home tabs to position 2.
        click(activity.findViewById(R.id.rl_my_wallet));
        assertEquals(2, currentTab());
    }

    @Test
    public void loginKeepsSessionAndShowsPhoneOnAccountTab() throws Exception {
        // The account exists on the server before the app sees it.
        createAccount("13900000001", "secret1");
        openAccountTab();
        login("13900000001", "secret1");
        assertEquals("13900000001", ((TextView) activity.findViewById(R.id.user_account)).getText().toString());
        // After login, the login screen no longer sits on top.
        assertFalse(top() instanceof LoginFragment);
    }

    @Test
    public void registerWithSmsCodeLogsInAndReturnsToRecommend() throws Exception {
        openAccountTab();
        click(activity.findViewById(R.id.user_icon));
        click(view(R.id.tv_fast_register));
        assertTrue(top() instanceof RegisterFragment);
        type(R.id.et_acount, "13900000002");
        TextView send = (TextView) view(R.id.tv_send_message);
        // Tapping send makes the button unclickable while its countdown runs.
        click(send);
        assertFalse(send.isClickable());
        // 600 ms in, the label shows the first countdown value asserted below.
        idle(600);
        assertEquals("59s后重试", send.getText().toString());
        waitFor(() -> server.smsCode("13900000002") != null);
        // Idling 60 s lets the countdown end, which makes the button clickable again and restores
        // the send-again text.
        idle(60000);
        assertTrue(send.isClickable());
        assertEquals(activity.getString(R.string.send_agin), send.getText().toString());
        type(R.id.et_pwd, "secret2");
        type(R.id.et_code, server.smsCode("13900000002"));
        click(view(R.id.register_and_login));
        // Registration ends with a session, the registered flag set, home tab 0 selected and
        // HomeFragment on top.
        waitFor(() -> SessionManager.getInstance().isLoggedIn(activity));
        idle(500);
        assertTrue(RegisterPrefs.isRegistered(activity));
        assertEquals(0, currentTab());
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void forgotPasswordSetsNewPasswordAfterSmsCode() throws Exception {
        createAccount("13900000003", "secret3");
        openAccountTab();
        click(activity.findViewById(R.id.user_icon));
        click(view(R.id.tv_forget_psw));
        assertTrue(top() instanceof ForgetPwdFragment);
        type(R.id.et_acount, "13900000003");
        click(view(R.id.tv_send_message));
        waitFor(() -> server.smsCode("13900000003") != null);
        type(R.id.et_code, server.smsCode("13900000003"));
        click(view(R.id.btnNext));
        // The correct code moves on to the new-password screen.
        waitFor(() -> top() instanceof ForgetPasswordFragment);
        type(R.id.et_new_password, "newpass3");
        type(R.id.edit_ensure_pwd, "newpass3");
        click(view(R.id.btnLogin));
        waitFor(() -> top() instanceof HomeFragment);
        assertEquals(activity.getString(R.string.reset_pwd_success), lastToast());
        // Logging in on the server with the new password proves the change; the test takes
        // "code":0 in the reply as success.
        assertTrue(post("login", "13900000003", "newpass3").contains("\"code\":0"));
    }

    @Test
    public void modifyPasswordFromAccountCentre() throws Exception {
        createAccount("13900000004", "secret4");
        openAccountTab();
        login("13900000004", "secret4");
        click(activity.findViewById(R.id.rl_account_center));
        click(view(R.id.rl_modify_password));
        assertTrue(top() instanceof ModifyPasswordFragment);
        type(R.id.et_old_pwd, "secret4");
        type(R.id.et_new_pwd, "newpass4");
        type(R.id.et_ensure_pwd, "newpass4");
        click(view(R.id.btn_sure_modify));
        // The success toast is what signals that the server accepted the change.
        waitFor(() -> activity.getString(R.string.modify_success).equals(lastToast()));
        assertTrue(post("login", "13900000004", "newpass4").contains("\"code\":0"));
    }

    @Test
    public void accountCentreShowsAccountAndLogsOutAfterConfirm() throws Exception {
        createAccount("13900000005", "secret5");
        openAccountTab();
        login("13900000005", "secret5");
        click(activity.findViewById(R.id.rl_account_center));
        assertTrue(top() instanceof AccountCenterFragment);
        List<String> texts = visibleTexts(top().getView());
        assertTrue(texts.contains("13900000005"));
        assertTrue(texts.contains("未绑定"));
        click(view(R.id.login_out));
        // The left button cancels, so the session and the push alias both survive.
        clickDialogButton(R.id.dialog_btn_left, "取消");
        assertTrue(SessionManager.getInstance().isLoggedIn(activity));
        // Reads PushAgent's private aliases map by reflection; its phone entry must hold the
        // logged-in number.
        Field aliases = PushAgent.class.getDeclaredField("aliases");
        aliases.setAccessible(true);
        assertEquals("13900000005", ((Map<?, ?>) aliases.get(PushAgent.getInstance(activity))).get("phone"));
        click(view(R.id.login_out));
        // The right button confirms; the session ends and home shows the not-logged-in text again.
        clickDialogButton(R.id.dialog_btn_right, "退出");
        assertFalse(SessionManager.getInstance().isLoggedIn(activity));
        assertTrue(top() instanceof HomeFragment);
        assertEquals(activity.getString(R.string.user_not_login),
                ((TextView) activity.findViewById(R.id.user_account)).getText().toString());
    }

    @Test
    public void loginPromptAsksBeforeLeavingAndHomeShowsReminder() throws Exception {
        openAccountTab();
        click(activity.findViewById(R.id.rl_account_center));
        assertTrue(top() instanceof PromptLoginFragment);
        // Child count of the decor view before leaving, so the one view added on return home can
        // be counted.
        ViewGroup decor = (ViewGroup) root();
        int overlays = decor.getChildCount();
        System.gc();
        // The first back press keeps the prompt on top and opens a confirm dialog.
        pressBack();
        assertTrue(top() instanceof PromptLoginFragment);
        clickDialogButton(R.id.dialog_btn_right, "确认返回");
        assertTrue(top() instanceof HomeFragment);
        // Exactly one new view sits on the decor after confirming.
        assertEquals(overlays + 1, decor.getChildCount());
        pressBack();
        // Back on home shows the commit_exist toast instead of leaving.
        assertEquals(activity.getString(R.string.commit_exist), lastToast());
        click(activity.findViewById(R.id.rl_account_center));
        click(view(R.id.btn_login));
        assertTrue(top() instanceof LoginFragment);
        // Back from a login opened through the prompt returns to the prompt.
        pressBack();
        assertTrue(top() instanceof PromptLoginFragment);
    }

    @Test
    public void faqKeepsOneGroupOpen() throws Exception {
        openAccountTab();
        click(activity.findViewById(R.id.rl_novice_raiders));
        assertTrue(top() instanceof NoviceRaidersFragment);
        ExpandableListView list = (ExpandableListView) view(R.id.expendable_listview);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertTrue(visibleTexts(list).contains("什么是游戏返利？"));
        click(list.getChildAt(0).findViewById(R.id.iv_arrow));
        assertTrue(list.isGroupExpanded(0));
        // Row 2 is group 1 only because the expanded group 0 shows a single child row at row 1;
        // opening group 1 closes group 0.
        click(list.getChildAt(2).findViewById(R.id.iv_arrow));
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));
    }

    @Test
    public void contactUsPageAndJoinQqGroup() throws Exception {
        openAccountTab();
        click(activity.findViewById(R.id.rl_contact_us));
        assertTrue(top() instanceof ContactUsFragment);
        assertTrue(visibleTexts(top().getView()).contains(activity.getString(R.string.contact_us)));
        pressBack();
        assertTrue(top() instanceof HomeFragment);
        click(activity.findViewById(R.id.rl_join_qq));
        // The first tap starts an activity whose data URI has the asserted prefix.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr"));
        // With checkActivities on, Robolectric fails a start that no registered activity handles,
        // so the second tap takes the app's path that shows the asserted toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity.findViewById(R.id.rl_join_qq));
        assertTrue(lastToast().startsWith("未安装手机QQ"));
    }

    // ---------------------------------------------------------------- input checks

    @Test
    public void loginRefusesBadInput() throws Exception {
        createAccount("13900000006", "secret6");
        openAccountTab();
        click(activity.findViewById(R.id.user_icon));
        // With both fields empty, the account check fails first.
        assertRefused(R.id.btnLogin, R.string.login_account_hint_error);
        type(R.id.et_acount, "1390000000");
        type(R.id.et_pwd, "secret6");
        // A ten-digit number is refused as an account even with a valid password.
        assertRefused(R.id.btnLogin, R.string.login_account_hint_error);
        type(R.id.et_acount, "13900000006");
        type(R.id.et_pwd, " abc ");
        // A five-character password with spaces is refused by the password check.
        assertRefused(R.id.btnLogin, R.string.login_passwod_hint_error);
        type(R.id.et_pwd, "wrongpass");
        // A well-formed but wrong password reaches the server; its error is toasted and no session
        // starts.
        click(view(R.id.btnLogin));
        waitFor(() -> "密码错误".equals(lastToast()));
        assertFalse(SessionManager.getInstance().isLoggedIn(activity));
    }

    @Test
    public void registerRefusesBadInput() throws Exception {
        openAccountTab();
        click(activity.findViewById(R.id.user_icon));
        click(view(R.id.tv_fast_register));
        type(R.id.et_acount, "139000000");
        assertRefused(R.id.tv_send_message, R.string.login_account_hint_error);
        // A refused send leaves the button clickable, so no countdown started.
        assertTrue(view(R.id.tv_send_message).isClickable());
        type(R.id.et_acount, "13900000007");
        type(R.id.et_pwd, "12345");
        type(R.id.et_code, "123456");
        // The password is checked before the code: a five-character password fails even with a
        // six-digit code.
        assertRefused(R.id.register_and_login, R.string.login_passwod_hint_error);
        type(R.id.et_pwd, "secret7");
        type(R.id.et_code, "123");
        assertRefused(R.id.register_and_login, R.string.code_hint_error);
        // Four digits pass the local check, so the server answers this time; three digits did not
        // pass.
        type(R.id.et_code, "0000");
        click(view(R.id.register_and_login));
        waitFor(() -> "验证码错误或已过期".equals(lastToast()));
        assertFalse(SessionManager.getInstance().isLoggedIn(activity));
    }

    @Test
    public void forgotPasswordRefusesBadInput() throws Exception {
        createAccount("13900000008", "secret8");
        openAccountTab();
        click(activity.findViewById(R.id.user_icon));
        click(view(R.id.tv_forget_psw));
        // With no account typed, send is refused by the account check.
        assertRefused(R.id.tv_send_message, R.string.login_account_hint_error);
        type(R.id.et_acount, "13900000008");
        type(R.id.et_code, "12");
        // The code is checked after the account; two digits are refused.
        assertRefused(R.id.btnNext, R.string.code_hint_error);
        click(view(R.id.tv_send_message));
        waitFor(() -> server.smsCode("13900000008") != null);
        type(R.id.et_code, server.smsCode("13900000008"));
        click(view(R.id.btnNext));
        waitFor(() -> top() instanceof ForgetPasswordFragment);
        // Empty new password first, then empty confirmation, then length, then equality.
        assertRefused(R.id.btnLogin, R.string.input_new_pwd);
        type(R.id.et_new_password, "newpass8");
        assertRefused(R.id.btnLogin, R.string.ensure_new_pwd);
        type(R.id.et_new_password, "short");
        type(R.id.edit_ensure_pwd, "short");
        // Five characters are too short even when both fields match.
        assertRefused(R.id.btnLogin, R.string.pwd_count_miss);
        type(R.id.et_new_password, "newpass8");
        type(R.id.edit_ensure_pwd, "newpass9");
        // Full-length but different values fail the last check.
        assertRefused(R.id.btnLogin, R.string.input_not_equals);
    }

    @Test
    public void modifyPasswordRefusesBadInput() throws Exception {
        createAccount("13900000009", "secret9");
        openAccountTab();
        login("13900000009", "secret9");
        click(activity.findViewById(R.id.rl_account_center));
        click(view(R.id.rl_modify_password));
        assertRefused(R.id.btn_sure_modify, R.string.input_old_password);
        type(R.id.et_old_pwd, "secret9");
        assertRefused(R.id.btn_sure_modify, R.string.input_new_password);
        type(R.id.et_new_pwd, "newpass9");
        type(R.id.et_ensure_pwd, "new");
        // A three-character confirmation is refused before any equality check; the full-length but
        // different newpass0 then gets the different-password message.
        assertRefused(R.id.btn_sure_modify, R.string.input_ensure_password);
        type(R.id.et_ensure_pwd, "newpass0");
        assertRefused(R.id.btn_sure_modify, R.string.input_pwd_different);
        type(R.id.et_old_pwd, "notmine9");
        type(R.id.et_ensure_pwd, "newpass9");
        click(view(R.id.btn_sure_modify));
        // The local checks pass; the server rejects the old password and the screen stays.
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertTrue(top() instanceof ModifyPasswordFragment);
    }

    // ---------------------------------------------------------------- helpers

    /** Launches, leaves the guide with its start button and taps the Account tab. */
    private void openAccountTab() throws Exception {
        launch();
        ((ViewPager) view(R.id.guide_viewpager)).setCurrentItem(2);
        // The 500 ms idle lets the pager settle on page 2 before start_use is tapped.
        idle(500);
        click(view(R.id.start_use));
        // The tab view is looked up in the home fragment's view, not through the activity.
        click(home().getView().findViewById(R.id.account_tab_layout));
    }

    /** The avatar of the Account tab opens the login screen. */
    private void login(String phone, String password) throws Exception {
        click(activity.findViewById(R.id.user_icon));
        type(R.id.et_acount, phone);
        type(R.id.et_pwd, password);
        click(view(R.id.btnLogin));
        // Waits for the session, then idles 500 ms before the caller's assertions.
        waitFor(() -> SessionManager.getInstance().isLoggedIn(activity));
        idle(500);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private static void clickDialogButton(int id, String label) {
        // Uses the most recently shown dialog; the label check catches a tap on the wrong button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView button = (TextView) dialog.findViewById(id);
        assertEquals(label, button.getText().toString());
        click(button);
    }

    /** The tap shows the check's message and the screen stays. */
    private void assertRefused(int button, int message) {
        // Cleared first, so the toast compared is the one this tap raises.
        ShadowToast.reset();
        Fragment screen = top();
        click(view(button));
        assertEquals(activity.getString(message), lastToast());
        // Same instance, so the tap neither replaced nor reopened the screen.
        assertTrue(top() == screen);
    }

    /** An account made the way the app makes one: an SMS code, then register. */
    private static void createAccount(String phone, String password) throws Exception {
        // The SMS is requested first, because register_by_code sends the code the server then
        // holds for this phone.
        post("send_register_sms", phone, null);
        post("register_by_code", phone, password);
    }

    private static String post(String action, String phone, String password) throws Exception {
        // With a password the body carries action, phone, password and the phone's current SMS
        // code; without one, only action and phone.
        String body = "{\"action\":\"" + action + "\",\"phone\":\"" + phone + "\""
                + (password == null ? "" : ",\"password\":\"" + password + "\",\"code\":\"" + server.smsCode(phone) + "\"")
                + "}";
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getApiUrl()).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        // The \A delimiter makes next() return the whole reply body at once.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
