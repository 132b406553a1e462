/*
 * Holds the parsed reply of the product list request: the two header counters, the total used in
 * the product section heading, the today-recommended list and the paged product list, with plain
 * getters and setters.
 */
package com.alnevia.app.bmb.dysj;

import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class DysjHttpBean extends HttpBaseBean{
	/**
	 * Shown by the list screen as the count in the mDysjCount header.
	 */
	private int right_number;
	private int left_number;           //产品总数
	private int totalProperty;
	private List<DysjListBean> today_data;//今日推荐
	private List<DysjListBean> data;   //产品列表
	
	public int getLeft_number() {
		return left_number;
	}
	public void setLeft_number(int left_number) {
		this.left_number = left_number;
	}
	public int getRight_number() {
		return right_number;
	}
	public void setRight_number(int right_number) {
		this.right_number = right_number;
	}
	public int getTotalProperty() {
		return totalProperty;
	}
	public void setTotalProperty(int totalProperty) {
		this.totalProperty = totalProperty;
	}

	public List<DysjListBean> getToday_data() {
		return today_data;
	}
	public void setToday_data(List<DysjListBean> today_data) {
		this.today_data = today_data;
	}
	public List<DysjListBean> getData() {
		return data;
	}
	public void setData(List<DysjListBean> data) {
		this.data = data;
	}
}
