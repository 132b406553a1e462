package com.alnevia.app.jf.zhnl;

import com.alnevia.app.jf.zyfw.ZyfwLastScoreBean;

/** A member's last score of the ability category: the same row as the volunteer service's. */
public class XznlBean extends ZyfwLastScoreBean {
}
