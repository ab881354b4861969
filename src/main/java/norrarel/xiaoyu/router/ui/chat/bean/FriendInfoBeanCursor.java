/*
 * Writes FriendInfoBean objects into an ObjectBox store. Static fields cache each property id from
 * FriendInfoBean_. put sends the entity's values in three collect calls: strings first, then longs
 * and most ints, then the last ints together with the key. The key returned by the last call is
 * written back into the entity. Factory lets FriendInfoBean_ give ObjectBox a way to build this
 * cursor for a transaction.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link FriendInfoBean}.
 */
public final class FriendInfoBeanCursor extends Cursor<FriendInfoBean> {
    /**
     * Reads the key from the entity's _id field; getId delegates to it.
     */
    private static final FriendInfoBean_.FriendInfoBeanIdGetter ID_GETTER =
            FriendInfoBean_.__ID_GETTER;
    /**
     * Property ids are copied once from FriendInfoBean_, so they must match the ids declared
     * there.
     */
    private static final int __ID_id = FriendInfoBean_.id.id;
    private static final int __ID_target_id = FriendInfoBean_.target_id.id;
    private static final int __ID_unreadcount = FriendInfoBean_.unreadcount.id;
    private static final int __ID_status = FriendInfoBean_.status.id;
    private static final int __ID_created_at = FriendInfoBean_.created_at.id;
    private static final int __ID_updated_at = FriendInfoBean_.updated_at.id;
    private static final int __ID_unfollow = FriendInfoBean_.unfollow.id;
    private static final int __ID_target_nickname = FriendInfoBean_.target_nickname.id;
    private static final int __ID_target_avatar = FriendInfoBean_.target_avatar.id;
    private static final int __ID_lastcontent = FriendInfoBean_.lastcontent.id;
    private static final int __ID_sentTime = FriendInfoBean_.sentTime.id;
    private static final int __ID_shielding = FriendInfoBean_.shielding.id;
    private static final int __ID_disturb = FriendInfoBean_.disturb.id;

    public FriendInfoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FriendInfoBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FriendInfoBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database and also fills any ID properties.
     */
    @Override
    public final long put(FriendInfoBean entity) {
        // A null string is paired with property id 0 instead of its real id, the same 0 the later
        // calls pass for their unused slots.
        String target_id = entity.getTarget_id();
        int __id2 = target_id != null ? __ID_target_id : 0;
        String target_nickname = entity.getTarget_nickname();
        int __id3 = target_nickname != null ? __ID_target_nickname : 0;
        String target_avatar = entity.getTarget_avatar();
        int __id4 = target_avatar != null ? __ID_target_avatar : 0;
        String lastcontent = entity.getLastcontent();
        int __id11 = lastcontent != null ? __ID_lastcontent : 0;

        // The first batch carries only the four string properties.
        collect400000(cursor, 0, 1,
                __id2, target_id,
                __id3, target_nickname,
                __id4, target_avatar,
                __id11, lastcontent);

        // The second batch carries the two long properties and four int properties; unused string,
        // float and double slots are filled with 0 ids and null or zero values.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null,
                0, null, __ID_unreadcount, entity.getUnreadcount(), __ID_sentTime, entity.getSentTime(),
                __ID_id, entity.getId(), __ID_status, entity.getStatus(), __ID_created_at, entity.getCreated_at(),
                __ID_updated_at, entity.getUpdated_at(), 0, 0.0F,
                0, 0.0);

        // The last batch receives the entity's current _id along with unfollow, shielding and
        // disturb, and returns the key the object was stored under.
        long __insertedId = collect004000(cursor, entity.get_id(), 2,
                __ID_unfollow, entity.getUnfollow(),
                __ID_shielding, entity.getShielding(),
                __ID_disturb, entity.getDisturb(),
                0, 0);
        // Writing the key back means a later put of the same object updates that row and does not
        // add a new one.
        entity.set_id(__insertedId);
        return __insertedId;
    }

    /**
     * Handed to ObjectBox through FriendInfoBean_.__CURSOR_FACTORY so the store can build a cursor
     * for each transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<FriendInfoBean> {
        @Override
        public Cursor<FriendInfoBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FriendInfoBeanCursor(tx, cursor, boxStore);
        }
    }
}
