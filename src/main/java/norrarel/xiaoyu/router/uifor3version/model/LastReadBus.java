/*
 * Wraps a single boolean, set at construction and changeable later through setLastRead.
 */
package norrarel.xiaoyu.router.uifor3version.model;

/**
 * Event carrying one flag, lastRead.
 */
public class LastReadBus {
    private boolean lastRead;

    public LastReadBus(boolean lastRead) {
        this.lastRead = lastRead;
    }

    public boolean isLastRead() {
        return lastRead;
    }

    public void setLastRead(boolean lastRead) {
        this.lastRead = lastRead;
    }
}
