// Part of the Play Billing stand-in (com.android.billingclient.api): the one switch that can make the stand-in
// answer "paid". ONLY TEST CODE MAY CALL IT. The app, the start runner and every other stand-in never do: for
// them billing answers unpaid, no purchase completes and purchase queries return nothing.
package com.android.billingclient.api;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TestPurchases {

    /** product id -> product type, for the products a test marked as bought. */
    private static final Map<String, String> purchased = new LinkedHashMap<>();

    private TestPurchases() {
    }

    /** Test code only: from now on purchase queries of productType list productId as bought. */
    public static synchronized void markPurchased(String productId, String productType) {
        purchased.put(productId, productType);
    }

    /** Test code only: back to unpaid. */
    public static synchronized void clear() {
        purchased.clear();
    }

    static synchronized Map<String, String> snapshot() {
        return new LinkedHashMap<>(purchased);
    }
}
