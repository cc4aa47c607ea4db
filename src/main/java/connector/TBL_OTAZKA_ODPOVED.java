/*
 * Data holder extending TBL with one String field and two long fields, read and written through
 * unchecked accessors. Here otazka is a long, unlike the String otazka in TBL_OTAZKA.
 */
package connector;

public class TBL_OTAZKA_ODPOVED extends TBL {

    String odpoved;
    long otazka;
    long spravna;

    public String getOdpoved() {
        return odpoved;
    }

    public void setOdpoved(String odpoved) {
        this.odpoved = odpoved;
    }

    public long getOtazka() {
        return otazka;
    }

    public void setOtazka(long otazka) {
        this.otazka = otazka;
    }

    public long isSpravna() {
        return spravna;
    }

    public void setSpravna(long spravna) {
        this.spravna = spravna;
    }

}
