/*
 * Shows membership plans in a list built on BaseQuickAdapter. Each row gets the current price, a
 * struck-through old price, a plan name and a document count. It also gets a card image chosen by
 * card type and a background that marks the selected plan.
 */
package com.lanrerex.android.ui.data.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;

import java.util.List;

public class PusrchaseVipAdater extends BaseQuickAdapter<PusrchaseVipAdater.Item,BaseViewHolder> {
    public PusrchaseVipAdater(@Nullable List<PusrchaseVipAdater.Item> data) {
        super(R.layout.item_purchasevip_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {

        // Doubles are concatenated as Java prints them, so a price of 99 shows as "￥99.0" and an
        // old price of 128 as "128.0"; docCount is placed inside the title text.
        helper.setText(R.id.textview_price_purchase_vip,"￥"+item.price)
                .setText(R.id.textview_old_price,item.oldPrice+"")
                .setText(R.id.textview_vip_name,item.vipName)
                .setText(R.id.textview_vip_title,"可下载"+item.docCount+"/年专业文档");
        TextView mTextView = helper.itemView.findViewById(R.id.textview_old_price);
        // The strike-through is applied on every bind, so recycled rows keep the style.
        mTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Types 1 and 2 share one image. A type outside 1 to 4 sets no image, so a recycled row
        // keeps the image of the item it showed before.
        if(item.membershipCardTypeId == 1|| item.membershipCardTypeId == 2){
            helper.setImageResource(R.id.imagv_vip_type,R.drawable.seasoncard);
        }
        if(item.membershipCardTypeId == 3){
            helper.setImageResource(R.id.imagv_vip_type,R.drawable.halfyearcard);
        }
        if(item.membershipCardTypeId == 4){
            helper.setImageResource(R.id.imagv_vip_type,R.drawable.yearvip);
        }

        // ischeck chooses between the selected and the plain background. Nothing here sets
        // ischeck, so the mark moves only when items are changed and the rows are bound again.
        if(item.ischeck){
            helper.setBackgroundRes(R.id.relative_can_buy_purahcase_vip,R.drawable.vipselectyear);
        }else{
            helper.setBackgroundRes(R.id.relative_can_buy_purahcase_vip,R.drawable.purchaseshape);
        }
    }

    public static class Item{
        public int priceId;
        public int membershipCardTypeId ;
        public double oldPrice;
        public double price;
        public String vipName;
        public String vipTitle;
        public int docCount;
        public boolean ischeck;
    }
}
