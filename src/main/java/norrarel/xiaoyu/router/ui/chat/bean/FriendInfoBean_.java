/*
 * Describes FriendInfoBean to ObjectBox: the entity name, the entity id, each stored property with
 * its ordinal, property id and type, the key property, and the id getter and cursor factory the
 * store uses. FriendInfoBeanCursor reads its property ids from the static Property fields, so the
 * two classes must stay in step. The interface methods only return these static values.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FriendInfoBean_ implements EntityInfo<FriendInfoBean> {

    @SuppressWarnings("unchecked")
    public static final FriendInfoBean_ __INSTANCE = new FriendInfoBean_();
    public static final Class<FriendInfoBean> __ENTITY_CLASS = FriendInfoBean.class;
    public static final CursorFactory<FriendInfoBean> __CURSOR_FACTORY = new FriendInfoBeanCursor.Factory();
    @Internal
    static final FriendInfoBeanIdGetter __ID_GETTER = new FriendInfoBeanIdGetter();
    public static final String __ENTITY_NAME = "FriendInfoBean";
    public static final String __DB_NAME = "FriendInfoBean";
    public static final int __ENTITY_ID = 5;

    /**
     * The arguments are the owning entity, the ordinal, the property id, the Java type and the
     * name; the extra true and "_id" mark this field as the key. The cursor reads the third
     * argument as .id, for example 4 for unreadcount, so __ID_unreadcount is 4.
     */
    public static final Property<FriendInfoBean> _id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "_id", true, "_id");
    public static final Property<FriendInfoBean> id = new Property<>(__INSTANCE, 1, 2, Integer.TYPE, "id");
    public static final Property<FriendInfoBean> target_id = new Property<>(__INSTANCE, 2, 3, String.class, "target_id");
    public static final Property<FriendInfoBean> unreadcount = new Property<>(__INSTANCE, 3, 4, Long.TYPE, "unreadcount");
    public static final Property<FriendInfoBean> status = new Property<>(__INSTANCE, 4, 5, Integer.TYPE, "status");
    public static final Property<FriendInfoBean> created_at = new Property<>(__INSTANCE, 5, 6, Integer.TYPE, "created_at");
    public static final Property<FriendInfoBean> updated_at = new Property<>(__INSTANCE, 6, 7, Integer.TYPE, "updated_at");
    public static final Property<FriendInfoBean> unfollow = new Property<>(__INSTANCE, 7, 8, Integer.TYPE, "unfollow");
    public static final Property<FriendInfoBean> target_nickname = new Property<>(__INSTANCE, 8, 9, String.class, "target_nickname");
    public static final Property<FriendInfoBean> target_avatar = new Property<>(__INSTANCE, 9, 10, String.class, "target_avatar");
    public static final Property<FriendInfoBean> lastcontent = new Property<>(__INSTANCE, 10, 11, String.class, "lastcontent");
    public static final Property<FriendInfoBean> sentTime = new Property<>(__INSTANCE, 11, 12, Long.TYPE, "sentTime");
    public static final Property<FriendInfoBean> shielding = new Property<>(__INSTANCE, 12, 13, Integer.TYPE, "shielding");
    public static final Property<FriendInfoBean> disturb = new Property<>(__INSTANCE, 13, 14, Integer.TYPE, "disturb");

    /**
     * Listed in ordinal order, 0 through 13, matching the first number of each Property.
     */
    public static final Property<FriendInfoBean>[] __ALL_PROPERTIES = new Property[]{
            _id,
            id,
            target_id,
            unreadcount,
            status,
            created_at,
            updated_at,
            unfollow,
            target_nickname,
            target_avatar,
            lastcontent,
            sentTime,
            shielding,
            disturb
    };

    /**
     * The key is _id, so the int id field is stored only as a regular property.
     */
    public static final Property<FriendInfoBean> __ID_PROPERTY = _id;

    @Override
    public Class<FriendInfoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<FriendInfoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FriendInfoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FriendInfoBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FriendInfoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class FriendInfoBeanIdGetter implements IdGetter<FriendInfoBean> {
        @Override
        public long getId(FriendInfoBean object) {
            return object.get_id();
        }
    }
}
