/*
 * Growth-task record whose only setter is setState. The other fields change only through whatever
 * fills the private fields, while the state can be moved locally, for example from claimable (1)
 * to claimed (2).
 */
package melvedor.model;

/**
 * 成长任务：state 0 未完成，1 可领取，2 已领取
 */
public class GrowthTaskBean {
    private int level;
    private String title;
    private String pic;
    private double money;
    private int state;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
