/*
 * Mutable holder of three money amounts kept as strings. All three are set together by the
 * constructor and can each be replaced through its setter.
 */
package norrarel.xiaoyu.router.model;

public class Balance {
    private String xn_money;
    private String ge_money;
    private String money;

    /**
     * No no-argument constructor exists, so all three amounts must be supplied at creation; any of
     * them may be null.
     */
    public Balance(String xn_money, String ge_money, String money) {
        this.xn_money = xn_money;
        this.ge_money = ge_money;
        this.money = money;
    }

    public String getXn_money() {
        return xn_money;
    }

    public void setXn_money(String xn_money) {
        this.xn_money = xn_money;
    }

    public String getGe_money() {
        return ge_money;
    }

    public void setGe_money(String ge_money) {
        this.ge_money = ge_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public String toString() {
        // Every field is printed inside quotes, and a null one appears as 'null'.
        return "Balance{" +
                "xn_money='" + xn_money + '\'' +
                ", ge_money='" + ge_money + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
