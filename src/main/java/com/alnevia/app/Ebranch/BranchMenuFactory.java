/*
 * Builds the tap-able menu entries for a branch's pages as lists of BranchAdapter.MenuItem, each
 * pairing a label and icon with an EbranchCallback whose onAction opens the target screen.
 * buildBranchMenu produces the main branch menu: most entries assemble a portal page URL from the
 * branch id and open it in a web view, and a few open native screens. buildScoreMenu produces
 * eight score categories that open native list screens with a numeric type code. Callbacks run
 * only when an entry is tapped, so login details and timestamps are read at tap time, not when the
 * menu is built. Entries appear in the order they are added.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.os.Bundle;

import com.alnevia.app.Ebranch.xxyd.XxydListActivity;
import com.alnevia.app.FeatureFlags;
import com.alnevia.app.R;
import com.alnevia.app.html.LanMuWebViewShowActivity;
import com.alnevia.app.jf_new.JFExamScoreListActivity;
import com.alnevia.app.jf_new.YearJfMainActivity;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.chat.ChatActivity;
import com.alnevia.common.util.ToastUtil;

import java.util.ArrayList;

public class BranchMenuFactory {

    /**
     * Returns 11 entries, or 12 when ENABLE_FEATURE_FIVE is on. The meeting-room entry is always
     * present and always last; only its tap behaviour depends on ENABLE_FEATURE_TWO. Every
     * callback captures context and orgId, so both must stay valid for as long as the menu can be
     * tapped.
     */
    public static ArrayList buildBranchMenu(final Context context, final String orgId, final String branchName,
                                            EbranchCallback callback) {
        ArrayList data = new ArrayList();
        // The first two entries get their callbacks through setListener after construction and are
        // added to the list together once both are set up. The remaining entries pass the callback
        // to the three-argument constructor instead.
        BranchAdapter.MenuItem bzcy = new BranchAdapter.MenuItem(context.getString(R.string.title_bzcy), R.drawable.icon_branch_base_bzcy);
        bzcy.setListener(new EbranchCallback() {
            @Override
            public void onAction() {
                // The logged-in user is looked up on each tap, so the userid parameter reflects
                // whoever is logged in at that moment rather than when the menu was built.
                UserVo user = UserVo.getLoginUserInfo(context);
                String orgId2 = orgId;
                String userId = user.getUser_id();
                // The current time in milliseconds is sent as random, so each tap produces a
                // distinct URL even when orgId and userid are unchanged.
                long random = System.currentTimeMillis();
                StringBuilder stringBuilder = new StringBuilder();
                // The result has the shape
                // user_list.html?type=1&orgid=<orgId>&userid=<userId>&random=<millis>. orgId and
                // the user id are appended as they are, so they are expected to contain no
                // characters that need escaping in a query.
                stringBuilder.append("http://app.branch.example:8080/portal/mobile/resource/html/user_list.html?type=1&orgid=")
                        .append(orgId2)
                        .append("&userid=").append(userId).append("&random=" + random);

                // The bundle carries title, url and KEY_CANSHARE=false to LanMuWebViewShowActivity
                // through AppUtils.openActivity. The next two entries use the same bundle shape,
                // while the later web entries go through AppUtils.openLanMuWebPage with the URL, a
                // title and false instead.
                Bundle bundle51 = new Bundle();
                bundle51.putString("title", context.getString(R.string.title_bzcy));
                bundle51.putString("url", stringBuilder.toString());
                bundle51.putBoolean("KEY_CANSHARE", false);
                AppUtils.openActivity(context, LanMuWebViewShowActivity.class, bundle51);
            }
        });
        BranchAdapter.MenuItem dydw = new BranchAdapter.MenuItem(context.getString(R.string.title_dydw), R.drawable.icon_branch_base_dydw);
        dydw.setListener(new EbranchCallback() {
            @Override
            public void onAction() {
                String branch_orgid = orgId;

                long random1 = System.currentTimeMillis();
                StringBuilder stringBuilder1 = new StringBuilder();
                String userId = UserVo.getLoginUserInfo(context).getUser_id();
                // Opens the same page as the next entry, button_list_dydw_user.html, with type=2
                // here and type=3 there. is_nr_jf_manager=init is fixed, and unlike the member
                // list, random comes before userid.
                stringBuilder1.append("http://app.branch.example:8080/portal/mobile/resource/html/button_list_dydw_user.html?type=2&is_nr_jf_manager=init").append("&orgid=").append(branch_orgid).append("&random=" + random1).append("&userid=" + userId);

                Bundle bundle3 = new Bundle();
                bundle3.putString("title", context.getString(R.string.title_dydw));
                bundle3.putString("url", stringBuilder1.toString());
                bundle3.putBoolean("KEY_CANSHARE", false);
                AppUtils.openActivity(context, LanMuWebViewShowActivity.class, bundle3);
            }
        });
        data.add(bzcy);
        data.add(dydw);
        data.add(new BranchAdapter.MenuItem("积极分子", R.drawable.icon_branch_base_jjfz, new EbranchCallback() {
            @Override
            public void onAction() {
                String branch_orgid = orgId;

                long random1 = System.currentTimeMillis();
                StringBuilder stringBuilder1 = new StringBuilder();
                String userId = UserVo.getLoginUserInfo(context).getUser_id();
                // Differs from the previous entry only in type=3 and in a title that is hard-coded
                // rather than taken from string resources.
                stringBuilder1.append("http://app.branch.example:8080/portal/mobile/resource/html/button_list_dydw_user.html?type=3&is_nr_jf_manager=init").append("&orgid=").append(branch_orgid).append("&random=" + random1).append("&userid=" + userId);

                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "积极分子");
                bundle3.putString("url", stringBuilder1.toString());
                bundle3.putBoolean("KEY_CANSHARE", false);
                AppUtils.openActivity(context, LanMuWebViewShowActivity.class, bundle3);

            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_dwgk), R.drawable.icon_branch_base_dwgk, new EbranchCallback() {
            @Override
            public void onAction() {
                // This entry and the five after it share one pattern: new_list.html with a fixed
                // channelid, the branch orgid and a timestamp. They differ only in channel and
                // title, and none of them sends the user id.
                StringBuilder builder =
                        new StringBuilder("http://app.branch.example:8080/portal/mobile/resource/html/new_list.html")
                                .append("?channelid=").append("1003")
                                .append("&orgid=").append(orgId)
                                .append("&random=").append(System.currentTimeMillis());
                AppUtils.openLanMuWebPage(context, builder.toString(), context.getString(R.string.title_dwgk), false);
            }
        }));
        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_shyk_dot), R.drawable.icon_branch_life_shyk, new EbranchCallback() {
            @Override
            public void onAction() {
                StringBuilder builder =
                        new StringBuilder("http://app.branch.example:8080/portal/mobile/resource/html/new_list.html")
                                .append("?channelid=").append("1001")
                                .append("&orgid=").append(orgId)
                                .append("&random=").append(System.currentTimeMillis());
                // The menu label uses title_shyk_dot, but the opened page is titled with
                // title_shyk, so the two texts can differ.
                AppUtils.openLanMuWebPage(context, builder.toString(), context.getString(R.string.title_shyk), false);
            }
        }));
        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_dyhd), R.drawable.icon_branch_life_ztdr, new EbranchCallback() {
            @Override
            public void onAction() {
                StringBuilder builder =
                        new StringBuilder("http://app.branch.example:8080/portal/mobile/resource/html/new_list.html")
                                .append("?channelid=").append("1002")
                                .append("&orgid=").append(orgId)
                                .append("&random=").append(System.currentTimeMillis());
                AppUtils.openLanMuWebPage(context, builder.toString(), context.getString(R.string.title_dyhd), false);
            }
        }));
        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_zzshh), R.drawable.icon_branch_life_zzshh, new EbranchCallback() {
            @Override
            public void onAction() {
                StringBuilder builder =
                        new StringBuilder("http://app.branch.example:8080/portal/mobile/resource/html/new_list.html")
                                .append("?channelid=").append("120101")
                                .append("&orgid=").append(orgId)
                                .append("&random=").append(System.currentTimeMillis());
                AppUtils.openLanMuWebPage(context, builder.toString(), context.getString(R.string.title_zzshh), false);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_dyzy), R.drawable.icon_branch_member_effects_sznlts, new EbranchCallback() {
            @Override
            public void onAction() {
                StringBuilder builder =
                        new StringBuilder("http://app.branch.example:8080/portal/mobile/resource/html/new_list.html")
                                .append("?channelid=").append("1301")
                                .append("&orgid=").append(orgId)
                                .append("&random=").append(System.currentTimeMillis());
                AppUtils.openLanMuWebPage(context, builder.toString(), context.getString(R.string.title_dyzy), false);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_bzjl), R.drawable.icon_branch_base_bzjl, new EbranchCallback() {
            @Override
            public void onAction() {
                StringBuilder builder =
                        new StringBuilder("http://app.branch.example:8080/portal/mobile/resource/html/new_list.html")
                                .append("?channelid=").append("110101")
                                .append("&orgid=").append(orgId)
                                .append("&random=").append(System.currentTimeMillis());
                AppUtils.openLanMuWebPage(context, builder.toString(), context.getString(R.string.title_bzjl), false);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_dbuild_other), R.drawable.icon_djdqj, new EbranchCallback() {
            @Override
            public void onAction() {
                // Uses button_list.html instead of new_list.html and places hidden_title=true
                // first, so the query begins ?hidden_title=true&channelid=... rather than with
                // channelid.
                StringBuilder builder =
                        new StringBuilder("http://app.branch.example:8080/portal/mobile/resource/html/button_list.html")
                                .append("?").append("hidden_title=true")
                                .append("&channelid=").append("1401")
                                .append("&orgid=").append(orgId)
                                .append("&random=").append(System.currentTimeMillis());
                AppUtils.openLanMuWebPage(context, builder.toString(), context.getString(R.string.title_dbuild_other), false);
            }
        }));
        // This entry exists only when ENABLE_FEATURE_FIVE is on. It opens a native list and passes
        // the branch id under org_id instead of building a URL.
        if (FeatureFlags.ENABLE_FEATURE_FIVE) {
            data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_xxyd), R.drawable.icon_xxyd, new EbranchCallback() {
                @Override
                public void onAction() {
                    Bundle bundle = new Bundle();
                    bundle.putString("org_id", orgId);
                    AppUtils.openActivity(context, XxydListActivity.class,bundle);
                }
            }));
        }
        // With ENABLE_FEATURE_TWO on, membership is checked on each tap through
        // UserUtils.isSameOrg, and non-members get a toast instead of the chat.
        if (FeatureFlags.ENABLE_FEATURE_TWO) {
            data.add(new BranchAdapter.MenuItem("党员会议室", R.drawable.icon_branch_life_hys, new EbranchCallback() {
                @Override
                public void onAction() {
                    UserVo user = UserVo.getLoginUserInfo(context);
                    if (UserUtils.isSameOrg(user, orgId)) {
                        // opens the branch group chat
                        Bundle bundle = new Bundle();
                        // The chat target is the branch id itself with chatType 2. The displayed
                        // name is the logged-in user's own org name, used here because the user
                        // has just passed isSameOrg for this branch.
                        bundle.putString("toChatUserId", orgId);
                        bundle.putString("toChatUserName", user.getOrgname());
                        bundle.putInt("chatType", 2);
                        AppUtils.openActivity(context, ChatActivity.class, bundle);
                    } else {
                        ToastUtil.show(context, R.string.toast_can_not_in_if_not_branch_member);
                    }
                }
            }));
        } else {
            // With the flag off, the entry keeps its label and icon but is built with the
            // two-argument constructor, so no callback is attached here.
            data.add(new BranchAdapter.MenuItem("党员会议室", R.drawable.icon_branch_life_hys));
        }
        return data;
    }

    /**
     * Returns eight entries that share one icon and each pass title, a type code and org_id. Type
     * "0" opens JFExamScoreListActivity, while "1" through "7" all open YearJfMainActivity, whose
     * screens are told apart only by type and title. Reordering entries does not change their
     * types, but each type string must match what its target screen expects.
     */
    public static ArrayList buildScoreMenu(final Context context, final String orgId) {
        ArrayList data = new ArrayList();
        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_xxjy), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                // type is put as a String, for example "0" rather than 0, so the receiving screen
                // has to read it as a string extra.
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_xxjy));
                bundle.putString("type", "0");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, JFExamScoreListActivity.class, bundle);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_shyk_dot), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_shyk_dot));
                bundle.putString("type", "1");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, YearJfMainActivity.class, bundle);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_ztdr), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_ztdr));
                bundle.putString("type", "2");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, YearJfMainActivity.class, bundle);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_jndf), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_jndf));
                bundle.putString("type", "3");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, YearJfMainActivity.class, bundle);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_zzshh), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_zzshh));
                bundle.putString("type", "4");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, YearJfMainActivity.class, bundle);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_lzjz), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_lzjz));
                bundle.putString("type", "5");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, YearJfMainActivity.class, bundle);
            }
        }));

        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_wjwf), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_wjwf));
                bundle.putString("type", "6");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, YearJfMainActivity.class, bundle);
            }
        }));
        
        data.add(new BranchAdapter.MenuItem(context.getString(R.string.title_jlry), R.drawable.icon_branch_member_effects_bzgwbx, new EbranchCallback() {
            @Override
            public void onAction() {
                Bundle bundle = new Bundle();
                bundle.putString("title", context.getString(R.string.title_jlry));
                bundle.putString("type", "7");
                bundle.putString("org_id", orgId);
                AppUtils.openActivity(context, YearJfMainActivity.class, bundle);
            }
        }));

        return data;
    }


}
