/*
 * Tests the customer sales-by-manufacturer screen. Two invoices of the same juice go to the tested
 * customer and to another one, and only the first must appear in the table, grouped by
 * manufacturer with its net price. The test then opens the partner chooser and checks how
 * customers are listed. Last, it prints the card and waits for the preview window, answering any
 * message box, then reads the filled report.
 */
package org.alrorex.roba.referent;

import java.awt.EventQueue;
import java.awt.Window;
import java.sql.Date;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import net.sf.jasperreports.engine.JasperPrint;
import org.alrorex.VOObjekti.izvestajiRoba.IzvestajiRobaZaglavljeVO;
import org.alrorex.roba.TestBaza;
import org.alrorex.roba.prodaja.ProdajaKupacProizvodjaci;
import org.alrorex.roba.prodaja.ProdajaKupacZaglavljeDetaljController;
import org.alrorex.sifarnici.SelectujDialog;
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
        // The customer buys 4 at 25; the other partner's 7 must be filtered out, so Kolicina reads
        // 4, not 11.
        int st = TestBaza.stavka(Ekran.racun(s, o, p, 0, 0, "2024-06-03"), o, a, "4", "25");
        // A 10 % rebate with a net base of 90 gives a net price of 90 / 4 = 22.5, checked below.
        TestBaza.upisi("UPDATE dokumenta_transakcije SET faktrabat = 10, osnovica = 90 WHERE transakcije_id = ? RETURNING transakcije_id", st);
        TestBaza.stavka(Ekran.racun(s, o, TestBaza.partner("D" + naziv), 0, 0, "2024-06-03"), o, a, "7", "25");

        ProdajaKupacProizvodjaci ekran = new ProdajaKupacProizvodjaci();
        // the header form is set up on the event thread
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        // The filters are written straight into the header value object instead of being set
        // through its controls.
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

        // "Odaberi partnere": kupci subjekta u dijalogu kao "naziv [mesto]"
        ((ProdajaKupacZaglavljeDetaljController) polje(ekran, "zaglavljeController")).promenjenSubjekt(s);
        final JButton odaberi = (JButton) polje(ekran, "odaberiPartnere");
        // invokeLater lets the test thread go on polling while the click opens the dialog.
        EventQueue.invokeLater(odaberi::doClick);
        org.alrorex.roba.Ekran.cekaj(() -> ((SelectujDialog) polje(ekran, "seld")).isShowing());
        final SelectujDialog seld = (SelectujDialog) polje(ekran, "seld");
        // The dialog's source text must list the customer as "name [place]".
        assertTrue(String.valueOf(polje(seld, "izvor")).contains("K" + naziv + " [Novi Sad]"));
        EventQueue.invokeAndWait(() -> seld.setVisible(false));

        // "Štampa kartice": izvestaj se puni izabranim subjektom, kupcem i periodom i pokazuje u
        // pregledu (poruka pregleda, ako se javi, dobija odgovor)
        final JButton stampa = (JButton) polje(ekran, "stampajKarticu");
        EventQueue.invokeAndWait(stampa::doClick);
        final JFrame[] pregled = new JFrame[1];
        // Each pass confirms any showing option-pane dialog with OK. It ends once a showing frame
        // with the print-preview title is found.
        org.alrorex.roba.Ekran.cekaj(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    EventQueue.invokeAndWait(() -> ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION));
                } else if (w.isShowing() && w instanceof JFrame && "Štampa dokumenta...".equals(((JFrame) w).getTitle())) {
                    pregled[0] = (JFrame) w;
                }
            }
            return pregled[0] != null;
        });
        // The preview's first content component holds the filled print in its jasperPrint field.
        JasperPrint jp = (JasperPrint) polje(pregled[0].getContentPane().getComponent(0), "jasperPrint");
        assertEquals("ProdajaArtiklaKupacObjekt", jp.getName());
        // The exported XML contains the article name, so the print was filled for this customer's
        // sales.
        assertTrue(net.sf.jasperreports.engine.JasperExportManager.exportReportToXml(jp).contains("Sok" + naziv));
        EventQueue.invokeAndWait(pregled[0]::dispose);
    }
}
