package com.alnevia.app.ehome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.alnevia.app.R;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes a new memo (title and text) with app/memorandum/add.do.
 */
public class NoteCreateActivity extends BaseActionbarActivity {

    protected EditText mTitle;
    protected EditText mContent;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit);
        setTitleText(R.string.title_my_note);
        mTitle = (EditText) findViewById(R.id.note_title);
        mContent = (EditText) findViewById(R.id.note_content);
        loadingDialog = LoadingDialog.create(this);
    }

    /** The form of the request; the update screen adds the memo's id. */
    protected FormBody.Builder buildForm() {
        return new FormBody.Builder()
                .add("title", mTitle.getText().toString())
                .add("content", mContent.getText().toString());
    }

    protected String getSaveUrl() {
        return "http://app.example:8080/app/memorandum/add.do";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        if (TextUtils.isEmpty(mTitle.getText().toString().trim())) {
            ToastUtil.show(this, R.string.label_not_null);
            return;
        }
        loadingDialog.show();
        Request request = new Request.Builder().url(getSaveUrl()).post(buildForm().build()).build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                loadingDialog.dismiss();
                if (result != null && result.getResult() == 1) {
                    ToastUtil.show(NoteCreateActivity.this, R.string.title_cz_success);
                    finish();
                } else {
                    ToastUtil.show(NoteCreateActivity.this, R.string.title_cz_error);
                }
            }

            @Override
            public void onFailure(Request request) {
                loadingDialog.dismiss();
                ToastUtil.show(NoteCreateActivity.this, R.string.title_cz_error);
            }
        });
    }
}
