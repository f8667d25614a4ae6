/*
 * Feeds a RecyclerView of search-condition rows, each with a dropdown of query items, a free-text
 * field, an operator checkbox and a bool-type spinner. The list given to the constructor holds the
 * selectable query items and only fills each row's dropdown, while addedParam holds the rows the
 * user edits. getItemCount and getItem read addedParam, so each row listener writes straight into
 * that row's Factor through getItem(holder.getAdapterPosition()). The constructor adds one
 * starting row, addParam and removeParam grow or shrink the rows at the end, and getParam hands
 * the rows over once each has search text.
 */
package com.lanrerex.android.ui.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.Factor;
import com.lanrerex.android.ui.BaseRecyclerAdapter;
import com.lanrerex.android.ui.BaseRecyclerAdapter.BaseViewHolder;
import com.lanrerex.android.view.DropdownEditText;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdvanceSearchFactorAdapter extends BaseRecyclerAdapter<Factor, BaseViewHolder> {
    /**
     * Rows currently shown, in display order, kept apart from the base list of selectable query
     * items.
     */
    private ArrayList<Factor> addedParam = new ArrayList<>();
    public AdvanceSearchFactorAdapter(@Nullable Context context, @Nullable List<? extends Factor> list) {
        super(context, list);
        // The adapter starts with one row; no notify call is needed because nothing can be
        // attached to it yet.
        addParam();

    }

    @Override
    public void display(@NotNull final BaseViewHolder holder, final Factor item) {
        DropdownEditText dropdownEditText = holder.itemView.findViewById(R.id.det_item_advance_search_factor);
        dropdownEditText.setDropdownAdapter(new DropdownEditText.DropdownAdapter<Factor>(getContext(), R.layout.layout_dropdown_text, getList()) {
            @Override
            @NotNull
            public String getStringItem(int position) {
                return getItem(position).getQueryItemName();
            }
        }, new DropdownEditText.OnDropdownItemClick<Factor>() {
            @Override
            public void onClick(Factor picked) {
                // Picking an option copies its query item and name into this row's Factor, leaving
                // the option entry itself unchanged.
                getItem(holder.getAdapterPosition()).setQueryItem(picked.getQueryItem());
                getItem(holder.getAdapterPosition()).setQueryItemName(picked.getQueryItemName());
            }
        });
        ((TextView) dropdownEditText.findViewById(R.id.sp_view_dropdown)).setText(item.getQueryItemName());
        // The label and text are refilled from the Factor on every bind, so a recycled row view
        // shows this row's values rather than those of its previous row.
        dropdownEditText.setText(item.getQueryString());
        dropdownEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is stored at once, so getParam sees the current text without reading
                // any views.
                getItem(holder.getAdapterPosition()).setQueryString(s.toString());
            }
        });
        CheckBox checkBox = holder.itemView.findViewById(R.id.cb_item_advance_search_factor);
        // The operator is stored as 1 when checked and 2 when unchecked.
        checkBox.setChecked(item.getQueryOperator() == 1);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getItem(holder.getAdapterPosition()).setQueryOperator(isChecked ? 1 : 2);
            }
        });

        Spinner spinner = holder.itemView.findViewById(R.id.sp_item_advance_search_factor);
        // Bool types count from 1 and spinner positions from 0: bool type 1 selects position 0,
        // and picking position 2 stores 3.
        spinner.setSelection(item.getQueryBoolType() - 1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getItem(holder.getAdapterPosition()).setQueryBoolType(position + 1);
                ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_advance_search_factor, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts rows in addedParam, not the base list, so the dropdown options never appear as
        // rows.
        return addedParam.size();
    }

    @Nullable
    @Override
    public Factor getItem(int position) {
        return addedParam.get(position);
    }

    /**
     * Appends a default row built from the first selectable query item, with bool type 1, operator
     * 1 and empty text, so the base list must hold at least one item. It does not notify the
     * RecyclerView; once attached, the caller must follow with notifyItemInserted, as the plus
     * icon does.
     */
    public void addParam() {
        Factor factor = new Factor();
        factor.setQueryItemName(getList().get(0).getQueryItemName());
        factor.setQueryItem(getList().get(0).getQueryItem());
        factor.setQueryBoolType(1);
        factor.setQueryOperator(1);
        factor.setQueryString("");
        addedParam.add(factor);
    }

    /**
     * Drops the last row and notifies the view itself; with no rows it does nothing.
     */
    public void removeParam() {
        if (addedParam.size() > 0) {
            int index = addedParam.size() - 1;
            addedParam.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Returns null when there are no rows or any row has empty search text, otherwise the
     * adapter's own row list rather than a copy; rows with texts "a" and "" give null.
     */
    public List<Factor> getParam() {
        if (addedParam == null || addedParam.size() == 0) {
            return null;
        }
        for(Factor factor : addedParam) {
            if (TextUtils.isEmpty(factor.getQueryString())) {
                return null;
            }
        }
        return addedParam;
    }


}
