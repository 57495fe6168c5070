// Stand-in for ironSource mediation's banner sizes: only the two sizes the screens ask for.
package com.ironsource.mediationsdk;

public final class ISBannerSize {

    public static final ISBannerSize SMART = new ISBannerSize();
    public static final ISBannerSize LARGE = new ISBannerSize();

    private ISBannerSize() {
    }
}
