package com.alnevia.app.ehome.xxwh;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.alnevia.app.Ebranch.EbListBean;
import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

/**
 * The introduction of the user's branch (grid cell -1): loaded with
 * channelNewsFP/getOrgNewsListByOrgId.do and saved with channelNewsFP/addOrgNews.do.
 */
public class OrgInfoActivity extends BaseActionbarActivity {

    private EditText mOrgInfo;
    private LoadingDialog loadingDialog;
    private UserVo user;
    private String contentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_info);
        user = UserVo.getLoginUserInfo(this);
        setTitleText(user.getOrgname());
        mOrgInfo = (EditText) findViewById(R.id.org_info);
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        NewsApi.getOrgNewsList(user.getOrgid(), new HttpCallback<EbListBean>() {
            @Override
            public void onResult(EbListBean result, boolean netSuccess) {
                loadingDialog.dismiss();
                if (netSuccess && result != null) {
                    contentId = result.getContent_id();
                    mOrgInfo.setText(result.getTxt());
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            loadingDialog.show();
            NewsApi.addOrgNews(contentId, user.getOrgid(), mOrgInfo.getText().toString(),
                    new HttpCallback<HttpBaseBean>() {
                        @Override
                        public void onResult(HttpBaseBean result, boolean netSuccess) {
                            loadingDialog.dismiss();
                            if (netSuccess && result != null && result.getResult() == 1) {
                                ToastUtil.show(OrgInfoActivity.this, R.string.title_cz_success);
                                finish();
                            } else {
                                ToastUtil.show(OrgInfoActivity.this, R.string.title_cz_error);
                            }
                        }
                    });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
