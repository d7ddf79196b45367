/*
 * Builds one Retrofit service on first use and sends every GET through it, turning the caller's
 * name/value pairs plus the stored site id into a query map. The callback unpacks the JSON
 * envelope: the data part is parsed with the caller's Type and posted as a success, anything else
 * as an error Resource.
 */
package com.zendetor.job.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.base.Resource;
import com.zendetor.job.base.SystemConst;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

// The client of the job site's API at R.string.server_url. Each request sends the chosen site id;
// each answer is {"code":200,"msg":…,"data":…}, posted to its LiveData as a Resource.
public class ApiClient {
    interface Service {
        @GET
        Call<JsonObject> get(@Url String path, @QueryMap Map<String, Object> params);
    }

    private static final Gson GSON = new Gson();
    private static Service sService;

    // params: name, value, name, value…; null values are left out.
    public static <T> void get(MutableLiveData<Resource<T>> liveData, Type type, String path, Object... params) {
        if (sService == null) {
            // Used as the callback executor, so onResponse and onFailure run on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            sService = new Retrofit.Builder().baseUrl(Utils.getApp().getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(handler::post)
                    .build().create(Service.class);
        }
        Map<String, Object> map = new HashMap<>();
        // e.g. ("page", 1, "q", null) gives {page=1} before site_id is added.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                map.put((String) params[i], params[i + 1]);
            }
        }
        // Put last, so it replaces any site_id passed in params.
        map.put("site_id", SystemConst.getSiteId());
        sService.get(path, map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject body = response.body();
                // A null body covers failed HTTP status codes, where the status message becomes
                // the error.
                if (body == null) {
                    liveData.postValue(Resource.error(response.message()));
                } else if (body.get("code").getAsInt() != 200) {
                    liveData.postValue(Resource.error(body.get("msg").getAsString()));
                } else {
                    // type decides the result, e.g. a TypeToken's type for a list.
                    liveData.postValue(Resource.success(GSON.fromJson(body.get("data"), type)));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network failures and failures to parse the body end here.
                liveData.postValue(Resource.error(t.getMessage()));
            }
        });
    }
}
