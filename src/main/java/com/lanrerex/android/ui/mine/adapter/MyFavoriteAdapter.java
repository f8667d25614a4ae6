/*
 * Binds favorite rows: the time is formatted with FormatUtil.homeDate and shown next to the
 * content. A tap anywhere on the row container builds a "categoryCode_docId" key and passes it to
 * GoToArticalDetailListener when one is set; with no listener the tap is ignored.
 */
package com.lanrerex.android.ui.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrerex.android.R;
import com.lanrerex.android.base.BaseAdapter;
import com.lanrerex.android.util.FormatUtil;

public class MyFavoriteAdapter extends BaseAdapter<MyFavoriteAdapter.Item> {

    public MyFavoriteAdapter() {
        super(R.layout.item_my_favorite);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Item item) {
        helper.setText(R.id.textview_my_favorite_time, FormatUtil.INSTANCE.homeDate(item.time))
                .setText(R.id.textview_my_favorite_content, item.content);

        helper.setOnClickListener(R.id.relative_all_my_favorite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goToArticalDetailListener != null) {
                    // docId is a primitive int, so an id that was never set appears as 0:
                    // categoryCode "law" gives "law_0", and with docId 7 it gives "law_7".
                    String code = item.categoryCode + "_" + item.docId;
                    goToArticalDetailListener.GoArticalDetail(code);
                }
            }
        });
    }

    public static class Item {
        public String time;
        public String content;
        public int docId;
        public String categoryCode;
    }

    public GoToArticalDetailListener goToArticalDetailListener;

    public void setGoToArticalDetailListener(GoToArticalDetailListener goToArticalDetailListener) {
        this.goToArticalDetailListener = goToArticalDetailListener;
    }

    public interface GoToArticalDetailListener {
        void GoArticalDetail(String text);
    }
}
