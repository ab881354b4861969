/*
 * Holds one Gaoe and one Xiaoyu object, set through the constructor or setters. toString nests
 * each object's own toString and prints null for a missing one.
 */
package norrarel.xiaoyu.router.model;

public class MakeMoney {
    private Gaoe gaoe;
    private Xiaoyu xiaoyu;

    public MakeMoney(Gaoe gaoe, Xiaoyu xiaoyu) {
        this.gaoe = gaoe;
        this.xiaoyu = xiaoyu;
    }

    public Gaoe getGaoe() {
        return gaoe;
    }

    public void setGaoe(Gaoe gaoe) {
        this.gaoe = gaoe;
    }

    public Xiaoyu getXiaoyu() {
        return xiaoyu;
    }

    public void setXiaoyu(Xiaoyu xiaoyu) {
        this.xiaoyu = xiaoyu;
    }

    @Override
    public String toString() {
        return "MakeMoney{" +
                "gaoe=" + gaoe +
                ", xiaoyu=" + xiaoyu +
                '}';
    }
}
