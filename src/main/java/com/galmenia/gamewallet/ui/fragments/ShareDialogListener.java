/*
 * Carries out the choice made in the invitation share dialog. Most channels share the user's
 * account-based invite through the matching helper, passing the owning fragment's share listener
 * for the result, and then close the dialog. Copy-link instead puts an invite link containing the
 * account on the clipboard and confirms with a toast. Quick share hands the invite text to a
 * generic text share.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import com.galmenia.gamewallet.model.ShareChannel;
import com.galmenia.gamewallet.util.AppSetupUtils;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.util.DialogFactory;
import com.galmenia.gamewallet.views.toast.ToastHelper;

class ShareDialogListener implements DialogFactory.ShareListener {

    final InvitationClickListener                               host;
    /**
     * Account identifier embedded in every invite, both in the text passed to the share helpers
     * and in the copied link.
     */
    private final String                                        account;

    ShareDialogListener(InvitationClickListener host, String account) {
        this.host = host;
        this.account = account;
    }

    @Override
    public void onShare(Dialog dialog, ShareChannel channel) {

        // Switching on a null channel throws a NullPointerException, so callers must pass a value.
        // Every named case dismisses the dialog after handing off; the default branch leaves it
        // open.
        switch (channel) {
            case QQZONE:
                AppSetupUtils.shareToQzone(host.owner.getActivity(), account, host.owner.shareListener);
                dialog.dismiss();
                break;
            case COPYLINK:
                // The count view is used only to reach a Context for the clipboard service; the
                // setText call stores the link as plain text.
                ClipboardManager clip = (ClipboardManager) host.owner.peopleNumView.getContext().getSystemService(
                                Context.CLIPBOARD_SERVICE);
                // The account is appended unchanged as the value of the account query parameter.
                clip.setText("https://www.share-host.example/index.php?r=share/index&account=" + account);
                ToastHelper.showText("已复制到剪切板");
                dialog.dismiss();
                break;
            case QQ:
                AppSetupUtils.shareToQq(host.owner.getActivity(), account, host.owner.shareListener);
                dialog.dismiss();
                break;
            case SMS:
                AppSetupUtils.shareToSms(host.owner.getActivity(), account, host.owner.shareListener);
                dialog.dismiss();
                break;
            case WEXIN:
                AppSetupUtils.shareToWechat(host.owner.getActivity(), account, host.owner.shareListener);
                dialog.dismiss();
                break;
            case WEXINCIRCLE:
                AppSetupUtils.shareToWechatCircle(host.owner.getActivity(), account, host.owner.shareListener);
                dialog.dismiss();
                break;
            case SINA:
                AppSetupUtils.shareToSina(host.owner.getActivity(), account, host.owner.shareListener);
                dialog.dismiss();
                break;
            case QUICKSHARE:
                AppUtils.shareText(host.owner.getActivity(), AppSetupUtils.getInviteText(account));
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
};
