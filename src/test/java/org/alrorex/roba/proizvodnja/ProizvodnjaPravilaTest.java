package org.alrorex.roba.proizvodnja;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import org.alrorex.roba.TestBaza;
import org.junit.Test;
import static org.junit.Assert.assertEquals;

/** Pravila funkcija proizvodnje (db/30_proizvodnja.sql) na podacima iz ProizvodnjaPodaci. */
public class ProizvodnjaPravilaTest {

    /** Redovi upita kao "naziv=kolona1;kolona2..." (brojevi bez nula na kraju). */
    private static List<String> redovi(String sql, Object... arg) throws Exception {
        PreparedStatement st = TestBaza.veza().prepareStatement(sql);
        for (int i = 0; i < arg.length; i++) {
            st.setObject(i + 1, arg[i]);
        }
        ResultSet rs = st.executeQuery();
        List<String> l = new ArrayList<String>();
        while (rs.next()) {
            StringBuilder b = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                Object o = rs.getObject(i);
                // Numbers are normalised so "5.000" compares as "5". toPlainString keeps 10 as
                // "10" rather than "1E+1".
                b.append(i > 1 ? ";" : "").append(o instanceof BigDecimal ? ((BigDecimal) o).stripTrailingZeros().toPlainString() : o);
            }
            l.add(b.toString());
        }
        st.close();
        // Committing ends the read transaction the query opened on the connection.
        TestBaza.veza().commit();
        return l;
    }

    @Test
    public void utrosakPoNaloguPovratUmanjujeIPrikazujuSeSamoRazlike() throws Exception {
        // Each test builds its own subject, so functions filtered by subject see only this test's
        // rows.
        ProizvodnjaPodaci p = ProizvodnjaPodaci.napravi();
        // povrat 1 kg brasna u magacin po istom nalogu: utroseno 5, koliko je i na nalogu
        int povrat = p.trebovanje(ProizvodnjaPodaci.PRIJEM, p.broj);
        // Flour used becomes 6 - 1 = 5, equal to the order's norm of 5, so that row drops out.
        // Against the current norm of 4 the difference is -1, worth -1 x 4 = -4. Yeast: 1 - 0.8 =
        // 0.2, worth 0.2 x 20 = 4.
        TestBaza.stavka(povrat, p.pogon, p.brasno, "1", "4");

        // normativ naloga: brasno 5 = utroseno 5 ispada, kvasac 1 prema 0.8 ostaje
        assertEquals("[" + p.broj + ";Kvasac" + p.naziv + ";1;0.8;0.2;4]", redovi(
                "SELECT broj_naloga, naziv_artikla, kol_normativ, trebovano, razlika, razlika_vrednost"
                + " FROM analiza_normativ_trebovano_nalog(?, '01.01.24', '31.12.24')", p.subjekt).toString());
        // tekuci normativ 8 x 0.1 kvasca = utroseno 0.8 ispada, brasno 4 prema 5 ostaje
        assertEquals("[Brasno" + p.naziv + ";4;5;-1;-4]", redovi(
                "SELECT naziv_artikla, kol_norm, kol_utrosak, kol_razlika, vred_razlika"
                + " FROM analiza_normativ_utrosak_nalog(?, ?, '2024-01-01', '2024-12-31')", p.subjekt, p.pogon).toString());
    }

    @Test
    public void brojNalogaBiraNalogAPlaniranoProizvedenoSamoRazlike() throws Exception {
        ProizvodnjaPodaci p = ProizvodnjaPodaci.napravi();
        // drugi nalog istog subjekta, plan ispunjen (4 = 4), bez trebovanja
        p.radniNalog("D" + p.broj, "2024-04-01", "4", "4");

        // samo nalog tog broja: tekuci normativ za 8 komada, ne za 12
        assertEquals("[Brasno" + p.naziv + ";4;6, Kvasac" + p.naziv + ";0.8;0.8]", redovi(
                "SELECT naziv_artikla, kol_norm, kol_utrosak FROM analiza_normativ_utrosak_broj(?, 0, ?)"
                + " ORDER BY naziv_artikla", p.subjekt, p.broj).toString());
        // Only the first order differs between plan and output: 10 - 8 = 2. The second has 4 = 4
        // and drops out.
        assertEquals("[" + p.broj + ";2]", redovi(
                "SELECT broj_naloga, razlika FROM analiza_proizvodnja_nalog(?, '01.01.24', '31.12.24')", p.subjekt).toString());
        // Totals across both orders: planned 10 + 4 = 14, produced 8 + 4 = 12, value 12 x 5 = 60
        // at the order line price.
        assertEquals("[14;12;60]", redovi(
                "SELECT planirano, proizvedeno, proizvedeno_vrednost FROM analiza_proizvodnja_svi(?, '01.01.24', '31.12.24')",
                p.subjekt).toString());
    }
}
