package com.privira.pts.view.sortlistview;

/**
 * One row of an A-Z sorted list: a city or area (id, name) or a friend (uid, nickname, icon), with
 * the letter it is sorted under ("#" for names that do not start with A-Z).
 */
public class CityAreaItem {

	private String id;
	private String uid;
	private String name;
	private String icon;
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
