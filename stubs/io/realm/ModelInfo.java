/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Package-private: what the stand-in knows about one model class, read by reflection. Its stored
 * fields are the non-static, non-transient fields of the class and its superclasses below
 * RealmObject, private ones included; queries name them by their JVM names.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ModelInfo {

    /** A field's kind of value, as queries and sorting see it. All integral types are one kind. */
    enum Kind { STRING, INTEGER, BOOLEAN, FLOAT, DOUBLE, OBJECT, LIST, OTHER }

    private static final Map<Class<?>, ModelInfo> MODELS = new ConcurrentHashMap<>();

    final Class<?> type;
    /** Every stored field, subclass first. */
    final List<Field> fields = new ArrayList<>();
    /** Stored fields by name; a subclass's field hides a superclass field of the same name. */
    final Map<String, Field> byName = new LinkedHashMap<>();
    /** The @PrimaryKey field, or null. */
    final Field primaryKey;
    private final Constructor<?> constructor;

    static ModelInfo of(Class<?> type) {
        return MODELS.computeIfAbsent(type, ModelInfo::new);
    }

    private ModelInfo(Class<?> type) {
        this.type = type;
        Field key = null;
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                byName.putIfAbsent(field.getName(), field);
                if (key == null && field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
        }
        primaryKey = key;
        Constructor<?> noArguments;
        try {
            noArguments = type.getDeclaredConstructor();
            noArguments.setAccessible(true);
        } catch (NoSuchMethodException e) {
            noArguments = null;
        }
        constructor = noArguments;
    }

    /** @throws IllegalArgumentException if the class has no such field */
    Field field(String name) {
        Field field = byName.get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
        }
        return field;
    }

    /** A new object made by the class's no-argument constructor, as Realm makes them (initialisers run). */
    Object newInstance() {
        if (constructor == null) {
            throw new IllegalArgumentException("Class '" + type.getName() + "' needs a constructor without arguments.");
        }
        try {
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("Cannot create " + type.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /** The key of an object's row: its primary key, integral values as Long. */
    Object keyOf(Object object) {
        return normalize(get(primaryKey, object));
    }

    static Object normalize(Object key) {
        return key instanceof Number && kind(key.getClass()) == Kind.INTEGER ? (Object) ((Number) key).longValue() : key;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Kind kind(Class<?> type) {
        if (type == String.class) {
            return Kind.STRING;
        }
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return Kind.INTEGER;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Kind.BOOLEAN;
        }
        if (type == float.class || type == Float.class) {
            return Kind.FLOAT;
        }
        if (type == double.class || type == Double.class) {
            return Kind.DOUBLE;
        }
        if (RealmModel.class.isAssignableFrom(type)) {
            return Kind.OBJECT;
        }
        return List.class.isAssignableFrom(type) ? Kind.LIST : Kind.OTHER;
    }

    /** The element type of a list type (Object if not declared). */
    static Type elementType(Type type) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }

    static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }
}
