/*
 * Click handler for a share dialog that maps each tapped row id to a ShareChannel, hands the
 * dialog and channel to the ShareListener, and closes the dialog. Repeated fast taps are ignored,
 * and the cancel row only closes the dialog.
 */
package com.galmenia.gamewallet.util;

import android.app.Dialog;
import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.ShareChannel;

class ShareChannelClick implements View.OnClickListener {
    private final DialogFactory.ShareListener callback;
    private final Dialog dialog;

    ShareChannelClick(DialogFactory.ShareListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When AppUtils.isFastClick() reports a rapid repeat, the whole click is dropped,
        // including cancel, and the dialog stays open.
        if (!AppUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.rl_qq: {
                    // The listener is called before dismiss(), so it receives the dialog while it
                    // is still showing.
                    callback.onShare(dialog, ShareChannel.QQ);
                    dialog.dismiss();
                    break;
                }
                case R.id.rl_qqzone: {
                    callback.onShare(dialog, ShareChannel.QQZONE);
                    dialog.dismiss();
                    break;
                }
                case R.id.rl_wexin: {
                    callback.onShare(dialog, ShareChannel.WEXIN);
                    dialog.dismiss();
                    break;
                }
                case R.id.rl_wexincircle: {
                    callback.onShare(dialog, ShareChannel.WEXINCIRCLE);
                    dialog.dismiss();
                    break;
                }
                case R.id.rl_sina: {
                    callback.onShare(dialog, ShareChannel.SINA);
                    dialog.dismiss();
                    break;
                }
                case R.id.rl_sms: {
                    callback.onShare(dialog, ShareChannel.SMS);
                    dialog.dismiss();
                    break;
                }
                case R.id.rl_copy_link: {
                    callback.onShare(dialog, ShareChannel.COPYLINK);
                    dialog.dismiss();
                    break;
                }
                case R.id.rl_quick_share: {
                    callback.onShare(dialog, ShareChannel.QUICKSHARE);
                    dialog.dismiss();
                    break;
                }
                // Cancel only dismisses and never calls the listener. Ids not listed here do
                // nothing at all.
                case R.id.tv_cancle:
                    dialog.dismiss();
                    break;
            }
        }
    }
}
