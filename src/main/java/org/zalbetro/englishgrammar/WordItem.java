/*
 * Holds one vocabulary row as five strings that are set once and then only read; the list screens
 * hand these rows to their adapters.
 */
package org.zalbetro.englishgrammar;

/**
 * Immutable row data for WordAdapter: word, phonetic, short meaning, audio URL and content asset.
 */
public class WordItem {

	private final String word;
	private final String phonetic;
	private final String meaning;
	private final String audio;
	private final String url;

	/**
	 * No argument is checked, so null values pass straight through to the getters.
	 */
	public WordItem(String word, String phonetic, String meaning, String audio, String url) {
		this.word = word;
		this.phonetic = phonetic;
		this.meaning = meaning;
		this.audio = audio;
		this.url = url;
	}

	public String getWord() {
		return word;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public String getMeaning() {
		return meaning;
	}

	public String getAudio() {
		return audio;
	}

	public String getUrl() {
		return url;
	}
}
