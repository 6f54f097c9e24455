/*
 * Decides whether ads may be shown and builds AdMob ad objects. checkAdEnable settles a cached
 * user type once: a false premium preference marks the user free at once, otherwise it binds to
 * the in-app billing service, asks whether the premium purchase exists, unbinds and stores the
 * answer. Once the type is known it calls itself again, and the runnable is posted only for free
 * users or when the bind fails. Each factory method initializes MobileAds before building its ad
 * object and returns null if building runs out of memory.
 */
package renvaren.android.viewer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdManager {
    public static final int USER_TYPE_UNKNOWN = -1;
    public static final int USER_TYPE_FREE = 0;
    public static final int USER_TYPE_PREMIUM = 1;

    private static final String AD_APP_ID_ADMOB_APP = "YOUR_ADMOB_APP_ID";
    private static final String AD_APP_ID_ADMOB_UNIT_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    private static final String AD_APP_ID_ADMOB_UNIT_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    private static final String AD_APP_ID_ADMOB_UNIT_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    public static final String PREMIUM_USER = "premium_user";

    /**
     * Process-wide cache shared by every caller. It stays UNKNOWN until checkAdEnable or
     * setUserType sets it, and nothing here resets it, so later calls skip the preference and
     * billing checks.
     */
    private static int sUserType = USER_TYPE_UNKNOWN;

    /**
     * The runnable always runs through the handler, never inline, and never for premium users.
     * After a billing lookup it is posted later, from the connection callback.
     */
    public static void checkAdEnable(Context context, Handler handler, Runnable runnable) {
        if (AdManager.sUserType == AdManager.USER_TYPE_UNKNOWN) {
            if (!PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.pref_key_premium_user), false)) {
                AdManager.setUserType(AdManager.USER_TYPE_FREE);
                // With the type now FREE, this call takes the last branch and posts the runnable.
                checkAdEnable(context, handler, runnable);
                return;
            }
            if (!context.bindService(
                    PremiumUpgradeActivity.getInAppBillingServiceIntent(),
                    new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            IInAppBillingService billingService = IInAppBillingService.Stub.asInterface(service);
                            boolean result;
                            try {
                                // Any exception from the purchase query counts as not premium, so
                                // ads are shown.
                                result = PremiumUpgradeActivity.hasPurchasePremiumSku(context, billingService);
                            } catch (Exception ignored) {
                                result = false;
                            }

                            // The connection serves one query only, so it is released before the
                            // stored type is used.
                            context.unbindService(this);

                            AdManager.setUserType(
                                    result ?
                                            AdManager.USER_TYPE_PREMIUM :
                                            AdManager.USER_TYPE_FREE
                            );
                            checkAdEnable(context, handler, runnable);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }
                    },
                    Context.BIND_AUTO_CREATE
            )) {
                // If binding fails, the type stays UNKNOWN and ads are allowed this time. The next
                // call reads the preference and tries the bind again.
                handler.post(runnable);
            }
        } else if (AdManager.sUserType == AdManager.USER_TYPE_FREE) {
            handler.post(runnable);
        }
    }

    public static void setUserType(int userType) {
        AdManager.sUserType = userType;
    }

    public static int getUserType() {
        return AdManager.sUserType;
    }

    /**
     * Builds the banner but does not load it; callers start loading, for example with
     * getAdmobAdRequest. The result is null on OutOfMemoryError, so callers must check it.
     */
    public static AdView getAdmobAdView(Context context, AdSize size) {
        AdView mAdmobAdView;

        try {
            MobileAds.initialize(context, AD_APP_ID_ADMOB_APP);
            mAdmobAdView = new AdView(context);
            mAdmobAdView.setAdUnitId(AD_APP_ID_ADMOB_UNIT_BANNER);
            mAdmobAdView.setAdSize(size);
        } catch (OutOfMemoryError ignored) {
            mAdmobAdView = null;
        }

        return mAdmobAdView;
    }

    public static AdRequest getAdmobAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static NativeExpressAdView getAdmobNativeAdView(Context context) {
        NativeExpressAdView mAdmobAdView;

        try {
            MobileAds.initialize(context, AD_APP_ID_ADMOB_APP);
            mAdmobAdView = new NativeExpressAdView(context);
            mAdmobAdView.setAdUnitId(AD_APP_ID_ADMOB_UNIT_NATIVE);
            // Full width, 80dp high
            mAdmobAdView.setAdSize(new AdSize(-1, 80));
        } catch (OutOfMemoryError ignored) {
            mAdmobAdView = null;
        }

        return mAdmobAdView;
    }

    /**
     * Unlike the two view builders, this starts loading at once with a default request. It still
     * returns null on OutOfMemoryError.
     */
    public static InterstitialAd getAdmobInterstitialAdView(Context context) {
        InterstitialAd mAdmobAdView;

        try {
            MobileAds.initialize(context, AD_APP_ID_ADMOB_APP);
            mAdmobAdView = new InterstitialAd(context);
            mAdmobAdView.setAdUnitId(AD_APP_ID_ADMOB_UNIT_INTERSTITIAL);
            mAdmobAdView.loadAd(getAdmobAdRequest());
        } catch (OutOfMemoryError ignored) {
            mAdmobAdView = null;
        }

        return mAdmobAdView;
    }
}
