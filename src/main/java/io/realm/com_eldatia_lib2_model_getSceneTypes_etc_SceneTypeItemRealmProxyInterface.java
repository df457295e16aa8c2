/*
 * Declares the getter and setter pairs Realm code uses for each field of the scene type model.
 * Only id is a primitive int; isLoaded is a Boolean and sceneGroupID and sosEnable are Integer, so
 * those three can hold null, and the rest are strings.
 */
package io.realm;

public interface com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxyInterface {
    String realmGet$color();

    int realmGet$id();

    String realmGet$image();

    Boolean realmGet$isLoaded();

    String realmGet$name();

    String realmGet$path();

    String realmGet$sceneGroup();

    Integer realmGet$sceneGroupID();

    String realmGet$shortName();

    Integer realmGet$sosEnable();

    void realmSet$color(String str);

    void realmSet$id(int i);

    void realmSet$image(String str);

    void realmSet$isLoaded(Boolean bool);

    void realmSet$name(String str);

    void realmSet$path(String str);

    void realmSet$sceneGroup(String str);

    void realmSet$sceneGroupID(Integer num);

    void realmSet$shortName(String str);

    void realmSet$sosEnable(Integer num);
}
