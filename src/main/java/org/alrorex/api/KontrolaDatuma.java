package org.alrorex.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * InputVerifier polja za datum u obliku dd.MM.yy. Fokus napusta polje samo kada je u njemu
 * ispravan datum; poslednji prihvaceni datum se pamti i vraca ga getDatum (polja njime posle
 * prepisuju svoj tekst). Dok nijedan datum nije prihvacen, getDatum vraca danasnji dan.
 */
public class KontrolaDatuma extends InputVerifier {

    /**
     * Static, so it is shared by every field that uses this verifier. Its starting value is the
     * moment the class loads.
     */
    private static Date datum = new Date();

    public KontrolaDatuma() {
    }

    /** Poslednji datum koji je neka KontrolaDatuma prihvatila. */
    public static synchronized Date getDatum() {
        return datum;
    }

    private static synchronized void setDatum(Date noviDatum) {
        datum = noviDatum;
    }

    /** Proverava tekst polja; ispravan datum pamti. */
    @Override
    public boolean verify(JComponent input) {
        String tekst = ((JTextComponent) input).getText();
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and is not
        // shared here.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
        // Non-lenient parsing rejects dates like 31.02.13 instead of rolling them over into March.
        sdf.setLenient(false);
        try {
            Date d = sdf.parse(tekst);
            // parse prihvata i visak teksta iza datuma; format vraca ono sto je prihvaceno
            if (!sdf.format(d).equals(tekst.trim())) {
                return false;
            }
            setDatum(d);
            return true;
        } catch (ParseException ex) {
            return false;
        }
    }

    /** Kod neispravnog datuma javlja poruku i zadrzava fokus u polju. */
    @Override
    public boolean shouldYieldFocus(JComponent source, JComponent target) {
        // verify also remembers the date, so leaving the field updates getDatum.
        if (verify(source)) {
            return true;
        }
        JOptionPane.showMessageDialog(source, "Neispravan datum: " + ((JTextComponent) source).getText()
                + "\nUnesite datum u obliku dd.mm.gg", "Kontrola datuma", JOptionPane.WARNING_MESSAGE);
        return false;
    }
}
