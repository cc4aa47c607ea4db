/*
 * Plain data holder extending TBL, with one String and three long values, each behind a getter and
 * setter that do no checks. The String starts null and the longs start at zero.
 */
package connector;

public class TBL_OTAZKA extends TBL {

    String otazka;
    long spravne;
    long body;
    long obtiaznost;

    public String getOtazka() {
        return otazka;
    }

    public void setOtazka(String otazka) {
        this.otazka = otazka;
    }

    public long getSpravne() {
        return spravne;
    }

    public void setSpravne(long spravne) {
        this.spravne = spravne;
    }

    public long getBody() {
        return body;
    }

    public void setBody(long body) {
        this.body = body;
    }

    public long getObtiaznost() {
        return obtiaznost;
    }

    public void setObtiaznost(long obtiaznost) {
        this.obtiaznost = obtiaznost;
    }

}
