/*
 * Shows the user's followed experts as a paged list in a RecyclerView inside a pull-to-refresh
 * SpringView. When the view is created it registers with EventBus, sets up the list, reads the
 * user id (0 for a guest) and asks the presenter for page 1. Pulling down resets page to 1 and
 * pulling up raises it; both request pageSize rows. The presenter answers through
 * showMyFollowExpert, which turns the models into adapter items, replaces the rows on page 1 or
 * appends them to itemsAll on later pages, and attaches the cancel and detail listeners. A cancel
 * sends the expert id to the presenter, and a zero result code in cancelMyFollowSucceed removes
 * that expert from itemsAll.
 */
package com.lanrerex.android.ui.follow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseFragment;
import com.lanrerex.android.mvp.model.follow.MyFollowExpertModel;
import com.lanrerex.android.mvp.model.user.UserInfo;
import com.lanrerex.android.mvp.presenter.follow.MyFollowExpertPresenter;
import com.lanrerex.android.ui.category.ExpertDetailActivity;
import com.lanrerex.android.util.SP;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the SpringView refresh listener and as the presenter's view, so the paging state
 * lives in page and the accumulated rows live in itemsAll.
 */
public class MyFollowExpertFragment extends NewBaseFragment implements SpringView.OnFreshListener,MyFollowExpertPresenter.MyFollowExpertView{
    RecyclerView mRecyCleView;
    SpringView mSpringView;
    /**
     * The page number starts at 1. A refresh or a follow event resets it to 1, a load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int page =1 ;
    /**
     * Holds only the rows of the latest non-empty reply, rebuilt by transformData. It stays null
     * until such a reply arrives.
     */
    private ArrayList<MyFollowExpertAdapter.Item> items;
    /**
     * Holds every row shown so far across pages. Page 1 replaces its contents, later pages append
     * to it, and a successful cancel removes one entry.
     */
    private ArrayList<MyFollowExpertAdapter.Item>itemsAll = new ArrayList<>();
    private MyFollowExpertAdapter myFollowExpertAdapter;
    private MyFollowExpertPresenter myFollowExpertPresenter;
    private int pageSize = 10;
    private int userId;
    /**
     * Remembers the expert whose cancel is pending, because cancelMyFollowSucceed receives only a
     * result code.
     */
    private int cancelExpertId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_my_follow_expert,container,false);
        mRecyCleView = mainView.findViewById(R.id.recycleview_my_follow_expert);
        mSpringView = mainView.findViewById(R.id.springview_my_follow);
        // The matching unregister is in onDestroyView, so follow events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        // Must run after both views are found, because initView configures them and then starts
        // the first load.
        initView();
        return mainView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        mSpringView.setHeader(new AliHeader(getActivity(),true));
        mSpringView.setFooter(new AliFooter(getActivity(),true));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        myFollowExpertAdapter = new MyFollowExpertAdapter();
        mRecyCleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyCleView.setHasFixedSize(true);
        mRecyCleView.setNestedScrollingEnabled(false);
        mRecyCleView.setFocusable(false);
        mRecyCleView.setAdapter(myFollowExpertAdapter);
        initPresenter();

    }

    /**
     * Runs on the main thread and reloads from page 1, so the reply replaces the list instead of
     * being appended to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FollowSucceed(ExpertDetailActivity.FollowExpertSucceedEvent followExpertSucceedEvent){
        page = 1 ;
        myFollowExpertPresenter.showMyFollowExpert(userId,page,pageSize);

    }

    private void initPresenter(){
        myFollowExpertPresenter = new MyFollowExpertPresenter(this);
        // Only a non-guest reads the stored user_info bean. A guest is queried with userId 0.
        if (!myFollowExpertPresenter.currentUserIsGuest()){
            UserInfo userInfo = SP.INSTANCE.getBean("user_info", UserInfo.class);
            userId = userInfo.getUserId();

        }else {
            userId = 0 ;
        }
         myFollowExpertPresenter.showMyFollowExpert(userId,page,pageSize);

    }

    @Override
    public void detach() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public void onRefresh() {
        page = 1;
        // The listener is attached in initView before initPresenter runs, so this guard skips any
        // request made while the presenter is still null.
        if(myFollowExpertPresenter!=null){
            myFollowExpertPresenter.showMyFollowExpert(userId,page,pageSize);
        }

    }

    @Override
    public void onLoadmore() {
        // The page is raised before the request. On a null reply showMyFollowExpert lowers it
        // again, so a failed request for page 3 leaves page at 2.
        page++;
        if(myFollowExpertPresenter!=null){
            myFollowExpertPresenter.showMyFollowExpert(userId,page,pageSize);
        }


    }

    @Override
    public void showMyFollowExpert(ArrayList<MyFollowExpertModel> expertModels) {
        if (expertModels == null){
            // A failed load-more is asked for again by the next one.
            if (page > 1) page--;
            mSpringView.onFinishFreshAndLoad();
        }else {
           if (expertModels !=null&&expertModels.size()!=0){
               transformData(expertModels);
               // items is null only if no non-empty reply has ever been converted. In that case
               // the spinner stops and nothing is shown.
               if (items == null){
                   mSpringView.onFinishFreshAndLoad();
                   return;
               }else{
                   // Page 1 gives the adapter items and copies it into itemsAll. Later pages
                   // append to itemsAll and give the adapter that list, so two replies of 10 rows
                   // leave 20 rows showing.
                   if (page == 1) {
                       mSpringView.onFinishFreshAndLoad();
                       myFollowExpertAdapter.setNewData(items);
                       itemsAll.clear();
                       itemsAll.addAll(items);
                   }else {
                       itemsAll.addAll(items);
                       myFollowExpertAdapter.setNewData(itemsAll);
                       mSpringView.onFinishFreshAndLoad();
                   }
                   // Both listeners are assigned again on every non-empty reply, not once at
                   // setup.
                   myFollowExpertAdapter.setCancleFollowExpertListener(new MyFollowExpertAdapter.CancleFollowExpertListener() {
                       @Override
                       public void onCancle(int id) {
                        // Stored so that cancelMyFollowSucceed can find the row to drop after the
                        // presenter reports back.
                        cancelExpertId = id;
                        // Sends type 70, parent id "0" and the expert id as text. 70 is the
                        // channel type that MyFollowFragment maps to this fragment.
                        myFollowExpertPresenter.cancelFollow(userId,70,"0",""+id);


                       }
                   });
                   myFollowExpertAdapter.setGoToExpertDetailListener(new MyFollowExpertAdapter.GoToExpertDetailListener() {
                       @Override
                       public void goToExpertDetail(int position, int id, int focus, String name) {
                           // Opens ExpertDetailActivity with the row's name, focus flag, id and
                           // position as extras.
                           Intent intent = new Intent();
                           intent.setClass(getActivity(),ExpertDetailActivity.class);
                           intent.putExtra("name",name);
                           intent.putExtra("focus",focus);
                           intent.putExtra("expritId",id);
                           intent.putExtra("position",position);
                           startActivity(intent);
                       }
                   });
               }
           }else {
               mSpringView.onFinishFreshAndLoad();
           }

        }

    }

    @Override
    public void cancelMyFollowSucceed(int code) {
        if (code == 0){
            Toast.makeText(getActivity(),"\u53d6\u6d88\u6210\u529f",Toast.LENGTH_SHORT).show();
            if (itemsAll !=null){
                if (myFollowExpertAdapter!=null){
                    for (MyFollowExpertAdapter.Item item:itemsAll){
                        if (item.id == cancelExpertId){
                            itemsAll.remove(item);
                            myFollowExpertAdapter.setNewData(itemsAll);
                            myFollowExpertAdapter.notifyDataSetChanged();
                            // the list was modified, so the iteration cannot continue
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh items list, copying each model's fields one to one. On null or empty input,
     * items keeps its previous value.
     */
    private void transformData(ArrayList<MyFollowExpertModel>models){
        if (models != null && models.size()>0){
            items = new ArrayList<>();
            for (MyFollowExpertModel followExpertModel:models){
                MyFollowExpertAdapter.Item item = new MyFollowExpertAdapter.Item();
                item.name = followExpertModel.getName();
                item.utits = followExpertModel.getUnits();
                item.headImage = followExpertModel.getAuthorImage();
                item.zhicheng = followExpertModel.getZhicheng();
                item.zhiwu = followExpertModel.getZhiwu();
                item.id = followExpertModel.getId();
                item.focus = followExpertModel.getFocus();
                items.add(item);
            }
        }
    }
}
