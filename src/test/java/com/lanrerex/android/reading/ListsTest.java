/*
 * Drives the four list screens reached from the home page. Each test waits in rows() until the
 * server's seed rows are bound, checks the first row's texts and picture, then taps it through
 * openRow, which reads the article code from the Intent the list started. The news test also asks
 * for a second page, and the last test binds ViewPointListAdapter by hand to rows whose author
 * image cannot be decoded.
 */
package com.lanrerex.android.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.ViewPoint;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.NewsListActivity;
import com.lanrerex.android.ui.data.PicListActivity;
import com.lanrerex.android.ui.data.ReportListActivity;
import com.lanrerex.android.ui.data.ViewPointListActivity;
import com.lanrerex.android.ui.data.ViewPointListAdapter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** R1-R4: the lists behind the home page's "more" links (started, as there, without extras); a row opens its article. */
public class ListsTest extends ReadingTestBase {

    /** Taps the row and returns the article code the started article screen gets. */
    private static String openRow(Activity list, View row) {
        // click idles the main looper, so the row's click handler has already queued its
        // startActivity when opened reads the next started Intent.
        click(row);
        // opened fails first if the started screen is not NewsArticalActivity, so a row that opens
        // another screen never reaches the extra; the article code travels as the String extra
        // "data".
        return opened(list, NewsArticalActivity.class).getStringExtra("data");
    }

    @Test
    public void newsListPagesAndOpensTheArticle() {
        NewsListActivity news = start(NewsListActivity.class, new Intent());
        assertEquals("资讯", text(news.getWindow().getDecorView(), R.id.tv_title));
        // rows waits until the adapter holds exactly five items and at least one child is laid
        // out, so getChildAt(0) below is a bound row and not null.
        RecyclerView list = rows(news, R.id.rv_refresh, 5);
        View newest = list.getChildAt(0);
        assertEquals("欧洲央行下调三大关键利率", text(newest, R.id.tv_item_search_result_title));
        assertEquals("环球财经", text(newest, R.id.tv_item_search_result_source));
        assertEquals("2024-06-06", text(newest, R.id.tv_item_search_result_date));

        // Load-more asks for page 2, which the five seed news leave empty: the first page stays.
        ((SpringView) news.findViewById(R.id.spring_refresh)).callLoadmore();
        // awaitToast polls the latest toast text, so the test waits for the empty second page's
        // reply instead of idling for a fixed time.
        awaitToast("已加载完毕");
        // Runs anything the reply posted after the toast, so the item count below is read after
        // the list has had its chance to change.
        idle();
        assertEquals(5, list.getAdapter().getItemCount());

        // Row 0 is the newest item checked above, so the code expected here is that same
        // article's.
        assertEquals("A10_1005", openRow(news, list.getChildAt(0)));
    }

    @Test
    public void pictureStoriesShowTheirPicturesAndOpenTheArticle() {
        PicListActivity pictures = start(PicListActivity.class, new Intent());
        assertEquals("图说", text(pictures.getWindow().getDecorView(), R.id.tv_title));
        View newest = rows(pictures, R.id.rv_refresh, 2).getChildAt(0);
        assertEquals("图说：新能源汽车出口创新高", text(newest, R.id.tv_item_report_list_title));
        // The picture is read from the view's background rather than its drawable; a
        // BitmapDrawable there shows the image field was decoded into a bitmap.
        assertTrue("the Base64 picture", newest.findViewById(R.id.iv_item_report_list).getBackground() instanceof BitmapDrawable);
        assertEquals("C50_5002", openRow(pictures, newest));
    }

    @Test
    public void reportsListAndOpenTheArticle() {
        ReportListActivity reports = start(ReportListActivity.class, new Intent());
        assertEquals("精选报告", text(reports.getWindow().getDecorView(), R.id.tv_title));
        View newest = rows(reports, R.id.rv_refresh, 3).getChildAt(0);
        assertEquals("数字人民币试点成效评估", text(newest, R.id.tv_item_report_list_title));
        assertEquals("金融", text(newest, R.id.tv_item_report_list_doc_class));
        // Report rows put the picture into the ImageView's drawable instead, so this check reads
        // getDrawable.
        assertTrue(((ImageView) newest.findViewById(R.id.iv_item_report_list)).getDrawable() instanceof BitmapDrawable);
        assertEquals("B21_2003", openRow(reports, newest));
    }

    @Test
    public void viewPointsListAndOpenTheArticle() {
        ViewPointListActivity points = start(ViewPointListActivity.class, new Intent());
        assertEquals("观点", text(points.getWindow().getDecorView(), R.id.tv_title));
        View newest = rows(points, R.id.rv_refresh, 3).getChildAt(0);
        assertEquals("陈静：乡村产业振兴要因地制宜", text(newest, R.id.tv_view_point_title));
        assertEquals("陈静", text(newest, R.id.tv_view_point_author));
        assertTrue("the author's Base64 picture", ((ImageView) newest.findViewById(R.id.iv_view_point)).getDrawable() instanceof BitmapDrawable);
        assertEquals("C52_5303", openRow(points, newest));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes real bytes, so text is no image
    public void viewPointPicturesThatAreNoImageLeaveTheRowBlank() {
        ViewPointListActivity points = start(ViewPointListActivity.class, new Intent());
        // The screen's list serves only as the parent for onCreateViewHolder; rows makes sure it
        // is laid out first.
        RecyclerView list = rows(points, R.id.rv_refresh, 3);
        ArrayList<ViewPoint> odd = new ArrayList<>();
        for (String image : new String[] {"/img/x.png", "bm90IGFuIGltYWdl"}) { // a relative path; Base64 of plain text
            // Gson fills just title and authorImage, leaving every other ViewPoint field at its
            // default, so each row binds with only these two values.
            odd.add(new Gson().fromJson("{\"title\":\"观点\",\"authorImage\":\"" + image + "\"}", ViewPoint.class));
        }
        // Binding by hand, outside the screen's list, means only these two rows are bound and
        // checked.
        ViewPointListAdapter adapter = new ViewPointListAdapter(points, odd);
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(row, i);
            // The cast succeeding shows the ImageView still holds a BitmapDrawable, but its bitmap
            // is null for both inputs, and binding did not throw.
            assertNull(((BitmapDrawable) ((ImageView) row.itemView.findViewById(R.id.iv_view_point)).getDrawable()).getBitmap());
        }
    }
}
