package renvaren.android.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * The premium upgrade through in-app billing (API 3).
 */
public class PremiumUpgradeActivity extends Activity {
    static final String SKU_PREMIUM = "premium_upgrade";

    public static Intent getInAppBillingServiceIntent() {
        final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }

    /**
     * True only when the billing service answers OK and the premium SKU is among the owned items.
     */
    public static boolean hasPurchasePremiumSku(final Context context, final IInAppBillingService billingService)
            throws RemoteException {
        final Bundle owned = billingService.getPurchases(3, context.getPackageName(), "inapp", null);
        if (owned.getInt("RESPONSE_CODE") != 0) return false;
        final ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        return skus != null && skus.contains(SKU_PREMIUM);
    }
}
