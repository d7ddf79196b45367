/*
 * Robolectric tests of the home page's taps, scrolls and reloads against the stub server. Before
 * launching, a test may change the server's JSON through data(...) or StubServer.data. Many tests
 * launch, check, close the scenario, alter the data and launch again, so the second launch sees
 * the changed response. Screens the home starts are checked through recorded intents (opened,
 * nextStarted) or the jumps list. A few are then launched on their own to check their content.
 */
package com.zendetor.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ActivityScenario;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kingfisher.easyviewindicator.GridLayoutSnapHelper;
import com.youth.banner.Banner;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.databinding.HomeHeaderBinding;
import com.zendetor.job.ui.company.CompanyMainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

// Jobs 2 to 9, 11, 12, 14, 15, 17, 18 and 19: the taps, scrolls and reloads of the home page.
public class HomeActionsTest extends HomeTestSupport {
    /**
     * Header of the current launch, refreshed by launch because each launch builds a new home
     * fragment.
     */
    private HomeHeaderBinding header;

    @Override
    protected void launch() {
        super.launch();
        header = home.mHeaderBinding;
    }

    /**
     * The Banner's ViewPager2 has its RecyclerView as first child, so a page's view holder can be
     * clicked directly. The page must already be laid out, or findViewHolderForAdapterPosition
     * returns null.
     */
    private void clickPage(Banner<?, ?> banner, int position) {
        click(((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void aNewerVersionShowsAForcedUpdateDialog() {
        // Version 2 with the forced flag must exceed the app's own version code for the dialog to
        // appear at all.
        data("config").addProperty("app_android_version_number", 2);
        data("config").addProperty("app_forced_to_update", true);
        launch();
        AlertDialog dialog = dialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The negative button exists in an AlertDialog but stays hidden, because a forced dialog
        // never sets its text.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The update tap starts an ACTION_VIEW intent for the stub config's download link.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app.apk", intent.getDataString());
    }

    @Test
    public void pickingACityStoresItAndReloadsThatSite() {
        launch();
        click(activity.findViewById(R.id.csl_city));
        ListView sites = dialog().getListView();
        // The stub serves two sites, and the stored one, at index 0, starts checked.
        assertEquals(2, sites.getCount());
        assertEquals(0, sites.getCheckedItemPosition());
        // Choosing index 1 and confirming stores site id 2. The home then reloads ads and
        // statistics for that site: one ad and a job count of 4.
        sites.performItemClick(null, 1, 1);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(2, SystemConst.getSiteId());
        assertEquals("上海", text(R.id.tv_city));
        assertEquals(1, home.mAdvertises.size());
        assertEquals("4", header.statistics.position.tvMenuVaule.getText().toString());
    }

    @Test
    public void cityFallsBackToTheFirstSiteOrHidesWithoutSites() {
        // Stored id 9 matches no site, so the first site, id 1, is used and stored.
        SystemConst.setSiteId(9);
        launch();
        assertEquals(1, SystemConst.getSiteId());
        assertEquals("北京", text(R.id.tv_city));
        scenario.close();
        // An empty site list hides the city picker and stores 0 as the site id.
        StubServer.data.add("sites", new JsonArray());
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.csl_city).getVisibility());
        assertEquals(0, SystemConst.getSiteId());
    }

    @Test
    public void bannerAdOpensItsPageAndNoAdsLeaveOneBlankPage() {
        launch();
        clickPage(header.banner, 1);
        Intent intent = opened(WebViewActivity.class);
        assertEquals("春季招聘会", intent.getStringExtra("title"));
        // The WebView screen is launched on its own to check which URL it loads.
        ActivityScenario.launch(intent).onActivity(web ->
                assertEquals("https://example.com/fair", shadowOf((WebView) content(web)).getLastLoadedUrl()));
        scenario.close();
        // With no ads the home still keeps one entry, whose URL is null.
        StubServer.data.add("ads", new JsonArray());
        launch();
        assertEquals(1, home.mAdvertises.size());
        assertNull(home.mAdvertises.get(0).getUrl());
    }

    @Test
    public void iconsPageByFiveOrFormAGridAndOpenTheirLinks() {
        launch();
        // The default single-row menu pages sideways with a GridLayoutSnapHelper and shows the
        // page indicator.
        assertTrue(header.rlMenu.getOnFlingListener() instanceof GridLayoutSnapHelper);
        assertEquals(View.VISIBLE, header.indicator.getVisibility());
        // Item 0 jumps within the app and is recorded in jumps, while item 2 opens a web page.
        clickItem(header.rlMenu, 0);
        assertEquals("找工作", jumps.get(0).title);
        clickItem(header.rlMenu, 2);
        assertEquals("https://example.com/fair", opened(WebViewActivity.class).getStringExtra("url"));
        scenario.close();
        // The multiple-row config turns the menu into a vertical five-column grid and hides the
        // indicator.
        data("config").addProperty("mobile_home_entry_multiple_row", true);
        launch();
        GridLayoutManager grid = (GridLayoutManager) header.rlMenu.getLayoutManager();
        assertEquals(5, grid.getSpanCount());
        assertEquals(RecyclerView.VERTICAL, grid.getOrientation());
        assertEquals(View.GONE, header.indicator.getVisibility());
    }

    @Test
    public void statisticsTilesJumpAndTheResumeTileShowsTheHint() {
        launch();
        // Jumps are recorded in tap order: company first, then position. The resume tile shows a
        // hint dialog instead.
        click(header.statistics.compnay.cslMenu);
        click(header.statistics.position.cslMenu);
        assertEquals("/enterprise", jumps.get(0).url);
        assertEquals("/job", jumps.get(1).url);
        click(header.statistics.resume.cslMenu);
        assertEquals("请点击页面右上角【我要招人】", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void noticesOpenByTypeAndMoreListsThemAll() {
        launch();
        // Notices open by type: page 1 opens the detail screen with id 1, and page 2 a web page.
        clickPage(header.info.banner, 1);
        assertEquals(1, opened(AnnouncementDetailActivity.class).getIntExtra("id", 0));
        // Jumping to page 2 without animation, then settling, lays out its view holder before the
        // click.
        header.info.banner.setCurrentItem(2, false);
        settle();
        clickPage(header.info.banner, 2);
        assertEquals("https://example.com/notice/2", opened(WebViewActivity.class).getStringExtra("url"));
        click(header.info.tvMore);
        ActivityScenario.launch(opened(AnnouncementListActivity.class)).onActivity(list -> {
            settle();
            // The list screen fetches its own notices, four of them from the stub.
            assertEquals(4, ((ListView) content(list)).getCount());
        });
    }

    @Test
    public void topicsLeaveOutPicTypeZeroLoadMoreAndToastTheirName() {
        launch();
        // Topics with pic_type 0 are left out, so eight remain after the first load.
        assertEquals(8, home.mSpecialAdapter.getData().size());
        for (Object topic : home.mSpecialAdapter.getData()) {
            assertFalse(topic instanceof SpecialBean.Items && ((SpecialBean.Items) topic).getPic_type() == 0);
        }
        // Scrolling to the end loads more, bringing the total to 10, after which further loading
        // is disabled.
        header.rlSpecial.scrollToPosition(8);
        settle();
        assertEquals(10, home.mSpecialAdapter.getData().size());
        assertFalse(home.mSpecialAdapter.getLoadMoreModule().isEnableLoadMore());
        clickItem(header.rlSpecial, 1);
        assertEquals("金融专场", toast());
        scenario.close();
        // With topics 10 to 12 set to pic_type 0, the next page adds nothing shown. Loading still
        // ends, and the list stays visible with its eight.
        for (int i = 10; i < 13; i++) {
            data("topics", i).addProperty("pic_type", 0);
        }
        launch();
        header.rlSpecial.scrollToPosition(8);
        settle();
        assertEquals(View.VISIBLE, header.rlSpecial.getVisibility());
        assertEquals(8, home.mSpecialAdapter.getData().size());
        assertFalse(home.mSpecialAdapter.getLoadMoreModule().isEnableLoadMore());
        scenario.close();
        // No topics at all hides the topic list.
        StubServer.data.add("topics", new JsonArray());
        launch();
        assertEquals(View.GONE, header.rlSpecial.getVisibility());
    }

    @Test
    public void subareaTilesPostTheirBeanAndSubscribeToasts() {
        List<HomeSubareaBean> posted = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every bean posted by a tile tap is
        // collected.
        LiveEventBus.get(HomeSubareaBean.class).observeForever(posted::add);
        launch();
        clickItem(header.positionType.rl, 1);
        assertEquals("技术", posted.get(0).getName());
        // The subscribe button only shows a toast.
        click(header.positionType.cslSubscribe);
        assertEquals("订阅", toast());
    }

    @Test
    public void choosingAnInlineTabScrollsToItsSectionAndScrollingSelectsTheTab() {
        launch();
        // The job list holds an inline tab row at position 1 that mirrors the sticky TabLayout.
        RecyclerView list = home.mJobAdapter.getRecyclerView();
        TabLayout sticky = activity.findViewById(R.id.tab);
        // Position 1 must be laid out before its holder's tab can be selected.
        list.scrollToPosition(1);
        settle();
        ((TabLayout) list.findViewHolderForAdapterPosition(1).itemView).getTabAt(1).select();
        settle();
        assertEquals(1, sticky.getSelectedTabPosition());
        // Selecting tab 1 brings the latest-jobs section to the top and selects the same tab in
        // the sticky bar.
        assertEquals(home.mLatestPos, list.getChildAdapterPosition(list.getChildAt(0)));
        // Scrolling up 200 px returns into the first section, which selects tab 0 again.
        list.scrollBy(0, -200);
        settle();
        assertEquals(0, sticky.getSelectedTabPosition());
    }

    @Test
    public void bottomRowsAndJobsOpenTheirScreens() {
        launch();
        RecyclerView list = home.mJobAdapter.getRecyclerView();
        // Position 2 holds the first job of the stub's jobs list, and its id is passed to the
        // detail screen.
        clickItem(list, 2);
        assertEquals(data("jobs", 0).get("id").getAsInt(), opened(JobDetailActivity.class).getIntExtra("id", 0));
        // The row at mLatestPos opens the urgent list, which loads four jobs when launched.
        clickItem(list, home.mLatestPos);
        ActivityScenario.launch(opened(ImmediateJobListActivity.class)).onActivity(urgent -> {
            settle();
            assertEquals(4, ((RecyclerView) content(urgent)).getAdapter().getItemCount());
        });
        // The nearby row jumps in-app. For a guest, the item after mInterestPos asks to log in.
        clickItem(list, home.mNearByPos);
        assertEquals("/job", jumps.get(0).url);
        clickItem(list, home.mInterestPos + 1);
        assertEquals("自定义分类需要登录您的账号", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void footerShowsOnlyWithAllFourLicenceLines() {
        // Blanking the icp line alone is enough to drop the footer.
        data("config").addProperty("icp", "");
        launch();
        assertFalse(home.mJobAdapter.hasFooterLayout());
    }

    @Test
    public void pullToRefreshReloadsFromTheServer() {
        launch();
        // Changed after launch, so only a reload from the server shows the new title.
        data("jobs", 0).addProperty("title", "Go开发");
        SwipeRefreshLayout pull = activity.findViewById(R.id.srl);
        // Drags down 500 px in 50 px steps from y 100, then releases. That is far enough for the
        // layout to start refreshing.
        for (int y = 0; y <= 500; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 100, 600, 0));
        // One second of idle time lets the spinner reach its refreshing state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pull.isRefreshing());
        // The spinner's end animation, which calls the listener, does not run here.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        settle();
        // Item 1 is the first job, now with the new title, and the spinner has stopped.
        assertEquals("Go开发", ((JobBean.Items) home.mJobAdapter.getData().get(1)).getTitle());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void searchAndRecruitOpenTheirScreens() {
        launch();
        click(activity.findViewById(R.id.search));
        opened(SearchActivity.class);
        click(activity.findViewById(R.id.csl_change));
        // The change button opens the company home.
        opened(CompanyMainActivity.class);
    }

    @Test
    public void nearbyNeedsALocationAndThePlaceholderRetriesAfterTheSettings() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location services off, the nearby section shows a placeholder of type 2 instead of
        // jobs.
        shadowOf(manager).setLocationEnabled(false);
        launch();
        assertEquals(2, ((JobBottomBean) home.mJobAdapter.getData().get(home.mNearByPos)).getType());
        // Tapping the placeholder toasts and opens the location settings screen.
        clickItem(home.mJobAdapter.getRecyclerView(), home.mNearByPos + 1);
        assertEquals("需要开启定位服务", toast());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Turning location on with a GPS fix and returning from settings makes the home retry and
        // load nearby jobs, even with RESULT_CANCELED.
        shadowOf(manager).setLocationEnabled(true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        settle();
        double last = -1;
        // Walks the nearby jobs from mNearByPos to the first item that is not a job. The number is
        // read between the last space and the final two characters of each info, and it must never
        // decrease.
        for (int i = home.mNearByPos; home.mJobAdapter.getData().get(i) instanceof JobBean.Items; i++) {
            String info = ((JobBean.Items) home.mJobAdapter.getData().get(i)).getInfo();
            double distance = Double.parseDouble(info.substring(info.lastIndexOf(' ') + 1, info.length() - 2));
            assertTrue(distance >= last);
            last = distance;
        }
        // At least one job must lie a positive distance away.
        assertTrue(last > 0);
        // Tapping mInterestPos jumps with the latitude of the GPS fix, 39.9.
        clickItem(home.mJobAdapter.getRecyclerView(), home.mInterestPos);
        assertEquals(39.9, jumps.get(0).lat, 0);
    }
}
