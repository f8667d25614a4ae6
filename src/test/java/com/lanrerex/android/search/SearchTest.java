/*
 * Robolectric tests of basic search, advanced search and the result screen against a shared stub
 * server. Tests start SearchActivity or SearchResultActivity with intents whose extras carry the
 * field code (data), the query (data1), the field list (entity1), a basic-search flag (entity2) or
 * an AdvanceSearchParam (entity). They then wait with StubServerRule.await for replies to fill the
 * views. Helpers drive popups, spinners and date-picker dialogs as a user would and read back the
 * intents that get started. A system property switches spinners to device-like selection for this
 * class only and is cleared after it.
 */
package com.lanrerex.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrerex.android.Probe;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.data.AdvanceSearchParam;
import com.lanrerex.android.mvp.model.data.Factor;
import com.lanrerex.android.mvp.model.search.SavedParam;
import com.lanrerex.android.mvp.presenter.search.SearchResultPresenter;
import com.lanrerex.android.mvp.view.search.SearchResultView;
import com.lanrerex.android.ui.search.BasicSearchFragment;
import com.lanrerex.android.ui.search.SearchActivity;
import com.lanrerex.android.ui.search.SearchResultActivity;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** F1 basic search, F2 advanced search, F3 search results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AreaTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * A Robolectric system property; it is set before any test in the class runs.
     */
    private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

    /** The search fields as the basic search sends them. */
    private static final Pair[] FIELDS = {new Pair<>("title", "标题"), new Pair<>("author", "作者"),
            new Pair<>("keywords", "关键词"), new Pair<>("source", "来源"), new Pair<>("summary", "摘要")};

    @BeforeClass
    public static void realSpinners() {
        System.setProperty(REAL_SPINNERS, "true"); // selection as on a device: on layout, with its view
    }

    @AfterClass
    public static void shadowSpinners() {
        // Cleared after the class so later test classes get Robolectric's default spinner handling
        // again.
        System.clearProperty(REAL_SPINNERS);
    }

    private static SearchActivity openSearch() {
        return start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /**
     * Waits until a child is laid out and the adapter holds at least rows items, so callers can
     * read rows and counts at once.
     */
    private static SearchResultActivity results(Intent intent, int rows) {
        SearchResultActivity result = start(SearchResultActivity.class, intent);
        RecyclerView list = result.findViewById(R.id.rv_search_result);
        StubServerRule.await(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() >= rows);
        return result;
    }

    /**
     * entity2 set to true marks a basic search; the advanced() helper below sets it to false.
     */
    private static Intent basic(String field, String query) {
        return new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("data", field).putExtra("data1", query).putExtra("entity2", true);
    }

    /**
     * The child index equals the adapter position only while the list sits at its top, which holds
     * in these tests since none scrolls.
     */
    private static String row(SearchResultActivity result, int position) {
        RecyclerView list = result.findViewById(R.id.rv_search_result);
        return text(list.getChildAt(position), R.id.tv_item_search_result_title);
    }

    /**
     * getCompletionAdapter throws Kotlin's UninitializedPropertyAccessException while the lateinit
     * adapter is unset; that counts as zero so the await keeps polling.
     */
    private static int suggested(BasicSearchFragment basic) {
        try {
            return basic.getCompletionAdapter().getCount();
        } catch (UninitializedPropertyAccessException notYet) {
            return 0;
        }
    }

    @Test
    public void basicSearchOffersFieldsSuggestionsAndHotWords() {
        SearchActivity search = openSearch();
        RecyclerView hot = search.findViewById(R.id.rv_basic_search);
        // Hot words and the field label arrive in separate replies, so the wait covers both.
        StubServerRule.await(() -> hot.getChildCount() > 0 && !text(search.getWindow().getDecorView(), R.id.sp_view_dropdown).isEmpty());
        assertEquals("标题", text(search.getWindow().getDecorView(), R.id.sp_view_dropdown));
        assertEquals("GDP", text(hot.getChildAt(0), R.id.tv_recent_hot));

        search.findViewById(R.id.sp_view_dropdown).performClick();
        // The dropdown opens a popup of the five fields; position 1 is the author field, as the
        // next assertion shows.
        ListView fields = popupList();
        assertEquals(5, fields.getAdapter().getCount());
        fields.performItemClick(null, 1, 1);
        assertEquals("作者", text(search.getWindow().getDecorView(), R.id.sp_view_dropdown));

        // the suggestions of one keystroke show with the next, as the user types on
        EditText input = search.findViewById(R.id.et_view_dropdown);
        // At this point the activity holds only the basic search fragment, at index 0.
        BasicSearchFragment basic = (BasicSearchFragment) search.getSupportFragmentManager().getFragments().get(0);
        input.setText("王");
        // The first keystroke only has to fill the completion adapter; its popup shows with the
        // next keystroke.
        StubServerRule.await(() -> suggested(basic) > 0);
        input.setText("王建");
        // The popup must differ from the field popup and start with the suggestion for the two
        // typed characters.
        StubServerRule.await(() -> popupList() != fields && "王建国".equals(popupList().getAdapter().getItem(0)));
        ListView suggestions = popupList();
        suggestions.performItemClick(null, 0, 0);
        // Picking a suggestion searches the author field with the whole suggestion and passes the
        // five fields along.
        Intent byAuthor = shadowOf(search).getNextStartedActivity();
        assertEquals("author", byAuthor.getStringExtra("data"));
        assertEquals("王建国", byAuthor.getStringExtra("data1"));
        assertEquals(5, ((Object[]) byAuthor.getSerializableExtra("entity1")).length);
        search.findViewById(R.id.iv_basic_search_submit).performClick();
        // Submitting sends the typed text, not the suggestion that was picked earlier.
        assertEquals("王建", shadowOf(search).getNextStartedActivity().getStringExtra("data1"));

        hot.getChildAt(0).performClick();
        Intent byHotWord = shadowOf(search).getNextStartedActivity();
        // A hot word always searches the title field, even though author was selected above.
        assertEquals("title", byHotWord.getStringExtra("data"));
        assertEquals("GDP", byHotWord.getStringExtra("data1"));
        assertTrue(byHotWord.getBooleanExtra("entity2", false));
    }

    @Test
    public void aHotWordTappedBeforeTheFieldsLoadedStillShowsAndSortsItsResults() {
        // the basic search sends no "entity1" while its field list has not arrived
        SearchResultActivity result = results(basic("title", "图"), 2);
        // Sorting must still work on a result screen that received no entity1 field list.
        result.findViewById(R.id.tv_search_result_sort_relative).performClick();
        StubServerRule.await(() -> row(result, 0).equals("图说：一图读懂政府工作报告"));
    }

    @Test
    public void resultsShowTheCountInRedHighlightsSortPageAndOpenArticles() {
        // With FIELDS attached the result screen has its field list; the query matches two titles.
        SearchResultActivity result = results(basic("title", "图").putExtra("entity1", FIELDS), 2);
        Spanned sum = (Spanned) ((TextView) result.findViewById(R.id.tv_search_result_sum)).getText();
        assertEquals("共2条", sum.toString());
        // Only the number in the count text is coloured, here 2.
        assertEquals("2", red(sum).get(0));
        RecyclerView list = result.findViewById(R.id.rv_search_result);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_item_search_result_title);
        assertEquals("图说：新能源汽车出口创新高", title.getText().toString());
        // Only the query character inside the title is highlighted.
        assertEquals(Arrays.asList("图"), red((Spanned) title.getText()));
        result.findViewById(R.id.tv_search_result_sort_relative).performClick();
        StubServerRule.await(() -> row(result, 0).equals("图说：一图读懂政府工作报告"));
        // Relevance sort puts one title first and date sort brings the other back to the top, so
        // each click visibly reorders the list.
        result.findViewById(R.id.tv_search_result_sort_date).performClick();
        StubServerRule.await(() -> row(result, 0).equals("图说：新能源汽车出口创新高"));
        list.getChildAt(0).performClick();
        // The article intent's data extra ends in an underscore plus the id of the first row.
        assertTrue(shadowOf(result).getNextStartedActivity().getStringExtra("data").endsWith("_5002"));

        // a search on another field pages on that field
        SearchResultActivity all = results(basic("summary", "。").putExtra("entity1", FIELDS), 10);
        // The result screen shows the label of the field it was opened with, here the summary
        // field.
        assertEquals("摘要", text(all.getWindow().getDecorView(), R.id.sp_view_dropdown));
        RecyclerView rows = all.findViewById(R.id.rv_search_result);
        assertEquals(10, rows.getAdapter().getItemCount());
        ((SpringView) all.findViewById(R.id.ptr_search_result)).callLoadmore();
        // The first page brings 10 rows and load-more adds 5 more, giving 15; the count text
        // follows the loaded total.
        StubServerRule.await(() -> rows.getAdapter().getItemCount() == 15);
        assertEquals("共15条", text(all.getWindow().getDecorView(), R.id.tv_search_result_sum));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() {
        start(SearchResultActivity.class, basic("title", "没有这个词").putExtra("entity1", FIELDS));
        // A search with no hits is reported by a toast, not by an empty-state view.
        StubServerRule.await(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void advancedSearchRowsKeepTheirOwnValuesAndDatesLimitTheResults() {
        SearchActivity search = openSearch();
        // The title-right button switches to the advanced search; idle lets the transaction and
        // the field replies run.
        search.findViewById(R.id.iv_title_right).performClick();
        idle();
        RecyclerView factors = search.findViewById(R.id.rv_advance_search_factor);
        // The factors list may still be absent right after the switch, hence the null check; the
        // screen starts with one condition row.
        StubServerRule.await(() -> factors != null && factors.getChildCount() == 1);
        factorText(factors, 0).setText("经济");
        search.findViewById(R.id.iv_advance_search_plus).performClick();
        idle();
        // Field position 1 is author, as in the basic search popup.
        pickField(factors.getChildAt(1), 1);
        factorText(factors, 1).setText("王建国");
        ((CheckBox) factors.getChildAt(1).findViewById(R.id.cb_item_advance_search_factor)).setChecked(false);
        ((Spinner) factors.getChildAt(1).findViewById(R.id.sp_item_advance_search_factor)).setSelection(2);
        idle();
        // Removing the edited second row and adding it again must give a fresh row, not one that
        // keeps the removed row's text, field, checkbox or spinner.
        search.findViewById(R.id.iv_advance_search_minus).performClick();
        idle();
        search.findViewById(R.id.iv_advance_search_plus).performClick();
        idle();
        assertEquals(2, factors.getChildCount());
        View fresh = factors.getChildAt(1);
        assertEquals("", factorText(factors, 1).getText().toString());
        assertEquals("标题", text(fresh, R.id.sp_view_dropdown));
        assertTrue(((CheckBox) fresh.findViewById(R.id.cb_item_advance_search_factor)).isChecked());
        assertEquals(0, ((Spinner) fresh.findViewById(R.id.sp_item_advance_search_factor)).getSelectedItemPosition());
        pickField(fresh, 1);
        factorText(factors, 1).setText("李晓梅");
        ((Spinner) fresh.findViewById(R.id.sp_item_advance_search_factor)).setSelection(1);
        idle();

        // Months are passed 1-based here, so 2024, 2, 1 later comes out as 2024-02-01.
        pickDate(search, R.id.tv_advance_search_start, 2023, 1, 1);
        pickDate(search, R.id.tv_advance_search_end, 2024, 12, 31);
        assertEquals("2024-12-31", text(search.getWindow().getDecorView(), R.id.tv_advance_search_end));
        // Clearing the dates empties the end date; the start date is then picked again.
        search.findViewById(R.id.textview_del_date).performClick();
        assertEquals("", text(search.getWindow().getDecorView(), R.id.tv_advance_search_end));
        pickDate(search, R.id.tv_advance_search_start, 2024, 2, 1);
        search.findViewById(R.id.tv_advance_search_submit).performClick();

        Intent intent = shadowOf(search).getNextStartedActivity();
        AdvanceSearchParam param = intent.getParcelableExtra("entity");
        assertEquals("2024-02-01", param.getStartTime());
        // The cleared end date is sent as null, not as an empty string.
        assertNull(param.getEndTime());
        // Each entry reads field, text, operator and bool type. The checked box and spinner
        // position 1 of the second row give 1 and 2 in the last two places.
        assertEquals("title 经济 1 1, author 李晓梅 1 2", describe(param.getLisQuery()));
        SearchResultActivity result = results(intent, 2);
        // The condition label joins the rows' query texts with a plus.
        assertEquals("经济 + 李晓梅", text(result.getWindow().getDecorView(), R.id.tv_search_result_factor));
        assertEquals("李晓梅：全球产业链重构中的区域合作", row(result, 0));
        assertEquals("共2条", text(result.getWindow().getDecorView(), R.id.tv_search_result_sum));
    }

    @Test
    public void aSignedInUserSavesAnAdvancedSearchAndChoosesItAgain() {
        signIn("demo");
        SearchResultActivity pictures = results(advanced("图"), 2);
        View menu = pictures.findViewById(R.id.iv_title_right);
        // The menu shows for the signed-in user.
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        // Menu item 1 opens the naming dialog for saving the current conditions.
        popupList().performItemClick(null, 1, 1);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edt_custom_content)).setText("图说");
        name.findViewById(R.id.textview_submit).performClick();
        // Saved searches load after the save reply, so the test waits for them before reading the
        // toast and the name.
        StubServerRule.await(() -> pictures.getSavedParams() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("图说", pictures.getSavedParams().get(0).getCustomizationName());

        // the advanced search lists it, and its own results offer it
        SearchActivity search = openSearch();
        search.findViewById(R.id.iv_title_right).performClick();
        idle();
        RecyclerView saved = search.findViewById(R.id.rv_advance_search_customize);
        RecyclerView factors = search.findViewById(R.id.rv_advance_search_factor);
        // The saved list and the first condition row arrive separately, so the wait covers both.
        StubServerRule.await(() -> saved.getChildCount() == 1 && factors.getChildCount() == 1);
        assertEquals("图说", ((TextView) saved.getChildAt(0)).getText().toString());
        saved.getChildAt(0).performClick();
        Intent again = shadowOf(search).getNextStartedActivity();
        // Tapping a saved entry starts the results with that SavedParam in entity1.
        assertEquals("图说", ((SavedParam) again.getParcelableExtra("entity1")).getCustomizationName());
        factorText(factors, 0).setText("经济");
        search.findViewById(R.id.tv_advance_search_submit).performClick();
        SearchResultActivity economy = results(shadowOf(search).getNextStartedActivity(), 3);
        economy.findViewById(R.id.iv_title_right).performClick();
        // Menu item 0 opens the list of saved searches by name.
        popupList().performItemClick(null, 0, 0);
        ListView choices = popupList();
        assertEquals("图说", choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        // Choosing one replaces the condition label with the saved query and reloads, giving its 2
        // rows instead of this search's 3.
        assertEquals("图", text(economy.getWindow().getDecorView(), R.id.tv_search_result_factor));
        StubServerRule.await(() -> economy.findViewById(R.id.rv_search_result) != null
                && ((RecyclerView) economy.findViewById(R.id.rv_search_result)).getAdapter().getItemCount() == 2);
    }

    /** Advanced-search results of one title condition, as the advanced search sends them. */
    private static Intent advanced(String title) {
        // Operator 1 and bool type 1 are the values a default first row produces, as describe
        // shows for the first row above.
        Factor factor = new Factor();
        factor.setQueryItem("title");
        factor.setQueryItemName("标题");
        factor.setQueryString(title);
        factor.setQueryOperator(1);
        factor.setQueryBoolType(1);
        AdvanceSearchParam param = new AdvanceSearchParam();
        param.setLisQuery(new ArrayList<>(Arrays.asList(factor)));
        return new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("entity2", false).putExtra("entity", param);
    }

    private static EditText factorText(RecyclerView factors, int row) {
        // Each condition row reuses the basic search's dropdown and text ids, so lookups stay
        // inside one row.
        return factors.getChildAt(row).findViewById(R.id.et_view_dropdown);
    }

    /**
     * Opens this row's own field popup and picks position in the popup's order.
     */
    private static void pickField(View row, int position) {
        row.findViewById(R.id.sp_view_dropdown).performClick();
        popupList().performItemClick(null, position, position);
    }

    /**
     * Finds the dialog's wheels depth-first and takes the first three as year, month and day, then
     * clicks each touchable TextView whose text is the confirm label.
     */
    private static void pickDate(SearchActivity search, int field, int year, int month, int day) {
        search.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) { // as a scroll of the wheel sets it, telling the picker
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ReflectionHelpers.ClassParameter.from(int.class, values[i]), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
        for (View button : picker.getWindow().getDecorView().getTouchables()) {
            if (button instanceof TextView && "确定".contentEquals(((TextView) button).getText())) {
                button.performClick();
            }
        }
    }

    /**
     * Depth-first walk that does not descend into a NumberPicker, so the picker's inner views are
     * never scanned.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String describe(List<Factor> factors) {
        StringBuilder out = new StringBuilder();
        for (Factor f : factors) {
            // The separator is added only once something is already written, so two factors give
            // "title a 1 1, author b 1 2".
            out.append(out.length() > 0 ? ", " : "").append(f.getQueryItem()).append(' ').append(f.getQueryString())
                    .append(' ').append(f.getQueryOperator()).append(' ').append(f.getQueryBoolType());
        }
        return out.toString();
    }

    /** The red runs of a text. */
    private static List<String> red(Spanned text) {
        // Any span colour other than black counts as red, and runs come back in getSpans order.
        List<String> out = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() != Color.BLACK) {
                out.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            }
        }
        return out;
    }

    @Test
    public void aFailedSearchEndsTheLoading() throws Exception {
        List<String> calls = new ArrayList<>();
        // The presenter works against a recording view built by Probe.view; the test passes once
        // calls holds dismissLoading after the failed search.
        Probe.withTokensRefused(SERVER, () -> {
            new SearchResultPresenter(Probe.view(SearchResultView.class, calls)).search("title", "GDP", 1, 10, null);
            StubServerRule.await(() -> calls.contains("dismissLoading"));
        });
    }

    @Test
    public void submittingOrTypingBeforeTheFieldsLoadDoesNotCrash() {
        SearchActivity search = openSearch();
        View switcher = search.findViewById(R.id.iv_title_right);
        switcher.performClick();
        search.getSupportFragmentManager().executePendingTransactions(); // no idle: the field replies wait
        // The advanced submit before the field reply must give a toast instead of crashing.
        search.findViewById(R.id.tv_advance_search_submit).performClick();
        assertEquals("请输入正确的参数", ShadowToast.getTextOfLatestToast());
        switcher.performClick();
        search.getSupportFragmentManager().executePendingTransactions();
        ((EditText) search.findViewById(R.id.et_view_dropdown)).setText("王");
        search.findViewById(R.id.iv_basic_search_submit).performClick();
        // With no field list yet, the basic submit still sends the title field.
        assertEquals("title", shadowOf(search).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void aNewSearchWithoutMatchesClearsTheEarlierResults() {
        SearchResultActivity result = results(basic("title", "图").putExtra("entity1", FIELDS), 2);
        ((EditText) result.findViewById(R.id.et_view_dropdown)).setText("没有这个词");
        result.findViewById(R.id.iv_search_result_submit).performClick();
        StubServerRule.await(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        // The empty reply must clear the rows of the earlier search and reset the count text, not
        // leave the old results in place.
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.rv_search_result)).getAdapter().getItemCount());
        assertEquals("共0条", text(result.getWindow().getDecorView(), R.id.tv_search_result_sum));
    }

    @Test
    public void theSavedSearchesKeepOneDividerWhenTheScreenResumes() {
        signIn("demo");
        // A controller is built so the test can drive pause and resume itself.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        controller.get().findViewById(R.id.iv_title_right).performClick();
        idle();
        RecyclerView saved = controller.get().findViewById(R.id.rv_advance_search_customize);
        StubServerRule.await(() -> saved.getAdapter() != null);
        RecyclerView.Adapter first = saved.getAdapter();
        controller.pause().resume();
        // Resuming sets a new adapter, and the divider must not be added a second time with it.
        StubServerRule.await(() -> saved.getAdapter() != first);
        assertEquals(1, saved.getItemDecorationCount());
        // Signs out before the test ends.
        signOut();
    }
}
