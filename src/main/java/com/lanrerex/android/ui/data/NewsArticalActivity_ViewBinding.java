/*
 * Binds the views of an article screen to fields of NewsArticalActivity and routes seven clickable
 * views to its onClickView. The constructor looks up each id under the source view and assigns the
 * typed view to its field. For a clickable view it also keeps the view in a private field and
 * installs a debouncing listener. unbind nulls every field, detaches those listeners and may run
 * only once.
 */
package com.lanrerex.android.ui.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;
import com.lanrerex.android.view.customview.MyListView;

/**
 * Wires the annotated fields of NewsArticalActivity and its seven onClickView targets to views in
 * activity_article. unbind() undoes this.
 */
public class NewsArticalActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until unbind, and unbind takes a null target as the sign
   * that it already ran.
   */
  private NewsArticalActivity target;
  /**
   * The seven clickable views are kept here, apart from the target's fields, so that unbind can
   * still reach them to clear their listeners after nulling those fields.
   */
  private View xiazaiView;
  private View favoriteView;
  private View shareView;
  private View collectionView;
  private View returnView;
  private View pingLunView;
  private View zitiView;

  @UiThread
  public NewsArticalActivity_ViewBinding(NewsArticalActivity target) {
    // For an Activity the decor view is the root of the whole window, so each id is found wherever
    // it sits in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsArticalActivity_ViewBinding(final NewsArticalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing or the view is not of the given class. A layout change therefore fails at bind
    // time rather than later.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scorllview, "field 'mScrollView'", ScrollView.class);
    target.mListViewRelated = Utils.findRequiredViewAsType(source, R.id.lv_article_relative, "field 'mListViewRelated'", MyListView.class);
    target.mLinearLaoutyRelativedView = Utils.findRequiredViewAsType(source, R.id.layout_relataved_artical, "field 'mLinearLaoutyRelativedView'", LinearLayout.class);
    // A clickable view takes two steps. findRequiredView fetches an untyped View, castView types
    // it for the field, and the untyped reference is kept for the listener. Its description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.imagv_pinglun, "field 'mImageViewpingLun' and method 'onClickView'");
    target.mImageViewpingLun = Utils.castView(view, R.id.imagv_pinglun, "field 'mImageViewpingLun'", ImageView.class);
    pingLunView = view;
    // DebouncingOnClickListener ignores a click on any bound view until the reset posted after the
    // previous click has run, so a double tap calls onClickView once. All seven views share that
    // one handler, which tells them apart by the clicked view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mImageViewZanBottom = Utils.findRequiredViewAsType(source, R.id.iamgv_favorite_bottom, "field 'mImageViewZanBottom'", ImageView.class);
    target.mImageViewCollection = Utils.findRequiredViewAsType(source, R.id.iamgv_collection, "field 'mImageViewCollection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imagv_xiazai, "field 'mImageViewXiazai' and method 'onClickView'");
    target.mImageViewXiazai = Utils.castView(view, R.id.imagv_xiazai, "field 'mImageViewXiazai'", ImageView.class);
    xiazaiView = view;
    // Same wiring for imagv_xiazai: the view is kept in xiazaiView, and its clicks go to
    // onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mImageViewTitleZan = Utils.findRequiredViewAsType(source, R.id.imagv_title_zan, "field 'mImageViewTitleZan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imagve_ziti, "field 'mImageViewZiti' and method 'onClickView'");
    target.mImageViewZiti = Utils.castView(view, R.id.imagve_ziti, "field 'mImageViewZiti'", ImageView.class);
    zitiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mRelativeLayoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'mRelativeLayoutAll'", RelativeLayout.class);
    target.mTextViewFocus = Utils.findRequiredViewAsType(source, R.id.textview_focus, "field 'mTextViewFocus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iamgv_return, "field 'mImageViewReturn' and method 'onClickView'");
    target.mImageViewReturn = Utils.castView(view, R.id.iamgv_return, "field 'mImageViewReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mLinearLyaoutShare = Utils.findRequiredViewAsType(source, R.id.linearlayout_collection_share_size, "field 'mLinearLyaoutShare'", LinearLayout.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mTextViewDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_share, "field 'mRelativeLayoutShare' and method 'onClickView'");
    target.mRelativeLayoutShare = Utils.castView(view, R.id.relative_share, "field 'mRelativeLayoutShare'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Like relative_share, the two relative layouts that follow are bound only through this click
    // path, with no separate typed lookup.
    view = Utils.findRequiredView(source, R.id.relative_collection, "field 'mRelativeCollection' and method 'onClickView'");
    target.mRelativeCollection = Utils.castView(view, R.id.relative_collection, "field 'mRelativeCollection'", RelativeLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_favorite, "field 'mRelativeLayoutFavorite' and method 'onClickView'");
    target.mRelativeLayoutFavorite = Utils.castView(view, R.id.relative_favorite, "field 'mRelativeLayoutFavorite'", RelativeLayout.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTextViewAritcalTitle = Utils.findRequiredViewAsType(source, R.id.textview_aritcal_title, "field 'mTextViewAritcalTitle'", TextView.class);
    target.mLinLyaoutListView = Utils.findRequiredViewAsType(source, R.id.linearyout_my_listview, "field 'mLinLyaoutListView'", LinearLayout.class);
    // webView is bound like any other view; loading its content is left to the activity.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.mTextViewSubTitle = Utils.findRequiredViewAsType(source, R.id.textview_sub_title, "field 'mTextViewSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsArticalActivity target = this.target;
    // A second call finds target null and throws, so each binding can be undone once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above rather than
    // nulling everything again.
    this.target = null;

    // Nulling these fields means the activity no longer holds its views after unbind.
    target.mScrollView = null;
    target.mListViewRelated = null;
    target.mLinearLaoutyRelativedView = null;
    target.mImageViewpingLun = null;
    target.mImageViewZanBottom = null;
    target.mImageViewCollection = null;
    target.mImageViewXiazai = null;
    target.mImageViewTitleZan = null;
    target.mImageViewZiti = null;
    target.mRelativeLayoutAll = null;
    target.mTextViewFocus = null;
    target.mImageViewReturn = null;
    target.mLinearLyaoutShare = null;
    target.mTextViewDate = null;
    target.mRelativeLayoutShare = null;
    target.mRelativeCollection = null;
    target.mRelativeLayoutFavorite = null;
    target.mTextViewAritcalTitle = null;
    target.mLinLyaoutListView = null;
    target.webView = null;
    target.mTextViewSubTitle = null;

    // Each listener captures target, so a listener left in place would keep the activity reachable
    // from its view. Removing the listeners breaks that link.
    xiazaiView.setOnClickListener(null);
    xiazaiView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    pingLunView.setOnClickListener(null);
    pingLunView = null;
    zitiView.setOnClickListener(null);
    zitiView = null;
  }
}
