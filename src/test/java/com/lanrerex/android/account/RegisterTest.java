/*
 * Drives the phone and user-name registration screens and both password-reset pages end to end
 * under Robolectric, against a stub server shared by the whole class. Each screen is reached
 * through a link on a freshly built LoginActivity. SMS codes, captcha answers and reset mails are
 * read back from the stub server's store, so the tests type whatever the server generated. Error
 * cases check the error set on the offending field or the latest toast, and then the valid input
 * is retried. A successful flow ends with a password login, which shows the server accepted the
 * new or reset credentials.
 */
package com.lanrerex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.user.ForgetPasswordActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.ui.user.RegisterActivity;
import com.lanrerex.android.ui.user.RegisterFragment;
import com.lanrerex.android.util.SP;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** New accounts by phone (A5) and by user name (A6), and a forgotten password by phone or e-mail (A7), from LoginActivity's links. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    /**
     * A class rule, so one stub server runs for all tests here, and every test reads codes and
     * mails from the same store.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Signs out first so the login screen starts as a guest's, whatever SP kept from the previous
     * test. The link is then clicked on a fully set-up LoginActivity, and the screen it launches
     * is returned as the requested type.
     */
    private static <T extends android.app.Activity> T fromLogin(int link, Class<T> screen) {
        signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, link);
        return start(login, screen);
    }

    /** A5: the fast tab is the default: SMS code, password, done; the new account then signs in. */
    @Test
    public void registerByPhone() {
        RegisterActivity register = fromLogin(R.id.tv_login_reg, RegisterActivity.class);
        type(register, R.id.et_register_phone, "13900000005");
        // The code is requested first, and the toast is awaited before the store is read, so the
        // server has made a code for this number by the time smsCode asks for it.
        click(register, R.id.btn_register_pin_phone);
        awaitToast("验证码已发送");
        // Types the code the stub server stored for this number, rather than a fixed value.
        type(register, R.id.et_register_pin_phone, SERVER.server().store().smsCode("13900000005"));
        type(register, R.id.et_register_password, "secret5");
        type(register, R.id.et_register_password_confirm, "secret5");
        click(register, R.id.btn_register);
        // The screen finishing shows the server's reply has been handled, so the latest toast read
        // next is the one from that reply.
        StubServerRule.await(register::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());

        // A login with the new phone and password shows the account exists on the server, and the
        // stored user_info bean then carries that phone.
        passwordLogin("13900000005", "secret5");
        assertEquals("13900000005", SP.INSTANCE.getBean("user_info", UserInfo.class).getPhone());
    }

    /** A6: the captcha image comes from the server; an empty field, a bad e-mail and a wrong captcha are refused; a new captcha, then the account is made. */
    @Test
    public void registerByUserNameWithCaptcha() throws Exception {
        RegisterActivity register = fromLogin(R.id.tv_login_reg, RegisterActivity.class);
        // After switching tabs, the fragment in layout_replace must report type 0, so the fields
        // below belong to the user-name form.
        click(register, R.id.rb_register_normal);
        RegisterFragment fragment = (RegisterFragment) register.getSupportFragmentManager().findFragmentById(R.id.layout_replace);
        assertEquals(0, fragment.getType());
        ImageView captcha = register.findViewById(R.id.iv_register_pin);
        // The captcha image arrives from the server. Waiting for a drawable keeps later submits
        // out of the not-yet-loaded case, which registerByUserNameBeforeTheCaptchaLoaded covers on
        // its own.
        StubServerRule.await(() -> captcha.getDrawable() != null);

        // An empty form is refused with its error on the user-name field.
        click(register, R.id.btn_register);
        assertEquals("请填写用户名", error(register, R.id.et_register_username));
        type(register, R.id.et_register_username, "reader6");
        type(register, R.id.et_register_name, "读者六");
        // An address with no dot after the @ is refused with an error on the e-mail field, not a
        // toast.
        type(register, R.id.et_register_email, "reader6@example");
        click(register, R.id.btn_register);
        assertEquals("请填写正确的邮箱", error(register, R.id.et_register_email));

        type(register, R.id.et_register_email, "reader6@example.com");
        type(register, R.id.et_register_password, "secret6");
        type(register, R.id.et_register_password_confirm, "secret6");
        // A wrong captcha answer is refused by the server, so it shows as a toast rather than as a
        // field error.
        type(register, R.id.et_register_pin_pic, "wrong");
        click(register, R.id.btn_register);
        awaitToast("图片验证码错误");

        // Keeps the current drawable so the wait below can tell when tapping the image has loaded
        // a different captcha.
        Object used = captcha.getDrawable();
        click(register, R.id.iv_register_pin);
        StubServerRule.await(() -> captcha.getDrawable() != used);
        // The fragment holds the key of the current captcha in its private field ick. Reading it
        // by reflection lets the stub store return the answer for that exact captcha, which
        // changed with the tap above.
        Field ick = RegisterFragment.class.getDeclaredField("ick");
        ick.setAccessible(true);
        type(register, R.id.et_register_pin_pic, SERVER.server().store().captchaAnswer((String) ick.get(fragment)));
        click(register, R.id.btn_register);
        StubServerRule.await(register::isFinishing);

        // The new account logs in by its user name, not by a phone.
        passwordLogin("reader6", "secret6");
    }

    /** A7: by phone: a code, then a new password that works at the next login; twice, so each reset sends its own code. */
    @Test
    public void forgotPasswordByPhone() {
        // Two resets in one test. Each pass asks for its own SMS code, and then logs in as demo
        // with the password set in that pass.
        for (String password : new String[]{"reset71", "reset72"}) {
            ForgetPasswordActivity forget = fromLogin(R.id.tv_login_forget, ForgetPasswordActivity.class);
            // This phone belongs to the account that later logs in as demo.
            type(forget, R.id.et_forget_password_phone, "13800000001");
            click(forget, R.id.btn_forget_password_pin);
            awaitToast("验证码已发送");
            type(forget, R.id.et_forget_password_pin_phone, SERVER.server().store().smsCode("13800000001"));
            // Next accepts the code and moves to the new-password step.
            click(forget, R.id.btn_forget_password_next);
            type(forget, R.id.et_forget_password_new_password, password);
            // The confirmation has "x" appended, so the submit is refused with an error on the
            // confirm field. The matching confirmation is then typed and submitted.
            type(forget, R.id.et_forget_password_confirm, password + "x");
            click(forget, R.id.btn_forget_password_submit);
            assertEquals("两次输入的密码不一致", error(forget, R.id.et_forget_password_confirm));
            type(forget, R.id.et_forget_password_confirm, password);
            click(forget, R.id.btn_forget_password_submit);
            StubServerRule.await(forget::isFinishing);
            assertEquals("重置成功", ShadowToast.getTextOfLatestToast());

            // Logging in with the password from this pass shows the reset reached the server.
            passwordLogin("demo", password);
        }
    }

    /** A7: the e-mail page refuses a bad address, then the server mails the account's e-mail. */
    @Test
    public void forgotPasswordByEmail() {
        ForgetPasswordActivity forget = fromLogin(R.id.tv_login_forget, ForgetPasswordActivity.class);
        // Switches to the e-mail page of the reset screen.
        click(forget, R.id.linearlayout_forget_password_by_email);
        type(forget, R.id.et_forget_password_username, "org");
        // An address with no dot after the @ is refused on the field itself.
        type(forget, R.id.et_forget_password_email, "lib@example");
        click(forget, R.id.btn_forget_password_email_submit);
        assertEquals("请填写正确的邮箱", error(forget, R.id.et_forget_password_email));

        // A well-formed address that does not belong to account org is refused by the server with
        // a toast, and the screen stays open.
        type(forget, R.id.et_forget_password_email, "demo@example.com");
        click(forget, R.id.btn_forget_password_email_submit);
        awaitToast("账号与邮箱不匹配");
        assertFalse(forget.isFinishing());

        // This is org's own address, so the reset goes through and the screen finishes.
        type(forget, R.id.et_forget_password_email, "lib@example.edu");
        click(forget, R.id.btn_forget_password_email_submit);
        StubServerRule.await(forget::isFinishing);
        // The first mail in the store is the reset mail. The assertion message prints it in full
        // if the recipient check fails.
        String mail = SERVER.server().store().mails().get(0);
        assertTrue(mail, mail.startsWith("To: lib@example.edu"));
        // The regex keeps the run of non-space characters after the marker phrase and before the
        // full-width comma, which is the temporary password. The login shows that password works.
        passwordLogin("org", mail.replaceAll(".*临时密码为 (\\S+)，.*", "$1"));
    }

    /** A6: register tapped before the captcha image has come asks for the captcha. */
    @Test
    public void registerByUserNameBeforeTheCaptchaLoaded() {
        RegisterActivity register = fromLogin(R.id.tv_login_reg, RegisterActivity.class);
        // The tab and the submit are clicked directly, and the fragment transaction is flushed by
        // hand just below.
        register.findViewById(R.id.rb_register_normal).performClick();
        register.getSupportFragmentManager().executePendingTransactions(); // no idle: the captcha reply waits
        type(register, R.id.et_register_username, "reader8");
        type(register, R.id.et_register_name, "读者八");
        type(register, R.id.et_register_email, "reader8@example.com");
        type(register, R.id.et_register_password, "secret8");
        type(register, R.id.et_register_password_confirm, "secret8");
        // A captcha answer is typed, yet with no image loaded the form still asks for the captcha
        // on the pin field. So the check depends on the loaded captcha, not only on the field's
        // text.
        type(register, R.id.et_register_pin_pic, "abcd");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("请填写验证码", error(register, R.id.et_register_pin_pic));
    }
}
