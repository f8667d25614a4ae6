package com.lanrerex.android.ui.follow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerex.android.R;

import java.util.List;
import java.util.Map;

/**
 * Left-hand list of the two-pane follow and purchase screens. Each row shows the map's "txt"; the
 * selected row is highlighted.
 */
public class MyFollowFirstAdatper extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;
    /**
     * Index of the highlighted row. Changes only through setSelectItem.
     */
    private int position = 0;

    public MyFollowFirstAdatper(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_myfollow_first, null);
        }
        TextView txt = view.findViewById(R.id.tv_item_myfollow_first);
        txt.setText(String.valueOf(list.get(i).get("txt")));
        // Recycled rows keep the last style, so both branches set colour and background.
        if (i == position) {
            txt.setTextColor(Color.WHITE);
            txt.setBackgroundResource(R.drawable.ic_bg_category_first);
        } else {
            txt.setTextColor(context.getResources().getColor(R.color.cat_text));
            txt.setBackgroundColor(context.getResources().getColor(R.color.bg_category_first));
        }
        return view;
    }

    /**
     * Does not redraw; callers call notifyDataSetChanged afterwards.
     */
    public void setSelectItem(int position) {
        this.position = position;
    }
}
