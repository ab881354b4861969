/*
 * Writes GroupInfoBean objects into an ObjectBox store, with its nested Factory creating one
 * cursor per transaction. put sends its six strings in two native collect calls that together form
 * one put. The first call opens the put with four strings. The second adds the remaining strings
 * and the numbers, closes the put and returns the ID.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class GroupInfoBeanCursor extends Cursor<GroupInfoBean> {
    @Internal
    static final class Factory implements CursorFactory<GroupInfoBean> {
        @Override
        public Cursor<GroupInfoBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new GroupInfoBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final GroupInfoBean_.GroupInfoBeanIdGetter ID_GETTER = GroupInfoBean_.__ID_GETTER;

    /**
     * These IDs come from GroupInfoBean_, where they do not follow field order: sendname, for
     * example, has ordinal 8 but ID 11.
     */
    private static final int __ID_group_id = GroupInfoBean_.group_id.id;
    private static final int __ID_uid = GroupInfoBean_.uid.id;
    private static final int __ID_group_avatar = GroupInfoBean_.group_avatar.id;
    private static final int __ID_group_name = GroupInfoBean_.group_name.id;
    private static final int __ID_unreadcount = GroupInfoBean_.unreadcount.id;
    private static final int __ID_lastcontent = GroupInfoBean_.lastcontent.id;
    private static final int __ID_sentTime = GroupInfoBean_.sentTime.id;
    private static final int __ID_sendname = GroupInfoBean_.sendname.id;
    private static final int __ID_shielding = GroupInfoBean_.shielding.id;
    private static final int __ID_disturb = GroupInfoBean_.disturb.id;
    private static final int __ID_at = GroupInfoBean_.at.id;


    public GroupInfoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GroupInfoBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GroupInfoBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(GroupInfoBean entity) {

        String group_id = entity.getGroup_id();
        // Each null string gets property ID 0, which makes the collect call leave that slot out.
        int __id2 = group_id != null ? __ID_group_id : 0;
        String uid = entity.getUid();
        int __id3 = uid != null ? __ID_uid : 0;
        String group_avatar = entity.getGroup_avatar();
        int __id4 = group_avatar != null ? __ID_group_avatar : 0;
        String group_name = entity.getGroup_name();
        int __id5 = group_name != null ? __ID_group_name : 0;
        // This call passes key 0 and PUT_FLAG_FIRST only. It starts the put and adds four strings;
        // the object ID is given only in the closing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, group_id, __id3, uid, __id4, group_avatar, __id5, group_name);

        String lastcontent = entity.getLastcontent();
        int __id6 = lastcontent != null ? __ID_lastcontent : 0;
        String sendname = entity.getSendname();
        int __id11 = sendname != null ? __ID_sendname : 0;

        // The closing call passes PUT_FLAG_COMPLETE. It sends two more strings, two empty string
        // slots and an empty byte-array slot. Then come unreadcount, sentTime and shielding in the
        // three long slots, and disturb and at in the int slots. The key is _id, so 0 creates a
        // new object and any other value overwrites the stored one. The call returns the resulting
        // ID.
        long __assignedIds = collect313311(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __id6, lastcontent, __id11, sendname, 0, null, 0, null, __ID_unreadcount, entity.getUnreadcount(), __ID_sentTime, entity.getSentTime(), __ID_shielding, entity.getShielding(), __ID_disturb, entity.getDisturb(), __ID_at, entity.getAt(), 0, 0, 0, 0f, 0, 0);

        // Keeps the entity in step with the store, so a later put updates the same record.
        entity.set_id(__assignedIds);

        return __assignedIds;
    }
}
