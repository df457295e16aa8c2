/*
 * Realm accessor pairs for a store stamp: an int id and two long values, none nullable.
 */
package io.realm;

public interface com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public long realmGet$stamp();
    public void realmSet$stamp(long value);
    public long realmGet$start();
    public void realmSet$start(long value);
}
