/*
 * One item of a reminder record, encoded with "@" between its fields. It has a three-field form
 * time@content@remark (packThree and parseThree) and a two-field form time@remark (packTwo and
 * parseTwo). Fields default to "", and both pack methods return "" when all of their fields are
 * blank.
 */
package com.talrotec.tikids.bean.information;

import com.framework.utils.StringUtils;

public class RemindItemBean {

	// 数据类型
	public final static int TYPE_YINSHI = 0;// 饮食
	public final static int TYPE_YINSHUI = 1;// 饮水
	public final static int TYPE_SHUIMIAN = 2;// 睡眠
	public final static int TYPE_RUCE = 3;// 入厕
	public final static int TYPE_TIWEN = 4;// 体温
	public final static int TYPE_FUYAO = 5;// 服药
	public final static int TYPE_QINGXU = 6;// 情绪
	public final static int TYPE_TEACHERMAG = 7;// 老师寄语
	public final static int TYPE_DABIAN = 8;// 大便
	public final static int TYPE_YICHANG = 9;// 异常

	public String content = "";
	public String time = "";
	public String remark = "";

	public int type;// 数据类型 【参照上面定义】
	public int childType;// 某个数据类型中的分类

	// 拆分数据所需字符
	public final static String THREE_SPLIT_TAG = "@";// 分隔符

	public void parseThree(String str) {

		String[] threeItems = str.split(THREE_SPLIT_TAG);
		int size = threeItems.length;
		// Drinking water, sleep and teacher messages are decoded in the two-field form, so type
		// must be set before this call.
		if (type == TYPE_YINSHUI || type == TYPE_SHUIMIAN || type == TYPE_TEACHERMAG) {// 饮水、睡眠、老师寄语
			parseTwo(str);
		} else {
			// Accepts "t@c@r", or "t@c@", which split shortens to 2 parts. For example,
			// "08:00@milk@" sets time and content and leaves remark "". Input matching neither
			// form leaves every field unchanged.
			if (size == 3 || (str.endsWith(THREE_SPLIT_TAG) && size >= 2)) {// 备注可能为空
				time = threeItems[0];
				content = threeItems[1];
				if (size == 3)
					remark = threeItems[2];
			}
		}
	}

	/**
	 * Fields are joined with no escaping, so an "@" inside a value would break decoding.
	 */
	public String packThree() {

		StringBuilder stringBuilder = new StringBuilder();
		if (StringUtils.isNotBlank(time) || StringUtils.isNotBlank(content)
				|| StringUtils.isNotBlank(remark)) {
			stringBuilder.append(time);
			stringBuilder.append(THREE_SPLIT_TAG);
			stringBuilder.append(content);
			stringBuilder.append(THREE_SPLIT_TAG);
			stringBuilder.append(remark);
		}
		return stringBuilder.toString();
	}

	public void parseTwo(String str) {

		String[] twoItems = str.split(THREE_SPLIT_TAG);
		// Requires exactly two parts, so "08:00@" splits into one part and is ignored.
		if (twoItems.length == 2) {
			time = twoItems[0];
			remark = twoItems[1];
		}
	}

	public String packTwo() {
		StringBuilder stringBuilder = new StringBuilder();

		// content is not encoded in the two-field form.
		if (StringUtils.isNotBlank(time) || StringUtils.isNotBlank(remark)) {
			stringBuilder.append(time);
			stringBuilder.append(THREE_SPLIT_TAG);
			stringBuilder.append(remark);
		}
		return stringBuilder.toString();
	}

}
