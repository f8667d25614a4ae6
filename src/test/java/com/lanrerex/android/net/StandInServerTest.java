/*
 * Calls three presenters directly against the server that StubServerRule runs, and checks what
 * reaches their view callbacks or the SP store. A fourth test checks TokenAuthenticator. Each view
 * is an anonymous subclass of a small abstract adapter built on QuietView that overrides only the
 * callback the test watches. That callback records its result in a one-element array or a list,
 * which the condition passed to StubServerRule.await reads. Arrays and lists are used because
 * anonymous classes and lambdas can capture only effectively final locals, and so cannot assign a
 * plain local.
 */
package com.lanrerex.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lanrerex.android.Probe;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.data.Topic;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.data.TopicListPresenter;
import com.lanrerex.android.mvp.presenter.mine.ChangePasswordPresenter;
import com.lanrerex.android.mvp.presenter.user.LoginPresenter;
import com.lanrerex.android.mvp.view.data.TopicListView;
import com.lanrerex.android.mvp.view.user.LoginView;
import com.lanrerex.android.net.interceptor.TokenAuthenticator;
import com.lanrerex.android.util.SP;

import java.util.ArrayList;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's presenters against the stand-in back end: replies parsed, failures routed, writes kept. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Its public no-op methods serve as the implementation of any view-interface method with the
     * same signature, so the adapters below need not repeat them.
     */
    private abstract static class QuietView {
        public void showLoading() {
        }

        public void dismissLoading() {
        }

        public void detach() {
        }
    }

    @Test
    public void wrongOldPasswordReachesTheViewAsALogicFailure() {
        // A one-element array acts as a mutable holder that the anonymous view can write and the
        // await condition can read.
        final String[] result = new String[1];
        ChangePasswordPresenter.ChangePasswordView view = new ChangePasswordViewImpl() {
            @Override
            public void changePasswordSucceed(int code, String msg) {
                result[0] = code + " " + msg;
            }
        };
        // The wrong old password comes back through changePasswordSucceed with code 100 and the
        // server's message, so the test tells failure from success by the code.
        new ChangePasswordPresenter(view).changePassword(1, "not-the-password", "abcdef");
        StubServerRule.await(() -> result[0] != null);
        assertEquals("100 原密码错误", result[0]);
    }

    @Test
    public void passwordLoginStoresTheUserInfo() {
        final boolean[] done = new boolean[1];
        new LoginPresenter(new LoginViewImpl() {
            @Override
            public void loginSuccess() {
                done[0] = true;
            }
        }).login("demo", "123456");
        // The check on SP runs only after loginSuccess has set the flag, so the stored bean is
        // read after the presenter has written it.
        StubServerRule.await(() -> done[0]);
        UserInfo user = SP.INSTANCE.getBean("user_info", UserInfo.class);
        assertNotNull(user);
        // The stored bean must have userId 1 and name "演示用户".
        assertEquals(1, user.getUserId());
        assertEquals("演示用户", user.getUserName());
    }

    @Test
    public void aFollowedTopicShowsFollowedInTheNextList() {
        final String[] followed = new String[1];
        final ArrayList<ArrayList<Topic>> lists = new ArrayList<>();
        TopicListPresenter presenter = new TopicListPresenter(new TopicListViewImpl() {
            @Override
            public void followSucceed(int code, String message) {
                followed[0] = code + " " + message;
            }

            @Override
            public void showTopicList(ArrayList<Topic> array) {
                lists.add(array);
            }
        });
        // The fifth argument, "102", is the channel followed here, and the reply must be code 0
        // with the message "success".
        presenter.follow(1, 1, "14", "热点专题", "102", "数字经济", "device-1");
        StubServerRule.await(() -> followed[0] != null);
        assertEquals("0 success", followed[0]);

        // The list is requested only after the follow has been confirmed, so it must already
        // reflect the follow.
        presenter.getTopicList(1, 10, 1, "device-1");
        StubServerRule.await(() -> !lists.isEmpty());
        StringBuilder focus = new StringBuilder();
        for (Topic t : lists.get(0)) {
            // Each topic adds "chnId=focus " in list order. For example, three channels with only
            // 102 followed give "101=0 102=1 103=0 ", so order, count and focus flags are all
            // checked.
            focus.append(t.getChnId()).append('=').append(t.getFocus()).append(' ');
        }
        assertEquals("101=0 102=1 103=0 ", focus.toString());
    }

    private abstract static class ChangePasswordViewImpl extends QuietView implements ChangePasswordPresenter.ChangePasswordView {
    }

    /**
     * Supplies no-ops for the login callbacks this test does not watch, so the anonymous subclass
     * needs to override only loginSuccess.
     */
    private abstract static class LoginViewImpl extends QuietView implements LoginView {
        @Override
        public void getPinSuccess(int code, String message) {
        }

        @Override
        public void loginFailed(int code, String message) {
        }

        @Override
        public void showIpLogin(boolean showIpLogin) {
        }
    }

    private abstract static class TopicListViewImpl extends QuietView implements TopicListView {
    }

    /** A refused token refresh gives the 401 up instead of sending the request again with no new token. */
    @Test
    public void aRefusedTokenRefreshGivesUp() throws Exception {
        // The 401 is built by hand rather than fetched. OkHttp's Response.Builder needs the
        // request, protocol, code and message set before build().
        Request request = new Request.Builder().url(SERVER.server().url() + "/user/userInfo?userId=1").build();
        Response unauthorized = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("unauthorized").build();
        Probe.withTokensRefused(SERVER, () -> {
            // Under OkHttp's Authenticator contract, returning null means the 401 is not retried.
            assertNull(new TokenAuthenticator().authenticate(null, unauthorized));
        });
    }
}
