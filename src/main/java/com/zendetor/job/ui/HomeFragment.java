/*
 * Builds the job app's home screen: a header with banner, shortcut icons, statistics, notices,
 * topics and job categories, above one job list split into up to four sections that each have a
 * tab. Loading runs as a chain of LiveData observers. loadData requests the config; a config
 * success requests the dictionary and banner; the dictionary requests the feature switches; the
 * switches decide which header blocks load and which job sections exist. The job sections load in
 * a fixed order (Immediate, Latest, NearBy, Interest), and each observer asks for the next enabled
 * section. Only the last enabled stage rebuilds mData and records where each section starts. The
 * pinned TabLayout and the list's scroll position follow each other in both directions, through
 * those start positions, mTabClassNames and a set of boolean gates shared by the tab and scroll
 * listeners.
 */
package com.zendetor.job.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kingfisher.easyviewindicator.GridLayoutSnapHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zendetor.job.R;
import com.zendetor.job.adapter.AnnouncementAdapter;
import com.zendetor.job.adapter.BannerImageAdapter;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.adapter.HomeSubareaAddBinder;
import com.zendetor.job.adapter.HomeSubareaBinder;
import com.zendetor.job.adapter.IconBinder;
import com.zendetor.job.adapter.ImmediateJobBinder;
import com.zendetor.job.adapter.InterestJobBinder;
import com.zendetor.job.adapter.JobBottomBinder;
import com.zendetor.job.adapter.JobTabBinder;
import com.zendetor.job.adapter.LatestJobBinder;
import com.zendetor.job.adapter.NearByJobBinder;
import com.zendetor.job.adapter.SpecialBinder;
import com.zendetor.job.adapter.SpecialFirstBinder;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AnnouncementBean;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.IconBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.InnerJumpBean;
import com.zendetor.job.bean.InterestJobBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.JobTabBean;
import com.zendetor.job.bean.LatLngBean;
import com.zendetor.job.bean.LatestJobBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.SiteChangeEvent;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.bean.SpecialFirstBean;
import com.zendetor.job.bean.StatisticsBean;
import com.zendetor.job.bean.SwitchBean;
import com.zendetor.job.bean.TabSelectBusBean;
import com.zendetor.job.databinding.FragmentHomeBinding;
import com.zendetor.job.databinding.HomeFooterBinding;
import com.zendetor.job.databinding.HomeHeaderBinding;
import com.zendetor.job.ui.company.CompanyMainActivity;
import com.zendetor.job.utils.AppUpdateUtils;
import com.zendetor.job.utils.DensityUtil;
import com.permissionx.guolindev.PermissionX;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is also the SwipeRefreshLayout listener, so a pull restarts the whole chain through
 * onRefresh and loadData.
 */
@SuppressLint({"NotifyDataSetChanged", "ClickableViewAccessibility"})
public class HomeFragment extends BaseFragment<MainViewModel, FragmentHomeBinding> implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "HomeFragment";

    // Request codes for the screens this fragment starts. onActivityResult acts on
    // REQUEST_SUBAREA, REQUEST_LOGIN and REQUEST_ACCOUNT only when the result is RESULT_OK. It
    // acts on REQUEST_LOC_SETTING whatever the result, and it has no branch for REQUEST_JOB.
    public static final int REQUEST_SUBAREA = 1;
    public static final int REQUEST_LOGIN = 2;
    public static final int REQUEST_ACCOUNT = 3;
    public static final int REQUEST_JOB = 4;
    public static final int REQUEST_LOC_SETTING = 5;

    // Set by the config observer before any job section can load; setFooter reads it, so the
    // footer depends on a config call having succeeded first.
    ConfigBean mConfigBean;//配置
    DictBean mDictBean;
    // Flat data list given to mJobAdapter. It holds the JobTabBean row first, then each enabled
    // section's items, each section followed by a JobBottomBean. It is cleared and rebuilt from
    // scratch by whichever job observer finishes the chain.
    List<Object> mData;//数据集合
    // When the banner response has no ads, one blank Ad23 is added so the banner still has a page.
    List<BannerBean.Ads.Ad23> mAdvertises;//广告
    SwitchBean mSwitchBean;
    HomeHeaderBinding mHeaderBinding;
    private HomeFooterBinding mFooterBinding;
    // Its show flags decide which observer is the last stage of the job chain. It stays null until
    // the switches arrive, and the LatLngBean observer checks that before fetching nearby jobs.
    JobTabBean mJobTabBean;
    //Tab Class
    List<String> mTabClassNames;
    // Each section response is kept so that the final stage can lay out every earlier section
    // again without new requests.
    ImmediateJobBean mImmediateJobBean;
    LatestJobBean mLatestJobBean;
    JobBean mNearByJobBean;
    private InterestJobBean mInterestJobBean;
    // Data index of each section's first row, or -1 until that section is laid out. The tab
    // listener scrolls to these positions, and getOffset inspects the row just before each one.
    int mImmediatePos = -1;
    int mLatestPos = -1;
    int mNearByPos = -1;
    int mInterestPos = -1;
    // Last location from the event bus, possibly null. The NearBy footer click reads it to pass
    // the coordinates to the job page.
    private LatLngBean mLatLngBean;
    // Mixed-type adapters: initData maps each bean class to a binder, so an item's class picks its
    // row layout.
    BinderAdapter mJobAdapter;//职位列表+Tab
    BinderAdapter mIconAdapter;//图标
    BinderAdapter mSpecialAdapter;//专题
    BinderAdapter mHomeSubareaAdapter;//岗位

    // Supplies the fragment's view binding; the rest of the class reaches views through binding.
    @Override
    protected FragmentHomeBinding getViewBinding() {
        return FragmentHomeBinding.inflate(getLayoutInflater());
    }

    // Wires up the adapters and registers every observer, but fetches nothing; requests start in
    // loadData. The header view is added to mJobAdapter, and header-with-empty and
    // footer-with-empty are enabled, so the header and footer stay visible while the job list is
    // empty.
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept in the inherited field so setListener can register this fragment as its refresh
        // listener.
        mSwipeRefreshLayout = binding.srl;
        mData = new ArrayList<>();
        mAdvertises = new ArrayList<>();
        mTabClassNames = new ArrayList<>();
        //Job
        mJobAdapter = new BinderAdapter();
        // Each job bean class gets its own binder. JobTabBean draws the in-list tab row and
        // JobBottomBean draws the footer row under each section.
        mJobAdapter.addItemBinder(ImmediateJobBean.Items.class, new ImmediateJobBinder());
        mJobAdapter.addItemBinder(LatestJobBean.Items.class, new LatestJobBinder());
        mJobAdapter.addItemBinder(JobBean.Items.class, new NearByJobBinder());
        mJobAdapter.addItemBinder(InterestJobBean.Items.class, new InterestJobBinder());
        mJobAdapter.addItemBinder(JobTabBean.class, new JobTabBinder());
        mJobAdapter.addItemBinder(JobBottomBean.class, new JobBottomBinder());
        //首页header
        mHeaderBinding = HomeHeaderBinding.inflate(getLayoutInflater());
        mFooterBinding = HomeFooterBinding.inflate(getLayoutInflater());

        // The header scrolls as the first part of the job list instead of being a separate view.
        mJobAdapter.addHeaderView(mHeaderBinding.getRoot());
        mJobAdapter.setHeaderWithEmptyEnable(true);
        mJobAdapter.setFooterWithEmptyEnable(true);

        binding.rl.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rl.setAdapter(mJobAdapter);
        //图标
        mIconAdapter = new BinderAdapter();
        mIconAdapter.addItemBinder(IconBean.class, new IconBinder());
        // Default five-column grid; the icon observer replaces it once data arrives, according to
        // the config's multiple-row flag.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        mHeaderBinding.rlMenu.setLayoutManager(gridLayoutManager);
        mHeaderBinding.rlMenu.setAdapter(mIconAdapter);
        //专题
        mSpecialAdapter = new BinderAdapter();
        mSpecialAdapter.addItemBinder(SpecialBean.Items.class, new SpecialBinder());
        mSpecialAdapter.addItemBinder(SpecialFirstBean.class, new SpecialFirstBinder());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeaderBinding.rlSpecial.setLayoutManager(linearLayoutManager);
        mHeaderBinding.rlSpecial.setAdapter(mSpecialAdapter);
        //岗位
        mHomeSubareaAdapter = new BinderAdapter();
        mHomeSubareaAdapter.addItemBinder(HomeSubareaBean.class, new HomeSubareaBinder());
        mHomeSubareaAdapter.addItemBinder(HomeSubareaAddBean.class, new HomeSubareaAddBinder());
        mHeaderBinding.positionType.rl.setAdapter(mHomeSubareaAdapter);
        // Nested scrolling is turned off so the category grid inside the header does not take
        // scroll gestures from the outer job list.
        mHeaderBinding.positionType.rl.setNestedScrollingEnabled(false);

        //------------------------------------EventBus------------------------------------------
        //定位权限
        LiveEventBus.get(LatLngBean.class).observe(this, latLngBean -> {
            mLatLngBean = latLngBean;
            if (latLngBean != null) {
                if (mJobTabBean != null) {
                    mViewModel.getNearByJob(1, 10, mLatLngBean.getLat(), mLatLngBean.getLng(), null);
                }
            }
            else {
                mViewModel.getJobLiveData().postValue(Resource.success(new JobBean()));
            }
        });

        // Picking another site in the city picker posts this event, and the whole page reloads
        // starting from the config.
        LiveEventBus.get(SiteChangeEvent.class).observe(this, siteChangeEvent -> {
            onRefresh();
        });

        //---------------------------------------ViewModel------------------------------------------
        //配置
        mViewModel.getConfigLiveData().observe(this, configBeanResource -> {
            // The dictionary and banner are requested only after a config succeeds. The config is
            // also stored in SystemConst and in mConfigBean, which setFooter reads later.
            configBeanResource.handler(new OnCallback<ConfigBean>() {
                @Override
                public void onSuccess(ConfigBean data) {
                    //需要等配置请求后才能请求其他数据
                    mViewModel.getDict();
                    mViewModel.getBanner();
                    SystemConst.setConfig(data);
                    mConfigBean = data;
                    //检测更新
                    AppUpdateUtils.showUpdateDialog(getContext(), data.getApp_android_version_number(), data.isApp_forced_to_update(), data.getApp_android_download_url());
                }
            });
        });

//---------------------------------------字典-----------------------------------------------
        mViewModel.getDictBeanLiveData().observe(this, dictBeanResource -> {
            // Stores the dictionary, requests the switches and picks the current site for the
            // title bar.
            dictBeanResource.handler(new OnCallback<DictBean>() {
                @Override
                public void onSuccess(DictBean data) {
                    mViewModel.getSwitch();
                    SystemConst.setDict(data);
                    mDictBean = data;

                    List<DictBean.SITELIST> sitelists = mDictBean.getSITE_LIST();
                    // A saved site id of 0 means no site was chosen, so the first site is saved
                    // and shown. Otherwise the loop finds the saved id and records its index for
                    // the picker; for example, sites with ids 5 and 8 and a saved id of 8 give
                    // mCityIndex 1. The empty-text check falls back to the first site when nothing
                    // has set the city text.
                    if (sitelists != null && sitelists.size() > 0) {
                        binding.title.cslCity.setVisibility(View.VISIBLE);
                        int localId = SystemConst.getSiteId();
                        if (localId == 0) {
                            SystemConst.setSiteId(sitelists.get(0).getId());
                            binding.title.tvCity.setText(sitelists.get(0).getName());
                        } else {
                            for (int i = 0; i < sitelists.size(); i++) {
                                if (sitelists.get(i).getId() == localId) {
                                    binding.title.tvCity.setText(sitelists.get(i).getName());
                                    mCityIndex = i;
                                }
                            }
                            if (TextUtils.isEmpty(binding.title.tvCity.getText().toString())) {
                                SystemConst.setSiteId(mDictBean.getSITE_LIST().get(0).getId());
                                binding.title.tvCity.setText(mDictBean.getSITE_LIST().get(0).getName());
                            }
                        }
                    } else {
                        // With no sites the city selector is hidden and site id 0 is saved.
                        binding.title.cslCity.setVisibility(View.GONE);
                        SystemConst.setSiteId(0);
                    }

                    // The title bar is shown only after the dictionary has arrived.
                    binding.title.cslTitle.setVisibility(View.VISIBLE);
                }
            });
        });
//---------------------------------------开关-------------------------------------------------
        mViewModel.getSwitchLiveData().observe(this, switchBeanResource -> {
            // Each header flag equal to 1 shows its block and starts that block's request; any
            // other value hides the block and skips the request.
            switchBeanResource.handler(new OnCallback<SwitchBean>() {
                @Override
                public void onSuccess(SwitchBean data) {
                    mSwitchBean = data;
                    SystemConst.setSwitch(data);
                    //快捷导航
                    if (mSwitchBean.getShortcut_menu() == 1) {
                        mViewModel.getIcon();
                        mHeaderBinding.rlMenu.setVisibility(View.VISIBLE);
                    } else {
                        mHeaderBinding.rlMenu.setVisibility(View.GONE);
                    }
                    //数据统计
                    if (mSwitchBean.getHome_statistics_status() == 1) {
                        mViewModel.getStatistics();
                        mHeaderBinding.statistics.cslStatistics.setVisibility(View.VISIBLE);
                    } else {
                        mHeaderBinding.statistics.cslStatistics.setVisibility(View.GONE);
                    }
                    //资讯公告
                    if (mSwitchBean.getNotice_status() == 1) {
                        mViewModel.getAnnouncement(1, 3);
                        mHeaderBinding.ivLine2.setVisibility(View.VISIBLE);
                        mHeaderBinding.info.cslInfo.setVisibility(View.VISIBLE);
                    } else {
                        mHeaderBinding.ivLine2.setVisibility(View.GONE);
                        mHeaderBinding.info.cslInfo.setVisibility(View.GONE);
                    }
                    //专题精选
                    if (mSwitchBean.getSpecial_topic() == 1) {
                        // Restarts topic paging at page 1 and re-enables load more, which an
                        // earlier last page may have turned off.
                        mSpecialPageIndex = 1;
                        mSpecialAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        loadSpecialData();
                        mHeaderBinding.ivLine3.setVisibility(View.VISIBLE);
                        mHeaderBinding.rlSpecial.setVisibility(View.VISIBLE);
                    } else {
                        mHeaderBinding.ivLine3.setVisibility(View.GONE);
                        mHeaderBinding.rlSpecial.setVisibility(View.GONE);
                    }
                    //岗位分类
                    if (mSwitchBean.getInfo_category() == 1) {
                        mViewModel.getHomeSubarea(SystemConst.getUserId(), SystemConst.getLocalSubareaIdsStr());
                        mHeaderBinding.positionType.cslPosition.setVisibility(View.VISIBLE);
                        mHeaderBinding.ivLine4.setVisibility(View.VISIBLE);
                    } else {
                        mHeaderBinding.positionType.cslPosition.setVisibility(View.GONE);
                        mHeaderBinding.ivLine4.setVisibility(View.GONE);
                    }

                    //列表
                    binding.tabRl.tab.removeAllTabs();
                    mJobTabBean = new JobTabBean();
                    mTabClassNames.clear();
                    //急聘
                    if (mSwitchBean.getQiyejipin_status() == 1) {
                        mJobTabBean.setShowImmediate(true);
                        binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("急聘"));
                        mTabClassNames.add(ImmediateJobBean.Items.class.getName());
                    } else {
                        mJobTabBean.setShowImmediate(false);
                    }
                    //最新
                    if (mSwitchBean.getZuixinzhaopin_status() == 1) {
                        mJobTabBean.setShowLatest(true);
                        binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("最新"));
                        mTabClassNames.add(LatestJobBean.Items.class.getName());
                    } else {
                        mJobTabBean.setShowLatest(false);
                    }
                    //附近
                    if (mSwitchBean.getNear_jobs_status() == 1) {
                        mJobTabBean.setShowNearBy(true);
                        binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("附近"));
                        mTabClassNames.add(JobBean.Items.class.getName());
                    } else {
                        mJobTabBean.setShowNearBy(false);
                    }
                    //感兴趣
                    if (mSwitchBean.getInterested_position_status() == 1) {
                        mJobTabBean.setShowInterest(true);
                        binding.tabRl.tab.addTab(binding.tabRl.tab.newTab().setText("感兴趣"));
                        mTabClassNames.add(InterestJobBean.Items.class.getName());
                    } else {
                        mJobTabBean.setShowInterest(false);
                    }
                    // Starts the job chain at the first enabled section; each section's observer
                    // then asks for the next enabled one. For example, with only Latest and
                    // Interest on, this calls getLatestJob, its observer calls loadInterestJob,
                    // and the Interest observer lays out both sections.
                    if (mSwitchBean.getQiyejipin_status() == 1) {
                        mViewModel.getImmediateJob(1, 10);
                    } else if (mSwitchBean.getZuixinzhaopin_status() == 1) {
                        mViewModel.getLatestJob(1, 10);
                    } else if (mSwitchBean.getNear_jobs_status() == 1) {
                        loadNearByJob();
                    } else if (mSwitchBean.getInterested_position_status() == 1) {
                        loadInterestJob();
                    } else {
                        // With no section enabled, the job list is emptied and the empty layout
                        // shows under the header.
                        mJobAdapter.setEmptyView(R.layout.empty);
                        mJobAdapter.setList(new ArrayList<>());
                    }
                }
            });
        });



//---------------------------------------轮播图-----------------------------------------------
        mViewModel.getBannerLiveData().observe(this, bannerBeanResource -> {
            bannerBeanResource.handler(new OnCallback<BannerBean>() {
                @Override
                public void onSuccess(BannerBean data) {
                    mAdvertises.clear();
                    mAdvertises.addAll(data.getAds().getAd23());
                    if (mAdvertises.size() == 0)
                        mAdvertises.add(new BannerBean.Ads.Ad23());
                    mHeaderBinding.banner.setAdapter(new BannerImageAdapter(getContext(), mAdvertises))
                            .setIndicator(new RectangleIndicator(getContext()));
                    // Tapping an ad opens the web view only when the ad has a URL.
                    mHeaderBinding.banner.setOnBannerListener((item1, position) -> {
                        BannerBean.Ads.Ad23 ad = (BannerBean.Ads.Ad23) item1;
                        if (!TextUtils.isEmpty(ad.getUrl())) {
                            WebViewActivity.skipTo(HomeFragment.this, ad.getUrl(), ad.getTitle());
                        }
                    });
                }
            });
        });

//---------------------------------------快捷导航-----------------------------------------------
        mViewModel.getIconLiveData().observe(this, listResource -> {
            listResource.handler(new OnCallback<List<IconBean>>() {
                @Override
                public void onSuccess(List<IconBean> data) {
                    // Two layouts are possible. Multiple rows use a vertical five-column grid with
                    // the page indicator hidden. A single row uses a one-row horizontal grid that
                    // snaps five icons at a time and shows a page indicator.
                    if (SystemConst.getConfig().isMobile_home_entry_multiple_row()) {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
                        mHeaderBinding.rlMenu.setLayoutManager(gridLayoutManager);
                        mHeaderBinding.indicator.setVisibility(View.GONE);
                    } else {
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
                        mHeaderBinding.rlMenu.setLayoutManager(gridLayoutManager);
                        GridLayoutSnapHelper gridLayoutSnapHelper = new GridLayoutSnapHelper(5);
                        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already
                        // set. This observer runs again after each refresh while the shortcut
                        // switch is on, so the previous listener is cleared first.
                        mHeaderBinding.rlMenu.setOnFlingListener(null);
                        gridLayoutSnapHelper.attachToRecyclerView(mHeaderBinding.rlMenu);
                        mHeaderBinding.rlMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    if (mHeaderBinding.indicator.getVisibility() == View.VISIBLE) {
                                        // The page index comes from the last visible icon at five
                                        // per page: last visible 9 gives page 1, and last visible
                                        // 4 gives page 0.
                                        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                                        mHeaderBinding.indicator.setCurrentPosition(position / 5);
                                    }
                                }
                            }
                        });
                        // The page count is the ceiling of size divided by 5: 12 icons give 12/5 +
                        // 1 = 3 pages, and 10 icons give exactly 2. A single page hides the
                        // indicator.
                        int pageCount;
                        if (data.size() % 5 == 0) {
                            pageCount = data.size() / 5;
                        }else {
                            pageCount = data.size() / 5 + 1;
                        }
                        if (pageCount == 1) {
                            mHeaderBinding.indicator.setVisibility(View.GONE);
                        } else {
                            mHeaderBinding.indicator.setVisibility(View.VISIBLE);
                            mHeaderBinding.indicator.setItemCount(pageCount);
                            mHeaderBinding.indicator.setCurrentPosition(0);
                        }

                    }
                    // The data is set after the layout manager is chosen, so the icons are laid
                    // out in the chosen form.
                    mIconAdapter.setList(data);
                }
            });
        });

//---------------------------------------数据统计-----------------------------------------------
        mViewModel.getStatisticsLiveData().observe(this, statisticsBeanResource -> {
            statisticsBeanResource.handler(new OnCallback<StatisticsBean>() {
                @Override
                public void onSuccess(StatisticsBean data) {
                    // Fills the three statistic cells with a label and the company, job and resume
                    // counts from the response.
                    mHeaderBinding.statistics.compnay.tvMenuName.setText("企业：");
                    mHeaderBinding.statistics.compnay.tvMenuVaule.setText(String.valueOf(data.getCompanyCount()));
                    mHeaderBinding.statistics.position.tvMenuName.setText("职位：");
                    mHeaderBinding.statistics.position.tvMenuVaule.setText(String.valueOf(data.getInfoCount()));
                    mHeaderBinding.statistics.resume.tvMenuName.setText("简历：");
                    mHeaderBinding.statistics.resume.tvMenuVaule.setText(String.valueOf(data.getResumeCount()));
                }
            });
        });

//---------------------------------------最新资讯-----------------------------------------------
        mViewModel.getAnnouncementLiveData().observe(this, announcementBeanResource -> {
            announcementBeanResource.handler(new OnCallback<AnnouncementBean>() {
                @Override
                public void onSuccess(AnnouncementBean data) {
                    // Vertical banner of notices. Type 2 items carry a URL in their content and
                    // open in the web view; other types open the detail screen by id.
                    mHeaderBinding.info.banner.setAdapter(new AnnouncementAdapter(data.getItems()))
                            .setOrientation(Banner.VERTICAL)
                            .setPageTransformer(new ZoomOutPageTransformer())
                            .setOnBannerListener((item1, position) -> {
                                AnnouncementBean.Items items = (AnnouncementBean.Items) item1;
                                if (items.getType() == 2) {
                                    WebViewActivity.skipTo(HomeFragment.this, items.getContent(), items.getTitle());
                                } else {
                                    AnnouncementDetailActivity.skipTo(HomeFragment.this, items.getId());
                                }
                            });
                    mHeaderBinding.info.tvMore.setOnClickListener(view -> {
                        skipIntent(AnnouncementListActivity.class);
                    });
                }
            });
        });

//---------------------------------------专题-----------------------------------------------

        mViewModel.getSpecialLiveData().observe(this, specialBeanResource -> {
            specialBeanResource.handler(new OnCallback<SpecialBean>() {
                @Override
                public void onSuccess(SpecialBean data) {
                    // The page index is taken from the response, so mSpecialPageIndex follows what
                    // the server returned rather than what was requested.
                    mSpecialPageIndex = data.getPageIndex();
                    // An empty first page hides the topics block.
                    if (mSpecialPageIndex == 1 && data.getItems().size() == 0) {
                        mHeaderBinding.ivLine3.setVisibility(View.GONE);
                        mHeaderBinding.rlSpecial.setVisibility(View.GONE);
                    } else {
                        List<Object> list = new ArrayList<>();
                        for (SpecialBean.Items items : data.getItems()) {
                            // Items whose pic_type is 0 are left out of the list.
                            if (items.getPic_type() != 0) {
                                list.add(items);
                            }
                        }
                        // Later pages are handled even when the filter left nothing, so load-more
                        // state is still updated. On page 1 this branch is entered only with a
                        // non-empty filtered list, so get(0) below has an element.
                        if (list.size() > 0 || mSpecialPageIndex > 1) {
                            mHeaderBinding.ivLine3.setVisibility(View.VISIBLE);
                            mHeaderBinding.rlSpecial.setVisibility(View.VISIBLE);
                            if (data.getPageIndex() == 1) {
                                // On page 1 the first topic is copied into a SpecialFirstBean by a
                                // Gson round trip. The item is written to JSON and read back as
                                // the other class, which carries over fields with matching names,
                                // so SpecialFirstBinder draws it as the lead card.
                                SpecialBean.Items items = (SpecialBean.Items) list.get(0);

                                Gson gson = new Gson();
                                SpecialFirstBean specialFirstBean = gson.fromJson(gson.toJson(items), SpecialFirstBean.class);

                                list.set(0, specialFirstBean);
                            }
                            // Page 1 replaces the adapter's list; later pages are appended.
                            if (mSpecialPageIndex == 1) {
                                mSpecialAdapter.setList(list);
                            } else {
                                mSpecialAdapter.addData(list);
                            }

                            // The end test uses the raw item count, before filtering. With a page
                            // size of 10, seven returned items end paging and disable load more,
                            // while ten items mark the page complete and allow another.
                            if (data.getItems().size() < mSpecialPageSize) {
                                mSpecialAdapter.getLoadMoreModule().loadMoreEnd();
                                mSpecialAdapter.getLoadMoreModule().setEnableLoadMore(false);
                            } else {
                                mSpecialAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            mHeaderBinding.ivLine3.setVisibility(View.GONE);
                            mHeaderBinding.rlSpecial.setVisibility(View.GONE);
                        }
                    }
                }
            });
        });

//---------------------------------------岗位分类-----------------------------------------------
        mViewModel.getHomeSubareaLiveData().observe(this, listResource -> {
            listResource.handler(new OnCallback<List<HomeSubareaBean>>() {
                @Override
                public void onSuccess(List<HomeSubareaBean> data) {
                    // The add tile is appended after the categories, so it is the final cell;
                    // tapping it opens chooseSubarea.
                    List<Object> list = new ArrayList<>();
                    list.addAll(data);
                    list.add(new HomeSubareaAddBean());
                    mHomeSubareaAdapter.setList(list);
                }
            });
        });

//---------------------------------------急聘-----------------------------------------------
        mViewModel.getImmediateJobLiveData().observe(this, immediateJobBeanResource -> {
            // Stores the response. If a later section is enabled it hands off; otherwise Immediate
            // is the only section and this observer lays out the list.
            immediateJobBeanResource.handler(new OnCallback<ImmediateJobBean>() {
                @Override
                public void onSuccess(ImmediateJobBean data) {
                    mImmediateJobBean = data;
                    if (mJobTabBean.isShowLatest()) {
                        mViewModel.getLatestJob(1, 10);
                    } else if (mJobTabBean.isShowNearBy()){
                        loadNearByJob();
                    } else if (mJobTabBean.isShowInterest()) {
                        loadInterestJob();
                    } else {
                        mData.clear();
                        mData.add(mJobTabBean);
                        // mImmediatePos is 1 here, because index 0 is the JobTabBean row.
                        mImmediatePos = mData.size();
                        mData.addAll(data.getItems());
                        // JobBottomBean(job, type): job 1 to 4 names the section (Immediate,
                        // Latest, NearBy, Interest) as the click handler reads it. Type 1 is the
                        // normal footer; type 2 marks a section without items and carries its own
                        // action.
                        mData.add(new JobBottomBean(1, 1));
                        mJobAdapter.setList(mData);
                        mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                        // setFooter runs after every rebuild and removes the old footer before
                        // adding one, so repeated refreshes do not stack footers.
                        setFooter();
                    }
                }
            });
        });

//---------------------------------------最新-----------------------------------------------
        mViewModel.getLatestJobLiveData().observe(this, latestJobBeanResource -> {
            // Hands off to NearBy or Interest when either is enabled; otherwise lays out
            // Immediate, when enabled, followed by Latest.
            latestJobBeanResource.handler(new OnCallback<LatestJobBean>() {
                @Override
                public void onSuccess(LatestJobBean data) {
                    mLatestJobBean = data;
                    if (mJobTabBean.isShowNearBy()){
                        loadNearByJob();
                    } else if (mJobTabBean.isShowInterest()) {
                        loadInterestJob();
                    } else {
                        // Example: with Immediate holding 3 items, the tab row is 0, the items are
                        // 1 to 3 and the footer is at 4, so mLatestPos is 5.
                        if (mJobTabBean.isShowImmediate()) {
                            mData.clear();
                            mData.add(mJobTabBean);
                            mImmediatePos = mData.size();
                            mData.addAll(mImmediateJobBean.getItems());
                            mData.add(new JobBottomBean(1, 1));
                            mLatestPos = mData.size();
                            mData.addAll(data.getItems());
                            mData.add(new JobBottomBean(2, 1));
                            mJobAdapter.setList(mData);
                            mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                            setFooter();
                        } else {
                            mData.clear();
                            mData.add(mJobTabBean);
                            mLatestPos = mData.size();
                            mData.addAll(data.getItems());
                            mData.add(new JobBottomBean(2, 1));
                            mJobAdapter.setList(mData);
                            mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                            setFooter();
                        }
                    }
                }
            });
        });

//---------------------------------------附近-----------------------------------------------
        mViewModel.getJobLiveData().observe(this, jobBeanResource -> {
            // Receives nearby results, or the empty JobBean posted when no location is available.
            // Null items give a type-2 footer placed right at mNearByPos, and clicking it retries
            // the location.
            jobBeanResource.handler(new OnCallback<JobBean>() {
                @Override
                public void onSuccess(JobBean data) {
                    mNearByJobBean = data;
                    if (mJobTabBean.isShowInterest()) {
                        loadInterestJob();
                    } else {
                        mData.clear();
                        mData.add(mJobTabBean);
                        // Earlier sections are re-added from their stored responses, which exist
                        // because each stage stored its data before handing off.
                        if (mJobTabBean.isShowImmediate()) {
                            mImmediatePos = mData.size();
                            mData.addAll(mImmediateJobBean.getItems());
                            mData.add(new JobBottomBean(1, 1));
                        }
                        if (mJobTabBean.isShowLatest()) {
                            mLatestPos = mData.size();
                            mData.addAll(mLatestJobBean.getItems());
                            mData.add(new JobBottomBean(2, 1));
                        }
                        mNearByPos = mData.size();
                        if (mNearByJobBean.getItems() != null) {
                            mData.addAll(mNearByJobBean.getItems());
                            mData.add(new JobBottomBean(3, 1));
                        } else {
                            mData.add(new JobBottomBean(3, 2));
                        }
                        mJobAdapter.setList(mData);
                        mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                        setFooter();
                    }
                }
            });
        });

//---------------------------------------获取自定义-----------------------------------------------
        mViewModel.getCustomSubareaLiveData().observe(this, listResource -> {
            // Logged-in path of loadInterestJob. An empty category list posts an empty
            // InterestJobBean, so the Interest section shows its empty footer; otherwise interest
            // jobs are fetched by user id with an empty ids string.
            listResource.handler(new OnCallback<List<Integer>>() {
                @Override
                public void onSuccess(List<Integer> data) {
                    if (data.size() == 0) {
                        mViewModel.getInterestJobLiveData().postValue(Resource.success(new InterestJobBean()));
                    } else {
                        String userId = SystemConst.getUserId();
                        Log.d(TAG, "onSuccess: " + userId);
                        mViewModel.getInterestJob(1, 10, "", userId);
                    }
                }
            });
        });

//---------------------------------------感兴趣-----------------------------------------------
        mViewModel.getInterestJobLiveData().observe(this, interestJobBeanResource -> {
            // The Interest observer does not hand off, so it lays out every enabled section.
            interestJobBeanResource.handler(new OnCallback<InterestJobBean>() {
                @Override
                public void onSuccess(InterestJobBean data) {
                    mData.clear();
                    mData.add(mJobTabBean);
                    if (mJobTabBean.isShowImmediate()) {
                        mImmediatePos = mData.size();
                        mData.addAll(mImmediateJobBean.getItems());
                        mData.add(new JobBottomBean(1, 1));
                    }
                    if (mJobTabBean.isShowLatest()) {
                        mLatestPos = mData.size();
                        mData.addAll(mLatestJobBean.getItems());
                        mData.add(new JobBottomBean(2, 1));
                    }
                    if (mJobTabBean.isShowNearBy()) {
                        mNearByPos = mData.size();
                        if (mNearByJobBean.getItems() != null) {
                            mData.addAll(mNearByJobBean.getItems());
                            mData.add(new JobBottomBean(3, 1));
                        } else {
                            mData.add(new JobBottomBean(3, 2));
                        }
                    }
                    // mInterestPos is recorded even when there are no items, so the Interest tab
                    // scrolls to the type-2 footer. Example: Immediate has 3 items, Latest has 2
                    // and NearBy has null items. That gives the tab row at 0, Immediate at 1 to 3,
                    // its footer at 4, Latest at 5 and 6, its footer at 7, and the NearBy footer
                    // at 8, so mInterestPos is 9.
                    mInterestPos = mData.size();
                    if (data.getItems() != null && data.getItems().size() > 0) {
                        mData.addAll(data.getItems());
                        mData.add(new JobBottomBean(4, 1));
                    }
                    else {
                        mData.add(new JobBottomBean(4, 2));
                    }
                    mJobAdapter.setList(mData);
                    mHeaderBinding.ivLine5.setVisibility(View.VISIBLE);
                    setFooter();
                }
            });
        });

//---------------------------------------简历-----------------------------------------------
        mViewModel.getResumeLiveData().observe(this, resumeBeanResource -> {
            // Privacy 100 shows the closed-resume tip. Otherwise a score below 0.8 shows the
            // completion tip, but only while SystemConst.showHomeTipsComplete allows it, and
            // setHomeTipsComplete is recorded after showing it.
            resumeBeanResource.handler(new OnCallback<ResumeBean>() {
                @Override
                public void onSuccess(ResumeBean data) {
                    if (data.getPrivacy() == 100) {
                        binding.bottomTips.csl.setVisibility(View.VISIBLE);
                        binding.bottomTips.tvTipsTitle.setText("您的简历当前为关闭状态");
                        binding.bottomTips.tvTipsContent.setText("关闭状态的简历无法投递且无法被查看");
                        binding.bottomTips.btTips.setText("去修改");
                        // An empty click listener makes the tip card take the taps, so they do not
                        // reach the views beneath it.
                        binding.bottomTips.csl.setOnClickListener(view1 -> {});
                        binding.bottomTips.ivTipsClose.setOnClickListener(view1 -> {
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                        binding.bottomTips.btTips.setOnClickListener(view1 -> {
                            // Opens the basic info screen with mode 2 and REQUEST_ACCOUNT; an OK
                            // result refreshes the page.
                            BasicPersonInfoActivity.skipTo(HomeFragment.this, 2, REQUEST_ACCOUNT);
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                    } else if (data.getScore() < 0.8 && SystemConst.showHomeTipsComplete()) {
                        binding.bottomTips.csl.setVisibility(View.VISIBLE);
                        binding.bottomTips.tvTipsTitle.setText("完善简历，让好工作主动找你！");
                        String tips = "填写完整简历，可将求职时间缩短47%";
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append(tips);
                        ClickableSpan tipsSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                                ds.setColor(getResources().getColor(R.color.color_fe6135));
                            }
                        };
                        // Colors characters 13 to 16 of the tip (end index 17 is exclusive) with
                        // the accent color and no underline. The span's onClick is empty, so it
                        // only styles the text.
                        stringBuilder.setSpan(tipsSpan, 13,17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A ClickableSpan receives touches only with LinkMovementMethod, and the
                        // highlight color has alpha 00, so no tap flash shows.
                        binding.bottomTips.tvTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
                        binding.bottomTips.tvTipsContent.setHighlightColor(Color.parseColor("#00FFFFFF"));
                        binding.bottomTips.tvTipsContent.setText(stringBuilder);
                        binding.bottomTips.btTips.setText("去完善");
                        binding.bottomTips.csl.setOnClickListener(view1 -> {});
                        binding.bottomTips.ivTipsClose.setOnClickListener(view1 -> {
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                        binding.bottomTips.btTips.setOnClickListener(view1 -> {
                            MyResumeActivity.skipTo(HomeFragment.this, REQUEST_ACCOUNT);
                            binding.bottomTips.csl.setVisibility(View.GONE);
                        });
                        SystemConst.setHomeTipsComplete();
                    }
                }
            });
        });

        // Title-bar switch button; its click opens CompanyMainActivity.
        binding.title.tvChange.setText("我要招人");
        Glide.with(this).load(R.drawable.home_zhaopin).into(binding.title.ivChange);

    }

    public void setFooter() {
        // Clears the previous footer first, since this runs after every list rebuild.
        mJobAdapter.removeAllFooterView();

        String copyright = "";
        if (!TextUtils.isEmpty(mConfigBean.getCopyright()) && !TextUtils.isEmpty(mConfigBean.getIcp())) {
            copyright = "版权所有：" + mConfigBean.getCopyright() + "   " + mConfigBean.getIcp();
        }

        String securityRecord = mConfigBean.getSite_config_public_security_record();
        if (!TextUtils.isEmpty(securityRecord)) {
            securityRecord = "公网安备 " + securityRecord;
        }

        String businessLicense = mConfigBean.getTelecom_business_license();
        if (!TextUtils.isEmpty(businessLicense)) {
            businessLicense = "增值电信经营许可证: " + businessLicense;
        }

        String resourceLicense = mConfigBean.getHuman_resource_license();
        if (!TextUtils.isEmpty(resourceLicense)) {
            resourceLicense = "人力资源服务许可证: " + resourceLicense;
        }

        if (!TextUtils.isEmpty(copyright) && !TextUtils.isEmpty(securityRecord) && !TextUtils.isEmpty(businessLicense) && !TextUtils.isEmpty(resourceLicense)) {
            mFooterBinding.tvCopyright.setText(copyright);
            mFooterBinding.tvSecurityRecord.setText(securityRecord);
            mFooterBinding.tvBusinessLicense.setText(businessLicense);
            mFooterBinding.tvResourceLicense.setText(resourceLicense);
            mJobAdapter.addFooterView(mFooterBinding.getRoot());
        }
    }

    //---------------------------------子频道管理----------------------------------
    public void chooseSubarea() {
        if (!isLogin()) {
            ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .borderRadius(DensityUtil.dp2px(getContext(), 8))
                    .asConfirm("提示", "自定义分类需要登录您的账号"
                            , "离线编辑", "登录后编辑", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LoginActivity.skipTo(HomeFragment.this, "", REQUEST_LOGIN);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
                        }
                    }, false);
            setConfirmPopupView(confirmPopupView);
            confirmPopupView.show();
        } else {
            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
        }
    }

    // Index of the saved site in the dictionary's site list, set while the saved id is matched;
    // the city picker opens at this index.
    int mCityIndex = 0;

    /**
     *
     * @param permissions 权限
     * @return 是否全部已授权
     */
    public boolean hasLocPermission(String... permissions) {
        boolean result = true;
        for (String permission: permissions) {
            if (!PermissionX.isGranted(getContext(), permission)) {
                result = false;
                break;
            }
        }
        return result;
    }

    //--------------------------EventBus--------------------------------
    private boolean canTabOuterScrollToTop, canTabInnerScrollToTop;

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Picking a site saves its id, shows its name and posts SiteChangeEvent, whose observer
        // reloads the page. The picker lists the dictionary's sites, so mDictBean must already be
        // loaded.
        binding.title.cslCity.setOnClickListener(view -> {
            OptionPicker picker = getOptionPicker("选择分站");
            picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int position, Object item) {
                    DictBean.SITELIST sitelist = (DictBean.SITELIST) item;
                    SystemConst.setSiteId(sitelist.getId());
                    binding.title.tvCity.setText(sitelist.getName());
                    LiveEventBus.get(SiteChangeEvent.class).post(new SiteChangeEvent());
                }
            });
            picker.setData(mDictBean.getSITE_LIST());
            picker.setDefaultPosition(mCityIndex);
            picker.show();
        });

        binding.title.search.cslSearch.setOnClickListener(view -> skipIntent(SearchActivity.class));
        binding.title.cslChange.setOnClickListener(view -> {
            CompanyMainActivity.skipTo(this, "");
        });

        //图标
        mIconAdapter.setOnItemClickListener((adapter, view, position) -> {
            IconBean iconBean = (IconBean) adapter.getItem(position);
            if (iconBean.isInnerLink()) {
                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean(iconBean.getUrl(), iconBean.getTitle()));
            } else {
                WebViewActivity.skipTo(this, iconBean.getUrl(), iconBean.getTitle());
            }
        });

        //数据统计
        mHeaderBinding.statistics.compnay.cslMenu.setOnClickListener(view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/enterprise"));

        });
        mHeaderBinding.statistics.position.cslMenu.setOnClickListener(view -> {
            LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
        });
        mHeaderBinding.statistics.resume.cslMenu.setOnClickListener(view -> {
            ConfirmPopupView confirmPopupView = new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .borderRadius(DensityUtil.dp2px(getContext(), 8))
                    .asConfirm("温馨提示", "请点击页面右上角【我要招人】"
                            , "", "我知道了", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    }, null, true);
            setConfirmPopupView(confirmPopupView);
            confirmPopupView.show();
        });
        //专题
        mSpecialAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mSpecialPageIndex ++;
            loadSpecialData();
        });
        mSpecialAdapter.setOnItemClickListener((adapter, view, position) -> {
            String name = adapter.getItem(position).getClass().getName();
            if (name.equals(SpecialFirstBean.class.getName())) {
                SpecialFirstBean item = (SpecialFirstBean) adapter.getItem(position);
                ToastUtils.showShort(item.getName());
            }
            if (name.equals(SpecialBean.Items.class.getName())) {
                SpecialBean.Items item = (SpecialBean.Items) adapter.getItem(position);
                ToastUtils.showShort(item.getName());
            }
        });
        //岗位
        mHeaderBinding.positionType.cslSubscribe.setOnClickListener(view -> {
            ToastUtils.showShort("订阅");
        });
        // A category tile posts its bean on the event bus; the trailing add tile opens the
        // category chooser.
        mHomeSubareaAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object object = adapter.getItem(position);

            if (object.getClass().getName().equals(HomeSubareaBean.class.getName())) {
                HomeSubareaBean bean = (HomeSubareaBean) object;
                LiveEventBus.get(HomeSubareaBean.class).post(bean);//首页分类
            } else if (object.getClass().getName().equals(HomeSubareaAddBean.class.getName())) {
                chooseSubarea();
            }
        });

        // Ignores the first event after a load. From the second event on, it also arms the outer
        // gate so the selection made here scrolls the list.
        LiveEventBus.get(TabSelectBusBean.class).observe(this, tabSelectBusBean -> {
            if (!canTabInnerScrollToTop) {
                canTabInnerScrollToTop = true;
                return;
            } else {
                canTabOuterScrollToTop = true;
            }
            TabLayout.Tab tab = binding.tabRl.tab.getTabAt(tabSelectBusBean.getPos());
            tab.select();
        });

        // Opens job details for any job row with REQUEST_JOB. Immediate items pass getInfo_id,
        // while the other sections pass getId.
        mJobAdapter.setOnItemClickListener((adapter, view, position) -> {
            String name = adapter.getItem(position).getClass().getName();
            if (name.equals(ImmediateJobBean.Items.class.getName())) {
                ImmediateJobBean.Items item = (ImmediateJobBean.Items) adapter.getItem(position);
                JobDetailActivity.skipTo(this, item.getInfo_id(), REQUEST_JOB);
            }
            if (name.equals(LatestJobBean.Items.class.getName())) {
                LatestJobBean.Items item = (LatestJobBean.Items) adapter.getItem(position);
                JobDetailActivity.skipTo(this, item.getId(), REQUEST_JOB);
            }
            if (name.equals(JobBean.Items.class.getName())) {
                JobBean.Items item = (JobBean.Items) adapter.getItem(position);
                JobDetailActivity.skipTo(this, item.getId(), REQUEST_JOB);
            }
            if (name.equals(InterestJobBean.Items.class.getName())) {
                InterestJobBean.Items item = (InterestJobBean.Items) adapter.getItem(position);
                JobDetailActivity.skipTo(this, item.getId(), REQUEST_JOB);
            }
            //底部
            if (name.equals(JobBottomBean.class.getName())) {
                JobBottomBean bottomBean = (JobBottomBean) adapter.getItem(position);
                switch (bottomBean.getJob()) {
                    case 1:
                        switch (bottomBean.getType()) {
                            case 1:
                                skipIntent(ImmediateJobListActivity.class);
                                break;
                            case 2:
                                ToastUtils.showShort("没有更多急聘");
                                break;
                        }
                        break;
                    case 2:
                        switch (bottomBean.getType()) {
                            case 1:
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2:
                                ToastUtils.showShort("没有更最新");
                                break;
                        }
                        break;
                    case 3:
                        switch (bottomBean.getType()) {
                            case 1:
                                InnerJumpBean innerJumpBean = new InnerJumpBean("/job");
                                // Passes the current coordinates to the job page along with the
                                // jump.
                                innerJumpBean.lat = mLatLngBean.getLat();
                                innerJumpBean.lng = mLatLngBean.getLng();
                                LiveEventBus.get(InnerJumpBean.class).post(innerJumpBean);
                                break;
                            case 2:
                                // A NearBy footer without items retries when location services are
                                // on. Otherwise it opens the system location settings, and
                                // returning from there retries through onActivityResult.
                                BaseActivity baseActivity = (BaseActivity) getActivity();
                                if (baseActivity.isLocEnable()) {
                                    loadNearByJob();
                                } else {
                                    ToastUtils.showShort("需要开启定位服务");
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, REQUEST_LOC_SETTING);
                                }
                                break;
                        }
                        break;
                    case 4:
                        switch (bottomBean.getType()) {
                            case 1:
                                LiveEventBus.get(InnerJumpBean.class).post(new InnerJumpBean("/job"));
                                break;
                            case 2:
                                chooseSubarea();
                                break;
                        }
                        break;
                }
            }
        });

        //--------------------------------Tab------------------------------------
        binding.tabRl.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab != null && tab.getText() != null) {
                    SpannableString spStr = new SpannableString(tab.getText().toString().trim());
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spStr.setSpan(styleSpan, 0, tab.getText().toString().trim().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spStr);
                } else {
                    return;
                }

                // Three gates decide whether a selection scrolls the list. canScroll false means
                // setTab made this selection while scrolling, so the gate is only re-armed.
                // canTabOuterScrollToTop false absorbs one selection after a load. canClick false,
                // set while the list is moving, absorbs one more. Only when all three are true
                // does the list jump to the section start.
                if (!canScroll) {
                    canScroll = true;
                } else {
                    if (!canTabOuterScrollToTop) {
                        canTabOuterScrollToTop = true;
                    } else {
                        if (!canClick) {
                            canClick = true;
                        } else {
                            if (canClick) {
                                // Tab labels are matched to the recorded section starts, and
                                // getOffset adjusts the jump for the row just before each start.
                                switch (tab.getText().toString()) {
                                    case "急聘":
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rl.getLayoutManager();
                                        layoutManager.scrollToPositionWithOffset(mImmediatePos, getOffset(mImmediatePos));
                                        break;
                                    case "最新":
                                        layoutManager = (LinearLayoutManager) binding.rl.getLayoutManager();
                                        layoutManager.scrollToPositionWithOffset(mLatestPos, getOffset(mLatestPos));
                                        break;
                                    case "附近":
                                        layoutManager = (LinearLayoutManager) binding.rl.getLayoutManager();
                                        layoutManager.scrollToPositionWithOffset(mNearByPos, getOffset(mNearByPos));
                                        break;
                                    case "感兴趣":
                                        layoutManager = (LinearLayoutManager) binding.rl.getLayoutManager();
                                        layoutManager.scrollToPositionWithOffset(mInterestPos, getOffset(mInterestPos));
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    SpannableString spStr = new SpannableString(tab.getText().toString().trim());
                    StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                    spStr.setSpan(styleSpan, 0, tab.getText().toString().trim().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spStr);
                } else {
                    return;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab runs onTabSelected again, so it scrolls to that
                // section again when the gates allow.
                Log.d(TAG, "onTabReselected: ");
                onTabSelected(tab);
            }
        });

        //--------------------------------------------------Job------------------------------------------------
        binding.rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d(TAG, "onScrollStateChanged: " + newState);
                // A finished scroll re-enables tab clicks.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isClick = false;
                    canClick = true;
                }
            }
            //RecyclerView滚动点击事件冲突，Touch和滚动状态  0静止，1拖动，2惯性
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Keeps the pinned tab bar in step with the list. When the first visible row is
                // the JobTabBean row, the in-list tabs are on screen, so the pinned bar is made
                // invisible. Otherwise the bar shows and, while isClick is false, the tab for the
                // first visible row's section is selected through setTab.
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rl.getLayoutManager();
                int pos = layoutManager.findFirstVisibleItemPosition();

                if (mJobAdapter.getData().size() > 0) {
                    String tabClassName = mJobAdapter.getItem(pos).getClass().getName();
                    Log.d(TAG, "onScrolled: " + tabClassName + "   " + pos + " dx  " + dx + " dy  " + dy);
                    // RecyclerView reports dy 0 for layout passes rather than for movement, so tab
                    // clicks stay allowed. Any movement blocks them until the idle state
                    // re-enables them.
                    if (dy == 0) {//滚动0 表示不滚动
                        canClick = true;
                    } else {
                        canClick = false;
                    }

                    if (tabClassName.equals(JobTabBean.class.getName())) {
                        binding.tabRl.cslTab.setVisibility(View.INVISIBLE);
                    } else {
                        binding.tabRl.cslTab.setVisibility(View.VISIBLE);
                        if (!isClick) {
                            // Direction 1 means further down the list; once the list cannot move
                            // further down, no tab is changed.
                            if (!binding.rl.canScrollVertically(1)) {//是否可以向上滑动
                                return;
                            }
                            // Item rows find their tab through mTabClassNames. A JobBottomBean
                            // gives -1 there, which setTab ignores, so the switch below maps the
                            // footer's job number to its section's tab instead.
                            setTab(getTabPosition(tabClassName));
                            if (tabClassName.equals(JobBottomBean.class.getName())) {
                                JobBottomBean item = (JobBottomBean) mJobAdapter.getData().get(pos);
                                switch (item.getJob()) {
                                    case 1:
                                        setTab(getTabPosition(ImmediateJobBean.Items.class.getName()));
                                        break;
                                    case 2:
                                        setTab(getTabPosition(LatestJobBean.Items.class.getName()));
                                        break;
                                    case 3:
                                        setTab(getTabPosition(JobBean.Items.class.getName()));
                                        break;
                                    case 4:
                                        setTab(getTabPosition(InterestJobBean.Items.class.getName()));
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    // canScroll false tells onTabSelected that the current selection came from setTab. canClick
    // follows list motion. isClick is cleared when scrolling stops and guards the scroll-driven
    // tab sync.
    private boolean canScroll = false;
    private boolean isClick = false;
    private boolean canClick;
    private String mLastClassName = "";
    private String mLastJobName = "";

    // Requires the host to be MainActivity. This only starts location; the nearby fetch itself
    // happens in the LatLngBean observer.
    public void loadNearByJob() {
        MainActivity activity = (MainActivity) getActivity();
        activity.initLoc();
    }

    // When logged in, categories come from the server through getCustomSubarea. When logged out,
    // locally saved category ids are used; if none are saved, an empty result is posted so the
    // Interest section shows its empty footer, which leads to chooseSubarea.
    public void loadInterestJob() {
        if (isLogin()) {
            mViewModel.getCustomSubarea();
        } else {
            String ids = SystemConst.getLocalSubareaIdsStr();
            if (TextUtils.isEmpty(ids)) {
                mViewModel.getInterestJobLiveData().postValue(Resource.success(new InterestJobBean()));
            } else {
                mViewModel.getInterestJob(1, 10, ids, "");
            }
        }
    }

    // Offset for scrollToPositionWithOffset, decided by the row just before the section start.
    // After a type-2 footer it is -35dp, after a type-1 footer -15dp, and after the JobTabBean row
    // 0. A negative offset places the item's top that far above the list's top edge. Example:
    // mLatestPos 5 follows Immediate's type-1 footer at 4, giving -15dp.
    public int getOffset(int pos) {
        int offset = 0;
        if (mJobAdapter.getData().size() > 0) {
            String tabClassName = mJobAdapter.getItem(pos-1).getClass().getName();
            if (tabClassName.equals(JobBottomBean.class.getName())) {
                JobBottomBean item = (JobBottomBean) mJobAdapter.getItem(pos-1);
                if (item.getType() == 2) {
                    offset = - DensityUtil.dp2px(getContext(), 35);
                } else {
                    offset = - DensityUtil.dp2px(getContext(), 15);
                }
            }
        }
        return offset;
    }

    /**
     * @return Tab位置
     */
    public int getTabPosition(String tabClassName) {
        int pos = -1;
        for (int i = 0; i < mTabClassNames.size(); i++) {
            if (mTabClassNames.get(i).equals(tabClassName)) {
                pos = i;
            }
        }
        return pos;
    }

    // Selects a tab from scrolling. canScroll is cleared first so onTabSelected only re-arms it
    // and does not scroll the list back. A -1 position or an already selected tab does nothing,
    // which avoids re-entering the listener on every scroll frame.
    public void setTab(int pos) {

        Log.d(TAG, "setTab: " + pos);
        if (pos != -1 && !binding.tabRl.tab.getTabAt(pos).isSelected()) {
            canScroll = false;
            binding.tabRl.tab.getTabAt(pos).select();
            Log.d(TAG, "onScrolled: canScroll " + canScroll);
        }

    }

    // Topic paging state. The response's page index overwrites mSpecialPageIndex, load more
    // advances it by one, and the special-topic switch resets it to 1.
    int mSpecialPageIndex = 1;
    int mSpecialPageSize = 10;

    public void loadSpecialData() {
        mViewModel.getSpecial(mSpecialPageIndex, mSpecialPageSize, 0);
    }

    // The resume tip is checked again on every resume, for logged-in person accounts only; for
    // everyone else it is hidden.
    @Override
    public void onResume() {
        super.onResume();

        if (isLogin()&&isPersonAccount()) {
            mViewModel.getResume();
        } else {
            binding.bottomTips.csl.setVisibility(View.GONE);
        }
    }

    //---------------------------------------加载------------------------------------------------
    @Override
    protected void loadData() {
        canTabInnerScrollToTop = false;
        canTabOuterScrollToTop = false;

        mViewModel.getConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUBAREA && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        if (requestCode == REQUEST_LOGIN&& resultCode == Activity.RESULT_OK) {
            skipIntentForResult(HomeSubareaChooseActivity.class, REQUEST_SUBAREA);
        }
        if (requestCode == REQUEST_ACCOUNT && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
        // Checks the location service state directly, without looking at the result code, and
        // retries the nearby section when it is on.
        if (requestCode == REQUEST_LOC_SETTING) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.isLocEnable()) {
                loadNearByJob();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

}
