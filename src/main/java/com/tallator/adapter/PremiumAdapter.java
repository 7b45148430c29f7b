/*
 * Shows a list of Play Billing ProductDetails as premium plan cards and reports a tap on a card to
 * a PremiumClick listener with that product. Each card gets a formatted price, a period suffix
 * chosen by product id, a tier icon and a background colour. A check mark is shown when the
 * product id equals the idBilling string given to the constructor. The list and listener come from
 * the caller, and the list is read at bind time by position.
 */
package com.tallator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.privenex.polarisoffice6.R;

import java.util.List;

public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.ViewHolder> {

    private List<ProductDetails> arrSkuDetail;
    private Context context;
    private PremiumClick itemClickListener;
    /**
     * Compared with each product id to mark the matching plan; a null value never matches, because
     * equals with a null argument returns false.
     */
    private String idBilling;

    public PremiumAdapter(List<ProductDetails> arrSkuDetail, Context context, PremiumClick itemClickListener, String idBilling) {
        this.arrSkuDetail = arrSkuDetail;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.idBilling = idBilling;
    }

    @Override
    public PremiumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProductDetails entry = arrSkuDetail.get(position);
        String price = "";
        // The subscription price is the first pricing phase of the first offer. If that lookup
        // throws, for example on an empty list, the code falls back to the one-time price when
        // there is one.
        if (entry.getSubscriptionOfferDetails() != null) {
            try {
                price = entry.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            } catch (Exception error) {
                if (entry.getOneTimePurchaseOfferDetails() != null) {
                    price = entry.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
            }
        }
        // A one-time price, when present, overrides any subscription price found above; with
        // neither, price stays empty and only the suffix is shown.
        if (entry.getOneTimePurchaseOfferDetails() != null) {
            price = entry.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }


        holder.tvTime.setText(arrSkuDetail.get(position).getDescription());
        // Only five ids get a price text: "1_month", "3_month", "6_month", "1_year" and "forever".
        // For any other id, tvPrice is not set in this call.
        if (arrSkuDetail.get(position).getProductId().equals("1_month")) {
            holder.tvPrice.setText(price + " (/1 " + context.getString(R.string.month) + ")");
        } else if (arrSkuDetail.get(position).getProductId().equals("6_month")) {
            holder.tvPrice.setText(price + " (/6 " + context.getString(R.string.months) + ")");
        } else if (arrSkuDetail.get(position).getProductId().equals("3_month")) {
            holder.tvPrice.setText(price + " (/3 " + context.getString(R.string.months) + ")");
        } else if (arrSkuDetail.get(position).getProductId().equals("1_year")) {
            holder.tvPrice.setText(price + " (/1 " + context.getString(com.xuansang.tsmusic.R.string.year) + ")");
        } else if (arrSkuDetail.get(position).getProductId().equals("forever")) {
            holder.tvPrice.setText(price + " (" + context.getString(R.string.forever) + ")");
        }

        // The check mark is only ever made visible here, never hidden.
        if (entry.getProductId().equals(idBilling)) {
            holder.imgCheckPremium.setVisibility(View.VISIBLE);
        }
        // "forever" gets the gold icon and colour, "1_month" gets bronze, and every other id,
        // including the 3-month, 6-month and yearly plans, falls to silver.
        if (arrSkuDetail.get(position).getProductId().equals("forever")) {
            holder.imgBron.setImageResource(R.drawable.ic_gold);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.gold));
        } else if (arrSkuDetail.get(position).getProductId().equals("1_month")) {
            holder.imgBron.setImageResource(R.drawable.ic_bronze);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.bronze));
        } else {
            holder.imgBron.setImageResource(R.drawable.ic_silver);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.silver));
        }

        // The lambda captures this position's product, so the listener receives the ProductDetails
        // shown on the tapped card.
        holder.itemView.setOnClickListener(view -> itemClickListener.onClickItem(entry));
    }

    @Override
    public int getItemCount() {
        return arrSkuDetail.size();
    }

    public interface PremiumClick {
        void onClickItem(ProductDetails entry);
    }

    /**
     * Looks up the card's four views once when the row is inflated; the imgCheck id is held in
     * imgCheckPremium and imgBronze in imgBron.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPrice;
        TextView tvTime;
        ImageView imgCheckPremium;
        ImageView imgBron;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTime = itemView.findViewById(R.id.tvTime);
            imgCheckPremium = itemView.findViewById(R.id.imgCheck);
            imgBron = itemView.findViewById(R.id.imgBronze);
        }
    }
}
