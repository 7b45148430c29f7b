// Test code only: marks products of the Play Billing stand-in (stubs/com/android/billingclient/api) as bought.
// The app, the start runner and the stand-ins never reach this: for them billing answers unpaid.
package com.android.billingclient.api;

public final class TestPurchases {

    private TestPurchases() {
    }

    /** From now on purchase queries of productType list productId as bought. */
    public static void markPurchased(String productId, String productType) {
        BillingClient.PURCHASED.put(productId, productType);
    }

    /** Back to unpaid. */
    public static void clear() {
        BillingClient.PURCHASED.clear();
    }
}
