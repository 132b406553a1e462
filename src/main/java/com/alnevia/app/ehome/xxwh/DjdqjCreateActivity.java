/*
 * Edit screen for a branch's basic info. On start it fetches the record for the "type" extra and
 * fills three inputs; save posts the inputs back together with the fetched record's id. The fetch
 * and the save are independent calls, so the id that gets sent depends on whether the fetch has
 * already succeeded.
 */
package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.view.EditLineItem;
import com.alnevia.app.view.VEditLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

public class DjdqjCreateActivity extends BaseActionbarActivity {
    /**
     * Null until loadBasicInfo succeeds; a failed or empty response leaves it null and the inputs
     * blank.
     */
    private DjdqjBasicInfoBean basicInfo;

    @Bind(R.id.basic_org)
    VEditLineItem mBasicOrg;
    @Bind(R.id.basic_member)
    VEditLineItem mBasicMember;
    @Bind(R.id.basic_fzr)
    EditLineItem mBasicFzr;
    @Bind(R.id.save)
    Button save;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("支部基本信息");
        setContentView(R.layout.activity_create_djdqj_basic_info);
        ButterKnife.bind(this);
        // Must be read before loadBasicInfo, which passes it to NewsApi to select the record.
        type = AppUtils.getExtra("type", String.class, getIntent());
        loadBasicInfo();
    }

    private void loadBasicInfo() {
        NewsApi.getNewsInfoHeader(type, new HttpCallback<DjdqjBasicInfoBean>() {
            @Override
            public void onResult(DjdqjBasicInfoBean result, boolean isSuc) {
                if (isSuc && result != null) {
                    basicInfo = result;
                    mBasicFzr.setContent(basicInfo.getFzr());
                    mBasicOrg.setContent(basicInfo.getOrgname());
                    mBasicMember.setContent(basicInfo.getMember());
                }
            }
        });
    }

    @OnClick(R.id.save)
    public void save() {
        final LoadingDialog dialog = LoadingDialog.create(this);
        dialog.show();
        // Sends an empty id when no record was loaded, and otherwise the loaded id. The arguments
        // are id, type, then the person, org and member inputs in that order.
        NewsApi.addChannelNewsHeader(basicInfo != null ? basicInfo.getId() : "",
                type, mBasicFzr.getContent(), mBasicOrg.getContent(), mBasicMember.getContent(),
                new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean result, boolean isSuc) {
                        dialog.dismiss();
                        // Only result code 1 closes the screen, and the dialog is dismissed on
                        // every outcome.
                        if (isSuc && result != null && result.getResult() == 1) {
                            ToastUtil.show(DjdqjCreateActivity.this, "保存成功");
                            finish();
                        } else {
                            ToastUtil.show(DjdqjCreateActivity.this, "保存失败");
                        }
                    }
                });
    }
}
