/*
 * Binds each Expert to a row of item_category_expert_list: an avatar, the name, a label joining
 * two fields, and a follow button styled by the focus flag. Taps on the button and on the whole
 * row go, with the row's adapter position, to listeners the host sets. getPositionForSection lets
 * an alphabet index find the first row for a letter.
 */
package com.lanrerex.android.ui.category;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.mvp.model.data.Expert;
import com.lanrerex.android.util.PinyinUtils;
import com.lanrerex.android.util.RoundImageUtil;

public class NewExpertListAdapter extends BaseAdapter<NewExpertListAdapter.Item> {



    public NewExpertListAdapter() {
        super(R.layout.item_category_expert_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper,  final Item item) {
        // A null image and an empty string both get the no_picture_vertical placeholder; any other
        // value is loaded as a URL or as inline data.
        if (item.expert.getAuthorImage() == null ){
            helper.setImageResource(R.id.imageview_expert_list,R.drawable.no_picture_vertical);
        }else if (!TextUtils.isEmpty(item.expert.getAuthorImage())) {
            if (item.expert.getAuthorImage() instanceof String) {
                // Any value starting with "http", so https as well, goes to Glide; everything else
                // is treated as encoded bytes.
                if (item.expert.getAuthorImage().startsWith("http")) {
                    Glide.with(mContext)
                            .load(item.expert.getAuthorImage())
                            .into((ImageView) helper.getView(R.id.imageview_expert_list));
                }else {
                    // Not a URL: the image is sent as Base64-encoded data
                    byte[] decode = Base64.decode(item.expert.getAuthorImage(), Base64.DEFAULT);
                    // Only the decoded bitmap is rounded by RoundImageUtil; Glide-loaded URLs are
                    // shown unrounded.
                    helper.setImageBitmap(R.id.imageview_expert_list, RoundImageUtil.getRoundedCornerBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length)));
                }
            }
        }else {
            helper.setImageResource(R.id.imageview_expert_list,R.drawable.no_picture_vertical);
        }


        helper.setText(R.id.textview_expert_name_expert_list,item.expert.getName());
        helper.setText(R.id.textview_lable_expert_list,item.expert.getZhiwu()+" "+item.expert.getZhicheng());

        // Focus 0 means not followed and gives blue text on shape_follow; any other value gives
        // white text on the cancel shape. Both branches set text, colour and background, because a
        // recycled view keeps the last row's styling.
        if (item.expert.getFocus() == 0){
            helper.setText(R.id.imageview_add_focus,"+关注");
            helper.setTextColor(R.id.imageview_add_focus, Color.parseColor("#0065CC"));
            helper.setBackgroundRes(R.id.imageview_add_focus,R.drawable.shape_follow);
        }else {
            helper.setText(R.id.imageview_add_focus,"已关注");
            helper.setTextColor(R.id.imageview_add_focus, Color.parseColor("#FFFFFF"));
            helper.setBackgroundRes(R.id.imageview_add_focus,R.drawable.shape_my_follow_cancel_follow);
        }


        // The listener field and getAdapterPosition are read at click time, so listeners set after
        // binding still work and the position reflects the row's current place.
        helper.setOnClickListener(R.id.imageview_add_focus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followExpertListener != null){
                    followExpertListener.onFollow(item.expert,helper.getAdapterPosition());
                }
            }
        });

        helper.setOnClickListener(R.id.relative_all_expert_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goExpertDetailListener != null){
                    goExpertDetailListener.GoToExpertDetail(item.expert,helper.getAdapterPosition());
                }
            }
        });


    }


    public FollowExpertListener followExpertListener;
    public GoExpertDetailListener goExpertDetailListener;

    public void setFollowExpertListener(FollowExpertListener followExpertListener){
        this.followExpertListener = followExpertListener;
    }

    public void setGoExpertDetailListener(GoExpertDetailListener goExpertDetailListener){
        this.goExpertDetailListener = goExpertDetailListener;
    }

    public interface FollowExpertListener{
        void onFollow(Expert expert, int position);
    }

    public interface GoExpertDetailListener{
        void GoToExpertDetail(Expert expert, int position);
    }

    /**
     * Holds one Expert; the fragment builds one Item per Expert from each page.
     */
    public static class Item {
        public Expert expert;
    }

    /**
     * Returns the index of the first item in getData() whose name, passed through
     * PinyinUtils.getFirstSpell and upper-cased, starts with the char section. For example,
     * section 'B' (66) matches a first spelling "bx" at index 3 if no earlier item matches. Empty
     * spellings are skipped; -1 means no match or an empty list.
     */
    public  int getPositionForSection(int section) {//传进字母，获取第一个@到@字母所在的位置
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = PinyinUtils.getFirstSpell(getData().get(i).expert.getName());
            if (sortStr.length()>0) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }


}
