/*
 * Robolectric tests of how AdManager sets the user type from the premium preference and the
 * billing service, and of the interstitial shown when a viewer closes. The user type and
 * ViewerScreen.show_ad are static, so each test starts from an unknown user with show_ad cleared.
 * billing() builds a binder that answers getPurchases with a fixed response code and SKU list.
 * checkPremiumUser() sets the premium preference, runs checkAdEnable, and idles the main looper so
 * that work posted to its handler is done before the asserts.
 */
package renvaren.android.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renvaren.android.viewer.TestDevices.easycap;
import static renvaren.android.viewer.TestDevices.intent;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** A billing service of the test's own that answers with the given response and items. */
    private static IInAppBillingService billing(final int response, final String... skus) {
        return new IInAppBillingService.Stub() {
            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                final Bundle owned = new Bundle();
                owned.putInt("RESPONSE_CODE", response);
                owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(skus)));
                return owned;
            }
        };
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * An array so the anonymous Runnable can set it; it records whether checkAdEnable ran the
     * callback.
     */
    private final boolean[] ran = new boolean[1];

    @Before
    public void unknownUser() {
        AdManager.setUserType(AdManager.USER_TYPE_UNKNOWN);
        ViewerScreen.show_ad = false;
    }

    private void checkPremiumUser() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_premium_user), true).commit();
        AdManager.checkAdEnable(app, new Handler(Looper.getMainLooper()), new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        // Runs whatever checkAdEnable posted to the main-looper handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeUserSeesTheInterstitialOnClose() {
        final ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class,
                intent(ViewerActivity.class, easycap())).setup().get();
        assertEquals(AdManager.USER_TYPE_FREE, AdManager.getUserType());
        assertTrue(activity.mIntsAdView.isLoaded());

        // Closing the viewer shows the loaded interstitial, which clears isLoaded, and then
        // finishes the activity.
        activity.findViewById(R.id.off_toggle).performClick();
        assertFalse(activity.mIntsAdView.isLoaded());
        assertTrue(activity.isFinishing());

        // Marks a viewing as done before the helper activity is built, and the asserts then expect
        // that activity's interstitial to be loaded.
        ViewerScreen.show_ad = true;
        final ViewerFullScreenHelperActivity helper =
                Robolectric.buildActivity(ViewerFullScreenHelperActivity.class).setup().get();
        assertTrue(helper.mIntsAdView.isLoaded());
        // The finish broadcast is delivered on the main looper, hence the idle before the asserts.
        helper.sendBroadcast(new Intent(ViewerFullScreenHelperActivity.ACTION_FINISH_VIEWER_FULLSCREEN_ACTIVITY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.mIntsAdView.isLoaded());
        assertTrue(helper.isFinishing());
    }

    @Test
    public void premiumPreferenceCountsOnlyWhenBillingAnswersPaid() {
        // With the preference set but no billing service bound, the user stays free and the
        // callback runs.
        checkPremiumUser();
        assertEquals(AdManager.USER_TYPE_FREE, AdManager.getUserType());
        assertTrue(ran[0]);

        unknownUser();
        ran[0] = false;
        // Binds the billing intent to a service that answers OK and owns the premium SKU.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                PremiumUpgradeActivity.getInAppBillingServiceIntent(),
                new ComponentName("com.android.vending", "Billing"),
                billing(0, PremiumUpgradeActivity.SKU_PREMIUM).asBinder());
        checkPremiumUser();
        assertEquals(AdManager.USER_TYPE_PREMIUM, AdManager.getUserType());
        assertFalse(ran[0]);
    }

    @Test
    public void billingErrorIsNotPremium() throws Exception {
        // Response 6 is not 0, so the premium SKU in the list does not count.
        assertFalse(PremiumUpgradeActivity.hasPurchasePremiumSku(app, billing(6, PremiumUpgradeActivity.SKU_PREMIUM)));
    }
}
