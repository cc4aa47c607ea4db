/*
 * Data holder extending TBL that keeps rok as a String and semester as a long, both with unchecked
 * accessors.
 */
package connector;

public class TBL_ROCNIK extends TBL {

    String rok;
    long semester;

    public String getRok() {
        return rok;
    }

    public void setRok(String rok) {
        this.rok = rok;
    }

    public long getSemester() {
        return semester;
    }

    public void setSemester(long semester) {
        this.semester = semester;
    }

}
