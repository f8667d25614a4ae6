/*
 * Shows topic sections in a RecyclerView. Each row holds a Leaf, whose name becomes the section
 * title, and a list of Articles shown in an inner RecyclerView. Tapping an inner article opens
 * NewsArticalActivity with that article's code in the "data" extra. Tapping the section's own
 * layout reports the row's position to an OnMoreClickListener. display is the bind hook overridden
 * from BaseRefreshAdapter, while onCreateViewHolder supplies the inflated row.
 */
package com.lanrerex.android.ui.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.Leaf;
import com.lanrerex.android.mvp.model.search.Article;
import com.lanrerex.android.ui.BaseRecyclerAdapter;
import com.lanrerex.android.ui.BaseRefreshAdapter;
import com.lanrerex.android.ui.data.NewsArticalActivity;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopicContentAdapter extends BaseRefreshAdapter<Pair<Leaf, ArrayList<Article>>> {

    public TopicContentAdapter(@Nullable Context context, @Nullable ArrayList<Pair<Leaf, ArrayList<Article>>> datas) {
        super(context, datas);
    }

    /**
     * Optional; taps on a section are ignored while it is null.
     */
    private OnMoreClickListener onMoreClickListener;


    @Override
    public void display(@NotNull final RecyclerView.ViewHolder holder, Pair<Leaf, ArrayList<Article>> leafPair) {

        // The position is read when tapped, not captured at bind time, so it is the row's current
        // adapter position; RecyclerView gives NO_POSITION (-1) if the row has been removed.
        holder.itemView.findViewById(R.id.layout_item_topic_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMoreClickListener != null) {
                    onMoreClickListener.onMoreClick(holder.getAdapterPosition());
                }
            }
        });
        TextView tv = holder.itemView.findViewById(R.id.tv_item_topic_content_title);
        RecyclerView rv = holder.itemView.findViewById(R.id.rv_item_topic_content);
        // Keeps the inner list out of nested scrolling, so scroll gestures move the outer list.
        rv.setNestedScrollingEnabled(false);
        tv.setText(leafPair.first.getLeafName());
        // A null or empty article list hides the inner list with GONE, so the row takes only the
        // title's space.
        if (leafPair.second != null && leafPair.second.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            // A new layout manager and inner adapter are made on every bind, replacing the ones a
            // recycled row carried.
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            final TopicContentDetailAdapter adapter = new TopicContentDetailAdapter(getContext(), leafPair.second);
            adapter.setListener(new OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The article is fetched from the inner adapter by the tapped position, and
                    // its code is the only extra passed to the activity.
                    Intent intent = new Intent(getContext(), NewsArticalActivity.class);
                    intent.putExtra("data", adapter.getItem(position).getCode());
                    getContext().startActivity(intent);
                }
            });
            rv.setAdapter(adapter);
        } else {
            rv.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are wrapped in the plain BaseRecyclerAdapter.BaseViewHolder; display finds the
        // child views by id on each bind instead of caching them.
        return new BaseRecyclerAdapter.BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_topic_content, parent, false));
    }

    public OnMoreClickListener getOnMoreClickListener() {
        return onMoreClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }
}
