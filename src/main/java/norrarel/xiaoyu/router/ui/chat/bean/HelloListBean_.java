/*
 * ObjectBox metadata for the HelloListBean entity: eight properties with their positions, ids,
 * types and names, with _id as the primary key. HelloListBeanCursor copies its property ids and
 * its id getter from here, so renumbering a property changes what put writes. The store reaches
 * the cursor through __CURSOR_FACTORY and reaches the rest through the EntityInfo getters.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "HelloListBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class HelloListBean_ implements EntityInfo<HelloListBean> {

    /**
     * Kept above the Property fields because their constructors take it and static fields
     * initialize in textual order.
     */
    public static final HelloListBean_ __INSTANCE = new HelloListBean_();
    public static final io.objectbox.Property<HelloListBean>[] __ALL_PROPERTIES;
    public static final io.objectbox.Property<HelloListBean> _id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "_id",
                    true, "_id");
    /**
     * This int column is separate from the _id key. The cursor's put stores getId() in it, while
     * the row itself is keyed by get_id().
     */
    public static final io.objectbox.Property<HelloListBean> id =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, int.class, "id");
    public static final io.objectbox.Property<HelloListBean> from_uid =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "from_uid");
    public static final io.objectbox.Property<HelloListBean> from_nickname =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "from_nickname");
    public static final io.objectbox.Property<HelloListBean> from_avatar =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "from_avatar");
    public static final io.objectbox.Property<HelloListBean> hello_content =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "hello_content");
    public static final io.objectbox.Property<HelloListBean> is_follow =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, int.class, "is_follow");
    /**
     * time is the only long column besides _id; id, from_uid and is_follow are ints, and the other
     * three are strings.
     */
    public static final io.objectbox.Property<HelloListBean> time =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, long.class, "time");
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<HelloListBean> __ID_PROPERTY = _id;

    static {
        // The order follows positions 0 through 7, so index i holds the property at position i.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                _id,
                id,
                from_uid,
                from_nickname,
                from_avatar,
                hello_content,
                is_follow,
                time
        };
    }

    /**
     * The cursor's ID_GETTER field and getIdGetter both use this class, which reads get_id()
     * rather than getId().
     */
    @Internal
    static final class HelloListBeanIdGetter implements IdGetter<HelloListBean> {
        @Override
        public long getId(HelloListBean object) {
            return object.get_id();
        }
    }

    /** Used internally for accessing by-id property code. */
    @Internal
    static final HelloListBeanIdGetter __ID_GETTER = new HelloListBeanIdGetter();

    @Override
    public Class<HelloListBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "HelloListBean";

    public static final Class<HelloListBean> __ENTITY_CLASS = HelloListBean.class;

    /**
     * The store calls this factory to create a HelloListBeanCursor each time it needs one for this
     * entity.
     */
    public static final CursorFactory<HelloListBean> __CURSOR_FACTORY = new HelloListBeanCursor.Factory();

    public static final String __DB_NAME = "HelloListBean";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<HelloListBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<HelloListBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<HelloListBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<HelloListBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * getEntityId returns this number; GroupMsgBean_ uses 8.
     */
    public static final int __ENTITY_ID = 9;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
