/*
 * Marker view that adds nothing to BaseView and declares no callbacks of its own.
 */
package com.lanrerex.android.mvp.view.main

import com.lanrerex.android.mvp.base.BaseView

interface MainView : BaseView {
}
