/*
 * Checks the partner-group sales screen. A partner placed in a new group gets one outgoing invoice
 * line of 3 at 20, dated in May. On the event thread the group is picked in the tree, and the
 * subject, getOdabranaVd set to false and the date range are filled in. The partner grid and then
 * the monthly table are read back. Both expect the net value 60 = 3 × 20, once in the Maj column
 * and once in the Svega total.
 */
package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import javax.swing.JTable;
import org.alrorex.VOObjekti.grupapart.GrupePartVO;
import org.alrorex.VOObjekti.robadokumenta.GrupaPartnerProdajaGridVO;
import org.alrorex.VOObjekti.SubjektiLookupVO;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.grupapart.GrupaPartnerFrame;
import org.junit.Test;
import static org.junit.Assert.*;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.tabela;

public class GrupaPartnerFrameTest {

    @Test
    public void prodajaPartneraGrupe() throws Exception {
        String naziv = Ekran.ime("GP");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "M");
        // nadpart 0 places the group directly under the root; ReferentFunkcijeTest builds a
        // subgroup by giving nadpart a group id instead.
        int g = TestBaza.upisi("INSERT INTO grupepartnera (naziv, nadpart) VALUES (?, 0) RETURNING grupepartnera_id", "G" + naziv);
        int p = TestBaza.partner("K" + naziv);
        TestBaza.upisi("UPDATE partneri SET grupepartnera_id = ? WHERE partneri_id = ? RETURNING partneri_id", g, p);
        int a = TestBaza.artikal("A" + naziv, "Art");
        // An invoice with partner object 0 and referent 0, dated 2024-05-06 so that its value
        // lands in the Maj column.
        TestBaza.stavka(Ekran.racun(s, o, p, 0, 0, "2024-05-06"), o, a, "3", "20");

        final GrupaPartnerFrame f = new GrupaPartnerFrame();
        // the controller sets the header form up on the event thread
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                f.getTreePanel().reloadTree();
                // Rows are selected one by one until the node's id equals g. If g is absent, the
                // last row stays selected and the name check below fails.
                for (int i = 0; i < f.getTreePanel().getRowCount(); i++) {
                    f.getTreePanel().setSelectedIndex(i);
                    if (((GrupePartVO) f.getTreePanel().getSelectedNode().getUserObject()).getGrupePartneraId() == g) {
                        break;
                    }
                }
                // The combo is matched by subject id rather than by the shown text, since the text
                // can repeat across test runs.
                for (int i = 0; i < f.getSubjektCombo().getRowCount(); i++) {
                    if (((SubjektiLookupVO) f.getSubjektCombo().getComboBox().getItemAt(i)).getSubjektiId() == s) {
                        f.getSubjektCombo().setSelectedIndex(i);
                    }
                }
                f.getOdabranaVd().setValue(false);
                f.getPocetniDatum().setValue(Date.valueOf("2024-01-01"));
                f.getKrajnjiDatum().setValue(Date.valueOf("2024-12-31"));
            }
        });
        assertEquals("G" + naziv, ((GrupePartVO) f.getTreePanel().getSelectedNode().getUserObject()).getNaziv());
        f.getGridPartneri().reloadData();
        List rows = f.getGridPartneri().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        GrupaPartnerProdajaGridVO r = (GrupaPartnerProdajaGridVO) rows.get(0);
        assertEquals("K" + naziv, r.getKratakNaziv());
        assertEquals(0, new BigDecimal("60").compareTo(r.getNetoVrednost()));

        // The monthly table is filled on the test thread after the grid check; tabela(f, 1) is the
        // table it writes to.
        f.napuniTabeluMeseci();
        JTable t = tabela(f, 1);
        // Ekran.broj reads both "60,00" and "60.0", so the check does not depend on the locale
        // format of the cell.
        assertEquals(60.0, Ekran.broj(Ekran.celija(t, "Naziv", "K" + naziv, "Maj")), 0.001);
        assertEquals(60.0, Ekran.broj(Ekran.celija(t, "Naziv", "K" + naziv, "Svega")), 0.001);
    }
}
