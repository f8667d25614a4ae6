/*
 * Renders one row per expert document, showing its title and a formatted date, and reports taps on
 * the title through a settable listener. BaseAdapter handles the data; convert fills each row
 * holder from an Item.
 */
package com.lanrerex.android.ui.category;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.util.FormatUtil;

/**
 * 专家详情的adapter
 */

public class ExpertDetailAdapter extends BaseAdapter<ExpertDetailAdapter.Item> {
    public GoToArticalDetailListener goToArticalDetailListener;

    public ExpertDetailAdapter() {
        super(R.layout.item_expert_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Item item) {
        helper.setText(R.id.textview_expert_detail_item, item.listname);
        helper.setText(R.id.textview_time, FormatUtil.INSTANCE.homeDate(item.time));
        helper.setOnClickListener(R.id.textview_expert_detail_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToArticalDetailListener != null) {
                    goToArticalDetailListener.ToArticalDetail(item.id);
                }
            }
        });
    }

    /**
     * Plain row data filled by ExpertDetailActivity.transformData: listname is the document title,
     * id is its code, and time is its submit date before FormatUtil formats it.
     */
    static public class Item {
        public String listname;
        public String id;
        public String time;
    }

    public interface GoToArticalDetailListener {
        void ToArticalDetail(String code);
    }

    public void setGoToArticalDetailListener(GoToArticalDetailListener goToArticalDetailListener) {
        this.goToArticalDetailListener = goToArticalDetailListener;
    }
}
