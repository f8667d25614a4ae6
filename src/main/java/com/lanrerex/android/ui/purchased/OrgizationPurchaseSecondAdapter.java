/*
 * Binds each Item's name into the single text view of item_orgization_purchased; rows have no
 * click handling.
 */
package com.lanrerex.android.ui.purchased;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class OrgizationPurchaseSecondAdapter extends BaseAdapter<OrgizationPurchaseSecondAdapter.Item> {

    public OrgizationPurchaseSecondAdapter() {
        super(R.layout.item_orgization_purchased);
    }

    public static class Item {
        public String name;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrgizationPurchaseSecondAdapter.Item item) {
        helper.setText(R.id.textview_orgization_purchase, item.name);
    }
}
