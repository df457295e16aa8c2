/*
 * Declares the getter and setter pairs that Realm code uses for the int id field and the string
 * externalId, pass and user fields.
 */
package io.realm;

public interface com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxyInterface {
    String realmGet$externalId();

    int realmGet$id();

    String realmGet$pass();

    String realmGet$user();

    void realmSet$externalId(String str);

    void realmSet$id(int i);

    void realmSet$pass(String str);

    void realmSet$user(String str);
}
