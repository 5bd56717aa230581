/*
 * Builds one full set of sales rows per call and gives the screen tests helpers to build Swing
 * screens on the event thread, wait for their combo loading, read private fields by reflection and
 * read table cells. napravi fills the id fields in a fixed order (subject, warehouse, route,
 * buyer, groups, producer, articles) before the documents, because racun and stavka read those
 * fields when called. Callers pass a fresh name each time, so rows of one call don't mix with rows
 * of another.
 */
package org.alrorex.roba.prodajaartikla;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import org.alrorex.roba.TestBaza;

/**
 * Redovi za testove prodaje: subjekat sa objektom, kupcem (pravac, objekat kupca), dva artikla
 * (grupa i podgrupa, proizvodjac), faktura, povrat kupca i maloprodajni dokument, svi danas.
 * Subjekat se zove "!..." tako da je prvi u kombou subjekata ekrana.
 */
final class ProdajaPodaci {

    /** Vrsta dokumenta povrata kupca (status 'D', sa izlaznim racunom). */
    static final int POVRAT = 1241;

    /**
     * Ids of the rows napravi creates; racun and stavka read subjekt, objekt, kupac, objekatKupca
     * and pravac at call time, so a caller that reassigns kupac first sends the next invoice to
     * that buyer.
     */
    int subjekt;
    int objekt;
    int kupac;
    int objekatKupca;
    int pravac;
    int grupa;
    int podgrupa;
    int proizvodjac;
    int artikal1;
    int artikal2;
    int faktura;
    String nazivSubjekta;

    /**
     * Faktura: artikal1 10 x 100 (rabat 10%), artikal2 4 x 50; povrat: artikal1 2 x 100 (rabat
     * 10%); maloprodaja (dpspec): artikal1 3 x 120 sa PDV. Prodaja artikla1: 8, 800, rabat 80.
     */
    static ProdajaPodaci napravi(String naziv) throws SQLException {
        ProdajaPodaci p = new ProdajaPodaci();
        p.nazivSubjekta = naziv;
        p.subjekt = TestBaza.subjekt(naziv);
        p.objekt = TestBaza.objekt(p.subjekt, naziv + " magacin");
        // The route is inserted before the buyer so the following UPDATE can point the buyer at
        // it.
        p.pravac = TestBaza.upisi("INSERT INTO pravci_otpreme (naziv) VALUES (?) RETURNING pravci_otpreme_id", naziv + " pravac");
        p.kupac = TestBaza.partner(naziv + " k");
        TestBaza.upisi("UPDATE partneri SET pravci_otpreme_id = ? WHERE partneri_id = ? RETURNING partneri_id", p.pravac, p.kupac);
        p.objekatKupca = TestBaza.upisi("INSERT INTO partneri_objekti (partneri_id, sifra, naziv, mesto, zamrzivac)"
                + " VALUES (?, 'O1', 'Radnja', 'Nis', 1) RETURNING partneri_objekti_id", p.kupac);
        p.grupa = TestBaza.upisi("INSERT INTO grupeartikala (naziv, nadgrupa_id) VALUES (?, 0) RETURNING grupe_id", naziv + " grupa");
        // The subgroup refers to the group through nadgrupa_id, so the group must exist first; the
        // group itself has parent 0.
        p.podgrupa = TestBaza.upisi("INSERT INTO grupeartikala (naziv, nadgrupa_id) VALUES (?, ?) RETURNING grupe_id", naziv + " podgrupa", p.grupa);
        p.proizvodjac = TestBaza.upisi("INSERT INTO artikli_proizvodjaci (naziv) VALUES (?) RETURNING proizvodjaci_id", naziv + " fabrika");
        p.artikal1 = TestBaza.artikal("A1", naziv + " sok");
        p.artikal2 = TestBaza.artikal("A2", naziv + " voda");
        // artikal1 goes into the subgroup with weight 1.5 and the producer, artikal2 straight into
        // the group, so a query over grupa that includes its subgroups reaches both articles.
        TestBaza.upisi("UPDATE artikli SET grupe_id = ?, proizvodjaci_id = ?, tezina = 1.5 WHERE artikli_id = ? RETURNING artikli_id",
                p.podgrupa, p.proizvodjac, p.artikal1);
        TestBaza.upisi("UPDATE artikli SET grupe_id = ? WHERE artikli_id = ? RETURNING artikli_id", p.grupa, p.artikal2);
        // ON CONFLICT DO NOTHING lets every call share the one return document type with the fixed
        // id POVRAT instead of failing on a second insert.
        TestBaza.upisi("INSERT INTO vrstadokumenta (vrstadokumenta_id, naziv, status, vodi_se_lager, tip_dokumenta)"
                + " VALUES (?, 'Povrat kupca', 'D', 1, 2) ON CONFLICT (vrstadokumenta_id) DO NOTHING RETURNING vrstadokumenta_id", POVRAT);

        p.faktura = p.racun(2, 1);
        p.stavka(p.faktura, p.artikal1, "10", "100", "10");
        p.stavka(p.faktura, p.artikal2, "4", "50", "0");
        int povrat = p.racun(POVRAT, 1);
        p.stavka(povrat, p.artikal1, "2", "100", "10");
        // The retail document has buyer 0, and its dokumenta_dpspec amount of 360 equals its one
        // line of 3 x 120.
        int mp = TestBaza.dokument(p.subjekt, p.objekt, 2, 0, danas());
        TestBaza.upisi("INSERT INTO dokumenta_dpspec (dokumenta_id, opis, iznos) VALUES (?, 'pazar', 360) RETURNING dokumenta_id", mp);
        TestBaza.stavka(mp, p.objekt, p.artikal1, "3", "120");
        return p;
    }

    /** Danasnji datum kao yyyy-mm-dd (u radnom periodu ekrana). */
    static String danas() {
        // java.sql.Date.toString uses the JVM's default time zone, so the text is the local
        // calendar day.
        return new Date(System.currentTimeMillis()).toString();
    }

    /** Izlazni racun kupcu (dokumenta + dokumenta_pdvi) danas; vraca dokumenta_id. */
    int racun(int vrstaDokumenta, int knjizen) throws SQLException {
        int dok = TestBaza.dokument(subjekt, objekt, vrstaDokumenta, kupac, danas());
        // knjizen 0 leaves the invoice unposted; 1 marks it posted.
        TestBaza.upisi("UPDATE dokumenta SET knjizen = ? WHERE dokumenta_id = ? RETURNING dokumenta_id", knjizen, dok);
        // The tax row ties the document to the buyer, the buyer's outlet and the route, and dpo
        // gets the same day as the document.
        TestBaza.upisi("INSERT INTO dokumenta_pdvi (dokumenta_id, partneri_id, partneri_objekti_id, referenti_id, pravci_otpreme_id, dpo)"
                + " VALUES (?, ?, ?, 1, ?, ?) RETURNING dokumenta_id", dok, kupac, objekatKupca, pravac, Date.valueOf(danas()));
        return dok;
    }

    /** Stavka racuna: kolicina x cena, rabat u procentima, PDV 20%. */
    void stavka(int dok, int artikal, String kolicina, String cena, String rabat) throws SQLException {
        // Example for 10 x 100 at 10%: vrednost 1000, iznosRabata 1000 x 10 / 100 = 100, osnovica
        // 900, pdv 180, vredstavke 1080. Dividing by 100 always terminates, so divide needs no
        // rounding mode; cenakostanja is fixed at 60 in the SQL.
        BigDecimal vrednost = new BigDecimal(kolicina).multiply(new BigDecimal(cena));
        BigDecimal iznosRabata = vrednost.multiply(new BigDecimal(rabat)).divide(new BigDecimal(100));
        BigDecimal osnovica = vrednost.subtract(iznosRabata);
        BigDecimal pdv = osnovica.multiply(new BigDecimal("0.2"));
        TestBaza.upisi("INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina, prodajnacena, rabat,"
                + " cenakostanja, vrednost, faktrabat, osnovica, obracporez, vredstavke) VALUES (?, ?, ?, ?, ?, ?, 60, ?, ?, ?, ?, ?)"
                + " RETURNING transakcije_id", dok, objekt, artikal, new BigDecimal(kolicina), new BigDecimal(cena),
                new BigDecimal(rabat), vrednost, iznosRabata, osnovica, pdv, osnovica.add(pdv));
    }

    /** Ime subjekta koje je prvo u kombou (redosled po nazivu, novije ispred starijih). */
    static String prviNaziv(String oznaka) {
        // Subtracting the epoch seconds from 9999999999 makes later calls give smaller zero-padded
        // numbers, e.g. second 1000 gives 9999998999 and second 1001 gives 9999998998, so the
        // newer name sorts first; the leading "!" puts it ahead of plain names.
        return String.format("!%s %010d", oznaka, 9999999999L - System.currentTimeMillis() / 1000);
    }

    /** Pravi ekran na EDT-u, kao sto ga start pravi. */
    static <T> T ekran(final Callable<T> pravi) throws Exception {
        // The AtomicReference carries the screen from the event thread back to the caller; checked
        // exceptions from call are wrapped, and invokeAndWait then rethrows them wrapped in an
        // InvocationTargetException.
        final AtomicReference<T> ekran = new AtomicReference<T>();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                try {
                    ekran.set(pravi.call());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }
        });
        return ekran.get();
    }

    /** Ceka da ekran napuni kombo boksove: polje-zastavica postaje 1 na kraju punjenja. */
    static void cekajPunjenje(Object ekran, String zastavica) throws Exception {
        // Polls every 100 ms for at most about 60 s and returns even if the flag never reaches 1;
        // the extra 300 ms gives queued event-thread work time to finish. The flag field must hold
        // a non-null Integer or unboxing throws.
        for (int i = 0; i < 600 && ((Integer) polje(ekran, zastavica)) != 1; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    static Object polje(Object o, String ime) throws Exception {
        // getDeclaredField searches only the object's own runtime class, not its superclasses;
        // setAccessible opens private fields.
        Field f = o.getClass().getDeclaredField(ime);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Tabela iz taba ekrana (IzvestajiTabela u tabu). */
    static JTable tabela(Object ekran, int tab) throws Exception {
        return nadjiTabelu(((JTabbedPane) polje(ekran, "jTabbedPane1")).getComponentAt(tab));
    }

    /**
     * Depth-first search returning the first JTable found in the tab, or null if the tab holds
     * none.
     */
    private static JTable nadjiTabelu(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component d : ((Container) c).getComponents()) {
                JTable t = nadjiTabelu(d);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Red tabele u kome kolona kol ima tekst; -1 ako ga nema. */
    static int red(JTable t, int kol, String tekst) {
        for (int r = 0; r < t.getModel().getRowCount(); r++) {
            // Compares by String.valueOf, so a null cell matches only the text "null"; the first
            // matching row wins.
            if (tekst.equals(String.valueOf(t.getModel().getValueAt(r, kol)))) {
                return r;
            }
        }
        return -1;
    }

    /** Brojna vrednost celije. */
    static BigDecimal broj(JTable t, int red, int kol) {
        // A null or non-numeric cell throws NumberFormatException.
        return new BigDecimal(String.valueOf(t.getModel().getValueAt(red, kol)));
    }
}
