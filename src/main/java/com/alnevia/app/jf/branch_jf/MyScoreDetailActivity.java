/*
 * Shows the logged-in user's own score page in a WebView. The user comes from the stored login
 * info, not from intent extras. onCreate reads that user once, builds the page URL from its user
 * id and org id, and loads it. Picking a year from the menu stores the year and reloads the page
 * with a year parameter added. The header views are bound, but apart from the score date section
 * nothing here writes to them.
 */
package com.alnevia.app.jf.branch_jf;

import android.os.Bundle;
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

import com.alnevia.app.R;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.app.view.StarBar;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyScoreDetailActivity extends BaseActionbarActivity {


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
    /**
     * Set once in onCreate; the year picker reads it again to rebuild the URL on every reload.
     */
    private UserVo user;
    @Bind(R.id.webview)
    WebView mWebView;
    private ProgressBar progressBar;
    @Bind(R.id.user_signature)
    TextView mUserSignature;
    @Bind(R.id.professionl_name)
    TextView mProfessionlName;
    @Bind(R.id.score_date_section)
    TextView mScoreDateSection;
    /**
     * The default "2018" only reaches the first loadScore call. The first URL carries no year
     * parameter, so the page picks the year itself.
     */
    private String year = "2018";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base sets up its window (no title, Toolbar as action bar) in onCreate, before any content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_member_jf_category_list);

        // Binding must come before the bound views are used on the lines below.
        ButterKnife.bind(this);
        user = UserVo.getLoginUserInfo(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mScoreDateSection.setText(DateUtils.getScoreRangeTitle());
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setInitialScale(0);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("GBK");//设置默认的解码方式
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true); //启用支持JavaScript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        String url = "http://app.scores.example:8080/portal/mobile/resource/html/user_porject_eui_low.html";
        StringBuilder sb = new StringBuilder(url);
        // The first URL has only user_id and orgid. For example, user 12 and org 7 give
        // "?user_id=12&orgid=7".
        sb.append("?")
                .append("user_id=").append(user.getUser_id())
                .append("&orgid=").append(user.getOrgid());
        Log.e("JfScore", "========sb:" + sb.toString());
        mWebView.loadUrl(sb.toString());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AppUtils.isWhiteListUrl(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "积分详情");
                    bundle.putString("url", url);
                    AppUtils.openActivity(MyScoreDetailActivity.this, JfWebViewShowActivity.class, bundle);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 shows the bar again, so it reappears when a year change
                // reloads the page.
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
        loadScore(user.getUser_id(), year);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action_search item in this menu opens the year picker.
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
     * Offers every year from 2018 through the current year; in 2020 that is 2018, 2019 and 2020.
     * The local year hides the field until a year is picked.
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
                            // The field is set before the URL is built, so the reload asks for the
                            // chosen year and later picks start from it.
                            MyScoreDetailActivity.this.year = years[selectIndex];
                            String url = "http://app.scores.example:8080/portal/mobile/resource/html/user_porject_eui_low.html";
                            StringBuilder sb = new StringBuilder(url);
                            sb.append("?")
                                    .append("user_id=").append(MyScoreDetailActivity.this.user.getUser_id())
                                    .append("&orgid=").append(MyScoreDetailActivity.this.user.getOrgid())
                                    .append("&year=").append(MyScoreDetailActivity.this.year);
                            loadScore(MyScoreDetailActivity.this.user.getUser_id(), MyScoreDetailActivity.this.year);
                            // Reloading the page is the only visible effect of picking a year on
                            // this screen.
                            mWebView.loadUrl(sb.toString());

                        }
                    }
                });
    }

    // Does nothing on this screen; the page itself shows the score.
    private void loadScore(final String userId, final String year) {
    }

}
