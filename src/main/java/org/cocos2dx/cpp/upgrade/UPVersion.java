/*
 * Holds the newest version's details in static, process-wide fields; UpdateDialog reads them,
 * treating force equal to "true" as a mandatory update.
 */
package org.cocos2dx.cpp.upgrade;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新信息
 */

public class UPVersion {

	/**
	 * 版本信息
	 */
	public static int versionCode = 0;
	public static String versionName = "";
	public static String apkName = "";
	public static String apkUrl = "";
	public static String force = "";
	
	/**
	 * 更新内容
	 */
	public static List<String> infolis = new ArrayList<String>();
}
