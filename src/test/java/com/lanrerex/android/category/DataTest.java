/*
 * Tests the database structure tree and the indicator detail screens against the stub server.
 * Trees are driven by node text through find and tapNode. leafOfGdp walks DataBaseActivity down to
 * a leaf and returns the intent it started, which tests check or open as
 * DataStructureDetailActivity. The legend helper waits for the curve legend's adapter, and tests
 * use that as the sign the detail's series have arrived. Dimension choices go from the detail
 * popup into ParameterSelectionActivity, or arrive as a posted ParameterSelctionEvent. A saved
 * customization is reopened through MyCustomizationDataFragment in a bare FragmentActivity. Some
 * tests call view methods directly with hand-built models to reach empty and null input.
 */
package com.lanrerex.android.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanrerex.android.Probe;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.data.DataDimensionAlLModel;
import com.lanrerex.android.mvp.model.data.DataResult;
import com.lanrerex.android.ui.data.DataBaseActivity;
import com.lanrerex.android.ui.data.DataStructureDetailActivity;
import com.lanrerex.android.ui.data.FormFragment;
import com.lanrerex.android.ui.data.ParameterSelectionActivity;
import com.lanrerex.android.ui.follow.MyCustomizationDataFragment;
import com.lanrerex.android.util.MapUtils;
import com.lanrerex.android.util.ParameterSelctionEvent;
import com.unnamed.b.atv.model.TreeNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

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

/** C3 database structure tree (DataBaseActivity) and C4 indicator detail (DataStructureDetailActivity, its curve and table, ParameterSelectionActivity). */
@RunWith(RobolectricTestRunner.class)
public class DataTest extends CategoryBase {

    /**
     * One stub server for the class. The customization saved in one test is read back within that
     * same test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** The intent CategoryListFragment builds for a data-channel row. */
    private static Intent database(String name, String chnids) {
        // The uid extra is always "61". Only the name and chnids differ between databases.
        return new Intent(RuntimeEnvironment.getApplication(), DataBaseActivity.class)
                .putExtra("databasename", name).putExtra("chnids", chnids).putExtra("uid", "61");
    }

    private Intent leafOfGdp() {
        // Database 601 has a tree, unlike 602, which goes straight to its indicator.
        DataBaseActivity base = open(DataBaseActivity.class, database("国民经济核算", "601")).get();
        View tree = base.findViewById(R.id.layout);
        // Waits for the first level before any tap.
        StubServerRule.await(() -> find(tree, "国内生产总值") != null);
        // A node tapped before its own level has arrived opens empty; like a person, tap it again.
        StubServerRule.await(() -> {
            // Taps only while the child is absent, so once it appears the loop stops without a
            // further tap.
            if (find(tree, "分地区生产总值") == null) {
                tapNode(tree, "国内生产总值");
            }
            return find(tree, "分地区生产总值") != null;
        });
        // The leaf tap starts the detail screen instead of expanding.
        tapNode(tree, "分地区生产总值");
        // The intent is returned without being launched. Callers check its extras or open it
        // themselves.
        return shadowOf(base).getNextStartedActivity();
    }

    private static ListView legend(DataStructureDetailActivity detail) {
        ListView legend = detail.findViewById(R.id.listivew_curve_lengend);
        // An adapter with at least one row means the series have been drawn.
        StubServerRule.await(() -> legend.getAdapter() != null && legend.getAdapter().getCount() > 0);
        return legend;
    }

    private static String series(ListView legend, int i) {
        // Builds the row through the adapter, so the text can be read without the ListView having
        // laid out its children.
        return text(legend.getAdapter().getView(i, null, legend), R.id.textview_item_curve_lengend_name);
    }

    /** C3: the tree loads level by level and a leaf opens the indicator. */
    @Test
    public void structureTreeOpensLeaf() {
        Intent leaf = leafOfGdp();
        assertEquals(DataStructureDetailActivity.class.getName(), target(leaf));
        // The leaf's id is passed along with its parent's name, its own name and the database
        // name.
        assertEquals("6012", leaf.getStringExtra("id"));
        assertEquals("国内生产总值", leaf.getStringExtra("parentName"));
        assertEquals("分地区生产总值", leaf.getStringExtra("currentName"));
        assertEquals("国民经济核算", leaf.getStringExtra("dataSecondName"));
    }

    /** C3: a database without a tree goes straight to its indicator. */
    @Test
    public void databaseWithoutTreeOpensIndicator() {
        // Database 602 has no tree.
        ActivityController<DataBaseActivity> base = open(DataBaseActivity.class, database("价格指数", "602"));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it finds. The wait ends once the
        // screen starts an activity.
        StubServerRule.await(() -> (next[0] = shadowOf(base.get()).getNextStartedActivity()) != null);
        assertEquals("602", next[0].getStringExtra("id"));
        // After redirecting, the database screen finishes itself.
        assertTrue(base.get().isFinishing());
    }

    /** C4: default series as curve and table, a dimension chosen in ParameterSelectionActivity, saved and reopened from F8. */
    @Test
    public void indicatorChoosesDimensionsAndSaves() throws IOException {
        signIn();
        ActivityController<DataStructureDetailActivity> controller = open(DataStructureDetailActivity.class, leafOfGdp());
        DataStructureDetailActivity detail = controller.get();
        ListView legend = legend(detail);
        // Two default series, with the second one named at index 1.
        assertEquals(2, legend.getAdapter().getCount());
        assertEquals("全国·第一产业", series(legend, 1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wv_line_by_android).getVisibility());
        // The curve is drawn in a web view, and the chart page and its script must be among the
        // app's assets.
        assertTrue(Arrays.asList(detail.getAssets().list("")).containsAll(Arrays.asList("echarts.html", "echarts.min.js")));
        ListView table = detail.findViewById(R.id.listview_form);
        assertEquals(4, table.getAdapter().getCount()); // header and three years
        // The navigation title joins the parent and current names with ">".
        assertEquals("国内生产总值>分地区生产总值", text(detail, R.id.textview_nav_secondname_data_structure_detail));

        // pop_menu opens the dimension popup. Its item 1 starts ParameterSelectionActivity, with
        // the dimension's table name as an extra.
        detail.findViewById(R.id.pop_menu).performClick();
        ListView dimensions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview_data_structure_detail);
        StubServerRule.await(() -> dimensions.getAdapter() != null);
        dimensions.getAdapter().getView(1, null, dimensions).findViewById(R.id.relatvie_container).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivity();
        assertEquals("dim_gdp", choose.getStringExtra("table"));

        ParameterSelectionActivity selection = open(ParameterSelectionActivity.class, choose).get();
        View values = selection.findViewById(R.id.layout_parameter_selection);
        StubServerRule.await(() -> find(values, "地区生产总值") != null);
        tapNode(values, "地区生产总值");
        // The default value is already checked and the other is not. Checking the second and
        // confirming sends three series back to the detail screen, which is still open.
        assertTrue(box(values, "第一产业").isChecked());
        assertFalse(box(values, "第二产业").isChecked());
        box(values, "第二产业").setChecked(true);
        selection.findViewById(R.id.textview_parameter_confirm).performClick();
        StubServerRule.await(() -> legend.getAdapter().getCount() == 3);
        assertEquals("全国·第二产业", series(legend, 2));
        // Confirming also finishes the selection screen.
        assertTrue(selection.isFinishing());

        // Saving goes through the same popup, then a dialog that asks for a name, and ends with a
        // success toast.
        detail.findViewById(R.id.pop_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_save_custom_data).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_custom_content)).setText("三次产业");
        name.findViewById(R.id.textview_submit).performClick();
        StubServerRule.await(() -> "存为定制成功".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen is destroyed before the saved list is opened, so the screen reopened
        // below is the only detail screen alive.
        controller.pause().stop().destroy();

        // A bare FragmentActivity hosts the fragment. commitNow adds it at once, so its list view
        // can be looked up right away.
        FragmentActivity host = open(FragmentActivity.class, null).get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyCustomizationDataFragment()).commitNow();
        RecyclerView saved = host.findViewById(R.id.recyvleview_my_customization_data);
        StubServerRule.await(() -> saved.getChildCount() > 0);
        assertEquals("三次产业", row(saved, 0, R.id.textview_customization_name));
        saved.getChildAt(0).findViewById(R.id.relative_customization_data).performClick();
        // The saved row reopens the detail with the saved choice: three series, titled with the
        // saved name.
        DataStructureDetailActivity reopened = open(DataStructureDetailActivity.class, shadowOf(host).getNextStartedActivity()).get();
        ListView again = legend(reopened);
        assertEquals(3, again.getAdapter().getCount());
        assertEquals("三次产业", text(reopened, R.id.textview_nav_secondname_data_structure_detail));
    }

    /** C4: saving a customization needs a signed-in user. */
    @Test
    public void guestCannotSaveCustomization() {
        // As a guest, with the intent built by hand, the save entry only shows a toast.
        signOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataStructureDetailActivity.class)
                .putExtra("dataSecondName", "价格指数").putExtra("currentName", "价格指数").putExtra("id", "602").putExtra("type", 0);
        ActivityController<DataStructureDetailActivity> controller = open(DataStructureDetailActivity.class, intent);
        // Waits for the series so the popup is opened on a loaded screen.
        legend(controller.get());
        controller.get().findViewById(R.id.pop_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_save_custom_data).performClick();
        assertEquals("登录以后才能保存定制", ShadowToast.getTextOfLatestToast());
    }

    private static CheckBox box(View tree, String value) {
        // The CheckBox is the first child of the row that holds the value's text.
        return (CheckBox) ((ViewGroup) find(tree, value).getParent()).getChildAt(0);
    }

    /** C3: a deeper level that comes back empty adds nothing and leaves the tree open. */
    @Test
    public void emptyDeeperLevelKeepsTheTree() {
        DataBaseActivity base = open(DataBaseActivity.class, database("国民经济核算", "601")).get();
        StubServerRule.await(() -> find(base.findViewById(R.id.layout), "国内生产总值") != null);
        // An empty reply for a deeper level, passed to a fresh root. Unlike database 602, nothing
        // is started and the screen stays open.
        base.showDataStructureList(new ArrayList<>(), TreeNode.root());
        assertNull(shadowOf(base).getNextStartedActivity());
        assertFalse(base.isFinishing());
    }

    /** C4: the popup opened before the dimensions arrive still leaves the defaults drawn; an empty default is no ids. */
    @Test
    public void earlyPopupAndEmptyDefaultKeepTheDefaults() {
        Intent cpi = new Intent(RuntimeEnvironment.getApplication(), DataStructureDetailActivity.class)
                .putExtra("dataSecondName", "价格指数").putExtra("currentName", "价格指数").putExtra("id", "602");
        // Only created, not started, so the popup is clicked before the dimensions' reply can be
        // handled.
        ActivityController<DataStructureDetailActivity> early = Robolectric.buildActivity(DataStructureDetailActivity.class, cpi).create();
        early.get().findViewById(R.id.pop_menu).performClick(); // before the dimensions' reply is handled
        // The rest of the lifecycle then runs, and the default series must still be drawn.
        assertEquals("居民消费价格指数", series(legend(early.start().postCreate(null).resume().visible().get()), 0));
        // Destroyed by hand because it was not built through open.
        early.pause().stop().destroy();

        DataStructureDetailActivity other = open(DataStructureDetailActivity.class, cpi).get();
        legend(other); // its own reply is in, so no late default of it reaches the next test
        // A dimension whose defaultIds is empty must leave an empty id list under its idFiled key.
        other.showDataDimensionList(new Gson().fromJson("{\"deList\":[{\"idFiled\":\"indexId\",\"defaultIds\":\"\"}]}",
                DataDimensionAlLModel.class));
        assertTrue(MapUtils.mapdata.get("indexId").isEmpty());
    }

    /** C4: after the histogram and recreated views, a new selection redraws legend and table, each value under its series. */
    @Test
    public void newSelectionReachesRecreatedChartsAndTable() {
        Intent cpi = new Intent(RuntimeEnvironment.getApplication(), DataStructureDetailActivity.class)
                .putExtra("dataSecondName", "价格指数").putExtra("currentName", "价格指数").putExtra("id", "602");
        DataStructureDetailActivity detail = open(DataStructureDetailActivity.class, cpi).get();
        legend(detail);
        // Switches the chart to the histogram before the fragments are rebuilt.
        detail.findViewById(R.id.relative_change_histogram_line).performClick();
        FragmentManager fragments = detail.getSupportFragmentManager();
        // Iterates over a copy, because rebuilding fragments may change the manager's list.
        for (Fragment f : new ArrayList<>(fragments.getFragments())) {
            Probe.rebuild(f);
        }
        // Posts the selection as an event, as confirming a selection would. Ids 41 and 42 give two
        // series.
        EventBus.getDefault().post(new ParameterSelctionEvent(Collections.singletonMap("indexId", new ArrayList<>(Arrays.asList(41, 42)))));
        ListView legend = legend(detail);
        StubServerRule.await(() -> legend.getAdapter().getCount() == 2);
        assertEquals("食品烟酒", series(legend, 1));
        ListView table = detail.findViewById(R.id.listview_form);
        StubServerRule.await(() -> table.getAdapter() != null && table.getAdapter().getCount() == 5);

        FormFragment form = (FormFragment) fragments.getFragments().stream().filter(f -> f instanceof FormFragment).findFirst().get();
        // A null result is passed first and must be handled without failing. A hand-built result
        // follows.
        form.showDataResultList(null);
        // Times 1月 and 2月. Series 甲 has only a 2月 value, and 乙 has 5 and 6. So row 1, the 1月 row
        // after the header, has an empty cell under 甲 and 5.0 under 乙, each in its own series
        // column.
        form.showDataResultList(new Gson().fromJson("{\"times\":[\"1月\",\"2月\"],\"seriesList\":["
                + "{\"series\":\"甲\",\"values\":[{\"time\":\"2月\",\"value\":4}]},"
                + "{\"series\":\"乙\",\"values\":[{\"time\":\"1月\",\"value\":5},{\"time\":\"2月\",\"value\":6}]}]}", DataResult.class));
        ViewGroup january = (ViewGroup) ((ViewGroup) table.getAdapter().getView(1, null, table)
                .findViewById(R.id.linearlayout_item_my_form_content1)).getChildAt(0);
        assertEquals("", ((android.widget.TextView) january.getChildAt(1)).getText().toString());
        assertEquals("5.0", ((android.widget.TextView) january.getChildAt(2)).getText().toString());
    }
}
