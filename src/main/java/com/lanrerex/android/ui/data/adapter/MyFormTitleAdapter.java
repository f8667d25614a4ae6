/*
 * Binds no data: convert is empty and Item has no fields, so every row shows the
 * item_my_form_title layout exactly as inflated.
 */
package com.lanrerex.android.ui.data.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class MyFormTitleAdapter extends BaseAdapter<MyFormTitleAdapter.Item> {

    public MyFormTitleAdapter() {
        super(R.layout.item_my_form_title);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull Item item) {

    }

    public static class Item{

    }
}
