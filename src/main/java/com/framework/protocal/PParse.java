/*
 * Reads a reply JSON object through the opt getters, so a missing key yields "", 0 or false rather
 * than an exception. Nested objects and array items are wrapped in new PParse instances and handed
 * to an IParseObject.
 */
package com.framework.protocal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 返回数据: 一个JSON对象，缺少的字段读为 ""、0 或 false
 */
public class PParse {

	private final JSONObject json;

	/**
	 * Throws JSONException when data is not a JSON object.
	 */
	public PParse(String data) throws JSONException {
		this(new JSONObject(data));
	}

	PParse(JSONObject json) {
		this.json = json;
	}

	public String popString(String key) {
		return json.optString(key);
	}

	public int popInt(String key) {
		return json.optInt(key);
	}

	public long popLong(String key) {
		return json.optLong(key);
	}

	public double popDouble(String key) {
		return json.optDouble(key, 0);
	}

	public boolean popBoolean(String key) {
		return json.optBoolean(key);
	}

	/**
	 * 列表中的每一项交给parser解析，返回解析结果；没有该列表时返回空列表
	 */
	public ArrayList parseList(String key, IParseObject parser) {
		ArrayList list = new ArrayList();
		JSONArray array = json.optJSONArray(key);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Array elements that are not objects are skipped, so the result can be shorter
				// than the array.
				if (item != null) {
					list.add(parser.parseObject(new PParse(item)));
				}
			}
		}
		return list;
	}

	/**
	 * 嵌套对象交给parser解析；没有该对象时返回null
	 */
	public Object parseObject(String key, IParseObject parser) {
		JSONObject item = json.optJSONObject(key);
		return item == null ? null : parser.parseObject(new PParse(item));
	}
}
