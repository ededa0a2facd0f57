/*
 * Serializable record for one icon entry: display and download names, icon URL, package name and
 * launcher activity. It also carries a downloaded flag that starts false. Every field is plain
 * get/set state with no checks.
 */
package org.cocos2dx.cpp.exit;

import java.io.Serializable;

public class WidgetIcons implements Serializable {

	/**
	 * Fixed at 1 so stored serialized forms stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String iconName;

	private String downName;

	private String iconUrl;

	private String packgeName;

	private String luncherActivity;

	/**
	 * Set only through setDownLoad; nothing here derives it from the other fields.
	 */
	private boolean isDownLoad = false;

	public boolean isDownLoad() {
		return isDownLoad;
	}

	public void setDownLoad(boolean isDownLoad) {
		this.isDownLoad = isDownLoad;
	}

	public String getDownName() {
		return downName;
	}

	public void setDownName(String downName) {
		this.downName = downName;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPackgeName() {
		return packgeName;
	}

	public void setPackgeName(String packgeName) {
		this.packgeName = packgeName;
	}

	public String getLuncherActivity() {
		return luncherActivity;
	}

	public void setLuncherActivity(String luncherActivity) {
		this.luncherActivity = luncherActivity;
	}

}
