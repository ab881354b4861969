/*
 * Writes HelloListBean objects into an ObjectBox store. put reads each field through the entity's
 * getters and hands all of them to one native collect call, keyed by the property ids copied from
 * HelloListBean_. It then stores the id returned by the store back on the object. Factory builds a
 * cursor whenever the store opens one inside a transaction, and getId delegates to the id getter
 * defined in HelloListBean_.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class HelloListBeanCursor extends Cursor<HelloListBean> {
    private static final HelloListBean_.HelloListBeanIdGetter ID_GETTER = HelloListBean_.__ID_GETTER;

    /**
     * The property ids are read once at class load, so put does not look them up on every call;
     * they must match the ids declared in HelloListBean_.
     */
    private final static int __ID_id = HelloListBean_.id.id;
    private final static int __ID_from_uid = HelloListBean_.from_uid.id;
    private final static int __ID_from_nickname = HelloListBean_.from_nickname.id;
    private final static int __ID_from_avatar = HelloListBean_.from_avatar.id;
    private final static int __ID_hello_content = HelloListBean_.hello_content.id;
    private final static int __ID_is_follow = HelloListBean_.is_follow.id;
    private final static int __ID_time = HelloListBean_.time.id;

    public HelloListBeanCursor(Transaction tx, long dbCursorPtr, BoxStore boxStore) {
        super(tx, dbCursorPtr, HelloListBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HelloListBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HelloListBean entity) {
        String from_nickname = entity.getFrom_nickname();
        // A null string is paired with id 0, the same id the call gives its unused slots, so no
        // value is written for that property.
        int __id4 = from_nickname != null ? __ID_from_nickname : 0;
        String from_avatar = entity.getFrom_avatar();
        int __id5 = from_avatar != null ? __ID_from_avatar : 0;
        String hello_content = entity.getHello_content();
        int __id6 = hello_content != null ? __ID_hello_content : 0;

        // The first argument after the cursor is the object id from get_id(), and PUT_FLAG_FIRST |
        // PUT_FLAG_COMPLETE send every property in this single call. Then come four string slots
        // (the fourth unused), the long time, three int slots for id, from_uid and is_follow, and
        // four unused zero pairs.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id4, from_nickname, __id5, from_avatar, __id6, hello_content, 0, null, __ID_time, entity.getTime(),
                __ID_id, entity.getId(), __ID_from_uid, entity.getFrom_uid(), __ID_is_follow, entity.getIs_follow(),
                0, 0, 0, 0, 0, 0, 0, 0);
        // The id the store assigned is written back onto the object, so a later put of the same
        // object reuses that row.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<HelloListBean> {
        @Override
        public Cursor<HelloListBean> createCursor(Transaction tx, long cursorPtr, BoxStore boxStore) {
            return new HelloListBeanCursor(tx, cursorPtr, boxStore);
        }
    }
}
