/*
 * Converts JSON text into objects and objects into JSON, both through Gson limited to fields
 * marked with @Expose. Empty or null input, and any parsing exception (whose stack trace is
 * printed), make fromJson return null.
 */
package org.cocos2dx.cpp.upgrade;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class JsonHelper {

	/** 将JSON字符串转换成目标对象 */
	public static <T> T fromJson(String json, TypeToken<T> token) {
		try {
			if (!TextUtils.isEmpty(json)) {
				// 去掉末尾的一个分号
				if (json.endsWith(";")) {
					// Only one trailing semicolon is removed before parsing, so input ending in
					// "};" reaches Gson as text ending in "}".
					json = json.substring(0, json.length() - 1);
				}
				return getGson().fromJson(json, token.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static <T> T fromJson(String json, Class<T> classOfT) {
		try {
			if (!TextUtils.isEmpty(json)) {
				// 去掉末尾的一个分号
				if (json.endsWith(";")) {
					json = json.substring(0, json.length() - 1);
				}
				return getGson().fromJson(json, classOfT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private static Gson getGson() {
		// A new Gson is built on every call, and the @Expose filter applies to parsing and
		// serializing alike.
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	}

	/**
	 * 把javabean对象转化成json
	 * @param obj
	 * @return
	 */
	public static String toJson (Object obj) {
		return getGson().toJson(obj);
	}
}
