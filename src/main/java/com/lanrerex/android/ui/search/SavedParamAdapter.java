/*
 * Shows each saved customization as one line of text holding its name; row taps reach the listener
 * that the search fragment sets on the base adapter.
 */
package com.lanrerex.android.ui.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.search.SavedParam;
import com.lanrerex.android.ui.BaseRecyclerAdapter;
import com.lanrerex.android.ui.BaseRecyclerAdapter.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SavedParamAdapter extends BaseRecyclerAdapter<SavedParam, BaseViewHolder> {

    public SavedParamAdapter(@Nullable Context context, @Nullable List<? extends SavedParam> list) {
        super(context, list);

    }

    @Override
    public void display(@NotNull BaseViewHolder holder, SavedParam item) {
        // The inflated root view is used directly as the TextView, so the item_saved_param
        // layout's root must be a TextView for this cast to hold.
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(item.getCustomizationName());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_saved_param, parent, false));
    }
}
