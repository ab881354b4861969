// Stand-in for ObjectBox (pure Java, in memory, because its native library is served for x86-64 only): one property of an entity; the store reads and writes it through the field of that name.
package io.objectbox;

import java.lang.reflect.Field;

import io.objectbox.annotation.apihint.Internal;

public class Property<T> {
    public final EntityInfo<T> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    private Field field;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
    }

    @Internal
    public Object getValue(Object object) {
        try {
            return field(object).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Internal
    public void setValue(Object object, Object value) {
        try {
            field(object).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized Field field(Object object) {
        if (field == null) {
            for (Class<?> c = object.getClass(); c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(name);
                    field.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                    // 在父类中继续找
                }
            }
            if (field == null) {
                throw new IllegalStateException("No field " + name + " in " + object.getClass().getName());
            }
        }
        return field;
    }
}
