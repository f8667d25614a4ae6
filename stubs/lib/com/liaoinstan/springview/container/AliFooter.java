// Stand-in for SpringView's AliFooter (com.liaoinstan.springview.container): the label a pull up reveals.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AliFooter extends TextView {
    /** showText: whether the label is shown (else the footer is a blank strip). */
    public AliFooter(Context context, boolean showText) {
        super(context);
        setGravity(Gravity.CENTER);
        if (showText) setText("上拉加载更多");
    }
}
