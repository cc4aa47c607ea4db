/*
 * Data holder extending TBL with five long fields and three String fields behind plain accessors.
 * toString joins a subset of them into one comma-separated line.
 */
package connector;

public class TBL_TEST extends TBL {

    long UcitelVytvoril;
    String DatumTestu;
    long Rocnik;
    long TypTestu;
    long Aktivny;
    String ObsahTestu;
    String typObsahuTestu;
    long CasTestu;

    /**
     * Prints ID, Aktivny, DatumTestu, Rocnik, TypTestu and UcitelVytvoril in that order, leaving
     * out CasTestu, ObsahTestu and typObsahuTestu. For example, ID 5, Aktivny 1, no date, Rocnik
     * 2, TypTestu 3 and UcitelVytvoril 7 give "5, 1, null, 2, 3, 7", because concatenation turns a
     * null String into "null".
     */
    @Override
    public String toString() {
        return this.getID() + ", " + this.getAktivny() + ", "
                + this.getDatumTestu() + ", " + this.getRocnik() + ", "
                + this.getTypTestu() + ", " + this.UcitelVytvoril;
    }

    public long getCasTestu() {
        return CasTestu;
    }

    public void setCasTestu(long casTestu) {
        CasTestu = casTestu;
    }

    public String getObsahTestu() {
        return ObsahTestu;
    }

    public void setObsahTestu(String obsahTestu) {
        ObsahTestu = obsahTestu;
    }

    public long getUcitelVytvoril() {
        return UcitelVytvoril;
    }

    public void setUcitelVytvoril(long vytvorUcitel) {
        this.UcitelVytvoril = vytvorUcitel;
    }

    public String getDatumTestu() {
        return DatumTestu;
    }

    public void setDatumTestu(String DatumTestu) {
        this.DatumTestu = DatumTestu;
    }

    public long getRocnik() {
        return Rocnik;
    }

    public void setRocnik(long Rocnik) {
        this.Rocnik = Rocnik;
    }

    public long getTypTestu() {
        return TypTestu;
    }

    public void setTypTestu(long TypTestu) {
        this.TypTestu = TypTestu;
    }

    public long getAktivny() {
        return Aktivny;
    }

    public void setAktivny(long Aktivny) {
        this.Aktivny = Aktivny;
    }

    public String getTypObsahuTestu() {
        return typObsahuTestu;
    }

    public void setTypObsahuTestu(String typObsahuTestu) {
        this.typObsahuTestu = typObsahuTestu;
    }

}
