/*
 * Gathers the app's screen changes into static helpers. Each helper builds a new fragment,
 * sometimes packs arguments into a Bundle, and hands it to BaseFragment.addFragment on the calling
 * fragment. Most pass the target's class name as a tag; the rank, detail, download and game
 * screens pass none. The Bundle key strings here must match the ones each target fragment reads.
 */
package com.galmenia.gamewallet.ui;

import android.os.Bundle;

import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.account.AccountCenterFragment;
import com.galmenia.gamewallet.account.ContactUsFragment;
import com.galmenia.gamewallet.account.ForgetPasswordFragment;
import com.galmenia.gamewallet.account.ForgetPwdFragment;
import com.galmenia.gamewallet.account.LoginFragment;
import com.galmenia.gamewallet.account.ModifyPasswordFragment;
import com.galmenia.gamewallet.account.NoviceRaidersFragment;
import com.galmenia.gamewallet.account.PromptLoginFragment;
import com.galmenia.gamewallet.account.RegisterFragment;
import com.galmenia.gamewallet.account.SendMessageFragment;
import com.galmenia.gamewallet.callback.BaseFragment;
import com.galmenia.gamewallet.category.CategoryDetailFragment;
import com.galmenia.gamewallet.category.RankFragment;
import com.galmenia.gamewallet.ui.fragments.CashCouponFragment;
import com.galmenia.gamewallet.ui.fragments.DetailFragment;
import com.galmenia.gamewallet.ui.fragments.InvitationFragment;
import com.galmenia.gamewallet.ui.fragments.MyDownloadFragment;
import com.galmenia.gamewallet.ui.fragments.MyGameFragment;
import com.galmenia.gamewallet.ui.fragments.SearchFragment;
import com.galmenia.gamewallet.ui.fragments.SearchResultFragment;
import com.galmenia.gamewallet.account.AccountFragment;
import com.galmenia.gamewallet.ui2.BindWechatFragment;
import com.galmenia.gamewallet.ui2.GetMoneyHistoryFragment;
import com.galmenia.gamewallet.ui2.IncomeExpenditureFragment;
import com.galmenia.gamewallet.ui2.InvitationAwardFragment;
import com.galmenia.gamewallet.ui2.WithdrawFragment;

public class FragmentNavigator {

    /**
     * Uses the one-argument addFragment, so no tag is passed for the rank screen.
     */
    public static void showRank(BaseFragment fragment) {
        fragment.addFragment(new RankFragment());
    }

    /**
     * The receiving screen must read "typeId" and "typeName" from its arguments, so a renamed key
     * on either side loses the value.
     */
    public static void showCategoryDetail(BaseFragment fragment, int typeId, String typeName) {
        CategoryDetailFragment categoryDetailFragment = new CategoryDetailFragment();
        Bundle args = new Bundle();
        args.putInt("typeId", typeId);
        args.putString("typeName", typeName);
        fragment.addFragment(categoryDetailFragment, args, CategoryDetailFragment.class.getName());
    }
    /**跳转登陆界面*/
    public static void showLogin(BaseFragment fragment) {
        // The tag is the class name, the same pattern used by every other tagged helper here.
        fragment.addFragment(new LoginFragment(), LoginFragment.class.getName());
    }
    /**跳转账户管理*/
    public static void showAccount(BaseFragment fragment) {
        fragment.addFragment(new AccountFragment(), AccountFragment.class.getName());
    }
    /**
     * Opens the registration screen with its class name as the tag.
     */
    public static void showRegister(BaseFragment fragment) {
        fragment.addFragment(new RegisterFragment(), RegisterFragment.class.getName());
    }

    /**
     * Opens the forgot-password screen with no arguments; the phone-carrying variant is
     * showForgetPassword.
     */
    public static void showForgetPwd(BaseFragment fragment) {
        fragment.addFragment(new ForgetPwdFragment(), ForgetPwdFragment.class.getName());
    }

    /**
     * The AppInfo goes in through setSerializableParams rather than a Bundle; this needs AppInfo
     * to be Serializable.
     */
    public static void showDetail(BaseFragment fragment, AppInfo info) {
        DetailFragment f = new DetailFragment();
        f.setSerializableParams(info);
        // No tag is passed, so each call adds a fresh detail screen.
        fragment.addFragment(f);
    }
    /**我的下载*/
    public static void showMyDownload(BaseFragment fragment) {
        // Like showMyGame, this adds the screen without a tag.
        fragment.addFragment(new MyDownloadFragment());
    }
    /**我的游戏*/
    public static void showMyGame(BaseFragment fragment) {
        fragment.addFragment(new MyGameFragment());
    }
    /**跳转账号中心*/
    public static void showAccountCenter(BaseFragment fragment) {
        // Tagged with its class name.
        fragment.addFragment(new AccountCenterFragment(),AccountCenterFragment.class.getName());
    }
    /**
     * Opens the income and expenditure screen, tagged with its class name.
     */
    public static void showIncomeExpenditure(BaseFragment fragment) {
        fragment.addFragment(new IncomeExpenditureFragment(),IncomeExpenditureFragment.class.getName());
    }

    /**
     * Opens the change-password screen, tagged with its class name.
     */
    public static void showModifyPassword(BaseFragment fragment){
        fragment.addFragment(new ModifyPasswordFragment(),ModifyPasswordFragment.class.getName());
    }

    /**
     * Opens the search input screen; showSearchResult opens the results.
     */
    public static void showSearch(BaseFragment fragment) {
        fragment.addFragment(new SearchFragment(), SearchFragment.class.getName());
    }

    /**
     * Opens the contact screen, tagged with its class name.
     */
    public static void showContactUs(BaseFragment baseFragment) {
        baseFragment.addFragment(new ContactUsFragment(), ContactUsFragment.class.getName());
    }
    /**
     * Opens the guide screen named NoviceRaiders, tagged with its class name.
     */
    public static void showNoviceRaiders(BaseFragment baseFragment) {
        baseFragment.addFragment(new NoviceRaidersFragment(), NoviceRaidersFragment.class.getName());
    }
    /**现金券*/
    public static void showCashCoupon(BaseFragment baseFragment) {
        // Tagged with its class name.
        baseFragment.addFragment(new CashCouponFragment(), CashCouponFragment.class.getName());
    }
    /**邀请好友*/
    public static void showInvitation(BaseFragment baseFragment){
        // Tagged with its class name.
        baseFragment.addFragment(new InvitationFragment(),InvitationFragment.class.getName());
    }

    /**受邀请可领取现金券*/
    public static void showInvitationAward(BaseFragment baseFragment){
        // Tagged with its class name.
        baseFragment.addFragment(new InvitationAwardFragment(),InvitationAwardFragment.class.getName());
    }
    /**
     * Opens the screen that asks the user to log in, tagged with its class name.
     */
    public static void showPromptLogin(BaseFragment baseFragment) {
        baseFragment.addFragment(new PromptLoginFragment(), PromptLoginFragment.class.getName());
    }
    /**绑定微信号*/
    public static void showBindWechat(BaseFragment baseFragment,double balance){
        BindWechatFragment bindWechatFragment =new BindWechatFragment();
        Bundle args = new Bundle();
        // The balance goes under the "balance" key, the same key showWithdraw uses.
        args.putDouble("balance",balance);
        baseFragment.addFragment(bindWechatFragment,args,BindWechatFragment.class.getName());
    }
    /**提现*/
    public static void showWithdraw(BaseFragment baseFragment,double balance) {
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        Bundle args = new Bundle();
        // The balance is passed as a double, so the target reads it with the matching double
        // getter under "balance".
        args.putDouble("balance",balance);
        baseFragment.addFragment(withdrawFragment, args, WithdrawFragment.class.getName());
    }
    /**提现记录*/
    public static void showGetMoneyHistory(BaseFragment baseFragment) {
        // Tagged with its class name.
        baseFragment.addFragment(new GetMoneyHistoryFragment(), GetMoneyHistoryFragment.class.getName());
    }
    /**注册发送请求*/
    public static void showSendMessage(BaseFragment baseFragment,String phone,String password) {
        SendMessageFragment sendMessageFragment = new SendMessageFragment();
        Bundle args = new Bundle();
        // Phone and password travel under "send_mobile_phone" and "send_account_pwd" for the
        // receiving screen to read.
        args.putString("send_mobile_phone",phone);
        args.putString("send_account_pwd",password);
        baseFragment.addFragment(sendMessageFragment, args, SendMessageFragment.class.getName());
    }
    /**忘记密码发送请求*/
    public static void showForgetPassword(BaseFragment baseFragment,String phone) {
        ForgetPasswordFragment forgetPasswordFragment=new ForgetPasswordFragment();
        Bundle args = new Bundle();
        // Only the phone is passed, under "forget_mobile_phone".
        args.putString("forget_mobile_phone",phone);
        baseFragment.addFragment(forgetPasswordFragment,args,ForgetPasswordFragment.class.getName());
    }

    /**搜索结果*/
    public static void showSearchResult(BaseFragment baseFragment,String key){
        SearchResultFragment searchResultFragment=new SearchResultFragment();
        Bundle args = new Bundle();
        // The search text goes under "search_key"; an empty or null key is passed as is.
        args.putString("search_key",key);
        baseFragment.addFragment(searchResultFragment,args,SearchResultFragment.class.getName());
    }
}
