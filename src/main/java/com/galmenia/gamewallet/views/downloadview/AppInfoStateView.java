/*
 * Compound view that shows one app's download state, either as a circular progress area or as a
 * labelled button. bindAppInfo reconciles the passed AppInfo with DownloadManager and
 * installed-package data and stores it under R.id.tag_app, and refreshState redraws from that tag.
 * The click, animation-finish and delayed-show helpers in this package all read the same tag. The
 * package-private updateLocked flag lets a running button animation block redraws until its finish
 * listener clears it.
 */
package com.galmenia.gamewallet.views.downloadview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.download.DownloadManager;
import com.galmenia.gamewallet.download.InstalledAppManager;
import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.DownloadState;
import com.galmenia.gamewallet.views.downloadbutton.CircularProgressButton;

import java.util.List;

/**
 * 
 * 应用下载状态控件
 * 
 * 
 */
public class AppInfoStateView extends LinearLayout {
	/** 下载状态展示区域 */
	private RelativeLayout stateLayout;
	/** 非下载状态展示区域 */
	private LinearLayout normalStateLayout;

	/** 非下载状态区域的按钮 */
	private CircularProgressButton normalButton;
	private CircleProgressBar progressBar;
	/** 非下载状态区域按钮上的文字和图标 */
	private TextView stateText;
	private ImageView stateIcon;

	/**
	 * True while a fill or reset animation runs, and refreshState ignores calls until
	 * StartDownloadListener or PauseDownloadListener resets it.
	 */
	boolean updateLocked;
	/**
	 * Ensures that only the first bindAppInfo call schedules the delayed reveal.
	 */
	private boolean firstBind;

	public AppInfoStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AppInfoStateView(Context context) {
		super(context);
		initViews();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.downloadview, this);
		progressBar = (CircleProgressBar) findViewById(R.id.cricleprogress);
		stateLayout = (RelativeLayout) findViewById(R.id.download_state_layout);
		stateIcon = (ImageView) findViewById(R.id.iv_download_nomal);
		stateText = (TextView) findViewById(R.id.tv_download_state);
		normalStateLayout = (LinearLayout) findViewById(R.id.nomal_state_layout);
		normalButton = (CircularProgressButton) findViewById(R.id.normal_background_btn);
		// Each area gets its own listener instance, but both hold this view and switch on the
		// tapped view's id.
		normalStateLayout.setOnClickListener(createClickListener());
		stateLayout.setOnClickListener(createClickListener());
		updateLocked = false;
		firstBind = true;
		// Kept hidden until ShowInfoRunnable runs after the first bind, so nothing appears before
		// the delayed reveal.
		setVisibility(View.INVISIBLE);
	}

	public void setPercent(float step) {
		progressBar.setPercentage(step);
	}

	/**
	 * 创建两个展示区域共用的点击监听
	 */
	private OnClickListener createClickListener() {
		return new AppInfoStateClickListener(this);
	}

	public void bindAppInfo(AppInfo appInfo) {
		AppInfo existed = DownloadManager.getInstance().findByUrl(
				appInfo.downloadUrl);
		// A DownloadManager record with the same URL supplies the status, progress and file path;
		// without one the app is shown as not yet downloaded.
		if (existed != null) {
			appInfo.downloadStatus = existed.downloadStatus;
			appInfo.progress = existed.progress;
			appInfo.filePath = existed.filePath;
			appInfo.downloadStatus = existed.downloadStatus;
		} else {
			appInfo.downloadStatus = DownloadState.DISPLAY.code;
		}
		AppInfo installedApp = InstalledAppManager.getInstance().getInstalledApp(
				getContext(), appInfo.packageName);
		List<String> installed = DownloadManager.getInstance()
				.loadInstalledPackages(getContext());
		// Installed overrides any download status, but only when both InstalledAppManager and the
		// installed package list know the package.
		appInfo.downloadStatus = installedApp != null
				&& installed.contains(appInfo.packageName) ? DownloadState.INSTALLED.code
				: appInfo.downloadStatus;
		applyAppInfo(appInfo);
		if (firstBind) {
			firstBind = false;
			// new Handler() attaches to the calling thread's Looper, so bindAppInfo must run on a
			// thread that has one. After 1 ms the runnable reapplies the same AppInfo and then
			// shows the view.
			new Handler().postDelayed(new ShowInfoRunnable(this, appInfo), 1L);
		}
	}

	public void applyAppInfo(AppInfo appInfo) {
		setTag(R.id.tag_app, appInfo);
		refreshState();
	}

	final void refreshState() {
		if (updateLocked) {
			return;
		}
		AppInfo appInfo = (AppInfo) getTag(R.id.tag_app);
		DownloadState state = DownloadState.fromCode(appInfo.downloadStatus);
		if (state == DownloadState.DOWNLOADING) {
			stateLayout.setVisibility(View.VISIBLE);
			normalStateLayout.setVisibility(View.GONE);
			normalButton.setVisibility(View.GONE);
			// progress is on a 0 to 100 scale while the ring takes a fraction, so 45 becomes 0.45,
			// which is a 162 degree arc.
			progressBar.setPercentage(appInfo.progress / 100F);
		} else if (state == DownloadState.PAUSE) {
			stateLayout.setVisibility(View.GONE);
			normalStateLayout.setVisibility(View.VISIBLE);
			normalButton.setVisibility(View.VISIBLE);
			normalButton.showIdleState();
			stateText.setText("继续下载");
			stateIcon.setImageResource(R.drawable.btn_pause);
		} else if (state == DownloadState.INSTALLED) {
			stateLayout.setVisibility(View.GONE);
			normalStateLayout.setVisibility(View.VISIBLE);
			normalButton.setVisibility(View.VISIBLE);
			normalButton.showInstalledState();
			stateText.setText("打开游戏");
			stateIcon.setImageResource(R.drawable.btn_open);
		} else if (state == DownloadState.COMPLETED) {
			stateLayout.setVisibility(View.GONE);
			normalStateLayout.setVisibility(View.VISIBLE);
			normalButton.setVisibility(View.VISIBLE);
			normalButton.showCompletedState();
			stateText.setText("安装");
			stateIcon.setImageResource(R.drawable.btn_install);
		} else {
			// Any other state, DISPLAY included, shows the rebate label; a rebateScale of 5 yields
			// 返5%现金.
			stateLayout.setVisibility(View.GONE);
			normalStateLayout.setVisibility(View.VISIBLE);
			normalButton.setVisibility(View.VISIBLE);
			normalButton.showIdleState();
			stateText.setText("返" + appInfo.rebateScale + "%现金");
			stateIcon.setImageResource(R.drawable.btn_download);
		}
	}

	final void playButtonFill() {
		stateLayout.setVisibility(View.GONE);
		normalStateLayout.setVisibility(View.GONE);
		normalButton.setVisibility(View.VISIBLE);
		// Locking here stops refreshes driven by DownloadManager from replacing the animating
		// button until StartDownloadListener unlocks it and redraws.
		updateLocked = true;
		normalButton.animateFill(new StartDownloadListener(this));
	}

	final void playButtonReset() {
		stateLayout.setVisibility(View.GONE);
		normalStateLayout.setVisibility(View.GONE);
		normalButton.setVisibility(View.VISIBLE);
		updateLocked = true;
		// Uses the same lock pattern as playButtonFill, with PauseDownloadListener pausing the
		// download when the animation ends.
		normalButton.animateReset(new PauseDownloadListener(this));
	}
}
