/*
 * Connects PurchaseVipActivity's annotated fields and its onClickView handler to views found by id
 * under a root view, and undoes this in unbind. The constructor finds each required view, casts it
 * to the field's type and assigns it. Five clickable views each get a listener that forwards to
 * onClickView, and each is also kept in a field so unbind can detach it. unbind clears the
 * target's view fields and these listeners, and it may run only once.
 */
package com.lanrerex.android.ui.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;
import com.liaoinstan.springview.widget.SpringView;

public class PurchaseVipActivity_ViewBinding implements Unbinder {
    private PurchaseVipActivity target;

    private View view2131296537;
    private View view2131296763;
    private View view2131296765;
    private View view2131296764;
    private View view2131296955;

    @UiThread
    public PurchaseVipActivity_ViewBinding(PurchaseVipActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        // onCreate calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseVipActivity_ViewBinding(final PurchaseVipActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type, and names the field in the
        // message.
        target.mTextViewActionTitle = Utils.findRequiredViewAsType(source, R.id.textView_action_title, "field 'mTextViewActionTitle'", TextView.class);
        target.mRecyClerView = Utils.findRequiredViewAsType(source, R.id.recycleview_purchase_vip, "field 'mRecyClerView'", RecyclerView.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_purchase_vip, "field 'mSpringView'", SpringView.class);
        // The back image is both a bound field and a click target; the points row below works the
        // same way.
        view = Utils.findRequiredView(source, R.id.imageView_back, "field 'mImageViewBack' and method 'onClickView'");
        target.mImageViewBack = Utils.castView(view, R.id.imageView_back, "field 'mImageViewBack'", ImageView.class);
        view2131296537 = view;
        // Forwards to onClickView but ignores further clicks until the main thread re-enables it
        // after the current one, so a quick double tap on pay calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mImageViewWeiXinPoint = Utils.findRequiredViewAsType(source, R.id.imagv_pay_weixin_point, "field 'mImageViewWeiXinPoint'", ImageView.class);
        target.mImageViewZhiFuBaoPoint = Utils.findRequiredViewAsType(source, R.id.imagv_pay_zhifubao_point, "field 'mImageViewZhiFuBaoPoint'", ImageView.class);
        target.mImageViewPayVipPoint = Utils.findRequiredViewAsType(source, R.id.imagv_pay_vip_point, "field 'mImageViewPayVipPoint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.relative_pay_vip, "field 'mRelativeLayoutPayVip' and method 'onClickView'");
        target.mRelativeLayoutPayVip = Utils.castView(view, R.id.relative_pay_vip, "field 'mRelativeLayoutPayVip'", RelativeLayout.class);
        view2131296763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The Alipay, WeChat and pay views are only click targets; no activity field holds them.
        view = Utils.findRequiredView(source, R.id.relative_pay_zhifubao, "method 'onClickView'");
        view2131296765 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.relative_pay_weixin, "method 'onClickView'");
        view2131296764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_go_pay, "method 'onClickView'");
        view2131296955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PurchaseVipActivity target = this.target;
        // A second call throws, because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewActionTitle = null;
        target.mRecyClerView = null;
        target.mSpringView = null;
        target.mImageViewBack = null;
        target.mImageViewWeiXinPoint = null;
        target.mImageViewZhiFuBaoPoint = null;
        target.mImageViewPayVipPoint = null;
        target.mRelativeLayoutPayVip = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
        view2131296763.setOnClickListener(null);
        view2131296763 = null;
        view2131296765.setOnClickListener(null);
        view2131296765 = null;
        view2131296764.setOnClickListener(null);
        view2131296764 = null;
        view2131296955.setOnClickListener(null);
        view2131296955 = null;
    }
}
