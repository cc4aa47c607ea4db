/*
 * Extends QSuccess with per-test data: four string fields (datumTestu, ucitelMeno, typTestu,
 * typObsahTestu) and four long fields (testTyp, testID, ucitelID, rocnik), each with a plain
 * getter and setter. Nothing is checked, so unset strings read as null and unset longs as 0.
 */
package statistics;

public class TSuccess extends QSuccess{
    private String datumTestu;
    private String ucitelMeno;
    private String typTestu;
    private String typObsahTestu;
    /**
     * Numeric counterpart read through getTypTestuNum; it is stored apart from the string
     * typTestu, so the two can disagree.
     */
    private long testTyp;
    private long testID;
    private long ucitelID;
    private long rocnik;

    public String getDatumTestu() {
        return datumTestu;
    }

    /**
     * Accessor names use MenoUcitela while the field is ucitelMeno.
     */
    public String getMenoUcitela() {
        return ucitelMeno;
    }

    public String getTypTestu() {
        return typTestu;
    }
    
    public long getTypTestuNum() {
        return testTyp;
    }

    public long getTestID() {
        return testID;
    }

    public long getUcitelID() {
        return ucitelID;
    }

    public long getRocnik() {
        return rocnik;
    }

    public String getTypObsahTestu() {
        return typObsahTestu;
    }
    
    public void setDatumTestu(String datum) {
        datumTestu = datum;
    }

    public void setMenoUcitela(String meno) {
        ucitelMeno = meno;
    }

    public void setTypTestu(String typ) {
        typTestu = typ;
    }
    
    public void setTypTestuNum(long typ) {
        testTyp = typ;
    }

    public void setTestID(long id) {
        testID = id;
    }

    public void setUcitelID(long id) {
        ucitelID = id;
    }

    public void setRocnik(long rocnik) {
        this.rocnik = rocnik;
    }

    public void setTypObsahTestu(String typ) {
        typObsahTestu = typ;
    }
}
