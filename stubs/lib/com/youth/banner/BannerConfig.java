// Stand-in for banner 1.x's BannerConfig (com.youth.banner): the banner styles.
package com.youth.banner;

public class BannerConfig {
    /** A row of dots, the current page's filled. */
    public static final int CIRCLE_INDICATOR = 1;
}
