/*
 * Binds navigation tabs whose width is an equal share of the screen and whose label comes from a
 * fixed table of item ids. The caller sets the tab count with setSize before any rows are bound.
 * Every tab also gets a white background on each bind.
 */
package com.lanrerex.android.ui.follow;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class MyFollowAdatpter extends BaseAdapter<MyFollowAdatpter.Item> {
    public ItemClickedListener itemClickedListener;
    public static class Item {
        public int id;
        public String name;
        public int size;
    }

    private int position;
    private int selection;
    public int size;
    public MyFollowAdatpter() {
        super(R.layout.item_myfollow_nav);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Item item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_root).getLayoutParams();
        DisplayMetrics displayMetrics = this.mContext.getResources().getDisplayMetrics();
        // Each tab gets the screen width divided by size, so size must be positive before binding.
        // A 1080 px wide screen with size 4 gives tabs of 270 px. Integer division drops the
        // remainder, so with size 7 each tab is 154 px.
        layoutParams.width = displayMetrics.widthPixels /getSize();
        helper.getView(R.id.ll_root).setLayoutParams(layoutParams);
        // Only ids 30, 1, 50, 20 and 60 set a label here; any other id sets no text in this
        // method.
        if (item.id == 30) {
            helper.setText(R.id.textview_nav_my_follow, "测试");
        }
        if (item.id == 1) {
            helper.setText(R.id.textview_nav_my_follow, "资讯");
        }
        if (item.id == 50) {
            helper.setText(R.id.textview_nav_my_follow, "特色库");
        }
        if (item.id == 20) {
            helper.setText(R.id.textview_nav_my_follow, "报告");
        }
        if (item.id == 60) {
            helper.setText(R.id.textview_nav_my_follow, "数据库");
        }
        helper.setBackgroundColor(R.id.ll_root,Color.parseColor("#ffffff"));
        helper.getAdapterPosition();
        helper.getLayoutPosition();
    }

    public int getSelectItem() {
        return position;
    }

    public void setSelectItem(int position) {
        this.position = position;
    }
    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }
    public void setItemClicked(ItemClickedListener itemClicked){
        this.itemClickedListener=itemClicked;
    }
    public interface ItemClickedListener{
        public void onDetail(int position ,int id);
    }
}
