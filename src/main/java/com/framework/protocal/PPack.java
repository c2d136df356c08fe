/*
 * Builds a request as one JSON object. The typed push methods and packList all go through put, and
 * getData serialises the result.
 */
package com.framework.protocal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 请求体: 一个JSON对象
 */
public class PPack {

	private final JSONObject json = new JSONObject();

	public void pushStr(String key, String value) {
		put(key, value);
	}

	public void pushInt(String key, int value) {
		put(key, value);
	}

	/**
	 * 列表中的每一项由packer打包为一个JSON对象
	 */
	public void packList(String key, List list, IPackObject packer) {
		JSONArray array = new JSONArray();
		// A null list still writes an empty array under the key.
		if (list != null) {
			for (Object item : list) {
				PPack itemPack = new PPack();
				packer.packObject(item, itemPack);
				array.put(itemPack.json);
			}
		}
		put(key, array);
	}

	private void put(String key, Object value) {
		try {
			// Null is stored as JSONObject.NULL so the key still appears; for example,
			// pushStr("a", null) gives {"a":null}.
			json.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String getData() {
		return json.toString();
	}
}
