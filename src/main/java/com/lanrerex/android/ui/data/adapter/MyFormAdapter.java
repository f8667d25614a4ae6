/*
 * Builds a scrolling table row by row out of plain views. Row 0 is a header made from the column
 * titles in mList. Every later row p reads the map stored under key p in valuesList and, for each
 * entry, adds a cell with the entry's key followed by one cell per value. Each bind builds new
 * LinearLayouts and TextViews, so the holder only keeps the outer container, which is emptied
 * first. Two view types keep header views and data views in separate recycling pools.
 */
package com.lanrerex.android.ui.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerex.android.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class MyFormAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;
    /**
     * Outer keys are row positions: data row p looks up key p, so keys 1 through size() are needed
     * for every data row to find its map.
     */
    private Map<Integer,Map<String,ArrayList<Double>>> valuesList;
    private LayoutInflater mLayoutInflater;
    public MyFormAdapter(Context context, Map<Integer,Map<String,ArrayList<Double>>> maps,ArrayList<String> list){
        this.mContext = context;
        this.valuesList = maps;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // One extra row for the header; for example, three data maps give a count of 4.
        return valuesList.size()+1;
    }

    @Override
    public Object getItem(int i) {
        // Looks up the map under key i, the same key getView uses to build row i.
        return valuesList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type; every other position shares type 1.
        if(position == 0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns; ListView uses this count to set up its
        // recycling of each type.
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {


        MyViewHolder myViewHolder;
        switch (getItemViewType(position)){
            case 0:
                if(view == null){
                    myViewHolder = new MyViewHolder();
                    view = mLayoutInflater.inflate(R.layout.item_my_form_content1,viewGroup,false);
                    myViewHolder.mLinearLayout = view.findViewById(R.id.linearlayout_item_my_form_content1);
                    view.setTag(myViewHolder);
                }else{
                    myViewHolder = (MyViewHolder) view.getTag();
                }
                // Drops the cells from the previous bind, since new ones are added below every
                // time.
                myViewHolder.mLinearLayout.removeAllViews();

                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The container was just emptied, so this block runs on every bind of the header.
                if(myViewHolder.mLinearLayout.getChildCount() <= 0) {
                    int maxLenth = 0;
                    for(String s:mList){
                        if(s.length()>maxLenth){
                            maxLenth = s.length();
                        }
                    }
                    // Integer division sets the header height from the longest title, adding 95
                    // for every 12 characters, with 150 as a floor. A 30-character title gives
                    // 30/12 = 2 and 2*95 = 190; a 10-character title gives 0, which is raised to
                    // 150.
                    int height = (maxLenth/12)*95;
                    if(height<150) {
                        height = 150;
                    }
                    for (String s : mList) {
                        LinearLayout titleCell = new LinearLayout(mContext);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // Each title cell is 600 pixels wide, the same fixed width given to the
                        // data cells below.
                        titleCell.setLayoutParams(new LinearLayout.LayoutParams(600, height));
                        titleCell.setBackgroundResource(R.drawable.my_form_title_bg);
                        titleCell.setGravity(4);

                        TextView textViewtitle = new TextView(mContext);
                        textViewtitle.setText(s);
                        textViewtitle.setTextSize(16);
                        textViewtitle.setPadding(10, 0, 10, 0);
                        textViewtitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        textViewtitle.setTextColor(Color.parseColor("#FFFFFF"));
                        textViewtitle.setGravity(Gravity.CENTER);
                        titleCell.addView(textViewtitle);
                        linearLayout.addView(titleCell);
                    }
                    linearLayout.setGravity(4);
                    myViewHolder.mLinearLayout.addView(linearLayout);
                }
                return view;
            case 1:
                if(view == null){
                    myViewHolder = new MyViewHolder();
                    view = mLayoutInflater.inflate(R.layout.item_my_form_content1,viewGroup,false);
                    myViewHolder.mLinearLayout = view.findViewById(R.id.linearlayout_item_my_form_content1);
                    view.setTag(myViewHolder);
                }else{
                    myViewHolder = (MyViewHolder) view.getTag();
                }
                // Same clearing as for the header: cells left on a recycled row are removed before
                // new ones are added.
                myViewHolder.mLinearLayout.removeAllViews();
                // Keyed by the list position itself; if no map is stored under this key, maps is
                // null and the next line throws NullPointerException.
                Map<String,ArrayList<Double>> maps = valuesList.get(position);
                // Cells follow the map's iteration order, which depends on the Map implementation
                // the caller passes in.
                Set<Map.Entry<String, ArrayList<Double>>> set = maps.entrySet();

                LinearLayout mLinearLayout= new LinearLayout(mContext);
                mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Each entry adds one label cell and then its value cells to the same
                    // horizontal line, so a map with several entries makes one long row.
                    for (Map.Entry<String, ArrayList<Double>> mEntry : set) {


                        TextView textView = new TextView(mContext);
                        textView.setText(mEntry.getKey());
                        textView.setTextSize(14);
                        textView.setTextColor(Color.parseColor("#3B3B3B"));
                        textView.setLayoutParams(new LinearLayout.LayoutParams(600, 150));

                        // Even positions get the content background and odd ones get none, which
                        // stripes the rows; position 0 is the header, so striping starts at row 2.
                        if(position % 2 == 0){
                            textView.setBackgroundResource(R.drawable.my_form_content_bg);
                        }
                        textView.setPadding(40,15,40,15);
                        textView.setGravity(Gravity.CENTER);
                        mLinearLayout.addView(textView);

                        // This is the caller's own list taken from the map, so anything added to
                        // it stays in the map after the bind.
                        ArrayList<Double> values = mEntry.getValue();
                        if(values.size()<mList.size()){
                            for(int i = 0;i < (mList.size()-values.size());i++){
                                values.add(Double.parseDouble("0"));
                            }
                        }
                        for (Double v : values) {

                            TextView valueCell = new TextView(mContext);
                            // A zero shows as an empty cell. v is unboxed for this comparison, so
                            // a null element throws NullPointerException.
                            if(v == 0){
                                valueCell.setText("");
                            }else {

                                // Uses Double.toString, so a value of 12 shows as "12.0".
                                valueCell.setText(v.toString());
                            }
                            valueCell.setTextSize(14);
                            valueCell.setLayoutParams(new LinearLayout.LayoutParams(600, 150));
                            valueCell.setPadding(40,15,40,15);
                            valueCell.setTextColor(Color.parseColor("#3B3B3B"));
                            valueCell.setGravity(Gravity.CENTER);
                            if(position % 2 == 0){
                                valueCell.setBackgroundResource(R.drawable.my_form_content_bg);
                            }
                            mLinearLayout.addView(valueCell);
                        }
                    }
                mLinearLayout.setGravity(4);
                myViewHolder.mLinearLayout.addView(mLinearLayout);
                return view;

            default:
                return view;
        }

    }
    /**
     * One holder serves both view types; it keeps only the outer container, since the children are
     * rebuilt on each bind.
     */
    class MyViewHolder{
        private LinearLayout mLinearLayout;
    }
}
