/*
 * Searches by keyword when the keyboard's search action fires, fetches department groups through
 * NewsApi.queryInfo and shows them in an expandable list. On each successful response, the groups
 * field and the parallel children list are replaced as a whole, and the inner adapter reads both
 * for every group and child row. A group with fewer than two business entries shows no children
 * and offers its own guide link. A group with two or more expands into one row per entry, each
 * with its own guide link. The loading dialog is shown before validation and dismissed on the
 * empty-keyword path or when the callback runs.
 */
package com.alnevia.app.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.bmb.AnetNextListBean;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.ClearableEditText;
import com.alnevia.common.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AnetNewsSearchActivity extends BaseActionbarActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null until then.
     */
    @Bind(R.id.search_word)
    ClearableEditText searchWord;
    @Bind(R.id.expandable_listview)
    ExpandableListView expandableListview;
    @Bind(R.id.no_data_ly)
    LinearLayout noDataLy;

    private LoadingDialog loadingDialog;
    /**
     * Found by the same id as expandableListview; search, showContent and showEmptyView use this
     * reference.
     */
    private ExpandableListView expandListView;
    private ExpandableAdapter adapter;
    /**
     * Starts as an empty list so getGroupCount works before any search; each successful search
     * replaces it with the server result.
     */
    private List<AnetNextListBean> groups;
    /**
     * Parallel to groups by index: entry i holds group i's business list, or null when that list
     * is empty.
     */
    private List<List<AnetNextListBean.AnetBusiness>> children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_search_yzw_listview_layout);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        setTitleText("搜索");
        loadingDialog = LoadingDialog.create(this);
        groups = new ArrayList<>();
        children = new ArrayList<>();
        expandListView = (ExpandableListView) findViewById(R.id.expandable_listview);
        // The adapter is only attached to the list after the first successful result.
        adapter = new ExpandableAdapter(this);
        // Only IME_ACTION_SEARCH starts a search and consumes the action by returning true; other
        // actions return false so default editor handling still runs.
        searchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                        return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // The dialog is shown before the keyword is checked, so the empty branch below must
        // dismiss it itself.
        loadingDialog.show();
        String keyWord = searchWord.getText().toString();
        // An empty keyword shows a prompt toast and sends no request.
        if (TextUtils.isEmpty(keyWord)) {
            loadingDialog.dismiss();
            ToastUtil.show(this, R.string.title_114_query_content);
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            loadingDialog.dismiss();
            showEmptyView();
        } else
            NewsApi.queryInfo(keyWord, new HttpCallback<List<AnetNextListBean>>() {
                @Override
                public void onResult(List<AnetNextListBean> result, boolean success) {
                    loadingDialog.dismiss();
                    // On failure or a null result nothing is changed, so the previous list and
                    // visibility stay as they were.
                    if (success && result != null) {
                        // An empty result shows the empty view, but the assignments and adapter
                        // refresh below still run, leaving zero groups.
                        if (result.size() == 0) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                        groups = result;

                        // Built in a local list and assigned to the field only when complete,
                        // shadowing the field until then.
                        List<List<AnetNextListBean.AnetBusiness>> children = new ArrayList<>();
                        List<AnetNextListBean.AnetBusiness> groupChild = new ArrayList<>();
                        for (int i = 0; i < groups.size(); i++) {
                            // Example: groups whose business sizes are [0, 3] give children [null,
                            // list of 3].
                            if (groups.get(i).getBusiness().size() == 0) {
                                // Inserting at index i appends, because i always equals the list's
                                // current size here.
                                children.add(i, null);
                            } else {
                                children.add(i, groups.get(i).getBusiness());
                            }

                        }
                        AnetNewsSearchActivity.this.children = children;
                        // The default expand indicator is hidden because bindGroup draws its own
                        // arrow image.
                        expandListView.setGroupIndicator(null);// 隐藏箭头
                        // Re-attaching the adapter on each success makes the list rebuild from the
                        // new groups and children.
                        expandListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }
            });
    }

    /**
     * The body is empty, so item clicks do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * expandableListView的数据适配器
     *
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;
        private LayoutInflater inflater;

        public ExpandableAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        // 获取分组的个数
        @Override
        public int getGroupCount() {
            // Read from the outer activity's groups list, so the count always reflects the latest
            // successful search.
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group with a null business list or fewer than two entries reports zero children;
            // for example size 1 gives 0 and size 3 gives 3. A single entry is reached through the
            // group's own guide button instead.
            if (groups.get(groupPosition).getBusiness() == null || groups.get(groupPosition).getBusiness().size() < 2) {
                return 0;
            } else
                return groups.get(groupPosition).getBusiness().size();
        }

        // 获取指定组中的数据
        @Override
        public Object getGroup(int groupPosition) {
            Log.e("www", "getGroup" + groups.get(groupPosition));
            return groups.get(groupPosition);
        }

        // 获取指定组中的指定子元素数据。
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Log.e("www", "getChild" + children.get(groupPosition).get(childPosition));
            // The returned object comes from the group's business list at the given child index.
            return groups.get(groupPosition).getBusiness().get(childPosition);
        }


        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds returning false tells the list not to rely on
            // them across data changes.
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            int type = getGroupType(groupPosition);
            GroupViewHolder holder;

            // A holder is created and stored as the tag only when a row is inflated; recycled rows
            // get their holder back from the tag.
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.activity_a_net_clear_group_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.title_common);
                holder.sortText = (TextView) convertView.findViewById(R.id.sort_common);
                holder.arrowImage = (ImageView) convertView.findViewById(R.id.down_up);
                holder.zhinanLayout = (LinearLayout) convertView.findViewById(R.id.ly_zhinan);

                holder.apkText = (TextView) convertView.findViewById(R.id.anet_apk);
                holder.guideButton = (TextView) convertView.findViewById(R.id.guide_btn_common);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();


            }
            // Binding runs for both fresh and recycled rows, so every text, visibility, image and
            // listener is overwritten for the current position.
            bindGroup(groupPosition, holder, isExpanded);
            return convertView;
        }


        private void bindGroup(int groupPosition, GroupViewHolder holder, boolean isExpanded) {


            final AnetNextListBean item = groups.get(groupPosition);
            // The title comes from a string resource formatted with the department name as its
            // argument.
            holder.titleText.setText(context.getString(R.string.bmb_yzw_title, item.getDept_name()));
            holder.sortText.setText("" + item.getSort_name());
            // Fewer than two entries shows the guide layout and hides the arrow, matching
            // getChildrenCount's zero. Two or more shows the arrow and hides the guide layout.
            if (item.getBusiness().size() < 2) {
                holder.zhinanLayout.setVisibility(View.VISIBLE);
                holder.arrowImage.setVisibility(View.GONE);
            } else {
                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.zhinanLayout.setVisibility(View.GONE);
            }

            // The arrow image is set on every bind because recycled rows may carry the other
            // state.
            if (isExpanded) {
                holder.arrowImage.setImageResource(R.drawable.icon_down_close);
            } else {
                holder.arrowImage.setImageResource(R.drawable.icon_down_open);
            }


            // The listener is replaced on each bind and captures this row's item, so a click opens
            // the guide page for this department.
            holder.guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The department id is appended as the deptid query value, and the sort name
                    // becomes the web page title.
                    String url = "http://app.partyportal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?deptid=" + item.getDeptid();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", item.getSort_name());
                    AppUtils.openActivity(context, WebViewShowActivity.class, bundle);
                }
            });


            // The fixed download page opens through an ACTION_VIEW intent, so the system picks an
            // app that handles web links.
            holder.apkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("http://appdownload.jl.gov.cn:8800/app/webdown/index.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            });

        }

        /**
         * Caches one recycled group row's view lookups, so findViewById runs only when the row is
         * inflated.
         */
        class GroupViewHolder {
            TextView titleText;
            TextView sortText;
            ImageView arrowImage;
            LinearLayout zhinanLayout;
            TextView guideButton;
            TextView apkText;

        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (children.get(groupPosition) == null) {
                return null;
            } else {
                View view;
                // Child rows inflate a new view on every call and do not use convertView.
                view = inflater.inflate(R.layout.activity_a_net_child_item, null);
                TextView sortTv = (TextView) view.findViewById(R.id.sort_child);
                TextView btnTv = (TextView) view.findViewById(R.id.guide_btn_child);

                TextView apkTv = (TextView) view.findViewById(R.id.anet_apk);

                sortTv.setText(children.get(groupPosition).get(childPosition).getInfo_name());

                // The listener reads children at click time with the captured positions and opens
                // the guide page for that entry's info id.
                btnTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://app.partyportal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?infoid=" + children.get(groupPosition).get(childPosition).getInfoid();
                        Log.e("www", "url__>" + url);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", children.get(groupPosition).get(childPosition).getInfo_name());
                        AppUtils.openActivity(context, WebViewShowActivity.class, bundle);

                    }
                });


                apkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse("http://appdownload.jl.gov.cn:8800/app/webdown/index.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                });

                return view;
            }
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child rows receive selection and click events from the list.
            return true;
        }
    }

    /**
     * Each of showContent and showEmptyView makes one of the list and the no-data layout visible
     * and hides the other.
     */
    protected void showContent() {
        noDataLy.setVisibility(View.GONE);
        expandListView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        noDataLy.setVisibility(View.VISIBLE);
        expandListView.setVisibility(View.GONE);
    }


}
