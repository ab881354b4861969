/*
 * ObjectBox metadata for the GroupMsgBean entity. Each persisted column is declared as a static
 * Property with its position, property id, Java type and name, and _id is marked as the primary
 * key. The EntityInfo getters expose these, together with the entity name, id getter and cursor
 * factory, so the store can map objects to rows and open GroupMsgBeanCursor instances. Queries use
 * the same static Property fields to name columns. All state is static and final and is built once
 * when the class loads.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "GroupMsgBean". Can be used for QueryBuilder and for referencing DB names.
 */
public final class GroupMsgBean_ implements EntityInfo<GroupMsgBean> {

    /**
     * __INSTANCE must stay above the Property fields, because each Property constructor receives
     * it and static fields initialize in textual order; declared later, it would still be null
     * when they are built.
     */
    public static final GroupMsgBean_ __INSTANCE = new GroupMsgBean_();
    public static final io.objectbox.Property<GroupMsgBean>[] __ALL_PROPERTIES;
    /**
     * The first number is the zero-based position and the second the property id, which here is
     * always position plus one. The true argument and the trailing "_id" make this the id property
     * that __ID_PROPERTY aliases.
     */
    public static final io.objectbox.Property<GroupMsgBean> _id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "_id",
                    true, "_id");
    public static final io.objectbox.Property<GroupMsgBean> msg =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "msg");
    public static final io.objectbox.Property<GroupMsgBean> senduid =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "senduid");
    public static final io.objectbox.Property<GroupMsgBean> sendname =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "sendname");
    public static final io.objectbox.Property<GroupMsgBean> sendavatar =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "sendavatar");
    public static final io.objectbox.Property<GroupMsgBean> messageId =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, int.class, "messageId");
    public static final io.objectbox.Property<GroupMsgBean> groupid =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "groupid");
    public static final io.objectbox.Property<GroupMsgBean> uid =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "uid");
    public static final io.objectbox.Property<GroupMsgBean> sentTime =
            new io.objectbox.Property<>(__INSTANCE, 8, 9, long.class, "sentTime");
    public static final io.objectbox.Property<GroupMsgBean> type =
            new io.objectbox.Property<>(__INSTANCE, 9, 10, int.class, "type");
    public static final io.objectbox.Property<GroupMsgBean> red_envelope_id =
            new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "red_envelope_id");
    /**
     * redstatus is the only boolean column; messageId and type are int, and _id and sentTime are
     * long, so these hold primitives while the other eight columns are nullable strings.
     */
    public static final io.objectbox.Property<GroupMsgBean> redstatus =
            new io.objectbox.Property<>(__INSTANCE, 11, 12, boolean.class, "redstatus");
    public static final io.objectbox.Property<GroupMsgBean> redurl =
            new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "redurl");
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<GroupMsgBean> __ID_PROPERTY = _id;

    static {
        // The array is filled in a static block after every Property field exists, in position
        // order 0 to 12, so index i holds the property whose position is i; getAllProperties
        // returns this same array.
        __ALL_PROPERTIES = new io.objectbox.Property[]{
                _id,
                msg,
                senduid,
                sendname,
                sendavatar,
                messageId,
                groupid,
                uid,
                sentTime,
                type,
                red_envelope_id,
                redstatus,
                redurl
        };
    }

    /**
     * getId reads get_id(), the value behind the _id property, and the store reaches it through
     * __ID_GETTER and getIdGetter.
     */
    @Internal
    static final class GroupMsgBeanIdGetter implements IdGetter<GroupMsgBean> {
        @Override
        public long getId(GroupMsgBean object) {
            return object.get_id();
        }
    }

    /** Used internally for accessing by-id property code. */
    @Internal
    static final GroupMsgBeanIdGetter __ID_GETTER = new GroupMsgBeanIdGetter();

    @Override
    public Class<GroupMsgBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final String __ENTITY_NAME = "GroupMsgBean";

    public static final Class<GroupMsgBean> __ENTITY_CLASS = GroupMsgBean.class;

    /**
     * The factory ties this metadata to GroupMsgBeanCursor: every cursor the store opens for this
     * entity is created by it.
     */
    public static final CursorFactory<GroupMsgBean> __CURSOR_FACTORY = new GroupMsgBeanCursor.Factory();

    public static final String __DB_NAME = "GroupMsgBean";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public io.objectbox.Property<GroupMsgBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<GroupMsgBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<GroupMsgBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<GroupMsgBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * getEntityId returns this number; HelloListBean_ uses 9 for its own entity.
     */
    public static final int __ENTITY_ID = 8;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

}
