/*
 * Tests the account screens reached from the "mine" tab. Each test writes the demo session
 * straight to SP instead of logging in. Screens are reached by following the intents each tap
 * records, through start(). Changes are checked on the "mine" tab of a MainActivity built earlier,
 * in the stored user_info, or in a newly built profile screen. The server lives for the whole
 * class, so a password changed here stays changed for any later test in this class.
 */
package com.lanrerex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.mine.BindPhoneActivity;
import com.lanrerex.android.ui.mine.ChangePasswordActivity;
import com.lanrerex.android.ui.mine.ChangeProfileActivity;
import com.lanrerex.android.ui.mine.SettingActivity;
import com.lanrerex.android.ui.mine.UserInfo1Activity;
import com.lanrerex.android.util.SP;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in account's screens reached from SettingActivity: log out (A8), password (A9), profile (A10), phone (A11). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {

    /**
     * One server for every test here, so any state a test changes on it stays changed for the
     * tests that follow.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** The main screen on its "mine" tab, once the signed-in user's name shows. */
    private static MainActivity mineTab(String name) {
        // A new MainActivity is built on every call; the wait ensures the mine tab has loaded the
        // expected name before the caller uses it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_main_mine);
        TextView shown = mineName(main);
        StubServerRule.await(() -> name.equals(shown.getText().toString()));
        return main;
    }

    private static TextView mineName(MainActivity main) {
        return main.mineFragment.getView().findViewById(R.id.tv_mine_name);
    }

    private static SettingActivity settings(MainActivity main) {
        // A plain performClick is enough here, since start() only needs the intent recorded during
        // the click.
        main.mineFragment.getView().findViewById(R.id.tv_mine_setting).performClick();
        return start(main, SettingActivity.class);
    }

    /** A8: user_info is removed and the open "mine" tab hears LogoutSucceed and shows the guest. WeChat sign-ins see no password rows. */
    @Test
    public void logoutShowsGuestOnMineTab() {
        signInDemo();
        // Overrides the 4 written by signInDemo. With login_way 1 (WeChat, as LoginTest shows),
        // the password and phone rows are hidden.
        SP.INSTANCE.putInt("login_way", 1);
        MainActivity main = mineTab("演示用户");
        SettingActivity setting = settings(main);
        assertEquals(View.GONE, setting.findViewById(R.id.textview_change_password).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.textview_binding_phone).getVisibility());

        click(setting, R.id.textivew_logout);
        StubServerRule.await(setting::isFinishing);
        assertNull(SP.INSTANCE.getBean("user_info", UserInfo.class));
        // The MainActivity built before logout updates to the guest name without being rebuilt.
        StubServerRule.await(() -> "未登录".equals(mineName(main).getText().toString()));
    }

    /** A9: the server checks the old password; the new one works at the next login. */
    @Test
    public void changePassword() {
        signInDemo();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.textview_change_password);
        ChangePasswordActivity change = start(setting, ChangePasswordActivity.class);
        // Starts with a wrong old password. Only that field is retyped for the second try; the
        // new-password fields keep their text.
        type(change, R.id.edt_input_old_password, "000000");
        type(change, R.id.edt_input_new_password, "changed9");
        type(change, R.id.edt_input_again_input_new_password, "changed9");
        click(change, R.id.go_chang_password);
        awaitToast("原密码错误");

        type(change, R.id.edt_input_old_password, "123456");
        click(change, R.id.go_chang_password);
        StubServerRule.await(change::isFinishing);
        // Awaited after the screen finishes, because the success toast is still the latest one.
        awaitToast("修改成功");
        // Signing in again proves the server now accepts the new password.
        passwordLogin("demo", "changed9");
    }

    /** A10: name and unit through ChangeProfileActivity, sex from the dialog, head image from the picker; the "mine" tab refreshes. */
    @Test
    public void editProfile() {
        signInDemo();
        MainActivity main = mineTab("演示用户");
        UserInfo1Activity info = profile(settings(main));

        // The name change has to reach the MainActivity built before the profile screen opened.
        edit(info, R.id.layout_user_name, "演示用户", "新名字");
        StubServerRule.await(() -> "新名字".equals(mineName(main).getText().toString()));
        edit(info, R.id.layout_user_corp, "演示单位", "新单位");
        StubServerRule.await(() -> "新单位".equals(SP.INSTANCE.getBean("user_info", UserInfo.class).getUnit()));

        click(info, R.id.layout_user_gender);
        ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so the adapter builds one for position 1. Choosing it
        // stores sex 1, which the profile later shows as the second label.
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        StubServerRule.await(() -> SP.INSTANCE.getBean("user_info", UserInfo.class).getSex() == 1);

        click(info, R.id.layout_user_avatar);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes as the content of the picked URI, so the app's read through the
        // ContentResolver returns them.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the picker's result to the profile screen's onActivityResult as if the picker
        // had answered.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The stored head image must equal the Base64 of these exact bytes with no line breaks, so
        // the file's bytes reach the session unchanged.
        String head = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        StubServerRule.await(() -> head.equals(SP.INSTANCE.getBean("user_info", UserInfo.class).getHeadImg()));

        signInDemo(); // the stored copy as before: what the profile shows now comes from the server
        UserInfo1Activity again = Robolectric.buildActivity(UserInfo1Activity.class).setup().get();
        // The wait covers the server's reply; the name and gender rows are then read directly.
        StubServerRule.await(() -> "新单位".equals(((TextView) again.findViewById(R.id.tv_user_corp)).getText().toString()));
        assertEquals("新名字", ((TextView) again.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_user_gender)).getText().toString());
    }

    private static UserInfo1Activity profile(SettingActivity setting) {
        click(setting, R.id.textview_user_info);
        return start(setting, UserInfo1Activity.class);
    }

    /** Taps a profile row, edits the value in ChangeProfileActivity and hands its result back. */
    private static void edit(UserInfo1Activity info, int row, String was, String now) {
        click(info, row);
        Intent toEdit = shadowOf(info).getNextStartedActivity();
        // Built from the recorded intent, so the editor starts with the row's current value,
        // checked next.
        ChangeProfileActivity editor = Robolectric.buildActivity(ChangeProfileActivity.class, toEdit).setup().get();
        EditText field = editor.findViewById(R.id.et_change_profile);
        assertEquals(was, field.getText().toString());
        field.setText(now);
        click(editor, R.id.tv_title_right);
        // Both activities were built separately, so the editor's result is handed back to the
        // profile screen by hand.
        shadowOf(info).receiveResult(toEdit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        awaitToast("修改成功");
    }

    /** A11: a code for the new number, then bind; the profile shows the number. */
    @Test
    public void bindPhone() {
        signInDemo();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.textview_binding_phone);
        BindPhoneActivity bind = start(setting, BindPhoneActivity.class);
        type(bind, R.id.edt_bind_phone, "13900000011");
        click(bind, R.id.tv_bind_phone_pin);
        awaitToast("验证码已发送");
        // The "x" prefix makes the code wrong while it still contains the one the server issued.
        type(bind, R.id.edt_bind_phone_pin, "x" + SERVER.server().store().smsCode("13900000011"));
        click(bind, R.id.tv_bind_phone_submit);
        awaitToast("验证码错误");
        type(bind, R.id.edt_bind_phone_pin, SERVER.server().store().smsCode("13900000011"));
        click(bind, R.id.tv_bind_phone_submit);
        StubServerRule.await(bind::isFinishing);

        // Writes the seed user_info again, so the number shown next must come from the server.
        signInDemo();
        UserInfo1Activity info = Robolectric.buildActivity(UserInfo1Activity.class).setup().get();
        TextView phone = info.findViewById(R.id.tv_user_phone);
        StubServerRule.await(() -> "13900000011".equals(phone.getText().toString()));
    }
}
