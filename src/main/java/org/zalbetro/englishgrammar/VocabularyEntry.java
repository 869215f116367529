/*
 * Immutable row model for EntryAdapter, holding icon, HTML title and description, url and type
 * strings. Every value is stored as passed, nulls included.
 */
package org.zalbetro.englishgrammar;

public class VocabularyEntry {

	private final String icon;
	private final String title;
	private final String description;
	private final String url;
	private final String type;
	
	public VocabularyEntry(String icon, String title, String description, String url, String type) {
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.url = url;
		this.type = type;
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
	
	public String getType() {
		return type;
	}	
	
	public String getUrl() {
		return url;
	}	
}
