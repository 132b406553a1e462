/*
 * Wraps one private string, readable only through getValue.
 */
package com.dh.info;

public class InfoHolder {
	private String value;
	
	public String getValue() {
		return this.value;
	}
}
