/*
 * ListView adapter for third-level purchased entries: each row shows the model's apptext and an
 * icon decoded from its Base64 appimage, or no_picture_horization when that is empty. An index set
 * with setSelectItem colors that row with colorPrimary and all others black; callers call
 * notifyDataSetChanged afterwards to redraw. Tapping a row's layout passes the model and its text
 * to goToThridListener. Row views are recycled through a Holder kept as the view's tag.
 */
package com.lanrerex.android.ui.purchased;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedThridModelNew;

import java.util.ArrayList;

public class PurchaseOrgizationSecondAdapter extends BaseAdapter {

    private Context context;
    /**
     * Index of the highlighted row; starts at 0, so the first row is highlighted until
     * setSelectItem changes it.
     */
    private int position = 0;
    private ArrayList<OrgizationPurchasedThridModelNew> orgizationPurchasedThridModels;

    public PurchaseOrgizationSecondAdapter(Context context, ArrayList<OrgizationPurchasedThridModelNew> orgizationPurchasedThridModels) {
        this.context = context;
        this.orgizationPurchasedThridModels = orgizationPurchasedThridModels;
    }

    /**
     * Swaps the backing list and redraws at once, unlike setSelectItem; the selected index is kept
     * unchanged.
     */
    public void setCateGory(ArrayList<OrgizationPurchasedThridModelNew> orgizationPurchasedThridModels) {
        this.orgizationPurchasedThridModels = orgizationPurchasedThridModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the current list, so the list must be non-null whenever the ListView
        // asks.
        return orgizationPurchasedThridModels.size();
    }

    @Override
    public Object getItem(int i) {
        return orgizationPurchasedThridModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    /**
     * Shared by all getView calls and only meaningful for the row being bound at that moment.
     */
    Holder hold;

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        // A new view is inflated and its Holder stored as the tag; recycled views reuse the tag,
        // so findViewById runs once per view.
        if (view == null) {
            view = View.inflate(context, R.layout.item_orgization_purchased_second, null);
            hold = new Holder(view);
            view.setTag(hold);
        } else {
            hold = (Holder) view.getTag();
        }

        hold.txt.setText(orgizationPurchasedThridModels.get(i).getApptext());

        if (!TextUtils.isEmpty(orgizationPurchasedThridModels.get(i).getAppimage())) {

            // Decoded with Base64.DEFAULT and shown as-is, without the corner rounding used for
            // avatars.
            byte[] bytes = Base64.decode(orgizationPurchasedThridModels.get(i).getAppimage(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            hold.mImageViewIcon.setImageBitmap(bitmap);

        } else {
            hold.mImageViewIcon.setImageResource(R.drawable.no_picture_horization);
        }


        // Rows other than the selected one are set to black; the selected row is highlighted.
        if (i != position) {
            // Both branches set a color because a recycled view still carries the color its
            // previous row had.
            hold.txt.setTextColor(Color.parseColor("#000000"));
        } else {
            hold.txt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // The listener is replaced on every bind and captures the final index i, so a recycled
        // view reports the row it currently shows.
        hold.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToThridListener.GoToThrid(orgizationPurchasedThridModels.get(i), orgizationPurchasedThridModels.get(i).getApptext());
            }
        });

        return view;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the new highlight to
     * appear.
     */
    public void setSelectItem(int position) {
        this.position = position;
    }

    /**
     * Caches the text, clickable layout and icon views of item_orgization_purchased_second.
     */
    private static class Holder {
        TextView txt;

        LinearLayout linearLayout;
        ImageView mImageViewIcon;

        public Holder(View view) {
            txt = view.findViewById(R.id.tv_item_orgization_purchase_second);
            linearLayout = view.findViewById(R.id.layout_orgizationpurhcase_second);
            mImageViewIcon = view.findViewById(R.id.iv_item_orgization_purchase_second);

        }
    }


    public CancleFollowListener cancleFollowListener;

    public void setCancleFollowListener(CancleFollowListener cancleFollowListener) {
        this.cancleFollowListener = cancleFollowListener;
    }

    public GoToThridListener goToThridListener;

    public void setGoToThridListener(GoToThridListener goToThridListener) {
        this.goToThridListener = goToThridListener;
    }

    public interface CancleFollowListener {
        void onCancle(int id, int firstId, String chnId, String type);
    }

    /**
     * Receives the tapped row's model together with its apptext.
     */
    public interface GoToThridListener {
        void GoToThrid(OrgizationPurchasedThridModelNew orgizationPurchasedThridModelNew, String text);
    }

}
