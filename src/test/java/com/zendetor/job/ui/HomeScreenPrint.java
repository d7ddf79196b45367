/*
 * Renders the home screen once and dumps it in two ways. One is a text listing built by walking
 * the fragment's adapters and the header views block by block. The other is a PNG of the whole
 * window, drawn by Robolectric's native graphics mode, which paints real pixels. The tall window
 * set by the qualifiers lets one drawing take in much of the scrolling list. The fake GPS fix goes
 * onto the location manager's shadow before launch(), so it is already in place when the activity
 * starts.
 */
package com.zendetor.job.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zendetor.job.R;
import com.zendetor.job.adapter.AnnouncementAdapter;
import com.zendetor.job.adapter.JobBottomBinder;
import com.zendetor.job.bean.BannerBean;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.IconBean;
import com.zendetor.job.bean.JobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.SpecialBean;
import com.zendetor.job.bean.SpecialFirstBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

// The start (README): launches the app against the stub server, at a location in Beijing, prints
// the home screen section by section and writes target/home.png.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1500dp")
public class HomeScreenPrint extends HomeTestSupport {
    @Test
    public void print() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        launch();
        // The decor view holds the header, the tabs, the list and its footer, so every lookup
        // below can start from this one root.
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("城市: " + text(root, R.id.tv_city) + "\n广告:");
        for (BannerBean.Ads.Ad23 ad : home.mAdvertises) out.append(' ').append(ad.getTitle());
        out.append("\n快捷导航:");
        for (Object icon : home.mIconAdapter.getData()) out.append(' ').append(((IconBean) icon).getTitle());
        out.append("\n统计:");
        // The three tiles use the same child ids, so each tile's name and value are read from
        // inside that tile rather than from the root.
        for (int id : new int[]{R.id.compnay, R.id.position, R.id.resume}) {
            View tile = root.findViewById(id);
            out.append(' ').append(text(tile, R.id.tv_menu_name)).append(text(tile, R.id.tv_menu_vaule));
        }
        out.append("\n公告:");
        // The loop stops at getRealCount(), the same count the load test checks on this banner.
        AnnouncementAdapter notices = (AnnouncementAdapter) home.mHeaderBinding.info.banner.getAdapter();
        for (int i = 0; i < notices.getRealCount(); i++) out.append(' ').append(notices.getData(i).getTitle());
        out.append("\n专题:");
        for (Object topic : home.mSpecialAdapter.getData()) {
            // Topics of any type other than these two would throw ClassCastException here.
            out.append(' ').append(topic instanceof SpecialFirstBean ? "[" + ((SpecialFirstBean) topic).getName() + "]" : ((SpecialBean.Items) topic).getName());
        }
        out.append("\n岗位分类:");
        for (Object subarea : home.mHomeSubareaAdapter.getData()) {
            // Any item that is not a HomeSubareaBean is printed as the add entry.
            out.append(' ').append(subarea instanceof HomeSubareaBean ? ((HomeSubareaBean) subarea).getName() : "+ 添加");
        }
        out.append("\n标签:");
        TabLayout tabs = root.findViewById(R.id.tab);
        for (int i = 0; i < tabs.getTabCount(); i++) out.append(' ').append(tabs.getTabAt(i).getText());
        // JobBean.Items rows print title and info, and bottom rows print the binder's own text.
        // Any other row, such as the tab row, starts a new heading line.
        for (Object item : home.mJobAdapter.getData()) {
            if (item instanceof JobBean.Items) {
                out.append("\n  ").append(((JobBean.Items) item).getTitle()).append(" | ").append(((JobBean.Items) item).getInfo());
            } else if (item instanceof JobBottomBean) {
                out.append("\n  -- ").append(JobBottomBinder.text((JobBottomBean) item)).append(" --");
            } else {
                out.append("\n职位:");
            }
        }
        // The footer's four text views are read from the adapter's footer layout, which is present
        // only when the list has one.
        if (home.mJobAdapter.hasFooterLayout()) {
            out.append("\n页脚:");
            for (int id : new int[]{R.id.tv_copyright, R.id.tv_security_record, R.id.tv_business_license, R.id.tv_resource_license}) {
                out.append("\n  ").append(text(home.mJobAdapter.getFooterLayout(), id));
            }
        }
        System.out.println(out);
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap throws if either
        // side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // a target folder does not exist there.
        try (FileOutputStream file = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("截图: target/home.png");
    }

    /**
     * Throws NullPointerException if the id is not under parent, and ClassCastException if the
     * view found is not a TextView.
     */
    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }
}
