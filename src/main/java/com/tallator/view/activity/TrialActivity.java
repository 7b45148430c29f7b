/*
 * Shows a premium subscription offer with month, six-month and trial choices. onCreate tracks the
 * show, binds views, then initData gets the BillingManager singleton and subscribes to its product
 * query on an IO thread. Results arrive on the main thread in updateView, which matches each
 * product id to a slot and fills the price texts. Each button passes its stored ProductDetails to
 * openBillingFlow, so a button does nothing until its product has loaded. BillingManager calls
 * onBillingSub to close the screen, and the pending subscription is disposed in onDestroy.
 */
package com.tallator.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.solsatro.AnalyticsUtils;
import com.solsatro.BillingManager;
import com.privenex.polarisoffice6.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TrialActivity extends AppCompatActivity implements BillingManager.BillingManageCallBack {

    private View btnMonth, btnYear, btnTrial;
    private TextView tvPriYear, tvPriMonth, tv_trial_note;
    private ImageView btnClose;
    /**
     * dataYear holds the product with id 6_month; each slot stays null until updateView matches
     * its id.
     */
    private ProductDetails dataYear, dataMonth, dataTrial;

    /**
     * Holds the product query subscription so onDestroy can cancel it and stop updateView from
     * running after the screen is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private BillingManager billingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
        AnalyticsUtils.shared(this).sendTracking("TryPremiumScr_Show");
        initView();
        initData();
    }

    private void initView() {
        btnClose = findViewById(R.id.btn_close);
        btnMonth = findViewById(R.id.btn_month);
        btnYear = findViewById(R.id.btn_year);
        btnTrial = findViewById(R.id.btn_trial);

        tvPriYear = findViewById(R.id.tv_pri_year);
        tvPriMonth = findViewById(R.id.tv_pri_month);

        tv_trial_note = findViewById(R.id.tv_trial_note);

    }

    private void initData() {
        // This activity is passed as both the context and the BillingManageCallBack that receives
        // onBillingSub.
        billingManager = BillingManager.getInstance(this, this);
        compositeDisposable.addAll(
                billingManager.connectGooglePlay1()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateView, throwable -> {
                        }));
        btnClose.setOnClickListener(v -> {
            AnalyticsUtils.shared(this).sendTracking("TryPremiumScr_Cancel");
            finish();
        });
        btnMonth.setOnClickListener(v -> onClickBilling(dataMonth));
        btnYear.setOnClickListener(v -> onClickBilling(dataYear));
        btnTrial.setOnClickListener(v -> onClickBilling(dataTrial));
    }

    private void onClickBilling(ProductDetails productDetails) {
        // Null means the product has not loaded or was not returned, so the click is ignored.
        if (productDetails == null) return;
        billingManager.openBillingFlow(productDetails);
    }

    private void updateView(List<ProductDetails> listSku) {
        for (ProductDetails item : listSku) {
            String sku = item.getProductId();
            // Ids other than the three below are ignored; if an id appears twice, the later item
            // overwrites the slot and text.
            switch (sku) {
                case "1_month":
                    dataMonth = item;
                    if (item.getSubscriptionOfferDetails() != null)
                        tvPriMonth.setText(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                    break;
                case "6_month":
                    dataYear = item;
                    if (item.getSubscriptionOfferDetails() != null)
                        tvPriYear.setText(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
                    break;
                case "1_year_trial":
                    dataTrial = item;
                    // The note formats trial_note with the price of the second pricing phase; if
                    // there is no second phase, the exception is caught and the note keeps its
                    // layout text.
                    try {
                        if (item.getSubscriptionOfferDetails() != null)
                            tv_trial_note.setText(getString(R.string.trial_note, item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice()));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    @Override
    public void onBillingSub() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing drops any product result still in flight, so updateView will not touch views
        // after destruction.
        compositeDisposable.dispose();
    }
}
