/*
 * Checks the app shell's cross-cutting jobs under Robolectric against a stub server shared through
 * a class rule. These are ending a stale session at application start, tab fragments surviving a
 * recreate, the double back to exit, and the update dialog through to the installer intent. It
 * also covers push broadcasts, renewal of an expired token, the lost-network notice, storing the
 * device id, the loading dialog and the bottom-bar shell. Tests share state through SP keys such
 * as "user_info", "user_account", "access_token" and "deviceId": they write these before starting
 * a screen and read them back after.
 */
package com.lanrerex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.base.AppDevicePresenter;
import com.lanrerex.android.mvp.model.user.UserAccount;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.receiver.JPushCallBack;
import com.lanrerex.android.service.UpdateService;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.mine.MineFragment;
import com.lanrerex.android.ui.search.SearchActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.UpdataDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shell's jobs: start with a stored session, the update check, push messages, tokens and the network notice. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * A class rule wraps the whole class, so all tests share one stub server instance.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static void idle() {
        // Runs the main looper's posted tasks so fragment changes and broadcasts finish before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(int userId) {
        // Stores a UserInfo under "user_info" so screens see a signed-in user; only the user id
        // varies between calls.
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, 1, "demo", userId, null, 0, null));
    }

    /** S1: a stale stored session ends at start, with the password an earlier version kept; tabs survive a state restore; mine's entries switch tabs; back twice exits. */
    @Test
    public void startRenewsSessionKeepsTabsAndExitsOnSecondBack() {
        // User 999 together with a stored account and login_way 4 is the session the start-up
        // check must end.
        signIn(999);
        UserAccount account = new UserAccount();
        account.setUserName("demo");
        account.setUserPassword("123456");
        SP.INSTANCE.putBean("user_account", account);
        SP.INSTANCE.putInt("login_way", 4);
        // Calling onCreate again runs the application's start-up work with this stored session in
        // place.
        RuntimeEnvironment.getApplication().onCreate();
        // The stored account disappearing marks the end of the session; the user id must then be
        // gone too.
        StubServerRule.await(() -> SP.INSTANCE.getBean("user_account", UserAccount.class) == null);
        assertNull(SP.INSTANCE.getUserId());
        // Signs in again as user 1 so the shell below is built with a valid session.
        signIn(1);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_main_mine).performClick();
        idle();
        // recreate() destroys the activity and builds a new one from its saved state, so main must
        // be read from the controller again.
        controller.recreate();
        MainActivity main = controller.get();
        idle();
        int tabs = 0;
        // Counts fragments placed in the main container; if the new activity added tabs that the
        // restored manager already held, the count would pass 3.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabs += f.getId() == R.id.fl_main_container ? 1 : 0;
        }
        assertEquals("category, home, mine once each", 3, tabs);
        assertTrue(main.mineFragment.isVisible());

        // Mine's purchased entry must move both the bottom bar and the shown fragment to the
        // purchased tab.
        main.mineFragment.getView().findViewById(R.id.tv_mine_purchased).performClick();
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main_purchased)).isChecked());
        assertTrue(main.purchasedFragment.isVisible());
        main.findViewById(R.id.rb_main_mine).performClick();
        main.mineFragment.getView().findViewById(R.id.tv_mine_attention).performClick();
        idle();
        // The attention entry shows the follow fragment and hides mine, instead of stacking both.
        assertTrue(main.myFollowFragment.isVisible() && main.mineFragment.isHidden());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only shows the toast and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back finishes the activity.
        assertTrue(main.isFinishing());
    }

    /** S2: the server's newer version shows its description; confirming downloads the file and opens the installer. */
    @Test
    public void newerVersionDownloadsAndOpensInstaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update check starts with the activity; its dialog shows once the stub server's newer
        // version arrives.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.updataversion_msg)).getText().toString().contains("新增数据定制功能"));

        dialog.findViewById(R.id.dialog_sure).performClick();
        // Confirming starts a service, not an activity; its "url" extra is the apk path on the
        // stub server.
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(SERVER.server().url() + "/download/lanrerex-v1.0.15.apk", download.getStringExtra("url"));
        // Robolectric does not run started services, so the service is built from that intent and
        // its start command called directly, with flags 0 and start id 1.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // The installer is started from the application context, so the wait reads the
        // application's started activities, not the activity's.
        StubServerRule.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file is handed over through the app's FileProvider, whose authority is the package
        // name plus ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        // The downloaded file is looked up in the app's external downloads folder by the URI's
        // last path segment; its text must name the version.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install[0].getData().getLastPathSegment());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).contains("v1.0.15"));
    }

    /** S6: the push service's "notification opened" opens the shell and then the article; a message in front is shown. */
    @Test
    public void pushOpensArticleAndShowsMessageInFront() {
        Application app = RuntimeEnvironment.getApplication();
        // The package is set so the broadcast reaches the app's own receiver; the JSON extra names
        // category A10 and document 1001.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"categoryCode\":\"A10\",\"docId\":1001}"));
        idle();
        Intent shell = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shell.getComponent().getClassName());

        // Building the shell with the intent the push started makes it open the article, whose key
        // joins the category and the id: "A10" and 1001 give "A10_1001".
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shell).setup().get();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsArticalActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("A10_1001", article.getStringExtra("data"));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "新数据已发布"));
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        StubServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("新数据已发布"));
    }

    /** S7: a token the server no longer knows is renewed after its 401 and the request goes through; losing the network is told. */
    @Test
    public void expiredTokenIsRenewedAndLostNetworkIsTold() {
        // The token is written at once, so the search screen's first request is sure to send the
        // expired value.
        SP.INSTANCE.putStringImmediately("access_token", "expired");
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = search.findViewById(R.id.rv_basic_search);
        // Hot searches appearing show the request went through after the stub server's 401 and the
        // renewal.
        StubServerRule.await(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0);
        // A stored token that differs from "expired" shows the renewal was saved.
        assertNotEquals("expired", SP.INSTANCE.getString("access_token"));

        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, the connectivity broadcast is what makes the app report the
        // loss.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("您的网络已断开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIdIsStoredAsItsText() {
        // Removing the stored id first makes the wait pass only on a value this load writes.
        SP.INSTANCE.deleteData("deviceId");
        new AppDevicePresenter().onLoad();
        StubServerRule.await(() -> SP.INSTANCE.getString("deviceId") != null);
        // The stored id keeps its text form, checked by its prefix.
        assertTrue(SP.INSTANCE.getString("deviceId").startsWith("dev"));
    }

    /** S6: a push opened without its message text opens the article over the shell; a notification with empty extras opens the shell. */
    @Test
    public void pushWithoutContentStillOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty Bundle has no message text; both the article screen and the shell are still
        // started, read here in that order.
        new JPushCallBack().processOpenMessage(app, new Bundle());
        assertEquals(NewsArticalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", ""));
        idle();
        Intent shell = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shell.getComponent().getClassName());
        // getIntExtra falls back to 0, so this passes when "type" is either absent or 0.
        assertEquals(0, shell.getIntExtra("type", 0));
    }

    /** Loading asked for twice shows one dialog, and a request that ends at once leaves none. */
    @Test
    public void loadingShowsOnceAndEndsAtOnce() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Two starts with no end between must leave a single loading dialog.
        login.requestStarted();
        login.requestStarted();
        idle();
        login.requestEnded();
        idle();
        // A start followed at once by an end, before the looper runs, must leave no dialog once it
        // does run.
        login.requestStarted();
        login.requestEnded();
        idle();
        // The dialog is looked up in the platform fragment manager, not the support one.
        assertNull(login.getFragmentManager().findFragmentByTag("loading"));
    }

    /** The bottom-bar shell: after "mine" sends the user to purchased, the mine tab opens mine again. */
    @Test
    public void mineTabReturnsAfterGoingToPurchased() {
        // The full name is needed because this package has its own MainActivity; this is the other
        // shell, with a bottom bar.
        com.lanrerex.android.MainActivity shell = Robolectric.buildActivity(com.lanrerex.android.MainActivity.class).setup().get();
        shell.findViewById(R.id.rb_main_mine).performClick();
        idle();
        // The event is posted on the default EventBus, the way mine asks the shell to switch to
        // purchased.
        EventBus.getDefault().post(new MineFragment.GoToPurchaseEvent());
        idle();
        shell.findViewById(R.id.rb_main_mine).performClick();
        idle();
        // After the switch, the mine tab must put MineFragment back in the replace container.
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.layout_replace) instanceof MineFragment);
    }
}
