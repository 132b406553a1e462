/*
 * Shows a group's members in a grid, using ChoosePersonShowAdapter with this activity as its
 * listener. Because isSupportModify returns false, the adapter adds no add or delete cells, so the
 * grid shows members only.
 */
package com.alnevia.chat.custome;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.LoadingDialog;
import com.alnevia.common.widget.WeightGridLayout;

public class GroupDetailActivity extends BaseActionbarActivity implements ChoosePersonShowAdapter.ChoosePersonListener {


    @Bind(R.id.person_grid_layout)
    WeightGridLayout mPersonGridLayout;
    private ChoosePersonShowAdapter adapter;
    private LoadingDialog helper;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_show_layout);
        // This must run after setContentView, because it looks up mPersonGridLayout in the
        // inflated layout; the field is null until then, and the next lines use it.
        ButterKnife.bind(this);
        groupId = AppUtils.getExtra("groupId",String.class,getIntent());

        adapter = new ChoosePersonShowAdapter(this, this);
        mPersonGridLayout.setGridAdapter(adapter);
        helper = LoadingDialog.create(this);
    }

    @Override
    public boolean isSupportModify() {
        return false;
    }

    @Override
    public void onAddClick() {

    }

    @Override
    public void onRemoveClick() {

    }

    @Override
    public void onRemovePersonClick(GroupPeopleBean person) {

    }
}
