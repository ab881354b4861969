/*
 * Builds the ObjectBox store setup for RewardTaskBean. builder() hands the model bytes from
 * getModel() to a new BoxStoreBuilder and registers the entity info object
 * RewardTaskBean_.__INSTANCE. The model holds one entity with fifteen properties, each pairing a
 * small numeric id with a long uid, plus the highest entity, index and relation ids in use.
 */
package norrarel.xiaoyu.router.ui.common.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(RewardTaskBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and uid repeat exactly the pair given to RewardTaskBean below, and
        // the relation counter stays at zero because no relation is declared.
        modelBuilder.lastEntityId(3, 1339776211160187787L);
        modelBuilder.lastIndexId(1, 2958530837516323297L);
        modelBuilder.lastRelationId(0, 0L);

        // ==============================
        //RewardTaskBean
        // ==============================
        ModelBuilder.EntityBuilder RewardTaskBeanBuilder = modelBuilder.entity("RewardTaskBean");
        // lastPropertyId must name the highest property id declared. That is is_show's 15, not the
        // id of the last property in listing order.
        RewardTaskBeanBuilder.id(3, 1339776211160187787L).lastPropertyId(15, 1141474978310420193L);
        RewardTaskBeanBuilder.flags(1);


        RewardTaskBeanBuilder.property("_id", 6).id(1, 6071483471527420042L).flags(1);
        RewardTaskBeanBuilder.property("id", 5).id(2, 2436132504966740018L).flags(4);
        RewardTaskBeanBuilder.property("task_type", 5).id(3, 6199380319247742873L).flags(4);
        // Property ids do not follow listing order: target_type holds 14 and is_show holds 15. A
        // new property therefore takes the next id after 15.
        RewardTaskBeanBuilder.property("target_type", 5).id(14, 3620912079930341829L).flags(4);
        RewardTaskBeanBuilder.property("name", 9).id(4, 3196374267807265956L);
        RewardTaskBeanBuilder.property("target_num", 5).id(5, 7487909384597826987L).flags(4);
        RewardTaskBeanBuilder.property("reward_coins", 5).id(6, 8319933606086039964L).flags(4);
        RewardTaskBeanBuilder.property("describe", 9).id(7, 3816956631227905032L);
        RewardTaskBeanBuilder.property("currentTime", 5).id(8, 362977488987756561L).flags(4);
        RewardTaskBeanBuilder.property("title", 9).id(9, 2050151424784224565L);
        RewardTaskBeanBuilder.property("status", 5).id(10, 7727745320738730958L).flags(4);
        RewardTaskBeanBuilder.property("coins", 5).id(11, 5556764969070270448L).flags(4);
        RewardTaskBeanBuilder.property("type", 5).id(12, 983890246873918628L).flags(4);
        RewardTaskBeanBuilder.property("finishNum", 5).id(13, 3896947209184587551L).flags(4);
        RewardTaskBeanBuilder.property("is_show", 5).id(15, 1141474978310420193L).flags(4);


        // entityDone closes this entity before build() serializes the whole model into the byte
        // array.
        RewardTaskBeanBuilder.entityDone();

        return modelBuilder.build();
    }
}
