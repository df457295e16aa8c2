/*
 * Declares the accessor contract for a persisted task record: one realmGet$/realmSet$ pair per
 * stored field, which Realm's model and proxy classes implement so that reading or writing a
 * managed task goes through the database. Scalar fields use primitive types, so they can never be
 * null, while the RealmList and StoreSelector fields link the task to other stored objects.
 */
package io.realm;

import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem;
import com.eldatia.lib2.model.v1.getTasks.entities.Attachments;
import com.eldatia.lib2.model.v1.getTasks.entities.Kpis;
import com.eldatia.lib2.model.v1.getTasks.entities.Questions;
import com.eldatia.lib2.model.v1.getTasks.entities.StoreSelector;

public interface com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$source_id();
    public void realmSet$source_id(String value);
    public boolean realmGet$isRequired();
    public void realmSet$isRequired(boolean value);
    public boolean realmGet$isPhotoRequired();
    public void realmSet$isPhotoRequired(boolean value);
    public boolean realmGet$isFullVisit();
    public void realmSet$isFullVisit(boolean value);
    /**
     * The Kpis, SceneTypeItem, Attachments and Questions lists are to-many links to other stored
     * objects, each keeping its element order.
     */
    public RealmList<Kpis> realmGet$kpis();
    public void realmSet$kpis(RealmList<Kpis> value);
    public long realmGet$order();
    public void realmSet$order(long value);
    public RealmList<SceneTypeItem> realmGet$sceneTypes();
    public void realmSet$sceneTypes(RealmList<SceneTypeItem> value);
    public RealmList<Attachments> realmGet$attachments();
    public void realmSet$attachments(RealmList<Attachments> value);
    public StoreSelector realmGet$storeSelector();
    public void realmSet$storeSelector(StoreSelector value);
    public RealmList<Questions> realmGet$questions();
    public void realmSet$questions(RealmList<Questions> value);
    public String realmGet$totalScoreMethod();
    public void realmSet$totalScoreMethod(String value);
    public boolean realmGet$isDisabled();
    public void realmSet$isDisabled(boolean value);
    /**
     * Unlike the object lists, this RealmList holds plain strings rather than links.
     */
    public RealmList<String> realmGet$storeSegmentIds();
    public void realmSet$storeSegmentIds(RealmList<String> value);
    public String realmGet$visitImage();
    public void realmSet$visitImage(String value);
}
