/*
 * A menu screen with three rows. Two of them open the creation screens DfglNewCreateActvity and
 * DfglJmjnCreateActvity, and the third opens a channel list of a fixed template page for the
 * logged-in user's org.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.TitleArrowLineItem;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 党费管理Activity
 */
public class DfglMainCreateActvity extends BaseActionbarActivity{

    /**
     * The bound rows are used only through the click handlers below.
     */
    @Bind(R.id.btn_whdfsyqk)
    TitleArrowLineItem mBtnWhdfsyqk;

    @Bind(R.id.btn_whyjndf)
    TitleArrowLineItem mBtnWhyjndf;

    @Bind(R.id.btn_whjmjn)
    TitleArrowLineItem mBtnWhjmjn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dfgl_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_whyjndf)
    public void btnYjndf(){
        AppUtils.openActivity(DfglMainCreateActvity.this,DfglNewCreateActvity.class);
    }
    @OnClick(R.id.btn_whjmjn)
    public void btnWhjmjn(){
        AppUtils.openActivity(DfglMainCreateActvity.this,DfglJmjnCreateActvity.class);
    }

    @OnClick(R.id.btn_whdfsyqk)
    public void gotoBasic() {
        // The bean id, title and template URL are fixed. The bundle keys match those built in
        // DfglJmjnCreateActvity's options menu, so both paths open the same list.
        Bundle bundle = new Bundle();
        BranchMenuBean bean = new BranchMenuBean();
        bean.setId("11010303");
        bean.setText("党费使用情况");
        bean.setTemplate_url("http://app.example:8080/portal/template/dfsyqk.html?random=12121203232");
        bundle.putSerializable("key_channel_bean", bean);
        bundle.putString("key_channel_id", bean.getId());
        bundle.putString("key_channel_name", bean.getText());
        // The org id comes from the currently logged-in user's stored info.
        bundle.putString("key_org_id", UserVo.getLoginUserInfo(this).getOrgid());
        AppUtils.openActivity( this, WBranchNewsListActivity.class, bundle);
    }
}
