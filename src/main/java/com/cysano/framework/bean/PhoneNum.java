/*
 * Immutable pair of the phone number and message body for one text message.
 */
package com.cysano.framework.bean;

/**
 * 短信：发送号码和内容
 */
public class PhoneNum {

	private String phone;

	private String body;

	public PhoneNum(String phone, String body) {
		this.phone = phone;
		this.body = body;
	}

	public String getPhone() {
		return phone;
	}

	public String getBody() {
		return body;
	}
}
