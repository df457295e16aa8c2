/*
 * Declares the accessor pairs for sourceId and localId that copy, insert and JSON import code
 * call.
 */
package io.realm;

public interface com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface {
    String realmGet$localId();

    String realmGet$sourceId();

    void realmSet$localId(String str);

    void realmSet$sourceId(String str);
}
