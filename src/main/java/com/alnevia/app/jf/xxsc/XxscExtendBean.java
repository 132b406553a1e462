/*
 * Declares nothing, so it behaves exactly as XxscBean, including equality by userId.
 */
package com.alnevia.app.jf.xxsc;


public class XxscExtendBean extends XxscBean {

}
