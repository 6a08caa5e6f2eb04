/*
 * Receives the result of the download-completion report sent from DownloadEventListener.onDone and
 * only writes a log line for success or failure. onFinish does nothing, so the report never
 * changes download state.
 */
package com.galmenia.gamewallet.download;

import android.content.Context;
import android.util.Log;

import com.galmenia.gamewallet.request.ResponseCallback;

class ReportCallback extends ResponseCallback<Object> {
	final DownloadManager.DownloadEventListener downloadListener;

	ReportCallback(DownloadManager.DownloadEventListener downloadListener) {
		this.downloadListener = downloadListener;
	}
	
	@Override
	public void onSuccess(Context context, Object data) {
		Log.e("777", "reportDownloadCompleted\tonSucceed");
	}

	@Override
	public void onFailure(Context context, String message) {
		Log.e("777", "reportDownloadCompleted\tonError");
	}
	
	@Override
	public void onFinish(Context context) {
	}
}
