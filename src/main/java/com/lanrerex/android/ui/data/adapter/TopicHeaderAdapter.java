/*
 * Renders a row of topic headers in a RecyclerView and tracks one selected row by its adapter
 * position. A click on a different row stores that position, redraws every row, and then reports
 * the position to the optional OnCheckListener. display paints the selected row in the primary
 * color with its underline shown. All other rows get the hint color with the underline gone.
 */
package com.lanrerex.android.ui.data.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.Leaf;
import com.lanrerex.android.ui.BaseRecyclerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopicHeaderAdapter extends BaseRecyclerAdapter<Leaf, BaseRecyclerAdapter.BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row is highlighted until a click or a call to
     * setSelectedPosition.
     */
    private int selectedPosition = -1;
    private OnCheckListener checkListener;

    public TopicHeaderAdapter(@Nullable Context context, @Nullable List<? extends Leaf> data) {
        super(context, data);
        setListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Clicking the row that is already selected does nothing, so the listener is not
                // told twice about the same position.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    // A full rebind is needed because both the newly selected row and the
                    // previously selected row change their appearance.
                    notifyDataSetChanged();
                    if (checkListener != null) {
                        checkListener.onCheck(position);
                    }
                }
            }
        });
    }

    @Override
    public void display(@NotNull BaseViewHolder holder, Leaf leaf) {
        TextView tvItemTopicHeader = holder.itemView.findViewById(R.id.tv_item_topic_header);
        View lineItemTopicHeader = holder.itemView.findViewById(R.id.line_item_topic_header);
        tvItemTopicHeader.setText(leaf.getLeafName());
        // Compares the holder's current adapter position, so with selectedPosition 2 only the
        // third row gets the highlight.
        if (holder.getAdapterPosition() == selectedPosition) {
            tvItemTopicHeader.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.primaryColor, null));
            lineItemTopicHeader.setVisibility(View.VISIBLE);
        } else {
            tvItemTopicHeader.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.text_color_edit_text_hint, null));
            lineItemTopicHeader.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_topic_header, parent, false));
    }


    public OnCheckListener getCheckListener() {
        return checkListener;
    }

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Resets to no selection and redraws, without notifying checkListener.
     */
    public void clearCheck(){
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public interface OnCheckListener{
        void onCheck(int position);
    }

    /**
     * Only stores the position; the caller must trigger a redraw for it to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
