/*
 * Data holder extending TBL with two String fields and three long fields, each read and written
 * through a getter and setter that store values exactly as given.
 */
package connector;

public class TBL_TEST_PRAX extends TBL {

    String Zadanie;
    String rieseniePraxUlohy;
    long MaxBodov;
    long Body;
    long RiesenieTestu;

    public String getZadanie() {
        return Zadanie;
    }

    public void setZadanie(String Zadanie) {
        this.Zadanie = Zadanie;
    }

    public String getRieseniePraxUlohy() {
        return rieseniePraxUlohy;
    }

    public void setRieseniePraxUlohy(String rieseniePraxUlohy) {
        this.rieseniePraxUlohy = rieseniePraxUlohy;
    }

    public long getMaxBodov() {
        return MaxBodov;
    }

    /**
     * No check ties Body to MaxBodov; either setter accepts any long, including negative values.
     */
    public void setMaxBodov(long MaxBodov) {
        this.MaxBodov = MaxBodov;
    }

    public long getBody() {
        return Body;
    }

    public void setBody(long Body) {
        this.Body = Body;
    }

    public long getRiesenieTestu() {
        return RiesenieTestu;
    }

    public void setRiesenieTestu(long RiesenieTestu) {
        this.RiesenieTestu = RiesenieTestu;
    }

}
