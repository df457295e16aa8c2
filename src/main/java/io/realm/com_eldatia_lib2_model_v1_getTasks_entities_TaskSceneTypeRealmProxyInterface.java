/*
 * Realm accessor pairs for a task scene type's int id and its name.
 */
package io.realm;

public interface com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
