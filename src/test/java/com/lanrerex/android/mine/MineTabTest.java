/*
 * Checks the "mine" tab's header text, head image and menu destinations for three kinds of stored
 * user. Each test stores or deletes the user in SP before mineTab() starts a fresh shell, so the
 * fragment reads that state when it is created. tap() clicks an entry and turns the started intent
 * into a class name, or null when nothing starts. The last test rebuilds the fragment's view and
 * then logs out from the settings screen to show the new header still reacts.
 */
package com.lanrerex.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerex.android.Probe;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.mine.AboutMeActivity;
import com.lanrerex.android.ui.mine.MyCollectionActivity;
import com.lanrerex.android.ui.mine.MyOrderActivity;
import com.lanrerex.android.ui.mine.QuestionActivity;
import com.lanrerex.android.ui.mine.ServerLineActivity;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** M1: the "mine" tab's header and menu for a guest, a signed-in user and an organisation account. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Entries that a guest must be sent to login for; the rest of the menu opens its screen
     * without an account.
     */
    private static final int[] USER_ENTRIES = {R.id.tv_mine_setting, R.id.my_common_mine_frament, R.id.tv_mine_order,
            R.id.tv_mine_collection, R.id.tv_mine_purchased, R.id.tv_mine_attention, R.id.tv_mine_like,
            R.id.tv_mine_footprint, R.id.tv_mine_account, R.id.tv_mine_relate, R.id.tv_mine_name};

    private MainActivity main;

    /** Starts the app's shell and taps the "mine" tab. */
    private View mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        // Idling the main looper runs the tab switch before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.mineFragment.getView();
    }

    /**
     * Returns the class name of the screen the tap started, or null when it started none;
     * getNextStartedActivity also removes the intent, so taps don't see each other's.
     */
    private String tap(View tab, int id) {
        tab.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guestSeesLoginPromptAndUserEntriesLeadToLogin() {
        // Deleting the stored user makes the shell start as a guest.
        SP.INSTANCE.deleteData("user_info");
        View tab = mineTab();
        assertEquals("未登录", ((TextView) tab.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("请登录", ((TextView) tab.findViewById(R.id.tv_mine_date)).getText().toString());
        for (int id : USER_ENTRIES) {
            // The resource entry name is the failure message, so a failing entry is named in the
            // report.
            assertEquals(main.getResources().getResourceEntryName(id), LoginActivity.class.getName(), tap(tab, id));
        }
        assertEquals(ServerLineActivity.class.getName(), tap(tab, R.id.tv_mine_hotline));
        assertEquals(QuestionActivity.class.getName(), tap(tab, R.id.tv_mine_question));
        assertEquals(AboutMeActivity.class.getName(), tap(tab, R.id.tv_mine_about));
    }

    @Test
    public void signedInUserSeesServerNameHeadImageAndLoginTime() {
        // The stored name differs from what the header must show, so the header text has to come
        // from the stub server.
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, 0, "demo", 1, null, 0, null));
        SP.INSTANCE.putString("login_time", "2024-05-01 08:30");
        View tab = mineTab();
        TextView name = tab.findViewById(R.id.tv_mine_name);
        // The header fills in asynchronously, hence the wait before reading it.
        StubServerRule.await(() -> name.getText().toString().equals("演示用户"));
        assertEquals("登录时间:2024-05-01 08:30", ((TextView) tab.findViewById(R.id.tv_mine_date)).getText().toString());
        assertTrue(((ImageView) tab.findViewById(R.id.iv_mine)).getDrawable() instanceof BitmapDrawable);
        assertEquals(MyOrderActivity.class.getName(), tap(tab, R.id.tv_mine_order));
        assertEquals(MyCollectionActivity.class.getName(), tap(tab, R.id.tv_mine_collection));
    }

    @Test
    public void organisationAccountGetsToastInsteadOfOrdersAccountAndAssociation() {
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "org", null, 0, "示例大学图书馆", 2, null, 1, null));
        View tab = mineTab();
        for (int id : new int[]{R.id.tv_mine_order, R.id.tv_mine_account, R.id.tv_mine_relate}) {
            // Resetting toasts before each tap makes the latest toast the one that tap raised.
            ShadowToast.reset();
            // Null means no screen started; the toast is shown instead.
            assertNull(tap(tab, id));
            assertEquals("您使用的是机构账号", ShadowToast.getTextOfLatestToast());
        }
        // Collection still opens for this account, unlike the three entries above.
        assertEquals(MyCollectionActivity.class.getName(), tap(tab, R.id.tv_mine_collection));
    }

    @Test
    public void aRebuiltHeaderStillHearsTheLogout() {
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, 0, "demo", 1, null, 0, null));
        mineTab();
        // After the rebuild the name view is found again, since the old view no longer belongs to
        // the fragment.
        Probe.rebuild(main.mineFragment);
        TextView name = main.mineFragment.getView().findViewById(R.id.tv_mine_name);
        StubServerRule.await(() -> name.getText().toString().equals("演示用户"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.textivew_logout).performClick();
        // The settings screen finishing marks the logout as done.
        StubServerRule.await(settings::isFinishing);
        // The rebuilt header reads the guest text without being reopened, so it received the
        // logout.
        assertEquals("未登录", name.getText().toString());
    }
}
