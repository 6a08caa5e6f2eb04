/*
 * Wraps AsyncTask so that a subclass writes a plain doInBackground and gets the result together
 * with any exception text in onPostExecute. Each execute call creates a new Task, so one worker
 * can be started more than once. As with AsyncTask, execute belongs on the main thread.
 */
package com.galmenia.gamewallet.download2;

import android.os.AsyncTask;

/**
 * Runs doInBackground on a worker thread, then onPostExecute on the main thread with its result
 * and, when doInBackground threw, the error text.
 */
public abstract class AsyncWorker {

    public abstract Object doInBackground(Object... params);

    public void onPostExecute(Object result, String thrown) {
    }

    public void execute(Object... params) {
        new Task().execute(params);
    }

    private class Task extends AsyncTask<Object, Void, Object> {
        private String thrown;

        @Override
        protected Object doInBackground(Object... params) {
            try {
                return AsyncWorker.this.doInBackground(params);
            } catch (Exception e) {
                // Only Exception is caught. The text is e.toString(), the class name plus the
                // message, and the result becomes null, so onPostExecute receives (null, text).
                thrown = e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            AsyncWorker.this.onPostExecute(result, thrown);
        }
    }
}
