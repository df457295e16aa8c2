/*
 * Realm accessor pairs for one stored photo record: its image paths and size, the task, visit,
 * scene and store it belongs to, quality and geolocation checks, and the times of create and
 * result requests. Primitive fields such as width, height and the error flags can never be null,
 * while boxed ones like store_id, angle, photo_number and sceneTypeId may be null.
 */
package io.realm;

public interface com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxyInterface {
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public String realmGet$pathOriginal();
    public void realmSet$pathOriginal(String value);
    public String realmGet$pathPreview();
    public void realmSet$pathPreview(String value);
    public String realmGet$pathRotated();
    public void realmSet$pathRotated(String value);
    public String realmGet$pathSmall();
    public void realmSet$pathSmall(String value);
    /**
     * task_id holds a single task reference, while tasks further down is a separate String field;
     * the two are stored independently.
     */
    public String realmGet$task_id();
    public void realmSet$task_id(String value);
    public String realmGet$visit_id();
    public void realmSet$visit_id(String value);
    public String realmGet$scene_id();
    public void realmSet$scene_id(String value);
    public Long realmGet$store_id();
    public void realmSet$store_id(Long value);
    public String realmGet$tasks();
    public void realmSet$tasks(String value);
    public boolean realmGet$isRealogramReceived();
    public void realmSet$isRealogramReceived(boolean value);
    public String realmGet$dtCtreate();
    public void realmSet$dtCtreate(String value);
    public boolean realmGet$qualityError();
    public void realmSet$qualityError(boolean value);
    public String realmGet$qualityErrorText();
    public void realmSet$qualityErrorText(String value);
    /**
     * Coordinates are Strings here, unlike the Float lat and lon of a store, so comparing a
     * photo's position with a store's needs parsing.
     */
    public String realmGet$lat();
    public void realmSet$lat(String value);
    public String realmGet$lon();
    public void realmSet$lon(String value);
    public String realmGet$external_store_id();
    public void realmSet$external_store_id(String value);
    /**
     * geolocationError, tiltAngleError and qualityErrorApproved are primitive flags, so each reads
     * false until it is set.
     */
    public boolean realmGet$geolocationError();
    public void realmSet$geolocationError(boolean value);
    public boolean realmGet$tiltAngleError();
    public void realmSet$tiltAngleError(boolean value);
    public boolean realmGet$qualityErrorApproved();
    public void realmSet$qualityErrorApproved(boolean value);
    /**
     * blur and glare are ints, while EldaTiaUtils returns doubles for both, so storing a
     * measurement narrows it.
     */
    public int realmGet$blur();
    public void realmSet$blur(int value);
    public int realmGet$glare();
    public void realmSet$glare(int value);
    /**
     * angle is a nullable Float, so a missing tilt reading stays distinct from a zero angle.
     */
    public Float realmGet$angle();
    public void realmSet$angle(Float value);
    public Long realmGet$photo_number();
    public void realmSet$photo_number(Long value);
    public String realmGet$photo_id();
    public void realmSet$photo_id(String value);
    public String realmGet$_downloadedState();
    public void realmSet$_downloadedState(String value);
    public String realmGet$_state();
    public void realmSet$_state(String value);
    public String realmGet$orientationTag();
    public void realmSet$orientationTag(String value);
    public String realmGet$timestamp();
    public void realmSet$timestamp(String value);
    /**
     * The four request timestamps are Strings, so ordering or comparing them depends on their text
     * format.
     */
    public String realmGet$dtFirstCreateRequest();
    public void realmSet$dtFirstCreateRequest(String value);
    public String realmGet$dtSuccessCreateRequest();
    public void realmSet$dtSuccessCreateRequest(String value);
    public String realmGet$dtFirstResultRequest();
    public void realmSet$dtFirstResultRequest(String value);
    public String realmGet$dtSuccessResultRequest();
    public void realmSet$dtSuccessResultRequest(String value);
    public Integer realmGet$sceneTypeId();
    public void realmSet$sceneTypeId(Integer value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
