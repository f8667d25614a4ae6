package com.lanrerex.android.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.base.AppDevicePresenter;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.user.LoginActivity;
import com.lanrerex.android.util.SP;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the search, purchase and follow tests: sign in as the app does, start screens, read views. */
abstract class AreaTest {

    /** Signs in through AppDevicePresenter.login, which stores the account and the user info. */
    static void signIn(String loginId) {
        SP.INSTANCE.deleteData("user_info");
        new AppDevicePresenter().login(loginId, "123456");
        StubServerRule.await(() -> SP.INSTANCE.getUserId() != null);
    }

    @AfterClass
    public static void signOut() {
        SP.INSTANCE.deleteData("user_info");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts what the activity just asked to start, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    /** Taps the login prompt of a guest's tab page and logs in there as demo/123456. */
    static LoginActivity logInFromPrompt(MainActivity guest, View page) {
        page.findViewById(R.id.tv_go_login).performClick();
        LoginActivity login = next(guest, LoginActivity.class);
        find(login.findViewById(R.id.et_login_username), EditText.class).setText("demo");
        find(login.findViewById(R.id.et_login_password), EditText.class).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list of the popup shown last (dropdowns, suggestions, menus). */
    static ListView popupList() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return content instanceof ListView ? (ListView) content : find(content, ListView.class);
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
