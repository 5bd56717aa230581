/*
 * Checks two vehicle screens against rows written straight to the database. radoviNaVozilu links a
 * vehicle article to a customer by chassis number, ties a document to that vehicle and adds an oil
 * line to it. It then reads that line back from the partner side and from the vehicle side.
 * dvaPanelaVozila opens two vehicle panels with a new vehicle inserted between them, then checks
 * that the first panel's id list still matches its own combo.
 */
package org.alrorex.roba.referent;

import javax.swing.JTable;
import org.alrorex.roba.PartnerVozila;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.VozilaPartner;
import org.junit.Test;
import static org.junit.Assert.*;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.tabela;

/** Work done on a customer's vehicle, seen from the partner (PartnerVozila) and from the vehicle (VozilaPartner). */
public class VozilaTest {

    @Test
    public void radoviNaVozilu() throws Exception {
        String naziv = Ekran.ime("VZ");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "Servis");
        int p = TestBaza.partner("K" + naziv);
        int v = TestBaza.artikal("V" + naziv, "Vozilo" + naziv);
        // The chassis number S+naziv is the text the vehicle screen's combo is later searched by,
        // so this row must exist before that screen is opened.
        TestBaza.upisi("INSERT INTO artikli_vozilo (artikli_id, partneri_id, broj_sasije) VALUES (?, ?, ?) RETURNING artikli_id",
                v, p, "S" + naziv);
        int ulje = TestBaza.artikal("U" + naziv, "Ulje" + naziv);
        int nalog = TestBaza.dokument(s, o, 2, p, "2024-04-02");
        // Linking the document to the vehicle is what lets both screens find the oil line under
        // this vehicle and this customer.
        TestBaza.upisi("INSERT INTO dokumenta_vozilo (dokumenta_id, artikli_id) VALUES (?, ?) RETURNING dokumenta_id", nalog, v);
        // The line is 4 pieces at 12, so the partner view must show Vrednost 4 × 12 = 48 and the
        // vehicle view must show Kolicina 4.
        TestBaza.stavka(nalog, o, ulje, "4", "12");

        PartnerVozila pv = new PartnerVozila();
        Ekran.cekajPolje(pv, "selectujPartner", 1);
        Ekran.izaberi(pv, "jComboBox3", "K" + naziv, "selectujPartner");
        pv.napuniVozila(p);
        // The vehicle id is passed wrapped in parentheses, as a one-element list.
        pv.napuniTabelu("(" + v + ")");
        JTable t = tabela(pv, 0);
        assertEquals("Vozilo" + naziv, Ekran.celija(t, "Naziv", "Ulje" + naziv, "Vozilo"));
        assertEquals(48.0, Ekran.broj(Ekran.celija(t, "Naziv", "Ulje" + naziv, "Vrednost")), 0.001);

        VozilaPartner vp = new VozilaPartner();
        Ekran.cekajPolje(vp, "selectujArtikal", 1);
        Ekran.izaberi(vp, "jComboBox5", "S" + naziv, "selectujArtikal");
        vp.napuniPartnere(v);
        vp.napuniTabelu();
        t = tabela(vp, 0);
        assertEquals("K" + naziv, Ekran.celija(t, "Naziv", "Ulje" + naziv, "Partner"));
        assertEquals(4.0, Ekran.broj(Ekran.celija(t, "Naziv", "Ulje" + naziv, "Kolicina")), 0.001);
    }

    /** Two vehicle panels open, a vehicle added in between: each panel's ids stay in step with its own combo. */
    @Test
    public void dvaPanelaVozila() throws Exception {
        String naziv = Ekran.ime("VD");
        int p = TestBaza.partner("K" + naziv);
        int v = TestBaza.artikal("V" + naziv, "Vozilo" + naziv);
        TestBaza.upisi("INSERT INTO artikli_vozilo (artikli_id, partneri_id, broj_sasije) VALUES (?, ?, ?) RETURNING artikli_id",
                v, p, "S" + naziv);
        VozilaPartner prvi = new VozilaPartner();
        Ekran.cekajPolje(prvi, "selectujArtikal", 1);
        // The second vehicle is added after the first panel has loaded and before the second
        // opens, so the two panels can hold different lists for the same partner.
        int novo = TestBaza.artikal("N" + naziv, "Novo" + naziv);
        TestBaza.upisi("INSERT INTO artikli_vozilo (artikli_id, partneri_id, broj_sasije) VALUES (?, ?, ?) RETURNING artikli_id",
                novo, p, "0" + naziv);
        VozilaPartner drugi = new VozilaPartner();
        Ekran.cekajPolje(drugi, "selectujArtikal", 1);
        // izaberi's result is used as an index into the first panel's idArtikal, which must give
        // back v; the check fails if that list follows a later load instead of this panel's own
        // combo.
        int i = Ekran.izaberi(prvi, "jComboBox5", "S" + naziv, "selectujArtikal");
        assertEquals(v, ((java.util.List<?>) polje(prvi, "idArtikal")).get(i));
    }
}
