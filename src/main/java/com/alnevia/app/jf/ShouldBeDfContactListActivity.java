package com.alnevia.app.jf;

import com.alnevia.app.user.UserVo;

import okhttp3.HttpUrl;

/**
 * Picks the members of the user's branch who pay party dues (the branch's member list); posts a
 * PersonChooseEvent like JfContactListActivity.
 */
public class ShouldBeDfContactListActivity extends JfContactListActivity {

    @Override
    protected String getUrl() {
        return "http://app.example:8080/app/allMemberManager/list.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder builder) {
        UserVo user = UserVo.getLoginUserInfo(this);
        builder.addQueryParameter("orgid", user.getOrgid());
    }
}
