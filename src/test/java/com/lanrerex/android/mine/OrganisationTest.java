/*
 * Drives the organisation-association screens under Robolectric against the server that the
 * class-level StubServerRule runs. Before each test, the @Before method saves a user_info bean and
 * removes the is_check, user_RELATEVED and currentBindId keys, so no binding or switch state
 * carries over from an earlier test. Each test clicks views, uses awaitToast to line up with the
 * screen's replies, and then asserts on shown views and saved SP values. The tests cover binding
 * and cancelling by IP through the switch, reopening the screen from MainActivity's mine tab,
 * picking an organisation in the location-based picker, and the picker dropping its location
 * listener when destroyed.
 */
package com.lanrerex.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.mine.OrigzationRelatedActivity;
import com.lanrerex.android.ui.mine.SelectedOrgizationActivity;
import com.lanrerex.android.util.SP;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** M8: organisation association — by IP with the switch, or an organisation picked near the device; and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Before
    public void signInWithoutAssociation() {
        // The UserInfo constructor takes its values by position; only the values shown here are
        // set, and the rest are null or zero.
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, 0, "演示用户", 1, null, 0, ""));
        // The picker test sets is_check to "开" and the association tests store a relation and a
        // bound id, so all three keys must be cleared for the switch test to start unbound.
        for (String key : new String[]{"is_check", "user_RELATEVED", "currentBindId"}) {
            SP.INSTANCE.deleteData(key);
        }
    }

    /**
     * Passes StubServerRule.await a check that the latest toast text equals the expected one.
     */
    private static void awaitToast(String text) {
        StubServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the recorded toasts means a later awaitToast with the same text, such as the
        // second "已取消关联", cannot be satisfied by this older toast.
        ShadowToast.reset();
    }

    @Test
    public void switchAssociatesByIpAndTappingTheBoundOneCancels() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are clicked.
        ActivityController<OrigzationRelatedActivity> controller = Robolectric.buildActivity(OrigzationRelatedActivity.class).setup();
        Activity screen = controller.get();
        // With nothing bound, a click on the switch associates by IP, and the success toast names
        // the organisation.
        screen.findViewById(R.id.orgization_switch).performClick();
        awaitToast("您关联示例大学图书馆成功");
        assertTrue(screen.findViewById(R.id.relative_ip).isShown());
        assertEquals("示例大学图书馆", ((TextView) screen.findViewById(R.id.textview_ip_content)).getText().toString());
        // The IP binding is saved as currentBindId 2, which differs from the 4 the picker path
        // stores, so the two paths can be told apart.
        assertEquals(Integer.valueOf(2), SP.INSTANCE.getInt("currentBindId"));

        // The first tap on the bound icon cancels the relation and clears user_RELATEVED to null.
        screen.findViewById(R.id.imagvie_has_reltived_ip).performClick();
        awaitToast("已取消关联");
        assertNull(SP.INSTANCE.getString("user_RELATEVED"));
        // A second tap with nothing bound gets the "未关联该机构" toast instead of cancelling again, so
        // a repeated cancel is reported rather than repeated.
        screen.findViewById(R.id.imagvie_has_reltived_ip).performClick();
        awaitToast("未关联该机构");
        // Tearing the controller down keeps this activity from outliving the test.
        controller.pause().stop().destroy();
    }

    /** Opens 机构关联 from the mine tab of a freshly started app. */
    private static ActivityController<OrigzationRelatedActivity> openFromMineTab() {
        // MainActivity is fully set up, and clicking the mine radio button switches to the mine
        // tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        // Idling the main looper runs the work the tab switch posted, so mineFragment has a view
        // before getView() is called on it.
        shadowOf(Looper.getMainLooper()).idle();
        main.mineFragment.getView().findViewById(R.id.tv_mine_relate).performClick();
        // Robolectric records the intent MainActivity started but does not launch it, so the
        // intent is replayed into a new controller.
        return Robolectric.buildActivity(OrigzationRelatedActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void ipAssociationBoundEarlierCancelsFromTheReopenedScreen() {
        // The first pass binds by IP and destroys its screen, so the later check must rest on
        // stored state and not on this instance's views.
        ActivityController<OrigzationRelatedActivity> first = openFromMineTab();
        first.get().findViewById(R.id.orgization_switch).performClick();
        awaitToast("您关联示例大学图书馆成功");
        first.pause().stop().destroy();

        // The reopened screen is a new instance, yet it shows the IP row as bound and can cancel
        // it.
        ActivityController<OrigzationRelatedActivity> again = openFromMineTab();
        Activity screen = again.get();
        assertTrue(screen.findViewById(R.id.relative_ip).isShown());
        screen.findViewById(R.id.imagvie_has_reltived_ip).performClick();
        awaitToast("已取消关联");
        screen.findViewById(R.id.imagvie_has_reltived_ip).performClick();
        awaitToast("未关联该机构"); // the stand-in server holds the binding no more
        again.pause().stop().destroy();
    }

    @Test
    public void pickerListsNearbyOrganisationsPickingBindsAndSwitchingOffCancels() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the picker can read a location without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled with a fixed longitude and latitude as its last known
        // location, so a fix is available at once.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // With is_check set to "开", the later click on the switch cancels the picked binding
        // instead of associating by IP.
        SP.INSTANCE.putString("is_check", "开");

        ActivityController<OrigzationRelatedActivity> controller = Robolectric.buildActivity(OrigzationRelatedActivity.class).setup();
        OrigzationRelatedActivity screen = controller.get();
        // Clicking the account row starts SelectedOrgizationActivity, which is checked through the
        // component of the recorded intent.
        screen.findViewById(R.id.relative_use_accout).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectedOrgizationActivity.class.getName(), pick.getComponent().getClassName());
        SelectedOrgizationActivity picker = Robolectric.buildActivity(SelectedOrgizationActivity.class, pick).setup().get();
        RecyclerView orgs = picker.findViewById(R.id.recycleview_selected_orgization);
        // Two rows are expected. Row 0 must be "示例市图书馆" and row 1 "示例大学图书馆", and each row's root
        // view is itself a TextView, which is why the casts work.
        StubServerRule.await(() -> orgs.getChildCount() == 2);
        assertEquals("示例大学图书馆", ((TextView) orgs.getChildAt(1)).getText().toString());
        View nearest = orgs.getChildAt(0);
        assertEquals("示例市图书馆", ((TextView) nearest).getText().toString());

        // The picker is finishing right after the click, before the toast is awaited. The original
        // screen then shows the picked name and currentBindId becomes 4, even though the test
        // passes no result back by hand.
        nearest.performClick();
        assertTrue(picker.isFinishing());
        awaitToast("关联成功");
        assertEquals("示例市图书馆", ((TextView) screen.findViewById(R.id.textview_orgization_name)).getText().toString());
        assertEquals(Integer.valueOf(4), SP.INSTANCE.getInt("currentBindId"));

        // The switch now cancels, and the name label falls back to the "请您选择机构" prompt.
        screen.findViewById(R.id.orgization_switch).performClick();
        awaitToast("已取消关联");
        assertEquals("请您选择机构", ((TextView) screen.findViewById(R.id.textview_orgization_name)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void pickerWaitingForAFixStopsListeningWhenClosed() {
        Application app = RuntimeEnvironment.getApplication();
        // No last known location is set, so the picker has no fix and must wait for one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<SelectedOrgizationActivity> picker = Robolectric.buildActivity(SelectedOrgizationActivity.class).setup();
        // After setup exactly one location listener is registered, and after destroy none remain.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        picker.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
