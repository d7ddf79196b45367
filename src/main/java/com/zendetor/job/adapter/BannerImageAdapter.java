/*
 * Feeds the home banner: each page's image view gets the ad's img URL, loaded by Glide.
 */
package com.zendetor.job.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.youth.banner.holder.BannerImageHolder;
import com.zendetor.job.bean.BannerBean;

import java.util.List;

// The home banner's pages: each ad's image.
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<BannerBean.Ads.Ad23> {
    /**
     * Passed to Glide.with, which ties each image load to this context's lifecycle.
     */
    private final Context mContext;

    public BannerImageAdapter(Context context, List<BannerBean.Ads.Ad23> ads) {
        super(ads);
        mContext = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean.Ads.Ad23 data, int position, int size) {
        Glide.with(mContext).load(data.getImg()).into(holder.imageView);
    }
}
