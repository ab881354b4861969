package ixbedex.model;

public class LastReadBus {
    private boolean last_read;

    /**
     * The parameter and accessor names differ from the field, but all of them refer to last_read.
     */
    public LastReadBus(boolean changeavater_sucess) {
        this.last_read = changeavater_sucess;
    }

    public boolean isChangeavater_sucess() {
        return last_read;
    }

    public void setChangeavater_sucess(boolean last_read) {
        this.last_read = last_read;
    }
}
