/*
 * Checks that launching the main screen against the stub server fills each home block from the
 * server's answers. The checks cover the header blocks, the job tabs, and the job list with its
 * sections, bottom rows and footer. A test that needs different data edits the server's parsed
 * JSON through data(...) before launch(). HomeTestSupport reloads that JSON from file before every
 * test, so an edit lasts for one test only.
 */
package com.zendetor.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zendetor.job.R;
import com.zendetor.job.bean.HomeSubareaAddBean;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.JobBottomBean;
import com.zendetor.job.bean.LatestJobBean;
import com.zendetor.job.bean.SpecialFirstBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

// Jobs 1 and 10: the load chain, and the job sections.
public class HomeLoadTest extends HomeTestSupport {
    @Test
    public void loadChainFillsEveryBlockFromTheServer() {
        // The title is changed before launch so that the later check on the job list can only pass
        // if this title came back through the server's answer.
        data("jobs", 0).addProperty("title", "Go开发");
        launch();
        assertEquals("北京", text(R.id.tv_city));
        assertEquals(3, home.mAdvertises.size());
        assertEquals(7, home.mIconAdapter.getData().size());
        // The stub server derives these tiles from its data: companyCount from the distinct
        // companies among the jobs, infoCount from the number of jobs, and resumeCount from the
        // users of type 1.
        assertEquals("3", home.mHeaderBinding.statistics.compnay.tvMenuVaule.getText().toString());
        assertEquals("10", home.mHeaderBinding.statistics.position.tvMenuVaule.getText().toString());
        assertEquals("2", home.mHeaderBinding.statistics.resume.tvMenuVaule.getText().toString());
        assertEquals(3, home.mHeaderBinding.info.banner.getRealCount());
        assertTrue(home.mSpecialAdapter.getData().get(0) instanceof SpecialFirstBean);
        assertEquals(7, home.mHomeSubareaAdapter.getData().size());
        // The add entry is the last of the seven subarea items.
        assertTrue(home.mHomeSubareaAdapter.getData().get(6) instanceof HomeSubareaAddBean);
        // With every section switch left on there are four tabs; the third test turns the four
        // switches off and expects none.
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab)).getTabCount());
        // Index 0 holds the tab row (see the next test), so index 1 is the first urgent job.
        assertEquals("Go开发", ((ImmediateJobBean.Items) home.mJobAdapter.getData().get(1)).getTitle());
        assertTrue(home.mJobAdapter.hasFooterLayout());
    }

    @Test
    public void sectionsComeInOrderEachWithItsBottomRow() {
        launch();
        List<String> rows = new ArrayList<>();
        // Consecutive items of the same kind collapse into one row name, so ten urgent jobs in a
        // row give a single "urgent" and the list below records only the order of kinds.
        for (Object item : home.mJobAdapter.getData()) {
            String row = item.getClass().getSimpleName();
            if (item instanceof JobBottomBean) {
                row = "bottom" + ((JobBottomBean) item).getJob() + "," + ((JobBottomBean) item).getType();
            } else if (item instanceof ImmediateJobBean.Items) {
                row = "urgent";
            } else if (item instanceof LatestJobBean.Items) {
                row = "latest";
            }
            if (rows.isEmpty() || !rows.get(rows.size() - 1).equals(row)) {
                rows.add(row);
            }
        }
        // The nearby and interest sections add bottom rows (3 and 4, type 2) but no job rows
        // between them.
        assertEquals(List.of("JobTabBean", "urgent", "bottom1,1", "latest", "bottom2,1", "bottom3,2", "bottom4,2"), rows);
        // These indices are into the full adapter list, not the collapsed rows. Position 1 follows
        // the tab row, and 6−1 and 17−6 rows span the urgent and latest sections with their bottom
        // rows. 17 and 18 fall on the two bottom rows that follow.
        assertEquals(1, home.mImmediatePos);
        assertEquals(6, home.mLatestPos);
        assertEquals(17, home.mNearByPos);
        assertEquals(18, home.mInterestPos);
    }

    @Test
    public void everySectionOffShowsTheEmptyLayout() {
        JsonObject flags = data("switch");
        // These four switch keys are the ones the server's switch answer carries for the job
        // sections; 0 turns each one off.
        for (String key : new String[]{"qiyejipin_status", "zuixinzhaopin_status", "near_jobs_status", "interested_position_status"}) {
            flags.addProperty(key, 0);
        }
        launch();
        assertTrue(home.mJobAdapter.getData().isEmpty());
        assertTrue(home.mJobAdapter.hasEmptyView());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab)).getTabCount());
        // The header still shows when the job list is empty, so the header blocks do not hang on
        // these switches.
        assertTrue(home.mJobAdapter.hasHeaderLayout());
    }
}
