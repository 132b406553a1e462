/*
 * Backs a branch page list with three row kinds: position 0 is an image slider over the first four
 * news entries at most, position 1 is one header block, and every later position is a news row.
 * The header holds a channel title, two menu grids, three-column web-link menu rows and a visitor
 * area. Callers set the channel id, org id, menu list and news list, then call loadMenus before
 * the header binds, because the grids and their click listeners read baseMenus and integralMenus.
 * The header code also reads orgId and channelId. setCheckRole and setEhomeData refresh the list;
 * the other setters do not. Slider taps come back through onSliderClick, which opens the entry's
 * own link or a URL built from its channel path and content id.
 */
package com.alnevia.app.Ebranch;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.alnevia.app.DevActivity;
import com.alnevia.app.R;
import com.alnevia.app.ehome.new_csx.CxsBean;
import com.alnevia.app.ehome.new_csx.CxsHomeActivity;
import com.alnevia.app.exam.ExamWebViewShowActivity;
import com.alnevia.app.jf_new.BranchMemberJfListActivity;
import com.alnevia.app.jf_new.JfBranchHistoryYearScoreListActivity;
import com.alnevia.app.user.CheckRoleBean;
import com.alnevia.app.user.UserUtils;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.widght.ImageSliderView;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.WeightGridLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BranchAdapter extends BaseAdapter implements BaseSliderView.OnSliderClickListener {

    /**
     * Menu entries laid out three per row by addMenuRows; each cell opens its entry's request URL
     * with the org id appended.
     */
    private List<EbranchListBean> menuList = new ArrayList<>();
    /**
     * News entries; the first four at most also feed the slider, and the size drives getCount as
     * size plus two.
     */
    private List<EbListBean> newsList = new ArrayList<>();
    /**
     * A power value of 1 shows the branch area and lets the leave-message button open its screen.
     */
    private CheckRoleBean checkRole;
    /**
     * Supplies the visitor messages and the CXS data. It must be set before the base-menu CXS
     * action runs, because that action calls getCxs_data on it directly.
     */
    private EhomeDataBean ehomeData;
    /**
     * channelId must be non-null when the header binds, since equals is called on it there; orgId
     * is appended to menu URLs and passed as "org_id" to the screens opened from here.
     */
    private String channelId, orgId;
    private Context context;
    /**
     * Read once at construction; its org id is compared with orgId to decide whether a
     * non-privileged user sees the branch area.
     */
    private UserVo userVo;
    /**
     * The slider created most recently in getView; it is stopped before a newly built slider
     * starts, so a discarded slider row does not keep cycling.
     */
    private SliderLayout currentSlider;

    /**
     * Built once from the constructor's context and used for header, news and menu rows; getView
     * also makes a local inflater for the slider row.
     */
    private final LayoutInflater inflater;
    /**
     * The position indexes baseMenus, which is the same list the base grid adapter draws from. An
     * item without a callback opens the DevActivity placeholder screen.
     */
    private WeightGridLayout.OnItemClickListener baseItemClickListener = new WeightGridLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            EbranchCallback eb = baseMenus.get(position).getListener();
            if (eb != null) {
                eb.onAction();
            } else {
                AppUtils.openActivity(context, DevActivity.class);
            }
        }
    };

    /**
     * An integral item without a callback opens an image-with-title screen, passing a tips
     * drawable id under "url" and the item's title.
     */
    private WeightGridLayout.OnItemClickListener integralItemClickListener = new WeightGridLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            EbranchCallback eb = integralMenus.get(position).getListener();
            if (eb != null) {
                eb.onAction();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("url", R.drawable.icon_jf_tips);
                bundle.putString("title", integralMenus.get(position).getTitle());
                AppUtils.openActivity(context, DevActivity.SpecialImageWithTitleActivity.class, bundle);
            }
        }
    };
    /**
     * Both lists stay empty until loadMenus replaces them, so before that call the grids report
     * zero items.
     */
    private List<MenuItem> baseMenus = new ArrayList<>();
    private List<MenuItem> integralMenus = new ArrayList<>();

    /**
     * Reads the logged-in user once; later login changes are not seen by this adapter.
     */
    public BranchAdapter(Context context) {
        this.context = context;
        this.userVo = UserVo.getLoginUserInfo(this.context);
        inflater = LayoutInflater.from(this.context);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setOrgId(String pk) {
        this.orgId = pk;
    }

    /**
     * Stores the reference without notifyDataSetChanged, so the caller must refresh the list
     * afterwards.
     */
    public void setMenuList(List<EbranchListBean> menuList) {
        this.menuList = menuList;
    }

    /**
     * Stores the reference only; getCount and the slider see the new list at the next refresh the
     * caller triggers.
     */
    public void setNewsList(List<EbListBean> newsList) {
        this.newsList = newsList;
    }

    /**
     * Refreshes because the role decides branch-area visibility and the leave-message action at
     * bind time.
     */
    public void setCheckRole(CheckRoleBean checkRole) {
        this.checkRole = checkRole;
        notifyDataSetChanged();
    }

    /**
     * Refreshes so the visitor messages are rebound from the new data.
     */
    public void setEhomeData(EhomeDataBean ehomeData) {
        this.ehomeData = ehomeData;
        notifyDataSetChanged();
    }

    /**
     * The header row cannot be selected as a list item; its own child views handle taps.
     */
    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 1) return false;
        return super.isEnabled(position);
    }


    /**
     * The base menu receives a callback that opens the CXS home screen with the serialized CXS
     * bean, or shows a toast when the branch has none.
     */
    public void loadMenus() {

        baseMenus = BranchMenuFactory.buildBranchMenu(context, orgId, channelId, new EbranchCallback() {
            @Override
            public void onAction() {
                CxsBean cxs_data = ehomeData.getCxs_data();
                if (cxs_data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("csx_bean", cxs_data);
                    AppUtils.openActivity(context, CxsHomeActivity.class, bundle);
                } else {
                    ToastUtil.show(context, "本支部暂无传习所");
                }
            }
        });

        // The score menu is built without a shared callback, so its items either carry their own
        // callbacks or fall back to the image-with-title screen.
        integralMenus = BranchMenuFactory.buildScoreMenu(context, orgId);
    }


    @Override
    public int getCount() {
        // The slider and header rows always exist, even with no news. For example, 5 news entries
        // give 7 rows: slider, header, then news 0 to 4 at positions 2 to 6.
        return newsList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields the first news entry when there is one, or null; the header yields
        // null; later positions shift back by two.
        if (position == 0) {
            if (newsList.size() > 0) return newsList.get(position);
            return null;
        }
        if (position == 1) return null;
        return newsList.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the slider, type 1 is the header, and every position from 2 on is a news row
        // of type 2.
        if (position == 0) return 0;
        if (position == 1) return 1;
        if (position == 2) return 2;
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Three types let ListView keep a separate recycle pool for each row kind.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        // When news exists, the slider row is inflated fresh on every call and returned without
        // bindItem. Any recycled convertView for position 0 is ignored.
        if (newsList.size() > 0) {
            if (position == 0) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.fragment_news_bar_title_item, parent, false);
                holder.slider = (SliderLayout) convertView.findViewById(R.id.slider);
                holder.sliderText = (TextView) convertView.findViewById(R.id.slider_tv);
                holder.rdphbText = (TextView) convertView.findViewById(R.id.rdphb_tv);
                holder.rdphbText.setVisibility(View.GONE);
                holder.sliderText.setVisibility(View.GONE);
                holder.slider.setPresetTransformer(SliderLayout.Transformer.Default);
                holder.slider.setCustomAnimation(new DescriptionAnimation());
                holder.slider.setDuration(3000);
                // Only the newest slider should auto-cycle, so the previous one is stopped before
                // the new one starts.
                if (currentSlider != null) {
                    currentSlider.stopAutoCycle();
                }
                currentSlider = holder.slider;
                holder.slider.startAutoCycle();
                convertView.setTag(holder);
                bindSlider(holder);
                return convertView;
            }
        }
        // For the other rows, a null convertView is inflated for its type. Otherwise the holder is
        // taken from the tag; the pool per type guarantees the recycled view matches.
        holder = new ViewHolder();
        if (convertView == null) {
            Log.e("jdoe","position ========== "+position);
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.fragment_news_bar_title_item, parent, false);
                    holder.slider = (SliderLayout) convertView.findViewById(R.id.slider);
                    holder.sliderText = (TextView) convertView.findViewById(R.id.slider_tv);
                    holder.rdphbText = (TextView) convertView.findViewById(R.id.rdphb_tv);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.activity_root_linealayout, null);
                    holder.rulesIcon = (ImageView) convertView.findViewById(R.id.jf_rules_detail);
                    holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_ly);
                    holder.memberDetailIcon = (ImageView) convertView.findViewById(R.id.im_jf_branch_member_detail);
                    holder.branchArea = (LinearLayout) convertView.findViewById(R.id.branch_area);
                    holder.visitorMsg1 = (TextView) holder.branchArea.findViewById(R.id.visitor_msg_1);
                    holder.visitorMsg2 = (TextView) holder.branchArea.findViewById(R.id.visitor_msg_2);

                    holder.integralGrid = (WeightGridLayout) convertView.findViewById(R.id.branch_gxjf);
                    // Both grid adapters read the menu fields each time they run, so they see the
                    // lists loadMenus assigned rather than a copy made here.
                    holder.integralGrid.setGridAdapter(new WeightGridLayout.GridAdapter() {
                        @Override
                        public View getView(int position) {
                            MenuItem menu = integralMenus.get(position);
                            BranchIntegralMenuItem item = new BranchIntegralMenuItem(context);
                            item.getBranchMenuText().setText(menu.getTitle());
                            return item;
                        }

                        @Override
                        public int getCount() {
                            return integralMenus.size();
                        }
                    });

                    holder.baseGrid = (WeightGridLayout) convertView.findViewById(R.id.branch_base);
                    holder.baseGrid.setGridAdapter(new WeightGridLayout.GridAdapter() {
                        @Override
                        public View getView(int position) {
                            MenuItem menu = baseMenus.get(position);
                            BranchMenuItem item = new BranchMenuItem(context);
                            item.getBranchMenuText().setText(menu.getTitle());
                            item.getBranchMenuIcon().setImageResource(menu.getIconRes());
                            return item;
                        }

                        @Override
                        public int getCount() {
                            return baseMenus.size();
                        }
                    });

                    holder.xjpdLayout = (FrameLayout) convertView.findViewById(R.id.branch_xjpd);
                    holder.visitorListIcon = (ImageView) convertView.findViewById(R.id.vistor_list);
                    holder.visitorMsgIcon = (ImageView) convertView.findViewById(R.id.vistor_msg);
                    holder.visitorMsgList = (LinearLayout) convertView.findViewById(R.id.visitor_msg_list);
                    holder.channelName = (TextView) convertView.findViewById(R.id.channel_name);
                    break;
                case 2:
                    convertView = this.inflater.inflate(R.layout.fragment_common_news_item, null);
                    holder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
                    holder.newsTime = (TextView) convertView.findViewById(R.id.news_time);
                    holder.newsImage = (ImageView) convertView.findViewById(R.id.news_image);
                    holder.newsOrigin = (TextView) convertView.findViewById(R.id.news_origin);
                    break;
                default:
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding happens for both fresh and recycled rows, so every listener and text is set
        // again on reuse.
        bindItem(position, holder);

        return convertView;
    }

    /**
     * Only the first two messages are shown, in visitorMsg1 and visitorMsg2; further ones are
     * skipped. With one message only visitorMsg1 changes, and visitorMsg2 keeps its current state.
     * With no data, the first line is shown with whatever text it holds and the second is hidden.
     */
    private void bindVisitorMessages(ViewHolder holder) {
        if (ehomeData != null) {
            List<VisitorMsgBean> visitor_msg_list = ehomeData.getVisitor_msg_list();
            if (visitor_msg_list != null) {
                for (int i = 0; i < visitor_msg_list.size(); i++) {
                    if (i == 0) {
                        holder.visitorMsg1.setVisibility(View.VISIBLE);
                        holder.visitorMsg1.setText(visitor_msg_list.get(i).getContent());
                    }
                    if (i == 1) {
                        holder.visitorMsg2.setVisibility(View.VISIBLE);
                        holder.visitorMsg2.setText(visitor_msg_list.get(i).getContent());
                    }
                }
            }
        } else {
            holder.visitorMsg1.setVisibility(View.VISIBLE);
            holder.visitorMsg2.setVisibility(View.GONE);
        }
    }

    /**
     * With an empty news list nothing is bound, so the header then gets no title, menu rows or
     * listeners.
     */
    private void bindItem(int position, final ViewHolder holder) {
        if (newsList.size() == 0) {
            return;
        }
        int type = getItemViewType(position);
        if (type == 0) {
            bindSlider(holder);
            return;
        }
        if (type == 1) {
            // Only the first three id groups choose distinct title strings; every other id, listed
            // or not, gets title_gzyw.
            if (channelId.equals("500100001")) {
                holder.channelName.setText(context.getString(R.string.title_xcyw));
            } else if (channelId.equals("500100002")) {
                holder.channelName.setText(context.getString(R.string.title_sqyw));
            } else if (channelId.equals("500100003") || channelId.equals("500100010")) {
                holder.channelName.setText(context.getString(R.string.title_xyyw));
            } else if (channelId.equals("500100004") || channelId.equals("500100008")) {
                holder.channelName.setText(context.getString(R.string.title_gzyw));
            } else if (channelId.equals("500100006") || channelId.equals("500100012") || channelId.equals("500100014")) {
                holder.channelName.setText(context.getString(R.string.title_gzyw));
            } else if (channelId.equals("500100007") || channelId.equals("500100009")) {
                holder.channelName.setText(context.getString(R.string.title_gzyw));
            } else if (channelId.equals("500100005") || channelId.equals("500100013")) {
                holder.channelName.setText(context.getString(R.string.title_gzyw));
            } else {
                holder.channelName.setText(context.getString(R.string.title_gzyw));
            }

            // Rows are added only while rootLayout has no children, so rebinding a recycled header
            // does not stack duplicate rows. A later menuList change therefore does not show on a
            // header view already built.
            if (holder.rootLayout.getChildCount() != 0) {
            } else {
                addMenuRows(holder);
            }

            // A privileged role, or a user whose org matches orgId, sees the branch area once
            // login is complete. When login is still required, a default-password toast appears on
            // each bind instead and the area's visibility is left as it was. All other users get
            // the area hidden.
            if (this.checkRole != null && this.checkRole.getPower() == 1) {
                if (UserUtils.isLoginRequired(context)) {
                    ToastUtil.show(context, context.getString(R.string.toast_default_password_alert), true);
                } else {
                    holder.branchArea.setVisibility(View.VISIBLE);
                    bindVisitorMessages(holder);
                }
            } else {
                // The user's org id must be non-null here, since equals is called on it.
                if (userVo != null && userVo.getOrgid().equals(orgId)) {
                    if (UserUtils.isLoginRequired(context)) {
                        ToastUtil.show(context, context.getString(R.string.toast_default_password_alert), true);
                    } else {
                        holder.branchArea.setVisibility(View.VISIBLE);
                        bindVisitorMessages(holder);
                    }
                } else {
                    holder.branchArea.setVisibility(View.GONE);
                }
            }
            /**
             * 规则详情
             */
            holder.rulesIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", context.getString(R.string.label_jf_rules));
                    bundle.putString("url", "http://app.example:8080/webapp//jf_rule/new_jfgz.html");
                    AppUtils.openActivity(context, ExamWebViewShowActivity.class, bundle);
                }
            });

            /**
             * 星级排档
             */
            holder.xjpdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the org id; the launched screen loads its own yearly score
                    // history.
                    JfBranchHistoryYearScoreListActivity.launch(orgId);
                }
            });

            /**
             * 访客列表按钮
             */
            holder.visitorListIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("org_id", orgId);
                    // Opens the visitor list for this branch, keyed by "org_id".
                    AppUtils.openActivity(context, VisitorListActivity.class, bundle);
                }
            });

            /**
             * 留言按钮
             */
            holder.visitorMsgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving a message needs a privileged role and a user from another org.
                    // Same-org users get a toast, and other roles get no response.
                    if (checkRole != null && checkRole.getPower() == 1) {
                        if (!UserUtils.isSameOrg(userVo, orgId)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("org_id", orgId);
                            AppUtils.openActivity(context, VisitorMsgActivity.class, bundle);
                        } else {
                            ToastUtil.show(context, context.getString(R.string.toast_current_branch_can_not_leave_message));
                        }
                    }
                }
            });

            /**
             * 留言列表
             */
            holder.visitorMsgList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("org_id", orgId);
                    AppUtils.openActivity(context, VisitorMsgListActivity.class, bundle);
                }
            });
            // The same listener objects are reused on every bind, since they read the menu lists
            // at click time.
            holder.baseGrid.setOnItemClickListener(baseItemClickListener);
            holder.integralGrid.setOnItemClickListener(integralItemClickListener);
            //会员积分详情
            holder.memberDetailIcon.setBackgroundResource(R.drawable.icon_jf_detail);
            holder.memberDetailIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("org_id", orgId);
                    AppUtils.openActivity(context, BranchMemberJfListActivity.class, bundle);
                }
            });
            //添加动画效果
            AnimationDrawable animatio = (AnimationDrawable) holder.memberDetailIcon.getBackground();
            if (!animatio.isRunning()) {
                animatio.start();
            }
        }
        if (type == 2) {
            // News rows start at position 2, so position 2 maps to index 0.
            EbListBean newsContent = newsList.get(position - 2);

            holder.newsTitle.setText(newsContent.getTitle());
            holder.newsOrigin.setVisibility(View.GONE);
            holder.newsTime.setText(newsContent.getRelease_date());
            // The title image loads with a loading placeholder and no crossfade, which keeps
            // recycled rows from flashing between images.
            Glide.with(context)
                    .load(newsContent.getTitle_img())
                    .placeholder(R.drawable.pic_loading)
                    .dontAnimate()
                    .into(holder.newsImage);
        }
    }

    /**
     * One holder class serves all three row kinds; only the fields of a row's own kind are filled
     * and the rest stay null.
     */
    class ViewHolder {
        TextView sliderText, rdphbText;
        SliderLayout slider;

        ImageView newsImage;
        TextView newsTitle, newsTime, newsOrigin;

        TextView visitorMsg1, visitorMsg2;
        LinearLayout branchArea, rootLayout, visitorMsgList;
        WeightGridLayout integralGrid, baseGrid;
        FrameLayout xjpdLayout;
        ImageView rulesIcon, visitorListIcon, visitorMsgIcon, memberDetailIcon;
        TextView channelName;
    }

    /**
     * 加载菜单数据
     */
    private void addMenuRows(ViewHolder holder) {
        // The row count is size divided by three, rounded up. For example, 7 entries give 3 rows
        // with remainder 1, so the last row shows only its left cell; 6 entries give 2 full rows
        // with remainder 0.
        int menuRow = 0;
        if (menuList.size() % 3 == 0) {
            menuRow = menuList.size() / 3;
        } else {
            menuRow = menuList.size() / 3 + 1;
        }

        int dividual = menuList.size() % 3;

        for (int row = 0; row < menuRow; row++) {
            View itemRow = inflater.inflate(R.layout.activity_three_item_new_main, null);
            BranchMenuItem leftMenu, middleMenu, rightMenu;
            leftMenu = (BranchMenuItem) itemRow.findViewById(R.id.menu_left);
            middleMenu = (BranchMenuItem) itemRow.findViewById(R.id.menu_middle);
            rightMenu = (BranchMenuItem) itemRow.findViewById(R.id.menu_right);
            // Each cell's index is fixed when the row is built, so the click listeners below stay
            // tied to that menuList position.
            final int baseIndex = row * 3;
            final int middleIndex = baseIndex + 1;
            final int rightIndex = baseIndex + 2;
            // Only the last row can be partial; a remainder of 1 or 2 shows that many cells, left
            // first, and hides the rest while keeping their space.
            if (row == menuRow - 1 && dividual > 0) {
                if (dividual == 1) {
                    leftMenu.setVisibility(View.VISIBLE);
                    middleMenu.setVisibility(View.INVISIBLE);
                    rightMenu.setVisibility(View.INVISIBLE);
                    leftMenu.setEbranchListBean(menuList.get(baseIndex));
                } else if (dividual == 2) {
                    leftMenu.setVisibility(View.VISIBLE);
                    middleMenu.setVisibility(View.VISIBLE);
                    rightMenu.setVisibility(View.INVISIBLE);

                    leftMenu.setEbranchListBean(menuList.get(baseIndex));
                    middleMenu.setEbranchListBean(menuList.get(middleIndex));

                } else if (dividual == 3) {

                    leftMenu.setVisibility(View.VISIBLE);
                    middleMenu.setVisibility(View.VISIBLE);
                    rightMenu.setVisibility(View.VISIBLE);

                    leftMenu.setEbranchListBean(menuList.get(baseIndex));
                    middleMenu.setEbranchListBean(menuList.get(middleIndex));
                    rightMenu.setEbranchListBean(menuList.get(rightIndex));
                } else {
                    leftMenu.setVisibility(View.INVISIBLE);
                    middleMenu.setVisibility(View.INVISIBLE);
                    rightMenu.setVisibility(View.INVISIBLE);
                }
            } else {
                // Full rows show and fill all three cells from consecutive entries.
                leftMenu.setVisibility(View.VISIBLE);
                middleMenu.setVisibility(View.VISIBLE);
                rightMenu.setVisibility(View.VISIBLE);
                leftMenu.setEbranchListBean(menuList.get(baseIndex));
                middleMenu.setEbranchListBean(menuList.get(middleIndex));
                rightMenu.setEbranchListBean(menuList.get(rightIndex));
            }
            // The URL is the entry's request string plus "&orgid=" and org id, then "&random=" and
            // the current milliseconds. Each open therefore gets a distinct query, for example
            // "...&orgid=42&random=<millis>". The request string is expected to carry a query
            // already, since the suffix starts with "&".
            leftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuilder contentUrl = new StringBuilder(menuList.get(baseIndex).getHttp_request() + "&orgid=" + orgId);
                    contentUrl.append("&random=" + System.currentTimeMillis());
                    AppUtils.openShareableWebPage(context, contentUrl.toString(), menuList.get(baseIndex).getText());
                }
            });
            middleMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuilder contentUrl = new StringBuilder(menuList.get(middleIndex).getHttp_request() + "&orgid=" + orgId);
                    contentUrl.append("&random=" + System.currentTimeMillis());
                    AppUtils.openShareableWebPage(context, contentUrl.toString(), menuList.get(middleIndex).getText());
                }
            });
            rightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringBuilder contentUrl = new StringBuilder(menuList.get(rightIndex).getHttp_request() + "&orgid=" + orgId);
                    contentUrl.append("&random=" + System.currentTimeMillis());
                    AppUtils.openShareableWebPage(context, contentUrl.toString(), menuList.get(rightIndex).getText());
                }
            });
            // Each finished row is appended below the previous ones in rootLayout.
            holder.rootLayout.addView(itemRow);
        }
    }

    /**
     * Clears the slider, then adds one slide per news entry up to four. For example, 10 entries
     * give 4 slides and 2 entries give 2 slides. Entries without an image are still added but get
     * no image, description or click listener.
     */
    private void bindSlider(ViewHolder holder) {
        if (newsList.size() == 0) return;
        final SliderLayout sliderLayout = holder.slider;
        sliderLayout.removeAllSliders();
        int size = newsList.size();
        if (size >= 4) size = 4;
        for (int index = 0; index < size; index++) {
            EbListBean dpElement = newsList.get(index);
            ImageSliderView defaultSliderView = new ImageSliderView(context);
            defaultSliderView.setPicasso(Picasso.with(context));
            defaultSliderView.bundle(new Bundle());
            TextUtils.isEmpty(dpElement.getTitle_img());
            String photo = dpElement.getTitle_img();
            if (!TextUtils.isEmpty(photo)) {
                defaultSliderView.image(photo).description(dpElement.getTitle()).empty(R.drawable.pic_loading).error(R.drawable.pic_loading).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
            }
            // The bean is stored under "extra" so that onSliderClick can read it back from the
            // slide.
            defaultSliderView.getBundle().putSerializable("extra", dpElement);
            sliderLayout.addSlider(defaultSliderView);
        }
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        sliderLayout.startAutoCycle();

    }

    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {

        // A non-empty link wins; otherwise the URL is built from the channel path and content id
        // with a ".jhtml" suffix. The page is titled with the entry's title.
        EbListBean bean = (EbListBean) baseSliderView.getBundle().getSerializable("extra");
        String url;
        if (!TextUtils.isEmpty(bean.getLink())) {
            url = bean.getLink();
        } else {
            url = "http://app.example:8080/news/" + bean.getChannel_path() + "/" + bean.getContent_id() + ".jhtml";
        }

        AppUtils.openShareableWebPage(context, url, bean.getTitle());
    }


    /**
     * Holds a grid entry's title, icon resource id and optional callback. A null callback makes
     * the grid click listeners use their fallback screens.
     */
    public static class MenuItem {
        private int iconRes;
        private String title;

        public EbranchCallback getListener() {
            return listener;
        }

        public void setListener(EbranchCallback listener) {
            this.listener = listener;
        }

        private EbranchCallback listener;

        public MenuItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public MenuItem(String title, int iconRes, EbranchCallback listener) {
            this.title = title;
            this.iconRes = iconRes;
            this.listener = listener;
        }

        public String getTitle() {

            return title;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

}
