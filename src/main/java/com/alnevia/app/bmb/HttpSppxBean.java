/*
 * Holds one record as eleven String fields, each with a plain getter and setter, on top of
 * BaseBean, with no checks or conversions.
 */
package com.alnevia.app.bmb;

import com.alnevia.base.BaseBean;

public class HttpSppxBean extends BaseBean {
	private String NR;
	private String YLRQ;
	/**
	 * Kept as text, as in HttpExpertBean, so any numeric comparison or arithmetic on it must parse
	 * it first.
	 */
	private String ID;
	private String SPLBID;
	private String BT;
	private String JJ;
	private String LY;
	private String GJZ;
	private String LLCS;
	private String CJSJ;
	private String SFSH;

	/**
	 * Each getter returns the stored reference as is, so a field that was never set or was absent
	 * from the input comes back as null.
	 */
	public String getNR() {
		return NR;
	}

	public void setNR(String NR) {
		this.NR = NR;
	}

	public String getYLRQ() {
		return YLRQ;
	}

	public void setYLRQ(String YLRQ) {
		this.YLRQ = YLRQ;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getSPLBID() {
		return SPLBID;
	}

	public void setSPLBID(String SPLBID) {
		this.SPLBID = SPLBID;
	}

	public String getBT() {
		return BT;
	}

	public void setBT(String BT) {
		this.BT = BT;
	}

	public String getJJ() {
		return JJ;
	}

	public void setJJ(String JJ) {
		this.JJ = JJ;
	}

	public String getLY() {
		return LY;
	}

	public void setLY(String LY) {
		this.LY = LY;
	}

	public String getGJZ() {
		return GJZ;
	}

	public void setGJZ(String GJZ) {
		this.GJZ = GJZ;
	}

	public String getLLCS() {
		return LLCS;
	}

	public void setLLCS(String LLCS) {
		this.LLCS = LLCS;
	}

	public String getCJSJ() {
		return CJSJ;
	}

	public void setCJSJ(String CJSJ) {
		this.CJSJ = CJSJ;
	}

	public String getSFSH() {
		return SFSH;
	}

	public void setSFSH(String SFSH) {
		this.SFSH = SFSH;
	}
}
