/*
 * Starts the app's launcher activity under Robolectric and records what it shows. The class rule
 * starts the server first, and the test polls the decor view until enough visible text appears. It
 * then prints the shown view tree through print() and renders the decor view into a PNG. texts()
 * and print() walk the same tree depth-first.
 */
package com.lanrerex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here, where Robolectric is its host: {@code mvn -q test -Dtest=LaunchApp}. Starts the stand-in
 * back end, launches the launcher activity, waits for the home page's content, prints the visible view tree and
 * saves target/screenshots/launcher.png. Surefire's default includes skip this class, so {@code mvn test} doesn't run it.
 */
@RunWith(CalendarRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * Started before the test and stopped after it. Its url goes into the system property before
     * the activity is built, so the app's requests reach it.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void launch() throws Exception {
        // The class comes from the manifest's launcher entry, so the test follows whichever
        // activity the manifest declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible before the view
        // tree is read.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // More than 200 characters of visible TextView text stands in for loaded home content.
        // texts() starts from a new builder on each poll, so the count never accumulates.
        StubServerRule.await(() -> texts(root, new StringBuilder()).length() > 200);
        // Runs any tasks posted after the condition first held, so the printed tree and screenshot
        // include them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getName() + " against " + SERVER.server().url());
        print(root, "");
        File out = new File("target/screenshots/launcher.png");
        out.getParentFile().mkdirs();
        // The qualifiers give a 720 x 1280 px screen (360dp by 640dp at xhdpi's factor of 2),
        // which is the space the decor view is laid out in.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /**
     * Hidden views add nothing because isShown() is false for them and for everything below a
     * hidden parent. Texts are joined with no separator.
     */
    private static StringBuilder texts(View view, StringBuilder all) {
        if (view.isShown() && view instanceof TextView) {
            all.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), all);
            }
        }
        return all;
    }

    /**
     * Unlike texts(), this stops at the first hidden view and skips its whole subtree. The indent
     * grows by two spaces per level.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
