// Stand-in for CommonPullToRefresh's PtrDefaultHandler (com.chanven.lib.cptr): told when a pull down starts a refresh.
package com.chanven.lib.cptr;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
