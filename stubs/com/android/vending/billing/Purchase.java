// Stand-in for the Play billing helper's purchase: the item bought.
package com.android.vending.billing;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
