/*
 * ListView adapter for second-level followed items, backed by a list of MyFollowSecondModel that
 * setCateGory replaces. Rows whose parent id is "14" use the topic layout and all other rows use
 * the plain layout; both store a Holder in the view's tag. Each row shows the name and an image,
 * loaded through Glide when the value starts with "http", otherwise decoded from Base64, with a
 * layout-specific placeholder when the value is empty. Tapping the cancel text reports the row to
 * CancleFollowListener, and tapping the row reports it to GoToThridListener; both listeners are
 * supplied from outside.
 */
package com.lanrerex.android.ui.follow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.follow.MyFollowSecondModel;

import java.util.ArrayList;

/**
 * <pre>
 *      desc   : 我的关注二级列表适配器。
 * </pre>
 */
public class MyFollowSecondAdapter extends BaseAdapter{
    private Context context;
    /**
     * Replaced as a whole by setCateGory. getCount and every row read it directly, so it must be
     * non-null whenever the ListView asks for rows.
     */
    private ArrayList<MyFollowSecondModel> followSecondModels;
    /**
     * Reassigned at the start of every getView call, so it only ever refers to the row being bound
     * at that moment.
     */
    Holder hold;
    private int position = 0;
    public CancleFollowListener cancleFollowListener;
    public GoToThridListener goToThridListener;

    public MyFollowSecondAdapter(Context context, ArrayList<MyFollowSecondModel> followSecondModels) {
        this.context = context;
        this.followSecondModels = followSecondModels;
    }

    /**
     * notifyDataSetChanged makes the ListView ask again for the count and the rows of the new
     * list.
     */
    public void setCateGory(ArrayList<MyFollowSecondModel> followSecondModels) {
        this.followSecondModels = followSecondModels;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return followSecondModels.size();
    }

    @Override
    public Object getItem(int i) {
        return followSecondModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id, so ids follow positions rather than items when the data
        // changes.
        return i;
    }

    /**
     * Topic rows (parent id "14") and other rows have their own layouts, so a recycled view is
     * only handed to a row of its own kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for topic rows and 0 otherwise. Both values stay below the count of 2 and
        // match the branch that getView takes.
        return followSecondModels.get(position).getParentId().equals("14") ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {


        if (followSecondModels.get(position).getParentId().equals("14")) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myfollow_second_topic, null);
                hold = new Holder(convertView);
                convertView.setTag(hold);
            } else {
                hold = (Holder) convertView.getTag();
            }
            hold.txt.setText(followSecondModels.get(position).getName());
            if (!TextUtils.isEmpty(followSecondModels.get(position).getAppimage())) {
                if (followSecondModels.get(position).getAppimage() instanceof String) {
                    if (followSecondModels.get(position).getAppimage().startsWith("http")) {
                        Glide.with(context).load(followSecondModels.get(position).getAppimage()).into(hold.mImageView);
                    } else {
                        // Clearing any pending Glide load first stops a recycled view's earlier
                        // URL request from later overwriting the decoded bitmap.
                        Glide.with(context).clear(hold.mImageView);
                        // A value without the "http" prefix is treated as Base64 image data. If
                        // the bytes do not form an image, decodeByteArray returns null and the
                        // view is left blank.
                        byte[] decode = Base64.decode(followSecondModels.get(position).getAppimage(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        hold.mImageView.setImageBitmap(bitmap);
                    }
                }
            } else {
                // Topic rows load their placeholder through Glide, which also replaces any earlier
                // request on this view.
                Glide.with(context).load(R.drawable.no_have_data_heng).into(hold.mImageView);
            }
            // Click listeners are set on every bind and capture this call's position, so a
            // recycled view reports the row it now shows.
            hold.txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if (cancleFollowListener!=null){

                       // Reports the row's position, channel type and parent id, and its id
                       // converted to a string.
                       cancleFollowListener.onCancle(position,followSecondModels.get(position).getWebChannelTypeId(),followSecondModels.get(position).getParentId(),followSecondModels.get(position).getId().toString());
                   }

                }
            });
            hold.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Called without a null check, so the listener must be set before any row can
                    // be tapped.
                    goToThridListener.GoTo(followSecondModels.get(position),followSecondModels.get(position).getName(),followSecondModels.get(position).getWebChannelTypeId());
                }
            });
        } else {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myfollow_second, null);
                hold = new Holder(convertView);
                convertView.setTag(hold);
            } else {
                hold = (Holder) convertView.getTag();
            }
            hold.txt.setText(followSecondModels.get(position).getName());
            if (!TextUtils.isEmpty(followSecondModels.get(position).getAppimage())) {
                if (followSecondModels.get(position).getAppimage() instanceof String) {
                    if (followSecondModels.get(position).getAppimage().startsWith("http")) {
                        Glide.with(context).load(followSecondModels.get(position).getAppimage()).into(hold.mImageView);
                    } else {
                        Glide.with(context).clear(hold.mImageView);
                        byte[] decode = Base64.decode(followSecondModels.get(position).getAppimage(), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        hold.mImageView.setImageBitmap(bitmap);
                    }
                }
            } else {
                // Plain rows cancel any Glide load and then set their placeholder directly, so a
                // late request cannot replace it.
                Glide.with(context).clear(hold.mImageView);
                hold.mImageView.setImageResource(R.drawable.no_picture_horization);
            }
            hold.txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancleFollowListener!=null){
                        cancleFollowListener.onCancle(position,followSecondModels.get(position).getWebChannelTypeId(),followSecondModels.get(position).getParentId(),followSecondModels.get(position).getId().toString());
                    }
                }
            });
            hold.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToThridListener.GoTo(followSecondModels.get(position),followSecondModels.get(position).getName(),followSecondModels.get(position).getWebChannelTypeId());
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the four views looked up once per inflated row, so recycled rows skip findViewById.
     */
    private class Holder {
        TextView txt, txtCancel;
        ImageView mImageView;
        LinearLayout linearLayout;
        public Holder(View view) {
            txt = view.findViewById(R.id.tv_item_category_second_my_follow);
            txtCancel = view.findViewById(R.id.tv_item_category_second_follow_cancel);
            mImageView = view.findViewById(R.id.iv_item_category_second);
            linearLayout = view.findViewById(R.id.layout_myfollow_second);

        }
    }



    public void setSelectItem(int selectItem) {
        position = selectItem;
    }

    public void setCancleFollowListener(CancleFollowListener cancleFollowListener) {
        this.cancleFollowListener = cancleFollowListener;
    }

    public void setGoToThridListener(GoToThridListener goToThridListener) {
        this.goToThridListener = goToThridListener;
    }

    public interface CancleFollowListener {
        /**
         * type receives the row's channel type id and childId receives the row id as a string.
         */
        void onCancle(int position,int type,String parentId,String childId);
    }

    public interface GoToThridListener {
        /**
         * Receives the tapped row's model together with its name and channel type.
         */
        void GoTo(MyFollowSecondModel followSecondModel,String name,int type);
    }

}
