/*
 * A screen for picking news channels. It has a draggable grid of chosen channels on top, a grid of
 * remaining channels below, and a list of external links followed by a footer card. onCreate
 * builds views, adapters and listeners before starting three independent requests, so every
 * callback finds its adapter in place. Both grids share this activity's topChannels and
 * bottomChannels lists: tapping a top entry's delete icon moves it down, and tapping a bottom
 * entry moves it up. Save posts the chosen ids and, on success, stores the list locally, closes
 * the screen and posts an event.
 */
package com.alnevia.app.news.city_channel;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnevia.app.R;
import com.alnevia.app.ehome.xxwh.NewsApi;
import com.alnevia.app.news.HeaderFooterAdapter;
import com.alnevia.app.news.ListDividerDecoration;
import com.alnevia.app.news.NewsBean;
import com.alnevia.app.news.WebSiteAdapter;
import com.alnevia.app.user.UserVo;
import com.alnevia.app.utils.AppUtils;
import com.alnevia.app.utils.PreferenceStore;
import com.alnevia.base.HttpBaseBean;
import com.alnevia.base.http.HttpCallback;
import com.alnevia.common.ui.BaseActionbarActivity;
import com.alnevia.common.util.EventBus;
import com.alnevia.common.util.ToastUtil;
import com.alnevia.common.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseNewsChannelActivity extends BaseActionbarActivity {
    /**
     * These fields are assigned by the generated ViewBinder during ButterKnife.bind and stay null
     * until then.
     */
    @Bind(R.id.recyle_top)
    RecyclerView mRecyleTop;

    @Bind(R.id.recyle_bottom)
    RecyclerView mRecyleBottom;
    @Bind(R.id.recyclerview_other_link)
    RecyclerView mRecyclerviewOtherLink;

    /**
     * Wraps otherLinkAdapter to add a footer. Data changes must be notified on this wrapper,
     * because it is the adapter attached to the RecyclerView.
     */
    HeaderFooterAdapter headerAdapter;

    private WebSiteAdapter otherLinkAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_channels);
        // Must come after setContentView, because the binder looks views up in the inflated
        // layout. It must also come before initViews, which uses those views.
        ButterKnife.bind(this);
        initViews();
        initListeners();
        loadChannels();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both adapters receive the lists below by reference, so edits made here in place appear after
     * a notify call.
     */
    private ChannelAdapter topAdapter;//顶部频道适配器
    private CityChannelAdapter bottomAdapter;//底部频道适配器

    private List<NewsBean> topChannels = new ArrayList<>();//顶部频道
    private List<NewsBean> bottomChannels = new ArrayList<>();//底部频道

    private void loadChannels() {
        NewsApi.getChannelNewsList("2459", new HttpCallback<List<NewsBean>>() {
            @Override
            public void onResult(List<NewsBean> contents, boolean success) {
                if (success && contents != null) {
                    // The links go into the wrapped adapter, but the notification goes to
                    // headerAdapter, the one actually attached.
                    otherLinkAdapter.setItems(contents);
                    headerAdapter.notifyDataSetChanged();
                }
            }
        });

        NewsApi.getChannelList(new HttpCallback<List<NewsBean>>() {
            @Override
            public void onResult(List<NewsBean> contents, boolean success) {
                if (success && contents != null) {
                    // The response is only checked for success. The top list comes from the
                    // locally stored choice read by AppUtils.getMyChannels, not from contents.
                    topChannels = AppUtils.getMyChannels(context);
                    refreshLists();
                }
            }
        });
        NewsApi.getProvincialNews("2839", new HttpCallback<List<NewsBean>>() {
            @Override
            public void onResult(List<NewsBean> contents, boolean success) {
                if (success && contents != null) {
                    // Replaces the bottom list wholesale, so the bottom adapter must be handed the
                    // new reference in refreshLists.
                    bottomChannels = contents;
                    refreshLists();
                }
            }
        });
    }

    /**
     * Runs after either of the two channel requests finishes, in whichever order they arrive.
     * removeAll uses NewsBean.equals to drop every bottom entry that also appears on top; for
     * example, top A with bottom A, B, C leaves bottom B, C. Both adapters then get the current
     * references again, since either list may have been reassigned.
     */
    private void refreshLists() {
        if (bottomChannels.size() > 0) {
            bottomChannels.removeAll(topChannels);
        }
        topAdapter.setChannels(topChannels);
        topAdapter.notifyDataSetChanged();
        bottomAdapter.setNewsList(bottomChannels);
        bottomAdapter.notifyDataSetChanged();

    }

    private void initViews() {
        //顶部频道的设置
        GridLayoutManager topLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        topAdapter = new ChannelAdapter(topChannels, getApplication());
        mRecyleTop.setLayoutManager(topLayoutManager);
        // Drags on the top grid reach topAdapter.onMove2, which reorders topChannels in place.
        ItemTouchCallback callback = new ItemTouchCallback(topAdapter);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Long-press drag works once the helper is attached to the top grid.
        helper.attachToRecyclerView(mRecyleTop);

        mRecyleTop.setAdapter(topAdapter);


        //底部频道的设置
        bottomAdapter = new CityChannelAdapter(getApplication(), bottomChannels);
        // Four columns for the remaining channels.
        GridLayoutManager glayoutmanagerbottom = new GridLayoutManager(getApplicationContext(), 4);
        mRecyleBottom.setLayoutManager(glayoutmanagerbottom);
        mRecyleBottom.setAdapter(bottomAdapter);

        otherLinkAdapter = new WebSiteAdapter(this);

        mRecyclerviewOtherLink.addItemDecoration(new ListDividerDecoration(this, ListDividerDecoration.HORIZONTAL));
        // Looks the link up by position in otherLinkAdapter's list and opens it in an external
        // browser.
        otherLinkAdapter.setOnItemClickListener(new WebSiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AppUtils.openExternalBrowser(ChooseNewsChannelActivity.this, otherLinkAdapter.getItems().get(position).getLink());
            }
        });
        // The links are laid out in two columns.
        mRecyclerviewOtherLink.setLayoutManager(new GridLayoutManager(this, 2));
        // The wrapper is what gets set on the RecyclerView, so the footer card follows the link
        // rows.
        headerAdapter = new HeaderFooterAdapter(otherLinkAdapter);


        // Inflated without a parent. Tapping it opens an external browser at a fixed base address
        // combined with the url_csbxf_wx string.
        View wxCardView = LayoutInflater.from(this).inflate(R.layout.wx_layout, null);
        wxCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openExternalBrowser(ChooseNewsChannelActivity.this, "http://app.portal.example:8080/news/" + getString(R.string.url_csbxf_wx));
            }
        });
        headerAdapter.addFooter(wxCardView);

        mRecyclerviewOtherLink.setAdapter(headerAdapter);
    }

    private void initListeners() {

        //顶部item事件监听
        topAdapter.setItemListener(new CityChannelClickListener() {
            public void onItemLongClick(View view, int position) {

                if (view.getId() == R.id.tv_single) {

                }

            }

            // Title taps and delete taps both arrive here; only the delete icon id changes
            // anything.
            public void onItemClick(View view, final int position) {

                int id = view.getId();
                if (id == R.id.img_toprecycle_delete) {
                    // The removed entry is appended to the bottom list, and the list is then
                    // re-sorted by content_id as an integer. For example, ids "12", "3", "7" sort
                    // as 3, 7, 12 rather than in text order. Every content_id must be a decimal
                    // integer string, or parseInt throws.
                    bottomChannels.add(topChannels.get(position));
                    Collections.sort(bottomChannels, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareByContentId((NewsBean)o, (NewsBean)o1);
                        }

                        public int compareByContentId(NewsBean o, NewsBean o1) {
                            return Integer.parseInt(o.getContent_id()) - Integer.parseInt(o1.getContent_id());
                        }
                    });

                    // The entry is removed from the top only after it has been copied down, using
                    // the position the adapter reported at tap time.
                    topChannels.remove(position);
                    bottomAdapter.setNewsList(bottomChannels);
                    topAdapter.setChannels(topChannels);
                    bottomAdapter.notifyDataSetChanged();
                    topAdapter.notifyDataSetChanged();

                } else if (id == R.id.tv_single) {
                }
            }
        });


        //底部item事件监听
        bottomAdapter.setClickListener(new CityChannelClickListener() {
            // Appends the tapped bottom entry to the end of topChannels. The bottom list keeps its
            // order, minus that entry.
            public void onItemClick(final View view, int position) {
                topChannels.add(bottomChannels.get(position));
                bottomChannels.remove(position);
                bottomAdapter.setNewsList(bottomChannels);
                topAdapter.setChannels(topChannels);
                bottomAdapter.notifyDataSetChanged();
                topAdapter.notifyDataSetChanged();
                // Logs the top grid's scroll range under the tag dbg.
                Log.e("dbg", "--1234------" + mRecyleTop.computeVerticalScrollRange());

            }

            public void onItemLongClick(View view, int position) {

            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item triggers a save, and the call still passes through to super.
        if (item.getItemId() == R.id.save) {
            saveChannels();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires a logged-in user; without one it shows a toast and sends nothing. The form field
     * channelId is built by AppUtils.joinUserIds from topChannels, the field name content_id and a
     * comma separator.
     */
    private void saveChannels() {
        UserVo user = UserVo.getLoginUserInfo(this);
        if (user == null) {
            ToastUtil.show(ChooseNewsChannelActivity.this, "请先登录");
            return;
        }
        // Shown before the request starts and dismissed first in the callback, whatever the
        // outcome.
        final LoadingDialog dialog = LoadingDialog.create(ChooseNewsChannelActivity.this);
        dialog.show();
        Map<String, String> body = new HashMap<>();
        body.put("channelId", AppUtils.joinUserIds(",", topChannels, "content_id"));
        String url = "http://app.portal.example:8080/site/newsChannnelHas/add.do";
        NewsApi.postForm(url, body, new HttpCallback<HttpBaseBean>() {
            @Override
            public void onResult(HttpBaseBean httpBaseEntity, boolean success) {
                dialog.dismiss();
                // Success needs the success flag, a non-null body and a result of 1. In any other
                // case the dialog closes and the screen stays open with the changes unsaved.
                if (success && httpBaseEntity != null && httpBaseEntity.getResult() == 1) {
                    // Stores the chosen list as JSON under the key my_channel in the business
                    // preferences.
                    PreferenceStore.openBusinessPrefs(context).putString("my_channel", AppUtils.gson.toJson(topChannels));
                    finish();
                    // finish() does not end this method, so an empty NewsBean is still posted on
                    // the EventBus after the screen is asked to close.
                    EventBus.getInstance().post(new NewsBean());
                }
            }
        });

    }
}
