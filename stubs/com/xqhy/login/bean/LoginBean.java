/* Stand-in for the xqhy login SDK: the signed-in account that autoLogin and refreshToken hand on. */
package com.xqhy.login.bean;

public class LoginBean {
	private final String uid;
	private final String token;
	private final int ageStatus;
	private final boolean firstLogin;

	public LoginBean(String uid, String token, int ageStatus, boolean firstLogin) {
		this.uid = uid;
		this.token = token;
		this.ageStatus = ageStatus;
		this.firstLogin = firstLogin;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	// 0 not identified, 1 identified minor, 2 identified adult
	public int getAgeStatus() {
		return ageStatus;
	}

	public int isReigster() {
		return firstLogin ? 1 : 0;
	}

	public Boolean is_first_login() {
		return firstLogin;
	}

	@Override
	public String toString() {
		return "LoginBean{uid=" + uid + ", token=" + token + ", ageStatus=" + ageStatus + ", firstLogin=" + firstLogin + "}";
	}
}
