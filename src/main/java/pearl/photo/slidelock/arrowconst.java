package pearl.photo.slidelock;

/**
 * Ad settings shared by the screens: whether ads are shown, and the ad unit ids they load.
 */
public class arrowconst {

    public static boolean isActive_adMob = true;

    public static final String BANNER_AD_PUB_ID = "banner-ad-unit";
    public static final String INTRESTITIAL_AD_PUB_ID = "interstitial-ad-unit";
    public static final String FB_NATIVE_AD_PUB_ID = "native-ad-placement";
}
