/*
 * Declares Realm accessors for a visit's results keyed by visitId. shareShelf, widgets,
 * productGroups, oldAssortment and tasksResult are each stored as a single String rather than as
 * structured Realm objects.
 */
package io.realm;

public interface com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxyInterface {
    public String realmGet$visitId();
    public void realmSet$visitId(String value);
    public String realmGet$shareShelf();
    public void realmSet$shareShelf(String value);
    public String realmGet$widgets();
    public void realmSet$widgets(String value);
    public String realmGet$productGroups();
    public void realmSet$productGroups(String value);
    public String realmGet$oldAssortment();
    public void realmSet$oldAssortment(String value);
    public String realmGet$tasksResult();
    public void realmSet$tasksResult(String value);
}
