/*
 * Declares one getter and one setter per persisted field of the planned assortment model: the int
 * facingPlan, the long storeId and typeId, and the string productId, product names and updated.
 * Realm code reads and writes those fields through these pairs.
 */
package io.realm;

public interface com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxyInterface {
    int realmGet$facingPlan();

    String realmGet$productCatName();

    String realmGet$productId();

    String realmGet$productMacrocatName();

    String realmGet$productName();

    long realmGet$storeId();

    long realmGet$typeId();

    String realmGet$updated();

    void realmSet$facingPlan(int i);

    void realmSet$productCatName(String str);

    void realmSet$productId(String str);

    void realmSet$productMacrocatName(String str);

    void realmSet$productName(String str);

    void realmSet$storeId(long j);

    void realmSet$typeId(long j);

    void realmSet$updated(String str);
}
