/*
 * Tests the production costing screen on data built by ProizvodnjaPodaci.napravi. It picks the
 * subject, the second layout and the year 2024, fills the stock-list table and checks the
 * product's quantity, cost price and value. It then opens a chosen transaction in the detail tab.
 * Last, it fills the cost-price stock report with the screen's parameters and searches the printed
 * text for the product and its value.
 */
package org.alrorex.roba.proizvodnja;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import org.alrorex.api.Konekcija;
import org.alrorex.roba.Ekran;
import org.alrorex.roba.ObracunProizvodnje;
import org.alrorex.roba.TestBaza;
import org.alrorex.tabele.IzvestajiDetalj;
import org.junit.Test;
import static org.junit.Assert.assertTrue;

public class ObracunProizvodnjeTest {

    @Test
    public void popisProizvodaPoCeniKostanja() throws Exception {
        ProizvodnjaPodaci p = ProizvodnjaPodaci.napravi();
        ObracunProizvodnje ekran = new ObracunProizvodnje();
        Ekran.cekajStart(ekran);
        Ekran.izaberi(ekran, "jComboBox1", "idSubjekt", p.subjekt);
        ((JComboBox) Ekran.polje(ekran, "jComboBox2")).setSelectedIndex(1); // raspored po materijalu
        ((org.openswing.swing.client.DateControl) Ekran.polje(ekran, "prviDatum")).setDate(Date.valueOf("2024-01-01"));
        ((org.openswing.swing.client.DateControl) Ekran.polje(ekran, "drugiDatum")).setDate(Date.valueOf("2024-12-31"));

        // materijal pogona 6 x 4 + 0.8 x 20 = 40 na 8 proizvoda: cena kostanja 5
        ekran.napuniTabeluLagerPopis();
        JTable t = Ekran.tabela(ekran, 1);
        String hleb = "Hleb" + p.naziv;
        // 8 units at a cost price of 5 give the value 40 checked below.
        assertTrue(Ekran.jednako("8", Ekran.vrednost(t, "Naziv", hleb, "Zaliha")));
        assertTrue(Ekran.jednako("5", Ekran.vrednost(t, "Naziv", hleb, "Cena")));
        assertTrue(Ekran.jednako("40", Ekran.vrednost(t, "Naziv", hleb, "Vrednost")));

        // a detail chosen (D on the card) opens in the detail tab
        ekran.setPrimKey(TestBaza.upisi("SELECT transakcije_id FROM dokumenta_transakcije WHERE artikli_id = ?", p.proizvod));
        ekran.prikaziDetalj();
        // The detail opens as the third tab, index 2.
        assertTrue(((JTabbedPane) Ekran.polje(ekran, "jTabbedPane1")).getComponentAt(2) instanceof IzvestajiDetalj);

        // stampa "razlicito od nule" sa parametrima koje ekran stavlja
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("subjekt", p.subjekt);
        params.put("subjektnaziv", p.naziv);
        params.put("vrsta", 1);
        params.put("prvidatum", Date.valueOf("2024-01-01"));
        params.put("drugidatum", Date.valueOf("2024-12-31"));
        // A starting stock of zero is passed as the screen passes it for the "not zero" print.
        params.put("bgzalihapp", new BigDecimal("0.000"));
        // The template is compiled from its source on each run; the path is relative to the
        // working directory.
        JasperReport r = JasperCompileManager.compileReport("report/templates/roba/PopisProizvodaCenaKostanjaLager.jrxml");
        JasperPrint jp = JasperFillManager.fillReport(r, params, Konekcija.uzmiKonekciju());
        // Every text element on every page is joined with '|', so a whole field value can be
        // matched between delimiters. "|40.00|" or "|40,00|" passes whatever decimal separator the
        // locale uses, and (?s) lets the pattern cross line breaks inside fields.
        StringBuilder tekst = new StringBuilder();
        for (JRPrintPage strana : jp.getPages()) {
            for (JRPrintElement el : strana.getElements()) {
                if (el instanceof JRPrintText) {
                    tekst.append(((JRPrintText) el).getFullText()).append('|');
                }
            }
        }
        assertTrue(tekst.toString(), tekst.toString().contains("|" + hleb + "|") && tekst.toString().matches("(?s).*\\|40[.,]00\\|.*"));
    }
}
