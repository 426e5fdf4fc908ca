// Stand-in for the publisher SDK's news banners, an ad service: it keeps which banners are shown and draws nothing.
package com.gamevil.lib.news;

import java.util.HashSet;
import java.util.Set;

public class GvNews {
    private static final Set<Integer> shown = new HashSet<Integer>();

    public static void showNewsBanner(int addressId) {
        shown.add(addressId);
    }

    public static void hideNewsBanner(int addressId) {
        shown.remove(addressId);
    }

    public static void hideAllNewsBanners() {
        shown.clear();
    }

    public static boolean isNewsBannerVisible(int addressId) {
        return shown.contains(addressId);
    }
}
