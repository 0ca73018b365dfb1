/*
 * Holds one eagerly created shared instance behind a private constructor, and has no other
 * members.
 */
package com.dallalix.cits.outlineservice.util;

/**
 * 汉字转换成拼音的类
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	private CharacterParser() {
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

}
