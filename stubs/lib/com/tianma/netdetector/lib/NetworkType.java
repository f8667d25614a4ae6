// Stand-in for NetDetector (com.tianma.netdetector.lib): the kind of network that came back.
package com.tianma.netdetector.lib;

public enum NetworkType {
    WIFI, MOBILE, OTHER
}
