/*
 * Checks the account forms' input rules in RegUtil and the version rule of CompareVersion as plain
 * calls, and some small view helpers on Robolectric activities. The helpers are TimeCountUtil,
 * ArticalDialog, ListViewHeightUtil, DialogTwoUtil, FELoadingDialog, SpacingDecoration and
 * DropdownEditText. Each test builds its own objects. The latest dialog and popup window are read
 * from Robolectric right after the code that creates them.
 */
package com.lanrerex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanrerex.android.R;
import com.lanrerex.android.ui.search.RecentHotAdapter;
import com.lanrerex.android.view.DropdownEditText;
import com.lanrerex.android.view.customview.ArticalDialog;
import com.lanrerex.android.view.customview.FELoadingDialog;
import com.lanrerex.android.view.decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The input rules of the account forms, the version rule of the update check and the small view helpers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void newerServerVersionAsksForAnUpdate() {
        // The first argument is the installed version and the second the server's; true means the
        // server's is newer.
        assertTrue(CompareVersion.CompareVersion("v1.0.14", "v1.0.15"));
        assertTrue(CompareVersion.CompareVersion("v1.0.14", "v1.1.0"));
        assertTrue(CompareVersion.CompareVersion("v1.0.14", "v2.0.0"));
        assertFalse(CompareVersion.CompareVersion("v1.0.14", "v1.0.14"));
        // Parts are compared as numbers: 9 is less than 14, though "9" sorts after "1" as text.
        assertFalse(CompareVersion.CompareVersion("v1.0.14", "v1.0.9"));
        // The minor part decides first: 2 beats 1, so the patch 20 never counts.
        assertFalse(CompareVersion.CompareVersion("v1.2.0", "v1.1.20"));
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(RegUtil.INSTANCE.isPhone("13800138000"));
        // A leading 2 fails, ten digits fail, and null gives false instead of throwing.
        assertFalse(RegUtil.INSTANCE.isPhone("23800138000"));
        assertFalse(RegUtil.INSTANCE.isPhone("1380013800"));
        assertFalse(RegUtil.INSTANCE.isPhone(null));
    }

    @Test
    public void emailNeedsADottedDomain() {
        assertTrue(RegUtil.INSTANCE.isEmail("li_lei@example.com"));
        // A domain without a dot fails, and so does one with a character such as ^; text without @
        // fails too.
        assertFalse(RegUtil.INSTANCE.isEmail("li_lei@examplecom"));
        assertFalse(RegUtil.INSTANCE.isEmail("li_lei@example.c^m"));
        assertFalse(RegUtil.INSTANCE.isEmail("example.com"));
    }

    @Test
    public void passwordIsSixToSixteenWordCharacters() {
        // Seven characters with an underscore pass; five are too few, seventeen too many, and a
        // space is not a word character.
        assertTrue(RegUtil.INSTANCE.properPassword("abc_123"));
        assertFalse(RegUtil.INSTANCE.properPassword("abc12"));
        assertFalse(RegUtil.INSTANCE.properPassword("abcdefghijklmnopq"));
        assertFalse(RegUtil.INSTANCE.properPassword("abc 123"));
    }

    @Test
    public void aTwoDigitMajorVersionCountsWhole() {
        // Major versions compare as numbers, so 10 is newer than 9 and 10.0.0 is not older than
        // 9.9.9.
        assertTrue(CompareVersion.CompareVersion("v9.0.0", "v10.0.0"));
        assertFalse(CompareVersion.CompareVersion("v10.0.0", "v9.9.9"));
    }

    /** A countdown without a view, the font dialog without WebView settings, a list without rows. */
    @Test
    public void helpersWithoutTheirOptionalPartsWork() {
        // The timer has no view to update; ticking and finishing must not throw.
        TimeCountUtil timer = new TimeCountUtil(1000, 1000);
        timer.onTick(500);
        timer.onFinish();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The font dialog is shown on a plain activity that has no WebView.
        new ArticalDialog(activity, R.style.PADialog).show();
        ListView list = new ListView(activity);
        list.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        list.setDividerHeight(2);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
        // With no rows there are no dividers either, so the height the helper sets is 0 despite
        // the divider height of 2.
        ListViewHeightUtil.setListViewHeightBasedOnChildren(list);
        assertEquals(0, list.getLayoutParams().height);
    }

    /** Each photo dialog calls its own screen back; a removed dismiss listener hears no cancel. */
    @Test
    public void dialogsCallBackOnlyTheirOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The first helper shows its dialog; the second is only built, with its own listener, and
        // is never shown.
        new DialogTwoUtil(photo(calls, "first")).backDialog(activity, "");
        Dialog first = ShadowDialog.getLatestDialog();
        new DialogTwoUtil(photo(calls, "second"));
        // Tapping in the first dialog must call the first screen's listener, even though a second
        // helper exists.
        first.findViewById(R.id.one_list).performClick();
        FELoadingDialog loading = new FELoadingDialog.Builder(activity).create();
        loading.setOnDismissListener(() -> calls.add("dismissed"));
        // After the listener is removed, a cancel must not reach it, so "dismissed" must not be
        // recorded.
        loading.removeDismissListener();
        loading.show();
        ShadowDialog.getLatestDialog().cancel();
        // Idling runs any dismiss work the cancel posted before the calls are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first"), calls);
    }

    @Test
    public void extraSpacingAtMinusOneGoesToTheLastItemOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SpacingDecoration spacing = new SpacingDecoration(0, 0, 0, 0);
        // -1 selects the last item; with every base spacing 0, only the 7 extra pixels appear as a
        // bottom decoration.
        spacing.setExtraPosition(-1);
        spacing.setExtraBottom(7);
        list.addItemDecoration(spacing);
        list.setAdapter(new RecentHotAdapter(activity, Arrays.asList("a", "b", "c")));
        int exactly = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        // An exact 500 by 500 measure and layout make the list lay out all three rows, so child 2
        // is the last item.
        list.measure(exactly, exactly);
        list.layout(0, 0, 500, 500);
        RecyclerView.LayoutManager rows = list.getLayoutManager();
        assertEquals(0, rows.getBottomDecorationHeight(list.getChildAt(0)));
        assertEquals(7, rows.getBottomDecorationHeight(list.getChildAt(2)));
    }

    /** A suggestion tapped after the suggestions were replaced is one of the new ones. */
    @Test
    public void aTappedSuggestionComesFromTheCurrentList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DropdownEditText field = new DropdownEditText(activity);
        activity.setContentView(field);
        // The second adapter replaces the first; the popup must read its rows from the new one.
        field.setCompletionAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("旧")));
        field.setCompletionAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("新")));
        List<String> calls = new ArrayList<>();
        field.setListener(calls::add);
        // Typing text opens the suggestion popup; tapping its position 0 must report the new
        // list's only entry.
        field.setText("x");
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("新"), calls);
    }

    private static DialogTwoUtil.DialogListener photo(List<String> calls, String screen) {
        // Records the screen name when the take-photo callback runs; the gallery callback does
        // nothing, since these checks never trigger it.
        return new DialogTwoUtil.DialogListener() {
            @Override
            public void paizhao() {
                calls.add(screen);
            }

            @Override
            public void photo() {
            }
        };
    }
}
