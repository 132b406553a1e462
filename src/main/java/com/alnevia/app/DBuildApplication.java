/*
 * Sets up the app process: onCreate stores the application in a static field, builds the shared
 * HTTP client, then registers page routes and starts ARouter. The client builder from
 * HttpClient.createBuilder passes through redirectToBackend, which adds a URL-rewriting
 * interceptor only when the backend.url system property is set. For routing, ARouter gets its own
 * service group and an "app" group. The "app" group's loadInto fills the route map from
 * loadAppRoutes, and route() builds each entry from a path, an activity class and name/type pairs.
 */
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

    /**
     * Written only in onCreate, so getContext() returns null to any caller that runs before the
     * application's onCreate.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the HTTP client and the router are set up, so getContext() already works
        // during that setup.
        context = this;
        HttpClient.initClient(redirectToBackend(HttpClient.createBuilder(this),
                System.getProperty(BACKEND_URL_PROPERTY)));
        initRouter();
    }

    /**
     * backendUrl 不为空时，把每个请求的scheme、host、port换成backendUrl的，路径和参数不变
     */
    static OkHttpClient.Builder redirectToBackend(OkHttpClient.Builder builder, String backendUrl) {
        // Null, which getProperty returns for an unset property, and the empty string both leave
        // the builder unchanged.
        if (TextUtils.isEmpty(backendUrl)) {
            return builder;
        }
        // Parsed once here, not on every request. A value that OkHttp cannot parse as an http or
        // https URL makes HttpUrl.get throw IllegalArgumentException, and onCreate then fails.
        final HttpUrl backend = HttpUrl.get(backendUrl);
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The query and fragment stay, and the backend's own path is ignored.
                // backend.port() is the scheme's default port when backend.url gives none, so the
                // request's own port is never kept. Every run of two or more slashes collapses,
                // anywhere in the path: //api//list becomes /api/list.
                HttpUrl url = request.url().newBuilder()
                        .scheme(backend.scheme())
                        .host(backend.host())
                        .port(backend.port())
                        // "host//api/..." 的路径以"//"开头时，后台(JDK HttpServer)会拒绝请求
                        .encodedPath(request.url().encodedPath().replaceAll("/{2,}", "/"))
                        .build();
                // newBuilder keeps the method, headers and body, so only the URL differs.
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
            // This group does nothing until ARouter calls loadInto with its route map, which
            // loadAppRoutes then fills.
            LogisticsCenter.addRouteGroupDynamic("app", new IRouteGroup() {
                @Override
                public void loadInto(Map<String, RouteMeta> atlas) {
                    loadAppRoutes(atlas);
                }
            });
        } catch (Exception e) {
            // Startup stops here rather than running on with routes missing.
            throw new IllegalStateException("ARouter route registration failed", e);
        }
        ARouter.init(this);
    }

    /**
     * 应用的全部路由。每个模块在自己的标记下添加路由: route(atlas, path, XxxActivity.class, 参数名, 参数类型, ...)
     */
    private static void loadAppRoutes(Map<String, RouteMeta> atlas) {
        // ---- routes: each area adds its own below, one marked block per area ----
        // ---- routes: E (Ebranch) ----
        route(atlas, "/w_branch/home", com.alnevia.app.Ebranch.RouterEbranchHomeListActivity.class,
                "org_id", TypeKind.STRING, "org_name", TypeKind.STRING, "org_type", TypeKind.STRING);
        // ---- routes: I (jf_new: branch star history) ----
        route(atlas, "/jfgl2/bhsl", com.alnevia.app.jf_new.JfBranchHistoryYearScoreListActivity.class,
                "org_id", TypeKind.STRING);
        // ---- routes: A (main screen, birthday page, QR login) ----
        route(atlas, "/home/main", MainActivity.class, "index", TypeKind.INT, "subIndex", TypeKind.INT);
        // Uses the activity's PATH constant, which its launch() also builds with, so both agree;
        // the group becomes "ad".
        route(atlas, com.alnevia.app.ad.RouterBirthDayWebViewShowActivity.PATH,
                com.alnevia.app.ad.RouterBirthDayWebViewShowActivity.class, "title", TypeKind.STRING, "url", TypeKind.STRING);
        route(atlas, com.alnevia.app.user.QRLoginActivity.PATH, com.alnevia.app.user.QRLoginActivity.class,
                com.alnevia.app.user.QRLoginActivity.KEY_QR_CODE, TypeKind.STRING);
        // ---- routes: F (bmb) ----
        route(atlas, "/dysj/list", com.alnevia.app.bmb.dysj.DysjListActivity.class);
        // ---- routes: html, exam (web pages opened by link) ----
        route(atlas, "/netedu/main", com.alnevia.app.html.NetEduMainWebViewShowActivity.class,
                "title", TypeKind.STRING, "url", TypeKind.STRING, "reload", TypeKind.INT);
        route(atlas, "/netedu/detail", com.alnevia.app.html.NetEduDetailWebViewShowActivity.class,
                "title", TypeKind.STRING, "url", TypeKind.STRING, "reload", TypeKind.INT);
        route(atlas, "/dysj/detail", com.alnevia.app.html.DysjDetailActivity.class,
                "title", TypeKind.STRING, "url", TypeKind.STRING, "dysj_id", TypeKind.STRING);
        route(atlas, "/vote/preview", com.alnevia.app.exam.VoteWebViewShowActivity.class,
                "title", TypeKind.STRING, "url", TypeKind.STRING);
        route(atlas, "/tbsweb/show", com.alnevia.app.html.RouterTBSWebViewShowActivity.class,
                "title", TypeKind.STRING, "url", TypeKind.STRING);
        // ---- routes: dbuild (channel lists opened by link) ----
        route(atlas, "/news/list", com.alnevia.app.dbuild.RouterChannelNewsListActivity.class,
                "channel_id", TypeKind.STRING, "channel_name", TypeKind.STRING);
        route(atlas, "/news/shce", com.alnevia.app.dbuild.SHCEChannelNewsListActivity.class,
                "channel_id", TypeKind.STRING, "channel_name", TypeKind.STRING);
    }

    /**
     * 注册一个页面路由: group 为path的第一段; params 依次为参数名和它的 TypeKind
     */
    private static void route(Map<String, RouteMeta> atlas, String path, Class<?> activity, Object... params) {
        // params must alternate a String name and a TypeKind. A repeated name keeps the later
        // type, and no params gives an empty map, as for /dysj/list.
        Map<String, Integer> types = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            types.put((String) params[i], ((TypeKind) params[i + 1]).ordinal());
        }
        // Keyed by path, so a later route with the same path replaces the earlier one. path must
        // start with '/': "/w_branch/home".split("/") gives "", "w_branch", "home", and index 1,
        // "w_branch", is the group. Every route is registered as an activity route.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, path.split("/")[1], types,
                -1, Integer.MIN_VALUE));
    }
}
