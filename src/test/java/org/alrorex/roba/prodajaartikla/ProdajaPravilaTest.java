package org.alrorex.roba.prodajaartikla;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.alrorex.roba.TestBaza;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Pravila funkcija prodaje (db/23_prodaja_artikla.sql): smer po vrsti dokumenta, proknjizeno i
 * rezervisano, ino i domaca prodaja, grupa sa podgrupama, objekti kupca, racun iz pregleda.
 */
public class ProdajaPravilaTest {

    private static ProdajaPodaci p;
    private static String period;

    @BeforeClass
    public static void podaci() throws Exception {
        // The name does not start with "!", so it is not the first subject in combos.
        p = ProdajaPodaci.napravi("Prav" + System.nanoTime() % 100000000);
        // The period is one day, today, given as two SQL date literals.
        period = "'" + ProdajaPodaci.danas() + "','" + ProdajaPodaci.danas() + "'";
    }

    /** Prva kolona prvog reda upita (null ako nema redova). */
    private static BigDecimal broj(String sql) throws SQLException {
        PreparedStatement st = TestBaza.veza().prepareStatement(sql);
        try {
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getBigDecimal(1) : null;
        } finally {
            st.close();
        }
    }

    private static void jednako(String ocekivano, BigDecimal stvarno) {
        assertNotNull(stvarno);
        assertEquals(0, new BigDecimal(ocekivano).compareTo(stvarno));
    }

    /** Subjekat i artikal1; kupac 0 = svi kupci. */
    private static String filteri(int kupac) {
        // Positional function arguments: subject, three zeros, customer, two zeros, article. The
        // trailing comma leaves room for the caller's next argument.
        return p.subjekt + ",0,0,0," + kupac + ",0,0," + p.artikal1 + ",";
    }

    @Test
    public void povratOduzimaINegativnoDajeSamoPovrat() throws Exception {
        jednako("8", broj("SELECT o_potrazuje_kol FROM izlaz_artikli_java(" + filteri(p.kupac) + "0," + period + ")"));
        jednako("720", broj("SELECT o_neto FROM izlaz_artikli_java(" + filteri(p.kupac) + "0," + period + ")"));
        // The negative function returns only the povrat line: -2.
        jednako("-2", broj("SELECT o_potrazuje_kol FROM izlaz_artikli_negativno(" + filteri(p.kupac) + period + ")"));
        // Zarada na nabavnu (60): neto 720 - nabavna 480.
        jednako("240", broj("SELECT o_zarada FROM izlaz_artikli_barkod(" + filteri(p.kupac) + "0," + period + ")"));
    }

    @Test
    public void rezervisanoInoIGrupe() throws Exception {
        int drzava = TestBaza.upisi("INSERT INTO drzave (naziv) VALUES ('Ino') RETURNING drzave_id");
        int ino = TestBaza.partner(p.nazivSubjekta + " i");
        TestBaza.upisi("UPDATE partneri SET drzave_id = ? WHERE partneri_id = ? RETURNING partneri_id", drzava, ino);
        int kupac = p.kupac;
        // kupac is swapped so that racun and stavka write the foreign customer. It is restored
        // right after.
        p.kupac = ino;
        int neproknjizen = p.racun(2, 0);
        p.stavka(neproknjizen, p.artikal1, "5", "100", "0");
        p.kupac = kupac;

        // Neproknjizen racun: u rezervisanom i u svim dokumentima, ne u proknjizenim.
        jednako("5", broj("SELECT o_potrazuje_kol FROM izlaz_artikli_rezervisano(" + filteri(0) + "0," + period + ")"));
        // 8 posted (10 - 2) plus 5 unposted = 13.
        jednako("13", broj("SELECT sum(o_potrazuje_kol) FROM izlaz_artikli_barkod(" + filteri(0) + "0," + period + ")"));
        jednako("8", broj("SELECT sum(o_potrazuje_kol) FROM izlaz_artikli_barkod_kniz(" + filteri(0) + "0," + period + ")"));
        // Odluka 1 = ino kupac, 2 = domaci.
        jednako("5", broj("SELECT o_potrazuje_kol FROM izlaz_artikli_java(" + filteri(0) + "1," + period + ")"));
        jednako("8", broj("SELECT o_potrazuje_kol FROM izlaz_artikli_java(" + filteri(0) + "2," + period + ")"));
        jednako("5", broj("SELECT o_potrazuje_kol_izvoz FROM izlaz_grupe_artikli_domace_izvoz(" + p.subjekt
                + ",0,0,0,0,0," + p.podgrupa + "," + period + ")"));
        // Grupa obuhvata podgrupu.
        jednako("17", broj("SELECT sum(o_potrazuje_kol) FROM izlaz_grupe_artikli_java(" + p.subjekt
                + ",0,0,0,0,0," + p.grupa + "," + period + ")"));
        // Objekti kupca iz liste "(id)"; prikaz 1 = samo objekti sa zamrzivacem.
        jednako("8", broj("SELECT o_potrazuje_kol FROM izlaz_artikli_partner_objekt_java(" + p.subjekt + "," + kupac
                + ",'(" + p.objekatKupca + ")',0,0,0," + p.artikal1 + "," + period + ",1)"));
    }

    @Test
    public void racunIzPregleda() throws Exception {
        // '01.01.01' is outside the period, so the new document leaves the other sums unchanged.
        int dok = TestBaza.upisi("SELECT izlaz_artikli_racun_java(" + p.subjekt + ",0,0,2," + p.kupac + ",0,0,0,1,"
                + period + "," + p.objekt + "," + p.kupac + ",2,'01.01.01')");
        // Po artiklu prodata kolicina iz pregleda (faktura kupca): artikal1 10, artikal2 4; novi racun
        // nosi datum van perioda, pa ne menja ostale provere.
        jednako("14", broj("SELECT sum(kolicina) FROM dokumenta_transakcije WHERE dokumenta_id = " + dok));
        // 10 x 100 less the 10% rabat = 900.
        jednako("900", broj("SELECT osnovica FROM dokumenta_transakcije WHERE dokumenta_id = " + dok
                + " AND artikli_id = " + p.artikal1));
    }
}
