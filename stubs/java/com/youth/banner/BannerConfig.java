// Stand-in for youth banner 1.x's BannerConfig (not served by any registry).
package com.youth.banner;

/** The indicator positions Banner.setIndicatorGravity takes. */
public class BannerConfig {
    public static final int LEFT = 5;
    public static final int RIGHT = 7;
}
