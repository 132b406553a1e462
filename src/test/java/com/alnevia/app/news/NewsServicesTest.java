/*
 * Robolectric tests for screens that reach the backend through search boxes, channel lists, a web
 * page and a news size editor, plus the zoomable image view. The search helper types a word and
 * fires the keyboard search action, which is the path the screens listen on. The rows helper
 * counts list rows without the header and footer. Saving on the size screen is checked against the
 * backend's store. Tests that need a user log in before building the screen. The zoom view tests
 * give the view a real 400 by 400 layout before touching it.
 */
package com.alnevia.app.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnevia.app.BackendTestSupport;
import com.alnevia.app.R;
import com.alnevia.app.html.WebPageTestSupport;
import com.alnevia.app.user.LoginHelper;
import com.alnevia.base.BaseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service-guide and branch search, government sites and the screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsServicesTest extends BackendTestSupport {

    /**
     * Counts only the data rows of the pull-to-refresh list: the wrapped adapter leaves out the
     * rows that HeaderViewListAdapter adds for headers and footers.
     */
    private static int rows(BaseListActivity<?> list) {
        return ((HeaderViewListAdapter) list.mListView.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    private static void search(Activity activity, String text) {
        EditText word = (EditText) activity.findViewById(R.id.search_word);
        word.setText(text);
        // onEditorAction with IME_ACTION_SEARCH follows the same route as the search key on the
        // keyboard, so the screen's editor listener runs just as it would for a user.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void governmentSitesListTheChannelAndOpenInTheBrowser() {
        // The channel id picks which sites the backend returns, and the channel name becomes the
        // screen title, as checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmbGovListActivity.class)
                .putExtra("key_channel_id", "248").putExtra("key_channel_name", "省政府部门网站");
        BmbGovListActivity gov = Robolectric.buildActivity(BmbGovListActivity.class, intent).setup().get();
        settle();
        assertEquals("省政府部门网站", gov.getTitle().toString());
        assertEquals(2, rows(gov));
        // Parent and view are null, so the click handler must work from the position alone. The
        // started intent is a browser VIEW on the site's URL.
        gov.onItemClick(null, null, 1, 0);
        // Robolectric records started activities instead of launching them, so the intent can be
        // inspected here.
        Intent next = shadowOf(gov).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://jyt.gov.example/", next.getDataString());
    }

    @Test
    public void guideSearchGroupsTheBusinessesByDepartment() {
        Activity guide = Robolectric.buildActivity(AnetNewsSearchActivity.class).setup().get();
        // An empty word only shows a toast and sends no query.
        search(guide, "");
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        search(guide, "迁移");
        ExpandableListView groups = (ExpandableListView) guide.findViewById(R.id.expandable_listview);
        // "迁移" matches two businesses that are grouped under a single department.
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void branchSearchFindsOrgsByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchListSearchActivity.class)
                .putExtra("pid", "").putExtra("orgname", "");
        BranchListSearchActivity branches = Robolectric.buildActivity(BranchListSearchActivity.class, intent).setup().get();
        settle();
        search(branches, "党支部");
        // With empty pid and orgname extras, the name search alone decides the result, which is 13
        // branches.
        assertEquals(13, rows(branches));
    }

    @Test
    public void unreachedScreensOpen() {
        Intent images = new Intent().putExtra("key_channel_id", "175").putExtra("key_channel_name", "热门");
        NewsImageListActivity list = Robolectric.buildActivity(NewsImageListActivity.class, images).setup().get();
        settle();
        assertEquals(2, rows(list));
        // Passing the bean as an intent extra needs NewsBean to be Serializable or Parcelable;
        // otherwise this putExtra call would not compile.
        NewsBean bean = new NewsBean();
        bean.setTitle("预览标题");
        Activity preview = Robolectric.buildActivity(NewsPreviewActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        assertEquals("预览标题", ((TextView) preview.findViewById(R.id.news_title)).getText().toString());
        // The URL points at the test backend, so the page has a reachable address.
        Intent web = new Intent().putExtra("title", "积分报告").putExtra("url", server.getBaseUrl() + "portal");
        assertEquals("积分报告", Robolectric.buildActivity(JfWebViewShowActivity.class, web).setup().get().getTitle().toString());
    }

    private static JfWebViewShowActivity reportPage() {
        // The login goes through WebPageTestSupport, which is separate from LoginHelper; the page
        // is opened only after that.
        WebPageTestSupport.login("13800000001");
        Intent web = new Intent().putExtra("title", "积分报告").putExtra("url", "http://app.example:8080/portal/jf/a.html");
        return Robolectric.buildActivity(JfWebViewShowActivity.class, web).setup().get();
    }

    @Test
    public void aPhoneLinkInTheReportPageIsIgnored() {
        JfWebViewShowActivity page = reportPage();
        // Returning true for a tel: link keeps the WebView from loading it, so the loaded URL
        // stays on the report page.
        assertTrue(WebPageTestSupport.client(page).shouldOverrideUrlLoading(WebPageTestSupport.webView(page), "tel:10086"));
        assertEquals("http://app.example:8080/portal/jf/a.html", WebPageTestSupport.loadedUrl(page));
    }

    @Test
    public void backInTheReportPageGoesBackAPage() {
        JfWebViewShowActivity page = reportPage();
        // The shadow is told that history exists, so the back key takes the goBack branch instead
        // of closing the screen; goBack must run exactly once.
        shadowOf(WebPageTestSupport.webView(page)).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(WebPageTestSupport.webView(page)).getGoBackInvocations());
    }

    /** Logs in and returns the intent of the news size screen for one news, with the default flag 2. */
    private static Intent sizeScreen(String contentId) {
        new LoginHelper(RuntimeEnvironment.getApplication()).login("13800000001", "123456");
        settle();
        ArrayList<NewsBean> news = new ArrayList<>();
        news.add(new NewsBean());
        // Each test uses its own content id so that each can find its own row in news_sizes.
        news.get(0).setContent_id(contentId);
        return new Intent().putExtra("title", "调整").putExtra("flag", 2).putExtra("news", news);
    }

    @Test
    public void newsSizesAreSubmittedForTheUser() {
        Intent intent = sizeScreen("9001");
        Activity sizes = Robolectric.buildActivity(UpdateNewsSizeActivity.class, intent).setup().get();
        // The top list shows one row per news passed in the "news" extra.
        assertEquals(1, ((RecyclerView) sizes.findViewById(R.id.recyle_top)).getAdapter().getItemCount());
        shadowOf(sizes).clickMenuItem(R.id.save);
        settle();
        assertEquals("已保存1条", ShadowToast.getTextOfLatestToast());
        // With no change made, the size that is saved is 2.
        assertEquals(2, server.store().find("news_sizes", "content_id", "9001").get("size").getAsInt());
    }

    @Test
    public void aSizeDraggedToZeroStaysZeroWhenTheScreenOpensAgain() {
        Intent intent = sizeScreen("9002");
        Activity first = Robolectric.buildActivity(UpdateNewsSizeActivity.class, intent).setup().get();
        ((SeekBar) ((RecyclerView) first.findViewById(R.id.recyle_top)).getChildAt(0).findViewById(R.id.size_bar)).setProgress(0);
        // The second screen is built from the same intent. Saving 0 rather than 2 shows that the
        // dragged value is kept when the screen opens again and is not reset.
        Activity again = Robolectric.buildActivity(UpdateNewsSizeActivity.class, intent).setup().get();
        shadowOf(again).clickMenuItem(R.id.save);
        settle();
        assertEquals(0, server.store().find("news_sizes", "content_id", "9002").get("size").getAsInt());
    }

    private static MyImageView laidOutZoomView() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyImageView view = new MyImageView(host, null);
        // A fixed 400 by 400 size gives the fit calculation a known width.
        host.setContentView(view, new ViewGroup.LayoutParams(400, 400));
        // Idling the main looper lets the posted layout pass run, so the view has its size before
        // any image arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view;
    }

    private static boolean touch(View view, int action) {
        // Builds one event at (100, 100) with down time and event time 0, and returns whether the
        // view consumed it.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 100, 0));
    }

    @Test
    public void theZoomViewFitsAnImageSetAfterItsFirstLayoutAndKeepsTheDrag() {
        MyImageView view = laidOutZoomView();
        // An 800 by 200 image is wider than the view, so fitting it is limited by the width.
        Bitmap bitmap = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The expected scale is read from the drawable's intrinsic width, because density scaling
        // can change it from the bitmap's 800 pixels. At width 800 the scale is 400 / 800 = 0.5.
        assertEquals(400f / view.getDrawable().getIntrinsicWidth(), values[Matrix.MSCALE_X], 0.001f);
        // The down and the move must both be consumed, so the drag still reaches the view after
        // the image is fitted.
        assertTrue(touch(view, MotionEvent.ACTION_DOWN));
        assertTrue(touch(view, MotionEvent.ACTION_MOVE));
    }

    @Test
    public void theZoomViewWithoutAnImageIgnoresADragAndTheEndOfAPinch() {
        MyImageView view = laidOutZoomView();
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_MOVE);
        // Ending a pinch that has no detector and no image must return quietly, and the view must
        // keep no drawable.
        view.onScaleEnd(null);
        assertNull(view.getDrawable());
    }
}
