/*
 * Plain data holder for one student with Login, Meno, Priezvisko and Rocnik, each exposed by a
 * getter and setter; anything else comes from TBL.
 */
package connector;

public class TBL_STUDENT extends TBL {

    String Login;
    String Meno;
    String Priezvisko;
    long Rocnik;

    public String getLogin() {
        return Login;
    }

    public void setLogin(String Login) {
        this.Login = Login;
    }

    public String getMeno() {
        return Meno;
    }

    public void setMeno(String Meno) {
        this.Meno = Meno;
    }

    public String getPriezvisko() {
        return Priezvisko;
    }

    public void setPriezvisko(String Priezvisko) {
        this.Priezvisko = Priezvisko;
    }

    public long getRocnik() {
        return Rocnik;
    }

    public void setRocnik(long Rocnik) {
        this.Rocnik = Rocnik;
    }

}
