// Stand-in for SpringView's AliHeader (com.liaoinstan.springview.container): the label a pull down reveals.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AliHeader extends TextView {
    /** showText: whether the label is shown (else the header is a blank strip). */
    public AliHeader(Context context, boolean showText) {
        super(context);
        setGravity(Gravity.CENTER);
        if (showText) setText("下拉刷新");
    }
}
