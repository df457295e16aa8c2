/*
 * Getter and setter pairs through which Realm code reaches the string data and int id fields.
 */
package io.realm;

public interface com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxyInterface {
    String realmGet$data();

    int realmGet$id();

    void realmSet$data(String str);

    void realmSet$id(int i);
}
