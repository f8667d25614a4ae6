/*
 * Fills a list with the titles of related articles and passes a tap on a title to a listener as
 * that article's code. getView inflates a row only when no recycled view is given. It keeps the
 * row's TextView in a holder stored as the view's tag, and sets the text and click handler again
 * on every call. The listener is optional and can be set at any time through
 * setRelatedArticalDetalListener; taps do nothing while it is null.
 */
package com.lanrerex.android.ui.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.data.ArticalRelatedModel;

import java.util.ArrayList;

public class ArticalRelatedAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so count and items are read from the caller's list on each call and show
     * its current content when the list view redraws.
     */
    private ArrayList<ArticalRelatedModel> articalRelatedModels;
    private LayoutInflater layoutInflater;
    public RelatedArticalDetalListener relatedArticalDetalListener;
    public ArticalRelatedAdapter(Context context,ArrayList<ArticalRelatedModel> articalRelatedModels){
        this.mContext = context;
        this.articalRelatedModels = articalRelatedModels;
        this.layoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return this.articalRelatedModels.size();
    }

    @Override
    public Object getItem(int i) {
        return this.articalRelatedModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        RelatedArticalViewHolder relatedArticalViewHolder;
        if(view == null){
             view = layoutInflater.inflate(R.layout.item_related_artical,viewGroup,false);
             relatedArticalViewHolder = new RelatedArticalViewHolder();
             relatedArticalViewHolder.mTextView = view.findViewById(R.id.textview_relted_artical);
             view.setTag(relatedArticalViewHolder);
        }
        // Read back from the tag for both fresh and recycled rows, so the holder created above is
        // the one used on later binds.
        relatedArticalViewHolder = (RelatedArticalViewHolder) view.getTag();
        relatedArticalViewHolder.mTextView.setText(this.articalRelatedModels.get(i).getTitle());
        // A new handler replaces the old one on each bind, so a recycled row reports the position
        // it was bound to last.
        relatedArticalViewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked when the tap happens rather than at bind time, so a listener set after
                // the rows are shown still receives taps.
                if(relatedArticalDetalListener != null){
                    relatedArticalDetalListener.onDetail(articalRelatedModels.get(i).getCode());
                }
            }
        });
        return view;
    }
    public class RelatedArticalViewHolder{
        private TextView mTextView;
    }
    public void setRelatedArticalDetalListener(RelatedArticalDetalListener relatedArticalDetalListener){
        this.relatedArticalDetalListener = relatedArticalDetalListener;
    }
    public interface RelatedArticalDetalListener{
        void onDetail(String code);
    }
}
