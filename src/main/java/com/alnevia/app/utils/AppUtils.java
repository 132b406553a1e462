/*
 * Static helpers that turn news items, notices and web links into screen launches, along with
 * small file-path, JSON, string-joining and display helpers. Most launchers put "url" and "title"
 * into a Bundle, sometimes with a serialized bean or a share flag, and pass it with a target
 * screen class to the inherited openActivity. News items are routed first by their link scheme,
 * then by their origin string, then by their channel flag. If none of those apply, an item opens
 * in an in-app page when its host is whitelisted and in the external browser otherwise. The shared
 * Gson instance parses JSON kept in the business preference store, such as the host whitelist and
 * the saved channel list.
 */
package com.alnevia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevia.app.DBuildApplication;
import com.alnevia.app.R;
import com.alnevia.app.dbuild.ChannelNewsListActivity;
import com.alnevia.app.dbuild.ChannelNewsNoShareListActivity;
import com.alnevia.app.dbuild.RouterChannelNewsListActivity;
import com.alnevia.app.dbuild.SHCEChannelNewsListActivity;
import com.alnevia.app.html.CanOpenBrowserWebViewShowActivity;
import com.alnevia.app.html.CxsDetailWebViewShowActivity;
import com.alnevia.app.html.HsysNewsDetailActivity;
import com.alnevia.app.html.LanMuWebViewShowActivity;
import com.alnevia.app.html.TBSChannelWebViewShowActivity;
import com.alnevia.app.html.TbsNewsDetailActivity;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.html.ZbtWebViewActivity;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.WhiteListBean;
import com.alnevia.app.notice.NoticeApi;
import com.alnevia.app.notice.NoticeTZGGBean;
import com.alnevia.app.notice.NoticeTzggMainActivity;
import com.alnevia.app.user.UserVo;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.StoragePaths;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.chat.utils.ChatStorageManager;
import com.alnevia.common.util.ActivityUtils;
import com.alnevia.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils extends ActivityUtils {
    /**
     * A single Gson instance used by every JSON parse in this class, including the whitelist and
     * saved-channel lookups.
     */
    public static final Gson gson = new Gson();


    /**
     * Returns null both for null or empty input and when Gson throws, and logs the exception only
     * in the second case, so callers must null-check and cannot tell the two cases apart.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception ex) {
            com.orhanobut.logger.Logger.e("parse json exception: " + ex, new Object[0]);
        }
        return t;
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String phoneNumber) {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only when the app holds the CALL_PHONE permission; the number is appended after "tel:"
        // without encoding.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Passes the address and header text under the "url" and "title" keys that the web-view
     * launchers in this class use.
     */
    public static void openWebPage(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        openActivity(context, WebViewShowActivity.class, bundle);
    }

    /**
     * Same as the three-argument form with an empty title.
     */
    public static void openWebPage(Context context, String url) {
        openWebPage(context, "", url);
    }

    /**
     * Builds the same Bundle as openWebPage but targets ZbtWebViewActivity.
     */
    public static void openZbtWebPage(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        openActivity(context, ZbtWebViewActivity.class, bundle);
    }

    /**
     * 通过外部浏览器打开链接
     */
    public static void openExternalBrowser(Context context, String link) {
        // The implicit VIEW intent lets any installed app that handles the link's scheme open it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Builds the log path under the hidden ".dbapp" folder, creates it with any missing parents if
     * it is absent, and returns the path string either way.
     */
    public static String getLogDir() {
        String logDir = StoragePaths.getBaseDir() + ".dbapp" + File.separator + "logs";
        File logDirFile = new File(logDir);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }

        return logDir;
    }

    /**
     * Follows the same pattern as getLogDir for the "picture" folder; CacheCleaner empties both of
     * these directories.
     */
    public static String getPictureDir() {
        String picDir = StoragePaths.getBaseDir() + ".dbapp" + File.separator + "picture";
        File picDirFile = new File(picDir);
        if (!picDirFile.exists()) {
            picDirFile.mkdirs();
        }
        return picDir;
    }

    public static String getAppRootDir() {
        // The app root is "dbapp" with no leading dot, so it and the image save directory form a
        // tree separate from the hidden ".dbapp" log and picture folders.
        String appDir = StoragePaths.getBaseDir() + "dbapp";
        File file = new File(appDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return appDir;
    }

    public static Date parseDate(String dateStr) {

        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
        // uses the default locale and time zone, and text that does not begin with a yyyy-MM-dd
        // date returns null after the stack trace is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends the date after a dot, e.g. fileName "logo.png" with date "d" gives
     * <pictureDir>/logo.png.d; getPictureDir also creates the folder as a side effect.
     */
    public static String buildPicturePath(String fileName, String date) {
        return getPictureDir() + File.separator + fileName + "." + date;
    }

    public static String buildPictureFile(String fileName) {
        return getPictureDir() + File.separator + fileName;
    }

    public static String getFileNameFromUrl(String url) {
        String fileName = "";
        if (url.contains("/")) {
            fileName = url.subSequence(url.lastIndexOf("/") + 1,
                    url.length()).toString();
        }
        return fileName;
    }

    /**
     * 文件名（路径最后一个"/"之后的部分）
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // lastIndexOf returns -1 when there is no slash, so the +1 makes substring start at 0 and
        // the whole input is returned.
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    /**
     * 文件扩展名，小写，不含"."；没有扩展名时返回""
     */
    public static String getFileExtension(String filePath) {
        String fileName = getFileName(filePath);
        // Only the last path segment is checked, so dots in directory names are ignored: "a.b/c"
        // gives "", "x/Photo.JPG" gives "jpg", "x/name." gives "" through the trailing-dot check,
        // and ".cfg" gives "cfg".
        int dot = fileName.lastIndexOf(".");
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 在dir下生成一个以当前时间命名的新文件路径
     */
    public static String createFilePath(String dir, String extension) {
        // The name is the current epoch millisecond count, e.g. dir "d" and extension "jpg" give
        // "d/<millis>.jpg"; only the parent directory is created, not the file.
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dir + File.separator + System.currentTimeMillis() + "." + extension;
    }

    /**
     * 保存图片的目录
     */
    public static String getImageSaveDir() {
        // Because this sits under getAppRootDir, calling it also makes sure the root directory
        // exists.
        String imageDir = getAppRootDir() + File.separator + "image";
        File imageDirFile = new File(imageDir);
        if (!imageDirFile.exists()) {
            imageDirFile.mkdirs();
        }
        return imageDir;
    }

    public static int getScreenWidth(Context context) {
        // Width and height are read in pixels from the DisplayMetrics of the context's resources.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 读取Intent中的列表（Parcelable或Serializable的ArrayList），没有时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getIntentList(String key, Intent intent) {
        // Returns null for a null Intent, for missing extras, and for a key that is absent or
        // holds a non-list value; the cast is unchecked, so T is not verified and a wrong element
        // type only shows up when elements are used.
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        Object value = intent.getExtras().get(key);
        if (value instanceof List) {
            return (List<T>) value;
        }
        return null;
    }

    /**
     * Public entry point that delegates to openNewsByOrigin.
     */
    public static void openNews(Context context, NewsBean bean) {
        openNewsByOrigin(context, bean);
    }

    /**
     * Always opens the in-app detail screen with an empty title, skipping the whitelist check that
     * openNewsDetailOrLink performs.
     */
    public static void openNewsDetail(Context context, NewsBean bean) {
        openNewsDetail(context, bean, "");
    }

    private static void openNewsDetail(final Context context, final NewsBean bean, final String title) {
        String link;
        // An explicit link wins; otherwise the address is built from the channel path and content
        // id, e.g. path "p" and id "7" give .../news/p/7.jhtml.
        if (!TextUtils.isEmpty(bean.getLink())) {
            link = bean.getLink();
        } else {
            link = "http://app.dbapp.example:8080/news/" + bean.getChannel_path() + "/" + bean.getContent_id() + ".jhtml";
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", link);
        bundle.putString("title", title);
        // The whole bean travels as a Serializable extra, so NewsBean must stay serializable for
        // this launch to compile and work.
        bundle.putSerializable("bean", bean);
        openActivity(context, HsysNewsDetailActivity.class, bundle);
    }

    private static void openNewsDetailOrLink(Context context, NewsBean bean, String title) {
        String link;
        if (!TextUtils.isEmpty(bean.getLink())) {
            link = bean.getLink();
        } else {
            link = "http://app.dbapp.example:8080/news/" + bean.getChannel_path() + "/" + bean.getContent_id() + ".jhtml";
        }
        // Whitelisted hosts open inside the TBS detail screen; any other address, including a
        // built fallback address, goes to the external browser.
        if (isWhiteListUrl(link)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putString("url", link);
            bundle.putString("title", title);
            openActivity(context, TbsNewsDetailActivity.class, bundle);
        } else {
            openExternalBrowser(context, link);
        }
    }

    /**
     * The order of checks matters: a daren-scheme link goes to ARouter and returns before anything
     * else runs, then the origin string is parsed, then channel_news_flag is checked, and only
     * then does the detail fallback apply.
     */
    public static void openNewsByOrigin(Context context, NewsBean bean) {

        String origin = bean.getOrigin();
        boolean isChannel = false;
        boolean isNetChannel = false;
        String channelId = "";
        String link = bean.getLink();
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);

            String scheme = uri.getScheme();
            if ("daren".equalsIgnoreCase(scheme)) {
                ARouter.getInstance()
                        .build(uri)
                        .navigation(context);
                return;
            }
        }
        // Origin must split into exactly "channel_<id>" (two parts) or "net_<x>_<id>" (three
        // parts); e.g. "channel_5" gives channel id 5 and "net_a_9" gives net id 9, while
        // "channel_a_b" or "live_3" match neither and fall through to the later branches.
        if (!TextUtils.isEmpty(origin) && origin.contains("_")) {
            String[] originArr = origin.split("_");
            if (originArr != null && originArr.length == 2 && originArr[0].equals("channel")) {
                isChannel = true;
                channelId = originArr[1];
            } else if (originArr != null && originArr.length == 3 && originArr[0].equals("net")) {
                isNetChannel = true;
                channelId = originArr[2];
            }
        }
        if (isChannel) {
            // Channel id "2519" has its own list screen; the ids "internal" and "external" are not
            // real channels but choose between the whitelist-checked detail page and the browser.
            if ("2519".equalsIgnoreCase(channelId)) {
                SHCEChannelNewsListActivity.launch(bean.getTitle(), channelId);
            } else {
                if ("internal".equals(channelId)) {
                    openNewsDetailOrLink(context, bean, "");
                } else if ("external".equals(channelId)) {
                    openExternalBrowser(context, bean.getLink());
                } else {
                    RouterChannelNewsListActivity.launch(bean.getTitle(), channelId);
                }
            }
        } else if (isNetChannel && !TextUtils.isEmpty(channelId)) {
            // For net origins the parsed id only has to be non-empty; the page opened is the
            // bean's link, not anything built from the id.
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            bundle.putString("url", bean.getLink());
            openActivity(context, TBSChannelWebViewShowActivity.class, bundle);
        } else if (bean.getChannel_news_flag() == 2) {
            // Flag 2 marks the bean itself as a channel: a channel_link opens as a web page, and
            // otherwise content_id serves as the channel id, with the same 2519 special case as
            // above.
            if (!TextUtils.isEmpty(bean.getChannel_link())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getChannel_link());
                openActivity(context, TBSChannelWebViewShowActivity.class, bundle);
            } else {
                if ("2519".equalsIgnoreCase(bean.getContent_id())) {
                    SHCEChannelNewsListActivity.launch(bean.getTitle(), bean.getContent_id());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_channel_id", bean.getContent_id());
                    bundle.putString("key_channel_name", bean.getTitle());
                    openActivity(context, ChannelNewsListActivity.class, bundle);
                }
            }
        } else {
            openNewsDetailOrLink(context, bean, "");
        }
    }

    /**
     * Variant of openNewsByOrigin without sharing: there is no daren-scheme check, every channel
     * id including 2519 goes to the no-share list, and the final fallback opens the detail screen
     * without checking the whitelist.
     */
    public static void openNewsNoShare(Context context, NewsBean bean) {
        String origin = bean.getOrigin();
        boolean isChannel = false;
        boolean isNetChannel = false;
        String channelId = "";
        if (!TextUtils.isEmpty(origin) && origin.contains("_")) {
            String[] originArr = origin.split("_");
            if (originArr != null && originArr.length == 2 && originArr[0].equals("channel")) {
                isChannel = true;
                channelId = originArr[1];
            } else if (originArr != null && originArr.length == 3 && originArr[0].equals("net")) {
                isNetChannel = true;
                channelId = originArr[2];
            }
        }
        if (isChannel) {
            Bundle bundle = new Bundle();
            bundle.putString("key_channel_id", channelId);
            bundle.putString("key_channel_name", bean.getTitle());
            openActivity(context, ChannelNewsNoShareListActivity.class, bundle);
        } else if (isNetChannel && !TextUtils.isEmpty(channelId)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            bundle.putString("url", bean.getLink());
            openActivity(context, TBSChannelWebViewShowActivity.class, bundle);
        } else if (bean.getChannel_news_flag() == 2) {
            if (!TextUtils.isEmpty(bean.getChannel_link())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getChannel_link());
                openActivity(context, TBSChannelWebViewShowActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("key_channel_id", bean.getContent_id());
                bundle.putString("key_channel_name", bean.getTitle());
                openActivity(context, ChannelNewsNoShareListActivity.class, bundle);
            }
        } else {
            openNewsDetail(context, bean, "");
        }
    }

    /**
     * Uses the same two-part "channel_<id>" rule as the routers, so "net_" origins and beans with
     * channel_news_flag 2 return false.
     */
    public static boolean isChannelNews(NewsBean bean) {
        String origin = bean.getOrigin();
        boolean isChannel = false;
        if (!TextUtils.isEmpty(origin) && origin.contains("_")) {
            String[] originArr = origin.split("_");
            if (originArr != null && originArr.length == 2 && originArr[0].equals("channel")) {
                isChannel = true;
            }
        }
        return isChannel;
    }

    /**
     * Cookies are removed through the TBS CookieManager singleton, so all cookies are wiped, not
     * only this view's; createInstance runs before getInstance so that the sync call has an
     * instance. The view is detached from its clients, has JavaScript turned off and its cache
     * cleared including disk files, but it is not destroyed and stays with the caller.
     */
    public static void clearWebView(Context context, WebView webView) {
        // 清除cookie
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // 清空WebView
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }

    /**
     * Shorthand for openLanMuWebPage with sharing turned on.
     */
    public static void openShareableWebPage(Context context, String link, String title) {
        openLanMuWebPage(context, link, title, true);
    }

    public static void openLanMuWebPage(Context context, String link, String title, boolean canShare) {
        // A null or empty link returns without opening anything; canShare is passed under
        // "KEY_CANSHARE".
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", link);
        bundle.putBoolean("KEY_CANSHARE", canShare);
        openActivity(context, LanMuWebViewShowActivity.class, bundle);
    }

    /**
     * The 1-based counter adds a comma after every name except the last, e.g. three users give
     * "a,b,c"; a null or empty list gives "", and a null nickname is written as "null".
     */
    public static String joinNicknames(List<UserVo> users) {
        StringBuilder sb = new StringBuilder();
        if (users != null && users.size() > 0) {
            int i = 1;
            for (UserVo user : users) {
                sb.append(user.getNickname());
                if (i < users.size()) {
                    sb.append(",");
                }
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Applies the joinNicknames joining rule to user_id.
     */
    public static String joinUserIds(List<UserVo> users) {
        StringBuilder sb = new StringBuilder();
        if (users != null && users.size() > 0) {
            int i = 1;
            for (UserVo user : users) {
                sb.append(user.getUser_id());
                if (i < users.size()) {
                    sb.append(",");
                }
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * 用separator连接items中每一项名为fieldName的字段值
     */
    public static String joinUserIds(String separator, List<?> items, String fieldName) {
        // Values are read by field name through FieldAccessor; when a lookup throws or the value
        // is null an empty string is written but the separator is still added, so positions stay
        // aligned, e.g. two items lacking the field give just one separator.
        StringBuilder sb = new StringBuilder();
        if (items != null && items.size() > 0) {
            int i = 1;
            for (Object item : items) {
                Object value = null;
                try {
                    value = FieldAccessor.getFieldValue(item, fieldName);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                sb.append(value == null ? "" : value);
                if (i < items.size()) {
                    sb.append(separator);
                }
                i++;
            }
        }
        return sb.toString();
    }

    public static String buildChatImagePath(String url) {
        if (url.contains("/")) {
            return ChatStorageManager.getInstance()
                    .getImageDir().getAbsolutePath() + "/" + url.substring(url.lastIndexOf("/") + 1);
        } else {
            return ChatStorageManager.getInstance()
                    .getImageDir().getAbsolutePath() + "/" + url;
        }
    }

    /**
     * Same rule as buildChatImagePath, resolved against the chat audio directory.
     */
    public static String buildChatAudioPath(String url) {
        if (url.contains("/")) {
            return ChatStorageManager.getInstance()
                    .getAudioDir().getAbsolutePath() + "/" + url.substring(url.lastIndexOf("/") + 1);
        } else {
            return ChatStorageManager.getInstance()
                    .getAudioDir().getAbsolutePath() + "/" + url;
        }
    }

    /**
     * Same rule as buildChatImagePath, resolved against the chat video directory.
     */
    public static String buildChatVideoPath(String url) {
        if (url.contains("/")) {
            return ChatStorageManager.getInstance()
                    .getVideoDir().getAbsolutePath() + "/" + url.substring(url.lastIndexOf("/") + 1);
        } else {
            return ChatStorageManager.getInstance()
                    .getVideoDir().getAbsolutePath() + "/" + url;
        }
    }

    /**
     * Same Bundle as openShareableWebPage, but targets CxsDetailWebViewShowActivity with sharing
     * always on.
     */
    public static void openCxsDetailPage(Context context, String link, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", link);
        bundle.putBoolean("KEY_CANSHARE", true);
        openActivity(context, CxsDetailWebViewShowActivity.class, bundle);
    }


    /**
     * 是否是白名单网址
     */
    public static boolean isWhiteListUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean included = false;

        // Only the URL's host is compared, so scheme, port and path play no part; a URL without a
        // host never matches.
        Uri originalUri = Uri.parse(url);
        String host = originalUri.getHost();

        // The whitelist is a JSON array of WhiteListBean stored under "white_list" in the business
        // preferences and read through the application context; when nothing is stored, every URL
        // counts as not whitelisted.
        String whiteListJson = PreferenceStore.openBusinessPrefs(DBuildApplication.getContext()).getString("white_list");
        if (!TextUtils.isEmpty(whiteListJson)) {
            List<WhiteListBean> whiteList = gson.fromJson(whiteListJson, new TypeToken<List<WhiteListBean>>() {
            }.getType());
            // Stops at the first entry whose url matches as a domain.
            for (WhiteListBean whiteListBean : whiteList) {
                if (isHostInDomain(host, whiteListBean.getUrl())) {
                    included = true;
                    break;
                }
            }
        }
        return included;
    }

    /**
     * Matches domains case-insensitively: "example.com" matches "example.com" and "a.example.com"
     * but not "badexample.com", because the suffix must come after a dot; a leading dot, as in
     * ".example.com", matches only subdomains and not the bare domain.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain) || host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            return h.endsWith(d);
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * 开启应用手机票
     */
    public static void openMobileTicketApp(Context context) {
        String PACKAGE_NAME = "com.MobileTicket";

        // When no launchable activity is found for the package this returns null, and the user
        // then sees a toast instead of a failed launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        if (intent == null) {
            ToastUtil.show(context, context.getString(R.string.need_intall));
        } else {

            context.startActivity(intent);
        }
    }

    public static void openNotice(Context context, NoticeTZGGBean bean) {
        String url;
        // Notices with open_kind 1 and a link go to the external browser, and all others open in
        // CanOpenBrowserWebViewShowActivity; fetchNoticeInfo is fired for each notice with a link,
        // and its empty callback means the result is ignored and the launch does not wait for it.
        if (bean.getOpen_kind() == 1 && !TextUtils.isEmpty(bean.getLink())) {
            //外部
            NoticeApi.fetchNoticeInfo(bean.getNotice_id(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean data, boolean isSuccess) {

                }
            });
            url = buildNoticeUrl(context, bean);
            openExternalBrowser(context, url);
        } else {
            String link = bean.getLink();
            if (!TextUtils.isEmpty(link)) {
                NoticeApi.fetchNoticeInfo(bean.getNotice_id(), new HttpCallback<HttpBaseBean>() {
                    @Override
                    public void onResult(HttpBaseBean data, boolean isSuccess) {

                    }
                });

                // The fetch has already been sent before this daren check, whereas openNoticeLink
                // routes daren links before fetching.
                Uri uri = Uri.parse(link);

                String scheme = uri.getScheme();
                if ("daren".equalsIgnoreCase(scheme)) {
                    ARouter.getInstance()
                            .build(uri)
                            .navigation(context);
                    return;
                }
                url = buildNoticeUrl(context, bean);
            } else {
                // Without a link, the notice's own url field is shown unchanged, with no
                // parameters added.
                url = bean.getUrl();
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", bean.getTitle());
            openActivity(context, CanOpenBrowserWebViewShowActivity.class, bundle);
        }
    }

    /**
     * A daren-scheme link is routed through ARouter without the fetch; other links get user
     * parameters from buildNoticeUrl and open in the in-app browser screen, while an empty link
     * opens the notice list on its TAB_ALL tab.
     */
    public static void openNoticeLink(Context context, NoticeTZGGBean bean) {
        String link = bean.getLink();
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);

            String scheme = uri.getScheme();
            if ("daren".equalsIgnoreCase(scheme)) {
                ARouter.getInstance()
                        .build(uri)
                        .navigation(context);
                return;
            }

            NoticeApi.fetchNoticeInfo(bean.getNotice_id(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean data, boolean isSuccess) {

                }
            });
            String url = buildNoticeUrl(context, bean);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", bean.getTitle());
            openActivity(context, CanOpenBrowserWebViewShowActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("index", NoticeTzggMainActivity.TAB_ALL);
            openActivity(context, NoticeTzggMainActivity.class, bundle);
        }
    }

    /**
     * Handles the external case like openNotice, but every other notice goes through
     * openNoticeLink, so an empty link opens the notice list instead of the notice's url field.
     */
    public static void openNoticeByKind(Context context, NoticeTZGGBean bean) {
        if (bean.getOpen_kind() == 1 && !TextUtils.isEmpty(bean.getLink())) {//外部地址
            NoticeApi.fetchNoticeInfo(bean.getNotice_id(), new HttpCallback<HttpBaseBean>() {
                @Override
                public void onResult(HttpBaseBean data, boolean isSuccess) {

                }
            });
            String url = buildNoticeUrl(context, bean);
            openExternalBrowser(context, url);
        } else {
            openNoticeLink(context, bean);
        }
    }

    public static String buildNoticeUrl(Context context, NoticeTZGGBean bean) {
        StringBuilder sb = new StringBuilder(bean.getLink());
        String addParams = bean.getAdd_params();
        UserVo user = UserVo.getLoginUserInfo(context);
        if (!TextUtils.isEmpty(addParams)) {
            sb.append("?");
            String[] split = addParams.split(",");
            int i = 1;
            for (String s : split) {
                try {
                    sb.append(s).append("=").append(FieldAccessor.getFieldValue(user, s));
                    // The counter i keeps "&" off the final pair.
                    if (i != split.length) {
                        sb.append("&");
                    }
                    i++;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }
        return sb.toString();
    }

    public static List<NewsBean> getMyChannels(Context context) {
        String channelJson = PreferenceStore.openBusinessPrefs(context).getString("my_channel");
        // Gson returns null for an absent or empty stored value, and the null check turns that
        // case into an empty, mutable list.
        List<NewsBean> channels = gson.fromJson(channelJson, new TypeToken<List<NewsBean>>() {
        }.getType());
        if (channels == null) {
            channels = new ArrayList<>();
        }
        return channels;
    }
}
