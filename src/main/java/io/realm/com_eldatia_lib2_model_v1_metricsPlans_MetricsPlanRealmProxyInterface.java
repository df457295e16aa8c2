/*
 * Realm accessor pairs for a stored metrics plan. Every field is a boxed type, so any may be null,
 * including plan and active; the record carries both a String id and a Long pk.
 */
package io.realm;

public interface com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Long realmGet$metricId();
    public void realmSet$metricId(Long value);
    public Long realmGet$storeId();
    public void realmSet$storeId(Long value);
    public String realmGet$externalStoreId();
    public void realmSet$externalStoreId(String value);
    public Double realmGet$plan();
    public void realmSet$plan(Double value);
    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);
    public Long realmGet$pk();
    public void realmSet$pk(Long value);
}
