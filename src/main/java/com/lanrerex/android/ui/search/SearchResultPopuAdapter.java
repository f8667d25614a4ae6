/*
 * Supplies a fixed two-entry menu for a list-style popup, one text row per entry. The two labels
 * are added in the constructor, and getCount, getItem and getView all read that same list.
 */
package com.lanrerex.android.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerex.android.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPopuAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mStrings = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public SearchResultPopuAdapter(Context context) {
        mContext = context;
        mStrings.add("选择定制");
        mStrings.add("保存定制");
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mStrings.size();
    }

    @Override
    public Object getItem(int position) {
        return mStrings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the entries are fixed and never reorder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its TextView cached in the tag only when no recycled view is
        // offered; otherwise the cached holder is reused and only the text is reset.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_dropdown_search_result_text,parent,false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mTextView = convertView.findViewById(R.id.textview_search_result_popu);
            convertView.setTag(viewHolder);
        }
        ViewHolder tag = (ViewHolder) convertView.getTag();
        tag.mTextView.setText(mStrings.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView mTextView;
    }
}
