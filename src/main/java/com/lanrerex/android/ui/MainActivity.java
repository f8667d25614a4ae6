/*
 * Hosts the app's five bottom-tab screens in one container. It creates each fragment lazily when
 * its radio button is checked and hides every other tracked fragment when one is shown. On first
 * launch it adds the category and home fragments with home visible; after recreation it looks up
 * the fragment instances that onSaveInstanceState stored and only lists them. At startup it
 * requests the app version, compares it with the installed versionName, and offers an update
 * dialog whose confirm button starts UpdateService with the download url. It also initialises
 * JPush, opens NewsArticalActivity when launched with type 1, and keeps a local broadcast receiver
 * registered until onDestroy that toasts pushed messages.
 */
package com.lanrerex.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;
import com.lanrerex.android.base.NewBaseFragment;
import com.lanrerex.android.mvp.base.AppDevicePresenter;
import com.lanrerex.android.mvp.event.GoToCategoryEvent;
import com.lanrerex.android.mvp.model.AppModel;
import com.lanrerex.android.mvp.presenter.main.AppVersionPresenter;
import com.lanrerex.android.service.UpdateService;
import com.lanrerex.android.ui.category.CategoryFragment;
import com.lanrerex.android.ui.data.NewsArticalActivity;
import com.lanrerex.android.ui.follow.MyFollowFragment;
import com.lanrerex.android.ui.main.HomePageFragment;
import com.lanrerex.android.ui.mine.MineFragment;
import com.lanrerex.android.ui.purchased.PurchasedFragment;
import com.lanrerex.android.util.CompareVersion;
import com.lanrerex.android.util.SP;
import com.lanrerex.android.util.StatusBarUtils;
import com.lanrerex.android.view.customview.NestRadioGroup;
import com.lanrerex.android.view.customview.UpdataDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the AppVersionView handed to AppVersionPresenter, so version results come back through
 * showAppersion.
 */
public class MainActivity extends NewBaseActivity implements AppVersionPresenter.AppVersionView {
    @BindView(R.id.rb_main_home)
    RadioButton rb_home;
    @BindView(R.id.rb_main_category)
    RadioButton rb_category;
    @BindView(R.id.rb_main_purchased)
    RadioButton rb_purchased;
    @BindView(R.id.rb_main_follow)
    RadioButton rb_follow;
    @BindView(R.id.rb_main_mine)
    RadioButton rb_mine;
    @BindView(R.id.rg_main)
    NestRadioGroup mRadioGroup;
    private AppDevicePresenter appDevicePresenter;

    /**
     * Keys under which onSaveInstanceState stores each fragment and onCreate fetches it back; a
     * key must match in both places or the fragment comes back null.
     */
    private static final String homePageFragment_key = "homepageFragment";
    public HomePageFragment homePageFragment;
    private static final String categoryFragment_key = "categoryFragment";
    public CategoryFragment categoryFragment;
    private static final String purchasedFragment_key = "purchasedFragment";
    public PurchasedFragment purchasedFragment;
    private static final String MyFollowFragment_key = "myFollowFragment";
    public MyFollowFragment myFollowFragment;
    private static final String mineFragment_key = "mineFragment";
    public MineFragment mineFragment;
    /**
     * Holds every fragment this activity has added or restored; showFragment hides all entries
     * except the target, so a fragment missing from this list is never hidden.
     */
    List<Fragment> mBaseFragments = new ArrayList<>();
    public NestRadioGroup rg_main;

    private AppVersionPresenter appVersionPresenter;
    private String updateUrl;
    private String versioncode;
    /**
     * Holds the time of the last back press that showed the exit toast; because it starts at 0,
     * the first press always shows the toast.
     */
    private long exitTime;

    private String appVersionOld;
    private UpdataDialog updataDialog;
    private TextView tvmsg;

    private String pushData;
    private int type;
    /**
     * Hands the download url to UpdateService as the "url" extra; it is called only from the
     * update dialog's confirm button.
     */
    private static void goToDownload(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // After recreation the fragment manager re-attaches saved fragments itself, so the
        // instances are only looked up and listed here; adding new ones would put extra copies in
        // the container.
        if (savedInstanceState != null) {
            homePageFragment = (HomePageFragment) getSupportFragmentManager().getFragment(savedInstanceState, homePageFragment_key);
            categoryFragment = (CategoryFragment) getSupportFragmentManager().getFragment(savedInstanceState, categoryFragment_key);
            purchasedFragment = (PurchasedFragment) getSupportFragmentManager().getFragment(savedInstanceState, purchasedFragment_key);
            myFollowFragment = (MyFollowFragment) getSupportFragmentManager().getFragment(savedInstanceState, MyFollowFragment_key);
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, mineFragment_key);
            // addToList skips null, which covers tabs that had never been opened when the state
            // was saved.
            addToList(homePageFragment);
            addToList(categoryFragment);
            addToList(purchasedFragment);
            addToList(myFollowFragment);
            addToList(mineFragment);
        } else {
            initFragment();
        }
        // Binding runs before initView, whose mine-tab callbacks check the bound rb_purchased and
        // rb_follow buttons.
        ButterKnife.bind(this);
        initData();
        initView();
        init();
        registerMessageReceiver();
        //进行极光推送的透传
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            pushData = getIntent().getStringExtra("data");
            Intent intent = new Intent();
            intent.setClass(this, NewsArticalActivity.class);
            intent.putExtra("data", pushData);
            startActivity(intent);
        }

    }

    /**
     * 获取版本及设备信息
     */
    private void initData() {
        appDevicePresenter = new AppDevicePresenter();
        appVersionPresenter = new AppVersionPresenter(this);
        // Requests the version with argument 1; the answer arrives through showAppersion.
        appVersionPresenter.GetAppVersion(1);
        // The device request runs only when SP.INSTANCE returns null for "deviceId".
        if (SP.INSTANCE.getString("deviceId") == null) {
            appDevicePresenter.onLoad();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setTranslucentForImageViewInFragment(MainActivity.this, 0, null);
    }

    /**
     * 初始化默认Fragment
     */
    private void initFragment() {
        // Category is added first and then hidden by showFragment(homePageFragment), which leaves
        // home visible while category already sits in the container for a later tab switch or
        // gotoCategoryFragment.
        categoryFragment = new CategoryFragment();
        addFragment(categoryFragment);
        showFragment(categoryFragment);
        homePageFragment = new HomePageFragment();
        addFragment(homePageFragment);
        showFragment(homePageFragment);
    }

    private void addToList(Fragment fragment) {
        if (fragment != null) {
            mBaseFragments.add(fragment);
        }
    }

    /**
     * 判断fragment是否添加到容器中
     */
    private void addFragment(Fragment fragment) {
        // The isAdded check stops a tab that is tapped twice from being added again and from
        // appearing twice in mBaseFragments.
        if (!fragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_main_container, fragment)    // 此处的R.id.fl_main_container是要盛放fragment的父容器
                    .commit();
            mBaseFragments.add(fragment);
        }
    }

    /**
     * 隐藏其他Fragment，显示当前
     */
    private void showFragment(Fragment fragment) {
        // Each hide and show is its own committed transaction; for example, with home, category
        // and mine in the list, showing mine commits two hides and then one show.
        for (Fragment fragmentObj : mBaseFragments) {
            if (fragmentObj != fragment) {
                getSupportFragmentManager().beginTransaction().hide(fragmentObj).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * 删除fragment
     */
    public void removeFrag(NewBaseFragment fragment) {
        // Removes the fragment from the manager but leaves it in mBaseFragments and in its field.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // 移除running fragment
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 读取版本号并设置底部导航切换Fragment
     */
    private void initView() {
        // appVersionOld keeps the installed versionName for the comparison in showAppersion; if
        // the package lookup fails, it stays null.
        try {
            // ---get the current version name---
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),
                    0);
            appVersionOld = pinfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        rg_main = findViewById(R.id.rg_main);
        rg_main.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // Each case creates its fragment on first use, adds it if needed and shows it, so
                // switching back to a tab reuses the same instance and keeps its state.
                switch (checkedId) {
                    case R.id.rb_main_home: //主體頁
                        if (homePageFragment == null) {
                            homePageFragment = new HomePageFragment();
                        }
                        addFragment(homePageFragment);
                        showFragment(homePageFragment);
                        break;
                    case R.id.rb_main_category: //分類頁面
                        if (categoryFragment == null) {
                            categoryFragment = new CategoryFragment();
                        }
                        addFragment(categoryFragment);
                        showFragment(categoryFragment);
                        break;
                    case R.id.rb_main_purchased:
                        if (purchasedFragment == null) {
                            purchasedFragment = new PurchasedFragment();
                        }
                        addFragment(purchasedFragment);
                        showFragment(purchasedFragment);
                        break;
                    case R.id.rb_main_follow:
                        if (myFollowFragment == null) {
                            myFollowFragment = new MyFollowFragment();
                        }
                        addFragment(myFollowFragment);
                        showFragment(myFollowFragment);
                        break;
                    // The mine tab sets its two callbacks again on every selection; they let the
                    // mine screen switch tabs by checking rb_purchased or rb_follow, which runs
                    // this listener again.
                    case R.id.rb_main_mine:
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                        }
                        addFragment(mineFragment);
                        showFragment(mineFragment);
                        if (mineFragment != null) {
                            mineFragment.setGoToPurchaseFragmetnClick(new MineFragment.GoToPurchaseFragmetnClick() {
                                @Override
                                public void onClick(@NotNull View it) {
                                    //切換到我的購買
                                    rb_purchased.setChecked(true);
                                }
                            });
                        }
                        if (mineFragment != null) {
                            mineFragment.setGoToFollowFragmentClick(new MineFragment.GoToFollowFragmentClick() {
                                @Override
                                public void onClick(@NotNull View view) {
                                    //切換到我的關注
                                    rb_follow.setChecked(true);
                                }
                            });
                        }
                        break;
                }
            }
        });
    }

    /**
     * Checking the category tab goes through the tab listener, which shows the category fragment;
     * the event posted afterwards carries position and id to subscribers of GoToCategoryEvent.
     */
    public void gotoCategoryFragment(int position, String id) {
        rb_category.setChecked(true);
        EventBus.getDefault().post(new GoToCategoryEvent(position, id));
    }

    // 两次按下返回退出APP
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, after a toast at 10000 ms, a press at 11500 ms (1500 is not over 2000)
        // finishes the activity, while a press at 12500 ms shows the toast again and resets
        // exitTime. Returning true consumes the back key-down, so the default back handling does
        // not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that were created are saved; the others come back null in onCreate and
        // are created when their tab is first checked.
        if (homePageFragment != null) {
            getSupportFragmentManager().putFragment(outState, homePageFragment_key, homePageFragment);
        }
        if (categoryFragment != null) {
            getSupportFragmentManager().putFragment(outState, categoryFragment_key, categoryFragment);
        }
        if (purchasedFragment != null) {
            getSupportFragmentManager().putFragment(outState, purchasedFragment_key, purchasedFragment);
        }
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, mineFragment_key, mineFragment);
        }
        if (myFollowFragment != null) {
            getSupportFragmentManager().putFragment(outState, MyFollowFragment_key, myFollowFragment);
        }
        super.onSaveInstanceState(outState);
    }

    //极光推送初始化
    private void init() {
        // JPush is initialised with the application context rather than the activity.
        JPushInterface.init(getApplicationContext());
    }

    /**
     * The loading, dismiss and detach callbacks required by the view interface are left empty.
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

    @Override
    public void showAppersion(AppModel appModel) {
        // versioncode and updateUrl are kept in fields, and the dialog's click listener reads
        // updateUrl when the button is pressed.
        versioncode = appModel.getVersion();
        updateUrl = appModel.getUrl();
        // The dialog is built every time a version arrives but shown only when CompareVersion
        // returns true for the installed and received versions; the auto-update flag and the two
        // clickable ids are passed into it.
        boolean isUpdate = CompareVersion.CompareVersion(appVersionOld, appModel.getVersion());
        updataDialog = new UpdataDialog(this, R.layout.dialog_updataversion, new int[]{R.id.dialog_sure, R.id.relative_imagv_dialog_cancel}, appModel.getAutoUpdate());
        if (isUpdate) {
            updataDialog.show();
            tvmsg = updataDialog.findViewById(R.id.updataversion_msg);
            tvmsg.setText(appModel.getDescription());
            updataDialog.setOnCenterItemClickListener(new UpdataDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(UpdataDialog dialog, View view) {
                    // Only the confirm id starts the download; a click on any other view does
                    // nothing here.
                    if (view.getId() == R.id.dialog_sure) {
                        goToDownload(MainActivity.this, updateUrl);
                    }
                }
            });
        }
    }

    /**
     * isForeground is public and static and is true only between onResume and onPause, so other
     * code can read whether this activity is currently resumed.
     */
    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";

    private MessageReceiver mMessageReceiver;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Registers through LocalBroadcastManager, so only in-app broadcasts with
     * MESSAGE_RECEIVED_ACTION reach the receiver, which stays registered until onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Shows the message extra, with an extras line only when extras is non-empty.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // For example, message "hi" with empty extras gives the toast text "message :
                // hi\n", and a missing message prints as "null". Any exception while building or
                // showing the toast is caught and dropped.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    Toast.makeText(context, showMsg.toString(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, pairing the two calls over the
        // activity's lifetime.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
