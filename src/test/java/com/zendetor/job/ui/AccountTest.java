/*
 * Robolectric tests of the home page's account flows. They use HomeTestSupport's launch, settle,
 * click, dialog, toast and opened helpers and its stub server. Each test sets SystemConst state,
 * launches the home, then drives the screens the home starts. It launches their recorded intents
 * in separate ActivityScenarios and feeds each result back to the home with receiveResult, because
 * Robolectric only records started activities and does not run them.
 */
package com.zendetor.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ActivityScenario;

import com.zendetor.job.R;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.HomeSubareaBean;
import com.zendetor.job.bean.InterestJobBean;
import com.zendetor.job.databinding.HomeTipsBinding;

import org.junit.Test;

import java.util.List;

// Jobs 9 (the guest's popup), 13, 16, 20 and 21: login, the subarea chooser, interesting jobs and
// the resume tip.
public class AccountTest extends HomeTestSupport {
    // Taps the add tile, then one of the guest popup's buttons.
    private void addTile(int button) {
        // The add tile is the last item of the subarea grid, hence size() - 1. For a guest the tap
        // opens a popup, whose button is then pressed.
        clickItem(home.mHeaderBinding.positionType.rl, home.mHomeSubareaAdapter.getData().size() - 1);
        click(dialog().getButton(button));
    }

    // Taps the subareas at these positions in the chooser (each toggles), saves, and hands the
    // result to the home.
    private void choose(Intent intent, int... positions) {
        // The chooser runs for a result so its RESULT_OK can be checked before it is handed on.
        ActivityScenario<HomeSubareaChooseActivity> chooser = ActivityScenario.launchActivityForResult(intent);
        settle();
        chooser.onActivity(a -> {
            ListView list = a.findViewById(R.id.lv);
            // The stub server offers six subareas to choose from.
            assertEquals(6, list.getCount());
            for (int position : positions) {
                // The same number serves as position and row id for the click.
                list.performItemClick(list, position, position);
            }
            a.findViewById(R.id.bt_save).performClick();
        });
        settle();
        // The chooser must finish with RESULT_OK; only then is that result delivered to the home,
        // which reloads its subareas.
        assertEquals(Activity.RESULT_OK, chooser.getResult().getResultCode());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
    }

    private void assertInterestingSubareas(String... names) {
        List<Object> tiles = home.mHomeSubareaAdapter.getData();
        // The grid ends with the add tile, so it holds one item more than the named subareas, in
        // the given order.
        assertEquals(names.length + 1, tiles.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((HomeSubareaBean) tiles.get(i)).getName());
        }
        // The interesting-jobs section must also be present at mInterestPos in the job list.
        assertTrue(home.mJobAdapter.getData().get(home.mInterestPos) instanceof InterestJobBean.Items);
    }

    /**
     * Binds the included tips view on each call, because every launch creates a new activity and
     * view tree.
     */
    private HomeTipsBinding tips() {
        return HomeTipsBinding.bind(activity.findViewById(R.id.bottom_tips));
    }

    @Test
    public void aGuestChoosesSubareasOfflineFromTheCurrentChoice() {
        // The guest starts with subarea 3 stored locally. Tapping positions 0 and 1 adds ids 1 and
        // 2, so the stored string becomes "1,2,3" and three tiles show.
        SystemConst.setLocalSubareaIdsStr("3");
        launch();
        // The popup's negative button sends the guest to the chooser without logging in.
        addTile(DialogInterface.BUTTON_NEGATIVE);
        choose(opened(HomeSubareaChooseActivity.class), 0, 1);
        assertEquals("1,2,3", SystemConst.getLocalSubareaIdsStr());
        assertInterestingSubareas("销售", "技术", "行政");
    }

    @Test
    public void loggingInFromTheAddTileLeadsToTheChooserAndTheServerKeepsTheChoice() {
        launch();
        addTile(DialogInterface.BUTTON_POSITIVE);
        Intent login = opened(LoginActivity.class);
        ActivityScenario<LoginActivity> screen = ActivityScenario.launchActivityForResult(login);
        screen.onActivity(a -> {
            ((EditText) a.findViewById(R.id.et_account)).setText("li");
            ((EditText) a.findViewById(R.id.et_password)).setText("wrong");
            // The stub rejects this password, so a toast shows the error and the screen must stay
            // open.
            a.findViewById(R.id.bt_login).performClick();
        });
        settle();
        assertEquals("账号或密码错误", toast());
        screen.onActivity(a -> {
            assertFalse(a.isFinishing());
            ((EditText) a.findViewById(R.id.et_password)).setText("123456");
            // With the correct password the stub answers user id 2, and the screen finishes with
            // RESULT_OK.
            a.findViewById(R.id.bt_login).performClick();
        });
        settle();
        assertEquals(Activity.RESULT_OK, screen.getResult().getResultCode());
        assertEquals("2", SystemConst.getUserId());
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        settle();
        choose(opened(HomeSubareaChooseActivity.class), 2);
        // For a logged-in user the choice goes to the server, so the local string stays empty.
        // Position 2 alone leaves a single tile.
        assertEquals("", SystemConst.getLocalSubareaIdsStr());
        assertInterestingSubareas("行政");
    }

    @Test
    public void aClosedResumeShowsItsTipForAPersonalAccount() {
        // User 1 as a personal account, type 1, has a closed resume on the stub, which selects
        // this tip title.
        SystemConst.setUserId("1");
        SystemConst.setAccountType(1);
        launch();
        assertInterestingSubareas("销售", "技术");
        assertEquals("您的简历当前为关闭状态", tips().tvTipsTitle.getText().toString());
        // The tip button opens the basic personal info screen and hides the tip.
        click(tips().btTips);
        opened(BasicPersonInfoActivity.class);
        assertEquals(View.GONE, tips().csl.getVisibility());
    }

    @Test
    public void anIncompleteResumeShowsItsTipOnceAndCompaniesSeeNone() {
        SystemConst.setUserId("2");
        SystemConst.setAccountType(1);
        launch();
        assertEquals(View.VISIBLE, tips().csl.getVisibility());
        assertEquals("去完善", tips().btTips.getText().toString());
        // Closing the tip must persist: a relaunch for the same user still hides it.
        click(tips().ivTipsClose);
        assertEquals(View.GONE, tips().csl.getVisibility());
        scenario.close();
        launch();
        assertEquals(View.GONE, tips().csl.getVisibility());
        scenario.close();
        // A company account, type 2, gets no tip. The local subarea string is cleared before this
        // launch.
        SystemConst.setUserId("3");
        SystemConst.setAccountType(2);
        SystemConst.setLocalSubareaIdsStr("");
        launch();
        assertEquals(View.GONE, tips().csl.getVisibility());
    }
}
