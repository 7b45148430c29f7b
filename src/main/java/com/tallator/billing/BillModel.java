/*
 * Pairs a Play Billing SkuDetails with three Android resource ids (icon drawable, background
 * color, text color) for a purchase tile, and defines five SKU id strings with their durations.
 * getBillModel builds a fresh instance from a SkuDetails and picks a tier by SKU id: one and three
 * months get bronze resources, six months and one year silver, forever gold. getAllBill returns
 * each of the five SKU ids mapped to its length in milliseconds.
 */
package com.tallator.billing;

import com.android.billingclient.api.SkuDetails;
import com.privenex.polarisoffice6.R;

import java.util.HashMap;

public class BillModel {

    /**
     * 86400000 is one day in milliseconds and a month counts as 30 days, so _1_MONTH is
     * 2,592,000,000; the L suffix keeps these products in long arithmetic, past the int range.
     */
    private static final long _1_MONTH = 86400000L * 30;
    private static final long _3_MONTH = 86400000L * 30 * 3;
    private static final long _6_MONTH = 86400000L * 30 * 6;
    /**
     * A year is 365 days, not twelve 30-day months; forever is 10000 days.
     */
    private static final long _1_YEAR = 86400000L * 365;
    private static final long _FOREVER = 86400000L * 10000;


    /**
     * getBillModel switches on these, so they must equal the ids that SkuDetails.getSku() returns.
     */
    private static final String ONE_MONTH = "1_month";
    private static final String THREE_MONTH = "3_month";
    private static final String SIX_MONTH = "6_month";
    private static final String ONE_YEAR = "1_year";
    private static final String FOREVER = "forever";

    private int resDrawable;
    private int resBackGround;
    private int resColor;

    public int getResColor() {
        return resColor;
    }

    public void setResColor(int resColor) {
        this.resColor = resColor;
    }

    private SkuDetails skuDetail;


    public SkuDetails getSkuDetail() {
        return skuDetail;
    }

    /**
     * This constructor leaves resColor at 0.
     */
    public BillModel(int resDrawable, int resBackGround, SkuDetails skuDetail) {
        this.resDrawable = resDrawable;
        this.resBackGround = resBackGround;
        this.skuDetail = skuDetail;
    }

    public BillModel() {
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public int getResBackGround() {
        return resBackGround;
    }

    public void setResDrawable(int resDrawable) {
        this.resDrawable = resDrawable;
    }

    public void setResBackGround(int resBackGround) {
        this.resBackGround = resBackGround;
    }

    public void setSkuDetail(SkuDetails skuDetail) {
        this.skuDetail = skuDetail;
    }

    /**
     * Builds a new map on every call, holding all five entries.
     */
    public HashMap<String, Long> getAllBill() {
        HashMap<String, Long> hashMap = new HashMap<>();
        hashMap.put(ONE_MONTH, _1_MONTH);
        hashMap.put(THREE_MONTH, _3_MONTH);
        hashMap.put(SIX_MONTH, _6_MONTH);
        hashMap.put(ONE_YEAR, _1_YEAR);
        hashMap.put(FOREVER, _FOREVER);
        return hashMap;
    }

    /**
     * Reads nothing from this instance. An SKU id outside the five cases still gets the SkuDetails
     * but keeps all three resource ids at 0.
     */
    public BillModel getBillModel(SkuDetails skuDetails){
        BillModel billModel = new BillModel();
        billModel.setSkuDetail(skuDetails);
        switch (skuDetails.getSku()){
            case ONE_MONTH:
            case THREE_MONTH:
                billModel.setResBackGround(R.color.bronze);
                billModel.setResDrawable(R.drawable.ic_bronze);
                billModel.setResColor(R.color.colorTextBronze);
                break;
            case SIX_MONTH:
            case ONE_YEAR:
                billModel.setResBackGround(R.color.silver);
                billModel.setResDrawable(R.drawable.ic_silver);
                billModel.setResColor(R.color.colorTextSilver);
                break;
            case FOREVER:
                billModel.setResBackGround(R.color.gold);
                billModel.setResColor(R.color.colorTextGold);
                billModel.setResDrawable(R.drawable.ic_gold);
                break;
        }
        return billModel;
    }
}
