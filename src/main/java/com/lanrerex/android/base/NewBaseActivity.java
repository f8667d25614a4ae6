package com.lanrerex.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tianma.netdetector.lib.NetStateChangeObserver;
import com.tianma.netdetector.lib.NetStateChangeReceiver;
import com.tianma.netdetector.lib.NetworkType;

/**
 * Base of the Java screens: status bar colour from BaseStatusBarActivity, network callbacks for
 * subclasses that ask for them, a place in CommonAction's list so a login can close it, and
 * readyGo to open another screen.
 */
public class NewBaseActivity extends BaseStatusBarActivity implements NetStateChangeObserver {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonAction.getInstance().addActivity(this);
  }

  @Override protected void onResume() {
    super.onResume();
    if (needRegisterNetworkChangeObserver()) NetStateChangeReceiver.registerObserver(this);
  }

  @Override protected void onPause() {
    super.onPause();
    if (needRegisterNetworkChangeObserver()) NetStateChangeReceiver.unregisterObserver(this);
  }

  @Override protected void onDestroy() {
    CommonAction.getInstance().removeActivity(this);
    super.onDestroy();
  }

  protected void readyGo(Class<?> clazz) {
    startActivity(new Intent(this, clazz));
  }

  protected boolean needRegisterNetworkChangeObserver() {
    return false;
  }

  @Override public void onNetDisconnected() {
  }

  @Override public void onNetConnected(NetworkType networkType) {
  }
}
