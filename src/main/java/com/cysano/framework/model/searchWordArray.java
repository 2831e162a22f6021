package com.cysano.framework.model;

import java.io.Serializable;

public class searchWordArray implements Serializable {

	private String hotWord;

	public String getHotWord() {
		return hotWord;
	}

	public void setHotWord(String hotWord) {
		this.hotWord = hotWord;
	}
}
