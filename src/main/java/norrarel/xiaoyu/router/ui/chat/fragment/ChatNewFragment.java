/*
 * Builds the chat list screen, which merges group chats, friend chats and one greeting ("hello")
 * row read from local ObjectBox stores, then updates those stores from the server. When the
 * fragment becomes visible, resumes while visible or is pulled to refresh, reloadLocalChats
 * empties the shared items list and runs three one-shot queries whose results are appended on the
 * main thread, while fetchAllChats sends three network requests. Each server response is merged
 * into its box on a ThreadPool thread by removing stored entries the server no longer returns,
 * updating matching ones and inserting new ones. Only the group merge schedules a local reload
 * afterwards. Item clicks clear unread state, save the entry and open the matching chat screen.
 */
package norrarel.xiaoyu.router.ui.chat.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.network.HttpManager;
import norrarel.xiaoyu.router.common.network.MyResult;
import norrarel.xiaoyu.router.common.network.RxCallBack;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.common.utils.ThreadPool;
import norrarel.xiaoyu.router.common.utils.UIHelper;
import norrarel.xiaoyu.router.common.widget.smartui.XnClassicsHeader;
import norrarel.xiaoyu.router.ui.base.BaseFragment;
import norrarel.xiaoyu.router.ui.chat.adapter.ChatItemAdapter;
import norrarel.xiaoyu.router.ui.chat.bean.ConcernListBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.FriendInfoDataBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoBean_;
import norrarel.xiaoyu.router.ui.chat.bean.GroupInfoDataBean;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean;
import norrarel.xiaoyu.router.ui.chat.bean.HelloListBean_;
import norrarel.xiaoyu.router.ui.common.MainActivity;

public class ChatNewFragment extends BaseFragment implements ChatItemAdapter.OnItemClickListener {
    /**
     * Set to this fragment when it becomes visible or resumes while visible, and cleared when it
     * is hidden or paused, so it is non-null only while the chat list is on screen.
     */
    public static ChatNewFragment instance;
    @BindView(R.id.swiprefresh)
    SmartRefreshLayout swiprefresh;
    @BindView(R.id.review)
    RecyclerView review;
    /**
     * Mixed list of GroupInfoBean, FriendInfoBean and HelloListBean entries passed to the adapter;
     * the order of its sections follows the order in which the three local queries deliver their
     * results.
     */
    private List<Object> items;
    private ChatItemAdapter adapter;
    /**
     * Sum of unread counts of the groups and friends loaded by the latest reload, lowered when a
     * chat is opened; only whether it is above zero is stored, under the "liaounread" preference
     * key.
     */
    private long unreadCount;

    Box<HelloListBean> helloBox = MainApplication.getBoxStore().boxFor(HelloListBean.class);
    Box<FriendInfoBean> friendBox = MainApplication.getBoxStore().boxFor(FriendInfoBean.class);
    Box<GroupInfoBean> groupBox = MainApplication.getBoxStore().boxFor(GroupInfoBean.class);
    /**
     * Last value passed to setUserVisibleHint; onResume reloads only while this is true.
     */
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && isVisible()) {
            instance = this;
            reloadLocalChats();
            fetchAllChats();
        } else {
            instance = null;
        }
    }

    /**
     * The three requests run independently and their responses may arrive in any order; the friend
     * and hello callbacks end the pull-to-refresh animation, while the group callback leaves it
     * alone.
     */
    private void fetchAllChats() {
        fetchFriendChatList();
        fetchHelloList();
        fetchGroupList();
    }

    /**
     * Each query gets its own DataSubscriptionList that is cancelled inside its first callback, so
     * it acts as a single read rather than a live observer. The three callbacks run separately on
     * the main thread, so the "liaounread" flag written after each one reflects only the counts
     * summed so far.
     */
    private void reloadLocalChats() {
        unreadCount = 0;
        // Clearing the existing list and notifying the adapter empties the screen at once, before
        // the asynchronous queries refill it; the list is created here only if it does not exist
        // yet.
        if (items != null) {
            items.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            items = new ArrayList<>();
        }

        DataSubscriptionList groupSubscription = new DataSubscriptionList();
        groupBox.query().order(GroupInfoBean_.sentTime, QueryBuilder.DESCENDING)
                .build()
                .subscribe(groupSubscription)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<GroupInfoBean>>() {
                    @Override
                    public void onData(@NonNull List<GroupInfoBean> data) {
                        onGroupListLoaded(data);
                    }

                    public void onGroupListLoaded(@NonNull List<GroupInfoBean> groupInfoBeans) {
                        // Cancelling before anything else keeps later writes to groupBox, such as
                        // those from a click or a sync, from firing this observer again and
                        // appending the groups a second time.
                        groupSubscription.cancel();
                        items.addAll(groupInfoBeans);
                        for (GroupInfoBean info : groupInfoBeans) {
                            unreadCount += info.getUnreadcount();
                        }
                        // Example: groups with 2 and 0 unread give unreadCount 2, so true is
                        // stored; if every count is 0, false is stored.
                        SPUtils.getInstance().put("liaounread", unreadCount > 0);
                        // Whichever of the three loaders finishes first creates the adapter and
                        // attaches it to the RecyclerView; the later ones only hand over the list
                        // and redraw.
                        if (adapter != null) {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new ChatItemAdapter(getContext(), items);
                            adapter.setItemClickListener(ChatNewFragment.this);
                            review.setAdapter(adapter);
                        }
                    }
                });

        DataSubscriptionList friendSubscription = new DataSubscriptionList();
        friendBox.query().order(FriendInfoBean_.sentTime, QueryBuilder.DESCENDING)
                .build()
                .subscribe(friendSubscription)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<FriendInfoBean>>() {
                    @Override
                    public void onData(@NonNull List<FriendInfoBean> data) {
                        onFriendListLoaded(data);
                    }

                    public void onFriendListLoaded(@NonNull List<FriendInfoBean> friendInfoBeans) {
                        // Same one-shot pattern as the group query; friend unread counts are added
                        // to the same running total.
                        friendSubscription.cancel();
                        for (FriendInfoBean friend : friendInfoBeans) {
                            unreadCount += friend.getUnreadcount();
                        }
                        items.addAll(friendInfoBeans);
                        SPUtils.getInstance().put("liaounread", unreadCount > 0);
                        if (adapter != null) {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new ChatItemAdapter(getContext(), items);
                            adapter.setItemClickListener(ChatNewFragment.this);
                            review.setAdapter(adapter);
                        }
                    }
                });

        DataSubscriptionList helloSubscription = new DataSubscriptionList();
        helloBox.query().order(HelloListBean_.time, QueryBuilder.DESCENDING)
                .build()
                .subscribe(helloSubscription)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<HelloListBean>>() {
                    @Override
                    public void onData(@NonNull List<HelloListBean> data) {
                        onHelloListLoaded(data);
                    }

                    public void onHelloListLoaded(@NonNull List<HelloListBean> helloList) {
                        helloSubscription.cancel();
                        // An empty result gets one blank HelloListBean so the greeting row is
                        // always shown; otherwise only the first entry, which is the newest by
                        // time, is added.
                        if (helloList.size() == 0) {
                            helloList.add(new HelloListBean());
                        }
                        items.add(helloList.get(0));
                        // Greeting entries add nothing to unreadCount, so this rewrites the flag
                        // from whatever group and friend counts have arrived so far.
                        SPUtils.getInstance().put("liaounread", unreadCount > 0);
                        if (adapter != null) {
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new ChatItemAdapter(getContext(), items);
                            adapter.setItemClickListener(ChatNewFragment.this);
                            review.setAdapter(adapter);
                        }

                    }
                });
    }

    private void fetchHelloList() {
        // A successful response ends the refresh animation even when it carries no data; only a
        // non-empty hello list is passed on to syncHelloList.
        RxCallBack<MyResult<ConcernListBean>> rxCallBack = new RxCallBack<MyResult<ConcernListBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<ConcernListBean> data) {
                swiprefresh.finishRefresh(true);
                if (data == null) return;
                ConcernListBean bean = data.getData();
                if (bean == null) return;
                if (bean.getHello_list() != null && bean.getHello_list().size() > 0) {
                    syncHelloList(bean.getHello_list());
                }
            }

            @Override
            public void onError(MyResult<ConcernListBean> data) {
                swiprefresh.finishRefresh(false);
            }

            @Override
            public void onFail(Throwable error) {
                swiprefresh.finishRefresh(false);
            }

            @Override
            public void onFinish() {

            }
        };

        // The request runs on the io scheduler, delivers on the main thread, and AutoDispose
        // disposes it at the matching lifecycle event so callbacks stop once the fragment goes
        // away.
        Map<String, Object> map = StringToolKit.MapSercet(new HashMap<>());
        HttpManager.getApiStoresSingleton().getUserHelloList(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(rxCallBack);
    }


    @Override
    public void onResume() {
        super.onResume();
        // When MainApplication.skipNextChatReload is set, one resume skips the reload. The flag is
        // reset on every resume, so only one resume is ever skipped.
        if (userVisible && !MainApplication.skipNextChatReload) {
            instance = this;
            reloadLocalChats();
            fetchAllChats();
        }
        // Reset after the check on every resume, whether or not the reload ran.
        MainApplication.skipNextChatReload = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so outside code reaching the fragment through instance finds it only
        // while resumed.
        instance = null;
    }


    @Override
    public void initViews() {
        // Load more is turned off, so the empty onLoadmore is never used; pulling down runs the
        // same reload and fetch as becoming visible.
        items = new ArrayList<>();
        swiprefresh.setRefreshHeader(new XnClassicsHeader(getActivity()));
        swiprefresh.setEnableOverScrollDrag(true);
        swiprefresh.setEnableOverScrollBounce(true);
        swiprefresh.setEnableLoadmoreWhenContentNotFull(true);
        swiprefresh.setEnableLoadmore(false);
        swiprefresh.setEnableAutoLoadmore(true);
        swiprefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the local list at once; the spinner is stopped later by the friend or
                // hello network callback.
                reloadLocalChats();
                fetchAllChats();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure and a non-fixed size are set because the number of rows changes with every
        // reload.
        layoutManager.setAutoMeasureEnabled(true);
        review.setLayoutManager(layoutManager);
        review.setHasFixedSize(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_chat;
    }

    /**
     * Errors and failures are ignored here and the refresh animation is untouched. A null group
     * list is skipped, but an empty one is still synced, which removes every stored group.
     */
    private void fetchGroupList() {
        RxCallBack<MyResult<GroupInfoDataBean>> rxCallBack = new RxCallBack<MyResult<GroupInfoDataBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<GroupInfoDataBean> data) {
                if (data == null) return;
                GroupInfoDataBean bean = data.getData();
                if (bean == null) return;
                List<GroupInfoBean> group_list = bean.getGroup_list();
                if (null != group_list) {
                    syncGroups(group_list);
                }
            }

            @Override
            public void onError(MyResult<GroupInfoDataBean> data) {

            }

            @Override
            public void onFail(Throwable error) {

            }

            @Override
            public void onFinish() {

            }
        };

        Map<String, Object> map = StringToolKit.MapSercet(new HashMap<>());
        HttpManager.getApiStoresSingleton().groupList(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(rxCallBack);
    }

    /**
     * Reads the stored groups once, then compares them with the server list on a ThreadPool
     * thread. Example: stored A and B, server B and C, so A is removed, B gets the server name and
     * avatar and is saved, and C is inserted. Each lookup scans the other list, so the work grows
     * with stored times server entries.
     */
    private void syncGroups(List<GroupInfoBean> groups) {
        //检查本地已经没有的群
        DataSubscriptionList subscription = new DataSubscriptionList();
        groupBox.query().order(GroupInfoBean_.sentTime, QueryBuilder.DESCENDING)
                .build()
                .subscribe(subscription)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<GroupInfoBean>>() {
                    @Override
                    public void onData(@NonNull List<GroupInfoBean> data) {
                        onStoredGroupsLoaded(data);
                    }

                    public void onStoredGroupsLoaded(@NonNull List<GroupInfoBean> groupInto) {
                        subscription.cancel();
                        // do the compare work in background thread
                        ThreadPool.runMethod(new Runnable() {
                            @Override
                            public void run() {
                                List<GroupInfoBean> removeGroups = new ArrayList<>();
                                List<GroupInfoBean> addGroups = new ArrayList<>();
                                for (GroupInfoBean info : groupInto) {
                                    boolean isExisted = false;
                                    for (GroupInfoBean newInfo : groups) {
                                        if (newInfo.getGroup_id().equals(info.getGroup_id())) {
                                            //存在，检查更新
                                            isExisted = true;
                                            //更新群消息
                                            info.setGroup_name(newInfo.getGroup_name());
                                            info.setGroup_avatar(newInfo.getGroup_avatar());
                                            break;
                                        }
                                    }
                                    if (!isExisted) {
                                        //不存在，需要移除
                                        removeGroups.add(info);
                                    } else {
                                        // Only name and avatar come from the server; the stored
                                        // object keeps its own unread count, disturb and shielding
                                        // values when it is saved again.
                                        groupBox.put(info);
                                    }
                                }

                                // Removed groups are dropped from the stored list first, so the
                                // second pass checks server groups only against the groups that
                                // remain.
                                groupInto.removeAll(removeGroups);
                                groupBox.remove(removeGroups);

                                //新数据
                                for (GroupInfoBean newFriend : groups) {
                                    boolean isNewer = true;
                                    for (GroupInfoBean info : groupInto) {
                                        if (newFriend.getGroup_id().equals(info.getGroup_id())) {
                                            //存在，无需添加
                                            isNewer = false;
                                            break;
                                        }
                                    }
                                    if (isNewer) {
                                        addGroups.add(newFriend);
                                    }
                                }
                                groupInto.addAll(0, addGroups);
                                // New groups are saved as the server objects themselves.
                                groupBox.put(addGroups);
                                // The pool thread may finish after the views are unbound, hence
                                // the null check; post hands the reload back to the RecyclerView's
                                // thread so the screen shows the merged data.
                                if (review != null) {
                                    review.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            reloadLocalChats();
                                        }
                                    });
                                }
                            }
                        });

                    }

                });
    }

    /**
     * Unlike the group and friend merges, this only adds: incoming entries whose id is not already
     * stored are inserted, and stored entries are never removed or updated. No reload follows, so
     * new entries appear on the next reloadLocalChats.
     */
    private void syncHelloList(List<HelloListBean> hellos) {
        //检查本地已经没有的
        DataSubscriptionList subscription = new DataSubscriptionList();
        helloBox.query().order(HelloListBean_.time, QueryBuilder.DESCENDING)
                .build()
                .subscribe(subscription)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<HelloListBean>>() {
                    @Override
                    public void onData(@NonNull List<HelloListBean> data) {
                        onStoredHellosLoaded(data);
                    }

                    public void onStoredHellosLoaded(@NonNull List<HelloListBean> helloList) {
                        subscription.cancel();
                        ThreadPool.runMethod(new Runnable() {
                            @Override
                            public void run() {
                                List<HelloListBean> addHellos = new ArrayList<>();
                                if (null != hellos) {
                                    for (HelloListBean newHello : hellos) {
                                        // Every incoming entry is stamped with the current time
                                        // before the comparison, so newly inserted entries sort
                                        // ahead of older ones in the time-descending query.
                                        newHello.setTime(System.currentTimeMillis());
                                        boolean isNewer = true;
                                        for (HelloListBean info : helloList) {
                                            if (newHello.getId() == info.getId()) {
                                                //存在，无需添加
                                                isNewer = false;
                                                break;
                                            }
                                        }
                                        if (isNewer) {
                                            addHellos.add(newHello);
                                        }
                                    }
                                }
                                helloList.addAll(0, addHellos);
                                helloBox.put(addHellos);
                            }
                        });
                    }
                });
    }

    /**
     * autoRefresh triggers the refresh layout's onRefresh listener, which reloads and refetches;
     * the null check covers calls made while the view is not bound.
     */
    public void refresh() {
        if (null != swiprefresh) {
            swiprefresh.autoRefresh();
        }
    }

    /**
     * Success stops the refresh animation before the data is checked, so an empty response still
     * ends it; a null friend list is skipped, while an empty one removes every stored friend.
     */
    private void fetchFriendChatList() {
        RxCallBack<MyResult<FriendInfoDataBean>> rxCallBack = new RxCallBack<MyResult<FriendInfoDataBean>>(getContext()) {
            @Override
            public void onSuccess(MyResult<FriendInfoDataBean> data) {
                swiprefresh.finishRefresh(true);
                if (data == null) return;
                FriendInfoDataBean bean = data.getData();
                if (bean == null) return;
                List<FriendInfoBean> friend_chat_list = bean.getFriend_chat_list();
                if (null != friend_chat_list) {
                    syncFriends(friend_chat_list);
                }
            }

            @Override
            public void onError(MyResult<FriendInfoDataBean> data) {
                swiprefresh.finishRefresh(false);
            }

            @Override
            public void onFail(Throwable error) {
                swiprefresh.finishRefresh(false);
            }

            @Override
            public void onFinish() {

            }
        };

        Map<String, Object> map = StringToolKit.MapSercet(new HashMap<>());
        HttpManager.getApiStoresSingleton().friendChatList(StringToolKit.map2RequestBody(map))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(rxCallBack);
    }

    /**
     * Same merge as syncGroups, keyed by target_id and copying avatar and nickname. Example:
     * stored X and Y, server Y and Z, so X is removed, Y is updated and saved, and Z is inserted.
     * No local reload is scheduled afterwards.
     */
    private void syncFriends(List<FriendInfoBean> friends) {
        //检查本地已经没有的好友
        DataSubscriptionList subscription = new DataSubscriptionList();
        friendBox.query().order(FriendInfoBean_.sentTime, QueryBuilder.DESCENDING)
                .build()
                .subscribe(subscription)
                .on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<FriendInfoBean>>() {
                    @Override
                    public void onData(@NonNull List<FriendInfoBean> data) {
                        onStoredFriendsLoaded(data);
                    }

                    public void onStoredFriendsLoaded(@NonNull List<FriendInfoBean> goals) {
                        subscription.cancel();
                        ThreadPool.runMethod(new Runnable() {
                            @Override
                            public void run() {
                                List<FriendInfoBean> removeFriends = new ArrayList<>();
                                List<FriendInfoBean> addFriends = new ArrayList<>();
                                for (FriendInfoBean friend : goals) {
                                    boolean isNew = false;
                                    for (FriendInfoBean friendInfoBean : friends) {
                                        if (friendInfoBean.getTarget_id().equals(friend.getTarget_id())) {
                                            // isNew is set to true here when the stored friend is
                                            // found in the server list, so false means the friend
                                            // is removed below.
                                            isNew = true;
                                            // 更新头像 昵称
                                            friend.setTarget_avatar(friendInfoBean.getTarget_avatar());
                                            friend.setTarget_nickname(friendInfoBean.getTarget_nickname());
                                            break;
                                        }
                                    }
                                    if (!isNew) {
                                        removeFriends.add(friend);
                                    } else {
                                        friendBox.put(friend);
                                    }
                                }

                                goals.removeAll(removeFriends);
                                friendBox.remove(removeFriends);

                                for (FriendInfoBean newFriend : friends) {
                                    boolean isNew = true;
                                    for (FriendInfoBean friend : goals) {
                                        if (newFriend.getTarget_id().equals(friend.getTarget_id())) {
                                            isNew = false;
                                            break;
                                        }
                                    }
                                    if (isNew) {
                                        addFriends.add(newFriend);
                                    }
                                }
                                goals.addAll(0, addFriends);
                                friendBox.put(addFriends);
                            }
                        });
                    }
                });
    }

    @Override
    public void onItemClicked(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        if (items == null) return;
        if (items.size() <= position) return;
        if (items.get(position) instanceof FriendInfoBean) {
            // 和好友聊天
            FriendInfoBean bean = (FriendInfoBean) items.get(position);
            // Example: with unreadCount at 5, opening a friend with 3 unread leaves 2, and the
            // friend's own count becomes 0 before it is saved.
            unreadCount -= bean.getUnreadcount();
            bean.setUnreadcount(0);
            FriendInfoBean tmpBean = friendBox.query().equal(FriendInfoBean_.target_id, bean.getTarget_id()).build().findFirst();
            //the stored bean holds the current disturb & shielding settings
            if (null != tmpBean) {
                bean.setDisturb(tmpBean.getDisturb());
                bean.setShielding(tmpBean.getShielding());
            }
            friendBox.put(bean);
            UIHelper.toPersonChatActivity(getActivity(), bean);
        } else if (items.get(position) instanceof GroupInfoBean) {
            // 进入群聊
            GroupInfoBean bean = (GroupInfoBean) items.get(position);
            // The group's count is read before it is zeroed because the group chat screen receives
            // it.
            long groupUnreadCound = bean.getUnreadcount();
            unreadCount -= groupUnreadCound;
            bean.setUnreadcount(0);
            GroupInfoBean tmpBean = groupBox.query().equal(GroupInfoBean_.group_id, bean.getGroup_id()).build().findFirst();
            if (null != tmpBean) {
                bean.setDisturb(tmpBean.getDisturb());
                bean.setShielding(tmpBean.getShielding());
            }
            // The at value is also reset to 0 before the group is saved.
            bean.setAt(0);
            groupBox.put(bean);
            UIHelper.toGroupChatActivity(getActivity(), bean, groupUnreadCound);

        } else if (items.get(position) instanceof HelloListBean) {
            HelloListBean bean = (HelloListBean) items.get(position);
            // For the greeting row only the in-memory flag is cleared; nothing is written to
            // helloBox and unreadCount is unchanged.
            bean.setHavehellodata(false);
            // 进入打招呼
            UIHelper.toHelloActivity(getActivity());
        }
        // The adapter exists here because it is the only source of click callbacks; the flag is
        // rewritten, the tapped row redrawn, and the main activity's tabs refreshed when an
        // instance of it exists.
        SPUtils.getInstance().put("liaounread", unreadCount > 0);
        adapter.notifyItemChanged(position);
        if (MainActivity.instance != null) {
            MainActivity.instance.refreshTab();
        }
    }
}
