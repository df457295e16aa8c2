/*
 * Declares the getter and setter pairs Realm code uses for the int id and sorter fields and the
 * string title, titleEn, type and value fields.
 */
package io.realm;

public interface com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxyInterface {
    int realmGet$id();

    int realmGet$sorter();

    String realmGet$title();

    String realmGet$titleEn();

    String realmGet$type();

    String realmGet$value();

    void realmSet$id(int i);

    void realmSet$sorter(int i);

    void realmSet$title(String str);

    void realmSet$titleEn(String str);

    void realmSet$type(String str);

    void realmSet$value(String str);
}
