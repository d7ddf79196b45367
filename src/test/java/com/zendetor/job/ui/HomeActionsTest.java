package com.zendetor.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.test.core.app.ActivityScenario;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.kingfisher.easyviewindicator.GridLayoutSnapHelper;
import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.ui.company.CompanyMainActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Jobs 2 to 9, 11, 14, 15, 17, 18 and 19: the taps, scrolls and reloads of the home page.
public class HomeActionsTest extends HomeTestSupport {
    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void aNewerVersionShowsAForcedUpdateDialog() {
        data("config").addProperty("app_android_version_number", 2);
        data("config").addProperty("app_forced_to_update", true);
        launch();
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app.apk", intent.getDataString());
    }

    @Test
    public void pickingACityStoresItAndReloadsThatSite() {
        launch();
        click(view(R.id.csl_city));
        AlertDialog picker = dialog();
        assertEquals(2, picker.getListView().getCount());
        assertEquals(0, picker.getListView().getCheckedItemPosition());
        picker.getListView().performItemClick(null, 1, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(2, SystemConst.getSiteId());
        assertEquals("上海", ((TextView) view(R.id.tv_city)).getText().toString());
        assertEquals(1, home.mAdvertises.size());
        assertEquals("4", home.mHeaderBinding.statistics.position.tvMenuVaule.getText().toString());
    }

    @Test
    public void cityFallsBackToTheFirstSiteOrHidesWithoutSites() {
        SystemConst.setSiteId(9);
        launch();
        assertEquals(1, SystemConst.getSiteId());
        assertEquals("北京", ((TextView) view(R.id.tv_city)).getText().toString());
        scenario.close();
        StubServer.data.add("sites", new JsonArray());
        launch();
        assertEquals(View.GONE, view(R.id.csl_city).getVisibility());
        assertEquals(0, SystemConst.getSiteId());
    }

    @Test
    public void bannerAdOpensItsPageAndNoAdsLeaveOneBlankPage() {
        launch();
        RecyclerView pages = (RecyclerView) home.mHeaderBinding.banner.getViewPager2().getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(home.mHeaderBinding.banner.getCurrentItem()).itemView);
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/fair", intent.getStringExtra("url"));
        assertEquals("春季招聘会", intent.getStringExtra("title"));
        ActivityScenario.launch(intent).onActivity(web -> assertEquals("https://example.com/fair",
                shadowOf((WebView) content(web)).getLastLoadedUrl()));
        scenario.close();
        StubServer.data.add("ads", new JsonArray());
        launch();
        assertEquals(1, home.mAdvertises.size());
        assertNull(home.mAdvertises.get(0).getUrl());
    }

    @Test
    public void iconsPageByFiveOrFormAGridAndOpenTheirLinks() {
        launch();
        RecyclerView menu = home.mHeaderBinding.rlMenu;
        assertTrue(menu.getOnFlingListener() instanceof GridLayoutSnapHelper);
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) menu.getLayoutManager()).getOrientation());
        assertEquals(View.VISIBLE, home.mHeaderBinding.indicator.getVisibility());
        clickItem(menu, 0);
        assertEquals("/job", jumps.get(0).url);
        assertEquals("找工作", jumps.get(0).title);
        clickItem(menu, 2);
        assertEquals("https://example.com/fair", nextStarted().getStringExtra("url"));
        scenario.close();
        data("config").addProperty("mobile_home_entry_multiple_row", true);
        launch();
        assertEquals(5, ((GridLayoutManager) home.mHeaderBinding.rlMenu.getLayoutManager()).getSpanCount());
        assertEquals(RecyclerView.VERTICAL, ((GridLayoutManager) home.mHeaderBinding.rlMenu.getLayoutManager()).getOrientation());
        assertEquals(View.GONE, home.mHeaderBinding.indicator.getVisibility());
    }

    @Test
    public void statisticsTilesJumpAndTheResumeTileShowsTheHint() {
        launch();
        click(home.mHeaderBinding.statistics.compnay.cslMenu);
        click(home.mHeaderBinding.statistics.position.cslMenu);
        assertEquals("/enterprise", jumps.get(0).url);
        assertEquals("/job", jumps.get(1).url);
        click(home.mHeaderBinding.statistics.resume.cslMenu);
        assertEquals("请点击页面右上角【我要招人】", shadowOf(dialog()).getMessage().toString());
        assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void noticesOpenByTypeAndMoreListsThemAll() {
        launch();
        RecyclerView pages = (RecyclerView) home.mHeaderBinding.info.banner.getViewPager2().getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(home.mHeaderBinding.info.banner.getCurrentItem()).itemView);
        Intent detail = nextStarted();
        assertEquals(AnnouncementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
        home.mHeaderBinding.info.banner.setCurrentItem(2, false);
        settle();
        click(pages.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("https://example.com/notice/2", nextStarted().getStringExtra("url"));
        click(home.mHeaderBinding.info.tvMore);
        ActivityScenario.launch(nextStarted()).onActivity(list -> {
            settle();
            assertEquals(4, ((ListView) content(list)).getCount());
        });
    }

    @Test
    public void topicsLeaveOutPicTypeZeroLoadMoreAndToastTheirName() {
        launch();
        assertEquals(8, home.mSpecialAdapter.getData().size());
        for (Object topic : home.mSpecialAdapter.getData()) {
            assertFalse(topic instanceof SpecialBean.Items && ((SpecialBean.Items) topic).getPic_type() == 0);
        }
        home.mHeaderBinding.rlSpecial.scrollToPosition(8);
        settle();
        assertEquals(10, home.mSpecialAdapter.getData().size());
        assertFalse(home.mSpecialAdapter.getLoadMoreModule().isEnableLoadMore());
        clickItem(home.mHeaderBinding.rlSpecial, 1);
        assertEquals("金融专场", toast());
        scenario.close();
        StubServer.data.add("topics", new JsonArray());
        launch();
        assertEquals(View.GONE, home.mHeaderBinding.rlSpecial.getVisibility());
    }

    @Test
    public void subareaTilesPostTheirBeanAndSubscribeToasts() {
        List<HomeSubareaBean> posted = new ArrayList<>();
        LiveEventBus.get(HomeSubareaBean.class).observeForever(posted::add);
        launch();
        clickItem(home.mHeaderBinding.positionType.rl, 1);
        assertEquals("技术", posted.get(0).getName());
        click(home.mHeaderBinding.positionType.cslSubscribe);
        assertEquals("订阅", toast());
    }

    @Test
    public void choosingAnInlineTabScrollsToItsSectionAndScrollingSelectsTheTab() {
        launch();
        RecyclerView list = home.mJobAdapter.getRecyclerView();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        TabLayout sticky = activity.findViewById(R.id.tab);
        list.scrollToPosition(1);
        settle();
        TabLayout inline = (TabLayout) list.findViewHolderForAdapterPosition(1).itemView;
        inline.getTabAt(1).select();
        settle();
        assertEquals(1, sticky.getSelectedTabPosition());
        assertEquals(home.mLatestPos, layout.findFirstVisibleItemPosition());
        list.scrollBy(0, -200);
        settle();
        assertEquals(0, sticky.getSelectedTabPosition());
    }

    @Test
    public void bottomRowsAndJobsOpenTheirScreens() {
        launch();
        RecyclerView list = home.mJobAdapter.getRecyclerView();
        clickItem(list, 2);
        Intent job = nextStarted();
        assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(StubServer.data.getAsJsonArray("jobs").get(0).getAsJsonObject().get("id").getAsInt(), job.getIntExtra("id", 0));
        clickItem(list, home.mLatestPos);
        ActivityScenario.launch(nextStarted()).onActivity(urgent -> {
            settle();
            assertEquals(4, ((RecyclerView) content(urgent)).getAdapter().getItemCount());
        });
        clickItem(list, home.mNearByPos);
        assertEquals("/job", jumps.get(0).url);
        clickItem(list, home.mInterestPos + 1);
        assertEquals("自定义分类需要登录您的账号", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void footerShowsOnlyWithAllFourLicenceLines() {
        data("config").addProperty("icp", "");
        launch();
        assertFalse(home.mJobAdapter.hasFooterLayout());
    }

    @Test
    public void pullToRefreshReloadsFromTheServer() {
        launch();
        StubServer.data.getAsJsonArray("jobs").get(0).getAsJsonObject().addProperty("title", "Go开发");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) view(R.id.srl);
        for (int y = 0; y <= 500; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 100, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pull.isRefreshing());
        // The spinner's end animation, which calls the listener, does not run here.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        settle();
        assertEquals("Go开发", ((JobBean.Items) home.mJobAdapter.getData().get(1)).getTitle());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void searchAndRecruitOpenTheirScreens() {
        launch();
        click(view(R.id.search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(R.id.csl_change));
        assertEquals(CompanyMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("我要招人", ((TextView) view(R.id.tv_change)).getText().toString());
    }

    @Test
    public void nearbyNeedsALocationAndThePlaceholderRetriesAfterTheSettings() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        launch();
        RecyclerView list = home.mJobAdapter.getRecyclerView();
        assertEquals(2, ((JobBottomBean) home.mJobAdapter.getData().get(home.mNearByPos)).getType());
        clickItem(list, home.mNearByPos + 1);
        assertEquals("需要开启定位服务", toast());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(manager).setLocationEnabled(true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        settle();
        double last = -1;
        for (int i = home.mNearByPos; home.mJobAdapter.getData().get(i) instanceof JobBean.Items; i++) {
            String info = ((JobBean.Items) home.mJobAdapter.getData().get(i)).getInfo();
            double distance = Double.parseDouble(info.substring(info.lastIndexOf(' ') + 1, info.length() - 2));
            assertTrue(distance >= last);
            last = distance;
        }
        assertTrue(last > 0);
        clickItem(list, home.mInterestPos);
        assertEquals(39.9, jumps.get(0).lat, 0);
    }
}
