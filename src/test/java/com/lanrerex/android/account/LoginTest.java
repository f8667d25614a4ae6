/*
 * Drives each sign-in route of LoginActivity against a server that lives for the whole class. Each
 * test starts from a signed-out state. Each checks the login_way stored afterwards (4 password, 3
 * SMS code, 1 WeChat, 2 IP) and the user the session belongs to. The WeChat tests build their
 * intent through the SDK's own send path, so WXEntryActivity parses it the way it parses a real
 * reply. SubscriberFailures makes EventBus errors visible to assertions.
 */
package com.lanrerex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.base.AppDevicePresenter;
import com.lanrerex.android.mvp.model.user.UserAccount;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.Constant;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in: password (A1), SMS code (A2), WeChat callback (A3) and IP (A4), each from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Shared by every test here, so any state the server keeps (issued SMS codes, for example)
     * carries across tests.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** A1: the session is stored and the new main screen's "mine" tab shows the user's name. */
    @Test
    public void passwordLoginStoresSessionAndMineTabShowsName() {
        LoginActivity login = passwordLogin("demo", "123456");

        // The stored user_account holds the name that was typed. For login_time, only its presence
        // is checked.
        assertEquals(Integer.valueOf(4), SP.INSTANCE.getInt("login_way"));
        assertEquals("demo", SP.INSTANCE.getBean("user_account", UserAccount.class).getUserName());
        assertNotNull(SP.INSTANCE.getString("login_time"));
        // Fails unless the finished LoginActivity launched MainActivity.
        MainActivity main = start(login, MainActivity.class);
        click(main, R.id.rb_main_mine);
        TextView name = main.mineFragment.getView().findViewById(R.id.tv_mine_name);
        // The name is filled in from a reply on the main looper, so it is awaited rather than
        // asserted.
        StubServerRule.await(() -> "演示用户".equals(name.getText().toString()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, "demo");
        click(login, R.id.btn_login);
        // Checked right after the click with no wait, so the missing-password message is set
        // during the click itself.
        assertEquals("请填写密码", error(login, R.id.et_login_password));

        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login);
        // The server's rejection comes back as this toast.
        awaitToast("用户名或密码错误");
        // A failed sign-in leaves the screen open and writes no session.
        assertFalse(login.isFinishing());
        assertNull(SP.INSTANCE.getBean("user_info", UserInfo.class));
    }

    /** A2: the code tab asks for a code, counts down, refuses a wrong code with the message and signs in with the right one. */
    @Test
    public void smsCodeLogin() {
        signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to the code tab reveals the pin view that sends the code.
        click(login, R.id.rb_login_dynamic);
        TextView pin = login.findViewById(R.id.tv_login_pin);
        assertEquals(View.VISIBLE, pin.getVisibility());
        type(login, R.id.et_login_username, "13800000001");
        click(login, R.id.tv_login_pin);
        awaitToast("发送验证码成功");
        StubServerRule.await(() -> pin.getText().toString().endsWith("秒后重试"));
        // The pin view stays disabled while its countdown runs.
        assertFalse(pin.isEnabled());

        // Reads the code the server issued for this number from its store.
        String code = SERVER.server().store().smsCode("13800000001");
        // Chooses a code that differs from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(login, R.id.et_login_password, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        awaitToast("验证码错误");

        type(login, R.id.et_login_password, code);
        click(login, R.id.btn_login);
        StubServerRule.await(login::isFinishing);
        assertEquals(Integer.valueOf(3), SP.INSTANCE.getInt("login_way"));
        // Signing in with the code for this number yields user id 1, the same seed user signInDemo
        // writes.
        assertEquals(1, SP.INSTANCE.getUserId().intValue());
        start(login, MainActivity.class);
    }

    /** A3: the WeChat app answers a SendAuth request by starting WXEntryActivity; the open LoginActivity signs in with the code. */
    @Test
    public void wechatAuthResponseSignsIn() {
        signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapped first, as a user would, before the response arrives.
        click(login, R.id.tv_login_weixin);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "WX_AUTH_CODE_DEMO";
        resp.state = "wechat_sdk_demo_test";

        // Receiving the built intent, WXEntryActivity handles the response and finishes right away
        // (asserted next). The sign-in itself then completes in the already open LoginActivity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();

        assertTrue(entry.isFinishing());
        StubServerRule.await(login::isFinishing);
        assertEquals(Integer.valueOf(1), SP.INSTANCE.getInt("login_way"));
        // The server maps this auth code to user id 3, and 1 is the login_way for WeChat.
        assertEquals(3, SP.INSTANCE.getUserId().intValue());
        start(login, MainActivity.class);
    }

    @Test
    public void cancelledWechatAuthLeavesLoginOpen() {
        signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Registered before WXEntryActivity is built so that any subscriber failure during its
        // handling is caught. It is unregistered only after idling, so queued deliveries are
        // caught too.
        SubscriberFailures failures = new SubscriberFailures();
        EventBus.getDefault().register(failures);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
        idle();
        EventBus.getDefault().unregister(failures);

        assertTrue(entry.isFinishing());
        // Compared against an empty list, so a failure message prints every caught exception.
        assertEquals(new ArrayList<Throwable>(), failures.seen);
        assertFalse(login.isFinishing());
        assertNull(SP.INSTANCE.getBean("user_info", UserInfo.class));
    }

    /** EventBus reports a subscriber's exception (e.g. a null code handed on) this way instead of throwing it. */
    public static class SubscriberFailures {
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    /** A4: the IP entry shows because the server says this address belongs to an organisation, and signs in as it. */
    @Test
    public void ipLoginSignsInAsOrganisation() {
        signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View ip = login.findViewById(R.id.tv_login_ip);
        // The IP entry becomes visible only after the server's reply reaches the main looper.
        StubServerRule.await(() -> ip.getVisibility() == View.VISIBLE);
        click(login, R.id.tv_login_ip);
        StubServerRule.await(login::isFinishing);
        assertEquals(Integer.valueOf(2), SP.INSTANCE.getInt("login_way"));
        // An IP sign-in stores login_way 2 and a user_info whose isAdv is 1.
        assertEquals(1, SP.INSTANCE.getBean("user_info", UserInfo.class).isAdv());
    }

    /**
     * The intent the WeChat app sends back: the response's bundle (SendAuth.Resp.toBundle) wrapped by the SDK's
     * own message channel (MMessageActV2: content, sdk version, sender package, checksum), plus WeChat's token.
     */
    private static Intent fromWeChat(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + Constant.appId;
        args.bundle = bundle;
        args.launchMode = 0;
        // The SDK starts an activity through the application. Robolectric records that intent
        // instead of launching it, so it can be read back with the checksum the SDK computed.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The SDK's send does not set this extra, so it is added to the recorded intent here.
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /** Neither sign-in keeps the password: the stored account holds the name alone. */
    @Test
    public void signInKeepsNoPassword() {
        passwordLogin("demo", "123456");
        assertNull(SP.INSTANCE.getBean("user_account", UserAccount.class).getUserPassword());
        // Removed so that the next wait can only be satisfied by what the presenter's own sign-in
        // writes.
        SP.INSTANCE.deleteData("user_account");
        // Calls the presenter directly, a second sign-in path that does not go through
        // LoginActivity. Its reply is asynchronous, hence the wait.
        new AppDevicePresenter().login("demo", "123456");
        StubServerRule.await(() -> SP.INSTANCE.getBean("user_account", UserAccount.class) != null);
        assertNull(SP.INSTANCE.getBean("user_account", UserAccount.class).getUserPassword());
    }
}
