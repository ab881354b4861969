/*
 * Describes the WelListBean entity to ObjectBox: its nine properties, which one is the ID, its
 * name, entity ID, ID getter and cursor factory. Each Property holds an ordinal (its place in
 * __ALL_PROPERTIES) and a separate property ID. WelListBeanCursor reads the property IDs, so, for
 * example, hits sits at ordinal 5 but is written under ID 10.
 */
package norrarel.xiaoyu.router.ui.welfare.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WelListBean_ implements EntityInfo<WelListBean> {

  /**
   * Declared before the properties because each Property constructor receives __INSTANCE; if it
   * were moved below them, it would still be null when they are built.
   */
  public static final WelListBean_ __INSTANCE = new WelListBean_();

  /**
   * The true flag marks _id as the ID property, the store key, which is distinct from the bean's
   * own int id field.
   */
  public static final Property<WelListBean> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

  public static final Property<WelListBean> id = new Property<>(__INSTANCE, 1, 2, int.class, "id");

  public static final Property<WelListBean> img = new Property<>(__INSTANCE, 2, 3, String.class, "img");

  public static final Property<WelListBean> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

  public static final Property<WelListBean> tip = new Property<>(__INSTANCE, 4, 5, String.class, "tip");

  public static final Property<WelListBean> hits = new Property<>(__INSTANCE, 5, 10, long.class, "hits");

  public static final Property<WelListBean> link_type = new Property<>(__INSTANCE, 6, 7, int.class, "link_type");

  public static final Property<WelListBean> link = new Property<>(__INSTANCE, 7, 8, String.class, "link");

  public static final Property<WelListBean> created_at = new Property<>(__INSTANCE, 8, 9, int.class, "created_at");

  @SuppressWarnings("unchecked")
  public static final Property<WelListBean>[] __ALL_PROPERTIES = new Property[]{
      _id,
      id,
      img,
      title,
      tip,
      hits,
      link_type,
      link,
      created_at
  };
      

  /**
   * getIdProperty returns this, so it must stay the property flagged as ID.
   */
  public static final Property<WelListBean> __ID_PROPERTY = _id;

  public static final Class<WelListBean> __ENTITY_CLASS = WelListBean.class;

  /**
   * Returned by getCursorFactory; the store calls it to build WelListBeanCursor instances.
   */
  public static final CursorFactory<WelListBean> __CURSOR_FACTORY = new WelListBeanCursor.Factory();

  @Internal
  final static WelListBeanIdGetter __ID_GETTER = new WelListBeanIdGetter();

  @Internal
  static final class WelListBeanIdGetter implements IdGetter<WelListBean> {
    @Override
    public long getId(WelListBean object) {
      // Reads the store key _id, not the id field.
      return object.get_id();
    }

  }

  @Override
  public Class<WelListBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public static final String __ENTITY_NAME = "WelListBean";

  public static final String __DB_NAME = "WelListBean";

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<WelListBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<WelListBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<WelListBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<WelListBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  public static final int __ENTITY_ID = 4;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

}
