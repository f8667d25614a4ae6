/*
 * Binds each purchase row to the item_user_purchased layout, showing its title, source and
 * formatted time. A click on the row passes the row's code to the registered GoToArticalListener.
 */
package com.lanrerex.android.ui.purchased;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.util.FormatUtil;

public class UserPurchaseAdapter extends BaseAdapter<UserPurchaseAdapter.Item> {

    public GoToArticalListener goToArticalListener;

    public UserPurchaseAdapter() {
        super(R.layout.item_user_purchased);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserPurchaseAdapter.Item item) {

        // The time string is formatted through FormatUtil.homeDateMinute before it is shown.
        helper.setText(R.id.tv_item_user_purchase_title, item.title)
                .setText(R.id.tv_item_user_purchase_source, item.orign)
                .setText(R.id.tv_item_user_purchase_date, FormatUtil.INSTANCE.homeDateMinute(item.time));

        helper.setOnClickListener(R.id.layout_user_purchase, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, a click does nothing.
                if (goToArticalListener != null) {
                    goToArticalListener.goTo(item.code);
                }
            }
        });

    }

    public void setGoToArticalListener(GoToArticalListener articalListener) {
        this.goToArticalListener = articalListener;

    }

    public interface GoToArticalListener {
        public void goTo(String code);
    }

    /**
     * Plain holder for one row, filled by the fragment from each purchase model.
     */
    public static class Item {
        public String title;
        public String orign;
        public String time;
        public String code;
    }
}
