/*
 * Lists data dimensions in a popup. When a row is tapped, it hands the row's position, along with
 * that dimension's table, id field and default ids, to a DataMenuClickListener. Views are recycled
 * through a holder in the view tag, and the text and the container's click handler are set again
 * on each bind. Without a listener, taps do nothing.
 */
package com.lanrerex.android.ui.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.DataDimension;

import java.util.List;

public class DataStructurePopuAdapter extends BaseAdapter {
    private Context mContext;
    private List<DataDimension> mList;
    private LayoutInflater layoutInflater;

    public DataMenuClickListener dataMenuClickListener;
    public DataStructurePopuAdapter(Context context,List<DataDimension> list){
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if(view == null){

            myViewHolder = new MyViewHolder();
            view = layoutInflater.inflate(R.layout.item_data_structure_popu,viewGroup,false);
            myViewHolder.mTextView = view.findViewById(R.id.textview_item_data_structure_popu);
            // The click handler is attached to this container rather than to the text, so a tap
            // anywhere in the row counts.
            myViewHolder.mRelativeLayout = view.findViewById(R.id.relatvie_container);
            view.setTag(myViewHolder);
        }
        myViewHolder = (MyViewHolder) view.getTag();
        myViewHolder.mTextView.setText(this.mList.get(i).getDimension());
        // Copied into a final local so the anonymous click handler below can capture it.
        final int position = i;
        myViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != dataMenuClickListener){
                    // The first argument is the row position, not a value from the DataDimension.
                    // The other three are read from the list again at click time, so they reflect
                    // what sits at that index when the tap happens.
                    dataMenuClickListener.ScreenConditions(position,mList.get(position).getTable(), mList.get(position).getIdFiled(),mList.get(position).getDefaultIds());
                }
            }
        });
        return view;
    }
    class MyViewHolder{
        TextView mTextView;
        RelativeLayout mRelativeLayout;
    }

    public void setDataMenuClickListener(DataMenuClickListener dataMenuClickListener){
        this.dataMenuClickListener = dataMenuClickListener;
    }
    public interface DataMenuClickListener{
        /**
         * dimensionId receives the row position passed in from getView.
         */
        void ScreenConditions(int dimensionId,String table,String field,String ids);
    }
}
