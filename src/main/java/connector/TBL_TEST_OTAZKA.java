package connector;

public class TBL_TEST_OTAZKA extends TBL {

    long otazka;
    long opdoved;

    public long getOtazka() {
        return otazka;
    }

    public void setOtazka(long otazka) {
        this.otazka = otazka;
    }

    public long getOpdoved() {
        return opdoved;
    }

    public void setOpdoved(long opdoved) {
        this.opdoved = opdoved;
    }

}
