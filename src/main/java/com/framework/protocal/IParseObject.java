/*
 * Builds one item from its own PParse for parseList or parseObject.
 */
package com.framework.protocal;

/**
 * 解析列表或嵌套对象中的一项
 */
public interface IParseObject {
	Object parseObject(PParse parse);
}
