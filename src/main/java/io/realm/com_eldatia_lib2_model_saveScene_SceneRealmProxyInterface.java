/*
 * Declares the getter and setter pairs that Realm proxy objects implement to read and write each
 * persisted field of a scene record, from its String identifiers to a sent flag.
 */
package io.realm;

public interface com_eldatia_lib2_model_saveScene_SceneRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
    public String realmGet$visit();
    public void realmSet$visit(String value);
    public long realmGet$sequence();
    public void realmSet$sequence(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    /**
     * photos is a RealmList of plain Strings, so it holds values rather than links to other Realm
     * objects.
     */
    public RealmList<String> realmGet$photos();
    public void realmSet$photos(RealmList<String> value);
    public boolean realmGet$isSent();
    public void realmSet$isSent(boolean value);
}
