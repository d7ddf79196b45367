/*
 * Gives the notice banner one full-size, single-line text view per page, centred vertically, and
 * writes each notice's title into it; the holder's item view is that text view itself.
 */
package com.zendetor.job.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.zendetor.job.bean.AnnouncementBean;

import java.util.List;

// The notice banner's pages: one notice title each.
public class AnnouncementAdapter extends BannerAdapter<AnnouncementBean.Items, BaseViewHolder> {
    public AnnouncementAdapter(List<AnnouncementBean.Items> items) {
        super(items);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // -1 is MATCH_PARENT for both width and height, so the text fills the page.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        textView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        return new BaseViewHolder(textView);
    }

    @Override
    public void onBindView(BaseViewHolder holder, AnnouncementBean.Items data, int position, int size) {
        ((TextView) holder.itemView).setText(data.getTitle());
    }
}
