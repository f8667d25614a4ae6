/*
 * Activity base that tints the status bar with the theme color right after onCreate; subclasses
 * override setStatusBar to change or skip it.
 */
package com.lanrerex.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.lanrerex.android.R;
import com.lanrerex.android.util.StatusBarUtils;

public class BaseStatusBarActivity extends AppCompatActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBar();
  }

  protected void setStatusBar() {
    StatusBarUtils.setColor(this, getResources().getColor(R.color.themeColor), 0);
  }
}
