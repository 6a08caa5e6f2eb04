/*
 * Dispatches clicks for the invitation screen's buttons by view id and ignores any other id.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.util.Analytics;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.util.SessionStore;

class InvitationClickListener implements View.OnClickListener {
  final InvitationFragment owner;
InvitationClickListener(InvitationFragment invitationFragment) {
		owner = invitationFragment;
	}
@Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_invitation: {
        	// The invite button logs an analytics event, then opens the share dialog.
        	// ShareDialogListener gets this listener and the current user's invite code from
        	// SessionStore.
        	Analytics.trackEvent(owner.getActivity(), "8", "邀请好友");
                    String inviteCode = SessionStore.getUserInfo(v.getContext()).inviteCode;
        	DialogFactory.showShareDialog(v.getContext(), new ShareDialogListener(InvitationClickListener.this, inviteCode));
                    break;
                }
                case R.id.btn_invitation_reward:
        	// The reward button passes the owning fragment to
        	// FragmentNavigator.showInvitationAward.
        	FragmentNavigator.showInvitationAward(owner);
                    break;
                default:
                    break;
            }
        }
}
