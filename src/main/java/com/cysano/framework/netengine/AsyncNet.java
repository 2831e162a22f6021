/*
 * Runs the callback's OnExecutive on AsyncTask's background thread, then passes whatever it
 * returned to OnSuccess on the main thread.
 */
package com.cysano.framework.netengine;

import android.os.AsyncTask;

public class AsyncNet extends AsyncTask<Void, Object, Object> {

	private NetWorkCallBack callback;

	public AsyncNet(NetWorkCallBack callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return callback.OnExecutive();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		callback.OnSuccess(result);
	}

}
