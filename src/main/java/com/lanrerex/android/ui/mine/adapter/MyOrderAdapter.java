/*
 * Binds order rows with the order number, payment number and creation time, and picks a status
 * icon from isComplete.
 */
package com.lanrerex.android.ui.mine.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class MyOrderAdapter extends BaseAdapter<MyOrderAdapter.Item> {

    public MyOrderAdapter() {
        super(R.layout.item_my_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        // The payment-number view is filled from the order field and the order-number view from
        // orderNumber.
        helper.setText(R.id.textview_order_number_content, item.orderNumber)
                .setText(R.id.textview_pay_number_content, item.order)
                .setText(R.id.textview_order_create_time, item.createAt);

        // Only the value 1 counts as complete and shows ordercomplete; any other value, such as 0
        // or 2, shows ordercancel.
        if (item.isComplete == 1) {
            helper.setImageResource(R.id.imagv_is_complete, R.drawable.ordercomplete);
        } else {
            helper.setImageResource(R.id.imagv_is_complete, R.drawable.ordercancel);
        }
    }

    public static class Item {
        public String order;
        public String createAt;
        public String orderNumber;
        public Integer isComplete;
    }
}
