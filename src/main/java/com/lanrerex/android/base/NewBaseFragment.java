package com.lanrerex.android.base;

import android.support.v4.app.Fragment;

/**
 * Base of the Java fragments: a plain support Fragment, so the tab host can treat them alike.
 */
public class NewBaseFragment extends Fragment {
}
