/*
 * Declares Realm accessors for one photo's stats within a visit: visit and photo identifiers, two
 * status values stored as Strings, and a primitive error flag that always holds true or false.
 */
package io.realm;

public interface com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxyInterface {
    public String realmGet$visitId();
    public void realmSet$visitId(String value);
    public String realmGet$photoId();
    public void realmSet$photoId(String value);
    public String realmGet$photoLifeStatusString();
    public void realmSet$photoLifeStatusString(String value);
    public String realmGet$photoSendingStatusString();
    public void realmSet$photoSendingStatusString(String value);
    public boolean realmGet$error();
    public void realmSet$error(boolean value);
}
