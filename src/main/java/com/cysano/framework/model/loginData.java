/*
 * Pairs a token string with a loginobject. The two are independent and may be set in either order
 * or left null.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class loginData implements Serializable {

	private String token;

	private loginobject object;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public loginobject getObject() {
		return object;
	}

	public void setObject(loginobject object) {
		this.object = object;
	}
}
