/*
 * Builds the app's pop-ups in two ways. The first adds dimmed overlay views straight onto the
 * activity's decor FrameLayout and tags the decor view with them. The second creates Dialog
 * instances with custom layouts and sizes their windows. Button handling is handed to small click
 * classes built from the dialog or overlay and the caller's listener, and those listener
 * interfaces are declared here. Widths mostly come from AppUtils.getScreenWidth minus 50 dp,
 * heights from dimension resources. The show methods display the dialog at once, while the create
 * methods return it unshown for the caller to show.
 */
package com.galmenia.gamewallet.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.model.ShareChannel;
import com.galmenia.gamewallet.model.UserInfo;
import com.galmenia.gamewallet.views.actionbar.NormalActionBar;

public class DialogFactory {
    /**
     * Dims the whole activity with a tappable overlay and puts a download tip panel into it. The
     * context must be a FragmentActivity, and if the decor view is not a FrameLayout nothing is
     * shown.
     */
    @SuppressLint("ViewTag")
    public static void showDownloadTips(Context context, final DownloadListener listener) {
        View decorView = ((FragmentActivity) context).getWindow().getDecorView();
        if (decorView instanceof FrameLayout) {
            final FrameLayout rootView = (FrameLayout) decorView;
            final RelativeLayout canvas = new RelativeLayout(context);
            canvas.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Clickable, so touches on the dimmed area stop here instead of reaching the screen
            // below; the overlay's click handler is given both the root and the overlay.
            canvas.setClickable(true);
            canvas.setBackgroundColor(Color.parseColor("#aa000000"));
            canvas.setOnClickListener(new ViewRemoveClick(rootView, canvas));
            rootView.addView(canvas);
            // Tagging the decor view with key R.id.manager1 keeps the overlay reachable through
            // that view from other code.
            decorView.setTag(R.id.manager1, canvas);


            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_download_tips, null);
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.dialog_enter));
            // The clickable panel consumes its own taps, so a touch on it does not fall through to
            // the overlay's click handler behind it.
            view.setClickable(true);

            View openGuide = view.findViewById(R.id.btn_how_bind);
            openGuide.setOnClickListener(new HelperInvokeClick());
            final CheckBox checkbox = (CheckBox) view.findViewById(R.id.check_rember);
            Button confirm = (Button) view.findViewById(R.id.btn_to_download);
            // The confirm handler is built from the checkbox, listener, root and overlay together.
            confirm.setOnClickListener(new CheckboxConfirmClick(checkbox, listener, rootView, canvas));

            // The panel spans the full screen width, takes its fixed height from dp656 and is
            // pinned to the bottom-right of the overlay.
            int width = AppUtils.getScreenWidth(context);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp656);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, 0, 0);
            canvas.addView(view, params);
        }
    }

    /**
     * Shows the bind-steps page as a full-screen overlay that slides in from the left. Unlike
     * showDownloadTips, the overlay itself has no click handler, so only the action bar's back
     * view is wired, to ChildRemoveClick.
     */
    @SuppressLint("ViewTag")
    public static void showBindStepDialog(Context context) {
        View decorView = ((FragmentActivity) context).getWindow().getDecorView();
        if (decorView instanceof FrameLayout) {
            final FrameLayout rootView = (FrameLayout) decorView;
            final RelativeLayout canvas = new RelativeLayout(context);
            canvas.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            canvas.setClickable(true);
            canvas.setBackgroundColor(Color.parseColor("#aa000000"));
            rootView.addView(canvas);
            // This tag key differs from showDownloadTips' R.id.manager1, so both overlays can be
            // tagged on the decor view at once.
            decorView.setTag(R.id.manager, canvas);

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.fragment_bindstep, null);
            LinearLayout stateBarLayout = (LinearLayout) view.findViewById(R.id.state_bar_layout);
            // Below KitKat the status-bar placeholder takes the height read by reflection, which
            // is 0 if that read fails; newer versions keep the layout's own size.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                int stateBarHeight = AppUtils.getStatusBarHeight(view.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stateBarHeight);
                if (stateBarLayout != null) {
                    stateBarLayout.setLayoutParams(params);
                }
            }
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_left));
            NormalActionBar mActionBar = (NormalActionBar) view.findViewById(R.id.action_bar);
            mActionBar.setTitle(R.string.bind_step);
            View back = mActionBar.findViewById(R.id.image_action);
            back.setOnClickListener(new ChildRemoveClick(rootView, canvas));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, 0, 0);
            canvas.addView(view, params);
        }
    }


    /**
     * Shows a bottom sheet of share targets, where one ShareChannelClick built from the listener
     * and dialog handles all nine views, cancel included. Back and outside taps can't close it.
     */
    public static void showShareDialog(Context context, final ShareListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_red_pocket_style);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_share, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener shareClickListener = new ShareChannelClick(listener, dialog);
        view.findViewById(R.id.rl_qq).setOnClickListener(shareClickListener);
        view.findViewById(R.id.rl_qqzone).setOnClickListener(shareClickListener);
        view.findViewById(R.id.rl_wexin).setOnClickListener(shareClickListener);
        view.findViewById(R.id.rl_wexincircle).setOnClickListener(shareClickListener);
        view.findViewById(R.id.rl_sina).setOnClickListener(shareClickListener);
        view.findViewById(R.id.rl_sms).setOnClickListener(shareClickListener);

        view.findViewById(R.id.rl_quick_share).setOnClickListener(shareClickListener);
        view.findViewById(R.id.rl_copy_link).setOnClickListener(shareClickListener);
        view.findViewById(R.id.tv_cancle).setOnClickListener(shareClickListener);

        view.setLayoutParams(lp);
        dialog.setContentView(view);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // setAttributes is applied with WRAP_CONTENT size first; gravity and zero offsets are then
        // set on the same object and passed on through onWindowAttributesChanged.
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wl.x = 0;
        wl.y = 0;
        dialog.onWindowAttributesChanged(wl);
        // A minimum width equal to the screen width makes the wrapped content still stretch across
        // the display.
        view.setMinimumWidth(AppUtils.getScreenWidth(context));
        window.setWindowAnimations(R.style.dialog_anim_style);
        dialog.show();
    }


    /**
     * res is a string resource id shown as the message. The dialog ignores back and outside taps
     * and is returned unshown, so the caller owns showing and dismissing it.
     */
    public static Dialog createLoadingDialog(Context context, int res) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_loading, null);
        TextView msg = (TextView) view.findViewById(R.id.progress_msg);
        msg.setText(res);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Shows an input dialog whose confirm button hands the EditText, callback and dialog to
     * CodeSubmitClick. Its width is the screen width minus 50 dp, so a 1080 px screen at density 3
     * gives 1080 - 150 = 930 px.
     */
    public static void showBindWechatDialog(Context context, final InputCallback inputCallback) {
        final Dialog dialog = new Dialog(context, R.style.dialog_red_pocket_style);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_bind_wechat, null);

        final EditText editText = (EditText) view.findViewById(R.id.edit_qr);
        dialog.setContentView(view);
        View sureAction = view.findViewById(R.id.btn_sure);
        sureAction.setOnClickListener(new CodeSubmitClick(editText, inputCallback, dialog));
        int width = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 50);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp450);
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


    /**
     * Shows a withdrawal confirmation with the session user's nickname and the amount. Confirm
     * goes to DismissAndConfirmClick with the listener, and cancel goes to SimpleDismissClick.
     */
    public static void showWithdrawDialog(Context context, double withdrawAble,
                                          final WithdrawListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_red_pocket_style);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_withwals, null);
        dialog.setContentView(view);
        UserInfo info = SessionStore.getUserInfo(context);
        TextView textView = (TextView) view.findViewById(R.id.tv_wechat_name);
        textView.setText(info.nickname);
        TextView tv_with_money = (TextView) view.findViewById(R.id.tv_with_money);
        // String.valueOf on a double always prints a decimal part, so 10 becomes "10.0" and 12.5
        // stays "12.5", each followed by the currency suffix.
        tv_with_money.setText(String.valueOf(withdrawAble) + "元");
        view.findViewById(R.id.btn_sure).setOnClickListener(new DismissAndConfirmClick(dialog, listener));
        view.findViewById(R.id.btn_cancle).setOnClickListener(new SimpleDismissClick(dialog));
        int width = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 50);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp450);
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Package-private static flag; each call to createRedPacketDialog sets it back to false.
     */
    static boolean isDismissing = false;

    /**
     * Builds, but does not show, the red-packet dialog sized from dp590 by dp650. Its dismiss
     * listener is a RegisterOnDismiss holding the context, and the login view's handler gets the
     * dialog and listener.
     */
    public static Dialog createRedPacketDialog(final Context context, final RedPacketListener listener) {

        isDismissing = false;
        Dialog dialog = new Dialog(context, R.style.dialog_red_pocket_style);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_red_packet, null);
        view.findViewById(R.id.to_login).setOnClickListener(new AgreeDismissClick(dialog, listener));
        dialog.setOnDismissListener(new RegisterOnDismiss(context));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(view);

        int width = context.getResources().getDimensionPixelSize(R.dimen.dp590);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp650);
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns an unshown update prompt with the given text; with back and outside taps disabled,
     * the two buttons' handlers are the only way to answer it.
     */
    public static Dialog createUpdateDialog(final Context context, String content, final UpdateListener listener) {


        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.setting_check_update_main, null);
        TextView tv_content = (TextView) view.findViewById(R.id.update_content);
        Button noBt = (Button) view.findViewById(R.id.cancel_btn);
        Button YesBt = (Button) view.findViewById(R.id.update_btn);

        tv_content.setText(content);
        final Dialog dialog = new Dialog(context, R.style.dialog_red_pocket_style);
        noBt.setOnClickListener(new DialogCallbackBClick(listener, dialog));
        YesBt.setOnClickListener(new DialogCallbackAClick(listener, dialog));
        dialog.setContentView(view);
        int width = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 50);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp380);
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Shows the success dialog at a fixed dp580 by dp420 size. Back can close it but outside taps
     * can't, and the record link and close icon get separate handlers.
     */
    public static void showWithdrawSuccessDialog(Context context, double money, final WithdrawSuccessListener listener) {

        final Dialog dialog = new Dialog(context, R.style.dialog_red_pocket_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_withwals_cash_success, null);
        TextView tv_with_money = (TextView) view.findViewById(R.id.tv_money);
        // Unlike the withdraw dialog, the amount has no currency suffix, only the String.valueOf
        // form such as "10.0".
        tv_with_money.setText(String.valueOf(money));
        view.findViewById(R.id.look_recored).setOnClickListener(new DismissAndNotifyClick(dialog, listener));
        view.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissClick(dialog));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(view);
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp580);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dp420);
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    public interface InputCallback {
        void onInput(String code);
    }

    public interface ShareListener {
        void onShare(Dialog dialog, ShareChannel channel);
    }

    public interface WithdrawListener {
        void onWithdraw();
    }

    public interface WithdrawSuccessListener {
        void onLookRecordClick();
    }

    public interface UpdateListener {
        void onUpdate(Dialog dialog);

        void onCancelUpdate(Dialog dialog);
    }

    public interface RedPacketListener {
        void onLogin();
    }

    public interface DownloadListener {
        void onDownloadClick();
    }

    public interface TwoButtonListener {
        void onConfirm();

        void onCancel();
    }


    /**
     * height is used as pixels as given, while width is the screen width minus 50 dp. Empty or
     * null left/right text keeps the layout's own labels, one LeftRightButtonClick serves both
     * buttons, and the dialog is returned unshown.
     */
    public static Dialog create2ButtonDialog(Context context, int height, String title, String content, String left, String right, boolean canceledOnTouchOutside, final TwoButtonListener listener) {

        final Dialog dialog = new Dialog(context, R.style.dialog_red_pocket_style);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_2_btn, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_titler);
        TextView tvContent = (TextView) view.findViewById(R.id.dialog_tv_content);
        Button btnLeft = (Button) view.findViewById(R.id.dialog_btn_left);
        Button btnRight = (Button) view.findViewById(R.id.dialog_btn_right);
        View.OnClickListener clickListener = new LeftRightButtonClick(listener, dialog);
        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
        view.setLayoutParams(lp);


        if (!TextUtils.isEmpty(left)) {
            btnLeft.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            btnRight.setText(right);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        dialog.setContentView(view);
        int width = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 50);
        dialog.getWindow().setLayout(width, height);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

}
