/*
 * Wraps the portal's news, article, channel and notice endpoints as static methods that build
 * OkHttp requests and pass them to HttpClient.enqueue, with results delivered through
 * HttpCallback.onResult(data, ok). Reads are GET requests with query parameters. Writes are POSTs
 * with either a url-encoded form built by postForm, or a multipart body with an optional JPEG
 * file. In every request's anonymous JsonCallback, onSuccess casts the parsed object to the class
 * given to that JsonCallback and hands it to a local handleSuccess, and onFailure reports null and
 * false. The only shared state is the constant base address GsBaseUrl.
 */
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

/**
 * All members are static, so the methods can be called in any order. The only link between them is
 * that addOrgNews and addChannelNewsHeader build their form through postForm.
 */
public class NewsApi {
    /**
     * 删除新闻
     *
     * @param ids 要删除的新闻的Id
     */
    public static void deleteNews(String ids, HttpCallback callback) {
        // ids goes into a url-encoded POST body as the single field "ids", passed on unchanged.
        FormBody formBody = new FormBody.Builder()
                .add("ids", ids)
                .build();

        Request request = new Request.Builder()
                .url(GsBaseUrl + "channelNewsFP/del.do")
                .post(formBody)
                .build();

        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpBaseBean) object);
            }

            public void handleSuccess(Response response, HttpBaseBean data) {
                // The parsed bean is handed over even when getResult() is not 1, so callers can
                // read the server's reply on a rejection. Only the boolean tells success, and data
                // is null only when nothing was parsed.
                callback.onResult(data, data != null && data.getResult() == 1);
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

        // HttpUrl.parse returns null for a string it cannot parse, so a bad base address would
        // throw here instead of reaching onFailure. addQueryParameter percent-encodes org_id as
        // the orgid query value.
        HttpUrl.Builder httpUrl = HttpUrl.parse(GsBaseUrl + "channelNewsFP/getOrgNewsListByOrgId.do").newBuilder();
        httpUrl.addQueryParameter("orgid", org_id);
        HttpUrl url = httpUrl.build();
        Request request;

            request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();


        HttpClient.enqueue(request, new JsonCallback(EbListBean.HttpEbDetailBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (EbListBean.HttpEbDetailBean) object);
            }

            public void handleSuccess(Response response, EbListBean.HttpEbDetailBean apps) {
                // A null bean or any result other than 1 is reported as (null, false), so callers
                // never receive data from a rejected reply.
                if (apps == null || apps.getResult() != 1) {
                    callback.onResult(null, false);
                    return;
                }
                // Only the inner data object is handed on, not the envelope that carried the
                // result code.
                callback.onResult(apps.getData(), true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }


    /**
     * Uses the same flow as getOrgNewsList but looks up one item by content_id. The reply is
     * parsed into the same HttpEbDetailBean envelope, so the callback gets a single EbListBean.
     */
    public static void getChannelNewsById(String contentId, final HttpCallback<EbListBean> callback) {

        HttpUrl.Builder httpUrl = HttpUrl.parse(GsBaseUrl + "channelNewsFP/gotoChannelNewsBeanById.do").newBuilder();
        httpUrl.addQueryParameter("content_id", contentId);
        HttpUrl url = httpUrl.build();
        Request request;

        request = new Request.Builder()
                .get()
                .url(url)
                .build();


        HttpClient.enqueue(request, new JsonCallback(EbListBean.HttpEbDetailBean.class) {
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

    /**
     * Fetches one article by content_id. Unlike the channel lookups, it parses into
     * XxydBean.HttpXxydBean and returns that envelope's data as an XxydBean.
     */
    public static void getArticleById(String contentId, final HttpCallback<XxydBean> callback) {

        HttpUrl.Builder httpUrl = HttpUrl.parse(GsBaseUrl + "orgArticle/getArticleNewsById.do").newBuilder();
        httpUrl.addQueryParameter("content_id", contentId);
        HttpUrl url = httpUrl.build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(XxydBean.HttpXxydBean.class) {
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

    /**
     * Builds a multipart POST to orgArticle/add.do. title and txt are always sent, while the file
     * part and content_id are added only when their arguments are non-empty.
     */
    public static void addOrgArticle(String contentId, String title, String imagePath, String text, HttpCallback<HttpBaseBean> callback) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();

        // An empty or null imagePath sends no file part at all. RequestBody.create with a File
        // reads the file when the body is written, so the file must still exist until the upload
        // actually runs, not just until this method returns.
        if (!TextUtils.isEmpty(imagePath)) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(imagePath));
            UUID.randomUUID().toString();
            // The part's filename comes from AppUtils.getFileName(imagePath). Its content type is
            // always image/jpeg.
            multiBuilder.addFormDataPart("file", AppUtils.getFileName(imagePath), fileBody);
        }
        multiBuilder.addFormDataPart("title", title);
        multiBuilder.addFormDataPart("txt", text);
        if (!TextUtils.isEmpty(contentId))
            multiBuilder.addFormDataPart("content_id", contentId);
        MultipartBody multiBody = multiBuilder.build();

        Request request = new Request.Builder()
                .url(GsBaseUrl + "orgArticle/add.do")
                .post(multiBody)
                .build();

        new HttpClient();
        HttpClient.enqueue(request,new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpBaseBean)object);
            }

            public void handleSuccess(Response response, HttpBaseBean result) {
                // Unlike the read methods, a rejected reply passes the parsed bean along with
                // false rather than null, so callers can inspect what the server said. null
                // arrives only when no bean was parsed or the request failed.
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result,true);
                } else {
                    callback.onResult(result, false);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null,false);
            }
        });
    }




    /**
     * Sends orgid, txt and, when non-empty, content_id as a url-encoded form through postForm.
     * Unlike addOrgArticle, it carries no title or image.
     */
    public static void addOrgNews(String contentId, String orgId, String text, HttpCallback<HttpBaseBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orgid", orgId);
        if (!TextUtils.isEmpty(contentId))
            params.put("content_id", contentId);
        params.put("txt", text);

        postForm(NewsApi.GsBaseUrl + "channelNewsFP/addOrgNews.do", params, callback);
    }


    /**
     * Multipart counterpart of addOrgArticle for channel news. It has the same optional image and
     * content_id handling, sends orgId under the field name channelid, and posts to
     * channelNewsFP/add.do.
     */
    public static void addChannelNews(String contentId,String title, String imagePath,String text,String orgId,
                                      HttpCallback<HttpBaseBean> callback) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();

        if (!TextUtils.isEmpty(imagePath)) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(imagePath));
            UUID.randomUUID().toString();
            multiBuilder.addFormDataPart("file", AppUtils.getFileName(imagePath), fileBody);
        }
        // channelid, title and txt are always added; only the file and content_id parts depend on
        // their arguments.
        multiBuilder.addFormDataPart("channelid", orgId);
        multiBuilder.addFormDataPart("title", title);
        multiBuilder.addFormDataPart("txt", text);
        if (!TextUtils.isEmpty(contentId))
            multiBuilder.addFormDataPart("content_id", contentId);
        MultipartBody multiBody = multiBuilder.build();

        Request request = new Request.Builder()
                .url(GsBaseUrl + "channelNewsFP/add.do")
                .post(multiBody)
                .build();

        new HttpClient();
        HttpClient.enqueue(request,new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (HttpBaseBean)object);
            }

            public void handleSuccess(Response response, HttpBaseBean result) {
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result,true);
                } else {
                    callback.onResult(result, false);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null,false);
            }
        });
    }




    /**
     * Shared url-encoded POST: every map entry becomes one form field, and the reply is always
     * parsed as HttpBaseBean. Field order follows the map's iteration order, which for the HashMap
     * passed by both callers is unspecified.
     */
    public static void postForm(String url, Map<String, String> params, final HttpCallback<HttpBaseBean> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        FormBody formBody = builder.build();

        Request request = new Request.Builder()
                .post(formBody)
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response,(HttpBaseBean) object);

            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            public void handleSuccess(Response response, HttpBaseBean result) {
                // As in deleteNews, the parsed bean is passed even when getResult() is not 1, so
                // callers must check the flag rather than the data for success.
                callback.onResult(result, result != null && result.getResult() == 1);
            }
        });
    }



    /**
     * Builds the form for channelNews/addHeader.do. header is always sent as type, while id,
     * orgName (as orgname), member and dept_name (as fzr) are added only when non-empty. Empty
     * values therefore reach the server as absent fields rather than empty strings.
     */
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

    /**
     * Reads header info for one value, sending status as the type query parameter. On success it
     * returns the DjdqjBasicInfoBean held in the reply's data.
     */
    public static void getNewsInfoHeader(String status,
                                           final HttpCallback<DjdqjBasicInfoBean> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.parse(GsBaseUrl + "channelNews/getNewsInfoHeader.do").newBuilder();
        httpUrl.addQueryParameter("type", status);
        HttpUrl url = httpUrl.build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(DjdqjBasicInfoBean.HttpDjdqjBasicInfoBean.class) {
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


    /**
     * Always asks for page "0" with limit "60" and orderBy "5". Callers get one fixed request and
     * cannot page further through this method.
     */
    public static void getChannelNewsList(String channelId,final HttpCallback<List<NewsBean>> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.parse(GsBaseUrl+"newsManagent/list.do").newBuilder();
        httpUrl.addQueryParameter("orderBy", "5");
        httpUrl.addQueryParameter("channel_id", channelId);
        httpUrl.addQueryParameter("page", "0");
        httpUrl.addQueryParameter("limit", "60");
        HttpUrl url = httpUrl.build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(HttpNewsListBean.class) {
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

        // The builder round trip only turns the base string plus path into an HttpUrl, since no
        // query parameters are added.
        HttpUrl url = HttpUrl.parse(GsBaseUrl+"newsChannnelHas/list.do").newBuilder().build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // Reuses HttpNewsListBean, so channels come back to the caller as NewsBean items.
        HttpClient.enqueue(request, new JsonCallback(HttpNewsListBean.class) {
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

        // The target is a static JSON file under the base address, yet the reply must still carry
        // a result of 1 in the same envelope as the .do endpoints to count as success.
        HttpUrl url = HttpUrl.parse(GsBaseUrl+"mobile/resource/html/js/whitelist.json").newBuilder().build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(WhiteListBean.HttpWhiteListBean.class) {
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

        HttpUrl url = HttpUrl.parse(GsBaseUrl+"whiteChannel/Drm_list.do").newBuilder().build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // On a result of 1, the caller gets the DynamicUrlBean list from the reply's data; any
        // other reply becomes (null, false).
        HttpClient.enqueue(request, new JsonCallback(DynamicUrlBean.HttpDynamicUrlBean.class) {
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

    /**
     * Records one play of contentId for user_id with a GET. is_liveTrue is sent as category and
     * is_wx_shared is always "1". The reply is parsed with AdBean.AdBeanHttpBean.
     */
    public static void recordVideoPlay(String user_id, String contentId, String is_liveTrue, HttpCallback<Void> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.parse(GsBaseUrl+"videoRecoder/addlg.do").newBuilder();
        httpUrl.addQueryParameter("user_id", user_id);
        httpUrl.addQueryParameter("content_id", contentId);
        httpUrl.addQueryParameter("category",is_liveTrue);
        httpUrl.addQueryParameter("is_wx_shared","1");
        HttpUrl url = httpUrl.build();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(AdBean.AdBeanHttpBean.class) {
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

        HttpUrl url = HttpUrl.parse(GsBaseUrl+"bmb/Drm_getRcList.do").newBuilder().build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(BmbClickCount.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (BmbClickCount) object);
            }

            public void handleSuccess(Response response, BmbClickCount result) {
                // Unlike the list readers, the whole BmbClickCount is passed to the callback
                // rather than an inner data field, because BmbClickCount is itself the parsed
                // reply class.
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
        HttpUrl.Builder httpUrl = HttpUrl.parse(GsBaseUrl+"provincialNews/listChannelNews.do").newBuilder();

        // Sends fixed values page "0", limit "30" and param_type "100" alongside channel_id.
        httpUrl.addQueryParameter("page", "0");
        httpUrl.addQueryParameter("limit", "30");
        httpUrl.addQueryParameter("channel_id", channelId);
        httpUrl.addQueryParameter("param_type", "100");
        HttpUrl url = httpUrl.build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(NewsHomeBean.NewsDataHttp.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (NewsHomeBean.NewsDataHttp) object);
            }

            public void handleSuccess(Response response, NewsHomeBean.NewsDataHttp result) {
                if (result != null && result.getResult() == 1) {
                    // On success, the list comes from getChannel_data() of
                    // NewsHomeBean.NewsDataHttp rather than from a getData() field.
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

        // Returns only one link rather than the notice list.
        HttpUrl url = HttpUrl.parse(GsBaseUrl+"mnn/pb.do").newBuilder().build();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        HttpClient.enqueue(request, new JsonCallback(NoticeTZGGBean.NoticeTZGGBeanHttp.class) {
            @Override
            public void onSuccess(Response response, Object object) {
                handleSuccess(response, (NoticeTZGGBean.NoticeTZGGBeanHttp) object);
            }

            public void handleSuccess(Response response, NoticeTZGGBean.NoticeTZGGBeanHttp result) {
                if (result != null && result.getResult() == 1) {
                    List<NoticeTZGGBean> data=result.getData();
                    // Only the first notice's link is returned, so a reply with three notices
                    // yields data.get(0).getLink(). A result of 1 with a null or empty list is
                    // still reported as (null, false).
                    if(data!=null && data.size()>0)callback.onResult(data.get(0).getLink(), true);
                    else callback.onResult(null, false);
                } else
                    callback.onResult(null, false);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Every endpoint path is appended to this directly, for example "channelNewsFP/del.do", so it
     * has to end with a slash. As a static final String constant, the methods above can use it
     * even though it is declared last.
     */
    private static final String GsBaseUrl = "http://app.service.example:8080/portal/";
}
