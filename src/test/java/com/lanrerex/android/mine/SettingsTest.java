/*
 * Exercises four mine-tab screens (hotline, settings, FAQ and about) under Robolectric, with a
 * StubServerRule serving the FAQ page. Each screen is built through the start helper with an empty
 * Intent and then checked through its views, the intents it starts, the permissions it requests
 * and its toasts. The hotline tests follow the permission flow. A first click requests CALL_PHONE
 * with request code 100 instead of calling, a click after granting starts ACTION_CALL, and a
 * denial result sends the user to the app's details settings.
 */
package com.lanrerex.android.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.mine.AboutMeActivity;
import com.lanrerex.android.ui.mine.QuestionActivity;
import com.lanrerex.android.ui.mine.ServerLineActivity;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.lanrerex.android.util.SP;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** M9-M12: service hotline, settings (cache), FAQ and about pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A single server instance serves every test in the class and is used here for the FAQ page
     * URL and its content.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * setup() takes the activity through resume, so its views can be looked up and clicked right
     * away.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void hotlineCallsTheNumberOnceCallPhoneIsGranted() {
        ServerLineActivity hotline = start(ServerLineActivity.class);
        hotline.findViewById(R.id.textivew_phone).performClick();
        // The first click does start an activity, because getNextStartedActivity is not null here,
        // but that activity is not a call.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(hotline).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(hotline).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // The denial test feeds code 100 back into onRequestPermissionsResult, so both tests
        // depend on this value.
        assertEquals(100, asked.requestCode);

        // The grant applies to the whole application, so the screen's next permission check
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        hotline.findViewById(R.id.textivew_phone).performClick();
        Intent call = shadowOf(hotline).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI is built from the label, and the next line also pins the number as a
        // literal, so changing either the label or the dialled number fails the test.
        assertEquals("tel:" + text(hotline, R.id.textivew_phone), call.getDataString());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void settingsShowCacheSizeAndCleanEmptiesIt() throws Exception {
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, 0, "演示用户", 1, null, 0, ""));
        // The 2048 bytes sit in a subfolder of the cache dir. Shown as "2.0KB" (2048 / 1024 =
        // 2.0), this proves nested files are counted and the size is shown with one decimal.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages/page.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);

        SettingActivity settings = start(SettingActivity.class);
        assertEquals("2.0KB", text(settings, R.id.textveiw_cache_size));
        settings.findViewById(R.id.textivew_clean_cache).performClick();
        // Idling the main looper runs the work the clean click posted, before the file, the label
        // and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        // An empty cache is shown as "0.0B", with one decimal and the byte unit.
        assertEquals("0.0B", text(settings, R.id.textveiw_cache_size));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faqShowsTheServersQuestionPage() throws Exception {
        QuestionActivity faq = start(QuestionActivity.class);
        assertEquals("常见问题", text(faq, R.id.textviewActionTitle));
        String url = shadowOf((WebView) faq.findViewById(R.id.web_function)).getLastLoadedUrl();
        // The WebView must load the server's base URL plus /html/question.
        assertEquals(SERVER.server().url() + "/html/question", url);
        // The page is fetched again over HTTP. The \A delimiter makes Scanner return the whole
        // stream as one token, so contains() searches the full body.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("如何阅读收费文章"));
        }
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        AboutMeActivity about = start(AboutMeActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_action_bar_title));
        assertEquals("版本 v1.0.14", text(about, R.id.tv_about_version));
        // The app name is taken as child 1 of the version label's parent, so reordering that
        // layout breaks this lookup.
        TextView name = (TextView) ((android.view.ViewGroup) about.findViewById(R.id.tv_about_version).getParent()).getChildAt(1);
        assertEquals(about.getString(R.string.app_name), name.getText().toString());
    }

    @Test
    public void hotlineRefusedForGoodSendsToTheAppSettings() {
        ServerLineActivity hotline = start(ServerLineActivity.class);
        hotline.findViewById(R.id.textivew_phone).performClick();
        // This removes the intent the first click started, so the next getNextStartedActivity
        // returns only what the denial starts.
        shadowOf(hotline).getNextStartedActivity();
        // what the system answers, without a dialog, once "don't ask again" was chosen
        hotline.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial leads to the app details settings, with a package: URI naming this app.
        Intent settings = shadowOf(hotline).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + hotline.getPackageName(), settings.getDataString());
    }
}
