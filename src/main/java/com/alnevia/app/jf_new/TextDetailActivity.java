/*
 * Shows the string from the "text" intent extra in one TextView. JoinLogListFragment opens it with
 * a record's joined participant nicknames.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;

public class TextDetailActivity extends BaseActionbarActivity {

    @Bind(R.id.detail)
    TextView mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);
        ButterKnife.bind(this);
        mDetail.setText(AppUtils.getExtra("text", String.class, getIntent()));
    }

}
