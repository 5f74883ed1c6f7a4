/*
 * Plain holder that AppManager fills from the package manager and AppListAdapter reads for each
 * row; every field stays null until its setter runs.
 */
package com.bridevik.mobilebooster;

import android.graphics.drawable.Drawable;

/**
 * One app of a list: its label, package, APK size as text and icon.
 */
public class App {

	private String title;
	private String packageName;
	/**
	 * Already formatted text, for example "3 KB", not a byte count.
	 */
	private String size;
	private Drawable icon;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
