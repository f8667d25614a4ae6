/*
 * Shows attribute strings, one per grid cell, and reports a tapped cell's position and text to a
 * SelectedAttrListener. Cells are inflated once and recycled through a holder in the view tag; the
 * text and click handler are set again each time getView runs. Taps are dropped while no listener
 * is set.
 */
package com.lanrerex.android.ui.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerex.android.R;

import java.util.List;

public class GridAttrsCategoryDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater layoutInflater;
    public SelectedAttrListener selectedAttrListener;
    public GridAttrsCategoryDetailAdapter(Context context, List<String> list){
        this.mContext = context;
        this.mList = list;
        this.layoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        MyGridViewHolder myGridViewHolder;
        if(view == null){
            view = layoutInflater.inflate(R.layout.item_gridview_attrs_category_detail,viewGroup,false);
            myGridViewHolder = new MyGridViewHolder();
            myGridViewHolder.mTextView = view.findViewById(R.id.textview_item_grid_attrs);
            view.setTag(myGridViewHolder);
        }
        myGridViewHolder = (MyGridViewHolder) view.getTag();
        myGridViewHolder.mTextView.setText(mList.get(i));
        // Replacing the handler on every bind keeps a recycled cell from reporting the position of
        // the item it showed before.
        myGridViewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != selectedAttrListener){
                    // The string is read from the list at click time, so it is whatever sits at
                    // that index when the tap happens.
                    selectedAttrListener.selectedAttrListener(i,mList.get(i));
                }
            }
        });
        return view;
    }
    class MyGridViewHolder{
        TextView mTextView;
    }
    public void setSelectedAttrListener( SelectedAttrListener selectedAttrListener ){
        this.selectedAttrListener = selectedAttrListener;
    }

    public interface SelectedAttrListener{
        void selectedAttrListener(int position,String value);
    }
}
