/*
 * Calls the database functions for referent visits, partner groups and production cost directly
 * through JDBC and compares their text output. kolona runs a prepared query, returns the first
 * column of every row as text, and commits. The first test covers weekly and weekday sums and
 * filtering by a group together with its subgroup. The second covers kalkulacija_gp with its last
 * argument 0 and 1, and the stock of replacement articles.
 */
package org.alrorex.roba.referent;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.*;

/** Rules the functions of db/24_referent_uslovi.sql hold. */
public class ReferentFunkcijeTest {

    /** First column of each row of the query, as text. */
    private static List<String> kolona(String sql, Object... vrednosti) throws Exception {
        PreparedStatement stmt = TestBaza.veza().prepareStatement(sql);
        for (int i = 0; i < vrednosti.length; i++) {
            // Parameters are bound in order from index 1. setObject leaves the SQL type to the
            // driver, so ints and strings pass unchanged.
            stmt.setObject(i + 1, vrednosti[i]);
        }
        ResultSet rs = stmt.executeQuery();
        List<String> l = new ArrayList<String>();
        while (rs.next()) {
            l.add(rs.getString(1));
        }
        stmt.close();
        // The commit ends the transaction after every query. This also applies when kolona runs an
        // UPDATE … RETURNING, which keeps that change for the calls after it.
        TestBaza.veza().commit();
        return l;
    }

    @Test
    public void posetaPoSedmicamaIGrupePartneraSaPodgrupama() throws Exception {
        String naziv = Ekran.ime("RF");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "M");
        // G is a root group and PG sits under it. p1 goes into the subgroup PG, while p2 stays in
        // no group.
        int g = TestBaza.upisi("INSERT INTO grupepartnera (naziv, nadpart) VALUES ('G', 0) RETURNING grupepartnera_id");
        int pg = TestBaza.upisi("INSERT INTO grupepartnera (naziv, nadpart) VALUES ('PG', ?) RETURNING grupepartnera_id", g);
        int p1 = TestBaza.partner("A" + naziv);
        int p2 = TestBaza.partner("B" + naziv);
        TestBaza.upisi("UPDATE partneri SET grupepartnera_id = ? WHERE partneri_id = ? RETURNING partneri_id", pg, p1);
        int a = TestBaza.artikal("A" + naziv, "Art");
        // 3. i 10. januar 2024 (sreda): prva i druga sedmica; povrat 20. (subota) u trecoj
        TestBaza.stavka(Ekran.racun(s, o, p1, 0, 0, "2024-01-03"), o, a, "1", "100");
        // 10 January is the second Wednesday, giving week values 100, 30 and −10 for the return.
        TestBaza.stavka(Ekran.racun(s, o, p1, 0, 0, "2024-01-10"), o, a, "1", "30");
        TestBaza.stavka(Ekran.racun(s, o, 14, p1, 0, 0, "2024-01-20"), o, a, "1", "10");
        TestBaza.stavka(Ekran.racun(s, o, p2, 0, 0, "2024-01-03"), o, a, "1", "7");

        // Values carry four decimals; the total is 100 + 30 − 10 = 120.
        assertEquals("100.0000|30.0000|-10.0000|120.0000", kolona(
                "SELECT o_prva_nedelja_vrednost || '|' || o_druga_nedelja_vrednost || '|' || o_treca_nedelja_vrednost"
                + " || '|' || o_ukupno FROM poseta_referent_partneri_objekti_sedmica(?, 0, 0, '01.01.24', '31.01.24')"
                + " WHERE o_partneri_id = ?", s, p1).get(0));
        // Both Wednesdays add up to 130 on day 3 and the Saturday return is −10 on day 6, so days
        // count from Monday as 1.
        assertEquals("[3|130.0000, 6|-10.0000]", kolona(
                "SELECT o_dan_posete || '|' || o_ukupno FROM poseta_referent_partneri_obj_sedm_dan(?, 0, 0, '01.01.24', '31.01.24')"
                + " WHERE o_partneri_id = ? ORDER BY o_dan_posete", s, p1).toString());
        // grupa obuhvata podgrupu; koren 0 sve partnere
        assertEquals("[A" + naziv + "]", kolona(
                "SELECT o_naziv_partnera FROM izlaz_grupe_partneri_java(?, 0, 0, 0, 0, ?, '01.01.24', '31.12.24')", s, g).toString());
        // Root 0 covers every partner: 100 + 30 − 10 + 7 = 127.
        assertEquals("[127.0000]", kolona("SELECT sum(o_ukupno) FROM izlaz_grupe_partneri_meseci_java(?, 0, 0, 0, 0, 0,"
                + " '01.01.24', '31.12.24')", s).toString());
    }

    @Test
    public void kalkulacijaIzNormativaIZamene() throws Exception {
        String naziv = Ekran.ime("KG");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "M");
        int proizvod = TestBaza.artikal("P" + naziv, "Proizvod");
        int brasno = TestBaza.artikal("B" + naziv, "Brasno");
        int zamena = TestBaza.artikal("Z" + naziv, "Brasno T500");
        // Quantity 2 with rasturkalo 10: at price 8 the value is 2 × 8 × 1.10 = 17.6.
        TestBaza.upisi("INSERT INTO normativi (artikli_id, sirovine_id, kolicina, rasturkalo) VALUES (?, ?, 2, 10) RETURNING normativi_id",
                proizvod, brasno);
        // poslednja nabavna cena sirovine je 8
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2024-01-02"), o, brasno, "100", "6");
        // The later purchase at 8 is expected to win over the earlier one at 6.
        TestBaza.stavka(TestBaza.dokument(s, o, 1, 0, "2024-02-02"), o, brasno, "50", "8");

        assertEquals("[1]", kolona("SELECT kalkulacija_gp(?, 0, 0)", proizvod).toString());
        // With no entered price, vrednost_uneto equals vrednost at 17.6.
        assertEquals("[8.0000|17.6000|17.6000]", kolona("SELECT cena || '|' || vrednost || '|' || vrednost_uneto"
                + " FROM kalkulacija_gp WHERE artikli_id = ?", proizvod).toString());
        // stara kalkulacija (status 1) cuva unetu cenu
        kolona("UPDATE kalkulacija_gp SET uneta_cena = 10 WHERE artikli_id = ? RETURNING 1", proizvod);
        // Run again with last argument 1: the entered price 10 is kept and gives 2 × 10 × 1.10 =
        // 22.
        kolona("SELECT kalkulacija_gp(?, 0, 1)", proizvod);
        assertEquals("[10.0000|22.0000]", kolona("SELECT uneta_cena || '|' || vrednost_uneto FROM kalkulacija_gp"
                + " WHERE artikli_id = ?", proizvod).toString());

        // zamena bez zalihe u objektima subjekta dolazi jednom sa objektom 0
        TestBaza.upisi("INSERT INTO artikli_zamena (artikli_id, zamena_id) VALUES (?, ?) RETURNING artikli_zamena_id", brasno, zamena);
        // The flour shows stock 150 = 100 + 50 in warehouse o. The replacement has no stock and
        // comes once, with warehouse 0 and stock 0.
        assertEquals("[" + brasno + "|" + o + "|150.0000, " + zamena + "|0|0]", kolona(
                "SELECT s_id_artikla || '|' || s_id_objekta || '|' || s_stanje FROM artikli_zamena_java(?, ?, '31.12.24')",
                s, brasno).toString());
    }
}
