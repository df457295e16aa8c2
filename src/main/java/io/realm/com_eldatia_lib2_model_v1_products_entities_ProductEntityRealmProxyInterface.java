/*
 * Realm accessor pairs for a stored product: ids and names of its brand, owner, class, category,
 * subbrand and package, display names, miniature image fields and physical size. Nearly all fields
 * are Strings or boxed types and may be null; isMiniatureLoaded is the only primitive, so it
 * always reads true or false.
 */
package io.realm;

public interface com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxyInterface {
    public String realmGet$brandId();
    public void realmSet$brandId(String value);
    public String realmGet$brandName();
    public void realmSet$brandName(String value);
    public String realmGet$brandOwnerId();
    public void realmSet$brandOwnerId(String value);
    public String realmGet$brandOwnerName();
    public void realmSet$brandOwnerName(String value);
    public String realmGet$classId();
    public void realmSet$classId(String value);
    public String realmGet$className();
    public void realmSet$className(String value);
    /**
     * createdAt and updatedAt are held as Strings, not numeric times.
     */
    public String realmGet$createdAt();
    public void realmSet$createdAt(String value);
    public String realmGet$productName();
    public void realmSet$productName(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$productCategoryId();
    public void realmSet$productCategoryId(String value);
    public String realmGet$productCategoryName();
    public void realmSet$productCategoryName(String value);
    public String realmGet$sizeName();
    public void realmSet$sizeName(String value);
    public String realmGet$packageTypeId();
    public void realmSet$packageTypeId(String value);
    public String realmGet$subbrandId();
    public void realmSet$subbrandId(String value);
    public String realmGet$subbrandName();
    public void realmSet$subbrandName(String value);
    public String realmGet$subbrandCode();
    public void realmSet$subbrandCode(String value);
    /**
     * packingSize is a nullable Integer, so a missing value stays distinct from zero.
     */
    public Integer realmGet$packingSize();
    public void realmSet$packingSize(Integer value);
    public String realmGet$updatedAt();
    public void realmSet$updatedAt(String value);
    public String realmGet$tinyName();
    public void realmSet$tinyName(String value);
    public String realmGet$miniature();
    public void realmSet$miniature(String value);
    public String realmGet$miniatureUrl();
    public void realmSet$miniatureUrl(String value);
    /**
     * other and notUse are boxed Booleans with three states, true, false or null, so callers must
     * handle null before unboxing.
     */
    public Boolean realmGet$other();
    public void realmSet$other(Boolean value);
    public boolean realmGet$isMiniatureLoaded();
    public void realmSet$isMiniatureLoaded(boolean value);
    public Boolean realmGet$notUse();
    public void realmSet$notUse(Boolean value);
    /**
     * width and height are nullable Doubles, unlike the int pixel size of a photo.
     */
    public Double realmGet$width();
    public void realmSet$width(Double value);
    public Double realmGet$height();
    public void realmSet$height(Double value);
}
