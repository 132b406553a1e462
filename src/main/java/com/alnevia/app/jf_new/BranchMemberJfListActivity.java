/*
 * Lists a branch's members with their yearly scores. The base page-list activity loads the data
 * page by page, calling getUrl, addParams, getListType and convertItem. The branch id from the
 * intent and the selected year go out as query parameters. The year starts at the base year
 * written in the code and changes through the options-menu year picker, which then refreshes the
 * list. Tapping a row opens the category list screen for that member, passing the same branch and
 * year.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.jf.branch_jf.BranchJfListUserBean;
import com.alnevia.app.jf.branch_jf.BranchMemberJfCategoryListActivity_Demo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.view.StarBar;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.common.adapter.ViewHolder;
import com.alnevia.common.widget.ConfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.HttpUrl;

public class BranchMemberJfListActivity extends BasePageListActivity<BranchJfListUserBean> {
    /**
     * The selected year, sent with every page request and passed on to the category screen; the
     * picker replaces it.
     */
    private String year = "2018";

    /**
     * Branch id from the launching intent, sent as the orgid parameter and forwarded when a row is
     * clicked.
     */
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected TypeToken getListType() {
        // The anonymous subclass keeps the generic element type, so the JSON array is parsed as a
        // list of member beans.
        return new TypeToken<List<BranchJfListUserBean>>() {
        };
    }

    @Override
    protected String getUrl() {
        return "http://app.jfportal.example:8080/jfportal/jfgl2/userJfglList.do";
    }

    @Override
    protected void addParams(HttpUrl.Builder params) {
        params.addQueryParameter("orgid", orgId);
        params.addQueryParameter("year", year);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_jf_list;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.activity_branch_jf_list_item;
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }


    @Override
    protected void convertItem(ViewHolder holder, BranchJfListUserBean item) {
        holder.setText(R.id.nick_name, item.getNickname());
        holder.setText(R.id.professionl_name, item.getProfessional_name());
        TextView mPhone = holder.getView(R.id.phone);
        StarBar mStarbarDh = holder.getView(R.id.starbar_dh);
        // The is_yxgcdy view is hidden for every row.
        holder.setVisible(R.id.is_yxgcdy, false);
        //计算星级
        double entScore = Double.parseDouble(item.getJfz_ave_score());
        // Uses the same banding as the detail screen, e.g. an average of 72.5 gives three stars; a
        // non-numeric average makes parseDouble throw.
        if (entScore >= 90) {
            mStarbarDh.setStarMark(5);
        } else if (entScore >= 80 && entScore <= 89.9) {
            mStarbarDh.setStarMark(4);
        } else if (entScore >= 60 && entScore <= 79.9) {
            mStarbarDh.setStarMark(3);
        } else {
            mStarbarDh.setStarMark(0);
        }
        TextView mStudyLabel = holder.getView(R.id.study_label);
        TextView mJfLabel = holder.getView(R.id.jf_label);
        mPhone.setText(Html.fromHtml(getString(R.string.jf_label_phone, item.getUser_name())));
        String study = item.getStudy_time();
        // An empty or null study time is replaced by placeholder text before formatting.
        if (TextUtils.isEmpty(study)) {
            study = "暂无";
        }
        mStudyLabel.setText(Html.fromHtml(getString(R.string.jf_label_study, study, item.getLogin_count())));
        // The score label uses the selected year, not the current one.
        mJfLabel.setText(Html.fromHtml(getString(R.string.jf_label_jf, year, item.getJfz_year_score())));
        holder.setOnClickListener(R.id.dial, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the row's user name value, the same value the phone label shows.
                AppUtils.callPhone(BranchMemberJfListActivity.this, item.getUser_name());
            }
        });
        ImageView imageView = holder.getView(R.id.image);
        Glide.with(context)
                .load(item.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(imageView);
    }

    @Override
    protected void onItemClicked(int position, BranchJfListUserBean bean) {
        // Hands the whole bean, its user id, the branch id and the selected year to the category
        // list screen; the bean goes under the same key the detail screen reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_branch_user_jf_bean", bean);
        bundle.putString("user_id", bean.getUser_id());
        bundle.putString("org_id", orgId);
        bundle.putString("K_YEAR", year);
        AppUtils.openActivity(BranchMemberJfListActivity.this, BranchMemberJfCategoryListActivity_Demo.class, bundle);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_year, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the search action opens the picker; the call still falls through to the base
        // handling.
        if (id == R.id.action_search) {
            showYearPicker();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds one entry per year, from the base year through the current year inclusive. If the
     * current year is three past the base year, offset is 3 and four years are listed. If the
     * device clock is before the base year, the list is empty.
     */
    private void showYearPicker() {
        final String[] years;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int offset = currentYear - 2018;
        List<String> array = new ArrayList<>();
        for (int i = 0; i <= offset; i++) {
            array.add("" + (2018 + i));
        }

        years = array.toArray(new String[0]);
        ConfirmDialog.showList(this, "选择年份", years, null, new ConfirmDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int which) {
                // A valid pick replaces the year and calls onRefresh(true), so the list is
                // requested again with the new year.
                if (which < years.length) {
                    year = years[which];
                    onRefresh(true);
                }
            }
        });

    }


}
