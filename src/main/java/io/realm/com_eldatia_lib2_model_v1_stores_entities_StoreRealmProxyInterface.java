/*
 * Realm accessor pairs for a stored store record: its ids, name and address, coordinates, city,
 * retailer, region, territory and type data, last visit state and date, distance and update time.
 * Only id is a primitive long, so it can never be null; every other field is a String or a boxed
 * number that may be null.
 */
package io.realm;

public interface com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public String realmGet$externalId2();
    public void realmSet$externalId2(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * lat and lon are nullable Floats, so a store without coordinates reads null rather than zero.
     */
    public Float realmGet$lat();
    public void realmSet$lat(Float value);
    public Float realmGet$lon();
    public void realmSet$lon(Float value);
    /**
     * activeMatricesCount is stored as a String, so any numeric use needs parsing.
     */
    public String realmGet$activeMatricesCount();
    public void realmSet$activeMatricesCount(String value);
    public String realmGet$lastVisitState();
    public void realmSet$lastVisitState(String value);
    /**
     * lastVisitDate is a nullable Long while dtUpdate below is a String, so the two times use
     * different representations.
     */
    public Long realmGet$lastVisitDate();
    public void realmSet$lastVisitDate(Long value);
    public String realmGet$cityId();
    public void realmSet$cityId(String value);
    public String realmGet$cityName();
    public void realmSet$cityName(String value);
    public String realmGet$retailerId();
    public void realmSet$retailerId(String value);
    public String realmGet$retailerName();
    public void realmSet$retailerName(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$generatedExternalId();
    public void realmSet$generatedExternalId(String value);
    public String realmGet$lowerCaseName();
    public void realmSet$lowerCaseName(String value);
    /**
     * segment_id is a single String, while a task keeps storeSegmentIds as a list of strings.
     */
    public String realmGet$segment_id();
    public void realmSet$segment_id(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$storeTypeId();
    public void realmSet$storeTypeId(String value);
    public String realmGet$storeTypeName();
    public void realmSet$storeTypeName(String value);
    public String realmGet$territory();
    public void realmSet$territory(String value);
    public String realmGet$territory1Id();
    public void realmSet$territory1Id(String value);
    public Long realmGet$regionId();
    public void realmSet$regionId(Long value);
    public String realmGet$regionName();
    public void realmSet$regionName(String value);
    public Float realmGet$distance();
    public void realmSet$distance(Float value);
    public String realmGet$dtUpdate();
    public void realmSet$dtUpdate(String value);
}
