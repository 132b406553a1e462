/*
 * A fragment that shows two weighted grids. One grid holds fixed service entries, each pairing a
 * title and icon with an action. The other is filled with items from a news channel fetched over
 * the network. onCreateView binds the views, rebuilds the entry lists and installs adapters that
 * create one BranchMenuItem per cell. onViewCreated then requests the news, swaps the list in on
 * success and enables news clicks. onResume refreshes the visit counters, and onDestroyView
 * unbinds, which nulls the view fields that the asynchronous callbacks check.
 */
package com.alnevia.app.bmb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnevia.app.Ebranch.BranchMenuItem;
import com.alnevia.app.Ebranch.EbranchCallback;
import com.alnevia.app.R;
import com.alnevia.app.bmb.call_center.CallCenterApi;
import com.alnevia.app.bmb.tpgj.TpgjMainActivity;
import com.alnevia.app.ehome.xxwh.NewsApi;
import com.alnevia.app.news.BmbGovListActivity;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.WeightGridLayout;

import java.util.ArrayList;
import java.util.List;

public class BmbMainWeightGridViewFragment extends Fragment {

    /**
     * Entries for the wglScfw grid. The adapter and menuClickListener both index into this list,
     * so a cell's position equals the entry's insertion order.
     */
    private List<GridItem> menuItems = new ArrayList<>();
    /**
     * Entries built by initInfoItems; this list is cleared and refilled together with menuItems
     * each time the view is created.
     */
    private List<GridItem> infoItems = new ArrayList<>();

    /**
     * Starts empty, so the news grid has zero cells until the fetch succeeds. The adapter reads
     * this field on every call, so reassigning it in the callback and then notifying is enough to
     * show new data.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    @Bind(R.id.im_yzw)
    ImageView imYzw;
    @Bind(R.id.wgl_scfw)
    WeightGridLayout wglScfw;
    @Bind(R.id.wgl_shfw)
    WeightGridLayout wglShfw;
    @Bind(R.id.click_count)
    TextView mClickCount;
    @Bind(R.id.click_day)
    TextView mClickDay;

    /**
     * Appends the service entries in display order. Each action runs only on click, so
     * getActivity() inside it is resolved at click time. Expects the list to have been cleared
     * first.
     */
    private void initMenuItems() {
        GridItem gridItem = new GridItem(getString(R.string.bmb_jghq), R.drawable.icon_jghq, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), PriceListActivity.class);
            }
        });
        menuItems.add(gridItem);
        menuItems.add(new GridItem(getString(R.string.bmb_zjzx), R.drawable.icon_zjzx, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), ExpertOnlineMainListActivity.class);

            }
        }));
        menuItems.add(new GridItem(getString(R.string.bmb_nyqx), R.drawable.icon_nyqx, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), MbtborlogyListMainActivity.class);
            }
        }));
        menuItems.add(new GridItem(getString(R.string.bmb_nsns), R.drawable.icon_nsnw, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), FarmingfarmingMainActivity.class);
            }
        }));
        menuItems.add(new GridItem(getActivity().getString(R.string.bmb_jswz), R.drawable.icon_jswz, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), TechnicAlarticlesListMainActivity.class);
            }
        }));
        menuItems.add(new GridItem(getActivity().getString(R.string.bmb_rx), R.drawable.icon_rx, new EbranchCallback() {
            @Override
            public void onAction() {
                // Dials a fixed number through AppUtils instead of opening a screen.
                AppUtils.callPhone(getActivity(), "12316");
            }
        }));

        // Trailing placeholder cell with icon id 0 and a null action, so menuClickListener ignores
        // clicks on it.
        menuItems.add(new GridItem("...", 0, null));
    }

    /**
     * Builds the second entry list in the same way. Most actions open a fixed web address in the
     * external browser; the rest open a screen in this app or launch another installed app.
     */
    private void initInfoItems() {
        infoItems.add(new GridItem(getString(R.string.bmb_tqyb), R.drawable.icon_tqyb, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "http://weather1.sina.cn/?vt=4");
            }
        }));
        infoItems.add(new GridItem(getString(R.string.bmb_hfcz), R.drawable.icon_hfcz, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "http://m.10010.com/jl/");
            }
        }));
        infoItems.add(new GridItem(getString(R.string.bmb_shjf), R.drawable.icon_shjf, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "https://billcloud.unionpay.com/ccfront/entry/jiaofei?areaId=2400&winzoom=1");
            }
        }));
        infoItems.add(new GridItem(getString(R.string.bmb_cpyd), R.drawable.icon_cpyd, new EbranchCallback() {
            @Override
            public void onAction() {
                // Asks the package manager for a launch intent for a fixed package. A null result
                // means the package cannot be launched, so a toast is shown instead of starting
                // anything.
                Intent intents = getActivity().getPackageManager().
                        getLaunchIntentForPackage("com.MobileTicket");
                if (intents == null) {
                    ToastUtil.show(getActivity(), getString(R.string.need_intall));
                } else {
                    startActivity(intents);
                }

            }
        }));
        infoItems.add(new GridItem(getString(R.string.bmb_wzcx), R.drawable.icon_wzcx, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "https://gaapi.jl.gov.cn/econsole/resource/cityservice/html/PeccancySelect.html");
            }
        }));
        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_slfw), R.drawable.icon_slfw, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "http://m.ctrip.com/html5/");

            }
        }));
        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_hbdt), R.drawable.icon_hbdt, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "http://m.ctrip.com/webapp/hybrid/schedule/search.html");

            }
        }));
        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_ylgh), R.drawable.icon_ylgh, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "http://wap.qqyj.net/ticketWap/wap-page/index.html?id=0&winzoom=1");

            }
        }));
        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_114_query_number), R.drawable.icon_rxoneonefour, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openActivity(getActivity(), OneOneFourListActivity.class);
            }
        }));
        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_wo_tv), R.drawable.wo_tv, new EbranchCallback() {
            @Override
            public void onAction() {
                AppUtils.openExternalBrowser(getActivity(), "http://v.17wo.cn/###");
            }
        }));

        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_wo_discount), R.drawable.icon_discount, new EbranchCallback() {
            @Override
            public void onAction() {
                // The user id is added as a query parameter only when someone is logged in, so a
                // user id of 42 produces an address ending in ?id=42. Otherwise the bare address
                // opens.
                final UserVo user = UserVo.getLoginUserInfo(getActivity());
                StringBuilder builder = new StringBuilder("http://discount.example:8080/unicom/index.jsp");
                if (user != null) {
                    builder.append("?id=");
                    builder.append(user.getUser_id());
                }
                AppUtils.openExternalBrowser(getActivity(), builder.toString());
            }
        }));

        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_xmly), R.drawable.icon_xmly, new EbranchCallback() {
            @Override
            public void onAction() {
                UserVo.getLoginUserInfo(getActivity());
                StringBuilder builder = new StringBuilder("http://m.ximalaya.com/");
                AppUtils.openExternalBrowser(getActivity(), builder.toString());
            }
        }));

        infoItems.add(new GridItem(getActivity().getString(R.string.bmb_dsh), R.drawable.dsh, new EbranchCallback() {
            @Override
            public void onAction() {
                UserVo.getLoginUserInfo(getActivity());
                StringBuilder builder = new StringBuilder("https://www.dushu.com/");
                AppUtils.openExternalBrowser(getActivity(), builder.toString());
            }
        }));

        // Same placeholder as in the menu list: a null action and no icon.
        infoItems.add(new GridItem("...", 0, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root is not attached to container here.
        View rootView = inflater.inflate(R.layout.activity_bmb_fragment_main_weight, null, false);
        // Binding must come before any use of wglScfw, wglShfw or imYzw below.
        ButterKnife.bind(this, rootView);
        // The fragment's fields outlive its view. Without clearing, every recreated view would
        // append a second copy of each entry.
        menuItems.clear();
        infoItems.clear();
        initMenuItems();
        initInfoItems();
        wglScfw.setGridAdapter(new WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int index) {
                // Called with index 0 to getCount()-1. Each call builds a fresh BranchMenuItem
                // from the entry's title and icon resource.
                GridItem gridItem = menuItems.get(index);
                BranchMenuItem tv = new BranchMenuItem(getActivity());
                tv.getBranchMenuText().setText(gridItem.getTitle());
                tv.getBranchMenuIcon().setImageResource(gridItem.getIconRes());

                return tv;
            }

            @Override
            public int getCount() {
                return menuItems.size();
            }

        });
        wglShfw.setGridAdapter(new WeightGridLayout.GridAdapter() {
            @Override
            public View getView(int index) {
                // Reads newsList at call time, so once the fetch has replaced the list and
                // notified the grid, the cells show the new items.
                NewsBean gridItem = newsList.get(index);
                BranchMenuItem tv = new BranchMenuItem(getActivity());
                tv.getBranchMenuText().setText(gridItem.getTitle());
                ImageView imageView = tv.getBranchMenuIcon();
                // Glide loads the item's image asynchronously into the cell's icon. The loading
                // drawable shows meanwhile, and dontAnimate skips the transition.
                Glide.with(getActivity()).load(gridItem.getTitle_img())
                        .placeholder(R.drawable.pic_loading).centerCrop().dontAnimate().into(imageView);

                return tv;
            }

            @Override
            public int getCount() {
                return newsList.size();
            }

        });
        // Menu clicks are wired immediately. News clicks are wired only after news has loaded, in
        // onViewCreated's callback.
        wglScfw.setOnItemClickListener(menuClickListener);
        imYzw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image view opens AnetListActivity with no extras.
                Intent localIntent = new Intent(getActivity(), AnetListActivity.class);
                startActivity(localIntent);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取新闻列表
        NewsApi.getChannelNewsList("2339", new HttpCallback<List<NewsBean>>() {
            @Override
            public void onResult(List<NewsBean> moduleBeanList, boolean success) {
                // The response may arrive after onDestroyView has nulled wglShfw; the null check
                // then skips the update. On failure or null data, the grid keeps its current list
                // and no news click listener is installed.
                if (success && moduleBeanList != null && wglShfw != null) {
                    newsList = moduleBeanList;
                    wglShfw.notifyDataSetChanged();
                    wglShfw.setOnItemClickListener(newsClickListener);
                }
            }
        });
    }

    /**
     * Picks an action by the item's content id. Two ids open targets inside the app, a third
     * appends the logged-in user's id to the item's link, and any other item opens its link
     * unchanged. In every case the item's title is then logged through CallCenterApi.
     */
    private WeightGridLayout.OnItemClickListener newsClickListener = new WeightGridLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            NewsBean gridItem = newsList.get(position);

            // Comparing from the literal side means a null content id is never equal and falls
            // through to the default branch.
            if ("53254".equalsIgnoreCase(gridItem.getContent_id())) {
                //电子票务
                AppUtils.openMobileTicketApp(getActivity());
            } else if ("53262".equalsIgnoreCase(gridItem.getContent_id())) {
                //热线
                AppUtils.openActivity(getActivity(), OneOneFourListActivity.class);
            } else if ("53264".equalsIgnoreCase(gridItem.getContent_id())) {
                // As with the discount entry, the user id is appended only when getLoginUserInfo
                // returns a user.
                final UserVo user = UserVo.getLoginUserInfo(getActivity());
                StringBuilder builder = new StringBuilder(gridItem.getLink());
                if (user != null) {
                    builder.append("?id=");
                    builder.append(user.getUser_id());
                }

                AppUtils.openExternalBrowser(getActivity(), builder.toString());
            } else {
                AppUtils.openExternalBrowser(getActivity(), gridItem.getLink());
            }
            // Runs after whichever branch was taken, so every news click is recorded by title.
            CallCenterApi.addItem(getActivity(), gridItem.getTitle());
        }
    };

    /**
     * Looks up the tapped entry by position. Entries without an action, such as the trailing
     * placeholder, are ignored completely, including the log call.
     */
    private WeightGridLayout.OnItemClickListener menuClickListener = new WeightGridLayout.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            GridItem item = menuItems.get(position);
            EbranchCallback action = menuItems.get(position).getAction();
            if (action != null) {
                // The title is recorded before the action runs, so the click is logged even when
                // the action leaves this screen.
                CallCenterApi.addItem(getActivity(), item.getTitle());
                action.onAction();
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so the counters refresh each time the fragment becomes visible
        // again, not only when its view is first built.
        NewsApi.getClickCountList(new HttpCallback<BmbClickCount>() {
            @Override
            public void onResult(BmbClickCount clickCount, boolean success) {
                // Both text views are checked because the response can land after unbind. Each
                // shows a fixed label followed by the number, so a total of 1200 reads as the
                // label then 1200.
                if (success && clickCount != null && mClickCount != null && mClickDay != null) {
                    mClickCount.setText("累计浏览量:" + clickCount.getTotalProperty());
                    mClickDay.setText("当日浏览量:" + clickCount.getTodayProperty());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the network callbacks check to detect that the view
        // is gone.
        ButterKnife.unbind(this);
    }

    /**
     * Holds a cell's title, icon resource and optional action. Fields are set only in the
     * constructor; a null action marks an entry that ignores clicks.
     */
    public static class GridItem {

        private String title;
        private int iconRes;
        private EbranchCallback action;

        public EbranchCallback getAction() {
            return action;
        }

        public GridItem(String title, int iconRes, EbranchCallback action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    /**
     * Reached through the listener the view binder attaches to icon_tpgj; launches
     * TpgjMainActivity with 0 as its argument.
     */
    @OnClick(R.id.icon_tpgj)
    public void icon_tpgj() {
        TpgjMainActivity.launch(getActivity(), 0);
    }

    @OnClick(R.id.going_jilin_e_business)
    public void gotoBusinessActivity() {
        AppUtils.openActivity(getActivity(), EBusinessMainActivity.class);
    }

    /**
     * Shared handler for two text views. The clicked view's id decides which channel id and
     * localized channel name go into the bundle for BmbGovListActivity. Any other id would leave
     * the bundle empty.
     */
    @OnClick({R.id.tv_szfbmwz, R.id.tv_szzfwz})
    public void yiZhangWang(View view){
        Bundle localBundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_szfbmwz:
                localBundle.putString("key_channel_id", "248");
                localBundle.putString("key_channel_name",
                        getResources().getString(R.string.bmb_szfbmwz));
                break;

            case R.id.tv_szzfwz:
                localBundle.putString("key_channel_id", "249");
                localBundle.putString("key_channel_name",
                        getResources().getString(R.string.bmb_szzfwz));
                break;
        }
        AppUtils.openActivity(getActivity(), BmbGovListActivity.class, localBundle);
    }
}
