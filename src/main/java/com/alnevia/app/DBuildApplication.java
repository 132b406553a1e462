package com.alnevia.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alnevia.base.http.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口: 保存全局Context，创建HTTP客户端，注册ARouter路由
 */
public class DBuildApplication extends Application {

    /**
     * 后台地址设置(系统属性)，如 http://127.0.0.1:8080 。设置后应用HTTP客户端的每个请求都发往这里，
     * 保留原来的路径和参数；不设置时使用代码中的地址
     */
    public static final String BACKEND_URL_PROPERTY = "backend.url";

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        HttpClient.initClient(redirectToBackend(HttpClient.createBuilder(this),
                System.getProperty(BACKEND_URL_PROPERTY)));
        initRouter();
    }

    /**
     * backendUrl 不为空时，把每个请求的scheme、host、port换成backendUrl的，路径和参数不变
     */
    static OkHttpClient.Builder redirectToBackend(OkHttpClient.Builder builder, String backendUrl) {
        if (TextUtils.isEmpty(backendUrl)) {
            return builder;
        }
        final HttpUrl backend = HttpUrl.get(backendUrl);
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(backend.scheme())
                        .host(backend.host())
                        .port(backend.port())
                        // "host//api/..." 的路径以"//"开头时，后台(JDK HttpServer)会拒绝请求
                        .encodedPath(request.url().encodedPath().replaceAll("/{2,}", "/"))
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
    }

    /**
     * ARouter.init 在这里找不到编译生成的路由表，所以在init之前手动注册:
     * arouter自己的服务组(拦截器、自动注入)和应用的路由
     */
    private void initRouter() {
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("app", new IRouteGroup() {
                @Override
                public void loadInto(Map<String, RouteMeta> atlas) {
                    loadAppRoutes(atlas);
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
        ARouter.init(this);
    }

    /**
     * 应用的全部路由。每个模块在自己的标记下添加路由:
     * atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, XxxActivity.class, path, group, paramsType, -1, Integer.MIN_VALUE));
     * group 为path的第一段
     */
    private static void loadAppRoutes(Map<String, RouteMeta> atlas) {
        // ---- routes: each area adds its own below, one marked block per area ----
        // ---- routes: E (Ebranch) ----
        Map<String, Integer> branchHomeParams = new HashMap<>();
        branchHomeParams.put("org_id", TypeKind.STRING.ordinal());
        branchHomeParams.put("org_name", TypeKind.STRING.ordinal());
        branchHomeParams.put("org_type", TypeKind.STRING.ordinal());
        atlas.put("/w_branch/home", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.Ebranch.RouterEbranchHomeListActivity.class,
                "/w_branch/home", "w_branch", branchHomeParams, -1, Integer.MIN_VALUE));
        // ---- routes: I (jf_new: branch star history) ----
        Map<String, Integer> bhslParams = new HashMap<>();
        bhslParams.put("org_id", TypeKind.STRING.ordinal());
        atlas.put("/jfgl2/bhsl", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.jf_new.JfBranchHistoryYearScoreListActivity.class,
                "/jfgl2/bhsl", "jfgl2", bhslParams, -1, Integer.MIN_VALUE));
        // ---- routes: A (birthday page, QR login) ----
        Map<String, Integer> mainParams = new HashMap<>();
        mainParams.put("index", TypeKind.INT.ordinal());
        mainParams.put("subIndex", TypeKind.INT.ordinal());
        atlas.put("/home/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class,
                "/home/main", "home", mainParams, -1, Integer.MIN_VALUE));
        Map<String, Integer> birthdayParams = new HashMap<>();
        birthdayParams.put("title", TypeKind.STRING.ordinal());
        birthdayParams.put("url", TypeKind.STRING.ordinal());
        atlas.put(com.alnevia.app.ad.RouterBirthDayWebViewShowActivity.PATH, RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.ad.RouterBirthDayWebViewShowActivity.class,
                com.alnevia.app.ad.RouterBirthDayWebViewShowActivity.PATH, "ad", birthdayParams, -1, Integer.MIN_VALUE));
        Map<String, Integer> qrParams = new HashMap<>();
        qrParams.put(com.alnevia.app.user.QRLoginActivity.KEY_QR_CODE, TypeKind.STRING.ordinal());
        atlas.put(com.alnevia.app.user.QRLoginActivity.PATH, RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.user.QRLoginActivity.class,
                com.alnevia.app.user.QRLoginActivity.PATH, "user", qrParams, -1, Integer.MIN_VALUE));
        // ---- routes: F (bmb) ----
        atlas.put("/dysj/list", RouteMeta.build(RouteType.ACTIVITY, com.alnevia.app.bmb.dysj.DysjListActivity.class,
                "/dysj/list", "dysj", null, -1, Integer.MIN_VALUE));
        // ---- routes: html, exam (web pages opened by link) ----
        Map<String, Integer> webParams = new HashMap<>();
        webParams.put("title", TypeKind.STRING.ordinal());
        webParams.put("url", TypeKind.STRING.ordinal());
        Map<String, Integer> netEduParams = new HashMap<>(webParams);
        netEduParams.put("reload", TypeKind.INT.ordinal());
        atlas.put("/netedu/main", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.html.NetEduMainWebViewShowActivity.class,
                "/netedu/main", "netedu", netEduParams, -1, Integer.MIN_VALUE));
        atlas.put("/netedu/detail", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.html.NetEduDetailWebViewShowActivity.class,
                "/netedu/detail", "netedu", netEduParams, -1, Integer.MIN_VALUE));
        Map<String, Integer> dysjParams = new HashMap<>(webParams);
        dysjParams.put("dysj_id", TypeKind.STRING.ordinal());
        atlas.put("/dysj/detail", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.html.DysjDetailActivity.class,
                "/dysj/detail", "dysj", dysjParams, -1, Integer.MIN_VALUE));
        atlas.put("/vote/preview", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.exam.VoteWebViewShowActivity.class,
                "/vote/preview", "vote", webParams, -1, Integer.MIN_VALUE));
        atlas.put("/tbsweb/show", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.html.RouterTBSWebViewShowActivity.class,
                "/tbsweb/show", "tbsweb", webParams, -1, Integer.MIN_VALUE));

        // ---- routes: dbuild (channel lists opened by link) ----
        Map<String, Integer> channelListParams = new HashMap<>();
        channelListParams.put("channel_id", TypeKind.STRING.ordinal());
        channelListParams.put("channel_name", TypeKind.STRING.ordinal());
        atlas.put("/news/list", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.dbuild.RouterChannelNewsListActivity.class,
                "/news/list", "news", channelListParams, -1, Integer.MIN_VALUE));
        atlas.put("/news/shce", RouteMeta.build(RouteType.ACTIVITY,
                com.alnevia.app.dbuild.SHCEChannelNewsListActivity.class,
                "/news/shce", "news", channelListParams, -1, Integer.MIN_VALUE));

    }
}
