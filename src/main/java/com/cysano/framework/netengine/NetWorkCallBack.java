/*
 * Work-and-result pair for AsyncNet: OnExecutive runs in the background, and OnSuccess receives
 * its result.
 */
package com.cysano.framework.netengine;

public interface NetWorkCallBack {

	Object OnExecutive();

	void OnSuccess(Object result);

}
