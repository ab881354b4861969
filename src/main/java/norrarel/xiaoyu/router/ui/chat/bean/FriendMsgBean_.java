/*
 * Tells ObjectBox how FriendMsgBean is stored: its names, entity ID, six properties, which
 * property is the ID, how to read that ID and which cursor factory writes objects. Each EntityInfo
 * method returns one of these static constants. FriendMsgBeanCursor copies its property IDs from
 * the Property fields here, so these numbers decide where each value is stored. __INSTANCE is
 * declared before the properties because each Property is built with it, and static fields
 * initialize top to bottom.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FriendMsgBean_ implements EntityInfo<FriendMsgBean> {

    public static final String __DB_NAME = "FriendMsgBean";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "FriendMsgBean";

    public static final Class<FriendMsgBean> __ENTITY_CLASS = FriendMsgBean.class;

    /**
     * One shared factory, returned by getCursorFactory, builds a FriendMsgBeanCursor for each
     * transaction.
     */
    public static final CursorFactory<FriendMsgBean> __CURSOR_FACTORY = new FriendMsgBeanCursor.Factory();

    @Internal
    static final FriendMsgBeanIdGetter __ID_GETTER = new FriendMsgBeanIdGetter();

    public final static FriendMsgBean_ __INSTANCE = new FriendMsgBean_();

    /**
     * The arguments are the entity, the ordinal, the property ID, the Java type and the name. The
     * extra true and name mark _id as the ID property, stored under the name _id.
     */
    public final static Property<FriendMsgBean> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    public final static Property<FriendMsgBean> messageId = new Property<>(__INSTANCE, 1, 2, int.class, "messageId");

    public final static Property<FriendMsgBean> uid = new Property<>(__INSTANCE, 2, 3, String.class, "uid");

    public final static Property<FriendMsgBean> receiveuid = new Property<>(__INSTANCE, 3, 4, String.class, "receiveuid");

    public final static Property<FriendMsgBean> msg = new Property<>(__INSTANCE, 4, 5, String.class, "msg");

    public final static Property<FriendMsgBean> sentTime = new Property<>(__INSTANCE, 5, 6, long.class, "sentTime");

    /**
     * Entries follow ordinal order from 0 to 5, so each Property sits at the array index equal to
     * its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FriendMsgBean>[] __ALL_PROPERTIES = new Property[] {
            _id,
            messageId,
            uid,
            receiveuid,
            msg,
            sentTime
    };

    public final static Property<FriendMsgBean> __ID_PROPERTY = _id;

    @Override
    public Class<FriendMsgBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<FriendMsgBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FriendMsgBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FriendMsgBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FriendMsgBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class FriendMsgBeanIdGetter implements IdGetter<FriendMsgBean> {
        /**
         * Returns the raw field, which is 0 for an object that has not been put.
         */
        @Override
        public long getId(FriendMsgBean object) {
            return object.get_id();
        }
    }

}
