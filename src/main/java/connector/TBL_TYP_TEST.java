/*
 * Data holder extending TBL with a single String typ, null until setTyp is called.
 */
package connector;

public class TBL_TYP_TEST extends TBL {

    String typ;

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

}
