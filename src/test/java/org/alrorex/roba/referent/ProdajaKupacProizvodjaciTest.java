package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.sql.Date;
import javax.swing.JTable;
import org.alrorex.VOObjekti.izvestajiRoba.IzvestajiRobaZaglavljeVO;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.prodaja.ProdajaKupacProizvodjaci;
import org.openswing.swing.form.client.Form;
import org.junit.Test;
import static org.junit.Assert.*;
import static org.alrorex.roba.Ekran.polje;
import static org.alrorex.roba.Ekran.tabela;

public class ProdajaKupacProizvodjaciTest {

    @Test
    public void prodajaKupcuPoProizvodjacima() throws Exception {
        String naziv = Ekran.ime("PK");
        int s = TestBaza.subjekt(naziv);
        int o = TestBaza.objekt(s, "M");
        int p = TestBaza.partner("K" + naziv);
        int pr = TestBaza.upisi("INSERT INTO artikli_proizvodjaci (naziv) VALUES (?) RETURNING proizvodjaci_id", "Pr" + naziv);
        int a = TestBaza.artikal("A" + naziv, "Sok" + naziv);
        TestBaza.upisi("UPDATE artikli SET proizvodjaci_id = ? WHERE artikli_id = ? RETURNING artikli_id", pr, a);
        int st = TestBaza.stavka(Ekran.racun(s, o, p, 0, 0, "2024-06-03"), o, a, "4", "25");
        TestBaza.upisi("UPDATE dokumenta_transakcije SET faktrabat = 10, osnovica = 90 WHERE transakcije_id = ? RETURNING transakcije_id", st);
        TestBaza.stavka(Ekran.racun(s, o, TestBaza.partner("D" + naziv), 0, 0, "2024-06-03"), o, a, "7", "25");

        ProdajaKupacProizvodjaci ekran = new ProdajaKupacProizvodjaci();
        // the header form is set up on the event thread
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        IzvestajiRobaZaglavljeVO vo = (IzvestajiRobaZaglavljeVO) ((Form) polje(ekran, "formZaglavljeKartica")).getVOModel().getValueObject();
        vo.setSubjektiId(s);
        vo.setPartneriId(p);
        vo.setPrviDatum(Date.valueOf("2024-01-01"));
        vo.setDrugiDatum(Date.valueOf("2024-12-31"));
        ekran.napuniTabelu();
        JTable t = tabela(ekran, 0);
        assertEquals("Pr" + naziv, Ekran.celija(t, "Naziv", "Sok" + naziv, "Proizvodjac"));
        assertEquals(4.0, Ekran.broj(Ekran.celija(t, "Naziv", "Sok" + naziv, "Kolicina")), 0.001);
        assertEquals(22.5, Ekran.broj(Ekran.celija(t, "Naziv", "Sok" + naziv, "NetCena")), 0.001);
    }
}
