package norrarel.xiaoyu.router.uifor3version.model;

/**
 * Event carrying one flag. The accessors below read and write lastRead despite their names.
 */
public class LastReadBus {
    private boolean lastRead;

    public LastReadBus(boolean lastRead) {
        this.lastRead = lastRead;
    }

    public boolean isChangeavater_sucess() {
        return lastRead;
    }

    public void setChangeavater_sucess(boolean changeavater_sucess) {
        this.lastRead = changeavater_sucess;
    }
}
