package tormeno.com.au.link.Other.Purchase;

/**
 * The items sold in the app, each with its product id (sku) in the store.
 */
public enum PurchaseType {
    UNLIMITED_PROFILE("unlimited_profile");

    private final String sku;

    PurchaseType(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
