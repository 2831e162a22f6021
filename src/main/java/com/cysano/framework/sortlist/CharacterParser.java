/*
 * Maps each Chinese character of a string to the lowercase initial of its pinyin by looking up its
 * two-byte GB2312 code in an ascending table of ranges. ASCII characters and anything outside the
 * table pass through unchanged.
 */
package com.cysano.framework.sortlist;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转换成拼音的类：只取每个汉字拼音的首字母。
 * GB2312一级汉字按拼音排序，按每个首字母第一个字的编码分段即可查出首字母；二级汉字和其它字符原样保留。
 */
public class CharacterParser {
	// 每个首字母第一个字的GB2312编码（啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝），最后一个是一级汉字的结束
	private static final int[] BOUNDARIES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE,
			0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8,
			0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	/**
	 * LETTERS[i] covers codes from BOUNDARIES[i] up to, but not including, BOUNDARIES[i+1], so
	 * BOUNDARIES has one more entry than LETTERS.
	 */
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w',
			'x', 'y', 'z' };

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把一个字符串中的汉字换成拼音首字母，例如"苹果X"得到"pgX"
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			buffer.append(convert(chs.charAt(i)));
		}
		return buffer.toString();
	}

	private char convert(char ch) {
		// Characters below 0x80 are ASCII and are returned as they are.
		if (ch < 0x80) {
			return ch;
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(ch).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return ch;
		}
		// Only a two-byte result can be a GB2312 character code; any other length is kept as is.
		if (bytes.length != 2) {
			return ch;
		}
		// Bytes are masked to 0..255 before joining. Bytes 0xB0 and 0xC5 give 0xB0C5, which lies
		// in [BOUNDARIES[1], BOUNDARIES[2]) and yields 'b'.
		int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
		for (int i = 0; i < LETTERS.length; i++) {
			if (code >= BOUNDARIES[i] && code < BOUNDARIES[i + 1]) {
				return LETTERS[i];
			}
		}
		return ch;
	}
}
