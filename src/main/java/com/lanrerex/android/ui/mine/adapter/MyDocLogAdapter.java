/*
 * Binds document-log rows with a title and only the part of each Item's time string after its
 * first space.
 */
package com.lanrerex.android.ui.mine.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class MyDocLogAdapter extends BaseAdapter<MyDocLogAdapter.Item> {

    public MyDocLogAdapter() {
        super(R.layout.item_my_doc_log);
    }


    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        helper.setText(R.id.textivew_my_doc_log_title, item.title)
                .setText(R.id.textview_my_doc_log_time, item.time.split(" ")[1]);
    }

    public static class Item {
        public String time;
        public String title;
    }
}
