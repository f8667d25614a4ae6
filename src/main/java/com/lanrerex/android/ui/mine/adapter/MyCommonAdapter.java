/*
 * Binds comment rows: each Item supplies the user name, the comment time formatted by
 * FormatUtil.homeDate, the comment text and the related document title. The avatar is read from
 * the stored "user_info" bean on every bind rather than from the Item. A non-empty Base64 head
 * image is decoded, given rounded corners by RoundImageUtil and shown; otherwise the userhead
 * drawable is used.
 */
package com.lanrerex.android.ui.mine.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.util.FormatUtil;
import com.lanrerex.android.util.RoundImageUtil;
import com.lanrerex.android.util.SP;

public class MyCommonAdapter extends BaseAdapter<MyCommonAdapter.Item> {


    public MyCommonAdapter() {
        super(R.layout.item_my_common);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        helper.setText(R.id.textview_commn_user_name, item.userName)
                .setText(R.id.textview_commn_create_at, FormatUtil.INSTANCE.homeDate(item.commmonTime))
                .setText(R.id.textview_commn_content, item.commonContent)
                .setText(R.id.textveiw_common_doc_title, item.title);


        UserInfo userInfo = SP.INSTANCE.getBean("user_info", UserInfo.class);
        // The empty check runs before decoding, so an empty head image falls back to the default
        // drawable instead of being handed to Base64.decode.
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            byte[] bytes = Base64.decode(userInfo.getHeadImg(), Base64.DEFAULT);
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap bitmap = RoundImageUtil.getRoundedCornerBitmap(decoded);
            helper.setImageBitmap(R.id.imagv_head, bitmap);
        } else {
            helper.setImageResource(R.id.imagv_head, R.drawable.userhead);
        }
    }


    public static class Item {
        public String headImage;
        public String userName;
        public String commonContent;
        public String commmonTime;
        public String title;
    }
}
