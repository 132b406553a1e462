/*
 * Shows one branch member's profile header above a paged list of that member's score categories.
 * The member bean arrives as an intent extra and supplies the user_id query parameter for each
 * page. The base list class fetches and parses the pages, and handleData then parses the same
 * response body again to pick up user_info and bind it into the header. Tapping a category opens a
 * web view of that member's score detail for the category's type.
 */
package com.alnevia.app.jf.branch_jf;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.base.BasePageListActivity;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.common.adapter.ViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;

public class BranchMemberJfCategoryListActivity extends BasePageListActivity<BranchMemberJfCategoryScoreBean> {
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.user_logo)
    ImageView mUserLogo;
    @Bind(R.id.user_signature)
    TextView mUserSignature;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.professionl_name)
    TextView mProfessionlName;
    @Bind(R.id.phone)
    TextView mPhone;
    @Bind(R.id.dial)
    ImageView mDial;
    @Bind(R.id.study_label)
    TextView mStudyLabel;
    @Bind(R.id.jf_label)
    TextView mJfLabel;
    @Bind(R.id.score_date_section)
    TextView mScoreDateSection;

    /**
     * Starts as the intent extra and is replaced by the server's user_info whenever a response
     * carries one. addParams, the dial button and onItemClicked all read its current value.
     */
    private BranchJfListUserBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the bean is already present if the base class asks
        // for request parameters during its own setup.
        userInfo = AppUtils.getExtra("key_branch_user_jf_bean", BranchJfListUserBean.class, getIntent());
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call, so mScoreDateSection can only be set after
        // it.
        ButterKnife.bind(this);
        mScoreDateSection.setText(DateUtils.getScoreRangeTitle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void bindUserInfo() {
        // Each label fills a string resource with user values and renders it through
        // Html.fromHtml, so the resources may carry markup.
        mUserSignature.setText(Html.fromHtml(getString(R.string.jf_user_signature, userInfo.getSignature())));
        mNickName.setText(userInfo.getNickname());
        mProfessionlName.setText(userInfo.getProfessional_name());
        mPhone.setText(Html.fromHtml(getString(R.string.jf_label_phone, userInfo.getUser_name())));
        mStudyLabel.setText(Html.fromHtml(getString(R.string.jf_label_study, userInfo.getStudy_time(), userInfo.getLogin_count())));
        // The year shown is the device's current calendar year, paired with the average score,
        // which reads "0" when absent.
        mJfLabel.setText(Html.fromHtml(getString(R.string.jf_label_jf, "" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), userInfo.getJfz_ave_score())));
        mDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from userInfo at click time, so after a rebind the newest
                // value is dialled.
                AppUtils.callPhone(BranchMemberJfCategoryListActivity.this, userInfo.getUser_name());
            }
        });
        // The avatar is loaded into mImage, with icon_head shown until the image arrives.
        Glide.with(context)
                .load(userInfo.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(mImage);
    }

    @Override
    protected TypeToken getListType() {
        return new TypeToken<List<BranchMemberJfCategoryScoreBean>>() {
        };
    }

    @Override
    protected void addParams(HttpUrl.Builder urlBuilder) {
        // Each page request is limited to this member by user_id.
        urlBuilder.addQueryParameter("user_id", userInfo.getUser_id());
    }

    @Override
    protected void convertItem(ViewHolder viewHolder, BranchMemberJfCategoryScoreBean item) {
        ImageView categoryImage = (ImageView) viewHolder.getView(R.id.image);
        categoryImage.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(item.getUrl())
                .centerCrop()
                .placeholder(R.drawable.pic_loading)
                .crossFade()
                .into(categoryImage);
        viewHolder.setText(R.id.score, item.getProject_score());
        viewHolder.setText(R.id.title, item.getTitle());
    }

    @Override
    protected void onItemClicked(int pos, BranchMemberJfCategoryScoreBean d) {
        Bundle bundle = new Bundle();
        // The detail url is built by joining the user_id and the item's type onto the base address
        // as plain strings.
        bundle.putString("url", "http://jf-server.example:8080/portal/integral/jfDetail.do?user_id=" + userInfo.getUser_id() + "&type=" + d.getType());
        bundle.putString("title", userInfo.getNickname());
        AppUtils.openActivity(this, JfWebViewShowActivity.class, bundle);
    }

    @Override
    public void handleData(boolean isSuccess, List<BranchMemberJfCategoryScoreBean> datas, String data) {
        // super runs first, so the base list handles the page before the header is refreshed.
        super.handleData(isSuccess, datas, data);
        // The raw body is parsed a second time into the envelope to reach user_info, which the
        // list parse does not keep. A null body gives a null bean and skips the header update.
        BranchMemberJfCategoryBean bean = AppUtils.gson.fromJson(data, BranchMemberJfCategoryBean.class);
        if (bean != null && bean.getUser_info() != null) {
            userInfo = bean.getUser_info();
            bindUserInfo();
        }
    }

    @Override
    protected void onRequestFailed(Throwable e) {

    }

    @Override
    protected String getUrl() {
        return "http://jf-server.example:8080/portal/integral/userJfglRecorderList.do";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.branch_member_jf_category_title_arrow;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_member_jf_native_list;
    }

    /**
     * Response envelope that adds the user_info object to the base response fields; handleData
     * reads it to get the member's header data.
     */
    public static class BranchMemberJfCategoryBean extends HttpBaseBean {

        private BranchJfListUserBean user_info;

        public BranchJfListUserBean getUser_info() {
            return user_info;
        }

        public void setUser_info(BranchJfListUserBean user_info) {
            this.user_info = user_info;
        }
    }
}
