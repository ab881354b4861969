/*
 * Builds an ObjectBox store builder by hand: buildModel describes seven entity schemas with
 * ModelBuilder and serializes them to bytes, and createBoxStore passes those bytes to a
 * BoxStoreBuilder and then registers each entity's info object. Each build method opens one
 * entity, gives it an id and uid pair, records its highest property pair, declares each property
 * with a name, a type code, an id and uid pair and optional flags, and closes the entity with
 * entityDone. At both levels the last-id values repeat the pair of the highest id actually
 * declared, not the last one written.
 */
package norrarel.xiaoyu.router.ui;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.FriendMsgBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupMsgBean_;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean_;
import norrarel.xiaoyu.router.ui.common.bean.RewardTaskBean_;
import norrarel.xiaoyu.router.ui.welfare.bean.WelListBean_;

/**
 * 创建 BoxStoreBuilder 并注册实体模型。
 *
 * 此类需要手动创建实体，在这修改 createBoxStore方法
 */
public class BoxStoreFactory {

    /**
     * The model bytes come first because the builder takes them in its constructor. The seven
     * registrations below match the seven build calls in buildModel one for one, and the two lists
     * are kept in step by hand. The builder is returned unbuilt, so the caller can still configure
     * and build it.
     */
    public static BoxStoreBuilder createBoxStore() {
        BoxStoreBuilder builder = new BoxStoreBuilder(buildModel());

        builder.entity(FriendInfoBean_.__INSTANCE);
        builder.entity(FriendMsgBean_.__INSTANCE);
        builder.entity(GroupInfoBean_.__INSTANCE);
        builder.entity(GroupMsgBean_.__INSTANCE);
        builder.entity(HelloListBean_.__INSTANCE);
        builder.entity(RewardTaskBean_.__INSTANCE);
        builder.entity(WelListBean_.__INSTANCE);

        return builder;
    }

    private static byte[] buildModel() {
        ModelBuilder modelBuilder = new ModelBuilder();

        // This pair is the one HelloListBean uses, id 9, the highest entity id here; entity ids
        // run 3 to 9, and no entity here uses 1 or 2.
        modelBuilder.lastEntityId(9, 8461788316031311297L);
        // No property declared in this model sets an index, yet the index counter is recorded
        // here.
        modelBuilder.lastIndexId(1, 2958530837516323297L);
        modelBuilder.lastRelationId(0, 0L);

        // Call order does not follow entity id order; each entity carries its own id, e.g.
        // RewardTaskBean is built sixth with id 3.
        buildFriendInfoBeanEntity(modelBuilder);
        buildFriendMsgBeanEntity(modelBuilder);
        buildGroupInfoBeanEntity(modelBuilder);
        buildGroupMsgBeanEntity(modelBuilder);
        buildHelloListBeanEntity(modelBuilder);
        buildRewardTaskBeanEntity(modelBuilder);
        buildWelListBeanEntity(modelBuilder);

        // Each build method has already closed its entity with entityDone, so the whole model is
        // complete when it is serialized here.
        return modelBuilder.build();
    }

    /*
    附加私信
     */
    private static void buildFriendInfoBeanEntity(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FriendInfoBean");
        // Entity id 5; the lastPropertyId pair is the one the disturb property uses, and ids run 1
        // to 14 in declaration order.
        entityBuilder.id(5, 7782846924877250395L).lastPropertyId(14, 1442235838631998882L);

        // Every entity in this model carries the same entity flag value 1.
        entityBuilder.flags(1);

        // Each entity here opens with "_id" of type code 6 with flags 1; other properties with
        // codes 5 or 6 carry flags 4, and code 9 properties carry no flags.
        entityBuilder.property("_id", 6)
                .id(1, 7162239850573270920L).flags(1);

        entityBuilder.property("id", 5)
                .id(2, 3847062052524052425L).flags(4);

        entityBuilder.property("target_id", 9)
                .id(3, 5664037487492049694L);

        entityBuilder.property("unreadcount", 6)
                .id(4, 7948918998860611637L).flags(4);

        entityBuilder.property("status", 5)
                .id(5, 4980458886123864629L).flags(4);

        entityBuilder.property("created_at", 5)
                .id(6, 1017865456951645334L).flags(4);

        entityBuilder.property("updated_at", 5)
                .id(7, 6658362022783346252L).flags(4);

        entityBuilder.property("unfollow", 5)
                .id(8, 8753593520833648844L).flags(4);

        entityBuilder.property("target_nickname", 9)
                .id(9, 6538834783264606859L);

        entityBuilder.property("target_avatar", 9)
                .id(10, 4613108781734330268L);

        entityBuilder.property("lastcontent", 9)
                .id(11, 2816169266728121981L);

        entityBuilder.property("sentTime", 6)
                .id(12, 4473115666502837676L).flags(4);

        entityBuilder.property("shielding", 5)
                .id(13, 4127963882854981989L).flags(4);

        entityBuilder.property("disturb", 5)
                .id(14, 1442235838631998882L).flags(4);

        entityBuilder.entityDone();

    }


    /*
    私信内容
     */
    private static void buildFriendMsgBeanEntity(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FriendMsgBean");
        // Entity id 6 with six properties, ids 1 to 6 in order, the last pair matching sentTime.
        entityBuilder.id(6, 5271580415371534114L).lastPropertyId(6, 5683401031190844277L);

        entityBuilder.flags(1);

        entityBuilder.property("_id", 6)
                .id(1, 3502247915810599769L).flags(1);

        entityBuilder.property("messageId", 5)
                .id(2, 8586228646963624919L).flags(4);

        entityBuilder.property("uid", 9)
                .id(3, 4146843525808598179L);

        entityBuilder.property("receiveuid", 9)
                .id(4, 5447073944435236257L);

        entityBuilder.property("msg", 9)
                .id(5, 2196554409024488703L);

        entityBuilder.property("sentTime", 6)
                .id(6, 5683401031190844277L).flags(4);

        entityBuilder.entityDone();

    }

    /*
    群聊
     */
    private static void buildGroupInfoBeanEntity(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupInfoBean");
        // Entity id 7; lastPropertyId follows id 12 ("at"), the highest id, even though ids are
        // not declared in ascending order.
        entityBuilder.id(7, 2841674319192819760L).lastPropertyId(12, 6757127019835054024L);

        entityBuilder.flags(1);

        entityBuilder.property("_id", 6)
                .id(1, 2713202328252993357L).flags(1);

        entityBuilder.property("group_id", 9)
                .id(2, 1620915170105228691L);

        entityBuilder.property("uid", 9)
                .id(3, 7447148043788627323L);

        entityBuilder.property("group_avatar", 9)
                .id(4, 8529561633050510696L);

        entityBuilder.property("group_name", 9)
                .id(5, 1035668435149923735L);

        entityBuilder.property("unreadcount", 6)
                .id(6, 2265360790599701212L).flags(4);

        entityBuilder.property("lastcontent", 9)
                .id(7, 8654689175931869686L);

        entityBuilder.property("sentTime", 6)
                .id(8, 9050607116198384741L).flags(4);

        // Declared before ids 9 and 10 yet holds id 11, so lastPropertyId cannot be taken from
        // position.
        entityBuilder.property("sendname", 9)
                .id(11, 1259452936065952185L);

        entityBuilder.property("shielding", 5)
                .id(9, 1884507637231627984L).flags(4);

        entityBuilder.property("disturb", 5)
                .id(10, 8598420121409374314L).flags(4);

        entityBuilder.property("at", 5)
                .id(12, 6757127019835054024L).flags(4);

        entityBuilder.entityDone();

    }

    //群消息内容
    private static void buildGroupMsgBeanEntity(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupMsgBean");
        // Entity id 8 with thirteen properties in id order; the last pair matches redurl.
        entityBuilder.id(8, 2005672653012919119L).lastPropertyId(13, 5741352050277347188L);

        entityBuilder.flags(1);

        entityBuilder.property("_id", 6)
                .id(1, 450029126562076504L).flags(1);

        entityBuilder.property("msg", 9)
                .id(2, 1029523484483796854L);

        entityBuilder.property("senduid", 9)
                .id(3, 4940372142041569609L);

        entityBuilder.property("sendname", 9)
                .id(4, 8093871809244740525L);

        entityBuilder.property("sendavatar", 9)
                .id(5, 5674079496392213303L);

        entityBuilder.property("messageId", 5)
                .id(6, 1423718430556906936L).flags(4);

        entityBuilder.property("groupid", 9)
                .id(7, 566107203171221721L);

        entityBuilder.property("uid", 9)
                .id(8, 9031631078318372053L);

        entityBuilder.property("sentTime", 6)
                .id(9, 1060119371747310313L).flags(4);

        entityBuilder.property("type", 5)
                .id(10, 7714063563320876805L).flags(4);

        entityBuilder.property("red_envelope_id", 9)
                .id(11, 1408765842561246824L);

        // The only property in the whole model with type code 1; like the numeric codes it carries
        // flags 4.
        entityBuilder.property("redstatus", 1)
                .id(12, 1401833340177517203L).flags(4);

        // 红包地址
        entityBuilder.property("redurl", 9)
                .id(13, 5741352050277347188L);
        entityBuilder.entityDone();

    }

    private static void buildHelloListBeanEntity(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HelloListBean");
        // Id 9 and its uid match the lastEntityId pair in buildModel, so this is the highest
        // entity id.
        entityBuilder.id(9, 8461788316031311297L).lastPropertyId(8, 7158284406417119943L);

        entityBuilder.flags(1);

        entityBuilder.property("_id", 6)
                .id(1, 2187209848740896359L).flags(1);

        entityBuilder.property("id", 5)
                .id(2, 1189277951709543027L).flags(4);

        entityBuilder.property("from_uid", 5)
                .id(3, 1941349726074594384L).flags(4);

        entityBuilder.property("from_nickname", 9)
                .id(4, 8831617515419294033L);

        entityBuilder.property("from_avatar", 9)
                .id(5, 7502432358322672600L);

        entityBuilder.property("hello_content", 9)
                .id(6, 4365139025862919590L);

        entityBuilder.property("is_follow", 5)
                .id(7, 4449313439895477011L).flags(4);

        entityBuilder.property("time", 6)
                .id(8, 7158284406417119943L).flags(4);

        entityBuilder.entityDone();

    }

    // 任务实体
    private static void buildRewardTaskBeanEntity(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RewardTaskBean");
        // Entity id 3, the lowest here; lastPropertyId 15 matches is_show, the last property
        // declared.
        entityBuilder.id(3, 1339776211160187787L).lastPropertyId(15, 1141474978310420193L);

        entityBuilder.flags(1);

        entityBuilder.property("_id", 6)
                .id(1, 6071483471527420042L).flags(1);

        entityBuilder.property("id", 5)
                .id(2, 2436132504966740018L).flags(4);

        entityBuilder.property("task_type", 5)
                .id(3, 6199380319247742873L).flags(4);

        // Holds id 14 although it is declared third, between ids 3 and 4.
        entityBuilder.property("target_type", 5)
                .id(14, 3620912079930341829L).flags(4);

        entityBuilder.property("name", 9)
                .id(4, 3196374267807265956L);

        entityBuilder.property("target_num", 5)
                .id(5, 7487909384597826987L).flags(4);

        entityBuilder.property("reward_coins", 5)
                .id(6, 8319933606086039964L).flags(4);

        entityBuilder.property("describe", 9)
                .id(7, 3816956631227905032L);

        entityBuilder.property("currentTime", 5)
                .id(8, 362977488987756561L).flags(4);

        entityBuilder.property("title", 9)
                .id(9, 2050151424784224565L);

        entityBuilder.property("status", 5)
                .id(10, 7727745320738730958L).flags(4);

        entityBuilder.property("coins", 5)
                .id(11, 5556764969070270448L).flags(4);

        entityBuilder.property("type", 5)
                .id(12, 983890246873918628L).flags(4);

        entityBuilder.property("finishNum", 5)
                .id(13, 3896947209184587551L).flags(4);

        entityBuilder.property("is_show", 5)
                .id(15, 1141474978310420193L).flags(4);
        entityBuilder.entityDone();


    }

    private static void buildWelListBeanEntity(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WelListBean");
        // Entity id 4; ids 1 to 5 and 7 to 10 appear, no property has id 6, and the lastPropertyId
        // pair matches hits.
        entityBuilder.id(4, 681607640737969226L).lastPropertyId(10, 8303560317737795541L);

        entityBuilder.flags(1);

        entityBuilder.property("_id", 6)
                .id(1, 8914915550724660478L).flags(1);

        entityBuilder.property("id", 5)
                .id(2, 337565009987617863L).flags(4);

        entityBuilder.property("img", 9)
                .id(3, 435498297663080734L);

        entityBuilder.property("title", 9)
                .id(4, 4986761734275009836L);

        entityBuilder.property("tip", 9)
                .id(5, 6633280205405218790L);

        // Declared sixth but holds id 10, the highest in this entity, which is why lastPropertyId
        // names it.
        entityBuilder.property("hits", 6)
                .id(10, 8303560317737795541L).flags(4);

        entityBuilder.property("link_type", 5)
                .id(7, 7608520851570871802L).flags(4);

        entityBuilder.property("link", 9)
                .id(8, 6998052770219471732L);

        entityBuilder.property("created_at", 5)
                .id(9, 6298365729302734449L).flags(4);

        entityBuilder.entityDone();

    }



}
