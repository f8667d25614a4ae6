package com.lanrerex.android.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.util.SP;

import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the reading tests (R1-R8): one stand-in server per test class, the session, rows, clicks. */
@RunWith(RobolectricTestRunner.class)
public abstract class ReadingTestBase {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The session a password login leaves for seed user demo (userId 1, no organisation). */
    static void signInDemo() {
        SP.INSTANCE.putBean("user_info", new UserInfo("演示单位", "demo", "13800000001", 0, "演示用户", 1, "demo@example.com", 0, ""));
        SP.INSTANCE.putInt("login_way", 4);
    }

    /** The session of the organisation account org (userId 2, isAdv 1). */
    static void signInOrg() {
        SP.INSTANCE.putBean("user_info", new UserInfo("示例机构", "org", "", 0, "示例机构", 2, "", 1, ""));
        SP.INSTANCE.putInt("login_way", 4);
    }

    static void signOut() {
        SP.INSTANCE.deleteData("user_info");
        SP.INSTANCE.deleteData("login_way");
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen the last one started, checking it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = opened(from, expected);
        return start(expected, intent);
    }

    static Intent opened(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks and idles, so ButterKnife's click debounce is re-enabled before the next click. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits until the list holds count rows and shows the first ones. */
    static RecyclerView rows(Activity screen, int list, int count) {
        return rows((RecyclerView) screen.findViewById(list), count);
    }

    static RecyclerView rows(RecyclerView rows, int count) {
        StubServerRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.getChildCount() > 0);
        return rows;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void awaitToast(String text) {
        StubServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
