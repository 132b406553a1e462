/*
 * Lets the user type feedback of at most 100 characters and posts it as the form field "content".
 * Tapping report shows the loading dialog and queues the request. submitCallback dismisses the
 * dialog; on result 1 it shows a success toast and closes the screen, and on failure it shows an
 * error toast and leaves the text in place.
 */
package com.alnevia.app.my;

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

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

/***
 * 新增反馈
 */
public class FeedAddbackActivity extends BaseActionbarActivity {

    @Bind(R.id.tv_feedback)
    MaterialEditText tvFeedback;
    @Bind(R.id.report)
    Button report;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_main);
        ButterKnife.bind(this);
        // Created after binding and before any tap, since onClick shows it right away.
        progressDialog = LoadingDialog.create(this);
        //设置edittext 的字数
        tvFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    }


    private JsonCallback<HttpBaseBean> submitCallback = new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
        @Override
        public void onSuccess(Response response, HttpBaseBean result) {

            handleResult(response, result);
        }

        public void handleResult(Response response, final HttpBaseBean bean) {
            progressDialog.dismiss();
            // A result other than 1 only dismisses the dialog; no toast appears and the screen
            // stays open, so the user can tap report again.
            if (bean.getResult() == 1) {
                ToastUtil.show(context, R.string.title_cz_success);
               finish();
            }
        }

        @Override
        public void onFailure(Request request) {
            progressDialog.dismiss();
            ToastUtil.show(context, R.string.title_cz_error);
        }
    };

    @OnClick(R.id.report)
    public void onClick() {
        // No emptiness check is made here, so an empty text is posted as well.
        progressDialog.show();
        postContent();
    }

    /**
     * Sends the text as it is when tapped; the returned Call is not used by onClick.
     */
    public Call postContent() {
        FormBody formBody = new FormBody.Builder()
                .add("content", tvFeedback.getText() + "")
                .build();
        Log.e("www", "content" + tvFeedback.getText().toString());
        Request request = new Request.Builder()
                .url("http://app.example:8080/app/feedBack/add.do")
                .post(formBody)
                .build();
        HttpClient httpClient = new HttpClient();
        // enqueue is static and asynchronous; the result arrives later in submitCallback.
        return HttpClient.enqueue(request, submitCallback);

    }


}
