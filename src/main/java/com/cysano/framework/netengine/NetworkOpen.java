/*
 * Starts each request by wrapping the callback in a new AsyncNet and executing it at once.
 */
package com.cysano.framework.netengine;

public class NetworkOpen {

	private NetWorkCallBack callback;

	public static void startNet(NetWorkCallBack callback) {
		new AsyncNet(callback).execute();
	}

}
