/*
 * Shows one member's score for a chosen year in two parts: a web page with the score breakdown,
 * and a header filled from a separate score request. onCreate reads the member bean, org id, user
 * id and year from the intent extras. When no bean is passed, it uses the logged-in user's id
 * instead. It then builds the page URL and starts the score request. The fields userId, orgId and
 * year are shared by onCreate and the year picker, so the page and the request always ask for the
 * same member and year.
 */
package com.alnevia.app.jf.branch_jf;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alnevia.app.R;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.app.view.StarBar;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BranchMemberJfCategoryListActivity_Demo extends BaseActionbarActivity {


    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.phone)
    TextView mPhone;
    @Bind(R.id.starbar_dh)
    StarBar mStarbarDh;
    @Bind(R.id.dial)
    ImageView mDial;
    @Bind(R.id.study_label)
    TextView mStudyLabel;
    @Bind(R.id.jf_label)
    TextView mJfLabel;
    private BranchJfListUserBean jfUserBean;
    @Bind(R.id.webview)
    WebView mWebView;
    private ProgressBar progressBar;
    @Bind(R.id.user_signature)
    TextView mUserSignature;
    @Bind(R.id.professionl_name)
    TextView mProfessionlName;
    @Bind(R.id.score_date_section)
    TextView mScoreDateSection;
    private String userId;
    private String orgId;
    /**
     * Starts as "2018", but onCreate overwrites it with whatever the K_YEAR extra returns. After
     * that, only the year picker changes it.
     */
    private String year = "2018";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base sets up its window (no title, Toolbar as action bar) in onCreate, before any content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_member_jf_category_list);
        // Extras are read before binding because they don't depend on any view.
        jfUserBean = AppUtils.getExtra("key_branch_user_jf_bean", BranchJfListUserBean.class, getIntent());
        orgId = AppUtils.getExtra("org_id", String.class, getIntent());
        userId = AppUtils.getExtra("user_id", String.class, getIntent());
        year = AppUtils.getExtra("K_YEAR", String.class, getIntent());

        // Binding must come before any use of the @Bind fields; mUserSignature is written on the
        // next lines.
        ButterKnife.bind(this);
        // With no bean, both the signature and the user id come from the logged-in user, which
        // replaces the user_id extra read above.
        if (jfUserBean == null) {
            final UserVo myUser = UserVo.getLoginUserInfo(this);
            mUserSignature.setText(Html.fromHtml(getString(R.string.jf_user_signature, myUser.getSignature())));
            userId = myUser.getUser_id();
        } else {
            mUserSignature.setText(Html.fromHtml(getString(R.string.jf_user_signature, jfUserBean.getSignature())));
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mScoreDateSection.setText(DateUtils.getScoreRangeTitle());
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Scale 0 keeps the default scale; together with the wide viewport and overview mode
        // below, the page is zoomed out to fit the screen width.
        mWebView.setInitialScale(0);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("GBK");//设置默认的解码方式
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true); //启用支持JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        // Each value is percent-encoded, so an id containing "&" or spaces can't split the query.
        // For example, user 12, org 7 and year 2019 give "?user_id=12&orgid=7&year=2019".
        StringBuilder sb = new StringBuilder("http://app.scores.example:8080/portal/mobile/resource/html/user_porject_eui_low.html");
        sb.append("?")
                .append("user_id=").append(Uri.encode(userId))
                .append("&orgid=").append(Uri.encode(orgId))
                .append("&year=").append(Uri.encode(year));
        Log.e("JfScore", "========sb:" + sb.toString());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AppUtils.isWhiteListUrl(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "积分详情");
                    bundle.putString("url", url);
                    AppUtils.openActivity(BranchMemberJfCategoryListActivity_Demo.this, JfWebViewShowActivity.class, bundle);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 shows the bar again, so it also reappears when a year
                // change reloads the page.
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    progressBar.setVisibility(View.GONE);
                } else {
                    //更新进度
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // The page and the header load independently; loadScore fills the header only when its
        // callback reports success.
        mWebView.loadUrl(sb.toString());
        loadScore(orgId, userId, year);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Fills the header from a fetched UserVo. The dial button captures this userVo, so it calls
     * the number from the latest successful fetch. The score label takes the activity's year
     * field, not a parameter.
     */
    private void showUserInfo(final UserVo userVo) {
        // 第一头像
        Log.e("JfScore", "--------------start");
        Glide.with(this).load(userVo.getHead_photo()).centerCrop().placeholder(R.drawable.icon_head).crossFade().into(mImage);
        Log.e("JfScore", "--------ed------start");
        mNickName.setText(userVo.getNickname());
        mProfessionlName.setText(userVo.getProfessional_name());
        mPhone.setText(Html.fromHtml(getString(R.string.jf_label_phone, userVo.getUser_name())));
        mStudyLabel.setText(Html.fromHtml(getString(R.string.jf_label_study, userVo.getStudy_time(), userVo.getLogin_count())));
        mJfLabel.setText(Html.fromHtml(getString(R.string.jf_label_jf, year, "" + userVo.getJfz_year_score())));
        mDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.callPhone(BranchMemberJfCategoryListActivity_Demo.this, userVo.getUser_name());
            }
        });
        // Double.parseDouble throws on null or non-numeric text. Stars come from the parsed value:
        // 90 and above gives 5, 80 to 89.9 gives 4, 60 to 79.9 gives 3, and anything else gives 0.
        // For example, 85.5 gives 4 and 59 gives 0.
        final double score = Double.parseDouble(userVo.getJfz_ave_score());
        if (score >= 90) {
            mStarbarDh.setStarMark(5);
        } else if (score >= 80 && score <= 89.9) {
            mStarbarDh.setStarMark(4);
        } else if (score >= 60 && score <= 79.9) {
            mStarbarDh.setStarMark(3);
        } else {
            mStarbarDh.setStarMark(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's action_search item is the one that opens the year picker.
        getMenuInflater().inflate(R.menu.menu_choose_year, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {
            showYearPicker();
        }

        // Super is still called after the picker opens, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists every year from 2018 through the current year. In 2021, itemCount is 3 and the list is
     * 2018, 2019, 2020, 2021. The local year hides the field, so the field changes only when a
     * year is picked.
     */
    private void showYearPicker() {
        Calendar calendar = Calendar.getInstance();
        final int minYear = 2018;
        int year = calendar.get(Calendar.YEAR);
        int itemCount = year - minYear;
        final List<String> yearList = new ArrayList<String>();
        for (int i = 0; i <= itemCount; i++) {

            yearList.add("" + (i + minYear));
        }
        final String[] years = yearList.toArray(new String[0]);
        ConfirmDialog.showList(this, "选择年份", years, null,
                new ConfirmDialog.OnItemPickListener() {
                    @Override
                    public void onItemPick(int selectIndex) {
                        // Only indexes below the list length change the year; other indexes are
                        // ignored.
                        if (selectIndex < years.length) {
                            // The field is set first, so the URL, the request and the score label
                            // written later in showUserInfo all use the chosen year.
                            BranchMemberJfCategoryListActivity_Demo.this.year = years[selectIndex];
                            StringBuilder sb = new StringBuilder("http://app.scores.example:8080/portal/mobile/resource/html/user_porject_eui_low.html");
                            sb.append("?")
                                    .append("user_id=").append(Uri.encode(userId))
                                    .append("&orgid=").append(Uri.encode(orgId))
                                    .append("&year=").append(Uri.encode(BranchMemberJfCategoryListActivity_Demo.this.year));
                            mWebView.loadUrl(sb.toString());
                            loadScore(orgId, userId, BranchMemberJfCategoryListActivity_Demo.this.year);
                        }
                    }
                });
    }

    /**
     * The result arrives through the callback. Only a successful, non-null result updates the
     * header; a failure leaves the previous values on screen.
     */
    private void loadScore(final String orgId, final String userId, final String year) {
        UserUtils.fetchUserScoreByYear(orgId, userId, year, new HttpCallback<UserVo>() {
            @Override
            public void onResult(UserVo userVo, boolean isSuccess) {
                if (isSuccess && userVo != null) {
                    showUserInfo(userVo);
                }
            }
        });
    }

}
