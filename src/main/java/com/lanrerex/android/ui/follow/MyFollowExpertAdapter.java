/*
 * Binds followed-expert rows with a head image, the name, and a summary built from zhiwu and
 * zhicheng. The image comes from a URL through Glide, from Base64 text decoded to a bitmap, or
 * from a placeholder drawable when the value is empty. A tap on the follow label reports the
 * expert id to the cancel listener. A tap on the row reports position, id, focus and name to the
 * detail listener, and the hosting code sets both listeners.
 */
package com.lanrerex.android.ui.follow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;

public class MyFollowExpertAdapter extends BaseAdapter<MyFollowExpertAdapter.Item> {
    public CancleFollowExpertListener cancleFollowExpertListener;
    public GoToExpertDetailListener goToExpertDetailListener;
    public MyFollowExpertAdapter() {
        super(R.layout.item_my_follow_expert);
        
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Item item) {
        if(!TextUtils.isEmpty(item.headImage)) {
            if(item.headImage instanceof String) {
                // A value starting with http is loaded by URL. Anything else is read as Base64
                // image data, and BitmapFactory returns null if those bytes are not an image.
                if(item.headImage.startsWith("http")) {
                    Glide.with(mContext).load(item.headImage).into((ImageView) helper.getView(R.id.iv_item_expert_list_my_follow));
                }else {
                    byte[] bytes = Base64.decode(item.headImage, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    helper.setImageBitmap(R.id.iv_item_expert_list_my_follow, bitmap);
                }
            }
        }else {
            // TextUtils.isEmpty treats null and empty text the same, so both show the placeholder.
            helper.setImageResource(R.id.iv_item_expert_list_my_follow,R.drawable.no_picture_vertical);
        }
        helper.setText(R.id.tv_item_expert_list_name_my_follow, item.name)
                .setText(R.id.tv_item_expert_list_summary_my_follow, item.zhiwu+" "+item.zhicheng);
        helper.setOnClickListener(R.id.tv_item_expert_list_follow_my_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancleFollowExpertListener!=null){
                    cancleFollowExpertListener.onCancle(item.id);
                }
            }
        });
        helper.setOnClickListener(R.id.relative_my_follow_expert, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToExpertDetailListener!=null){
                    // The position is read at click time, so it reflects any moves since binding.
                    // It is RecyclerView.NO_POSITION (-1) when the row is no longer in the
                    // adapter.
                    int position = helper.getAdapterPosition();
                    goToExpertDetailListener.goToExpertDetail(position,item.id,item.focus, item.name);
                }
            }
        });
    }
    public interface GoToExpertDetailListener{
        void goToExpertDetail(int position, int id, int focus, String name);
    }
    public interface CancleFollowExpertListener{
        void onCancle(int id);
    }
    public void setCancleFollowExpertListener(CancleFollowExpertListener cancleFollowExpertListener){
          this.cancleFollowExpertListener=cancleFollowExpertListener;
    }
    public void setGoToExpertDetailListener(GoToExpertDetailListener goToExpertDetailListener){
        this.goToExpertDetailListener=goToExpertDetailListener;
    }
    public static class Item {
        public String headImage;
        public String utits;
        public String name;
        public int id;
        public int focus;
        public String zhiwu;
        public String zhicheng;
    }
}
