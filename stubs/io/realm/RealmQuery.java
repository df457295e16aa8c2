/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * A query on one model class. Conditions name fields by their JVM names (unknown names and
 * values of the wrong type throw IllegalArgumentException); all integral types compare as long.
 * Conditions in a row must all hold; or() joins the conditions before and after it;
 * beginGroup()/endGroup() bracket conditions; not() negates the next condition or group.
 * Then: sort (ascending puts nulls first; strings in String.compareTo order), limit, and one of
 * findAll, findFirst, count, min, max.
 */
package io.realm;

import io.realm.ModelInfo.Kind;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {

    /** Conditions joined by or(): any alternative may hold, each alternative's conditions must all hold. */
    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        boolean negateNext;

        Group() {
            alternatives.add(new ArrayList<>());
        }

        List<Predicate<Object>> last() {
            return alternatives.get(alternatives.size() - 1);
        }

        boolean test(Object row) {
            return alternatives.stream().anyMatch(all -> all.stream().allMatch(condition -> condition.test(row)));
        }

        Group finish() {
            if (negateNext) {
                throw new IllegalStateException("not() must be followed by a condition or a group.");
            }
            if (alternatives.size() > 1 && alternatives.stream().anyMatch(List::isEmpty)) {
                throw new IllegalStateException("or() needs a condition on each side.");
            }
            return this;
        }
    }

    private final Realm realm;
    private final Class<E> type;
    private final ModelInfo model;
    private final Deque<Group> groups = new ArrayDeque<>();
    private Comparator<Object> order;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> type) {
        if (type == null) {
            throw new IllegalArgumentException("A non-null class must be provided.");
        }
        this.realm = realm;
        this.type = type;
        // Any class is accepted here and read by reflection, whereas Realm throws when the class
        // is not part of its schema.
        this.model = ModelInfo.of(type);
        groups.push(new Group());
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(equal(fieldName, value, Kind.STRING));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(equal(fieldName, value, Kind.INTEGER));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(equal(fieldName, value, Kind.INTEGER));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(equal(fieldName, value, Kind.BOOLEAN));
    }

    /** Also matches rows whose field is null (unless value is null). */
    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(equal(fieldName, value, Kind.STRING).negate());
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return add(equal(fieldName, value, Kind.BOOLEAN).negate());
    }

    /** The field equals one of the values; no values match no row. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        Field field = field(fieldName, Kind.STRING);
        if (values == null || values.length == 0) {
            return add(row -> false);
        }
        List<String> candidates = new ArrayList<>(Arrays.asList(values));
        return add(row -> candidates.contains(ModelInfo.get(field, row)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        Field field = nullable(fieldName);
        return add(row -> ModelInfo.get(field, row) == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        Field field = nullable(fieldName);
        return add(row -> ModelInfo.get(field, row) != null);
    }

    /** A null field never matches. */
    public RealmQuery<E> greaterThan(String fieldName, long value) {
        Field field = field(fieldName, Kind.INTEGER);
        return add(row -> {
            Object fieldValue = ModelInfo.get(field, row);
            return fieldValue != null && ((Number) fieldValue).longValue() > value;
        });
    }

    /** The field contains the value, case-sensitively. A null field never matches. */
    public RealmQuery<E> contains(String fieldName, String value) {
        Field field = field(fieldName, Kind.STRING);
        return add(row -> {
            Object fieldValue = ModelInfo.get(field, row);
            return fieldValue != null && value != null && ((String) fieldValue).contains(value);
        });
    }

    public RealmQuery<E> not() {
        groups.peek().negateNext = true;
        return this;
    }

    public RealmQuery<E> or() {
        Group group = groups.peek();
        if (group.last().isEmpty()) {
            throw new IllegalStateException("or() needs a condition before it.");
        }
        group.alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("endGroup() without beginGroup().");
        }
        return add(groups.pop().finish()::test);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Group group = groups.peek();
        if (group.negateNext) {
            condition = condition.negate();
            group.negateNext = false;
        }
        group.last().add(condition);
        return this;
    }

    private Predicate<Object> equal(String fieldName, Object value, Kind kind) {
        Field field = field(fieldName, kind);
        return row -> {
            Object fieldValue = ModelInfo.get(field, row);
            if (fieldValue == null || value == null) {
                return fieldValue == value;
            }
            if (kind == Kind.INTEGER) {
                return ((Number) fieldValue).longValue() == ((Number) value).longValue();
            }
            return fieldValue.equals(value);
        };
    }

    /** The field, checked to be of one of the kinds. */
    private Field field(String fieldName, Kind... kinds) {
        Field field = model.field(fieldName);
        Kind kind = ModelInfo.kind(field.getType());
        for (Kind allowed : kinds) {
            if (kind == allowed) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + kind + ", expected " + Arrays.toString(kinds) + ".");
    }

    private Field nullable(String fieldName) {
        Field field = model.field(fieldName);
        if (field.getType().isPrimitive() || ModelInfo.kind(field.getType()) == Kind.LIST) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not nullable.");
        }
        return field;
    }

    // ---- order and size

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        order = comparator(fieldName, sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        order = comparator(fieldName1, sortOrder1).thenComparing(comparator(fieldName2, sortOrder2));
        return this;
    }

    @SuppressWarnings("unchecked")
    private Comparator<Object> comparator(String fieldName, Sort sortOrder) {
        if (sortOrder == null) {
            throw new IllegalArgumentException("A non-null sort order must be provided.");
        }
        Field field = field(fieldName, Kind.STRING, Kind.INTEGER, Kind.BOOLEAN, Kind.FLOAT, Kind.DOUBLE);
        Comparator<Object> ascending = (a, b) -> {
            Object first = ModelInfo.get(field, a);
            Object second = ModelInfo.get(field, b);
            if (first == null || second == null) {
                return first == null ? (second == null ? 0 : -1) : 1;
            }
            return ((Comparable<Object>) first).compareTo(second);
        };
        return sortOrder == Sort.ASCENDING ? ascending : ascending.reversed();
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    // ---- results

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, find());
    }

    /** The first row found, or null. */
    public E findFirst() {
        List<E> rows = find();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return find().size();
    }

    /** The largest non-null value (Long for integral fields), or null if there is none. */
    public Number max(String fieldName) {
        return extreme(fieldName, true);
    }

    /** The smallest non-null value (Long for integral fields), or null if there is none. */
    public Number min(String fieldName) {
        return extreme(fieldName, false);
    }

    private Number extreme(String fieldName, boolean max) {
        Field field = field(fieldName, Kind.INTEGER, Kind.FLOAT, Kind.DOUBLE);
        Kind kind = ModelInfo.kind(field.getType());
        Number best = null;
        for (E row : find()) {
            Number value = (Number) ModelInfo.get(field, row);
            if (value == null) {
                continue;
            }
            int comparison = best == null ? 0 : kind == Kind.INTEGER
                    ? Long.compare(value.longValue(), best.longValue())
                    : Double.compare(value.doubleValue(), best.doubleValue());
            if (best == null || (max ? comparison > 0 : comparison < 0)) {
                best = value;
            }
        }
        if (best == null) {
            return null;
        }
        return kind == Kind.INTEGER ? (Number) best.longValue() : kind == Kind.FLOAT ? (Number) best.floatValue() : (Number) best.doubleValue();
    }

    /** The matching rows, sorted and limited. */
    private List<E> find() {
        // Only closure is checked; Realm also throws when a query runs on a thread other than the
        // one that opened the instance, which this stub allows, guarding the store with its lock
        // instead.
        realm.checkOpen();
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup().");
        }
        Group where = groups.peek().finish();
        List<E> rows = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (Object row : realm.store.rows(type)) {
                if (where.test(row)) {
                    rows.add(type.cast(row));
                }
            }
            if (order != null) {
                rows.sort(order);
            }
        } finally {
            realm.store.lock.unlock();
        }
        return limit >= 0 && rows.size() > limit ? new ArrayList<>(rows.subList(0, (int) limit)) : rows;
    }
}
