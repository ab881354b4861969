/*
 * Mutable holder for one last-read flag, set at construction and changeable afterward.
 */
package ixbedex.model;

public class LastReadBus {
    private boolean last_read;

    public LastReadBus(boolean last_read) {
        this.last_read = last_read;
    }

    public boolean isLastRead() {
        return last_read;
    }

    public void setLastRead(boolean last_read) {
        this.last_read = last_read;
    }
}
