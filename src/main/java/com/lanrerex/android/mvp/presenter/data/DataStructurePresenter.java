/*
 * Fetches one level of the data structure tree for a category and data id, and returns it to
 * DataStructureView. The single method issues a DataApi call via the shared ApiUtil Retrofit
 * instance and adds it to the composite disposable. It parses the response into a list of
 * DataStructure with a TypeToken, then hands the list to the view before calling dismissLoading.
 */
package com.lanrerex.android.mvp.presenter.data;

import com.lanrerex.android.mvp.base.BasePresenter;
import com.lanrerex.android.mvp.model.data.DataStructure;
import com.lanrerex.android.mvp.view.data.DataStructureView;
import com.lanrerex.android.net.base.ApiUtil;
import com.lanrerex.android.net.base.NormalHandle;
import com.lanrerex.android.net.data.DataApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

import javax.annotation.Nullable;

public class DataStructurePresenter extends BasePresenter<DataStructureView> {

    public DataStructurePresenter(@Nullable DataStructureView v) {
        super(v);
    }

    @Override
    public void detach() {

    }
    /**
     * The parent TreeNode is passed back unchanged along with the results, so the view can place
     * them under the node that asked for them.
     */
    public void getDataStructureList(int categoryId,int dataId, TreeNode parent){
        getCompositeDisposable().add(ApiUtil.Companion.getINSTANCE().request(ApiUtil.Companion.getINSTANCE().getApiRetrofit().create(DataApi.class).getDataStructure(categoryId,dataId), new NormalHandle() {
            @Override
            public void onSuccess(@Nullable JsonElement data) {
                List<DataStructure> dataStructures=new Gson().fromJson(data,new TypeToken<List<DataStructure>>(){}.getType());
                getV().showDataStructureList(dataStructures,parent);
                getV().dismissLoading();
            }
        }));
    }

}
