/*
 * Request layer between screens and the server. Each endpoint path has one MutableLiveData,
 * created on first use and cached by path in a map. Each request method hands that LiveData, the
 * type to parse and its name/value pairs to ApiClient.get. A screen first subscribes through a
 * get*LiveData accessor, then calls the matching request method, and the Resource arrives later on
 * the same LiveData. The cache lives in the ViewModel, so it outlasts configuration changes, and
 * all calls to one endpoint share one LiveData.
 */
package com.zendetor.job.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.AnnouncementBean;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.DictBean;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.IconBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.InterestJobBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.LatestJobBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.bean.StatisticsBean;
import com.zendetor.job.bean.SwitchBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Each get* call makes one request to the server and posts its Resource to its LiveData.
public class MainViewModel extends ViewModel {
    /**
     * Keyed by the same path string each request passes to ApiClient; the wildcard lets one map
     * hold LiveData of different Resource types.
     */
    private final Map<String, MutableLiveData<?>> mLiveData = new HashMap<>();

    @SuppressWarnings("unchecked")
    private <T> MutableLiveData<Resource<T>> live(String path) {
        // Creating on first use makes every later call for the path return the same instance, so
        // observers and requests meet on one object.
        if (!mLiveData.containsKey(path)) {
            mLiveData.put(path, new MutableLiveData<Resource<T>>());
        }
        // The cast is unchecked, so each path must always be used with a single T; mixing types
        // would fail only when a value is read.
        return (MutableLiveData<Resource<T>>) mLiveData.get(path);
    }

    private static Type listOf(Class<?> cls) {
        // Builds List<cls> as a runtime Type, which a plain Class cannot express because of
        // erasure, so Gson can parse a JSON array into typed items.
        return TypeToken.getParameterized(List.class, cls).getType();
    }

    /**
     * Each accessor's path matches the one its request method sends, so the parsed response lands
     * where the screen observes.
     */
    public MutableLiveData<Resource<ConfigBean>> getConfigLiveData() { return live("config"); }
    public MutableLiveData<Resource<DictBean>> getDictBeanLiveData() { return live("dict"); }
    public MutableLiveData<Resource<BannerBean>> getBannerLiveData() { return live("banner"); }
    public MutableLiveData<Resource<SwitchBean>> getSwitchLiveData() { return live("switch"); }
    public MutableLiveData<Resource<List<IconBean>>> getIconLiveData() { return live("icon"); }
    public MutableLiveData<Resource<StatisticsBean>> getStatisticsLiveData() { return live("statistics"); }
    public MutableLiveData<Resource<AnnouncementBean>> getAnnouncementLiveData() { return live("announcement"); }
    public MutableLiveData<Resource<SpecialBean>> getSpecialLiveData() { return live("special"); }
    public MutableLiveData<Resource<List<HomeSubareaBean>>> getHomeSubareaLiveData() { return live("subarea"); }
    public MutableLiveData<Resource<List<HomeSubareaBean>>> getAllSubareaLiveData() { return live("subarea/all"); }
    public MutableLiveData<Resource<List<Integer>>> getCustomSubareaLiveData() { return live("subarea/custom"); }
    public MutableLiveData<Resource<Object>> getSaveSubareaLiveData() { return live("subarea/save"); }
    public MutableLiveData<Resource<ImmediateJobBean>> getImmediateJobLiveData() { return live("job/immediate"); }
    public MutableLiveData<Resource<LatestJobBean>> getLatestJobLiveData() { return live("job/latest"); }
    /**
     * The nearby-job request posts here, under the "job/nearby" path.
     */
    public MutableLiveData<Resource<JobBean>> getJobLiveData() { return live("job/nearby"); }
    public MutableLiveData<Resource<InterestJobBean>> getInterestJobLiveData() { return live("job/interest"); }
    public MutableLiveData<Resource<ResumeBean>> getResumeLiveData() { return live("resume"); }
    public MutableLiveData<Resource<JsonObject>> getLoginLiveData() { return live("login"); }

    public void getConfig() { ApiClient.get(getConfigLiveData(), ConfigBean.class, "config"); }
    public void getDict() { ApiClient.get(getDictBeanLiveData(), DictBean.class, "dict"); }
    public void getBanner() { ApiClient.get(getBannerLiveData(), BannerBean.class, "banner"); }
    public void getSwitch() { ApiClient.get(getSwitchLiveData(), SwitchBean.class, "switch"); }
    public void getIcon() { ApiClient.get(getIconLiveData(), listOf(IconBean.class), "icon"); }
    public void getStatistics() { ApiClient.get(getStatisticsLiveData(), StatisticsBean.class, "statistics"); }

    public void getAnnouncement(int page, int size) {
        // Extra arguments come as name, value pairs in order, here page then size.
        ApiClient.get(getAnnouncementLiveData(), AnnouncementBean.class, "announcement", "page", page, "size", size);
    }

    public void getSpecial(int page, int size, int type) {
        ApiClient.get(getSpecialLiveData(), SpecialBean.class, "special", "page", page, "size", size, "type", type);
    }

    public void getHomeSubarea(String userId, String ids) {
        ApiClient.get(getHomeSubareaLiveData(), listOf(HomeSubareaBean.class), "subarea", "user_id", userId, "ids", ids);
    }

    public void getAllSubarea() { ApiClient.get(getAllSubareaLiveData(), listOf(HomeSubareaBean.class), "subarea/all"); }

    public void getCustomSubarea() {
        // The user id is read from SystemConst at call time, so these requests rely on an id
        // already stored by login.
        ApiClient.get(getCustomSubareaLiveData(), listOf(Integer.class), "subarea/custom", "user_id", SystemConst.getUserId());
    }

    public void saveCustomSubarea(String ids) {
        // ids goes to the server as the caller built it; no parsing or checking happens here.
        ApiClient.get(getSaveSubareaLiveData(), Object.class, "subarea/save", "user_id", SystemConst.getUserId(), "ids", ids);
    }

    public void getImmediateJob(int page, int size) {
        ApiClient.get(getImmediateJobLiveData(), ImmediateJobBean.class, "job/immediate", "page", page, "size", size);
    }

    public void getLatestJob(int page, int size) {
        ApiClient.get(getLatestJobLiveData(), LatestJobBean.class, "job/latest", "page", page, "size", size);
    }

    public void getNearByJob(int page, int size, double lat, double lng, String keyword) {
        // Latitude, longitude and keyword travel along with the paging pairs, and the result is
        // posted to the LiveData from getJobLiveData.
        ApiClient.get(getJobLiveData(), JobBean.class, "job/nearby", "page", page, "size", size, "lat", lat, "lng", lng, "keyword", keyword);
    }

    public void getInterestJob(int page, int size, String ids, String userId) {
        ApiClient.get(getInterestJobLiveData(), InterestJobBean.class, "job/interest", "page", page, "size", size, "ids", ids, "user_id", userId);
    }

    public void getResume() { ApiClient.get(getResumeLiveData(), ResumeBean.class, "resume", "user_id", SystemConst.getUserId()); }

    public void login(String account, String password) {
        // The raw JsonObject is kept unparsed, so LoginActivity can read "user_id" and "type" from
        // it directly.
        ApiClient.get(getLoginLiveData(), JsonObject.class, "login", "account", account, "password", password);
    }
}
