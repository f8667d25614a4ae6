/*
 * Binds membership card offers to rows of item_use_vip_card through BaseQuickAdapter, which calls
 * convert once for each bound item. Each row shows the current price with a yuan sign, the old
 * price struck through, the card name and a quota line built from remander. It also shows an image
 * chosen by membershipCardTypeId and a background chosen by ischeck.
 */
package com.lanrerex.android.ui.data.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;

import java.util.List;

public class UseVipCardAdapter extends BaseQuickAdapter<UseVipCardAdapter.Item, BaseViewHolder> {

    /**
     * Plain data holder filled by the caller; convert reads price, oldPrice, vipName, remander,
     * membershipCardTypeId and ischeck.
     */
    public static class Item {
        public boolean ischeck;
        public int vipTitle;
        public String vipName;
        public double price;
        public double oldPrice;
        public int userCardId;
        public int remander;
        public int membershipCardTypeId;
    }

    public interface PurchaseByVIPCardListener {
        void ToPurchase(int position);
    }

    public PurchaseByVIPCardListener purchaseByVIPCardListener;


    public void setPurchaseByVIPCardListener(PurchaseByVIPCardListener purchaseByVIPCardListener) {
        this.purchaseByVIPCardListener = purchaseByVIPCardListener;
    }

    public UseVipCardAdapter(@Nullable List<UseVipCardAdapter.Item> data) {
        super(R.layout.item_use_vip_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UseVipCardAdapter.Item item) {
        // Doubles are concatenated as Java prints them, so a price of 99.0 shows as "¥99.0" and an
        // old price of 199.0 as "199.0".
        helper.setText(R.id.textview_price_purchase_vip, "" + "¥" + item.price)
                .setText(R.id.textview_old_price, "" + item.oldPrice)
                .setText(R.id.textview_vip_name, item.vipName)
                .setText(R.id.textview_vip_title, "可下载" + item.remander + "篇/年专业文档");

        TextView textView = helper.itemView.findViewById(R.id.textview_old_price);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Ids 1 and 2 share one image; an id outside 1 to 4 leaves the image view as it is.
        if (item.membershipCardTypeId == 1 || item.membershipCardTypeId == 2) {
            helper.setImageResource(R.id.imagv_vip_type, R.drawable.seasoncard);
        }
        if (item.membershipCardTypeId == 3) {
            helper.setImageResource(R.id.imagv_vip_type, R.drawable.halfyearcard);
        }
        if (item.membershipCardTypeId == 4) {
            helper.setImageResource(R.id.imagv_vip_type, R.drawable.yearvip);
        }

        // ischeck switches the whole card's background between the selected drawable and the
        // normal one.
        if (item.ischeck) {
            helper.setBackgroundRes(R.id.relatvie_all_vip_card, R.drawable.vipselectyear);
        } else {
            helper.setBackgroundRes(R.id.relatvie_all_vip_card, R.drawable.purchaseshape);
        }

    }
}
