/*
 * The signed-in user's data, serializable so it can be stored. UserCenterJsonResolver.GetLoginData
 * sets state on every answer, or -1 when the answer is unreadable. It sets userId, token and
 * fromFlag only when state is 1, so after a failed sign-in they keep their earlier values.
 */
package com.ralvavel.usercenter.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String userId;
	private String token;
	private int state;
	private String fromFlag;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** The server's status for the last sign-in: 1 is signed in. */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getFromFlag() {
		return fromFlag;
	}

	public void setFromFlag(String fromFlag) {
		this.fromFlag = fromFlag;
	}
}
