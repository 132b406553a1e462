/*
 * Adapts AnetNextListBean entries into three row kinds, chosen by how many business entries each
 * bean has: none, exactly one, or more than one. getView inflates a layout per kind once, caches
 * its views in an ItemHolder stored as the view's tag, and bindView then fills that holder for the
 * current position. Kind 0 shows two buttons, one that launches an installed app or opens a
 * download page, and one that opens a guide page in WebViewShowActivity. Kinds 1 and 2 build child
 * rows with the same two buttons inside a container, and kind 2 lets an arrow collapse and expand
 * that container.
 */
package com.alnevia.app.bmb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevia.app.R;
import com.alnevia.app.html.WebViewShowActivity;
import com.alnevia.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AnetNextListAdapter extends BaseAdapter {
    private List<AnetNextListBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public AnetNextListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores the list by reference and does not notify, so callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setItems(List<AnetNextListBean> items) {
        this.items = items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the business list size to a kind: 0 entries give 0, 1 entry gives 1, and 2 or more
        // give 2, since the last branch is reached only for sizes other than 0 and 1. getBusiness
        // must not return null here.
        if (this.getBean(position).getBusiness().isEmpty()) {
            return 0;
        } else if (this.getBean(position).getBusiness().size() == 1) {
            // 只有一个
            return 1;
        } else if (this.getBean(position).getBusiness().size() > 0) {
            return 2;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of kinds returned by getItemViewType, because ListView
        // keeps a separate pool of recycled views per kind and hands back only a convertView of
        // the same kind.
        return 3;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Caches the child views of one row so findViewById runs only when a row is inflated; the
     * common fields are filled for kind 0, and the more fields and childContainer for kinds 1 and
     * 2, while the others stay null.
     */
    class ItemHolder {
        TextView commonTitle;
        TextView commonSort;
        TextView apkButton;
        TextView guideButton;
        ImageView arrow;
        TextView moreTitle;
        TextView moreSort;
        LinearLayout childContainer;
    }


    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AnetNextListBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);
        ItemHolder holder = null;
        // A recycled convertView already carries the holder of its own kind in its tag, so only a
        // new view needs inflating; kinds 1 and 2 share one layout and differ only in how bindView
        // fills it.
        if (convertView == null) {
            switch (itemViewType) {
                case 0:
                    holder = new ItemHolder();
                    convertView = inflater.inflate(R.layout.activity_a_net_common_item, null);

                    holder.commonTitle = (TextView) convertView.findViewById(R.id.title_common);
                    holder.commonSort = (TextView) convertView.findViewById(R.id.sort_common);
                    holder.apkButton = (TextView) convertView.findViewById(R.id.anet_apk);
                    holder.guideButton = (TextView) convertView.findViewById(R.id.guide_btn_common);
                    break;
                case 1:
                    holder = new ItemHolder();
                    convertView = inflater.inflate(R.layout.activity_a_net_more_item, null);
                    // 这个类型的唯一区别就是多的时候可能会创建多个子view,可以动态的生成
                    holder.moreTitle = (TextView) convertView.findViewById(R.id.title_tv);
                    holder.moreSort = (TextView) convertView.findViewById(R.id.sort_name);
                    holder.arrow = (ImageView) convertView.findViewById(R.id.down_up);
                    holder.childContainer = (LinearLayout) convertView.findViewById(R.id.create_item);
                    break;
                case 2:
                    holder = new ItemHolder();
                    convertView = inflater.inflate(R.layout.activity_a_net_more_item, null);
                    // 这个类型的唯一区别就是多的时候可能会创建多个子view,可以动态的生成
                    holder.moreTitle = (TextView) convertView.findViewById(R.id.title_tv);
                    holder.moreSort = (TextView) convertView.findViewById(R.id.sort_name);
                    holder.arrow = (ImageView) convertView.findViewById(R.id.down_up);
                    holder.childContainer = (LinearLayout) convertView.findViewById(R.id.create_item);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Binding runs on every call, new or recycled, so every value and listener a row shows
        // must be set again in bindView.
        bindView(position, holder);
        return convertView;
    }

    private void bindView(final int position, final ItemHolder holder) {
        // A one-element array lets the anonymous click listeners below replace the intent, since
        // captured locals must be effectively final; all listeners made in one bind share this
        // slot.
        final Intent[] launchIntent = {new Intent()};
        final AnetNextListBean bean = items.get(position);
        if (getItemViewType(position) == 0) {
            holder.commonTitle.setText(context.getString(R.string.bmb_yzw_title, bean.getDept_name()));
            holder.commonSort.setText("" + bean.getSort_name());
            holder.apkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLaunchIntentForPackage returns null when the package is not installed;
                    // the intent then becomes an ACTION_VIEW of a download page, so the system
                    // opens it in a browser.
                    launchIntent[0] = context.getPackageManager().getLaunchIntentForPackage("com.highcom.omsg.chat.mobile_govClound_jl");
                    if (launchIntent[0] == null) {
                        //没有安装软件

                        Uri uri = Uri.parse("http://appdownload.jl.gov.cn:8800/app/webdown/index.html");
                        launchIntent[0] = new Intent(Intent.ACTION_VIEW, uri);

                    }
                    context.startActivity(launchIntent[0]);
                }
            });
            holder.guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The guide page is chosen by the bean's deptid and opened in
                    // WebViewShowActivity with the sort name as the title.
                    String url = "http://app.portal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?deptid=" + bean.getDeptid();
                    Log.e("www", "url: " + url);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", bean.getSort_name());
                    AppUtils.openActivity(context, WebViewShowActivity.class, bundle);
                }
            });
        } else if (getItemViewType(position) == 1) {
            // The holder may come from a recycled row whose container still holds child rows from
            // an earlier bean, so it is emptied before the single child is added.
            holder.childContainer.removeAllViews();
            // With one business entry there is nothing to collapse, so the arrow is hidden and the
            // container shown.
            holder.arrow.setVisibility(View.GONE);
            holder.childContainer.setVisibility(View.VISIBLE);

            holder.moreTitle.setText(context.getString(R.string.bmb_yzw_title, bean.getDept_name()));
            holder.moreSort.setText("" + bean.getSort_name());
            List<AnetNextListBean.AnetBusiness> business = bean.getBusiness();

            View childView = inflater.inflate(R.layout.activity_a_net_child_item, null, false);
            TextView childSort = (TextView) childView.findViewById(R.id.sort_child);
            childSort.setVisibility(View.GONE);
            TextView childGuide = (TextView) childView.findViewById(R.id.guide_btn_child);

            childSort.setText(business.get(0).getInfo_name());

            childSort.setText(""+business.get(0).getInfo_name());

            childGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://app.portal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?deptid=" + bean.getDeptid();
                    Log.e("www", "url: " + url);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", bean.getSort_name());
                    AppUtils.openActivity(context, WebViewShowActivity.class, bundle);
                }
            });
            TextView childApk = (TextView) childView.findViewById(R.id.anet_apk);
            childApk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchIntent[0] = context.getPackageManager().getLaunchIntentForPackage("com.highcom.omsg.chat.mobile_govClound_jl");
                    if (launchIntent[0] == null) {
                        //没有安装软件
                        Uri uri = Uri.parse("http://appdownload.jl.gov.cn:8800/app/webdown/index.html");
                        launchIntent[0] = new Intent(Intent.ACTION_VIEW, uri);

                    }
                    context.startActivity(launchIntent[0]);
                }
            });
            holder.childContainer.addView(childView);
        } else if (getItemViewType(position) == 2) {
            // Emptied for the same recycling reason as kind 1; the container starts collapsed on
            // each bind, matching isShow starting at 1.
            holder.childContainer.removeAllViews();
            holder.arrow.setVisibility(View.VISIBLE);

            holder.childContainer.setVisibility(View.GONE);
            holder.moreTitle.setText(context.getString(R.string.bmb_yzw_title, bean.getDept_name()));
            holder.moreSort.setText("" + bean.getSort_name());

            // 1: children hidden, 0: children shown
            final int[] isShow = {1};
            // The flag lives in a one-element array so the listener can flip it; it is created per
            // bind, so a rebound row starts collapsed again.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping while shown (0) collapses and sets 1; tapping while hidden (1)
                    // expands and sets 0, so two taps return to the starting state.
                    if (isShow[0] == 0) {
                        holder.arrow.setImageResource(R.drawable.icon_down_open);
                        holder.childContainer.setVisibility(View.GONE);
                        isShow[0] = 1;
                    } else {
                        holder.arrow.setImageResource(R.drawable.icon_down_close);
                        holder.childContainer.setVisibility(View.VISIBLE);
                        isShow[0] = 0;
                    }
                }
            });
            // One child row per business entry: three entries add three rows, each with its own
            // guide and install buttons.
            for (int i = 0; i < bean.getBusiness().size(); i++) {
                View childView = inflater.inflate(R.layout.activity_a_net_child_item, null, false);
                TextView childSort = (TextView) childView.findViewById(R.id.sort_child);
                TextView childGuide = (TextView) childView.findViewById(R.id.guide_btn_child);
                childSort.setText("" + bean.getBusiness().get(i).getInfo_name());

                // Copies the loop index into a final local so each guide listener opens the page
                // for its own entry, chosen by that entry's infoid rather than the bean's deptid.
                final int finalI = i;
                childGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://app.portal.example:8080/portal/zhinanFreemarker/zhinanInfo.do?infoid=" + bean.getBusiness().get(finalI).getInfoid();
                        Log.e("www", "url: " + url);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", bean.getSort_name());
                        AppUtils.openActivity(context, WebViewShowActivity.class, bundle);
                    }
                });
                holder.childContainer.addView(childView);
                TextView childApk = (TextView) childView.findViewById(R.id.anet_apk);
                childApk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchIntent[0] = context.getPackageManager().getLaunchIntentForPackage("com.highcom.omsg.chat.mobile_govClound_jl");
                        if (launchIntent[0] == null) {
                            //没有安装软件
                            Uri uri = Uri.parse("http://appdownload.jl.gov.cn:8800/app/webdown/index.html");
                            launchIntent[0] = new Intent(Intent.ACTION_VIEW, uri);
                        }
                        context.startActivity(launchIntent[0]);
                    }
                });
            }
        }


    }
}
