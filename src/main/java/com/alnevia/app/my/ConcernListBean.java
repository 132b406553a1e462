package com.alnevia.app.my;

import com.alnevia.app.Ebranch.EbranchListBean;

/**
 * A branch the user follows (app/myAttentionBranch/list.do): a branch row as the branch lists give it.
 */
public class ConcernListBean extends EbranchListBean {
}
