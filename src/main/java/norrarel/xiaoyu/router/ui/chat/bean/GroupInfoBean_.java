/*
 * Tells ObjectBox how GroupInfoBean is stored: its names, entity ID, twelve properties, which
 * property is the ID, how to read that ID and which cursor factory writes objects. Each EntityInfo
 * method returns one of these static constants. GroupInfoBeanCursor takes its property IDs from
 * the Property fields here, so an ID here decides where that value lives in the store. Property
 * order in the array and property IDs are separate numbers.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GroupInfoBean_ implements EntityInfo<GroupInfoBean> {

    public static final String __DB_NAME = "GroupInfoBean";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "GroupInfoBean";

    public static final Class<GroupInfoBean> __ENTITY_CLASS = GroupInfoBean.class;

    public static final CursorFactory<GroupInfoBean> __CURSOR_FACTORY = new GroupInfoBeanCursor.Factory();

    @Internal
    static final GroupInfoBeanIdGetter __ID_GETTER = new GroupInfoBeanIdGetter();

    /**
     * This must be declared before the Property fields; declared after them, they would be built
     * with a null entity.
     */
    public final static GroupInfoBean_ __INSTANCE = new GroupInfoBean_();

    /**
     * The arguments are the entity, the ordinal (the position in __ALL_PROPERTIES), the property
     * ID, the Java type and the name. The extra true and name mark _id as the ID property.
     */
    public final static Property<GroupInfoBean> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");
    public final static Property<GroupInfoBean> group_id = new Property<>(__INSTANCE, 1, 2, String.class, "group_id");
    public final static Property<GroupInfoBean> uid = new Property<>(__INSTANCE, 2, 3, String.class, "uid");
    public final static Property<GroupInfoBean> group_avatar = new Property<>(__INSTANCE, 3, 4, String.class, "group_avatar");
    public final static Property<GroupInfoBean> group_name = new Property<>(__INSTANCE, 4, 5, String.class, "group_name");
    public final static Property<GroupInfoBean> unreadcount = new Property<>(__INSTANCE, 5, 6, long.class, "unreadcount");
    public final static Property<GroupInfoBean> lastcontent = new Property<>(__INSTANCE, 6, 7, String.class, "lastcontent");
    public final static Property<GroupInfoBean> sentTime = new Property<>(__INSTANCE, 7, 8, long.class, "sentTime");
    /**
     * Ordinal and ID differ from here on. sendname is ordinal 8 but ID 11, shielding and disturb
     * have IDs 9 and 10, and at has ID 12. GroupInfoBeanCursor writes values by ID, so renumbering
     * would store values under other IDs.
     */
    public final static Property<GroupInfoBean> sendname = new Property<>(__INSTANCE, 8, 11, String.class, "sendname");
    public final static Property<GroupInfoBean> shielding = new Property<>(__INSTANCE, 9, 9, int.class, "shielding");
    public final static Property<GroupInfoBean> disturb = new Property<>(__INSTANCE, 10, 10, int.class, "disturb");
    public final static Property<GroupInfoBean> at = new Property<>(__INSTANCE, 11, 12, int.class, "at");

    /**
     * Entries follow ordinal order from 0 to 11, so each Property sits at the array index equal to
     * its ordinal.
     */
    @SuppressWarnings("unchecked")
    public final static Property<GroupInfoBean>[] __ALL_PROPERTIES = new Property[] {
            _id,
            group_id,
            uid,
            group_avatar,
            group_name,
            unreadcount,
            lastcontent,
            sentTime,
            sendname,
            shielding,
            disturb,
            at

    };

    public final static Property<GroupInfoBean> __ID_PROPERTY = _id;

    @Override
    public Class<GroupInfoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<GroupInfoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GroupInfoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GroupInfoBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GroupInfoBean> getCursorFactory() {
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
    static final class GroupInfoBeanIdGetter implements IdGetter<GroupInfoBean> {
        @Override
        public long getId(GroupInfoBean object) {
            // Returns the raw field, which is 0 for an object that has not been put.
            return object.get_id();
        }
    }

}
