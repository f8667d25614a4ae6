package com.lanrerex.android.category;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.util.SP;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Small shared steps of the category, data and expert tests. */
abstract class CategoryBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the system would (created, started, resumed); it is destroyed after the test. */
    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Starts the main screen and shows its category tab. */
    MainActivity openCategoryTab() {
        MainActivity main = open(MainActivity.class, null).get();
        main.findViewById(R.id.rb_main_category).performClick();
        idle();
        return main;
    }

    /**
     * Leaves no live screens (they would still hear EventBus posts and sit in CommonAction's list),
     * no pending clicks' re-enabling and no signed-in user to the tests that follow.
     */
    @After
    public void settle() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        idle();
        signOut();
    }

    /** demo/123456, userId 1 (SP outlives each test, so every test sets its own login state). */
    static void signIn() {
        SP.INSTANCE.putBean("user_info", new UserInfo(null, "demo", null, -1, "demo", 1, null, 0, null));
    }

    static void signOut() {
        SP.INSTANCE.deleteData("user_info");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of view id in row i of a list. */
    static String row(RecyclerView list, int i, int id) {
        return text(list.getChildAt(i), id);
    }

    /** The first view (depth first) showing exactly this text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the tree node showing this text (AndroidTreeView listens on the node's wrapper view). */
    static void tapNode(View tree, String text) {
        ((View) find(tree, text).getParent().getParent().getParent()).performClick();
        idle();
    }

    /** The added fragment of this type in the activity's manager. */
    static <F extends Fragment> F added(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
