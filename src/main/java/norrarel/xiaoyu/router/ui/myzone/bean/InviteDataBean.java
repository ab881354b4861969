/*
 * Plain holder for three int counts about invites: invites, effective invites and expected coins.
 * Each field keeps its underscore name in its getter and setter, and reads 0 until it is set.
 */
package norrarel.xiaoyu.router.ui.myzone.bean;

public class InviteDataBean {

    private int invite_num;
    private int effect_invite_num;
    private int expect_coins;

    public int getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public int getEffect_invite_num() {
        return effect_invite_num;
    }

    public void setEffect_invite_num(int effect_invite_num) {
        this.effect_invite_num = effect_invite_num;
    }

    public int getExpect_coins() {
        return expect_coins;
    }

    public void setExpect_coins(int expect_coins) {
        this.expect_coins = expect_coins;
    }
}
