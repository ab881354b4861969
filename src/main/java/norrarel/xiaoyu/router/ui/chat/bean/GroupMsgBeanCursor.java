/*
 * Writes GroupMsgBean objects into an ObjectBox store, with the nested Factory making one cursor
 * per transaction. put splits the entity across three native collect calls that together form one
 * put. The first two calls carry four strings each, and the last carries four numbers, the object
 * ID and the closing flag. Property IDs come from GroupMsgBean_, and put writes the returned ID
 * back onto the entity.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class GroupMsgBeanCursor extends Cursor<GroupMsgBean> {
    @Internal
    static final class Factory implements CursorFactory<GroupMsgBean> {
        @Override
        public Cursor<GroupMsgBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new GroupMsgBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final GroupMsgBean_.GroupMsgBeanIdGetter ID_GETTER = GroupMsgBean_.__ID_GETTER;

    /**
     * Looked up once from GroupMsgBean_, so each put sends every value under the same property ID.
     */
    private static final int __ID_msg = GroupMsgBean_.msg.id;
    private static final int __ID_senduid = GroupMsgBean_.senduid.id;
    private static final int __ID_sendname = GroupMsgBean_.sendname.id;
    private static final int __ID_sendavatar = GroupMsgBean_.sendavatar.id;
    private static final int __ID_messageId = GroupMsgBean_.messageId.id;
    private static final int __ID_groupid = GroupMsgBean_.groupid.id;
    private static final int __ID_uid = GroupMsgBean_.uid.id;
    private static final int __ID_sentTime = GroupMsgBean_.sentTime.id;
    private static final int __ID_type = GroupMsgBean_.type.id;
    private static final int __ID_red_envelope_id = GroupMsgBean_.red_envelope_id.id;
    private static final int __ID_redstatus = GroupMsgBean_.redstatus.id;
    private static final int __ID_redurl = GroupMsgBean_.redurl.id;


    public GroupMsgBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GroupMsgBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GroupMsgBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(GroupMsgBean entity) {

        String msg = entity.getMsg();
        // Null strings get ID 0, so the collect call skips them and the property stays unset.
        int __id1 = msg != null ? __ID_msg : 0;
        String senduid = entity.getSenduid();
        int __id2 = senduid != null ? __ID_senduid : 0;
        String sendname = entity.getSendname();
        int __id3 = sendname != null ? __ID_sendname : 0;
        String sendavatar = entity.getSendavatar();
        int __id4 = sendavatar != null ? __ID_sendavatar : 0;
        // Opens the put with PUT_FLAG_FIRST and key 0; the real ID is given only in the closing
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, msg, __id2, senduid, __id3, sendname, __id4, sendavatar);

        String groupid = entity.getGroupid();
        int __id6 = groupid != null ? __ID_groupid : 0;
        String uid = entity.getUid();
        int __id7 = uid != null ? __ID_uid : 0;
        String red_envelope_id = entity.getRed_envelope_id();
        int __id9 = red_envelope_id != null ? __ID_red_envelope_id : 0;
        String redurl = entity.getRedurl();
        int __id12 = redurl != null ? __ID_redurl : 0;
        // This middle call passes flags 0, so it neither opens nor closes the put. It only adds
        // groupid, uid, red_envelope_id and redurl.
        collect400000(cursor, 0, 0, __id6, groupid, __id7, uid, __id9, red_envelope_id, __id12, redurl);

        // Closes the put with PUT_FLAG_COMPLETE, sending sentTime, messageId, type and redstatus
        // as long values. The boolean redstatus becomes 1 for true and 0 for false. An _id of 0
        // asks for a new ID, any other value overwrites that object, and the call returns the ID
        // used.
        long __assignedIds = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE, __ID_sentTime, entity.getSentTime(), __ID_messageId, entity.getMessageId(), __ID_type, entity.getType(), __ID_redstatus, entity.isRedstatus() ? 1 : 0);

        // Storing the ID on the entity makes the next put of this object an update rather than an
        // insert.
        entity.set_id(__assignedIds);

        return __assignedIds;
    }
}
