/*
 * Lists organization names and reports a tapped name together with its UserID through
 * selectedListener. The listener is read when the tap happens, so it can be set or replaced after
 * rows are bound; with none set, the tap does nothing.
 */
package com.lanrerex.android.ui.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class SelectedOrgizationAdapter extends BaseAdapter<SelectedOrgizationAdapter.Item> {

    public SelectedOrgizationAdapter() {
        super(R.layout.item_selected_orgization);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Item item) {
        helper.setText(R.id.textview_selection_orgization, item.name);
        // The click target is the same text view that shows the name, so only taps on that text
        // report a selection.
        helper.setOnClickListener(R.id.textview_selection_orgization, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListener != null) {
                    selectedListener.onSelected(item.name,item.UserID);
                }
            }
        });
    }

    public selectedListener selectedListener;

    /**
     * The field and the interface share the name selectedListener, so the parameter type is
     * qualified with the class name.
     */
    public void setSelectedListener(SelectedOrgizationAdapter.selectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface selectedListener {
        void onSelected(String orgizationName,int UserId);
    }

    public static class Item {
        public String name;
        public int UserID;
    }
}
