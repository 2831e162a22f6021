/*
 * Serializable record of five identifier and contact strings plus one boolean flag. All are
 * exposed through plain accessors with no checks.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class loginobject implements Serializable {

	private String userid;

	private String roleid;

	private String company;

	private String salesManID;

	private String mobilePhone;

	private boolean isComing;// 是否来自记住的登录状态

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSalesManID() {
		return salesManID;
	}

	public void setSalesManID(String salesManID) {
		this.salesManID = salesManID;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * These accessors follow the isX/setX boolean bean convention, so bean tools see the property
	 * as coming. The field defaults to false.
	 */
	public boolean isComing() {
		return isComing;
	}

	public void setComing(boolean isComing) {
		this.isComing = isComing;
	}
}
