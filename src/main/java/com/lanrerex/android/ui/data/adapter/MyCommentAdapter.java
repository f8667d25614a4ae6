/*
 * Binds comment rows. The user name, creation time and text go straight into TextViews. The head
 * image arrives as a Base64 string, which is decoded into a bitmap and shown with rounded corners.
 * Rows use the item_common_list layout given to the project's BaseAdapter.
 */
package com.lanrerex.android.ui.data.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.util.RoundImageUtil;

public class MyCommentAdapter extends BaseAdapter<MyCommentAdapter.Item> {
    public MyCommentAdapter() {
        super(R.layout.item_common_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull Item item) {
        helper.setText(R.id.textview_commn_user_name,item.name)
                .setText(R.id.textview_commn_create_at,item.createAt)
                .setText(R.id.textview_commn_content,item.content);
        // When headImage is null, the row's placeholder is set again, so a reused view does not
        // keep another comment's image.
        if(item.headImage != null){
            // Base64.decode throws IllegalArgumentException when the string is not valid Base64.
            byte[] bit = Base64.decode(item.headImage,Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null when the bytes are not an image it can
            // decode.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bit,0,bit.length);
            helper.setImageBitmap(R.id.imagv_head, RoundImageUtil.getRoundedCornerBitmap(bitmap));
        }else{
            helper.setImageResource(R.id.imagv_head, R.drawable.no_picture_vertical);
        }
    }

    /**
     * Plain holder with public fields; headImage is the only field checked for null before use.
     */
    public static class Item {
        public String headImage;
        public String name;
        public String createAt;
        public String content;
    }
}
