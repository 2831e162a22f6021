package com.cysano.framework.model;

import java.io.Serializable;

public class searchUserTypeData implements Serializable {

	private String userType;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
