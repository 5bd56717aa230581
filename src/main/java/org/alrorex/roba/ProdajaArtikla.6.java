package org.alrorex.roba;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import org.alrorex.api.PostaviTimer;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.awt.StatusDisplayer;

public class ProdajaArtikla extends JPanel {

    IzvestajiTabela iztTabela;

    //<editor-fold defaultstate="collapsed" desc="promenljive">
    private String zaglavlje;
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
     * The id lists run in parallel with the combo box items, so list entry i is the id of combo
     * item i. They are static, so every instance of this panel shares them.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private static ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private static ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private static ArrayList<Integer> idReferent = new ArrayList<Integer>();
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
    //</editor-fold>

    //
    // Prodaja Artikala po barkodu i objektu
    //
    public void napuniTabeluBarKodObjekat(int odluka) {
        // The timer's message panel fills tab 0 while the query and table are built. It is
        // replaced by the finished table further down.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // Each lookup turns a combo selection into an id through the parallel list. The lists must
        // already be filled to at least the combo's size. A combo with nothing selected returns
        // -1, and get(-1) throws.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // The stored value is the selected position itself, not an id from a list, so the item
        // order in jComboBox8 is what the database function receives.
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n" + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        String query;

        // kolona K (kartica) se prikazuje samo kada je izabran objekat
        if (objektId != 0) {
            // The function arguments are positional: subjekt, pravac, referent, vrsta dokumenta,
            // partner, objekat, vrsta, artikal, odluka, start date, end date. The dates are
            // written as SQL string literals, with single quotes doubled so that a quote typed in
            // the field stays inside the literal.
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\", o_kartica          as \"K\" FROM izlaz_artikli_barkod_objekat("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        } else {
            // This differs from the query above only in the missing K column and the Naziv alias
            // being NazivA.
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"NazivA\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\" FROM izlaz_artikli_barkod_objekat("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        }

        System.out.println(query);

        //index kolona ciji se sadrzaj sabira
        Boolean zbir[] = new Boolean[22];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[8] = true;		//Kolicina
        zbir[9] = true;		//Tezina
        zbir[10] = true;		//Vrednost
        zbir[12] = true;		//Rabat
        zbir[13] = true;		//%Rab
        zbir[14] = true;		//Neto
        zbir[16] = true;
        zbir[18] = true;
        zbir[19] = true;
        zbir[20] = true;

        //sa kojom kolonom ce se deliti SELEKTOVANI red (formula je "broj kolone deljenika, broj kolone delioca, mnozilac, broj decimala")
        String razlika[] = new String[22];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Each entry reads "dividend column, divisor column, multiplier, decimals" for the
        // selected row. Here 12 is Rabat and 10 is Vrednost, so Rabat 15 and Vrednost 300 give 15
        // / 300 * 100 = 5.00 in %Rab.
        razlika[13] = "12,10,100,2"; //rabat u %
        // Zarada (18) is divided by NabVred (16) and multiplied by 100. For example, Zarada 40 and
        // NabVred 200 give 20.00 in %Zar.
        razlika[19] = "18,16,100,2"; //zarada u %

        // The header text calls toString on the selected items, so both combos must have a
        // selection at this point.
        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0, the Id, is the key for each row, and it is handed to the detail class named in
        // klasaDetalj.
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // kreiranje JTable-a u okviru taba
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        // The finished table is swapped in before the timer is stopped, so tab 0 never shows an
        // empty panel.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //
    // Prodaja Artikala po barkodu, knjizeno
    //
    public void napuniTabeluBarKodKnizeno(int odluka) {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // The lookups follow the same rule as in napuniTabeluBarKodObjekat: every id list must
        // line up with its combo box.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n" + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        String query;

        // kolona K (kartica) se prikazuje samo kada je izabran objekat
        if (objektId != 0) {
            // This query omits Objekat and sorts by partner and article only.
            // izlaz_artikli_barkod_kniz takes the same argument order as the object variant.
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\", o_kartica          as \"K\" FROM izlaz_artikli_barkod_kniz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_artikla";
        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"NazivA\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\" FROM izlaz_artikli_barkod_kniz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_artikla";
        }
        System.out.println(query);

        //index kolona ciji se sadrzaj sabira
        Boolean zbir[] = new Boolean[21];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[7] = true;		//Kolicina
        zbir[8] = true;		//Tezina
        zbir[9] = true;		//Vrednost
        zbir[11] = true;		//Rabat
        zbir[12] = true;		//%Rab
        zbir[13] = true;		//Neto
        zbir[15] = true;
        zbir[17] = true;
        zbir[18] = true;
        zbir[19] = true;

        //sa kojom kolonom ce se deliti SELEKTOVANI red (formula je "broj kolone deljenika, broj kolone delioca, mnozilac, broj decimala")
        String razlika[] = new String[21];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The columns shift here too: 11 is Rabat and 9 is Vrednost, so Rabat 15 and Vrednost 300
        // give 15 / 300 * 100 = 5.00.
        razlika[12] = "11,9,100,2"; //rabat u %
        razlika[18] = "17,15,100,2"; //zarada u %

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // kreiranje JTable-a u okviru taba
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    //
    // Prodaja Artikala po barkodu i objektu, knjizeno
    //
    public void napuniTabeluBarKodObjekatKnizeno(int odluka) {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n" + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";

        String query;

        // kolona K (kartica) se prikazuje samo kada je izabran objekat
        if (objektId != 0) {
            // This query has the same column list and argument order as napuniTabeluBarKodObjekat,
            // but it calls izlaz_artikli_barkod_objekat_knjiz. Because the layouts match, the zbir
            // and razlika indexes below are identical.
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"Naziv\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\", o_kartica          as \"K\" FROM izlaz_artikli_barkod_objekat_knjiz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        } else {
            query =
                    "SELECT o_artikli_id as \"Id\", o_sifra_artikla    as \"Sifra\", o_barkod           as \"Barkod\", o_naziv_partnera   as \"Partner\", o_naziv_objekta    as \"Objekat\", o_grupa_artikla    as \"Grupa\", o_naziv_artikla    as \"NazivA\", o_jed_mere         as \"Jmer\", o_potrazuje_kol    as \"Kolicina\", o_tezina           as \"Tezina\", o_potrazuje_vred   as \"Vrednost\", o_cena_izlaz       as \"Cena\", o_rabat            as \"Rabat\", o_procrab          as \"%Rab\", o_neto             as \"Neto\", o_cena_neto        as \"NetCena\",o_nabavna_vrednost  as \"NabVred\",o_cena_kostanja     as \"CenaKost\",o_zarada            as \"Zarada\",o_proczarade        as \"%Zar\",o_procenat_kolicina as \"%Kol\" FROM izlaz_artikli_barkod_objekat_knjiz("
                    + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + "," + "'" + pocetniDatum.replace("'", "''") + "'" + "," + "'" + krajnjiDatum.replace("'", "''") + "'" + ") ORDER BY o_naziv_partnera, o_naziv_objekta, o_naziv_artikla";
        }
        System.out.println(query);

        //index kolona ciji se sadrzaj sabira
        Boolean zbir[] = new Boolean[22];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[8] = true;		//Kolicina
        zbir[9] = true;		//Tezina
        zbir[10] = true;		//Vrednost
        zbir[12] = true;		//Rabat
        zbir[13] = true;		//%Rab
        zbir[14] = true;		//Neto
        zbir[16] = true;
        zbir[18] = true;
        zbir[19] = true;
        zbir[20] = true;

        //sa kojom kolonom ce se deliti SELEKTOVANI red (formula je "broj kolone deljenika, broj kolone delioca, mnozilac, broj decimala")
        String razlika[] = new String[22];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[13] = "12,10,100,2"; //rabat u %
        razlika[19] = "18,16,100,2"; //zarada u %

        zaglavlje = "Prodaja Artikala Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        // kreiranje JTable-a u okviru taba
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey,
                klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
}
