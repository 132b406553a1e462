/*
 * Form for posting a question: the text field is limited to 100 characters, and the report button
 * shows a loading dialog and POSTs the text as the "question" form field. A result of 1 shows a
 * success toast and closes the screen; a network failure dismisses the dialog and shows an error
 * toast.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class ExpertOnlineAddActivity extends BaseActionbarActivity {

    @Bind(R.id.tv_feedback)
    MaterialEditText tvFeedback;
    @Bind(R.id.report)
    Button report;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_main);
        ButterKnife.bind(this);
        loadingDialog = LoadingDialog.create(this);
        tvFeedback.setHint("请输入提问问题");
        // LengthFilter stops input at 100 characters, so the posted question never exceeds that
        // length.
        tvFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    }

    @OnClick(R.id.report)
    public void onClick() {
        // The dialog is shown before the request and dismissed in both callback paths.
        loadingDialog.show();
        postContent();
    }

    /**
     * Returns the enqueued Call so a caller could cancel it; onClick does not use it.
     */
    public Call postContent() {
        FormBody body = new FormBody.Builder()
                .add("question", tvFeedback.getText() + "")
                .build();
        Log.e("www","content"+tvFeedback.getText().toString());
        Request request = new Request.Builder()
                .url("http://app.portal.example:8080/portal/expertOnline/add.do")
                .post(body)
                .build();
        final HttpClient httpClient = new HttpClient();
        return HttpClient.enqueue(request, httpCallback);
    }

    private JsonCallback<HttpBaseBean> httpCallback = new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {

        @Override
        public void onSuccess(Response response, HttpBaseBean responseBody) {
            handleResponse(response, responseBody);
        }

        // The dialog is dismissed first on every response; a result other than 1 keeps the screen
        // open with no message.
        public void handleResponse(Response response, HttpBaseBean responseData) {
            loadingDialog.dismiss();
            if (responseData.getResult() == 1) {
                ToastUtil.show(context, R.string.title_cz_success);
                finish();
            }
        }

        @Override
        public void onFailure(Request request) {
            loadingDialog.dismiss();
            ToastUtil.show(context, R.string.title_cz_error);
        }
    };


}
