package com.zhrt.android.commonadapter.entities;

/** Stand-in for the ZH platform SDK's signed-in user, not the SDK: holds what it was built with. */
public class ZHUserLoginInfo {
	private final String userId;
	private final String token;
	private final String avatar_s;
	private final String nickName;
	private final String sex;
	private final String userPhone;

	public ZHUserLoginInfo(String userId, String token, String avatar_s, String nickName, String sex,
			String userPhone) {
		this.userId = userId;
		this.token = token;
		this.avatar_s = avatar_s;
		this.nickName = nickName;
		this.sex = sex;
		this.userPhone = userPhone;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getAvatar_s() {
		return avatar_s;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getUserPhone() {
		return userPhone;
	}
}
