/*
 * Hosts two child panes, a saved-search list and a data pane, stacked in one container and
 * switched by two tab labels. onCreateView inflates the layout and then initView adds both panes
 * in one transaction with the data pane hidden, so the search tab starts selected. A tab click
 * goes through onClick to showView, which hides both panes and then shows the chosen one. onClick
 * also restyles the labels, so the selected one has white text on a drawable and the other has
 * gray text on a transparent background.
 */
package com.lanrerex.android.ui.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseFragment;

public class MyCustomizationFragment extends NewBaseFragment implements View.OnClickListener {
    private TextView mTextViewSearch;
    private TextView mTextViewData;
    private FragmentManager mFragmentManager;
    private MyCustomizationSearchFragment myCustomizationSearchFragment;
    private MyCustomizationDataFragment myCustomizationDataFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_customization, container, false);
        mTextViewSearch = view.findViewById(R.id.textivew_mycustomization_search);
        mTextViewData  = view.findViewById(R.id.textivew_mycustomization_data);
        // initView needs both labels found first, since it attaches listeners and styles to them.
        initView();
        return view;
    }

    private void initView() {
        // The panes go into this fragment's child manager, so they are nested under it and go
        // with it.
        mFragmentManager = getChildFragmentManager();
        myCustomizationDataFragment=new MyCustomizationDataFragment();
        myCustomizationSearchFragment=new MyCustomizationSearchFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.relvtive_mycustomization_container,myCustomizationSearchFragment);
        transaction.add(R.id.relvtive_mycustomization_container,myCustomizationDataFragment);

        // Hiding the data pane in the same transaction as the adds means it is not shown before
        // the first tab click.
        transaction.hide(myCustomizationDataFragment);
        transaction.commit();
        mTextViewSearch.setOnClickListener(this);
        mTextViewData.setOnClickListener(this);
        mTextViewSearch.performLongClick();
        // This starting style matches the search case in onClick, since the search pane is the one
        // left visible.
        mTextViewSearch.setBackgroundResource(R.drawable.textview_curve_form);
        mTextViewSearch.setTextColor(Color.parseColor("#FFFFFF"));
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textivew_mycustomization_search:
                // Index 0 is the search pane and 1 the data pane, matching the cases in showView.
                showView(0);
                mTextViewSearch.setBackgroundResource(R.drawable.textview_curve_form);
                mTextViewSearch.setTextColor(Color.parseColor("#FFFFFF"));
                mTextViewData.setTextColor(Color.parseColor("#999999"));
                mTextViewData.setBackgroundColor(Color.argb(0,0,0,0));
                break;
            case R.id.textivew_mycustomization_data:
                showView(1);
              mTextViewData.setBackgroundResource(R.drawable.textview_curve_form_normal);
                mTextViewSearch.setBackgroundColor(Color.argb(0,0,0,0));
                mTextViewData.setTextColor(Color.parseColor("#FFFFFF"));
                mTextViewSearch.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }
    /**
     * Both panes are hidden first, so at most one is visible afterwards, and a type other than 0
     * or 1 leaves both hidden. The null checks cover a call made before initView has created the
     * panes.
     */
    private void showView(int type){
        if (myCustomizationSearchFragment!=null){
            hideFrag(myCustomizationSearchFragment);
        }
        if (myCustomizationDataFragment!=null){
            hideFrag(myCustomizationDataFragment);
        }
        switch (type){
            case 0:
                if (myCustomizationSearchFragment!=null){
                    showFrag(myCustomizationSearchFragment);
                }
                break;
            case 1:
                if (myCustomizationDataFragment!=null){
                    showFrag(myCustomizationDataFragment);
                }
                break;
        }
    }
    /**
     * Each hide or show is its own committed transaction on the child manager, so showView commits
     * up to two hides and then one show. mFragmentManager must already be set by initView before
     * either method is called.
     */
    public void hideFrag(Fragment frag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.hide(frag);
        transaction.commit();
    }
    public void showFrag(Fragment frag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.show(frag);
        transaction.commit();
    }
}
