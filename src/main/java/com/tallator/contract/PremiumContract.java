/*
 * Pairs a premium screen view, which shows and sorts BillModel items, with a presenter that loads
 * them.
 */
package com.tallator.contract;

import com.tallator.billing.BillModel;

import java.util.List;

public interface PremiumContract {
    interface PremiumIView {
        void loadData(List<BillModel> skuDetail);

        void sortByPrice();
    }
    interface PremiumIPresenter{
        void loadData();
    }
}
