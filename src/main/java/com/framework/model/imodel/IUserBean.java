/*
 * Exposes the logged-in user's name, id and photo path.
 */
package com.framework.model.imodel;

/**
 * 登录的用户
 */
public interface IUserBean {
	String getUserName();

	String getUserId();

	String getPhotoPath();
}
