/*
 * A TBL subtype that holds two long values, otazka and odpoved, with plain getters and setters.
 */
package connector;

public class TBL_TEST_OTAZKA extends TBL {

    long otazka;
    long odpoved;

    public long getOtazka() {
        return otazka;
    }

    public void setOtazka(long otazka) {
        this.otazka = otazka;
    }

    public long getOdpoved() {
        return odpoved;
    }

    public void setOdpoved(long odpoved) {
        this.odpoved = odpoved;
    }

}
