/*
 * Holds one department row of the item detail list, with its own nested list of business entries,
 * in plain fields whose names match the response keys Gson fills them from. AnetBusiness repeats
 * the department fields and adds info_id, info_name and infoid for each entry.
 * AnetNextListBeanHttp wraps a list of these rows, next to the fields HttpBaseBean supplies, for
 * responses that carry the rows under data.
 */
package com.alnevia.app.bmb;

import com.alnevia.base.BaseBean;
import com.alnevia.base.HttpBaseBean;

import java.util.List;

public class AnetNextListBean extends BaseBean{
	/**
	 * Stays null unless the response or setBusiness supplies it, since nothing initialises it.
	 */
	private List<AnetBusiness> business;
	private String dept_id;
	private String dept_name;
	/**
	 * deptid and dept_id are separate fields; setting one leaves the other unchanged.
	 */
	private String deptid;
	private String item_id;
	private String order_num;
	private String sort_name;
	private String xjfw;
	public String getDept_id() {
		return dept_id;
	}
	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getSort_name() {
		return sort_name;
	}
	public void setSort_nme(String sort_name) {
		this.sort_name = sort_name;
	}
	public String getXjfw() {
		return xjfw;
	}
	public void setXjfw(String xjfw) {
		this.xjfw = xjfw;
	}
	
	public List<AnetBusiness> getBusiness() {
		return business;
	}
	public void setBusiness(List<AnetBusiness> business) {
		this.business = business;
	}
	/**
	 * Non-static inner class, so creating one with new needs an enclosing AnetNextListBean
	 * instance.
	 */
	public class AnetBusiness extends BaseBean{
		private String info_id;
		private String info_name;
		private String dept_id;
		private String dept_name;
		private String deptid;
		private String item_id;
		private String order_num;
		private String sort_name;
		private String xjfw;
		/**
		 * infoid is kept apart from info_id, and each has its own getter and setter.
		 */
		private String infoid;

		public String getInfo_id() {
			return info_id;
		}

		public String getInfoid() {
			return infoid;
		}

		public void setInfoid(String infoid) {
			this.infoid = infoid;
		}

		public void setInfo_id(String info_id) {
			this.info_id = info_id;
		}
		public String getInfo_name() {
			return info_name;
		}
		public void setInfo_name(String info_name) {
			this.info_name = info_name;
		}
		public String getDept_id() {
			return dept_id;
		}
		public void setDept_id(String dept_id) {
			this.dept_id = dept_id;
		}
		public String getDept_name() {
			return dept_name;
		}
		public void setDept_name(String dept_name) {
			this.dept_name = dept_name;
		}
		public String getDeptid() {
			return deptid;
		}
		public void setDeptid(String deptid) {
			this.deptid = deptid;
		}
		public String getItem_id() {
			return item_id;
		}
		public void setItem_id(String item_id) {
			this.item_id = item_id;
		}
		public String getOrder_num() {
			return order_num;
		}
		public void setOrder_num(String order_num) {
			this.order_num = order_num;
		}
		public String getSort_name() {
			return sort_name;
		}
		public void setSort_name(String sort_name) {
			this.sort_name = sort_name;
		}
		public String getXjfw() {
			return xjfw;
		}
		public void setXjfw(String xjfw) {
			this.xjfw = xjfw;
		}
		
	}
	/**
	 * Static, so it can be created without an AnetNextListBean; data stays null when the response
	 * has no data key.
	 */
	public static class AnetNextListBeanHttp extends HttpBaseBean{
        private List<AnetNextListBean> data;

        public List<AnetNextListBean> getData() {
            return data;
        }

        public void setData(List<AnetNextListBean> data) {
            this.data = data;
        }
    }
}
