/*
 * Data holder extending TBL with two String fields and two long fields. Every setter stores its
 * argument unchanged and every getter returns it, so the Strings stay null and the longs stay zero
 * until set.
 */
package connector;

public class TBL_ZADANIE_PRAX extends TBL {

    String TextZadanie;
    String SpravneRiesenie;
    long MaxBodov;
    long Zlozitost;

    public String getTextZadanie() {
        return TextZadanie;
    }

    public void setTextZadanie(String TextZadanie) {
        this.TextZadanie = TextZadanie;
    }

    public String getSpravneRiesenie() {
        return SpravneRiesenie;
    }

    public void setSpravneRiesenie(String SpravneRiesenie) {
        this.SpravneRiesenie = SpravneRiesenie;
    }

    public long getMaxBodov() {
        return MaxBodov;
    }

    public void setMaxBodov(long MaxBodov) {
        this.MaxBodov = MaxBodov;
    }

    public long getZlozitost() {
        return Zlozitost;
    }

    public void setZlozitost(long Zlozitost) {
        this.Zlozitost = Zlozitost;
    }

}
