// Stand-in for CommonPullToRefresh's OnLoadMoreListener (com.chanven.lib.cptr.loadmore): told when a pull up starts a load-more.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
