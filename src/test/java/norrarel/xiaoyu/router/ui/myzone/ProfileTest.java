/*
 * Robolectric tests of the profile screens reached from the "me" tab: the user's own profile,
 * another user's profile, the following and fans lists, and the follow, unfollow and report
 * actions on them. Each test seeds users and follow sets on the server through Users and
 * MyzoneApi, drives the screens by clicks, and then checks both the views and the server's follow
 * and report records. openOwnProfile and page are the shared steps: the first opens the signed-in
 * user's profile from the tab's avatar, the second selects a page of the follow lists and returns
 * that page's RecyclerView.
 */
package norrarel.xiaoyu.router.ui.myzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import norrarel.xiaoyu.router.AppFlow;
import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.chat.activity.PersonChatActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.FocusListActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.SettingActivity;
import norrarel.xiaoyu.router.ui.myzone.activity.UserInfoActivity;
import norrarel.xiaoyu.router.ui.myzone.fragment.MyFragment;

import server.MyzoneApi;
import server.Users;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Users.User me;

    @Before
    public void setUp() {
        AppFlow.assumeObjectBox();
        AppFlow.fresh();
        // Every test starts from fresh state with "小明" signed in, the nickname openOwnProfile
        // waits for.
        me = AppFlow.signIn("wx-me", "小明");
    }

    /** Own profile (edit opens settings), a fan's profile from the fans list: distance, follow back, unfollow, report. */
    @Test
    public void profilesFollowAndReport() {
        Users.User red = Users.create("wx-red", "小红");
        MyzoneApi.zone(red).following.add(me.uid);
        // Both users get a position here so that her profile can show a distance text.
        MyzoneApi.zone(red).address = "116.40,39.90";
        SPUtils.getInstance().put("longitude", "116.41");
        SPUtils.getInstance().put("latitude", "39.90");
        Activity own = openOwnProfile();
        assertEquals("1", MyTab.text(own, R.id.fans));
        // On one's own profile the edit button shows and the follow control is hidden.
        assertEquals(View.VISIBLE, own.findViewById(R.id.editor).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.focus_friend).getVisibility());

        own.findViewById(R.id.focus_ll).performClick();
        FocusListActivity lists = (FocusListActivity) AppFlow.follow();
        // Page 1 of the follow lists is the fans page.
        RecyclerView fans = page(lists, 1);
        AppFlow.await("my fans", () -> fans.getChildCount() == 1);
        fans.getChildAt(0).findViewById(R.id.head_icon).performClick();
        Activity profile = AppFlow.follow();
        AppFlow.await("her profile", () -> "小红".equals(MyTab.text(profile, R.id.nickname)));
        assertTrue(MyTab.text(profile, R.id.distance).startsWith("距离你 "));

        profile.findViewById(R.id.focus_add).performClick();
        // Following someone who already follows me swaps the follow button for the mutual row
        // labelled "互相关注".
        AppFlow.await("the follow", () -> profile.findViewById(R.id.focus_friend_item).getVisibility() == View.VISIBLE);
        assertEquals("互相关注", MyTab.text(profile, R.id.focus_each));
        assertTrue(MyzoneApi.zone(me).following.contains(red.uid));

        profile.findViewById(R.id.focus_each).performClick();
        // Tapping the mutual label asks for confirmation; the test presses giveup to confirm the
        // unfollow, after which the plain follow button comes back and my following set is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.giveup).performClick();
        AppFlow.await("the unfollow", () -> profile.findViewById(R.id.focus_add).getVisibility() == View.VISIBLE);
        assertTrue(MyzoneApi.zone(me).following.isEmpty());

        profile.findViewById(R.id.report).performClick();
        // The server records a report as reporter uid, ">", reported uid.
        AppFlow.await("the report", () -> MyzoneApi.reports.contains(me.uid + ">" + red.uid));

        own.findViewById(R.id.editor).performClick();
        // The own profile stays open under the others, so its edit button can still be tapped; it
        // starts SettingActivity.
        assertEquals(SettingActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    /** The following list: load more asks for the next page (not the same one again); the row toggles. */
    @Test
    public void followListPagesAndToggles() {
        // Twelve followed users against a first page of 10 leave 2 for the second page.
        for (int i = 0; i < 12; i++) {
            MyzoneApi.zone(me).following.add(Users.create("wx-" + i, "用户" + i).uid);
        }
        Activity own = openOwnProfile();
        own.findViewById(R.id.focus_ll).performClick();
        FocusListActivity lists = (FocusListActivity) AppFlow.follow();
        RecyclerView following = page(lists, 0);
        AppFlow.await("page 1", () -> following.getAdapter() != null && following.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) following.getParent()).autoLoadmore();
        AppFlow.await("page 2", () -> following.getAdapter().getItemCount() == 12);
        // settle and the recheck of 12 catch a late reply to a repeated page request, which would
        // push the count past 12.
        MyTab.settle();
        assertEquals(12, following.getAdapter().getItemCount());

        View row = following.getChildAt(0);
        // Row 0 starts out followed: the unfollow drops the set to 11 and shows that row's follow
        // button, and following again brings the set back to 12.
        row.findViewById(R.id.already_focus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.giveup).performClick();
        AppFlow.await("the unfollow", () -> following.getChildAt(0).findViewById(R.id.focus).getVisibility() == View.VISIBLE);
        assertEquals(11, MyzoneApi.zone(me).following.size());
        following.getChildAt(0).findViewById(R.id.focus).performClick();
        AppFlow.await("the follow", () -> following.getChildAt(0).findViewById(R.id.already_focus).getVisibility() == View.VISIBLE);
        assertEquals(12, MyzoneApi.zone(me).following.size());
    }

    /** Refused follows: oneself (my own row in another's fans list) and a banned user. */
    @Test
    public void followingOneselfOrABannedUserIsRefused() {
        Users.User red = Users.create("wx-red", "小红");
        MyzoneApi.zone(me).following.add(red.uid);
        Activity own = openOwnProfile();
        own.findViewById(R.id.focus_ll).performClick();
        FocusListActivity myLists = (FocusListActivity) AppFlow.follow();
        RecyclerView following = page(myLists, 0);
        AppFlow.await("my following", () -> following.getChildCount() == 1);
        following.getChildAt(0).findViewById(R.id.head_icon).performClick();
        Activity profile = AppFlow.follow();
        AppFlow.await("her profile", () -> "小红".equals(MyTab.text(profile, R.id.nickname)));
        profile.findViewById(R.id.focus_ll).performClick();
        FocusListActivity herLists = (FocusListActivity) AppFlow.follow();
        RecyclerView herFans = page(herLists, 1);
        AppFlow.await("her fans: me", () -> herFans.getChildCount() == 1);
        // Following my own row must be refused with a toast, and the row keeps its follow button.
        herFans.getChildAt(0).findViewById(R.id.focus).performClick();
        AppFlow.await("the refusal", () -> "不能关注自己".equals(AppFlow.lastToast()));
        assertEquals(View.VISIBLE, herFans.getChildAt(0).findViewById(R.id.focus).getVisibility());

        // The ban is set after her profile has loaded, so only the follow request made after the
        // unfollow runs into it.
        red.banReason = "违规";
        profile.findViewById(R.id.focus_each).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.giveup).performClick();
        AppFlow.await("the unfollow", () -> profile.findViewById(R.id.focus_add).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.focus_add).performClick();
        AppFlow.await("the refusal", () -> "该用户已被封禁，无法关注".equals(AppFlow.lastToast()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.focus_add).getVisibility());
        assertTrue(MyzoneApi.zone(me).following.isEmpty());
    }

    /** A friend's profile (we follow each other): 聊天 opens the private chat with her. */
    @Test
    public void friendsProfileOpensTheChat() {
        Users.User red = Users.create("wx-red", "小红");
        // Each follows the other, which makes them friends; the profile waits for "互相关注" before
        // the chat button is tapped.
        MyzoneApi.zone(me).following.add(red.uid);
        MyzoneApi.zone(red).following.add(me.uid);
        Activity own = openOwnProfile();
        own.findViewById(R.id.focus_ll).performClick();
        RecyclerView following = page((FocusListActivity) AppFlow.follow(), 0);
        AppFlow.await("my following", () -> following.getChildCount() == 1);
        following.getChildAt(0).findViewById(R.id.head_icon).performClick();
        Activity profile = AppFlow.follow();
        AppFlow.await("her profile", () -> "互相关注".equals(MyTab.text(profile, R.id.focus_each)));
        AppFlow.tap(profile, R.id.talk);
        Activity chat = AppFlow.follow();
        assertTrue(chat instanceof PersonChatActivity);
        // The chat opens for her uid and shows her nickname.
        assertEquals(red.uid, ((PersonChatActivity) chat).friendInfo.getTarget_id());
        assertTrue(AppFlow.texts(chat).contains("小红"));
    }

    /** A profile that did not load (no such user): its follow row opens nothing. */
    @Test
    public void aProfileThatDidNotLoadOpensNoFollowList() {
        // Launched directly with a uid that no seeded user has, so the profile load ends in the
        // "用户不存在" toast.
        Activity profile = AppFlow.launch(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("uid", "999999"));
        AppFlow.await("the refusal", () -> "用户不存在".equals(AppFlow.lastToast()));
        profile.findViewById(R.id.focus_ll).performClick();
        assertNull(AppFlow.nextStarted());
    }

    private static Activity openOwnProfile() {
        MyTab.open();
        // The tab's avatar icon opens the signed-in user's profile.
        MyFragment.instance.getView().findViewById(R.id.icon).performClick();
        Activity own = AppFlow.follow();
        assertTrue(own instanceof UserInfoActivity);
        AppFlow.await("my profile", () -> "小明".equals(MyTab.text(own, R.id.nickname)));
        return own;
    }

    /** The list of page i (0 following, 1 fans), shown. */
    private static RecyclerView page(FocusListActivity lists, int i) {
        ViewPager pager = lists.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        // The wait relies on getItem returning the fragment the pager already shows, because a
        // newly made fragment would never get a view.
        AppFlow.await("page " + i, () -> ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(i).getView() != null);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView()
                .findViewById(R.id.recyclerview);
    }
}
