package com.lanrerex.android.mvp.view.data;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.Expert;

/**
 * 专家详情接口
 */
public interface ExpertDetailView extends BaseView {
    /**
     * Called with a single Expert to display.
     */
    void showExpertDetail(Expert expert);
}
