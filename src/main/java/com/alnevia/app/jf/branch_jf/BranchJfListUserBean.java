/*
 * Holds one member's profile and score values as strings, filled by Gson from the user_info object
 * of a list response or handed between screens as an intent extra. Most getters return the stored
 * value as it is. The signature getter turns a missing value into an empty string, and the study
 * time and three score getters turn it into "0", so display code can format them without null
 * checks.
 */
package com.alnevia.app.jf.branch_jf;

import android.text.TextUtils;

import com.alnevia.base.BaseBean;

public class BranchJfListUserBean extends BaseBean {
	/**
	 * Field names must match the JSON keys, since Gson maps keys to field names by default.
	 */
	private String head_photo;//头像
	private String nickname;//昵称
	private String professional_name;//专业名
	private String signature;//签名
	private String study_time;//学习时长
	private String login_count;//登录次数
	/**
	 * Holds the phone number that the profile screen shows and dials.
	 */
	private String user_name;//电话
	private String user_score;//用户积分
	private String user_id;//用户id
	private String jfz_year_score;//年度积分
	private String see_time;
	private String jfz_ave_score;//平均积分
	private String jfz_score;//积分
	private String professional;//专业

	public String getSignature() {
		// TextUtils.isEmpty is true for both null and "", so either case returns "".
		if (TextUtils.isEmpty(signature)) {
			return "";
		}
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}


	public String getProfessional_name() {
		return professional_name;
	}

	public void setProfessional_name(String professional_name) {
		this.professional_name = professional_name;
	}

	public String getSee_time() {
		return see_time;
	}

	public void setSee_time(String see_time) {
		this.see_time = see_time;
	}

	public String getStudy_time() {
		// A null or empty study time reads as "0" rather than null, so the study label always has
		// a number to show.
		if (TextUtils.isEmpty(study_time)) {
			return "0";
		}
		return study_time;
	}

	public void setStudy_time(String study_time) {
		this.study_time = study_time;
	}

	public String getLogin_count() {
		return login_count;
	}

	public void setLogin_count(String login_count) {
		this.login_count = login_count;
	}

	public String getUser_score() {
		return user_score;
	}

	public void setUser_score(String user_score) {
		this.user_score = user_score;
	}

	public String getJfz_year_score() {
		// Same "0" fallback as getStudy_time. getJfz_score and getJfz_ave_score below follow it
		// too.
		if (TextUtils.isEmpty(jfz_year_score)) {
			return "0";
		}
		return jfz_year_score;
	}

	public void setJfz_year_score(String jfz_year_score) {
		this.jfz_year_score = jfz_year_score;
	}

	public String getJfz_score() {
		if (TextUtils.isEmpty(jfz_score)) {
			return "0";
		}
		return jfz_score;
	}

	public void setJfz_score(String jfz_score) {
		this.jfz_score = jfz_score;
	}

	public String getJfz_ave_score() {
		if (TextUtils.isEmpty(jfz_ave_score)) {
			return "0";
		}
		return jfz_ave_score;
	}

	public void setJfz_ave_score(String jfz_ave_score) {
		this.jfz_ave_score = jfz_ave_score;
	}
}
