/*
 * Realm accessor pairs for the data attached to a posted photo; all five fields, including photoId
 * and result, are Strings and may be null.
 */
package io.realm;

public interface com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxyInterface {
    public String realmGet$assortment();
    public void realmSet$assortment(String value);
    public String realmGet$realogramm();
    public void realmSet$realogramm(String value);
    public String realmGet$tasks();
    public void realmSet$tasks(String value);
    public String realmGet$photoId();
    public void realmSet$photoId(String value);
    public String realmGet$result();
    public void realmSet$result(String value);
}
