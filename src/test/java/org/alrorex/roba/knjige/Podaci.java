package org.alrorex.roba.knjige;

import java.sql.Date;
import org.alrorex.roba.TestBaza;

/**
 * Test rows of this family: a subject with one object, an article, a customer, a posted purchase
 * (vd 1) of 10 at cost 100 (VP 150) on 01.02.26 and a posted invoice (vd 2, with dokumenta_pdvi)
 * of 4 at 150 less 10% discount on 05.02.26.
 */
final class Podaci {

    final int subjekt;
    final int objekt;
    final int artikal;
    final int partner;
    final int ulaz;
    final int racun;

    /**
     * The same name is used for the subject, object, article and partner, so each test passes a
     * fresh one.
     */
    Podaci(String ime) throws Exception {
        subjekt = TestBaza.subjekt(ime);
        objekt = TestBaza.objekt(subjekt, ime);
        artikal = TestBaza.artikal(ime, ime);
        partner = TestBaza.partner(ime);
        ulaz = TestBaza.dokument(subjekt, objekt, 1, 0, "2026-02-01");
        // Purchase of 10 at cost 100, value 1000, with a wholesale price of 150.
        TestBaza.upisi("INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina, cenakostanja,"
                + " prosnabcena, vpcena, vrednost, osnovica) VALUES (?, ?, ?, 10, 100, 100, 150, 1000, 1000) RETURNING transakcije_id",
                ulaz, objekt, artikal);
        racun = TestBaza.dokument(subjekt, objekt, 2, partner, "2026-02-05");
        // The invoice number "R-" plus its id is what the csv test looks for in the file.
        TestBaza.upisi("UPDATE dokumenta SET broj = ? WHERE dokumenta_id = ? RETURNING dokumenta_id", "R-" + racun, racun);
        TestBaza.upisi("INSERT INTO dokumenta_pdvi (dokumenta_id, partneri_id, dpo, valuta) VALUES (?, ?, ?, ?) RETURNING dokumenta_id",
                racun, partner, Date.valueOf("2026-02-05"), Date.valueOf("2026-02-15"));
        // 4 x 150 = 600, less 10% discount (60) gives a base of 540, plus 108 tax (20%) gives 648.
        TestBaza.upisi("INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina, cenakostanja, prosnabcena,"
                + " vpcena, prodajnacena, vrednost, rabat, faktrabat, osnovica, obracporez, vredstavke)"
                + " VALUES (?, ?, ?, 4, 100, 100, 150, 150, 600, 10, 60, 540, 108, 648) RETURNING transakcije_id",
                racun, objekt, artikal);
    }
}
