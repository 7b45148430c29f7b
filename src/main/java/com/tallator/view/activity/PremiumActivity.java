/*
 * Lists purchasable products in a RecyclerView and opens the billing flow when one is tapped.
 * initView sets up the cancel button, status bar color and list layout, then gets the billing
 * manager singleton with this activity as its callback. initData subscribes to the billing product
 * stream, drops the trial product, reads a stored billing id and builds the adapter. onBillingSub
 * refreshes the list, and onDestroy disposes the subscription.
 */
package com.tallator.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.solsatro.AnalyticsUtils;
import com.solsatro.BillingManager;
import com.privenex.polarisoffice6.R;
import com.tallator.adapter.PremiumAdapter;
import com.tallator.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class PremiumActivity extends BaseActivity implements BillingManager.BillingManageCallBack, PremiumAdapter.PremiumClick {


    private BillingManager billingManager;
    RecyclerView rcView;
    ImageView imgCancel;

    private PremiumAdapter adapter;

    /**
     * Holds the product subscription so onDestroy can dispose it and no result reaches views of a
     * destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_premium;
    }

    @Override
    protected void initView() {
        AnalyticsUtils.shared(PremiumActivity.this).sendTracking("IAP_Show");
        rcView = findViewById(R.id.rc_view);
        imgCancel = (ImageView) findViewById(R.id.imgCancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPremium));
        rcView.setLayoutManager(new LinearLayoutManager(this));

      // The activity is passed both as context and as the BillingManageCallBack that later
      // receives onBillingSub.
      billingManager = BillingManager.getInstance(this, this);


    }

    @Override
    protected void initData() {
        // The billing work runs on the io scheduler, and results come back on the main thread
        // because the consumer sets the RecyclerView adapter.
        compositeDisposable.addAll(billingManager.connectGooglePlay1()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listProductBilling -> {
                    SharedPreferences sharedPref = getSharedPreferences(
                            getString(R.string.app_name_final), Context.MODE_PRIVATE);
                    // Read from private preferences named by the app_name_final string; when
                    // nothing is stored the adapter gets "SANG".
                    String id_billing = sharedPref.getString("ID_BILLING", "SANG");

                    Log.e("SANG", "listProductBilling: " + listProductBilling.get(2));
                    // the trial product is not offered on this screen
                    for (int i = 0; i < listProductBilling.size(); i++) {
                        if (listProductBilling.get(i).getProductId().equals("1_year_trial")) {
                            listProductBilling.remove(i);
                        }
                    }

                    // The activity fills two constructor parameters, covering the adapter's
                    // context and its PremiumClick listener.
                    adapter = new PremiumAdapter(listProductBilling, this, this, id_billing);

                    rcView.setAdapter(adapter);
                }, throwable -> {

                })
        );
    }


    void onCancel() {
        AnalyticsUtils.shared(PremiumActivity.this).sendTracking("IAP_Back_Clicked");
        // Routing cancel through onBackPressed makes the close button act like the system back
        // key.
        onBackPressed();
    }


    public static void startPremiumActivity(Context context) {
        Intent intent = new Intent(context, PremiumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBillingSub() {
        // A billing update can arrive before the product list has loaded, when there is still no
        // adapter to refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing drops any product result still pending, so the subscriber never touches rcView
        // after destruction.
        compositeDisposable.dispose();
    }

    @Override
    public void onClickItem(ProductDetails productDetails) {

        // The purchase flow opens before the event is sent; a product id of "monthly" would log
        // "IAP_monthly_Clicked".
        billingManager.openBillingFlow(productDetails);
        String productId = productDetails.getProductId();

        AnalyticsUtils.shared(PremiumActivity.this).sendTracking("IAP_" + productId + "_Clicked");
    }
}
