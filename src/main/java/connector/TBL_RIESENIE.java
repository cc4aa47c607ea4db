/*
 * Data holder extending TBL with five long fields and two Calendar fields. All are exposed through
 * setters and getters that store and return values with no checks or copies.
 */
package connector;

import java.util.Calendar;

public class TBL_RIESENIE extends TBL {

    long Student;
    long TestPrax;
    long TestTeoria;
    long Test;
    long DostavilSa;
    Calendar zaciatok;
    Calendar koniec;

    public long getStudent() {
        return Student;
    }

    public void setStudent(long Student) {
        this.Student = Student;
    }

    public long getTestPrax() {
        return TestPrax;
    }

    public void setTestPrax(long TestPrax) {
        this.TestPrax = TestPrax;
    }

    public long getTestTeoria() {
        return TestTeoria;
    }

    public void setTestTeoria(long TestTeoria) {
        this.TestTeoria = TestTeoria;
    }

    public long getTest() {
        return Test;
    }

    public void setTest(long Test) {
        this.Test = Test;
    }

    public long getDostavilSa() {
        return DostavilSa;
    }

    public void setDostavilSa(long DostavilSa) {
        this.DostavilSa = DostavilSa;
    }

    /**
     * Returns the stored Calendar itself, so a caller that changes it also changes this object's
     * zaciatok. It is null until set.
     */
    public Calendar getZaciatok() {
        return zaciatok;
    }

    public void setZaciatok(Calendar zaciatok) {
        this.zaciatok = zaciatok;
    }

    /**
     * Same for koniec: the caller gets the shared instance, which is null before setKoniec.
     */
    public Calendar getKoniec() {
        return koniec;
    }

    public void setKoniec(Calendar koniec) {
        this.koniec = koniec;
    }
}
