/*
 * Shows organizations near the device so the user can pick one to associate with. onCreate first
 * reads a location: a cached fix is used at once; otherwise updates are requested and each one
 * arrives through the listener. Each fix passes its latitude and longitude as strings, through
 * MapUtils.getDeviceId, to the presenter, and the reply in showOrgization fills the list. Picking
 * an item posts a selectedOrgizationEvent of type 1 on EventBus and closes the screen. onDestroy
 * stops the location updates.
 */
package com.lanrerex.android.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.android.R;
import com.lanrerex.android.mvp.model.mine.OrgizationModel;
import com.lanrerex.android.mvp.presenter.mine.SelectedOrgizationPresenter;
import com.lanrerex.android.ui.mine.adapter.SelectedOrgizationAdapter;
import com.lanrerex.android.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectedOrgizationActivity extends Activity implements SelectedOrgizationPresenter.SelectedOrgizationView {

    @BindView(R.id.imageviewActionLeft)
    ImageView mImageViewLeft;
    @BindView(R.id.textviewActionTitle)
    TextView mTextViewActionTitle;
    @BindView(R.id.recycleview_selected_orgization)
    RecyclerView mRecycleView;
    /**
     * Adapter rows built from the latest presenter reply; null until a non-empty reply arrives.
     */
    private ArrayList<SelectedOrgizationAdapter.Item> items;
    /**
     * Latest coordinates as decimal strings, set in showLocation.
     */
    private String lng;
    private String lat;
    private LocationManager locationManager;
    private String locationProvider;
    private SelectedOrgizationAdapter selectedOrgizationAdapter;

    private SelectedOrgizationPresenter selectedOrgizationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selected_orgization);
        ButterKnife.bind(this);

        // Runs before initData, so a cached location can reach showLocation before the presenter
        // exists. showLocation creates one in that case, and initData then replaces it.
        getLocation(this.getApplicationContext());
        mTextViewActionTitle.setText("机构选择");
        initData();
        mImageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        selectedOrgizationAdapter = new SelectedOrgizationAdapter();
        mRecycleView.setLayoutManager(new LinearLayoutManager(SelectedOrgizationActivity.this));
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.setFocusable(false);
        mRecycleView.setAdapter(selectedOrgizationAdapter);

        selectedOrgizationPresenter = new SelectedOrgizationPresenter(this);

    }


    private void getLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        final List<String> providers = locationManager.getProviders(true);
        // The network provider wins when both are enabled. With neither, a toast is shown and no
        // location is read, so the list stays empty.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Log.e("main", "网络");
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
            Log.e("main", "gps");
        } else {
            Toast.makeText(SelectedOrgizationActivity.this, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
            return;
        }
        // Needs fine or coarse location permission. Without either, it returns without requesting
        // them and the list stays empty.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("main", "没权限");
            return;
        }
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null) {
            Log.e("main", "location != null");
            //不为空,显示地理位置经纬度
            showLocation(location);
        } else {
            Log.e("main", "location == null");
            // Zero minimum time and distance ask for every update the provider delivers, and each
            // one triggers another organization request.
            locationManager.requestLocationUpdates(locationProvider, 0, 0, mListener);
        }
    }


    /**
     * Only onLocationChanged acts; the other callbacks log or do nothing.
     */
    LocationListener mListener = new LocationListener() {
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {
            Log.e("main", "onProviderEnabled");

        }

        @Override
        public void onProviderDisabled(String s) {
            Log.e("main", "onProviderDisabled");

        }

        //如果位置发生变化,重新显示
        @Override
        public void onLocationChanged(Location location) {
            Log.e("main", "onLocationChanged");
            showLocation(location);
        }
    };


    private void showLocation(Location location) {
        Log.e("address---111->", location.getLatitude() + "");
        lat = location.getLatitude()+"";
        lng = location.getLongitude() + "";
        Log.e("address-->", "纬度：" + location.getLatitude() + "经度：" + location.getLongitude());
        if (lng != null && lat != null) {

            if (selectedOrgizationPresenter == null) {
                selectedOrgizationPresenter = new SelectedOrgizationPresenter(this);
            }
            // Both coordinates go through MapUtils.getDeviceId before the request, longitude
            // first.
            selectedOrgizationPresenter.getSelectedOrgization(MapUtils.getDeviceId(lng), MapUtils.getDeviceId(lat));

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showOrgization(ArrayList<OrgizationModel> orgizationModels) {
        // A null or empty reply changes nothing, so the list keeps its earlier rows.
        if (orgizationModels != null && orgizationModels.size() > 0) {
            transformData(orgizationModels);
            if (items == null) return;
            selectedOrgizationAdapter.setNewData(items);
            selectedOrgizationAdapter.setSelectedListener(new SelectedOrgizationAdapter.selectedListener() {
                @Override
                public void onSelected(String name, int userId) {
                    // Type 1 is what setOrgization in OrigzationRelatedActivity records as the
                    // association type; the screen closes right after posting.
                    EventBus.getDefault().post(new selectedOrgizationEvent(name, userId,1));
                    finish();
                }
            });

        }

    }


    /**
     * Copies each model's user name and id into a fresh row list that replaces items. An empty or
     * null list leaves items unchanged.
     */
    private void transformData(ArrayList<OrgizationModel> orgizationModels) {
        if (orgizationModels != null && orgizationModels.size() > 0) {
            items = new ArrayList<>();
            for (OrgizationModel model : orgizationModels) {
                SelectedOrgizationAdapter.Item item = new SelectedOrgizationAdapter.Item();
                item.name = model.getUserName();
                item.UserID=model.getUserID();
                items.add(item);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates requested in getLocation so the listener no longer fires after the
        // screen is gone.
        locationManager.removeUpdates(mListener);
    }

    @Override
    public void detach() {

    }



 /**
  * Carries the chosen organization's name, user id and association type to subscribers such as
  * OrigzationRelatedActivity.setOrgization.
  */
 class selectedOrgizationEvent{
        public String name;
        public int userId;
        public int type;
     public  selectedOrgizationEvent(String name,int userId,int type){
         this.name=name;
         this.userId=userId;
         this.type =type;
     }
 }
}
