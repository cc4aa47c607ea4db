/*
 * Abstract base holding a long ID, which is zero until setID assigns one.
 */
package connector;

abstract public class TBL {

    long ID;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

}
