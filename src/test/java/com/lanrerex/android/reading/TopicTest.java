/*
 * Tests the topic list with its follow button and the topic detail screen. Follow state is checked
 * on fresh starts of TopicListActivity under the demo session and again after signOut, so what a
 * row shows depends on the stored session. The detail test starts TopicDetailActivity with a
 * channel id and moves between the overview, shown by TopicContentAdapter, and one leaf's paged
 * list; card() and titles() tell these apart by the adapter's type. One test calls
 * TopicDetailPresenter directly with a Probe view to check that a refused request still ends the
 * loading.
 */
package com.lanrerex.android.reading;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanrerex.android.Probe;
import com.lanrerex.android.R;
import com.lanrerex.android.StubServerRule;
import com.lanrerex.android.mvp.model.data.Leaf;
import com.lanrerex.android.mvp.presenter.data.TopicDetailPresenter;
import com.lanrerex.android.mvp.view.data.TopicDetailView;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.data.TopicDetailActivity;
import com.lanrerex.android.ui.data.TopicListActivity;
import com.lanrerex.android.ui.data.adapter.TopicContentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** R5 topic list with follow, R6 topic detail (overview, leaf tabs, "more"). */
public class TopicTest extends ReadingTestBase {

    private static View followButton(TopicListActivity topics) {
        // The row is looked up again on each call instead of being kept, so a read after a click
        // or on a new screen sees the current binding.
        return rows(topics, R.id.rv_refresh, 3).getChildAt(0).findViewById(R.id.tv_item_topic_list_follow);
    }

    @Test
    public void followingATopicIsKeptForThisUser() {
        // A session is stored first because following is kept per user.
        signInDemo();
        TopicListActivity topics = start(TopicListActivity.class, new Intent());
        RecyclerView list = rows(topics, R.id.rv_refresh, 3);
        assertEquals("碳中和", text(list.getChildAt(0), R.id.tv_item_topic_list));
        View follow = followButton(topics);
        assertEquals("+关注", text(follow, R.id.tv_item_topic_list_follow));

        click(follow);
        awaitToast("关注成功");
        idle();
        // followButton rereads row 0 after the reply, where the label has changed from "+关注" to
        // "已关注".
        assertEquals("已关注", text(followButton(topics), R.id.tv_item_topic_list_follow));

        // A new TopicListActivity loads its rows anew, so "已关注" here shows the follow was kept for
        // this user, not only in the first screen's adapter.
        assertEquals("已关注", text(followButton(start(TopicListActivity.class, new Intent())), R.id.tv_item_topic_list_follow));
        signOut();
        // With the session gone, the same topic shows "+关注" again.
        assertEquals("+关注", text(followButton(start(TopicListActivity.class, new Intent())), R.id.tv_item_topic_list_follow));

        // The first screen's list is still bound, so its row can still be tapped after the other
        // screens were started.
        click(list.getChildAt(0));
        // assertEquals compares objects here, so the extra must be the Integer 101; a String or
        // Long id would fail.
        assertEquals(101, opened(topics, TopicDetailActivity.class).getSerializableExtra("data"));
    }

    @Test
    public void aGuestsFollowShowsTheServersAnswer() {
        // Clears any session left by another test of this class, so the follow is sent as a guest.
        signOut();
        TopicListActivity topics = start(TopicListActivity.class, new Intent());
        click(followButton(topics));
        awaitToast("请先登录");
        idle();
        // After the refusal the row is rebound with its label unchanged.
        assertEquals("+关注", text(followButton(topics), R.id.tv_item_topic_list_follow));
    }

    /** The overview card of a leaf, found by its name (the cards come in the order the replies arrive). */
    private static View card(RecyclerView content, String leaf) {
        // The overview is ready only when TopicContentAdapter is set, exactly two cards are laid
        // out and the first card's inner list has rows; reading titles earlier could miss a card.
        StubServerRule.await(() -> content.getAdapter() instanceof TopicContentAdapter && content.getChildCount() == 2
                && ((ViewGroup) content.getChildAt(0).findViewById(R.id.rv_item_topic_content)).getChildCount() > 0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (text(content.getChildAt(i), R.id.tv_item_topic_content_title).equals(leaf)) {
                return content.getChildAt(i);
            }
        }
        // Names the missing leaf, so a failure shows which card did not arrive.
        throw new AssertionError("no card " + leaf);
    }

    /** Waits for the paged list of one leaf and returns its titles. */
    private static String titles(RecyclerView content, int count) {
        // A leaf's list replaces TopicContentAdapter, so waiting for another adapter type keeps
        // rows from counting the overview's two cards.
        StubServerRule.await(() -> !(content.getAdapter() instanceof TopicContentAdapter));
        rows(content, count);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Titles are joined with "|", so two rows give "A|B" and one assert checks both count
            // and order.
            titles.append(i > 0 ? "|" : "").append(text(content.getChildAt(i), R.id.textivew_content_topic_detail));
        }
        return titles.toString();
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for both overview cards
    public void topicDetailShowsLeavesAndOpensTheTappedLeaf() {
        // As TopicListActivity and the home page start it: the channel id as a Serializable Integer.
        TopicDetailActivity topic = start(TopicDetailActivity.class, new Intent().putExtra("data", (Serializable) 101));
        // The title comes from the server's reply, so the test waits for it instead of checking
        // once.
        StubServerRule.await(() -> text(topic.getWindow().getDecorView(), R.id.tv_specmark_action).equals("碳中和"));
        // Three tabs: "首页" for the overview, then one per leaf.
        RecyclerView tabs = rows(topic, R.id.rv_topic_detail_header, 3);
        assertEquals("首页", text(tabs.getChildAt(0), R.id.tv_item_topic_header));
        assertEquals("市场", text(tabs.getChildAt(2), R.id.tv_item_topic_header));

        RecyclerView content = topic.findViewById(R.id.rv_topic_detail_content);
        RecyclerView policy = card(content, "政策").findViewById(R.id.rv_item_topic_content);
        // The policy card holds two items, the same two the policy leaf's full list shows below.
        assertEquals(2, policy.getAdapter().getItemCount());
        assertEquals("新能源装机容量首超火电", text(policy.getChildAt(0), R.id.textivew_content_topic_detail));

        // "more" on a card opens that card's leaf (the tab strip has "首页" first: §6 12).
        click(card(content, "市场").findViewById(R.id.layout_item_topic_content));
        // titles waits for the leaf list to replace the overview; the market leaf has a single
        // item.
        assertEquals("美联储维持利率不变", titles(content, 1));

        // Tab 1 is the policy leaf, the first after "首页".
        click(tabs.getChildAt(1));
        assertEquals("新能源装机容量首超火电|碳排放权交易市场扩容在即", titles(content, 2));

        // Back to the overview: it is built anew, and "more" still works (§6 13).
        click(tabs.getChildAt(0));
        // card() looks the card up in the rebuilt overview; a View kept from before would belong
        // to the replaced cards.
        click(card(content, "政策").findViewById(R.id.layout_item_topic_content));
        assertEquals("新能源装机容量首超火电|碳排放权交易市场扩容在即", titles(content, 2));

        // Rows of a leaf list open their article; child 1 is the second title read above.
        click(content.getChildAt(1));
        assertEquals("A10_1003", opened(topic, NewsArticalActivity.class).getStringExtra("data"));
    }

    @Test
    public void aFailedLeafRequestEndsTheLoading() throws Exception {
        // Collects what Probe.view records from the presenter's calls on the view.
        List<String> calls = new ArrayList<>();
        Probe.withTokensRefused(SERVER, () -> {
            // A single empty Leaf is enough for the presenter to issue one leaf request.
            new TopicDetailPresenter(Probe.view(TopicDetailView.class, calls)).getTopicContent(new ArrayList<>(Collections.singletonList(new Leaf())));
            // The test ends only when dismissLoading was called, so a failed request must still
            // end the loading.
            StubServerRule.await(() -> calls.contains("dismissLoading"));
        });
    }

    @Test
    public void aFollowedTopicIsUnfollowedByItsButton() {
        signInDemo();
        TopicListActivity topics = start(TopicListActivity.class, new Intent());
        // rows is called again before each click so the button is taken from the row as currently
        // bound.
        click(rows(topics, R.id.rv_refresh, 3).getChildAt(1).findViewById(R.id.tv_item_topic_list_follow));
        awaitToast("关注成功");
        idle();
        click(rows(topics, R.id.rv_refresh, 3).getChildAt(1).findViewById(R.id.tv_item_topic_list_follow));
        awaitToast("取消成功");
        idle();
        // A fresh screen loads the follows anew, so "+关注" here shows the unfollow was kept, not
        // only drawn.
        RecyclerView again = rows(start(TopicListActivity.class, new Intent()), R.id.rv_refresh, 3);
        assertEquals("+关注", text(again.getChildAt(1), R.id.tv_item_topic_list_follow));
        // Leaves no session behind for later tests of this class.
        signOut();
    }
}
