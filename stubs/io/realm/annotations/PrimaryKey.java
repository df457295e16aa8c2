/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Marks the field that keys a model class's table. Unlike Realm's own annotation it is kept at
 * run time, because the stand-in finds the key by reflection.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
