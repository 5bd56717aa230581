/*
 * Inserts a production scenario under a new subject and returns the ids the analysis test reads.
 * The three document types use ON CONFLICT DO NOTHING, so repeated runs reuse them. napravi sets
 * subjekt and pogon before calling radniNalog and trebovanje, which read those fields. The order
 * and its requisition are linked only by the order number text: radniNalog stores it in
 * dokumenta.broj and trebovanje in dokumenta_trmesta.brojnaloga.
 */
package org.alrorex.roba.proizvodnja;

import java.sql.SQLException;
import org.alrorex.roba.TestBaza;

/**
 * Podaci proizvodnje za testove: pogon (objekat vrste 3), proizvod sa normativom (0.5 brasna,
 * 0.1 kvasca po komadu), nabavka materijala u pogon, radni nalog RN (planirano 10, proizvedeno
 * 8 po ceni 5, normativ naloga 5 brasna i 1 kvasac), trebovanje po nalogu (6 brasna x 4,
 * 0.8 kvasca x 20) i prijem 8 proizvoda u pogon. Sve u martu 2024, subjekt je nov.
 */
final class ProizvodnjaPodaci {

    static final int NALOG = 301, TREBOVANJE = 302, PRIJEM = 303;

    /**
     * naziv comes from System.nanoTime, so each run's article codes and names, partner and plant
     * differ from earlier runs; broj is the order number built from it.
     */
    String naziv, broj;
    int subjekt, pogon, proizvod, brasno, kvasac, nalog;

    static ProizvodnjaPodaci napravi() throws SQLException {
        ProizvodnjaPodaci p = new ProizvodnjaPodaci();
        p.naziv = "PR" + System.nanoTime();
        p.broj = "RN" + p.naziv;
        TestBaza.upisi("INSERT INTO vrstadokumenta (vrstadokumenta_id, naziv, status, vodi_se_lager) VALUES"
                + " (?, 'Radni nalog', 'D', 0), (?, 'Trebovanje materijala', 'P', 1), (?, 'Prijem iz proizvodnje', 'D', 1)"
                + " ON CONFLICT (vrstadokumenta_id) DO NOTHING RETURNING vrstadokumenta_id", NALOG, TREBOVANJE, PRIJEM);
        p.subjekt = TestBaza.subjekt(p.naziv);
        p.pogon = TestBaza.objekt(p.subjekt, "Pogon" + p.naziv);
        // vrsta 3 marks the outlet as the plant used by the order, requisition and receipt.
        TestBaza.upisi("UPDATE objekti SET vrsta = 3 WHERE objekti_id = ? RETURNING objekti_id", p.pogon);
        p.proizvod = TestBaza.artikal("H" + p.naziv, "Hleb" + p.naziv);
        p.brasno = TestBaza.artikal("B" + p.naziv, "Brasno" + p.naziv);
        p.kvasac = TestBaza.artikal("K" + p.naziv, "Kvasac" + p.naziv);
        TestBaza.upisi("INSERT INTO normativi (artikli_id, sirovine_id, kolicina) VALUES (?, ?, 0.5), (?, ?, 0.1) RETURNING normativi_id",
                p.proizvod, p.brasno, p.proizvod, p.kvasac);

        int dobavljac = TestBaza.partner("D" + p.naziv);
        // The purchase of 100 flour at 4 and 10 yeast at 20 into the plant is dated before the
        // order and needs its dokumenta_pdvu row naming the supplier.
        int nabavka = TestBaza.dokument(p.subjekt, p.pogon, 1, dobavljac, "2024-02-01");
        TestBaza.upisi("INSERT INTO dokumenta_pdvu (dokumenta_id, partneri_id) VALUES (?, ?) RETURNING dokumenta_id", nabavka, dobavljac);
        TestBaza.stavka(nabavka, p.pogon, p.brasno, "100", "4");
        TestBaza.stavka(nabavka, p.pogon, p.kvasac, "10", "20");

        p.nalog = p.radniNalog(p.broj, "2024-03-01", "10", "8");
        // The order's own normative (5 flour at 4, 1 yeast at 20) is stored apart from the product
        // normative of 0.5 and 0.1 per piece; for 8 produced the product normative gives 4 flour
        // and 0.8 yeast.
        TestBaza.upisi("INSERT INTO plista_normativ (dokumenta_id, artikli_id, kolicina, cena) VALUES (?, ?, 5, 4), (?, ?, 1, 20)"
                + " RETURNING plista_normativ_id", p.nalog, p.brasno, p.nalog, p.kvasac);
        int treb = p.trebovanje(TREBOVANJE, p.broj);
        // Using 6 flour at 4 = 24 against the 4 x 4 = 16 the normative allows yields the -8
        // difference the analysis test expects.
        TestBaza.stavka(treb, p.pogon, p.brasno, "6", "4");
        TestBaza.stavka(treb, p.pogon, p.kvasac, "0.8", "20");
        // Receipt of the 8 produced pieces into the plant at price 0, on the same day as the
        // requisition.
        TestBaza.stavka(TestBaza.dokument(p.subjekt, p.pogon, PRIJEM, 0, "2024-03-02"), p.pogon, p.proizvod, "8", "0");
        return p;
    }

    /** Radni nalog sa jednom stavkom proizvoda (cena 5); vraca dokumenta_id. */
    int radniNalog(String brojNaloga, String datum, String planirano, String proizvedeno) throws SQLException {
        int d = TestBaza.dokument(subjekt, pogon, NALOG, 0, datum);
        TestBaza.upisi("UPDATE dokumenta SET broj = ? WHERE dokumenta_id = ? RETURNING dokumenta_id", brojNaloga, d);
        TestBaza.upisi("INSERT INTO plista_dok (dokumenta_id, datum_pocetka) VALUES (?, ?) RETURNING dokumenta_id",
                d, java.sql.Date.valueOf(datum));
        // Quantities are passed as text and cast with ::numeric in SQL; the price is fixed at 5.
        TestBaza.upisi("INSERT INTO plista_tran (dokumenta_id, objekti_id, artikli_id, planirano, proizvedeno, cena)"
                + " VALUES (?, ?, ?, ?::numeric, ?::numeric, 5) RETURNING plista_tran_id", d, pogon, proizvod, planirano, proizvedeno);
        return d;
    }

    /** Dokument trebovanja (ili povrata) iz pogona po broju naloga; vraca dokumenta_id. */
    int trebovanje(int vrsta, String brojNaloga) throws SQLException {
        int d = TestBaza.dokument(subjekt, pogon, vrsta, 0, "2024-03-02");
        TestBaza.upisi("INSERT INTO dokumenta_trmesta (dokumenta_id, brojnaloga) VALUES (?, ?) RETURNING dokumenta_id", d, brojNaloga);
        return d;
    }
}
