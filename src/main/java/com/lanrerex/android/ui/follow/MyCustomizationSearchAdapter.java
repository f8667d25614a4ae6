/*
 * Binds each saved search to a row showing its customization name and passes row taps out through
 * two listener interfaces. A tap on the row reports the SavedParam to the detail listener, and a
 * tap on the cancel label reports it to the cancel listener. The hosting fragment sets both
 * listeners and decides what happens.
 */
package com.lanrerex.android.ui.follow;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.mvp.model.search.SavedParam;

public class MyCustomizationSearchAdapter extends BaseAdapter<MyCustomizationSearchAdapter.Item> {
    public GoToSearchDetailListener goToSearchDetailListener;
    public CancelCustomizationSearchListener cancelCustomizationSearchListener;
    public MyCustomizationSearchAdapter() {
        super(R.layout.item_my_customization_search);

    }

    @Override
    protected void convert(final BaseViewHolder helper , final Item item) {
        helper.setText(R.id.textview_customization_name,item.savedParam.getCustomizationName());
        // The listener fields are read when the click happens, not at bind time, so a listener set
        // after binding still gets clicks. While a listener is null, its click does nothing.
        helper.setOnClickListener(R.id.relative_customization_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToSearchDetailListener!=null){
                    goToSearchDetailListener.GoToSearchDetail(item.savedParam);
                }
            }
        });
        helper.setOnClickListener(R.id.textview_cancel_customization, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCustomizationSearchListener!=null){
                    cancelCustomizationSearchListener.CancelSearchDetail(item.savedParam);
                }
            }
        });
    }
    public interface GoToSearchDetailListener {
        void GoToSearchDetail(SavedParam savedParam);
    }
    public interface CancelCustomizationSearchListener{
        void CancelSearchDetail(SavedParam savedParam);
    }
    public void setGoToSearchDetailListener(GoToSearchDetailListener goToSearchDetailListener){
        this.goToSearchDetailListener=goToSearchDetailListener;
    }
    public void setCancelCustomizationSearchListener(CancelCustomizationSearchListener cancelCustomizationSearchListener){
        this.cancelCustomizationSearchListener=cancelCustomizationSearchListener;
    }
    /**
     * Wraps one SavedParam per row; convert reads savedParam with no null check, so each Item
     * needs it set before binding.
     */
    public static class Item {
        public SavedParam savedParam;
    }
}
