/*
 * Shows one branch member's score profile. The member bean passed in the launching intent fills
 * the header views: avatar, name, phone, study and score labels, and a star rating. A WebView
 * below loads the member's project page, keyed by user id. onCreate must read the bean before
 * fillViews runs and before the URL is built, because both dereference it. Links tapped inside the
 * page never navigate in place; whitelisted ones open in a separate web activity and all others
 * are dropped. The back key steps back through the WebView history before it leaves the screen.
 */
package com.alnevia.app.jf_new;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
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
import com.alnevia.app.jf.branch_jf.BranchJfListUserBean;
import com.alnevia.app.news.JfWebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.DateUtils;
import com.alnevia.app.view.StarBar;
import com.alnevia.common.ui.BaseActionbarActivity;

/**
 * 分会会员具体一年的积分详情
 */

public class BranchMemberJfDetailActivity extends BaseActionbarActivity {

    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.nick_name)
    TextView mNickName;
    @Bind(R.id.phone)
    TextView mPhone;
    @Bind(R.id.dial)
    ImageView mDial;
    @Bind(R.id.starbar_dh)
    StarBar mStarbarDh;
    @Bind(R.id.jf_label)
    TextView mJfLabel;
    @Bind(R.id.study_label)
    TextView mStudyLabel;
    @Bind(R.id.score_date_section)
    TextView mScoreDateSection;
    @Bind(R.id.user_signature)
    TextView mUserSignature;
    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.professionl_name)
    TextView mProfessionlName;
    /**
     * Looked up by id after binding rather than bound; the chrome client shows it while the page
     * loads and hides it at 100.
     */
    private ProgressBar progressBar;
    /**
     * Member data read from the intent extra; every header view and the page URL are derived from
     * it.
     */
    private BranchJfListUserBean branchUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the member bean read before the base onCreate runs; ButterKnife
        // binding comes after it, so the bound fields may be touched only once bind has returned.
        setContentView(R.layout.activity_branch_member_jf_category_list);
        branchUserBean = AppUtils.getExtra("key_branch_user_jf_bean", BranchJfListUserBean.class,getIntent());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mScoreDateSection.setText(DateUtils.getScoreRangeTitle());
        fillViews();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A scale of 0 leaves the initial zoom to the WebView default, which together with the
        // wide viewport and overview mode below fits the page to the screen width.
        mWebView.setInitialScale(0);
        WebSettings settings = mWebView.getSettings();
        // Pages that declare no charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);//关键在这里设置可达到自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load skips the cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The URL is the fixed project page plus the member's user id as its only query parameter,
        // e.g. user id 42 ends the URL with ?user_id=42.
        StringBuilder sb1 = new StringBuilder();
        sb1.append("http://app.jfportal.example:8080/jfportal/mobile/resource/html/user_porject_eui_low.html?user_id=");
        sb1.append(branchUserBean.getUser_id());
        Log.e("jfdev", "========sb:" + sb1.toString());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AppUtils.isWhiteListUrl(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "积分详情");
                    bundle.putString("url", url);
                    AppUtils.openActivity(BranchMemberJfDetailActivity.this, JfWebViewShowActivity.class, bundle);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; the bar is hidden only at exactly 100 and is
                // otherwise shown with the current value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        // Loading starts only after both clients are set, so the first navigation and its progress
        // already pass through them.
        mWebView.loadUrl(sb1.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound after the base teardown; the bound fields must not be used after this.
        ButterKnife.unbind(this);
    }

    /**
     * Fills the header from branchUserBean; most labels are format string resources rendered
     * through Html.fromHtml.
     */
    private void fillViews() {
        mUserSignature.setText(Html.fromHtml(getString(R.string.jf_user_signature, branchUserBean.getSignature())));
        mNickName.setText(branchUserBean.getNickname());
        mProfessionlName.setText(branchUserBean.getProfessional_name());
        mPhone.setText(Html.fromHtml(getString(R.string.jf_label_phone, branchUserBean.getUser_name())));
        mStudyLabel.setText(Html.fromHtml(getString(R.string.jf_label_study, branchUserBean.getStudy_time(), branchUserBean.getLogin_count())));
        // The year shown here is always the current calendar year, taken at fill time.
        mJfLabel.setText(Html.fromHtml(getString(R.string.jf_label_jf, "" + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), branchUserBean.getJfz_year_score())));
        mDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the user name value, the same value the phone label shows.
                AppUtils.callPhone(BranchMemberJfDetailActivity.this, branchUserBean.getUser_name());
            }
        });
        //计算星级
        double entScore = Double.parseDouble(branchUserBean.getJfz_ave_score());
        // The average must be a numeric string, since parseDouble throws otherwise. A score of 90
        // and up gives five stars, 80 to 89.9 gives four, 60 to 79.9 gives three, and anything
        // else gives none; e.g. 85 gives four stars and 59 gives zero.
        if (entScore >= 90) {
            mStarbarDh.setStarMark(5);
        } else if (entScore >= 80 && entScore <= 89.9) {
            mStarbarDh.setStarMark(4);
        } else if (entScore >= 60 && entScore <= 79.9) {
            mStarbarDh.setStarMark(3);
        } else {
            mStarbarDh.setStarMark(0);
        }
        ImageView imageView = mImage;
        // The avatar loads asynchronously, cropped to fill the view, with the default head icon
        // shown until the image arrives.
        Glide.with(context)
                .load(branchUserBean.getHead_photo())
                .centerCrop()
                .placeholder(R.drawable.icon_head)
                .crossFade()
                .into(imageView);
    }


    @Override//设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is nothing to go back to
        // does it fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
