package com.lanrerex.android.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Base of the Java fragments: a support Fragment with readyGo to open another screen.
 */
public class NewBaseFragment extends Fragment {
  protected void readyGo(Class<?> clazz) {
    startActivity(new Intent(getActivity(), clazz));
  }
}
