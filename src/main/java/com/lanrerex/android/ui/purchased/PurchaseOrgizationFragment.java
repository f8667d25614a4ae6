/*
 * Shows an organization's purchased catalog as two linked lists: second-level entries in one
 * ListView and the third-level entries of the chosen one in the other. onCreateView creates the
 * presenter and initData asks it for second-level data using the category id and the stored user
 * id. showOrgizationPurchasedSecond turns that result into mainList and wires both lists, loading
 * third-level data for row 0 at once. Each second-level tap stores its uid and requests
 * third-level data again, and showOrgizationPurchasedThrid attaches a fresh adapter every time.
 * Tapping a third-level row opens DataBaseActivity for category 60 and NewCategoryThridActivity
 * for every other category.
 */
package com.lanrerex.android.ui.purchased;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedSecondModel;
import com.lanrerex.android.mvp.model.purchased.OrgizationPurchasedThridModelNew;
import com.lanrerex.android.mvp.model.purchased.UserPurchasedModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.purchased.UserOrgizationPurchasePresenter;
import com.lanrerex.android.mvp.view.purchased.UserPurchasedView;
import com.lanrerex.android.ui.data.DataBaseActivity;
import com.lanrerex.android.ui.data.NewCategoryThridActivity;
import com.lanrerex.android.ui.follow.MyFollowFirstAdatper;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseOrgizationFragment extends Fragment implements UserPurchasedView {

    private ListView mListViewSecond;

    private ListView mListViewThird;

    private ProgressLoadingLayout progressLoadingLayout;
    /**
     * One map per second-level model with keys "txt" (its apptext) and "id" (its uid); positions
     * in mListViewSecond index straight into this list.
     */
    private List<Map<String, Object>> mainList;
    private int categoryId;
    private String categoryName;
    /**
     * Set to the first entry's id when the list is built and updated on each second-level tap; it
     * is also sent as parentId when NewCategoryThridActivity is opened.
     */
    String uid;  //第二级id
    MyFollowFirstAdatper mainAdapter;
    /**
     * Replaced by a new instance on every third-level response, so the third list's click listener
     * always refers to the adapter currently shown.
     */
    PurchaseOrgizationSecondAdapter moreAdapter;
    UserOrgizationPurchasePresenter userOrgizationPurchasePresenter;

    public PurchaseOrgizationFragment() {
    }

    /**
     * The argument keys are spelled "catrgoryName" and "catrgoryId"; initData reads the same keys,
     * so both places must change together.
     */
    public static PurchaseOrgizationFragment newInstance(String catrgoryName, int catrgoryId) {
        PurchaseOrgizationFragment fragment = new PurchaseOrgizationFragment();
        Bundle args = new Bundle();
        args.putString("catrgoryName", catrgoryName);
        args.putInt("catrgoryId", catrgoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_orgization, container, false);
        mListViewSecond = view.findViewById(R.id.listivew_second);
        mListViewThird = view.findViewById(R.id.listivew_third);
        progressLoadingLayout = view.findViewById(R.id.progressLoadingLayout_purchase_origization);

        // The presenter must exist before initData runs, because initData calls it immediately; a
        // new one is created on every onCreateView.
        userOrgizationPurchasePresenter = new UserOrgizationPurchasePresenter(this);

        initData();

        return view;
    }

    private void initData() {
        // categoryId falls back to 0 when absent, but categoryName is read with
        // get(...).toString(), so the name argument must be present.
        categoryId = getArguments().getInt("catrgoryId", 0);
        categoryName = getArguments().get("catrgoryName").toString();
        userOrgizationPurchasePresenter.getOrganizationBuyCatelogsSecond(
                categoryId,
                SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId());

    }


    /**
     * Callbacks of UserPurchasedView left empty here; this screen only reacts to second- and
     * third-level results.
     */
    @Override
    public void showDocList(ArrayList<UserPurchasedModel> purchasedModels) {

    }

    @Override
    public void showOrgizationPurchasedFirst(ArrayList<MyPurchaseModel> myPurchaseModels) {

    }

    @Override
    public void showOrgizationPurchasedSecond(ArrayList<OrgizationPurchasedSecondModel> orgizationPurchasedSecondModelNew) {

        // A null or empty result returns without building anything, so neither list receives an
        // adapter.
        if (orgizationPurchasedSecondModelNew != null && orgizationPurchasedSecondModelNew.size() > 0) {

            // A fresh list on every response; models with uids "5" and "8" give [{txt, id "5"},
            // {txt, id "8"}], and position 1 maps back to "8".
            mainList = new ArrayList<>();
            for (int i = 0; i < orgizationPurchasedSecondModelNew.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("txt", orgizationPurchasedSecondModelNew.get(i).getApptext());
                map.put("id", orgizationPurchasedSecondModelNew.get(i).getUid());
                mainList.add(map);
            }
            // initView reads mainList.get(0), which the size check above guarantees exists.
            initView();

        } else {
            return;
        }
    }

    /**
     * Wires both lists after second-level data arrives: row 0 is marked selected, its uid recorded
     * and its third-level entries requested, so the third list fills without any tap.
     */
    private void initView() {
        mainAdapter = new MyFollowFirstAdatper(getActivity(), mainList);
        mainAdapter.setSelectItem(0);
        mListViewSecond.setAdapter(mainAdapter);
        uid = (String) mainList.get(0).get("id");
        mListViewSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // uid is updated before the request so that later launches of
                // NewCategoryThridActivity carry the tapped row's id; the highlight is then moved
                // and the list redrawn.
                uid = (String) mainList.get(position).get("id");
                initAdapter(position, uid, categoryId);
                mainAdapter.setSelectItem(position);
                mainAdapter.notifyDataSetChanged();
            }
        });
        mListViewSecond.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Initial third-level load for the preselected first row.
        initAdapter(0, uid, categoryId);


        mListViewThird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A third-level tap here only moves the highlight; navigation goes through the
                // GoToThridListener set in showOrgizationPurchasedThrid.
                moreAdapter.setSelectItem(position);
                moreAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Shows the loading state, then requests third-level data with uid, categoryId, the stored
     * user id and the fixed values 1 and 10; showOrgizationPurchasedThrid later switches the
     * layout to content or empty.
     */
    private void initAdapter(int positon, String uid, int categoryId) {
        if (userOrgizationPurchasePresenter != null) {
            progressLoadingLayout.showLoading();
            userOrgizationPurchasePresenter.getOrganizationBuyCatelogsThrid(uid, categoryId, SP.INSTANCE.getBean("user_info", UserInfo.class).getUserId(), 1, 10);
        }
    }

    @Override
    public void showOrgizationPurchasedThrid(ArrayList<OrgizationPurchasedThridModelNew> models) {
        if (models != null && models.size() > 0) {
            progressLoadingLayout.showContent();
            // Each response gets a new adapter, whose selected index starts at 0, so the highlight
            // returns to the first third-level row.
            moreAdapter = new PurchaseOrgizationSecondAdapter(getActivity(), models);
            mListViewThird.setAdapter(moreAdapter);
            moreAdapter.notifyDataSetChanged();

            // The navigation listener must be attached to every new adapter, because the adapter's
            // row click calls it directly.
            moreAdapter.setGoToThridListener(new PurchaseOrgizationSecondAdapter.GoToThridListener() {
                @Override
                public void GoToThrid(OrgizationPurchasedThridModelNew thridModelNew, String text) {


                    // Category 60 goes to DataBaseActivity with the row text and the model's
                    // chnids; any other category goes to NewCategoryThridActivity with the whole
                    // model.
                    if (categoryId == 60) {

                        Intent intent = new Intent();
                        intent.putExtra("databasename", text);
                        intent.putExtra("chnids", thridModelNew.getChnids());
                        intent.setClass(getActivity(), DataBaseActivity.class);
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent();
                        // The extras hold the tapped model, categoryId, the row text and the uid
                        // field as it is at tap time, so a later second-level tap changes the
                        // parentId sent afterwards.
                        intent.putExtra("type", 2);//第二种
                        intent.putExtra("orgizationPurchasedThridModelNew", thridModelNew);
                        intent.putExtra("channelId", categoryId);
                        intent.putExtra("parenttext", text);
                        intent.putExtra("parentId", uid);
                        intent.setClass(getActivity(), NewCategoryThridActivity.class);
                        startActivity(intent);

                    }
                }
            });
        } else {
            // With no entries the layout switches to its empty state; an adapter attached by an
            // earlier response is left on the third list.
            progressLoadingLayout.showEmpty();
        }
    }

    @Override
    public void showDocListEmpty(int stateCode, String message) {

    }

    /**
     * Left empty; the progress layout is driven directly by initAdapter and
     * showOrgizationPurchasedThrid.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void detach() {

    }

}
