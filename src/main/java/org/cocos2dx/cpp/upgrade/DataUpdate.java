/*
 * Static, process-wide flags for update state, plus string keys for stored preferences;
 * UpdateDialog uses UPDATECODE as the preferences file name and VERSIONCODE as the key.
 */
package org.cocos2dx.cpp.upgrade;

public class DataUpdate {

	public static boolean UPDATED = true; // 判断是否更新成功
	public static boolean HAS_NEW_VERSION = false; // 判断是否有新版本更新
	public static boolean UPDATED_STYLE = false; //更新方式为，没wifi的情况（false），有wifi的情况（true）
	public static boolean ASSISTANT_DW = false; //wifi下的辅助下载，没连接wifi的话不要下载
	public static boolean UPDATEING = false;  //是否正在下载更新包
	public static final String UPDATECODE = "updatecode";
	public static final String SAVECODE = "savecode";
	public static final String VERSIONCODE = "version";// 更新是否被忽略的标识
}
