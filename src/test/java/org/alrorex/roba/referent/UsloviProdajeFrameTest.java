package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.alrorex.VOObjekti.uslprod.UslProdGridVO;
import org.alrorex.VOObjekti.uslprod.UslProdVO;
import org.alrorex.VOObjekti.uslprod.UslProdZaglavljeVO;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.uslprod.UslProdGridController;
import org.alrorex.roba.uslprod.UsloviProdajeFrame;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;
import org.junit.Test;
import static org.junit.Assert.*;

/** Sale terms of a partner: the grid loads them, the detail form saves and changes one, the grid deletes it. */
public class UsloviProdajeFrameTest {

    private static String uslov(int partner, int artikal) throws Exception {
        List<String> l = new ArrayList<String>();
        java.sql.ResultSet rs = TestBaza.veza().createStatement().executeQuery(
                "SELECT cena || '|' || rabat || '|' || valuta FROM art_prodaja_uslovi WHERE partneri_id = " + partner
                + " AND artikli_id = " + artikal);
        while (rs.next()) {
            l.add(rs.getString(1));
        }
        TestBaza.veza().commit();
        return l.isEmpty() ? null : l.get(0);
    }

    @Test
    public void ucitajSnimiIzmeniObrisi() throws Exception {
        final String naziv = Ekran.ime("UP");
        final int p = TestBaza.partner("K" + naziv);
        int a1 = TestBaza.artikal("A" + naziv, "Mleko");
        final int a2 = TestBaza.artikal("B" + naziv, "Jogurt");
        TestBaza.upisi("INSERT INTO art_prodaja_uslovi (partneri_id, artikli_id, cena, rabat, valuta) VALUES (?, ?, 9.5, 5, 30)"
                + " RETURNING art_prodaja_uslovi_id", p, a1);

        final UsloviProdajeFrame f = new UsloviProdajeFrame();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                UslProdZaglavljeVO z = (UslProdZaglavljeVO) f.getFormZaglavljePanel().getVOModel().getValueObject();
                // kao izbor u combo-u partnera (addCombo2ParentLink): id i sifra
                z.setPartneriId(p);
                z.setPartneriSifra("K" + naziv);
                z.setIzabranPartner(true);
                z.setIzabranArtikal(false);
            }
        });
        f.getGrid().reloadData();
        List rows = f.getGrid().getVOListTableModel().getRows();
        assertEquals(1, rows.size());
        assertEquals(0, new BigDecimal("9.5").compareTo(((UslProdGridVO) rows.get(0)).getCena()));

        // novi uslov kroz formu stavke (insertRecord), pa izmena (updateRecord)
        final Form forma = f.getFormStavkePanel();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                forma.insert();
                // sifra artikla otkucana u polje stavke pa Enter (unesenaSifraArtikla)
                f.getTextArtikal().setValue("B" + naziv);
                try {
                    ((org.alrorex.roba.uslprod.UslProdDetaljFrameController) Ekran.polje(f, "uslprodController")).unesenaSifraArtikla();
                } catch (Exception ex) {
                    throw new AssertionError(ex);
                }
                UslProdVO vo = (UslProdVO) forma.getVOModel().getValueObject();
                assertEquals(a2, vo.getArtikliId().intValue());
                vo.setCena(new BigDecimal("12"));
                vo.setRabat(new BigDecimal("3"));
                vo.setValuta(15);
                forma.push();
                assertTrue(forma.save());
            }
        });
        assertEquals("12.0000|3.0000|15", uslov(p, a2));

        // posle snimanja grid se ucita ponovo i forma pokazuje njegov prvi red: izmena ide preko
        // izbora reda novog uslova u gridu (forma se ucita za taj red), pa Izmeni i Snimi
        final List redovi = f.getGrid().getVOListTableModel().getRows();
        assertEquals(2, redovi.size());
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < redovi.size(); i++) {
                    if (((UslProdGridVO) redovi.get(i)).getArtikliId() == a2) {
                        f.getGrid().setRowSelectionInterval(i, i);
                    }
                }
                UslProdVO vo = (UslProdVO) forma.getVOModel().getValueObject();
                assertEquals(a2, vo.getArtikliId().intValue());
                forma.setMode(Consts.EDIT);
                vo.setCena(new BigDecimal("13"));
                forma.push();
                assertTrue(forma.save());
            }
        });
        assertEquals("13.0000|3.0000|15", uslov(p, a2));

        f.getGrid().reloadData();
        rows = f.getGrid().getVOListTableModel().getRows();
        assertEquals(2, rows.size());
        ArrayList brisi = new ArrayList();
        for (Object r : rows) {
            if (((UslProdGridVO) r).getArtikliId() == a2) {
                brisi.add(r);
            }
        }
        ((UslProdGridController) Ekran.polje(f, "controller")).deleteRecords(brisi);
        assertNull(uslov(p, a2));
        assertEquals("9.5000|5.0000|30", uslov(p, a1));
    }
}
