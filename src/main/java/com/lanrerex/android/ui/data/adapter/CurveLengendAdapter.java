/*
 * Shows a chart legend in which each row pairs a colour swatch with a series name taken from a
 * LengendModel. Rows are recycled through a ViewHolder kept in the view tag, and every bind sets
 * both the swatch colour and the name again.
 */
package com.lanrerex.android.ui.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.LengendModel;

import java.util.List;

public class CurveLengendAdapter  extends BaseAdapter {
    private Context context;
    private List<LengendModel> mList;
    private LayoutInflater mLayoutInflater;

    /**
     * The list is held by reference; count and rows are read from it each time the list view asks.
     */
    public CurveLengendAdapter(Context context,List<LengendModel> mList){
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(view == null){
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_lengend_curve, parent,false);
            viewHolder.mTextViewColor = view.findViewById(R.id.textview_color_item_curve);
            viewHolder.mTextViewLengenName = view.findViewById(R.id.textview_item_curve_lengend_name);
            view.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) view.getTag();
        // The swatch is a TextView whose background becomes the model's colour. Color.parseColor
        // accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on a
        // string it cannot parse, so each model colour must be in such a form.
        viewHolder.mTextViewColor.setBackgroundColor(Color.parseColor(mList.get(i).getColor()));
        viewHolder.mTextViewLengenName.setText(mList.get(i).getName());
        return view;
    }

    class ViewHolder{
        TextView mTextViewColor;
        TextView mTextViewLengenName;
    }


}
