package com.app.hash;

/**
 * 网络请求方式，只提供Get和Post
 */
public enum HttpMethod {

	/** 通过GET方式请求HTTP */
	GET,
	/** 通过POST方式请求HTTP */
	POST;
}
