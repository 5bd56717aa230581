package org.alrorex.roba;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import org.alrorex.api.PostaviTimer;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.awt.StatusDisplayer;

/**
 * Panel of monthly sales reports per article. Every report method fills tab index 1, so the tabbed
 * pane must have at least two tabs.
 */
public class ProdajaArtikla extends JPanel {

    IzvestajiTabela iztTabela;
    private String zaglavlje; // zaglavlje izvestaja
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int referentId;
    private int vrstaId;
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * The id lists are static, so all instances share them. Each list is read by the selected
     * index of its combo box, so list and combo must hold the same items in the same order.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<>();
    private static ArrayList<Integer> idObjekt = new ArrayList<>();
    private static ArrayList<Integer> idArtikal = new ArrayList<>();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<>();
    private static ArrayList<Integer> idPartner = new ArrayList<>();
    private static ArrayList<Integer> idPravac = new ArrayList<>();
    private static ArrayList<Integer> idReferent = new ArrayList<>();
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JTabbedPane jTabbedPane1;

    /**
     * Punjenje tabele mesecnih kolicina na drugoj kartici
     */
    public void napuniTabeluMeseciKolicina() {

        // The timer is started before anything else and stopped only after the table is in place.
        // An exception in between leaves it running and the message on the tab.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        // The title shows the selected article's text. If nothing is selected, it shows null.
        jTabbedPane1.setTitleAt(1, "2.Meseci količina [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        // Each filter id is the list entry at the combo's selected index. With no selection the
        // index is -1, and get throws IndexOutOfBoundsException before any query runs.
        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        // This is the combo's position itself, not a looked-up id. Reordering the items in
        // jComboBox8 changes the value sent to the database.
        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        // Both dates are placed inside single-quoted SQL literals. Doubling every quote keeps a
        // typed quote inside the literal; for example O'1 becomes 'O''1'. The ids are ints and go
        // in unquoted. The argument order must match the function signature: subject, direction,
        // clerk, document type, partner, object, vrstaId, article, start date, end date.
        String query = "SELECT o_artikli_id    as \"Id\","
                + "o_sifra         as \"Sifra\","
                + "o_naziv         as \"Naziv\","
                + "o_jedmer        as \"Jmer\","
                + "o_januar        as \"Jan\","
                + "o_februar       as \"Feb\","
                + "o_mart          as \"Mar\","
                + "o_april         as \"Apr\","
                + "o_maj           as \"Maj\","
                + "o_jun           as \"Jun\","
                + "o_jul           as \"Jul\","
                + "o_avgust        as \"Avg\","
                + "o_septembar     as \"Sep\","
                + "o_oktobar       as \"Okt\","
                + "o_novembar      as \"Nov\","
                + "o_decembar      as \"Dec\","
                + "o_ukupno        as \"Uk\","
                + "o_naziv_proizvodjaca   as \"Proizv\""
                + " FROM izlaz_artikli_mesec_kolicina_java("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, true, false,                             // 0-3
                true, true, true, true, true, true, true, true, true, true,       // 4-13
                true, true, true,                                                 // 14-16
                false};                                                           // 17
        // Holds one entry per selected column, in SELECT order: 18 columns at indexes 0 to 17, the
        // same length as zbir. Adding or removing a column in the query means updating both arrays
        // at the same position.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", ""};                                  // 10-17

        // toString throws NullPointerException when jComboBox6 or jComboBox7 has no selected item.
        // The query above copes with that, because string concatenation prints null.
        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;
        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        // The detail class, report template and spreadsheet are shared by all four monthly
        // reports, even though their column layouts differ.
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        // IzvestajiTabela gets the query and column flags by position, so the query's column count
        // and order must agree with zbir and razlika.
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        // This replaces the timer message set at the start. The message is shown first so that the
        // tab has something to display while the table is being built.
        jTabbedPane1.setComponentAt(1, iztTabela);

        // This only runs when the table has been built. The status text announces the end of
        // building, not a row count.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
        
     /**
      * Same as the plain monthly quantity report, but with Barkod and Grupa added at indexes 4 and
      * 5. This shifts every month column two places to the right.
      */
     public void napuniTabeluMeseciKolicinaBarKod() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Meseci količina [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        // There are 20 columns here (0 to 19). The month columns start at 6 and Uk is at 18.
        String query = "SELECT o_artikli_id    as \"Id\","
                + "o_sifra         as \"Sifra\","
                + "o_naziv         as \"Naziv\","
                + "o_jedmer        as \"Jmer\","
                + "o_barkod        as \"Barkod\","                
                + "o_grupa_artikla as \"Grupa\","
                + "o_januar        as \"Jan\","
                + "o_februar       as \"Feb\","
                + "o_mart          as \"Mar\","
                + "o_april         as \"Apr\","
                + "o_maj           as \"Maj\","
                + "o_jun           as \"Jun\","
                + "o_jul           as \"Jul\","
                + "o_avgust        as \"Avg\","
                + "o_septembar     as \"Sep\","
                + "o_oktobar       as \"Okt\","
                + "o_novembar      as \"Nov\","
                + "o_decembar      as \"Dec\","
                + "o_ukupno        as \"Uk\","
                + "o_naziv_proizvodjaca   as \"Proizv\""
                + " FROM izlaz_artikli_mesec_kolicina_barkod("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, true, false, false, false,               // 0-5
                true, true, true, true, true, true, true, true, true, true,       // 6-15
                true, true, true,                                                 // 16-18
                false};                                                           // 19
        // 20 entries, one for each selected column.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", "", "", ""};                          // 10-19

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;

        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * The month columns alternate between quantity and value (Jan, JanV, Feb, ...), ending with Uk
     * and UkV. That makes 33 columns, numbered 0 to 32.
     */
    public void napuniTabeluMeseciKolicinaVredBarKod() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Meseci kol-vrednost [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        // The column order is quantity, then value, for each month. The zbir flags from index 6
        // onward rely on this pairing.
        String query = "SELECT o_artikli_id       as \"Id\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"Naziv\","
                + "o_jedmer           as \"Jmer\","
                + "o_barkod           as \"Barkod\","
                + "o_grupa_artikla    as \"Grupa\","

                + "o_januar           as \"Jan\","
                + "o_januar_vred      as \"JanV\","
                 + "o_februar          as \"Feb\","
                  + "o_februar_vred     as \"FebV\","
                  + "o_mart             as \"Mar\","
                 + "o_mart_vred        as \"MarV\","
                 + "o_april            as \"Apr\","
                 + "o_april_vred       as \"AprV\","
                 + "o_maj              as \"Maj\","
                  + "o_maj_vred         as \"MajV\","
                + "o_jun              as \"Jun\","
                 + "o_jun_vred         as \"JunV\","
                 + "o_jul              as \"Jul\","
                 + "o_jul_vred         as \"JulV\","
                 + "o_avgust           as \"Avg\","
                 + "o_avgust_vred      as \"AvgV\","
                 + "o_septembar        as \"Sep\","
                 + "o_septembar_vred   as \"SepV\","
                 + "o_oktobar          as \"Okt\","
                 + "o_oktobar_vred     as \"OktV\","
                 + "o_novembar         as \"Nov\","
                 + "o_novembar_vred    as \"NovV\","
                 + "o_decembar         as \"Dec\","
                 + "o_decembar_vred    as \"DecV\","
                 + "o_ukupno           as \"Uk\","
                 + "o_ukupno_vred      as \"UkV\""

                + " FROM izlaz_artikli_mesec_kolicina_vred_barkod("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, true, false, false, false,               // 0-5
                true, true, true, true, true, true, true, true, true, true,       // 6-15
                true, true, true, true, true, true, true, true, true, true,       // 16-25
                true, true, true, true, true, true,                               // 26-31
                false};                                                           // 32
        // 33 entries, matching the 33 selected columns.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", "", "", "",                           // 10-19
                "", "", "", "", "", "", "", "", "", "",                           // 20-29
                "", "", ""};                                                      // 30-32



        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;

        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * This report adds the clerk, partner and country in front of the article columns, giving 36
     * columns (0 to 35). The rows are ordered by clerk, then partner, then article name, instead
     * of by name only.
     */
    public void napuniTabeluMeseciKolicinaVredBarKodPartner() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(1, "2.Meseci kol-vrednost [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        subjektId = (int) idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = (int) idPravac.get(jComboBox4.getSelectedIndex());
        referentId = (int) idReferent.get(jComboBox5.getSelectedIndex());
        objektId = (int) idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = (int) idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = (int) idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = (int) idPartner.get(jComboBox3.getSelectedIndex());

        vrstaId = jComboBox8.getSelectedIndex();

        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

  // The month pairs start at index 10 here, after ten descriptive columns. Inserting a column
  // before them shifts every flag after it.
  String query = "SELECT o_artikli_id       as \"Id\","
                + "o_referent         as \"Komerc\","
                + "o_partner_sifra    as \"sPart\","
                + "o_partner_naziv    as \"nPart\","
                 + "o_naziv_drzave     as \"Drzava\","
                + "o_sifra            as \"Sifra\","
                + "o_naziv            as \"Naziv\","
                + "o_jedmer           as \"Jmer\","
                + "o_barkod           as \"Barkod\","
                + "o_grupa_artikla    as \"Grupa\","
                + "o_januar           as \"Jan\","
                + "o_januar_vred      as \"JanV\","
                 + "o_februar          as \"Feb\","
                  + "o_februar_vred     as \"FebV\","
                  + "o_mart             as \"Mar\","
                 + "o_mart_vred        as \"MarV\","
                 + "o_april            as \"Apr\","
                 + "o_april_vred       as \"AprV\","
                 + "o_maj              as \"Maj\","
                  + "o_maj_vred         as \"MajV\","
                + "o_jun              as \"Jun\","
                 + "o_jun_vred         as \"JunV\","
                 + "o_jul              as \"Jul\","
                 + "o_jul_vred         as \"JulV\","
                 + "o_avgust           as \"Avg\","
                 + "o_avgust_vred      as \"AvgV\","
                 + "o_septembar        as \"Sep\","
                 + "o_septembar_vred   as \"SepV\","
                 + "o_oktobar          as \"Okt\","
                 + "o_oktobar_vred     as \"OktV\","
                 + "o_novembar         as \"Nov\","
                 + "o_novembar_vred    as \"NovV\","
                 + "o_decembar         as \"Dec\","
                 + "o_decembar_vred    as \"DecV\","
                 + "o_ukupno           as \"Uk\","
                 + "o_ukupno_vred      as \"UkV\""

                + " FROM izlaz_artikli_mesec_kolicina_vred_barkod_partner("+subjektId+","+pravacId+","+referentId+","+vrstaDokumentaId+","+partnerId+","+objektId+","+vrstaId+","+artikalId+",'"+String.valueOf(pocetniDatum).replace("'", "''")+"','"+String.valueOf(krajnjiDatum).replace("'", "''")+"') "
                + "ORDER BY o_referent, o_partner_naziv, o_naziv";

        // pravimo logicki niz za informaciju da li se neka kolona
        // sabira po redovima ili ne
        Boolean[] zbir = {false, false, false, true,                             // 0-3
                false, false, false, false, false, false,                         // 4-9
                true, true, true, true, true, true, true, true, true, true,       // 10-19
                true, true, true, true, true, true, true, true, true, true,       // 20-29
                true, true, true, true, true, true};                              // 30-35
        // 36 entries, matching the 36 selected columns.
        String[] razlika = {"", "", "", "", "", "", "", "", "", "",              // 0-9
                "", "", "", "", "", "", "", "", "", "",                           // 10-19
                "", "", "", "", "", "", "", "", "", "",                           // 20-29
                "", "", "", "", "", ""};                                          // 30-35



        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: " + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: " +pocetniDatum+"-"+krajnjiDatum;

        // kolona primarnog kljuca
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

}
