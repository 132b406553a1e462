/*
 * Abstract base for search screens: it binds a clearable text field, starts a search from any
 * editor action or the search button, and rejects empty input with a toast. Non-empty text goes to
 * the subclass's onSearch. The activity is registered on the app EventBus from onCreate until
 * onDestroy.
 */
package com.alnevia.app.bmb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevia.app.R;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ClearableEditText;

/**
 * 这是便民办查询功能基础页面，主要用于布局和查询的触发，具体实现在onSearch内部
 */
public abstract class CommonSearchActivity extends BaseActionbarActivity {

    @Bind(R.id.search)
    ClearableEditText mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        ButterKnife.bind(this);
        // Any editor action, whatever its actionId, runs search and is consumed by returning true.
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });

        // Paired with the unregister call in onDestroy so the bus does not keep this activity
        // after it is destroyed.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @OnClick(R.id.btn_search)
    public void search() {
        String name = mSearch.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, R.string.toast_input_search_name);
            return;
        }
        onSearch(name);
    }

    /**
     * Called only with non-empty text; subclasses decide what the search does.
     */
    protected abstract void onSearch(String name);

}
