/*
 * Sends the score-management requests to the server and reports each outcome through an
 * HttpCallback. The score methods collect their fields in a map and hand it to postForm, which
 * builds a form-encoded POST and queues it with HttpClient. The delete methods post a single id
 * form field to a fixed endpoint, while queryYearQuarterlyList and deleteJoinLog send GET requests
 * with query parameters. Each response is parsed by a JsonCallback into a bean class, and the
 * caller's callback gets either the parsed data with true or null with false. No state is kept
 * between calls.
 */
package com.alnevia.app.jf;

import com.alnevia.app.jf_new.JFYearQuarterlyLimit;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Request;

public class JfApi {
    /**
     * Posts the period string under the year_month field, together with the serialized scoreArray,
     * to the url the caller supplies, so the url alone decides which score action these two fields
     * drive.
     */
    public static void postScores(String url, String scoreTime, String scoreArray, final HttpCallback<HttpBaseBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("year_month", scoreTime);
        params.put("scoreArray", scoreArray);
        postForm(url, params, callback);
    }

    /**
     * Same as postScores plus a title field, so the form carries three fields: title, year_month
     * and scoreArray.
     */
    public static void postTitledScores(String url, String scoreTime, String newTitle, String scoreArray, final HttpCallback<HttpBaseBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("title", newTitle);
        params.put("year_month", scoreTime);
        params.put("scoreArray", scoreArray);
        postForm(url, params, callback);
    }

    /**
     * Sends exactly the same three fields as postTitledScores; only the url passed in tells an
     * update apart from a first post.
     */
    public static void updateTitledScores(String url, String scoreTime, String newTitle, String scoreArray, final HttpCallback<HttpBaseBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("title", newTitle);
        params.put("year_month", scoreTime);
        params.put("scoreArray", scoreArray);
        postForm(url, params, callback);
    }

    /**
     * The scoreId argument is sent under the year_month field name, so the server receives the id
     * in the slot the other methods use for the period.
     */
    public static void saveTitledScores(String url, String scoreId, String newTitle, String scoreArray, final HttpCallback<HttpBaseBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("title", newTitle);
        params.put("year_month", scoreId);
        params.put("scoreArray", scoreArray);
        postForm(url, params, callback);
    }

    /**
     * Like postScores, but the value sent under year_month is the scoreId argument.
     */
    public static void updateScores(String url, String scoreId, String scoreArray, final HttpCallback<HttpBaseBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("year_month", scoreId);
        params.put("scoreArray", scoreArray);
        postForm(url, params, callback);
    }

    /**
     * Shared sender for the score methods: each map entry becomes one form field, and the parsed
     * HttpBaseBean or a failure is passed back to callback.
     */
    public static void postForm(String url, Map<String, String> params, final HttpCallback<HttpBaseBean> callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // HashMap iteration order is unspecified, so the form fields may reach the server in a
        // different order from the put calls that filled the map.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bodyBuilder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .post(bodyBuilder.build())
                .url(url)
                .build();
        // The JsonCallback is built with HttpBaseBean.class, which names the type the response
        // body is parsed into before onSuccess receives it.
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                // The cast relies on data having been parsed as the class passed to the
                // JsonCallback constructor.
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                // The flag is true whenever onSuccess is reached. The bean's own result code is
                // not checked here, unlike in queryYearQuarterlyList, so callers that care about
                // it must inspect data themselves.
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                // On failure the caller gets a null body with false, so a false flag means no
                // parsed response is available.
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Posts one form field, id, to the fixed deletion endpoint for this item kind, with the same
     * callback contract as postForm. The callback has the raw HttpCallback type, so the
     * HttpBaseBean reaches the caller untyped.
     */
    public static void deleteWzbItem(String itemId, final HttpCallback callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("id", itemId);
        Request request = new Request.Builder()
                .url("http://jf-server.example:8080/portal/wzbManager/del.do")
                .post(bodyBuilder.build())
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });

    }

    /**
     * Same single-id POST pattern as deleteWzbItem, aimed at the recommendation deletion endpoint.
     */
    public static void deleteRecommendation(String itemId, final HttpCallback callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("id", itemId);
        Request request = new Request.Builder()
                .url("http://jf-server.example:8080/portal/zhnlszqk/deleteCommendationInfo.do")
                .post(bodyBuilder.build())
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Same single-id POST pattern, aimed at the commendation deletion endpoint.
     */
    public static void deleteCommendation(String itemId, final HttpCallback callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("id", itemId);
        Request request = new Request.Builder()
                .url("http://jf-server.example:8080/portal/commendation/deleteCommendation.do")
                .post(bodyBuilder.build())
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Same single-id POST pattern, aimed at the wish deletion endpoint.
     */
    public static void deleteWish(String itemId, final HttpCallback callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("id", itemId);
        Request request = new Request.Builder()
                .url("http://jf-server.example:8080/portal/wishInfo/deleteWishInfo.do")
                .post(bodyBuilder.build())
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Same single-id POST pattern, aimed at the meeting deletion endpoint.
     */
    public static void deleteMeeting(String itemId, final HttpCallback callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("id", itemId);
        Request request = new Request.Builder()
                .url("http://jf-server.example:8080/portal/meeting/deleteMeetingInfo.do")
                .post(bodyBuilder.build())
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });

    }

    /**
     * Same single-id POST pattern, aimed at the task performance deletion endpoint.
     */
    public static void deleteTaskPerformance(String itemId, final HttpCallback callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("id", itemId);
        Request request = new Request.Builder()
                .url("http://jf-server.example:8080/portal/taskPerformance/deleteTaskPerformance.do")
                .post(bodyBuilder.build())
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Same single-id POST pattern, aimed at the gxh deletion endpoint.
     */
    public static void deleteGxhOne(String itemId, final HttpCallback callback) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("id", itemId);
        Request request = new Request.Builder()
                .url("http://jf-server.example:8080/portal/gxh/deleteGxhOneInfo.do")
                .post(bodyBuilder.build())
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Fetches the yearly and quarterly limits with a GET. Unlike the form methods, it unwraps the
     * response envelope and reports success only when the server result code equals 1.
     */
    public static void queryYearQuarterlyList(String userId, final HttpCallback<List<JFYearQuarterlyLimit>> callback) {
        // HttpUrl.parse returns null for a malformed string, so this fixed address must stay
        // parseable, or newBuilder would throw a NullPointerException.
        HttpUrl.Builder builder = HttpUrl.parse("http://jf-server.example:8080/portal/jfgl2/queryYearQuarterlyList.do").newBuilder();
        // The userId argument is sent under the query key type, and opne is always sent as 1.
        builder.addQueryParameter("type", userId);
        builder.addQueryParameter("opne", "1");
        HttpUrl returnUrl = builder.build();
        Request request = new Request.Builder()
                .get()
                .url(returnUrl)
                .build();
        HttpClient.enqueue(request, new JsonCallback(JFYearQuarterlyLimit.HttpJFYearQuarterlyLimitBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (JFYearQuarterlyLimit.HttpJFYearQuarterlyLimitBean) data);
            }

            public void handleResponse(Response response, JFYearQuarterlyLimit.HttpJFYearQuarterlyLimitBean data) {
                // A missing body and any result other than 1 both map to (null, false). For
                // example, result 0 with a filled list still reports failure, so the caller never
                // sees data from a rejected response.
                if (data == null || data.getResult() != 1) {
                    callback.onResult(null, false);
                } else {
                    // Only the inner list is passed on, not the envelope around it.
                    callback.onResult(data.getData(), true);
                }
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }

    /**
     * Case-insensitive check that the status is exactly "4" or "7". Any other value, such as "" or
     * " 4", gives false, and a null status throws NullPointerException because equalsIgnoreCase is
     * called on it.
     */
    public static boolean isValidStatus(String status) {
        return status.equalsIgnoreCase("4") || status.equalsIgnoreCase("7");
    }


    /**
     * Removes a join log entry with a GET that carries id and type as URL-encoded query
     * parameters. The result handling matches postForm, with no check of the server result code.
     */
    public static void deleteJoinLog(String id, String type, final HttpCallback callback) {
        HttpUrl.Builder builder = HttpUrl.parse("http://jf-server.example:8080/portal/jfgl2/delJoinLog.do").newBuilder();
        builder.addQueryParameter("id", id);
        builder.addQueryParameter("type", type);
        HttpUrl returnUrl = builder.build();
        Request request = new Request.Builder()
                .get()
                .url(returnUrl)
                .build();
        HttpClient.enqueue(request, new JsonCallback(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, Object data) {
                handleResponse(response, (HttpBaseBean) data);
            }

            public void handleResponse(Response response, HttpBaseBean data) {
                callback.onResult(data, true);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }
        });
    }
}
