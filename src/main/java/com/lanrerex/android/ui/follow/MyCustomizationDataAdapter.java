/*
 * Binds customization entries to rows of item_my_customization_data, showing each name and routing
 * two kinds of tap to optional listeners. A tap on the row body passes the entry's id and name to
 * GoToDatalDetailListener. A tap on the cancel text passes only the id to
 * CancelCustomizationDataListener.
 */
package com.lanrerex.android.ui.follow;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class MyCustomizationDataAdapter extends BaseAdapter<MyCustomizationDataAdapter.Item> {

    /**
     * Holds the display name and the id that both listener callbacks receive.
     */
    public static class Item {
        public String name;
        public int customizationId;
    }

    public interface GoToDatalDetailListener {
        void GoToDataStructureDetail(int customizationId, String customizationName);
    }

    public GoToDatalDetailListener goToDatalDetailListener;

    public void setGoToDatalDetailListener(GoToDatalDetailListener goToDatalDetailListener) {
        this.goToDatalDetailListener = goToDatalDetailListener;
    }

    public interface CancelCustomizationDataListener {
        void CancelDataDetail(int customizationId);
    }

    public CancelCustomizationDataListener cancelCustomizationDataListener;

    public void setCancelCustomizationDataListener(CancelCustomizationDataListener cancelCustomizationDataListener) {
        this.cancelCustomizationDataListener = cancelCustomizationDataListener;
    }


    /**
     * The constructor takes only the layout, so items are supplied later, for example through
     * setNewData.
     */
    public MyCustomizationDataAdapter() {
        super(R.layout.item_my_customization_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        helper.setText(R.id.textview_customization_name, item.name);
        // The listener fields are read when the tap happens, so a listener set after binding still
        // receives it, and a null listener makes the tap do nothing.
        helper.setOnClickListener(R.id.relative_customization_data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goToDatalDetailListener != null){
                    goToDatalDetailListener.GoToDataStructureDetail(item.customizationId,item.name);
                }
            }
        });

        helper.setOnClickListener(R.id.textview_cancel_customization, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelCustomizationDataListener != null){
                    cancelCustomizationDataListener.CancelDataDetail(item.customizationId);
                }
            }
        });
    }
}
