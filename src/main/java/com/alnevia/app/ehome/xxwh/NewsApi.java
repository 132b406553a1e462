package com.alnevia.app.ehome.xxwh;

import android.text.TextUtils;

import com.alnevia.app.Ebranch.EbListBean;
import com.alnevia.app.Ebranch.xxyd.XxydBean;
import com.alnevia.app.ad.AdBean;
import com.alnevia.app.bmb.BmbClickCount;
import com.alnevia.app.bmb.HttpNewsListBean;
import com.alnevia.app.common.DynamicUrlBean;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.NewsHomeBean;
import com.alnevia.app.news.WhiteListBean;
import com.alnevia.app.notice.NoticeTZGGBean;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NewsApi {
    /**
     * 删除新闻
     *
     * @param ids 要删除的新闻的Id
     */
    public static void deleteNews(String ids, HttpCallback callback) {
        FormBody formBody = new FormBody.Builder()
                .a("ids", ids)
                .a();

        Request request = new Request.Builder()
                .a(GsBaseUrl + "channelNewsFP/del.do")
                .a(formBody)
                .b();

        HttpClient.send(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpBaseBean) object);
            }

            public void handleSuccess(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * 获取部门新闻列表
     */
    public static void getOrgNewsList(String org_id, final HttpCallback<EbListBean> callback) {

        HttpUrl.Builder httpUrl = HttpUrl.e(GsBaseUrl + "channelNewsFP/getOrgNewsListByOrgId.do").o();
        httpUrl.a("orgid", org_id);
        HttpUrl url = httpUrl.c();
        Request request;

            request = new Request.Builder()
                    .a()
                    .a(url)
                    .b();


        HttpClient.send(request, new JsonCallback(EbListBean.HttpEbDetailBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (EbListBean.HttpEbDetailBean) object);
            }

            public void handleSuccess(Response response, EbListBean.HttpEbDetailBean apps) {
                if (apps == null || apps.getResult() != 1) {
                    callback.onResult(null, false);
                    return;
                }
                callback.onResult(apps.getData(), true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }


    public static void getChannelNewsById(String contentId, final HttpCallback<EbListBean> callback) {

        HttpUrl.Builder httpUrl = HttpUrl.e(GsBaseUrl + "channelNewsFP/gotoChannelNewsBeanById.do").o();
        httpUrl.a("content_id", contentId);
        HttpUrl url = httpUrl.c();
        Request request;

        request = new Request.Builder()
                .a()
                .a(url)
                .b();


        HttpClient.send(request, new JsonCallback(EbListBean.HttpEbDetailBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (EbListBean.HttpEbDetailBean) object);
            }

            public void handleSuccess(Response response, EbListBean.HttpEbDetailBean apps) {
                if (apps == null || apps.getResult() != 1) {
                    callback.onResult(null, false);
                    return;
                }
                callback.onResult(apps.getData(), true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static void getArticleById(String contentId, final HttpCallback<XxydBean> callback) {

        HttpUrl.Builder httpUrl = HttpUrl.e(GsBaseUrl + "orgArticle/getArticleNewsById.do").o();
        httpUrl.a("content_id", contentId);
        HttpUrl url = httpUrl.c();
        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(XxydBean.HttpXxydBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (XxydBean.HttpXxydBean) object);
            }

            public void handleSuccess(Response response, XxydBean.HttpXxydBean apps) {
                if (apps == null || apps.getResult() != 1) {
                    callback.onResult(null, false);
                    return;

                }
                callback.onResult(apps.getData(), true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static void addOrgArticle(String contentId, String title, String imagePath, String text, HttpCallback<HttpBaseBean> callback) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();

        if (!TextUtils.isEmpty(imagePath)) {
            RequestBody fileBody = RequestBody.create(MediaType.a("image/jpeg"), new File(imagePath));
            UUID.randomUUID().toString();
            multiBuilder.a("file", AppUtils.getFileName(imagePath), fileBody);
        }
        multiBuilder.a("title", title);
        multiBuilder.a("txt", text);
        if (!TextUtils.isEmpty(contentId))
            multiBuilder.a("content_id", contentId);
        MultipartBody multiBody = multiBuilder.a();

        Request request = new Request.Builder()
                .a(GsBaseUrl + "orgArticle/add.do")
                .a(multiBody)
                .b();

        new HttpClient();
        HttpClient.send(request,new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpBaseBean)object);
            }

            public void handleSuccess(Response response, HttpBaseBean result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result,true);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null,false);
            }
        });
    }




    public static void addOrgNews(String contentId, String orgId, String text, HttpCallback<HttpBaseBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orgid", orgId);
        if (!TextUtils.isEmpty(contentId))
            params.put("content_id", contentId);
        params.put("txt", text);

        postForm(NewsApi.GsBaseUrl + "channelNewsFP/addOrgNews.do", params, callback);
    }


    public static void addChannelNews(String contentId,String title, String imagePath,String text,String orgId,
                                      HttpCallback<HttpBaseBean> callback) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();

        if (!TextUtils.isEmpty(imagePath)) {
            RequestBody fileBody = RequestBody.create(MediaType.a("image/jpeg"), new File(imagePath));
            UUID.randomUUID().toString();
            multiBuilder.a("file", AppUtils.getFileName(imagePath), fileBody);
        }
        multiBuilder.a("channelid", orgId);
        multiBuilder.a("title", title);
        multiBuilder.a("txt", text);
        if (!TextUtils.isEmpty(contentId))
            multiBuilder.a("content_id", contentId);
        MultipartBody multiBody = multiBuilder.a();

        Request request = new Request.Builder()
                .a(GsBaseUrl + "channelNewsFP/add.do")
                .a(multiBody)
                .b();

        new HttpClient();
        HttpClient.send(request,new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpBaseBean)object);
            }

            public void handleSuccess(Response response, HttpBaseBean result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result,true);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null,false);
            }
        });
    }




    public static void postForm(String url, Map<String, String> params, final HttpCallback<HttpBaseBean> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }
        FormBody formBody = builder.a();

        Request request = new Request.Builder()
                .a(formBody)
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response,(HttpBaseBean) object);

            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            public void handleSuccess(Response response, HttpBaseBean result) {
                callback.onResult(result, true);
            }
        });
    }



    public static void addChannelNewsHeader(String id, String header, String dept_name, String orgName, String member,
                                            HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", header);
        if(!TextUtils.isEmpty(dept_name)){
            params.put("fzr", dept_name);
        }
        if(!TextUtils.isEmpty(id)){
            params.put("id", id);
        }
        if(!TextUtils.isEmpty(orgName)){
            params.put("orgname", orgName);
        }
        if (!TextUtils.isEmpty(member)){
            params.put("member", member);
        }


        postForm(GsBaseUrl + "channelNews/addHeader.do", params, callback);
    }

    public static void getNewsInfoHeader(String status,
                                           final HttpCallback<DjdqjBasicInfoBean> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.e(GsBaseUrl + "channelNews/getNewsInfoHeader.do").o();
        httpUrl.a("type", status);
        HttpUrl url = httpUrl.c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(DjdqjBasicInfoBean.HttpDjdqjBasicInfoBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (DjdqjBasicInfoBean.HttpDjdqjBasicInfoBean) object);
            }

            public void handleSuccess(Response response, DjdqjBasicInfoBean.HttpDjdqjBasicInfoBean apps) {
                if (apps == null || apps.getResult() != 1)
                    callback.onResult(null, false);
                else {
                    callback.onResult(apps.getData(), true);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }


    public static void getChannelNewsList(String channelId,final HttpCallback<List<NewsBean>> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.e(GsBaseUrl+"newsManagent/list.do").o();
        httpUrl.a("orderBy", "5");
        httpUrl.a("channel_id", channelId);
        httpUrl.a("page", "0");
        httpUrl.a("limit", "60");
        HttpUrl url = httpUrl.c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(HttpNewsListBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpNewsListBean) object);
            }

            public void handleSuccess(Response response, HttpNewsListBean result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result.getData(), true);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }


    public static void getChannelList(final HttpCallback<List<NewsBean>> callback) {

        HttpUrl url = HttpUrl.e(GsBaseUrl+"newsChannnelHas/list.do").o().c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(HttpNewsListBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpNewsListBean) object);
            }

            public void handleSuccess(Response response, HttpNewsListBean result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result.getData(), true);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }


    public static void getWhiteList(final HttpCallback<List<WhiteListBean>> callback) {

        HttpUrl url = HttpUrl.e(GsBaseUrl+"mobile/resource/html/js/whitelist.json").o().c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(WhiteListBean.HttpWhiteListBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (WhiteListBean.HttpWhiteListBean) object);
            }

            public void handleSuccess(Response response, WhiteListBean.HttpWhiteListBean result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result.getData(), true);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }


    public static void getDynamicUrlList(final HttpCallback<List<DynamicUrlBean>> callback) {

        HttpUrl url = HttpUrl.e(GsBaseUrl+"whiteChannel/Drm_list.do").o().c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(DynamicUrlBean.HttpDynamicUrlBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (DynamicUrlBean.HttpDynamicUrlBean) object);
            }

            public void handleSuccess(Response response, DynamicUrlBean.HttpDynamicUrlBean result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result.getData(), true);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static void recordVideoPlay(String user_id, String contentId, String is_liveTrue, HttpCallback<Void> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.e(GsBaseUrl+"videoRecoder/addlg.do").o();
        httpUrl.a("user_id", user_id);
        httpUrl.a("content_id", contentId);
        httpUrl.a("category",is_liveTrue);
        httpUrl.a("is_wx_shared","1");
        HttpUrl url = httpUrl.c();
        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(AdBean.AdBeanHttpBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response,(AdBean.AdBeanHttpBean)object);

            }

            public void handleSuccess(Response response, AdBean.AdBeanHttpBean apps) {
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }


    public static void getClickCountList(final HttpCallback<BmbClickCount> callback) {

        HttpUrl url = HttpUrl.e(GsBaseUrl+"bmb/Drm_getRcList.do").o().c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(BmbClickCount.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (BmbClickCount) object);
            }

            public void handleSuccess(Response response, BmbClickCount result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result, true);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    public static void getProvincialNews(String channelId,final HttpCallback<List<NewsBean>> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.e(GsBaseUrl+"provincialNews/listChannelNews.do").o();

        httpUrl.a("page", "0");
        httpUrl.a("limit", "30");
        httpUrl.a("channel_id", channelId);
        httpUrl.a("param_type", "100");
        HttpUrl url = httpUrl.c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(NewsHomeBean.NewsDataHttp.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (NewsHomeBean.NewsDataHttp) object);
            }

            public void handleSuccess(Response response, NewsHomeBean.NewsDataHttp result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result.getChannel_data(), true);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });

    }

    //pb.do

    public static void getNoticeLink(final HttpCallback<String> callback) {

        HttpUrl url = HttpUrl.e(GsBaseUrl+"mnn/pb.do").o().c();

        Request request = new Request.Builder()
                .a()
                .a(url)
                .b();

        HttpClient.send(request, new JsonCallback(NoticeTZGGBean.NoticeTZGGBeanHttp.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (NoticeTZGGBean.NoticeTZGGBeanHttp) object);
            }

            public void handleSuccess(Response response, NoticeTZGGBean.NoticeTZGGBeanHttp result) {
                if (result != null && result.getResult() == 1) {
                    List<NoticeTZGGBean> data=result.getData();
                    if(data!=null && data.size()>0)callback.onResult(data.get(0).getLink(), true);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    private static final String GsBaseUrl = "http://app.service.example:8080/portal/";
}
