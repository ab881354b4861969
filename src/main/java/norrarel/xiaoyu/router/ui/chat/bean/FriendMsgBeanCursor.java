/*
 * Writes FriendMsgBean objects into an ObjectBox store. The nested Factory lets the store build
 * one cursor per transaction handle. put gathers all of the entity's values into a single native
 * collect call, keyed by the property IDs taken from FriendMsgBean_, and then writes the returned
 * ID onto the entity.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class FriendMsgBeanCursor extends Cursor<FriendMsgBean> {
    @Internal
    static final class Factory implements CursorFactory<FriendMsgBean> {
        @Override
        public Cursor<FriendMsgBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FriendMsgBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final FriendMsgBean_.FriendMsgBeanIdGetter ID_GETTER = FriendMsgBean_.__ID_GETTER;

    /**
     * Property IDs are copied once from FriendMsgBean_, so every put sends each value under the
     * same property ID.
     */
    private static final int __ID_messageId = FriendMsgBean_.messageId.id;
    private static final int __ID_uid = FriendMsgBean_.uid.id;
    private static final int __ID_receiveuid = FriendMsgBean_.receiveuid.id;
    private static final int __ID_msg = FriendMsgBean_.msg.id;
    private static final int __ID_sentTime = FriendMsgBean_.sentTime.id;

    public FriendMsgBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FriendMsgBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FriendMsgBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(FriendMsgBean entity) {

        String uid = entity.getUid();
        // A property ID of 0 tells the collect call to skip that slot, so a null uid is left out
        // instead of being written.
        int __id2 = uid != null ? __ID_uid : 0;
        String receiveuid = entity.getReceiveuid();
        int __id4 = receiveuid != null ? __ID_receiveuid : 0;
        String msg = entity.getMsg();
        int __id5 = msg != null ? __ID_msg : 0;

        // The single call both opens and closes the put, so it passes PUT_FLAG_FIRST and
        // PUT_FLAG_COMPLETE together. Its slots are three strings, one unused byte array, three
        // longs (sentTime, then messageId widened from int), three ints, a float and a double,
        // with each unused slot given ID 0. An _id of 0 asks the store for a new ID; any other
        // value overwrites that object.
        long __assignedIds = collect313311(cursor, entity.get_id(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, uid, __id4, receiveuid, __id5, msg, 0, null, __ID_sentTime, entity.getSentTime(), __ID_messageId, entity.getMessageId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);

        // Writing the ID back means a second put of the same object updates it instead of
        // inserting a copy.
        entity.set_id(__assignedIds);

        return __assignedIds;
    }
}
