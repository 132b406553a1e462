/*
 * Shows a two-level expandable list of departments and their business entries for the item passed
 * in the launch Intent. onCreate reads the "bean" extra, sets the title and item id, and calls
 * initData, which only enqueues a GET; the JSON callback later replaces newsList, rebuilds the
 * index-parallel businessLists and notifies the adapter. The inner adapter reads both activity
 * lists directly, so they must be swapped together. Group and child rows carry a guide button that
 * opens a page in WebViewShowActivity and an app button that launches an external app or opens its
 * download page.
 */
package com.alnevia.app.bmb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.news.AnetNewsSearchActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpClient;
import com.alnevia.base.http.JsonCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ClearAnetListActivity extends BaseActionbarActivity {

    private ExpandableListView listView;
    private ClearAnetListAdapter adapter;
    private AneListBean aneListBean;
    private List<AnetNextListBean> newsList;
    /**
     * Sent as the item_id query parameter of the department list request.
     */
    private String itemId;
    /**
     * Parallel to newsList by index: entry i is group i's business list, or null when that list is
     * empty.
     */
    private List<List<AnetNextListBean.AnetBusiness>> businessLists;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clear_a_net_listview);
        aneListBean = AppUtils.getExtra("bean", AneListBean.class, getIntent());
        setTitleText(aneListBean.getItem_name());
        itemId = aneListBean.getItem_id();
        // Both lists start empty so the adapter reports zero groups until the response arrives,
        // instead of failing on a null list.
        newsList = new ArrayList<>();
        businessLists = new ArrayList<>();
        listView = (ExpandableListView) findViewById(R.id.expandable_listview);
        adapter = new ClearAnetListAdapter(this);
        // Returns at once; data arrives asynchronously through httpCallback, which triggers the
        // adapter refresh.
        initData();
        listView.setGroupIndicator(null);// 去掉默认带的箭头
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void initData() {
        // item_id is added through the HttpUrl builder, which percent-encodes the value.
        HttpUrl httpUrl = HttpUrl.parse("http://app.portal.example:8080/portal/yzwDept/list.do").newBuilder().addQueryParameter("item_id",itemId).build();
        Request request = new Request.Builder().url(httpUrl).get().build();
        HttpClient.enqueue(request, httpCallback);
    }

    /**
     * Callback for the department list request; it is the only code that fills newsList and
     * businessLists after onCreate.
     */
    private JsonCallback<AnetNextListBean.AnetNextListBeanHttp> httpCallback = new JsonCallback<AnetNextListBean.AnetNextListBeanHttp>(AnetNextListBean.AnetNextListBeanHttp.class) {
        @Override
        public void onSuccess(Response response, AnetNextListBean.AnetNextListBeanHttp responseBody) {
            handleResponse(response, responseBody);
        }

        public void handleResponse(Response response, AnetNextListBean.AnetNextListBeanHttp responseData) {
            // A null body shows a server error toast and keeps the lists as they were.
            if (responseData == null) {
                ToastUtil.show(ClearAnetListActivity.this, R.string.server_exception);
                return;
            }
            // Only result 1 updates the lists; any other result leaves the current list shown with
            // no message.
            if (responseData.getResult() == 1) {
                newsList = responseData.getData();
                // Builds the parallel list, e.g. business sizes [0, 3] in newsList give [null,
                // list of 3]; add(i, ...) appends because the loop fills indices in order.
                List<List<AnetNextListBean.AnetBusiness>> business = new ArrayList();
                for (int i = 0; i < newsList.size(); i++) {
                    List<AnetNextListBean.AnetBusiness> dalist = new ArrayList();
                    if (newsList.get(i).getBusiness().size() == 0) {
                        business.add(i, null);
                    } else {
                        dalist = newsList.get(i).getBusiness();
                        business.add(i, dalist);
                    }
                }
                // Both lists are replaced before notifying so the adapter never pairs a new
                // newsList with an old businessLists.
                businessLists = business;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(Request request) {
            // On a network failure only a toast is shown; the lists keep their previous contents.
            ToastUtil.show(context, R.string.net_error);
        }
    };

    /**
     * Adapter over the activity's newsList (groups) and businessLists (children); it holds no data
     * of its own.
     */
    class ClearAnetListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private LayoutInflater inflater;

        public ClearAnetListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getGroupCount() {
            return newsList.size();
        }

        /**
         * Only groups with at least two business entries can expand, e.g. size 1 gives 0 children;
         * bindGroupView uses the same threshold to show the arrow or the guide layout.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (newsList.get(groupPosition).getBusiness() != null && newsList.get(groupPosition).getBusiness().size() >= 2) {
                return newsList.get(groupPosition).getBusiness().size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            Log.e("www", "getGroup" + newsList.get(groupPosition));
            return newsList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Log.e("www", "getChild" + businessLists.get(groupPosition).get(childPosition));
            return newsList.get(groupPosition).getBusiness().get(childPosition);
        }

        /**
         * Ids are just positions; hasStableIds returns false, so the list does not rely on them
         * across data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses convertView through the GroupViewHolder kept in its tag, and always rebinds so a
         * recycled row gets the current group's data.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            int type = getGroupType(groupPosition);
            GroupViewHolder holder;
            GroupViewHolder childg;
            if (convertView == null) {
                childg = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.activity_a_net_clear_group_item, null);
                childg.titleView = (TextView) convertView.findViewById(R.id.title_common);
                childg.sortView = (TextView) convertView.findViewById(R.id.sort_common);
                childg.arrowView = (ImageView) convertView.findViewById(R.id.down_up);
                childg.zhinanLayout = (LinearLayout) convertView.findViewById(R.id.ly_zhinan);
                // item clear加载下载地址
                childg.appButton = (TextView) convertView.findViewById(R.id.anet_apk);
                childg.guideButton = (TextView) convertView.findViewById(R.id.guide_btn_common);
                convertView.setTag(childg);
                holder = childg;
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            bindGroupView(groupPosition, holder, isExpanded);
            return convertView;
        }

        /**
         * Fills a group row from newsList at groupPosition and attaches fresh click listeners each
         * time, since rows are recycled.
         */
        private void bindGroupView(final int groupPosition, final GroupViewHolder group, boolean isExpanded) {
            // A one-element array lets the anonymous listener assign the launch intent from inside
            // its body.
            final Intent[] intent = {new Intent()};
            final AnetNextListBean bean = newsList.get(groupPosition);
            group.titleView.setText(context.getString(R.string.bmb_yzw_title, bean.getDept_name()));
            group.sortView.setText(bean.getSort_name() + "");
            // 箭头
            if (bean.getBusiness().size() < 2) {
                group.zhinanLayout.setVisibility(View.VISIBLE);
                group.arrowView.setVisibility(View.GONE);
            } else {
                group.arrowView.setVisibility(View.VISIBLE);
                group.zhinanLayout.setVisibility(View.GONE);
            }
            // The icon is set on every bind because a recycled row may carry the previous group's
            // expansion state.
            if (isExpanded) {
                group.arrowView.setImageResource(R.drawable.icon_down_close);
            } else {
                group.arrowView.setImageResource(R.drawable.icon_down_open);
            }
            // 指南
            group.guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "http://app.portal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?deptid=" + bean.getDeptid();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", bean.getSort_name());
                    AppUtils.openActivity(context, WebViewShowActivity.class, bundle);
                }
            });
            // item click 加载下载地址
            group.appButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAppInstalled(ClearAnetListActivity.this, "com.highcom.omsg.chat.mobile_govClound_jl")) {
                        intent[0] = getPackageManager().getLaunchIntentForPackage("com.highcom.omsg.chat.mobile_govClound_jl");
                        startActivity(intent[0]);
                    } else {
                        Uri uri = Uri.parse("http://appdownload.jl.gov.cn:8800/app/webdown/index.html");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                }
            });
        }

        /**
         * Returns false for a null or empty name; getApplicationInfo throws when the package is
         * absent, and any exception is caught and returns false.
         */
        public boolean isAppInstalled(Context context, String packagename) {
            if (packagename == null || "".equals(packagename)) {
                return false;
            }
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packagename, 0);
                if (info == null) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Inflates a new row on every call without reusing convertView; groups whose businessLists
         * entry is null report zero children, so for them no row is built.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Intent[] intent = {new Intent()};
            if (businessLists.get(groupPosition) == null) {
                return null;
            } else {
                convertView = inflater.inflate(R.layout.activity_a_net_child_item, null);
                TextView childview = (TextView) convertView.findViewById(R.id.sort_child);
                TextView guidebtn = (TextView) convertView.findViewById(R.id.guide_btn_child);
                // item child clear加载下载地址
                TextView appBtn = (TextView) convertView.findViewById(R.id.anet_apk);
                childview.setText(businessLists.get(groupPosition).get(childPosition).getInfo_name());
                guidebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The info id and title are read from businessLists at click time, using
                        // the positions captured when the row was bound.
                        String url = "http://app.portal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?infoid=" + businessLists.get(groupPosition).get(childPosition).getInfoid();
                        Log.e("www", "url__>" + url);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", businessLists.get(groupPosition).get(childPosition).getInfo_name());
                        AppUtils.openActivity(context, WebViewShowActivity.class, bundle);
                    }
                });
                // item child click 加载下载地址
                appBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same launch-or-download behaviour as the group row's app button.
                        if (isAppInstalled(ClearAnetListActivity.this, "com.highcom.omsg.chat.mobile_govClound_jl")) {
                            intent[0] = getPackageManager().getLaunchIntentForPackage("com.highcom.omsg.chat.mobile_govClound_jl");
                            startActivity(intent[0]);
                        } else {
                            Uri uri = Uri.parse("http://appdownload.jl.gov.cn:8800/app/webdown/index.html");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Caches the group row's views in the row's tag so recycled rows skip findViewById.
         */
        class GroupViewHolder {
            TextView titleView;
            TextView sortView;
            TextView guideButton;
            ImageView arrowView;
            LinearLayout zhinanLayout;
            TextView appButton;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search action opens the news search screen; other items go to the base class.
        if (id == R.id.action_search) {
            AppUtils.openActivity(this, AnetNewsSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
