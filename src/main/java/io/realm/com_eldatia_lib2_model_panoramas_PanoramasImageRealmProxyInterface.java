/*
 * Declares Realm accessor pairs for the three String fields of a persisted panorama image record:
 * id, photoId and filePath.
 */
package io.realm;

public interface com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$photoId();
    public void realmSet$photoId(String value);
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
}
