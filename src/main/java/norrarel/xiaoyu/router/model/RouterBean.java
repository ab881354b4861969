/*
 * Holds one snapshot of router status: throughput figures, byte counters, a connection flag, an
 * error value and the list of attached terminals. It has no logic of its own; each value passes
 * unchanged through its getter and setter. The terminals list holds TerminalsBean entries, and
 * each entry decides its own list item type. Field names keep the snake_case keys listed in the
 * class comment, so renaming a field changes which key it lines up with.
 */
package norrarel.xiaoyu.router.model;

import java.util.List;

public class RouterBean  {
    /**
     * opt : system.upgrade.download()
     * fname : local_download
     * function : 1
     * total_speed : 386.01904296875
     * total_upspeed : 58.32763671875
     * connected : true
     * ontime : 588
     * cur_speed : 1787
     * up_speed : 1024
     * down_bytes : 3424092396.1113281
     * up_bytes : 884989341.75390625
     * error : 0
     * terminals : list of TerminalsBean
     */

    private String opt;
    private String fname;
    private String function;
    /**
     * total_speed and total_upspeed are doubles, but cur_speed and up_speed are longs, so only the
     * totals keep fractions; arithmetic mixing them promotes the longs to double.
     */
    private double total_speed;
    private double total_upspeed;
    private boolean connected;
    private double ontime;
    private long cur_speed;
    private long up_speed;
    /**
     * The byte counters are doubles. They keep fractional parts and reach past the long range, but
     * whole numbers above 2^53 are no longer stored exactly.
     */
    private double down_bytes;
    private double up_bytes;
    private double error;
    /**
     * Null until setTerminals is called. The getter returns this same list object, so changes made
     * through it show up here.
     */
    private List<TerminalsBean> terminals;

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public double getTotal_speed() {
        return total_speed;
    }

    public void setTotal_speed(double total_speed) {
        this.total_speed = total_speed;
    }

    public double getTotal_upspeed() {
        return total_upspeed;
    }

    public void setTotal_upspeed(double total_upspeed) {
        this.total_upspeed = total_upspeed;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public double getOntime() {
        return ontime;
    }

    public void setOntime(double ontime) {
        this.ontime = ontime;
    }

    public long getCur_speed() {
        return cur_speed;
    }

    public void setCur_speed(long cur_speed) {
        this.cur_speed = cur_speed;
    }

    public long getUp_speed() {
        return up_speed;
    }

    public void setUp_speed(int up_speed) {
        this.up_speed = up_speed;
    }

    public double getDown_bytes() {
        return down_bytes;
    }

    public void setDown_bytes(double down_bytes) {
        this.down_bytes = down_bytes;
    }

    public double getUp_bytes() {
        return up_bytes;
    }

    public void setUp_bytes(double up_bytes) {
        this.up_bytes = up_bytes;
    }

    public double getError() {
        return error;
    }

    public void setError(double error) {
        this.error = error;
    }

    public List<TerminalsBean> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalsBean> terminals) {
        this.terminals = terminals;
    }
}
