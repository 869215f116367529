package org.zalbetro.englishgrammar;

/**
 * Immutable row data for EntryAdapter, which renders title and description as HTML.
 */
public class VocabularyEntry {

	private final String icon;
	private final String title;
	private final String description;
	private final String audio;
	private final String url;
	
	public VocabularyEntry(String icon, String title, String description, String audio, String url) {
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.audio = audio;
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}	
	
	public String getUrl() {
		return url;
	}	
	
	public String getAudio() {
		return audio;
	}	
}
