/*
 * Loads a topic and its articles for TopicDetailView. getTopicDetail and getTopicContentList use
 * the shared ApiUtil.request path, with a NormalHandle that hands over the response data.
 * getTopicContent builds its own RxJava chain that sends one request per leaf and gathers the
 * results. Every subscription is added to the base presenter's composite disposable, and
 * successful loads dismiss the view's loading state after showing data.
 */
package com.lanrerex.android.mvp.presenter.data;

import android.util.Pair;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.Leaf;
import com.lanrerex.android.mvp.model.data.Topic;
import com.lanrerex.android.mvp.model.search.Article;
import com.lanrerex.android.mvp.view.data.TopicDetailView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.CommonResponse;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopicDetailPresenter extends BasePresenter<TopicDetailView> {





    public TopicDetailPresenter(@NotNull TopicDetailView view) {
        super(view);
    }


    public void getTopicDetail(int topicId){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getTopicDetail(topicId),new NormalHandle(){
            @Override
            public void onSuccess(@Nullable JsonElement json) {
                // Gson maps the data element straight onto Topic, and the view shows it before
                // loading is dismissed.
                Topic topic = new Gson().fromJson(json,Topic.class);
                getV().showTopicDetail(topic);
                getV().dismissLoading();
            }
        }));
    }




    /**
     * flatMap starts one request per leaf and merges them, so the pairs arrive in response order,
     * not leafList order. Each pair carries its Leaf for matching. toList emits once after all
     * requests finish. An empty leafList still delivers an empty list and dismisses loading. A
     * failure in any leaf request ends the stream without delivering a list, and dismisses loading.
     */
    public void getTopicContent(ArrayList<Leaf> leafList){
        // Loads the first articles of every leaf and delivers them together as one list
        getCompositeDisposable().add(Observable.fromArray(leafList.toArray(new Leaf[0])).flatMap(new Function<Leaf, Observable<Pair<Leaf,ArrayList<Article>>>>() {
            @Override
            public Observable<Pair<Leaf, ArrayList<Article>>> apply(Leaf leaf) throws Exception {
                // Page 1 with size 3 asks for at most three articles per leaf. This call skips
                // ApiUtil.request, so the map reads response.getData() without checking the
                // response code.
                return ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getTopicContent(leaf.getLeafId(),1,3).map(new Function<CommonResponse, Pair<Leaf, ArrayList<Article>>>() {

                    @Override
                    public Pair<Leaf, ArrayList<Article>> apply(CommonResponse response) throws Exception {
                        ArrayList<Article> articles = new Gson().fromJson(response.getData(),new TypeToken<ArrayList<Article>>(){}.getType());
                        // The leaf comes from the enclosing apply's parameter, so each map closure
                        // is bound to its own leaf.
                        return new Pair<Leaf, ArrayList<Article>>(leaf,articles);
                    }
                });
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Pair<Leaf, ArrayList<Article>>>>() {
            @Override
            public void accept(List<Pair<Leaf, ArrayList<Article>>> pairs) throws Exception {
                // subscribeOn moves the requests to the io scheduler and observeOn brings the
                // result back to the main thread, so these view calls run on the Android UI
                // thread.
                getV().showTopicContent(pairs);
                getV().dismissLoading();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable is not passed on, and the view only has its loading state cleared.
                getV().dismissLoading();
            }
        }));



    }

    public void getTopicContentList(int categoryId,int page) {
        // This uses the same getTopicContent endpoint, with a category id in place of a leaf id
        // and pages of 10, so each page argument selects the next block of ten.
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getTopicContent(categoryId,page,10),new NormalHandle(){

            @Override
            public void onSuccess(@Nullable JsonElement json) {
                ArrayList<Article> articles = new Gson().fromJson(json,new TypeToken<ArrayList<Article>>(){}.getType());
                // The view receives only this page's articles, not a list accumulated across
                // pages.
                getV().showTopicContentList(articles);
                getV().dismissLoading();
            }
        }));

    }

    @Override
    public void detach() {

    }

}
