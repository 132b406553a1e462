/*
 * Lets a user post a message to a branch. The content of the text field is checked for emptiness
 * and sent with the branch id through NewsApi.addVmes. On success the screen closes and a
 * MessageSentEvent is posted so listeners elsewhere can react.
 */
package com.alnevia.app.Ebranch;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.app.ehome.NewsApi;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.view.VEditLineItem;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

public class VisitorMsgActivity extends BaseActionbarActivity {

    @Bind(R.id.meeting_content)
    VEditLineItem mMeetingContent;

    @Bind(R.id.register)
    Button mRegister;
    private String orgId;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_visitor_msg);
        ButterKnife.bind(this);
        orgId = AppUtils.getExtra("org_id",String.class,getIntent());
        progressDialog = LoadingDialog.create(this);
    }

    @OnClick(R.id.register)
    public void reportMsg() {
        // The loading dialog is shown before validation, so the empty-content branch must dismiss
        // it again before returning.
        progressDialog.show();
        String content = mMeetingContent.getContent();
        if (TextUtils.isEmpty(content)) {
            progressDialog.dismiss();
            ToastUtil.show(this, "留言内容不能为空");
            return;
        } else {
            NewsApi.addVmes(orgId, content, new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean response, boolean isSuccess) {
                    progressDialog.dismiss();
                    // Only a successful call with a non-null body whose result is 1 counts as
                    // sent. Any other outcome, including a transport failure, shows the failure
                    // toast and leaves the screen open with the typed text intact.
                    if (isSuccess && response != null && response.getResult() == 1) {
                        VisitorMsgActivity.this.finish();
                        ToastUtil.show(VisitorMsgActivity.this, "留言成功");
                        EventBus.getInstance().post(new MessageSentEvent());
                    } else {
                        ToastUtil.show(VisitorMsgActivity.this, "留言失败");
                    }
                }
            });
        }
    }

    /**
     * Carries no data; subscribers react to its type alone.
     */
    public static class MessageSentEvent{

    }
}
