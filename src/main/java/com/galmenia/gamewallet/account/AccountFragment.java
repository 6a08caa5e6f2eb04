/*
 * Shows the user's phone number and avatar when logged in, or a not-logged-in text and a default
 * image, and sends taps to AccountClickListener. The view is filled once in initViews and again in
 * each onResume. While the fragment is resumed, a LoginStateListener registered with
 * SessionManager repaints it through updateUserInfo on every login change. The same listener
 * instance is added in onResume and removed in onPause.
 */
package com.galmenia.gamewallet.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.SessionManager;
import com.galmenia.gamewallet.download.SessionManager.SessionListener;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.callback.InflatedLayoutFragment;
import com.galmenia.gamewallet.util.ImageLoaderHelper;
import com.galmenia.gamewallet.util.SessionStore;

public class AccountFragment extends InflatedLayoutFragment {

    private TextView accountText;
    private ImageView avatar;

    /**
     * Kept in a field so that onPause removes the same object that onResume added.
     */
    private SessionListener loginListener;

    /**
     * Built with the fragment, so one instance serves every row bound in initViews.
     */
    private View.OnClickListener clickListener = new AccountClickListener(this);

    @Override
    protected void setupContentView(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    private void initViews(View view) {
        // onResume() registers this listener, so initViews must have run before it.
        loginListener = createSessionListener();

        accountText = (TextView) view.findViewById(R.id.user_account);
        avatar = (ImageView) view.findViewById(R.id.user_icon);

        // Painting here fills the view before the first onResume.
        boolean isUserLogin = SessionManager.getInstance().isLoggedIn(view.getContext());
        updateUserInfo(view.getContext(), isUserLogin);

        view.findViewById(R.id.user_icon).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_account_center).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_my_wallet).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_novice_raiders).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_contact_us).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_join_qq).setOnClickListener(clickListener);
        view.findViewById(R.id.rl_version_update).setOnClickListener(clickListener);
    }

    /**
     * Reads the stored UserInfo only when isUserLogin is true. It writes to accountText and
     * avatar, so initViews must have run first.
     */
    void updateUserInfo(Context context, boolean isUserLogin) {
        if (isUserLogin) {
            UserInfo userInfo = SessionStore.getUserInfo(context);
            accountText.setText(userInfo.phone);
            ImageLoaderHelper.displayAvatar(avatar, userInfo.headImg);
        } else {
            accountText.setText(R.string.user_not_login);
            avatar.setImageResource(R.drawable.account_user_default);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener only lives between onResume() and onPause(). The refresh below catches changes made
        // while it was removed.
        SessionManager.getInstance().addListener(loginListener);

        boolean isUserLogin = SessionManager.getInstance().isLoggedIn(getActivity());
        updateUserInfo(getActivity(), isUserLogin);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here so no repaints happen while the fragment is not in front; onResume
        // refreshes the view on return.
        SessionManager.getInstance().removeListener(loginListener);
    }

    private SessionListener createSessionListener() {
        return new LoginStateListener(this);
    }
}
