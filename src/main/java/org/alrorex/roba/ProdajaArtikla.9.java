package org.alrorex.roba;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.alrorex.api.PostaviTimer;

// Panel with monthly article sales reports, filtered by subject, direction, referent,
// document type, partner, object and article.
public class ProdajaArtikla extends javax.swing.JPanel {

    org.alrorex.tabele.IzvestajiTabela iztTabela;
    private String zaglavlje;
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    private int izabranaVrstaDokumenta;
    private int izabranPravac;
    private int izabranReferent;
    private int izabranaVrsta;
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
     * The id lists are static and shared by every instance of this panel. Each holds the database
     * id at the same index as the visible item in its combo box, so every removeAllItems must be
     * paired with a clear and every addItem with an add.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<>();
    private static ArrayList<Integer> idObjekt = new ArrayList<>();
    private static ArrayList<Integer> idArtikal = new ArrayList<>();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<>();
    private static ArrayList<Integer> idPartner = new ArrayList<>();
    private static ArrayList<Integer> idPravac = new ArrayList<>();
    private static ArrayList<Integer> idReferent = new ArrayList<>();

    /*Definisanje objekata za tabelu*/
    JTextArea tabela1 = new JTextArea(praznostr1);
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
      * Builds the monthly quantity report in tab 1. The tab is retitled with the chosen article,
      * and the timer message is shown and selected until the table replaces it.
      */
     public void napuniIzlazMeseciKolicina(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //Promeniti ime taba
        this.jTabbedPane1.setTitleAt(1, "2.Meseci količina [" + jComboBox7.getSelectedItem() +"]");
        //dodat selektovanje taba proseci prikazati
        this.jTabbedPane1.setComponentAt(1, pst.getPoruka());
        this.jTabbedPane1.setSelectedIndex(1);
        //citam vrednosti iz combovalova
        subjektId = idSubjekt.get(this.jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(this.jComboBox4.getSelectedIndex());
        referentId = idReferent.get(this.jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(this.jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(this.jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(this.jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(this.jComboBox3.getSelectedIndex());
        // The document kind filter is the combo index itself, not an id from a list, so the order
        // of items in jComboBox8 is what the database function receives.
        vrstaId = this.jComboBox8.getSelectedIndex();
        pocetniDatum = this.jFormattedTextField1.getText();
        krajnjiDatum = this.jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"+jComboBox1.getSelectedItem()+"\n"+jComboBox4.getSelectedItem() +"\n"+ jComboBox5.getSelectedItem()+"\n"+jComboBox6.getSelectedItem()+"\n"+jComboBox7.getSelectedItem()+"\n"+jComboBox3.getSelectedItem()+"\n";
        //opis upita
         String query = "SELECT "
                 + "o_artikli_id    as \"Id\","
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
                 + "o_naziv_proizvodjaca   as \"Proizv\" "
                 + "FROM izlaz_artikli_mesec_kolicina_vrsta("
                 + subjektId + ","
                 + pravacId + ","
                 + referentId + ","
                 + vrstaDokumentaId + ","
                 + partnerId + ","
                 + objektId + ","
                 + vrstaId + ","
                 + artikalId + ","
                 + "'" + pocetniDatum.replace("'", "''") + "','"
                 + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv";

        //definisem koja polja zbir treba da uracuna u zbir 0 = false, 1 = true
        Boolean[] zbir = {false, false, true, false, true, true, true, true, true, true, true, true, true, true, true, true, true, false};
        // The difference array must have the same length as zbir and the column list. Each entry
        // starts empty.
        String[] razlika = new String[18];
        //priprema praznog stringa
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        //naslov ispod tabele
        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //pozicija primarnog kljuca
        int[] pozicijaPkey = {0};
        //klasa koja prikazuje detalje
         String[] klasaDetalj = {"api.ArtikalDetalj"};
         //definisanje report template
         String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";

        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";
        //inicijalizovanje tabele svim varijablama potrebnim za rad
        iztTabela = new org.alrorex.tabele.IzvestajiTabela(
                query, zaglavlje, org.alrorex.roba.ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        // The finished table replaces the timer message in the same tab that was selected above.
        this.jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the monthly value report in tab 2. It uses the same filters and column layout as the
     * quantity report, but a different database function and a different caption.
     */
    public void napuniTabeluMeseciVrednost(){
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //Promeniti ime taba
        this.jTabbedPane1.setTitleAt(2, "3.Meseci vrednost [" + jComboBox7.getSelectedItem() +"]");
        //dodat selektovanje taba proseci prikazati
        this.jTabbedPane1.setComponentAt(2, pst.getPoruka());
        this.jTabbedPane1.setSelectedIndex(2);
        //citam vrednosti iz combovalova
        subjektId = idSubjekt.get(this.jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(this.jComboBox4.getSelectedIndex());
        referentId = idReferent.get(this.jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(this.jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(this.jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(this.jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(this.jComboBox3.getSelectedIndex());
        vrstaId = this.jComboBox8.getSelectedIndex();
        pocetniDatum = this.jFormattedTextField1.getText();
        krajnjiDatum = this.jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"+jComboBox1.getSelectedItem()+"\n"+jComboBox4.getSelectedItem() +"\n"+ jComboBox5.getSelectedItem()+"\n"+jComboBox6.getSelectedItem()+"\n"+jComboBox7.getSelectedItem()+"\n"+jComboBox3.getSelectedItem()+"\n";
        //opis upita
        String query = "SELECT "
                + "o_artikli_id    as \"Id\","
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
                + "o_naziv_proizvodjaca   as \"Proizv\" "
                + "FROM izlaz_artikli_mesec_vrednost_java("
                + subjektId + ","
                + pravacId + ","
                + referentId + ","
                + vrstaDokumentaId + ","
                + partnerId + ","
                + objektId + ","
                + vrstaId + ","
                + artikalId + ","
                + "'" + pocetniDatum.replace("'", "''") + "','"
                + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv";

        //definisem koja polja zbir treba da uracuna u zbir 0 = false, 1 = true
        Boolean[] zbir = {false, false, true, false, true, true, true, true, true, true, true, true, true, true, true, true, true, false};
        String[] razlika = new String[18];
        //priprema praznog stringa
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        //naslov ispod tabele
        zaglavlje = "Prodaja Artikala Vrednost Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //pozicija primarnog kljuca
        int[] pozicijaPkey = {0};
        //klasa koja prikazuje detalje
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        //definisanje report template
        String jasperFile = "report/templates/roba/ProdajaArtikalaKolicinaMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaKolicinaMeseci.xls";
        //inicijalizovanje tabele svim varijablama potrebnim za rad
        iztTabela = new org.alrorex.tabele.IzvestajiTabela(
                query, zaglavlje, org.alrorex.roba.ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        this.jTabbedPane1.setComponentAt(2, iztTabela);

        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }    


    /**
     * Builds the per-month summary in tab 3: quantity, value, rebate and net for each month,
     * ordered by month.
     */
    public void napuniTabeluMeseciZbirno() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        //Promeniti ime taba
        this.jTabbedPane1.setTitleAt(3, "4.Meseci ukupno [" + jComboBox7.getSelectedItem() +"]");
        //dodat selektovanje taba proseci prikazati
        this.jTabbedPane1.setComponentAt(3, pst.getPoruka());
        this.jTabbedPane1.setSelectedIndex(3);
        //citam vrednosti iz combovalova
        subjektId = idSubjekt.get(this.jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(this.jComboBox4.getSelectedIndex());
        referentId = idReferent.get(this.jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(this.jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(this.jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(this.jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(this.jComboBox3.getSelectedIndex());
        vrstaId = this.jComboBox8.getSelectedIndex();
        pocetniDatum = this.jFormattedTextField1.getText();
        krajnjiDatum = this.jFormattedTextField2.getText();
        String odabran = "Odabrano...\n"+jComboBox1.getSelectedItem()+"\n"+jComboBox4.getSelectedItem() +"\n"+ jComboBox5.getSelectedItem()+"\n"+jComboBox6.getSelectedItem()+"\n"+jComboBox7.getSelectedItem()+"\n"+jComboBox3.getSelectedItem()+"\n";
        //opis upita
        String query = "SELECT o_mesec            as \"Mes\","
                + "o_naziv            as \"Naziv\","
                + "o_potrazuje_kol    as \"Kolicina\","
                + "o_potrazuje_vred   as \"Vrednost\","
                + "o_rabat            as \"Rabat\","
                + "o_neto             as \"Neto\" "
                + "FROM izlaz_artikli_mesec_naziv_java("
                + subjektId + ","
                + pravacId + ","
                + referentId + ","
                + vrstaDokumentaId + ","
                + partnerId + ","
                + objektId + ","
                + vrstaId + ","
                + artikalId + ","
                + "'" + pocetniDatum.replace("'", "''") + "','"
                + krajnjiDatum.replace("'", "''") + "') ORDER BY o_mesec";

        //definisem koja polja zbir treba da uracuna u zbir 0 = false, 1 = true
        Boolean[] zbir = {false, true, true, true, true, true};
        String[] razlika = new String[6];
        //priprema praznog stringa
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        //naslov ispod tabele
        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //pozicija primarnog kljuca
        int[] pozicijaPkey = {0};
        //klasa koja prikazuje detalje
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        //definisanje report template
        String jasperFile = "report/templates/roba/ProdajaArtikalaVrednostMeseciJTable.jrxml";
        String xslFile = "xsl/ProdajaArtikalaVrednostMeseci.xls";
        //inicijalizovanje tabele svim varijablama potrebnim za rad
        iztTabela = new org.alrorex.tabele.IzvestajiTabela(
                query, zaglavlje, org.alrorex.roba.ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        this.jTabbedPane1.setComponentAt(3, iztTabela);

        pst.zaustaviTimer();

        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

      public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab content is cleared first and then replaced by the timer's message component
        // while loading runs.
        this.jTabbedPane1.setComponentAt(0, null);
        this.jTabbedPane1.setComponentAt(0, pst.getPoruka());

        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        boolean poKorisniku = false;
        //upit za ucitavanje liste subjekata
        if (org.alrorex.api.OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(org.alrorex.api.Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti WHERE subjekti.subjekti_id IN "
                    + " (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
        } else {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti , referenti_subjekti, referenti WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id AND "
                    + "referenti.referenti_id = referenti_subjekti.referenti_id AND referenti.naziv = ? "
                    + "AND subjekti.subjekti_id IN  (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta, dokumenta_pdvi WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id ) "
                    + "ORDER BY naziv";
            poKorisniku = true;
        }

        try {
            PreparedStatement naredba = org.alrorex.api.Konekcija.uzmiKonekciju().prepareStatement(upit);
            // Only the restricted query has a ? placeholder, so the user name is bound just in
            // that branch.
            if (poKorisniku) {
                naredba.setString(1, String.valueOf(org.alrorex.api.Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = naredba.executeQuery();
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            } // get first entry
            // setSelectedIndex(0) throws IllegalArgumentException when the query returned no
            // subjects, and that exception is not caught by the SQLException handler below, so at
            // least one visible subject is required.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());

            // The selectuj flags stay 0 while the dependent combos are refilled in cascade and are
            // set to 1 only after the whole chain is done.
            selectujSubjekt = 1;
            //resetujem indekse za pravce uzla combovalova
            selectujPravac = 0;
            selectujReferent = 0;
            selectujVrstuDokumenta = 0;
            selectujPartner = 0;
            selectujObjekt = 0;
            selectujVrstu = 0;

            //postavim indekse i poruce da rade
            this.napuniPravce(izabranSubjekt);
            jComboBox4.setSelectedIndex(0);
            izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
            this.napuniReferente(izabranSubjekt, izabranPravac);
            jComboBox5.setSelectedIndex(0);
            izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
            this.napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            this.napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            this.napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            // The kind combo is not refilled here. Index 0 is selected and its index is used
            // directly as the kind filter.
            jComboBox8.setSelectedIndex(0);
            izabranaVrsta = jComboBox8.getSelectedIndex();
            this.napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
            //pomereni indeksi na kraj kako ne bi vec normalno po indeksu 0 radili ostali comboBox-ovi
            selectujPravac = 1;
            selectujReferent = 1;
            selectujVrstuDokumenta = 1;
            selectujPartner = 1;
            selectujObjekt = 1;
            selectujVrstu = 1;
        } catch (SQLException ex) {

            // On a database error the cascade stops partway, so some combos may keep older items.
            // The timer is still stopped and the table restored below, because those steps run
            // after the catch.
            java.util.logging.Logger.getLogger(org.alrorex.roba.ProdajaArtikla.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        pst.zaustaviTimer();
        // After loading, the message component is swapped back for the text area that tab 0 shows.
        this.jTabbedPane1.setComponentAt(0, null);
        this.jTabbedPane1.setComponentAt(0, tabela1);
    }

        /**
         * Refills the object combo for the given subject and filters. Any filter id of 0 is left
         * out of the query through the "(x = 0 OR column = x)" pattern, so 0 means "all". Entry 0
         * is always "Svi Objekti" with id 0, so idObjekt stays index-aligned with jComboBox6.
         */
        public void napuniObjekte(int subjektId, int pravacId, int referentId, int vrstaDokumentaId, int partnerId) {

        idObjekt.clear();
        jComboBox6.removeAllItems();
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit;
        boolean poKorisniku = false;
        //upit za ucitavanje liste objekata
        if (org.alrorex.api.OvlascenjaSubjektiObjektiVd.brojReferentObjekt(org.alrorex.api.Konekcija.uzmiKorisnika()) == 0) {
            // Only objects that appear in document transactions of the chosen subject are listed,
            // further narrowed by any non-zero filter.
            upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti WHERE objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                    + "AND (" + pravacId + " = 0 OR dokumenta_pdvi.pravci_otpreme_id = " + pravacId + ") "
                    + "AND (" + referentId + " = 0 OR dokumenta_pdvi.referenti_id = " + referentId + ") "
                    + "AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") "
                    + "AND (" + partnerId + " = 0 OR dokumenta_pdvi.partneri_id = " + partnerId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.naziv";
        } else {
            // This is the same as the query above, but it also requires a link between the object
            // and the referent named by the current user, bound as parameter 1.
            upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti, referenti_objekti, referenti WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                    + "AND referenti.referenti_id = referenti_objekti.referenti_id AND referenti.naziv = ? "
                    + "AND objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id "
                    + "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi "
                    + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                    + "AND (" + pravacId + " = 0 OR dokumenta_pdvi.pravci_otpreme_id = " + pravacId + ") "
                    + "AND (" + referentId + " = 0 OR dokumenta_pdvi.referenti_id = " + referentId + ") "
                    + "AND (" + vrstaDokumentaId + " = 0 OR dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + ") "
                    + "AND (" + partnerId + " = 0 OR dokumenta_pdvi.partneri_id = " + partnerId + ") "
                    + "AND dokumenta.subjekti_id  = " + subjektId + " ) "
                    + "ORDER BY objekti.naziv";
            poKorisniku = true;
        }
        try {
            // The filter ids are placed straight into the text, and only the referent name is a
            // bound parameter.
            PreparedStatement naredba = org.alrorex.api.Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poKorisniku) {
                naredba.setString(1, String.valueOf(org.alrorex.api.Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = naredba.executeQuery();
            int imaslog = 0;
            while (rest.next()) {

                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;

            }
            // When no object matches, a second entry with id 0 is added. The combo then holds two
            // items, both meaning "no object filter", and index 0 stays valid for the caller's
            // setSelectedIndex(0).
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }

        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(org.alrorex.roba.ProdajaArtikla.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

    }

}
