/*
 * Wraps a single billing client shared across screens. getInstance rebinds it to the current
 * Activity and callback, and every query goes through connect, which reuses a ready client or
 * connects first. Ownership is read by zipping the one-time and subscription purchase queries, and
 * products by zipping the two product queries, so each result waits for both answers. Purchases
 * started by openBillingFlow come back through onPurchasesUpdated, which records premium state in
 * CheckAPP and the ID_BILLING preference before notifying the callback.
 */
package com.solsatro;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * Talks to the billing service: lists the premium products, starts a purchase, and records what
 * the user owns in CheckAPP and the ID_BILLING preference.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Subscription ids queried by connectGooglePlay1; onPurchasesUpdated records any purchased id
     * outside INAPP_IDS as a subscription.
     */
    public static final List<String> SUBS_IDS = Collections.unmodifiableList(java.util.Arrays.asList(
            "1_month", "3_month", "6_month", "1_year", "1_year_trial"));
    public static final List<String> INAPP_IDS = Collections.singletonList("forever");

    public interface BillingManageCallBack {
        void onBillingSub();
    }

    private static BillingManager instance;
    private Activity activity;
    private BillingManageCallBack callBack;
    private final BillingClient billingClient;

    /**
     * Built from the application context so the client is not tied to one Activity; the listener
     * is this instance, so purchase results arrive in onPurchasesUpdated.
     */
    private BillingManager(Activity activity) {
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    public static synchronized BillingManager getInstance(Activity activity, BillingManageCallBack callBack) {
        if (instance == null) {
            instance = new BillingManager(activity);
        }
        // Only the first call creates the client; every call replaces the Activity and callback,
        // so the latest caller launches flows and receives onBillingSub.
        instance.activity = activity;
        instance.callBack = callBack;
        return instance;
    }

    /**
     * Emits the client once when it is ready. A failed setup or a disconnect ends the stream with
     * an error, and tryOnError does not raise it when the stream has already ended or been
     * disposed.
     */
    private Observable<BillingClient> connect() {
        return Observable.create(emitter -> {
            if (billingClient.isReady()) {
                emitter.onNext(billingClient);
                emitter.onComplete();
                return;
            }
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(billingClient);
                        emitter.onComplete();
                    } else {
                        emitter.tryOnError(new IllegalStateException(billingResult.getDebugMessage()));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    emitter.tryOnError(new IllegalStateException("billing service disconnected"));
                }
            });
        });
    }

    /**
     * Each subscription to this runs its own connect step and one purchase query for the given
     * product type.
     */
    private Observable<List<Purchase>> queryPurchases(String productType) {
        return connect().flatMap(client -> Observable.<List<Purchase>>create(emitter ->
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                        (billingResult, purchases) -> {
                            emitter.onNext(purchases);
                            emitter.onComplete();
                        })));
    }

    /**
     * Reads what the user owns, stores it in CheckAPP and emits the owned product id ("" for
     * none).
     */
    public Observable<String> connectGooglePlayChecking() {
        // zipWith pairs the first emission of each query, so the result comes only after both have
        // answered; an error from either one ends the whole stream.
        return queryPurchases(BillingClient.ProductType.INAPP)
                .zipWith(queryPurchases(BillingClient.ProductType.SUBS), (inapp, subs) -> {
                    Context context = activity.getApplicationContext();
                    String inappId = ownedProduct(inapp);
                    String subId = ownedProduct(subs);
                    CheckAPP.setPremiumInap(context, inappId != null);
                    CheckAPP.setPremiumSub(context, subId != null);
                    // A one-time purchase takes precedence over a subscription: owning "forever"
                    // and "1_month" saves "forever", and owning nothing saves an empty string.
                    String owned = inappId != null ? inappId : subId != null ? subId : "";
                    saveIdBilling(context, owned);
                    return owned;
                });
    }

    /**
     * Returns the first product id of the first purchase in PURCHASED state, so pending purchases
     * do not count; returns null when no purchase qualifies.
     */
    private static String ownedProduct(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.getProducts().isEmpty()) {
                return purchase.getProducts().get(0);
            }
        }
        return null;
    }

    private Observable<List<ProductDetails>> queryProducts(List<String> ids, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build());
        }
        return connect().flatMap(client -> Observable.<List<ProductDetails>>create(emitter ->
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                        (billingResult, list) -> {
                            emitter.onNext(list);
                            emitter.onComplete();
                        })));
    }

    /**
     * The subscription and one-time products in one mutable list, subscriptions first.
     */
    public Observable<List<ProductDetails>> connectGooglePlay1() {
        // Subscriptions come first, then the one-time product, each group in the order the service
        // returns it.
        return queryProducts(SUBS_IDS, BillingClient.ProductType.SUBS)
                .zipWith(queryProducts(INAPP_IDS, BillingClient.ProductType.INAPP), (subs, inapp) -> {
                    List<ProductDetails> all = new ArrayList<>(subs);
                    all.addAll(inapp);
                    return all;
                });
    }

    public void openBillingFlow(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        // A subscription needs an offer token, and the first offer listed is used; one-time
        // products have no offer details and skip this step.
        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            params.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows, and updates with no purchase list, leave stored state and the
        // callback untouched.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || purchase.getProducts().isEmpty()) {
                continue;
            }
            String productId = purchase.getProducts().get(0);
            // Ids are sorted by INAPP_IDS alone, so any id outside that list counts as a
            // subscription.
            if (INAPP_IDS.contains(productId)) {
                CheckAPP.setPremiumInap(context, true);
            } else {
                CheckAPP.setPremiumSub(context, true);
            }
            // When one update holds several purchases, ID_BILLING keeps the last one processed.
            saveIdBilling(context, productId);
        }
        if (callBack != null) {
            // Called once per successful update, after every purchase in it has been recorded.
            callBack.onBillingSub();
        }
    }

    private static void saveIdBilling(Context context, String productId) {
        context.getSharedPreferences(context.getString(com.privenex.polarisoffice6.R.string.app_name_final), Context.MODE_PRIVATE)
                .edit().putString("ID_BILLING", productId).apply();
    }
}
