/*
 * Keeps two parallel lists, holders and their data classes, so a holder's position at registration
 * is its view type. getItemViewType maps data to a position and getViewHolder maps a position back
 * to a holder. dataType finds each holder's data class by walking up its superclasses to the one
 * that extends ItemViewHolder with type arguments.
 */
package com.selmedex.nativesdk.common.adapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 登记 MultiAdapter 的 ItemViewHolder: 视图类型是登记的序号, 每个 ItemViewHolder 负责的数据类型
 * 取自它的泛型参数 T (ItemViewHolder<T, VH>).
 */
public class ViewHolderPool {
    private final List<ItemViewHolder> holders = new ArrayList<>();
    private final List<Class<?>> dataTypes = new ArrayList<>();

    public void register(ItemViewHolder holder) {
        holders.add(holder);
        // Registering a holder twice gives it two view types; lookups by data return the first.
        dataTypes.add(dataType(holder.getClass()));
    }

    public ItemViewHolder getViewHolder(int viewType) {
        // Out-of-range types, including -1, give null.
        return viewType >= 0 && viewType < holders.size() ? holders.get(viewType) : null;
    }

    public ItemViewHolder getViewHolder(Object data) {
        return getViewHolder(getItemViewType(data));
    }

    /**
     * 先找数据类型完全相同的, 再找能接收该数据的; 没有登记时返回 -1.
     */
    public int getItemViewType(Object data) {
        // An exact class match wins; otherwise the first registered supertype or interface does,
        // so data of a subclass B of a registered A maps to A's position.
        int index = data == null ? -1 : dataTypes.indexOf(data.getClass());
        for (int i = 0; index < 0 && i < dataTypes.size(); i++) {
            if (dataTypes.get(i).isInstance(data)) {
                index = i;
            }
        }
        return index;
    }

    public void destroy() {
        holders.clear();
        dataTypes.clear();
    }

    private static Class<?> dataType(Class<?> type) {
        // Stops at ItemViewHolder itself; a raw or non-generic subclass yields Object.class, which
        // then accepts any non-null data.
        for (Class<?> c = type; c != null && c != ItemViewHolder.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == ItemViewHolder.class) {
                Type t = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (t instanceof ParameterizedType) {
                    // A type argument such as List<String> is reduced to List.
                    t = ((ParameterizedType) t).getRawType();
                }
                // Type variables and wildcards fall back to Object.class.
                return t instanceof Class ? (Class<?>) t : Object.class;
            }
        }
        return Object.class;
    }
}
