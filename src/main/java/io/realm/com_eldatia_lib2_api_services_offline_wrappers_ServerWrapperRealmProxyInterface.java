/*
 * Getter and setter for data, used on both unmanaged ServerWrapper objects and their managed
 * proxy.
 */
package io.realm;

public interface com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface {
    String realmGet$data();

    void realmSet$data(String str);
}
