/*
 * Writes WelListBean objects into the ObjectBox store. Property IDs are read once from
 * WelListBean_. The put method sends an entity's fields to the native cursor in two collect calls:
 * the first opens the write with the string fields, and the second completes it with the numeric
 * fields and the object's _id.
 */
package norrarel.xiaoyu.router.ui.welfare.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class WelListBeanCursor extends Cursor<WelListBean> {
  private static final WelListBean_.WelListBeanIdGetter ID_GETTER = WelListBean_.__ID_GETTER;


  private final static int __ID_id = WelListBean_.id.id;
  private final static int __ID_img = WelListBean_.img.id;
  private final static int __ID_title = WelListBean_.title.id;
  private final static int __ID_tip = WelListBean_.tip.id;
  private final static int __ID_hits = WelListBean_.hits.id;
  private final static int __ID_link_type = WelListBean_.link_type.id;
  private final static int __ID_link = WelListBean_.link.id;
  private final static int __ID_created_at = WelListBean_.created_at.id;

  public WelListBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, WelListBean_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(WelListBean entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * @return The entity ID (not the ID/row returned by the cursor).
   */
  @Override
  public final long put(WelListBean entity) {
    String img = entity.getImg();
    // A null string is sent with property ID 0, so that slot is skipped instead of written.
    int __id2 = img != null ? __ID_img : 0;
    String title = entity.getTitle();
    int __id3 = title != null ? __ID_title : 0;
    String tip = entity.getTip();
    int __id4 = tip != null ? __ID_tip : 0;
    String link = entity.getLink();
    int __id8 = link != null ? __ID_link : 0;

    collect400000(cursor, 0, PUT_FLAG_FIRST,
            __id2, img,
            __id3, title,
            __id4, tip,
            __id8, link);

    // Passing the entity's _id lets the store choose: 0 asks for a new ID, and any other value
    // overwrites that object. The resulting ID comes back and is stored in the entity.
    long __assignedId = collect004000(cursor, entity.get_id(), PUT_FLAG_COMPLETE,
            __ID_hits, entity.getHits(),
            __ID_id, entity.getId(),
            __ID_link_type, entity.getLink_type(),
            __ID_created_at, entity.getCreated_at());
    entity.set_id(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<WelListBean> {
    @Override
    public Cursor<WelListBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      // Used by the store to open a typed cursor for this entity when a transaction needs one.
      return new WelListBeanCursor(tx, cursor, boxStore);
    }
  }
}
