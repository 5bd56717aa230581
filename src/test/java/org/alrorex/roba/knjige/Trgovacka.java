/*
 * Writes three trade-book rows for the object and documents of a given Podaci, and each test calls
 * upisi once per Podaci before opening the book.
 */
package org.alrorex.roba.knjige;

import java.sql.Date;
import org.alrorex.roba.TestBaza;

/** Trade book rows of the test object: charge 1800, takings 780 paid in cash (bank 09.02), a card payment 100. */
final class Trgovacka {

    /**
     * The private constructor leaves upisi, called statically, as the only way to use the class.
     */
    private Trgovacka() {
    }

    static void upisi(Podaci p) throws Exception {
        // The charge of 1800 on 01.02.2026 is tied to the entry document p.ulaz with document type
        // 1.
        TestBaza.upisi("INSERT INTO knjige_trgovacka (objekti_id, dokumenta_id, vrstadokumenta_id, datum, opis, zaduzenje)"
                + " VALUES (?, ?, 1, ?, 'Kalkulacija', 1800) RETURNING knjige_trgovacka_id", p.objekt, p.ulaz, Date.valueOf("2026-02-01"));
        // The takings row is dated 05.02 but carries datumziro 09.02 and nacin_placanja 0, and
        // TrgovackaKnjigaTest expects to see it on that 09.02 date.
        TestBaza.upisi("INSERT INTO knjige_trgovacka (objekti_id, dokumenta_id, vrstadokumenta_id, datum, opis, razduzenje, uplata,"
                + " datumziro, nacin_placanja) VALUES (?, ?, 2, ?, 'Pazar', 780, 780, ?, 0) RETURNING knjige_trgovacka_id",
                p.objekt, p.racun, Date.valueOf("2026-02-05"), Date.valueOf("2026-02-09"));
        // The card payment of 100 on 06.02 has nacin_placanja 1 and no document.
        TestBaza.upisi("INSERT INTO knjige_trgovacka (objekti_id, vrstadokumenta_id, datum, opis, uplata, nacin_placanja)"
                + " VALUES (?, 2, ?, 'Kartice', 100, 1) RETURNING knjige_trgovacka_id", p.objekt, Date.valueOf("2026-02-06"));
    }
}
