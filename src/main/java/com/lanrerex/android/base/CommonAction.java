package com.lanrerex.android.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so a login can close the screens opened as a guest (OutSign).
 */
public class CommonAction {
  private static final CommonAction INSTANCE = new CommonAction();
  private final List<Activity> activities = new ArrayList<>();

  public static CommonAction getInstance() {
    return INSTANCE;
  }

  public void addActivity(Activity activity) {
    activities.add(activity);
  }

  public void removeActivity(Activity activity) {
    activities.remove(activity);
  }

  public void OutSign() {
    for (Activity activity : new ArrayList<>(activities)) {
      activity.finish();
    }
    activities.clear();
  }
}
