/*
 * Declares Realm accessor pairs for a visitId key and two int counts, value and valuePrevious,
 * which are primitives and so never null.
 */
package io.realm;

public interface com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxyInterface {
    public String realmGet$visitId();
    public void realmSet$visitId(String value);
    public int realmGet$value();
    public void realmSet$value(int value);
    public int realmGet$valuePrevious();
    public void realmSet$valuePrevious(int value);
}
