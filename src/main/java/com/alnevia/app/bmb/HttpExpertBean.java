/*
 * Holds one expert record as Gson parses it in ExpertsAnswerActivity and ExpertsListActivity, with
 * every field a String and a plain getter and setter for each. Nothing is checked or converted
 * here, so identifiers, flags and numbers stay as text and the callers do the comparing: XB is
 * compared with "1", ID is joined into a page file name, and the other fields are concatenated
 * into row text.
 */
package com.alnevia.app.bmb;

import com.alnevia.base.BaseBean;

public class HttpExpertBean extends BaseBean {
	/**
	 * Read as text: the list screen appends it to the detail page file name and passes it as the
	 * "ID" extra, so it is never parsed as a number.
	 */
	private String ID;
	private String Province;
	private String City;
	private String County;
	private String Town;
	/**
	 * Shown first in each row title and passed as the title of the detail screen opened from the
	 * list.
	 */
	private String XM;
	/**
	 * Kept as a String; the list rows treat "1" as 男 and anything else as 女, and
	 * ExpertsListActivity trims it first, so it must be set there.
	 */
	private String XB;
	private String LBID;
	private String SFZH;
	private String GZDW;
	private String ZW;
	private String ZC;
	private String BYXX;
	private String SCLY;
	private String XW;
	private String XL;
	private String ZY;
	private String PRSJ;
	private String LXDH;
	private String QQ;
	/**
	 * ExpertsAnswerActivity joins this with LXDH by a tab on the row's third line, so an unset
	 * value appears as "null".
	 */
	private String E_mail;
	private String WX;
	private String DZ;
	private String YB;
	private String GZJL;
	private String SFSH;
	private String JD;
	private String WH;
	private String CJSJ;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCounty() {
		return County;
	}

	public void setCounty(String county) {
		County = county;
	}

	public String getTown() {
		return Town;
	}

	public void setTown(String town) {
		Town = town;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String XM) {
		this.XM = XM;
	}

	public String getXB() {
		return XB;
	}

	public void setXB(String XB) {
		this.XB = XB;
	}

	public String getLBID() {
		return LBID;
	}

	public void setLBID(String LBID) {
		this.LBID = LBID;
	}

	public String getSFZH() {
		return SFZH;
	}

	public void setSFZH(String SFZH) {
		this.SFZH = SFZH;
	}

	public String getGZDW() {
		return GZDW;
	}

	public void setGZDW(String GZDW) {
		this.GZDW = GZDW;
	}

	public String getZW() {
		return ZW;
	}

	public void setZW(String ZW) {
		this.ZW = ZW;
	}

	public String getZC() {
		return ZC;
	}

	public void setZC(String ZC) {
		this.ZC = ZC;
	}

	public String getBYXX() {
		return BYXX;
	}

	public void setBYXX(String BYXX) {
		this.BYXX = BYXX;
	}

	public String getSCLY() {
		return SCLY;
	}

	public void setSCLY(String SCLY) {
		this.SCLY = SCLY;
	}

	public String getXW() {
		return XW;
	}

	public void setXW(String XW) {
		this.XW = XW;
	}

	public String getXL() {
		return XL;
	}

	public void setXL(String XL) {
		this.XL = XL;
	}

	public String getZY() {
		return ZY;
	}

	public void setZY(String ZY) {
		this.ZY = ZY;
	}

	public String getPRSJ() {
		return PRSJ;
	}

	public void setPRSJ(String PRSJ) {
		this.PRSJ = PRSJ;
	}

	public String getLXDH() {
		return LXDH;
	}

	public void setLXDH(String LXDH) {
		this.LXDH = LXDH;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public String getE_mail() {
		return E_mail;
	}

	public void setE_mail(String e_mail) {
		E_mail = e_mail;
	}

	public String getWX() {
		return WX;
	}

	public void setWX(String WX) {
		this.WX = WX;
	}

	public String getDZ() {
		return DZ;
	}

	public void setDZ(String DZ) {
		this.DZ = DZ;
	}

	public String getYB() {
		return YB;
	}

	public void setYB(String YB) {
		this.YB = YB;
	}

	public String getGZJL() {
		return GZJL;
	}

	public void setGZJL(String GZJL) {
		this.GZJL = GZJL;
	}

	public String getSFSH() {
		return SFSH;
	}

	public void setSFSH(String SFSH) {
		this.SFSH = SFSH;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String JD) {
		this.JD = JD;
	}

	public String getWH() {
		return WH;
	}

	public void setWH(String WH) {
		this.WH = WH;
	}

	public String getCJSJ() {
		return CJSJ;
	}

	public void setCJSJ(String CJSJ) {
		this.CJSJ = CJSJ;
	}
}
