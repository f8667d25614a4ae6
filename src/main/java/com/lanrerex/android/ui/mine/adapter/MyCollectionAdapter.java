/*
 * Binds saved-collection rows: each Item fills a content text and a time line prefixed with
 * "收藏于:", and two click targets hand data to listeners the host sets. The swipe-delete button
 * passes the item's id to CancleCollectionListener, and a tap on the row body builds a
 * "categoryCode_id" key for GoToArticalDetailListener. Both listeners are read when the click
 * happens, so they can be set after rows are bound; with none set, that click does nothing.
 */
package com.lanrerex.android.ui.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class MyCollectionAdapter extends BaseAdapter<MyCollectionAdapter.Item> {

    public MyCollectionAdapter() {
        super(R.layout.item_my_collection);
    }

    public static class Item {
        public String Content;
        public String collecitonTiem;
        public Long id;
        public String categoryCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Item item) {
        // The collection time is shown exactly as stored, after the fixed prefix, with no
        // reformatting.
        helper.setText(R.id.textview_content_my_collection, item.Content)
                .setText(R.id.textview_colleciton_time, "收藏于:" + item.collecitonTiem);
        helper.setOnClickListener(R.id.tv_swipe_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleCoListener != null) {
                    cancleCoListener.onCancle(item.id);
                }
            }
        });

        helper.setOnClickListener(R.id.relative_content_collection, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToArticalDetailListener != null) {
                    // For categoryCode "news" and id 12 the key is "news_12"; a null part is
                    // concatenated as the text "null".
                    String code = item.categoryCode + "_" + item.id;
                    goToArticalDetailListener.GoArticalDetail(code);
                }
            }
        });


    }

    public CancleCollectionListener cancleCoListener;

    public GoToArticalDetailListener goToArticalDetailListener;

    public void setCancleCollectionListener(CancleCollectionListener cancleCoListener) {
        this.cancleCoListener = cancleCoListener;
    }

    public void setGoToArticalDetailListener(GoToArticalDetailListener goToArticalDetailListener) {
        this.goToArticalDetailListener = goToArticalDetailListener;
    }

    public interface CancleCollectionListener {
        void onCancle(Long id);
    }

    public interface GoToArticalDetailListener {
        void GoArticalDetail(String code);
    }
}
