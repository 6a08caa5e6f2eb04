/*
 * Runs one API call off the main thread. The request's params are tagged with this task's action,
 * serialized to JSON and posted to ApiClient.apiUrl. The reply is parsed into an ApiResponse and,
 * on success, into the callback's declared type. The callback hears the outcome twice: onResult
 * runs on the background thread, then onSuccess or onFailure followed by onFinish run on the main
 * thread.
 */
package com.galmenia.gamewallet.request;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galmenia.gamewallet.util.HttpUtil;
import com.galmenia.gamewallet.util.JsonUtil2;

import java.io.IOException;
import java.net.URL;

/**
 * Client 请求任务类
 */
class ApiRequestTask extends AsyncTask {

    /**
     * API action name written into every request this task sends.
     */
    private final String action;

    ApiRequestTask(String action){
        this.action = action;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((ApiClient.RequestTask) o);
    }

    /**
     * Expects args[0] to be the ApiClient.RequestTask; a response parsed before an exception is
     * kept as it is.
     */
    protected ApiClient.RequestTask request(Object... args) {
        ApiClient.RequestTask task = (ApiClient.RequestTask) args[0];
        try {
            // A non-empty postBody switches the method to post; otherwise the method keeps
            // whatever the caller set.
            if (!TextUtils.isEmpty(task.params.postBody)) {
                task.params.method = "post";
            }
            task.params.action = action;
            String paramsJson = JsonUtil2.toJson(task.params);
            URL url = new URL(ApiClient.apiUrl);
            String resp = HttpUtil.post(url, paramsJson);
            if (!TextUtils.isEmpty(resp)) {
                task.response = JsonUtil2.fromJson(resp, ApiResponse.class);
                // Data is parsed when the code is SUCCESS and data's text is non-empty, or when
                // data equals the two-character string ""; && binds before ||.
                if ((task.response.code == ResultCode.SUCCESS.code) && !TextUtils.isEmpty(task.response.data.toString()) || "\"\"".equals(task.response.data)) {
                    task.data = JsonUtil2.fromJson(task.response.data.toString(),
                            task.callback.type);
                }
            }
        } catch (IOException mex) {
            // A network failure maps to NET_ERR only if no reply was parsed before it.
            if (task.response == null) {
                task.response = new ApiResponse();
                task.response.code = ResultCode.NET_ERR.code;
                task.response.data = ResultCode.NET_ERR.message;
            }
        } catch (Exception ex) {
            if (task.response == null) {
                task.response = new ApiResponse();
                task.response.code = ResultCode.SERVER_ERR.code;
                task.response.data = ResultCode.SERVER_ERR.message;
            }
        } finally {
            // Guarantees a response, so both callbacks can read its code even when HttpUtil
            // returned an empty body.
            if (task.response == null) {
                task.response = new ApiResponse();
                task.response.code = ResultCode.SERVER_ERR.code;
                task.response.data = ResultCode.SERVER_ERR.message;
            }
            // 在后台线程中回调结果
            task.callback.onResult(task.appContext,
                    ResultCode.fromCode(task.response.code), task.data);
        }
        return task;
    }

    @SuppressWarnings("unchecked")
    protected void deliverResult(ApiClient.RequestTask task) {
        // Success passes the parsed data; failure passes the raw response data, which for local
        // errors is the ResultCode message.
        if (ResultCode.fromCode(task.response.code) == ResultCode.SUCCESS) {
            task.callback.onSuccess(task.appContext, task.data);
        } else {
            task.callback.onFailure(task.appContext, task.response.data);
        }
        // Ends the request once the reply has been delivered: every callback dismisses its dialog
        // or stops its refresh indicators in onFinish.
        task.callback.onFinish(task.appContext);
    }

}
