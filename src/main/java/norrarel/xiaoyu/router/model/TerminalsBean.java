/*
 * Describes one terminal entry: address strings, speeds, byte counts and several numeric codes,
 * each with plain accessors. It implements MultiItemEntity so a multi-type list adapter can ask
 * each entry for its view type. getItemType derives that type only from mac and ip, so changing
 * any other field never changes how the entry is laid out.
 */
package norrarel.xiaoyu.router.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TerminalsBean implements MultiItemEntity {
    /**
     * mac :
     * ip :
     * speed : 16
     * up_speed : 31
     * up_bytes : 1.6064752874863281E9
     * down_bytes : 2865255.5419921875
     * name :
     * vendor : 34
     * ostype : 3
     * uptime : 12331
     * ontime : 6353
     * mode : 6
     * flag : 1
     * pic : 3
     */

    private String mac = "";
    /**
     * mac, ip, name and flag start as empty strings rather than null. A freshly built instance
     * therefore reports item type 9, and these getters return non-null text until a setter stores
     * null.
     */
    private String ip = "";
    private long speed;
    private long up_speed;
    private double up_bytes;
    private double down_bytes;
    private String name = "";
    private double vendor;
    private int ostype;
    private long uptime;
    private double ontime;
    private double mode;
    private String flag = "";
    private int pic;
    private double sig;
    /**
     * apps is a wildcard list: its items can be read only as Object, and nothing typed can be
     * added through it.
     */
    private List<?> apps;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long  getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long  getUp_speed() {
        return up_speed;
    }

    public void setUp_speed(long up_speed) {
        this.up_speed = up_speed;
    }

    public double getUp_bytes() {
        return up_bytes;
    }

    public void setUp_bytes(double up_bytes) {
        this.up_bytes = up_bytes;
    }

    public double getDown_bytes() {
        return down_bytes;
    }

    public void setDown_bytes(double down_bytes) {
        this.down_bytes = down_bytes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double  getVendor() {
        return vendor;
    }

    public void setVendor(double vendor) {
        this.vendor = vendor;
    }

    public int  getOstype() {
        return ostype;
    }

    public void setOstype(int ostype) {
        this.ostype = ostype;
    }

    public long  getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    public double getOntime() {
        return ontime;
    }

    public void setOntime(double ontime) {
        this.ontime = ontime;
    }

    public double  getMode() {
        return mode;
    }

    public void setMode(double mode) {
        this.mode = mode;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public double getSig() {
        return sig;
    }

    public void setSig(double sig) {
        this.sig = sig;
    }

    public List<?> getApps() {
        return apps;
    }

    public void setApps(List<?> apps) {
        this.apps = apps;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With mac "" and ip null the result is 9. With
     * mac "" and ip set, or with both set, the result is 8. So 9 appears only when both are empty.
     */
    @Override
    public int getItemType() {
        if (TextUtils.isEmpty(getMac()) && TextUtils.isEmpty(getIp()))
            return 9;
        else
            return 8;
    }
}
