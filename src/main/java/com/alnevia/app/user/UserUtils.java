/*
 * Static helpers for the logged-in user. They do role checks that read flags on a UserVo, resolve
 * which organization id governs a user's permissions, and wrap single HTTP requests sent through
 * HttpClient.enqueue. Each request wrapper builds a form body or query, parses the reply with
 * JsonCallback, and reports to an HttpCallback as onResult(value, ok). A transport failure gives
 * (null, false), and most wrappers also report a reply that parses to null as (null, false).
 * postForm and the two score fetches treat a null reply differently. The class has no fields, so
 * no state is kept between calls.
 */
package com.alnevia.app.user;

import android.content.Context;
import android.text.TextUtils;

import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;

import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class UserUtils {

    /**
     * Returns true only when no login user is saved. Provincial leaders return before the password
     * is read.
     */
    public static boolean isLoginRequired(Context context) {
        UserVo userVo = UserVo.getLoginUserInfo(context);
        if (userVo == null) return true;
        if (isProvincialLeader(userVo)) return false;

        if (userVo.getPassword().equalsIgnoreCase("123456")) return false;

        return false;
    }

    public static boolean isNrJfManager(UserVo userVo) {
        if (userVo == null) return false;

        // Reads only nr_jf_manager, and a null user is never a manager.
        return userVo.getNr_jf_manager() == 1;
    }


    /**
     * 判断是否同一个组织机构
     */
    public static boolean isSameOrg(UserVo userVo, String orgid) {
        if (userVo == null) return false;
        if(TextUtils.isEmpty(userVo.getOrgid())) return false;
        // When the user has an org id, the passed orgid must not be null, because equals is called
        // on it. A user without an org id never matches.
        return orgid.equals(userVo.getOrgid());
    }

    /**
     * 判断登陆的用户是否具有组织领导
     */
    public static boolean hasManagerRole(UserVo userVo) {
        if (userVo == null) return false;
        //判断当前登录用户是否是机构管理员
        if (isOrgManager(userVo)) {
            return true;
        }

        String leaderManagerOrgId = userVo.getLeader_manager_orgid();

        // A user counts as a manager either as an organization manager or through any non-empty
        // leader_manager_orgid. The isleader flag is not consulted.
        return !TextUtils.isEmpty(leaderManagerOrgId);
    }

    /**
     * 是否为机构 220000 的领导
     */
    public static boolean isProvincialLeader(UserVo userVo) {
        if (userVo == null) return false;
        // Needs both isleader == 1 and isleader_orgid equal to 220000, compared ignoring case.
        return (userVo.getIsleader() == 1) && "220000".equalsIgnoreCase(userVo.getIsleader_orgid());
    }

    public static boolean hasPower(CheckRoleBean checkRoleBean) {
        if (checkRoleBean == null) {
            return false;
        } else {
            // Power is granted only by the value 1, and a null bean means no power.
            return checkRoleBean.getPower() == 1;
        }
    }

    /**
     * 判断当前登录用户是否是机构管理员(管理员的权限要优先于领导)
     */
    public static boolean isOrgManager(UserVo userVo) {
        if (userVo == null) return false;

        // True only for the exact string "1"; any other non-empty value gives false.
        return !TextUtils.isEmpty(userVo.getIs_org_manager()) && "1".equals(userVo.getIs_org_manager());

    }

    public static boolean hasOrgId(UserVo userVo) {
        // There is no null check here, so userVo must not be null.
        return !TextUtils.isEmpty(userVo.getOrgid());
    }

    /**
     * 请求进行手机号变更验证
     */
    public static void requestPhoneChangeCode(String user_name, final HttpCallback<HttpBaseBean> callback) {
        // First step of the phone change. It posts only the user name to the endpoint that
        // verifyOldPhone also uses with a code added.
        FormBody formBody = new FormBody.Builder().add("username", user_name).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/updatePhone/firstSmsCode.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    // Any parsed reply reports true, even if the bean carries a failure code from
                    // the server, so callers must read the bean itself.
                    callback.onResult(result, true);
                }
            }
        });
    }

    /**
     * 请求绑定新的号码
     */
    public static void requestNewPhoneCode(String user_name, String newNum, final HttpCallback<HttpBaseBean> callback) {
        // Sends both numbers, with the new one in the newusername field.
        FormBody formBody = new FormBody.Builder().add("username", user_name).add("newusername", newNum).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/updatePhone/secondSmsCode.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });

    }

    /**
     * 确认新的号码
     */
    public static void confirmNewPhone(String user_name, String newNum, String smsCode, String uid, final HttpCallback<HttpBaseBean> callback) {
        // Posts to the same endpoint as requestNewPhoneCode, adding the SMS code and the user id
        // to the two numbers.
        FormBody formBody = new FormBody.Builder().add("username", user_name).
                add("newusername", newNum).add("validateCode", smsCode).add("userid", uid).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/updatePhone/secondSmsCode.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });
    }

    /**
     * 校验旧的手机号码是否正确
     */
    public static void verifyOldPhone(String user_name, String smsCode, final HttpCallback<HttpBaseBean> callback) {
        // Uses the same endpoint as requestPhoneChangeCode, with the SMS code sent alongside the
        // user name.
        FormBody formBody = new FormBody.Builder().add("username", user_name).
                add("validateCode", smsCode).add("userid", "").build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/updatePhone/firstSmsCode.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });

    }

    /**
     * 发送短信验证码
     */
    public static void sendLoginSmsCode(String user_name, final HttpCallback<HttpBaseBean> callback) {
        // Requests a login SMS code. verifySmsCode later posts to the same endpoint with the code
        // added.
        FormBody formBody = new FormBody.Builder().add("username", user_name).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/sms/smsCode.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });

    }

    /**
     * 发送重置密码的短信验证码
     */
    public static void requestPasswordResetCode(String user_name, final HttpCallback<HttpBaseBean> callback) {
        // Uses a separate endpoint from the login SMS code, and sends only the user name.
        FormBody formBody = new FormBody.Builder().add("username", user_name).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/sms/pawCode.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });

    }

    //校验手机发送过来的验证码
    public static void verifySmsCode(String user_name, String smsCode, final HttpCallback<HttpBaseBean> callback) {
        // Shares the endpoint of sendLoginSmsCode and adds the validateCode field.
        FormBody formBody = new FormBody.Builder().add("username", user_name).
                add("validateCode", smsCode).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/sms/smsCode.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });
    }

    public static void addAttentionBranch(String paramName, String paramValue, final HttpCallback<HttpBaseBean> callback) {
        // Both the name and the value of the single form field come from the caller, so one method
        // can send whichever one key is needed.
        FormBody formBody = new FormBody.Builder().add(paramName, paramValue).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/myAttentionBranch/add.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });
    }

    public static void removeAttentionBranch(String paramName, String paramValue, final HttpCallback<HttpBaseBean> callback) {
        // Mirrors addAttentionBranch against the delete endpoint, with the same caller-chosen
        // field.
        FormBody formBody = new FormBody.Builder().add(paramName, paramValue).build();

        Request request = new Request.Builder().post(formBody).url("http://server.example:8080/service/myAttentionBranch/del.do").build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });
    }

    /**
     * 发送 form 请求
     */
    public static void postForm(String path, Map<String, String> map, final HttpCallback<HttpBaseBean> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order. An empty map sends
        // an empty form.
        Set<Map.Entry<String, String>> set = map.entrySet();

        for (Map.Entry<String, String> entry : set) {
            builder.add(entry.getKey(), entry.getValue());
        }
        // path is used as the complete URL, not joined to a base address.
        Request request = new Request.Builder().post(builder.build()).url(path).build();
        HttpClient.enqueue(request, new JsonCallback<HttpBaseBean>(HttpBaseBean.class) {
            @Override
            public void onSuccess(Response response, HttpBaseBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, HttpBaseBean result) {
                // Unlike the other wrappers, a reply that parses to null is still reported with
                // true, so callers must handle a null result on success.
                callback.onResult(result, true);
            }
        });
    }

    /**
     * 返回用户主要运行管理的机构号
     */
    public static String getPrimaryOrgId(UserVo userVo) {
        // Precedence runs from lowest to highest: the user's own orgid, then isleader_orgid when
        // isleader is 1, then any non-empty leader_manager_orgid, then the own orgid again for an
        // organization manager. For example, isleader 1 with isleader_orgid A and
        // leader_manager_orgid B gives B. The same user with is_org_manager "1" gives its own
        // orgid. A null user yields an empty string.
        if (userVo == null) return "";

        //该用户所在的机构
        String userOrgId = userVo.getOrgid();
        //该用户是否是领导,领导权限要优先于普通用户的权限
        boolean isleader = userVo.getIsleader() == 1;
        //该用户作为领导所在的机构
        String isleader_orgid = userVo.getIsleader_orgid();

        //如果是领导则启用领导权限，否则启用普通用户权限
        String orgIdForPower = isleader ? isleader_orgid : userOrgId;

        //该用户作为领导管理的机构
        String leaderManagerOrgId = userVo.getLeader_manager_orgid();

        //设置为管理员权限优先规则。领导优先于普通用户。
        if (!TextUtils.isEmpty(leaderManagerOrgId)) orgIdForPower = leaderManagerOrgId;

        //如果是机构管理员则使用所在机构号
        if (isOrgManager(userVo)) orgIdForPower = userVo.getOrgid();

        // This can be null when the chosen field is null. An example is a leader with no
        // isleader_orgid, no leader_manager_orgid and no manager flag.
        return orgIdForPower;
    }

    /**
     * 检查用户针对特定组织的特定权限
     */
    public static void checkOrgPower(UserVo userVo, String pid, final HttpCallback<CheckRoleBean> callback) {
        // A null user returns without ever calling callback, so the caller receives no result at
        // all.
        if (userVo == null) return;

        //第一步：检查用户的机构号
        //该用户所在的机构
        String userOrgId = userVo.getOrgid();
        //该用户是否是领导,领导权限要优先于普通用户的权限
        boolean isleader = userVo.getIsleader() == 1;
        //该用户作为领导所在的机构
        String isleader_orgid = userVo.getIsleader_orgid();

        //如果是领导则启用领导权限，否则启用普通用户权限
        String orgIdForPower = isleader ? isleader_orgid : userOrgId;

        //该用户作为领导管理的机构
        String leaderManagerOrgId = userVo.getLeader_manager_orgid();

        //设置为管理员权限优先规则。领导优先于普通用户。
        if (!TextUtils.isEmpty(leaderManagerOrgId)) orgIdForPower = leaderManagerOrgId;

        //机构号为 220000 时直接视为有权限
        if ("220000".equals(orgIdForPower)) {
            // This runs before the organization-manager override below. A user whose leader or
            // managed org resolves to 220000 is therefore granted power even if also an org
            // manager. The callback then fires synchronously with result and power both 1, and no
            // request is sent.
            CheckRoleBean result = new CheckRoleBean();
            result.setResult(1);
            result.setPower(1);
            callback.onResult(result, true);
            return;
        }
        //如果是机构管理员则使用所在机构号
        if (isOrgManager(userVo)) orgIdForPower = userVo.getOrgid();

        //第二步：请求针对 org 的 pid 权限
        HttpUrl checkPowerUrl = HttpUrl.parse("http://server.example:8080/service/organization/checkPower.do").newBuilder().addQueryParameter("orgid", orgIdForPower).addQueryParameter("pid", pid).build();
        // Sends orgid and pid as query parameters in a GET. For an org manager, orgid is the
        // user's own orgid, matching getPrimaryOrgId.
        Request request = new Request.Builder().url(checkPowerUrl).get().build();
        HttpClient.enqueue(request, new JsonCallback<CheckRoleBean>(CheckRoleBean.class) {
            @Override
            public void onSuccess(Response response, CheckRoleBean result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, CheckRoleBean result) {
                // Here true only means a bean arrived; whether power was granted still has to be
                // read with hasPower.
                if (result == null) {
                    callback.onResult(null, false);
                } else {
                    callback.onResult(result, true);
                }
            }
        });

    }

    /**
     * 拉取我的积分
     */
    public static void fetchUserScore(final HttpCallback<UserVo> callback) {
        HttpUrl checkPowerUrl = HttpUrl.parse("http://server.example:8080/service/integral/userSelfJfglScore.do").newBuilder().build();
        Request request = new Request.Builder().url(checkPowerUrl).get().build();
        HttpClient.enqueue(request, new JsonCallback<UserVo.UserVoHttp>(UserVo.UserVoHttp.class) {
            @Override
            public void onSuccess(Response response, UserVo.UserVoHttp result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, UserVo.UserVoHttp result) {
                // Only a server result of 1 yields the inner UserVo. Any other code, or a null
                // reply, still reports true with null, so true means the request completed, not
                // that a score arrived.
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result.getData(), true);
                } else {
                    callback.onResult(null, true);
                }
            }
        });

    }

    /**
     * 按年拉取用户积分
     */
    public static void fetchUserScoreByYear(String orgid, String userId, String year, final HttpCallback<UserVo> callback) {
        // Year, user id and org id go as query parameters to a different scoring endpoint than
        // fetchUserScore uses.
        HttpUrl checkPowerUrl = HttpUrl.parse("http://server.example:8080/service/jfgl2/userSelfJfglScore.do").newBuilder().
                addQueryParameter("year", year).
                addQueryParameter("user_id", userId).
                addQueryParameter("orgid", orgid).build();
        Request request = new Request.Builder().url(checkPowerUrl).get().build();
        HttpClient.enqueue(request, new JsonCallback<UserVo.UserVoHttp>(UserVo.UserVoHttp.class) {
            @Override
            public void onSuccess(Response response, UserVo.UserVoHttp result) {
                handleResponse(response, result);
            }

            @Override
            public void onFailure(Request request) {
                callback.onResult(null, false);
            }

            void handleResponse(Response response, UserVo.UserVoHttp result) {
                // Follows the same rule as fetchUserScore: the callback gets true with null
                // whenever the result code is not 1.
                if (result != null && result.getResult() == 1) {
                    callback.onResult(result.getData(), true);
                } else {
                    callback.onResult(null, true);
                }
            }
        });
    }
}
