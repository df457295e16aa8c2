/*
 * Declares Realm accessors for one named KPI entry, with numeric plan, fact, score and percentage
 * values and two type Strings.
 */
package io.realm;

public interface com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * planValue is a primitive long that always holds a number, while factValue, scoreValue and
     * percentage are boxed Long and may be null.
     */
    public long realmGet$planValue();
    public void realmSet$planValue(long value);
    public Long realmGet$factValue();
    public void realmSet$factValue(Long value);
    public Long realmGet$scoreValue();
    public void realmSet$scoreValue(Long value);
    public Long realmGet$percentage();
    public void realmSet$percentage(Long value);
    public String realmGet$metricType();
    public void realmSet$metricType(String value);
    public String realmGet$matrixType();
    public void realmSet$matrixType(String value);
}
