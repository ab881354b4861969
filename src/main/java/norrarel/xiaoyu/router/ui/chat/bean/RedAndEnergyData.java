/*
 * Holds the parsed reply fields: url, energy and is_exist. Only getters are provided.
 */
package norrarel.xiaoyu.router.ui.chat.bean;

/**
 * Reply of userTaskEnergy: energy 0 to 10; is_exist 1 when a red packet can be opened at url.
 */
public class RedAndEnergyData {

    private String url;
    private int energy;
    private int is_exist;

    public String getUrl() {
        return url;
    }

    public int getEnergy() {
        return energy;
    }

    public int getIs_exist() {
        return is_exist;
    }
}
