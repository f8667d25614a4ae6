/*
 * Static helpers that the account tests chain together. Each step acts on a Robolectric-built
 * activity and idles the main looper. Sessions are written to and removed from SP directly under
 * user_info and login_way. start() follows the intent an activity just launched. passwordLogin()
 * combines sign-out, typing, clicking and waiting into a full sign-in.
 */
package com.lanrerex.android.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.EditErrorText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the account tests: typing, clicking, the stored session and a login through LoginActivity. */
abstract class AccountTestBase {

    /**
     * Runs every task queued on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // EditErrorText is handled on its own path. Any other view must be an EditText, or the
        // cast fails.
        if (view instanceof EditErrorText) {
            ((EditErrorText) view).setText(text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    /** Clicks and idles, so ButterKnife's click debounce is re-enabled before the next click. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String error(Activity activity, int id) {
        // The id must belong to an EditErrorText; the result is the error message it currently
        // holds.
        return ((EditErrorText) activity.findViewById(id)).getError();
    }

    static void awaitToast(String text) {
        // Only the latest toast is compared, so a toast with the same text left by an earlier step
        // satisfies the wait at once.
        StubServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The session a login leaves for seed user demo (userId 1). */
    static void signInDemo() {
        SP.INSTANCE.putBean("user_info", new UserInfo("演示单位", "demo", "13800000001", 0, "演示用户", 1, "demo@example.com", 0, ""));
        // 4 is the login_way that LoginTest expects after a password sign-in.
        SP.INSTANCE.putInt("login_way", 4);
    }

    static void signOut() {
        SP.INSTANCE.deleteData("user_info");
        SP.INSTANCE.deleteData("login_way");
    }

    static <T extends Activity> T start(Activity from, Class<T> expected) {
        // Pops the most recent intent the activity started. The new activity is built from that
        // intent, so it receives the intent's extras.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(from + " started " + next + ", not " + expected.getSimpleName());
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Signs in through the password tab; returns the finished LoginActivity. */
    static LoginActivity passwordLogin(String user, String password) {
        // Run first so LoginActivity starts with no stored session.
        signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, user);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        // LoginActivity finishes itself once sign-in succeeds. If it does not, await fails after
        // 10 s.
        StubServerRule.await(login::isFinishing);
        return login;
    }
}
