package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Exceptions;

/**
 * Product sales panel: fills the filter combo boxes from the database, builds
 * the queries for the card and detail tables, and prints the sales report.
 */
public class ProdajaArtikla extends JPanel {

    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    private String upitDetalj;
    private String upitKartica;
    
    private int primKeyDetalj;

    private int objektId;

    private String pocetniDatum;

    private String krajnjiDatum;

    //---------------------comboboksevi -----------------------
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();

    private static ArrayList<Integer> idObjekt = new ArrayList<Integer>();

    private static ArrayList<Integer> idArtikal = new ArrayList<Integer>();

    private static ArrayList<String> nazivArtikal = new ArrayList<String>();

    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();

    private static ArrayList<Integer> idPartner = new ArrayList<Integer>();

    private static ArrayList<Integer> idPravac = new ArrayList<Integer>();

    private static ArrayList<Integer> idReferent = new ArrayList<Integer>();

    private Date prvidatum;

    private Date drugidatum;
    //------------------------------------------------------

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
    private JLabel jLabelVremeKonta;
    private JTabbedPane jTabbedPane1;

    //-----------refreshovanje parametara -------------------

    /**
     * Finds all pravci for subject
     * @param subjekt 
     */
    public void napuniPravce(int subjekt) {
        // Clearing the list and the combo box together keeps the two parallel. Any change to one
        // must be matched in the other, or index lookups in stampa will return the wrong key.
        idPravac.clear();
        jComboBox4.removeAllItems();

        // Index 0 is always the "all" entry with key 0. Every query below treats 0 as "no filter"
        // through the "(x = 0 OR column = x)" pattern.
        idPravac.add(0); //svi
        jComboBox4.addItem("Svi Pravci");

        // Only directions that appear on documents of the given subject are listed, so the box
        // never offers a choice that yields no rows for that subject.
        String upit = "SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv "
                + "FROM pravci_otpreme "
                + "WHERE pravci_otpreme.pravci_otpreme_id IN "
                + " (SELECT  DISTINCT dokumenta_pdvi.pravci_otpreme_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY pravci_otpreme.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idPravac.add(rest.getInt("pravci_otpreme_id"));
                jComboBox4.addItem(rest.getString("naziv"));
                imaslog = true;
            }
            // When the query returns nothing, a second key-0 entry is added. Choosing "Nema
            // Pravaca Otpreme" therefore filters the same way as "all".
            if (imaslog == false) {
                idPravac.add(0);
                jComboBox4.addItem("Nema Pravaca Otpreme");
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Finds all referents for subject and pravac
     * @param subjekt
     * @param pravac 
     */
    public void napuniReferente(int subjekt, int pravac) {
        idReferent.clear();
        jComboBox5.removeAllItems();

        idReferent.add(0); //svi
        jComboBox5.addItem("Svi Referenti");

        String upit = "SELECT referenti.referenti_id, referenti.ime, referenti.prezime "
                + "FROM referenti "
                + "WHERE referenti.referenti_id IN "
                + "(SELECT DISTINCT dokumenta_pdvi.referenti_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY referenti.prezime, referenti.ime";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idReferent.add(rest.getInt("referenti_id"));
                // Shown as "ime [prezime]", for example "Petar [Jovic]". The id list stores only
                // the key, so the label text is never parsed back.
                jComboBox5.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime").concat("]")));
                imaslog = true;
            }
            // Same fallback as for directions: an empty result still leaves two key-0 entries, so
            // the selection always maps to "no filter".
            if (imaslog == false) {
                idReferent.add(0);
                jComboBox5.addItem("Nema Referenata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Finds all vrsta dokumenta for subject pravac referent
     * @param subjekt
     * @param pravac
     * @param referent 
     */
    public void napuniVrstuDokumenta(int subjekt, int pravac, int referent) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();

        idVrstaDokumenta.add(0); //svi
        jComboBox2.addItem("Sva Dokumenta");

        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "
                + "FROM vrstadokumenta "
                + "WHERE vrstadokumenta.vrstadokumenta_id IN "
                + " (SELECT DISTINCT dokumenta.vrstadokumenta_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND (" + referent + " = 0 "
                + "OR dokumenta_pdvi.referenti_id = " + referent + ") "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY vrstadokumenta.vrstadokumenta_id";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // The label starts with the numeric id, for example "3 [Faktura]", and rows are
                // ordered by id rather than by name.
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills partners for the subject, narrowed by direction, referent and document type, each
     * skipped when 0. An empty result leaves only "Svi Partneri".
     */
    public void napuniPartnere(int subjekt, int pravac, int referent, int vrsta) {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0); //svi
        jComboBox3.addItem("Svi Partneri");

        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN "
                + " (SELECT DISTINCT dokumenta_pdvi.partneri_id "
                + "FROM dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND (" + referent + " = 0 "
                + "OR dokumenta_pdvi.referenti_id = " + referent + ") "
                + "AND (" + vrsta + " = 0 "
                + "OR dokumenta.vrstadokumenta_id = " + vrsta + ") "
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "ORDER BY partneri.kratak_naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);

            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Finds all articles for subject, pravac, referent, vrsta dokumenta, partner and department
     * @param subjekt
     * @param pravac
     * @param referent
     * @param vrsta
     * @param partner 
     */
    public void napuniArtikle(int subjekt, int pravac, int referent, int vrsta, int partner, int objekt, int vrstacombo) {
        idArtikal.clear();
        jComboBox7.removeAllItems();
        // nazivArtikal is cleared here but is not refilled in this method.
        idArtikal.add(0);//svi
        jComboBox7.addItem("Svi Artikli");
        nazivArtikal.clear();
        // vrstacombo is a combo index where 0 means all types. Any other index n matches articles
        // whose vrsta is n-1; for example, vrstacombo 2 selects vrsta 1.
        String upit = "SELECT artikli.artikli_id, artikli.naziv, artikli.jedinicamere1, artikli.sifra "
                + "FROM artikli "
                + " WHERE artikli.artikli_id IN "
                + " (SELECT DISTINCT dokumenta_transakcije.artikli_id "
                + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                + "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "
                + "AND dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "AND (" + pravac + " = 0 "
                + "OR dokumenta_pdvi.pravci_otpreme_id = " + pravac + ") "
                + "AND (" + referent + " = 0 "
                + "OR dokumenta_pdvi.referenti_id = " + referent + ") "
                + "AND (" + vrsta + " = 0 "
                + "OR dokumenta.vrstadokumenta_id = " + vrsta + ") "
                + "AND (" + partner + " = 0 "
                + "OR dokumenta_pdvi.partneri_id = " + partner + ") "
                + "AND (" + objekt + " = 0 "
                + "OR dokumenta_transakcije.objekti_id = " + objekt + ")"
                + "AND dokumenta.subjekti_id = " + subjekt + " ) "
                + "AND (" + vrstacombo + " = 0 "
                + "OR artikli.vrsta+1 = " + vrstacombo + ") "
                + "ORDER BY artikli.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // Shown as "naziv [sifra]". setPrimKeyArtikal relies on idArtikal staying aligned
                // with these items to select an article by key.
                jComboBox7.addItem(rest.getString("naziv") + " [".concat(rest.getString("sifra").concat("]")));
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProdajaArtikla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //----------------kartica - tabela ------------------------
    /**
     * Builds query for card
     * @return 
     */
    public String getUpitKartica() {
        // The single article key is wrapped in parentheses and passed as a quoted text argument.
        // For example, key 15 becomes '(15)'.
        String grupaArtikals = "(" + primKeyDetalj + ")";
        // The numbered comments give column positions. The zbir and razlika arrays in
        // prikaziKartica address columns by these positions, so reordering the columns here means
        // updating them too.
        upitKartica = "SELECT o_transakcije_id as \"Id\"," + //0
                "o_datum                 as \"Datum\"," + //1
                "o_opis                  as \"Opis\"," + //2
                "o_duguje_kol            as \"Duguje\"," + //3
                "o_potrazuje_kol         as \"Potrazuje\"," + //4
                "o_cena_kartica          as \"Cena\"," + //5
                "o_vrednost              as \"Vrednost\"," + //6
                "o_saldo_kol             as \"Stanje\"," + //7 
                "o_saldo_cena            as \"StanjeVred\"," + //8 
                "o_saldo_vred            as \"SaldoKartica\"," + //9
                "o_finraz                as \"FinRaz\"," + //10
                "o_detalj                as \"D\" " + //11
                "FROM kartica_artikal_java("
                + objektId + ","
                + "'" + grupaArtikals + "',"
                + "'" + pocetniDatum + "',"
                + "'" + krajnjiDatum + "') "
                + "ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Displays card
     */
    public void prikaziKartica() {

        // The timer's message component holds tab 4 while the table is built, and it is then
        // replaced by the finished table.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);

        // One flag per column of the card query (12 columns). Flags set to true mark columns 2, 3,
        // 4, 6, 7 and 10 for summing.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;

        // Column 7 (Stanje) is given the pair "3,4", naming the Duguje and Potrazuje columns.
        // Every other column has an empty string.
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[7] = "3,4";
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(),
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj);
        
        // The tab title carries the article key, for example "K-Kartica [15]".
        jTabbedPane1.setTitleAt(4, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(4, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //----------------------detalj------------------------------------
    /**
     * Builds query for detail
     * @return 
     */
    public String getUpitDetalj() {
        upitDetalj
                = "SELECT o_transakcije_id as \"Id Transakcije\","
                + "o_dokumenta_id   as \"Id Dokumenta\","
                + "o_artikli_id     as \"Id Artikla\","
                + "o_artikli_sifra  as \"Sifra Artikla\","
                + "o_naziv_artikla  as \"Naziv Artikla\","
                + "o_jedinica_mere  as \"Jedinica Mere\","
                + "o_dokument       as \"Dokument\","
                + "o_dat_kni        as \"Datum Knjizenja\","
                + "o_naziv_partnera as \"Naziv Partnera\","
                + "o_stopa          as \"Stopa PDV\","
                + "o_kolicina       as \"Kolicina\","
                + "o_cenadobavljaca as \"Cena Dobavljaca\","
                + "o_deviznacena    as \"Devizna Cena\","
                + "o_cenakostanja   as \"Cena Kostanja\","
                + "o_marzaproc      as \"Proc. Marze\","
                + "o_marzafiks      as \"Fiksna Marza\","
                + "o_vpcena         as \"VP Cena\","
                + "o_mpcena         as \"MP Cena\","
                + "o_prodajnacena   as \"Prodajna Cena\","
                + "o_prosnabcena    as \"Pros.Nab.Cena\","
                + "o_valuta         as \"Valuta\","
                + "o_akcizaproc     as \"Akciza Proc\","
                + "o_akcizafiks     as \"Akciza fiksno\","
                + "o_izrrcena       as \"Razlika u ceni\","
                + "o_obracpore      as \"Obracunat PDV\","
                + "o_osnovica       as \"Osnovica za PDV\","
                + "o_vrednost       as \"Vrednost\","
                + "o_vredstavke     as \"Vrednost Stavke\","
                + "o_vredstavdev    as \"Devizna Vrednost\","
                + "o_faktrabat      as \"Rabat\","
                + "o_faktakciza     as \"Akciza\","
                + "o_indpdv         as \"Indikator PDV\","
                + "o_menjacenzal    as \"Menja cenu zalihe\","
                + "o_menjaprodcen   as \"Menja prodajnu cenu\","
                + "o_niv_kolicina   as \"Nivelacija Kolicina\","
                + "o_niv_procenat   as \"Nivelacija Procenat\","
                + "o_niv_staracena  as \"Nivelacija Stara Cena\","
                + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" "
                + "FROM detalj_dokumenta_transakcije_java("
                + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Sets primary key for detail
     */
    public void setPrimKey(int prkey) {
        primKeyDetalj = prkey;
    }

    /**
     * Display detail
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Same pattern as the card: the message component holds tab 5 until the detail view is
        // built, then the view takes its place.
        jTabbedPane1.setComponentAt(5, pst.getPoruka());
        jTabbedPane1.setTitleAt(5, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(5);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(),
                zaglavlje, ProdajaArtikla.class,
                this);
        jTabbedPane1.setComponentAt(5, iztDetalj);
        pst.zaustaviTimer();
        
    }

    private int primKeyArtikal;

    /**
     * Selects the article with the given key in the article combo box
     * and closes the lookup dialog
     * @param primkey 
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        // idArtikal holds Integer objects, so the int is boxed and compared by value through
        // indexOf(Object).
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null,
                    "Artikal nije u izabranom opsegu:");
        }
        // The lookup dialog is closed whether or not the article was found.
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    SifarniciJDialog sjd = new SifarniciJDialog(null, true);

    /**
     * Creates product sales report
     */
    public void stampa() {

        try {
            // The elapsed-time label shows two-digit minutes and seconds. For example, 125000 ms
            // elapsed gives minutes 2 and seconds 5, shown as "02:05".
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", 0, 12));
            // Updates once a second, starting immediately because the initial delay is 0, until
            // stopped after the report viewer opens.
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    final int minutes = (int) ((temp - start) / (1000 * 60));
                    final int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            final InputStream reportTemplate = (RetreiveFileStream.getFileStream("report/templates/roba/ProdajaArtikla.jrxml"));

            //da li je ovo dobro koje datumsko pravilo koristim
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            // If either field fails to parse, the error is logged and the report continues.
            // prvidatum and drugidatum then keep their earlier values, or stay null on the first
            // run.
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }

            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            //pronalazi mesto i adresu za izabranog partnera
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {
                    String upit = "SELECT partneri.mesto, partneri.adresa "
                            + "FROM partneri "
                            + "WHERE partneri.partneri_id = " + idPartner.get(jComboBox3.getSelectedIndex());
                    Statement stm = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet res = stm.executeQuery(upit);
                    // The query is by primary key, so at most one row is expected. If there were
                    // several, the last row would win.
                    while (res.next()) {
                        partnerMesto = res.getString("mesto");
                        partnerAdresa = res.getString("adresa");
                    }
                 
                    res.close();
                    stm.close();
                    // The title becomes "naziv - mesto - adresa".
                    partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            // Each key is taken from the id list at the combo's selected index, which is why the
            // lists must stay parallel to the combo boxes.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("pravac", idPravac.get(jComboBox4.getSelectedIndex()));
            params.put("referent", idReferent.get(jComboBox5.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            // vrsta is passed as the raw combo index, following the same convention as vrstacombo
            // in napuniArtikle, where 0 means all types.
            params.put("vrsta", jComboBox8.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("pravacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("referentnaziv", jComboBox5.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);
            params.put("vrstanaziv", jComboBox8.getSelectedItem().toString());

            // The template is compiled on every print and then filled directly over the shared
            // connection with the parameters above.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
