/*
 * Lists the articles in a category with a highlighted title and a date, and passes the tapped
 * article's code to a GoToArticalListener. Highlighting is done by FormatUtil once per item, and
 * the result is cached on the item.
 */
package com.lanrerex.android.ui.data.adapter;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.util.FormatUtil;

public class ThridCategoryDetailAdapter extends BaseAdapter<ThridCategoryDetailAdapter.Item> {
    public GoToArticalListener goToArticalListener;
    public ThridCategoryDetailAdapter() {
        super(R.layout.item_category_thrid_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull final Item item) {
        // The span is built on first bind and kept in the item, so later binds, such as when
        // scrolling back, skip formatting the title again.
        if(item.span == null){
            item.span = FormatUtil.INSTANCE.formatHighlight(item.title,mContext);
        }
        helper.setText(R.id.textview_title,item.span)
                .setText(R.id.textview_resouce,item.deliveddate.split(" ")[0]);
        helper.setOnClickListener(R.id.layout_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so a listener set after binding still receives taps.
                if(goToArticalListener != null){
                    goToArticalListener.goToAritical(item.code);
                }
            }
        });
    }
    public interface GoToArticalListener{
        void goToAritical(String code);
    }
    public void setGoToArticalListener(GoToArticalListener goToArticalListener){
        this.goToArticalListener = goToArticalListener;
    }
    public static class Item {
        public String title;
        public String deliveddate;
        public String resouce;
        public String code;
        public SpannableStringBuilder span;
    }
}
