// Stand-in for NetDetector (com.tianma.netdetector.lib): told by NetStateChangeReceiver when the network goes or comes back.
package com.tianma.netdetector.lib;

public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
