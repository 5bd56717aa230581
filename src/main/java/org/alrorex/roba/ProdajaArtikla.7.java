package org.alrorex.roba;

import java.util.ArrayList;
import org.alrorex.api.PostaviTimer;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.awt.StatusDisplayer;

/**
 * Report panel. Each napuniTabela* method reads the filter combos, builds a query over a database
 * function, and shows the result in tab 0 as an IzvestajiTabela.
 */
public class ProdajaArtikla extends javax.swing.JPanel {
    IzvestajiTabela iztTabela;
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
     * The id lists are static, so every instance of the panel shares them. Each list must stay
     * index-aligned with its combo: entry i is the id of combo item i.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private static ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private static ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private static ArrayList<Integer> idReferent = new ArrayList<Integer>();
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox4;
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JComboBox jComboBox8;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JTabbedPane jTabbedPane1;

    /**
     * Puni tabelu rezervisanih artikala.
     *
     * @param odluka parametar koji se prosledjuje funkciji izlaz_artikli_rezervisano
     */
    public void napuniTabeluRezervisano(int odluka) {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // The selected combo index picks from the matching id list. With no selection the index is
        // -1, and get throws IndexOutOfBoundsException.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());

        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // vrstaId is the raw combo index, not a looked-up id. Combo item order is therefore what
        // the database function receives.
        vrstaId = jComboBox8.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano..."
                + "\n" + jComboBox1.getSelectedItem()
                + "\n" + jComboBox4.getSelectedItem()
                + "\n" + jComboBox5.getSelectedItem()
                + "\n" + jComboBox6.getSelectedItem()
                + "\n" + jComboBox7.getSelectedItem()
                + "\n" + jComboBox3.getSelectedItem()
                + "\n";

        // Argument order must match the izlaz_artikli_rezervisano signature. Odluka is passed as
        // the ninth argument, just before the two dates.
        String query;
        // uz odabran objekt upit vraca i kolonu kartice
        if (objektId != 0) {
            // This variant has 13 columns, with "K" at index 12. The zbir and razlika arrays below
            // are sized 13 to cover it.
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\", "
                    + "o_kartica          as \"K\" "
                    + "FROM izlaz_artikli_rezervisano("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + odluka + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";
        } else {
            // Without an objekt this variant has 12 columns, so index 12 of zbir and razlika has
            // no matching column.
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\" "
                    + "FROM izlaz_artikli_rezervisano("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + odluka + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";

        }
        // Flags are by column position in the SELECT. Set here: 2 Naziv, 4 Kolicina, 5 Tezina, 6
        // Vrednost, 8 Rabat, 9 %Rab, 10 Neto. Adding or reordering a selected column shifts these
        // indexes.
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        // An empty string means no rule for that column.
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The first two numbers are column indexes: 8 is Rabat and 6 is Vrednost. The entry sits
        // at index 9, the "%Rab" column.
        razlika[9] = "8,6,100,2";
        // toString fails with a NullPointerException if the objekt or artikal combo has no
        // selected item.
        zaglavlje = "Prodaja Artikala Objekt:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);
        // Column 0, the Id column in this query, is the key position handed to the table.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // The timer is stopped only after the table has replaced its message in tab 0.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Referent/partner/artikal report over izlaz_artikli_tet. Pravac, vrsta dokumenta and vrsta
     * are not read here, so those fields keep the values from any earlier call.
     */
    public void napuniTabeluReferentiKupciArtikli() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Artikli [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // This query has 14 columns, with no Id and no "K" column. Its column count is the same
        // with or without an objekt.
        String query = "SELECT "
                + "o_referent       as \"Ref\", "
                + "o_sifra_partnera     as \"SifPar\", "
                + "o_naziv_partnera     as \"NazPar\", "
                + "o_mesto_partnera     as \"Mesto\", "
                + "o_sifra_artikla      as \"SifArt\", "
                + "o_naziv_artikla      as \"NazArt\", "
                + "o_jed_mere           as \"Jmer\", "
                + "o_kolicina           as \"Kolicina\", "
                + "o_vrednost           as \"Vrednost\", "
                + "o_cena_izlaz         as \"Cena\", "
                + "o_rabat              as \"Rabat\", "
                + "o_procrab            as \"%Rab\", "
                + "o_neto               as \"Neto\", "
                + "o_cena_neto          as \"NetCena\" "
                + "FROM izlaz_artikli_tet("
                + subjektId + ","
                + referentId + ","
                + partnerId + ","
                + objektId + ","
                + artikalId + ","
                + "'" + pocetniDatum.replace("'", "''") + "',"
                + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_referent, o_naziv_partnera, o_naziv_artikla";
        // Set flags by position: 5 NazArt, 7 Kolicina, 8 Vrednost, 10 Rabat, 11 %Rab, 12 Neto.
        Boolean[] zbir = new Boolean[14];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        String[] razlika = new String[14];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The first two numbers are column indexes: 10 is Rabat and 8 is Vrednost. The entry sits
        // at index 11, the "%Rab" column.
        razlika[11] = "10,8,100,2";
        zaglavlje = "Prodaja Artikala Referenti:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);
        // In this query position 0 is the Ref column.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        String jasperFile = "report/templates/roba/ProdajaArtiklaReferentiJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaReferentiJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same filter set as the rezervisano report, but over izlaz_artikli_negativno. That function
     * takes no odluka argument, and Tezina is not selected.
     */
    public void napuniTabeluNegativno() {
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
        String odabran = "Odabrano..."
                + "\n" + jComboBox1.getSelectedItem()
                + "\n" + jComboBox4.getSelectedItem()
                + "\n" + jComboBox5.getSelectedItem()
                + "\n" + jComboBox6.getSelectedItem()
                + "\n" + jComboBox7.getSelectedItem()
                + "\n" + jComboBox3.getSelectedItem()
                + "\n";

        String query;
        // uz odabran objekt upit vraca i kolonu kartice
        if (objektId != 0) {
            // This variant has 12 columns, with "K" at index 11. The arrays below are sized 12.
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\", "
                    + "o_kartica          as \"K\" "
                    + "FROM izlaz_artikli_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";

        } else {
            // Without an objekt this variant has 11 columns, so index 11 of zbir and razlika has
            // no matching column.
            query = "SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\" "
                    + "FROM izlaz_artikli_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_naziv_artikla";
        }
        System.out.println(query);
        // Set flags by position: 2 Naziv, 4 Kolicina, 5 Vrednost, 7 Rabat, 8 %Rab, 9 Neto. These
        // are one lower than the rezervisano report from Vrednost on, because Tezina is absent.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The first two numbers are column indexes: 7 is Rabat and 5 is Vrednost. The entry sits
        // at index 8, the "%Rab" column.
        razlika[8] = "7,5,100,2";
        zaglavlje = "Prodaja Artikala Objekt:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // This reuses the jasper and xls templates of the rezervisano report, although the columns
        // here differ.
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Partner-level negativno report over izlaz_artikli_partner_negativno. Rows are ordered by
     * partner, objekt and artikal.
     */
    public void napuniTabeluNegativnoPartneri() {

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
        String odabran = "Odabrano..."
                + "\n" + jComboBox1.getSelectedItem()
                + "\n" + jComboBox4.getSelectedItem()
                + "\n" + jComboBox5.getSelectedItem()
                + "\n" + jComboBox6.getSelectedItem()
                + "\n" + jComboBox7.getSelectedItem()
                + "\n" + jComboBox3.getSelectedItem()
                + "\n";

        String query;
        // uz odabran objekt upit vraca i kolonu kartice
        if (objektId != 0) {
            // This variant has 16 columns, with "K" at index 15. Four partner/objekt columns come
            // before Sifra, so every later index sits four higher than in napuniTabeluNegativno.
            query = "SELECT "
                    + "o_artikli_id   as \"Id\", "
                    + "o_partneri_sifra     as \"SifP\", "
                    + "o_kratak_naziv       as \"NazPar\", "
                    + "o_mesto              as \"Mesto\", "
                    + "o_naziv_objekta      as \"Objekt\", "
                    + "o_sifra_artikla      as \"Sifra\", "
                    + "o_naziv_artikla      as \"Naziv\", "
                    + "o_jed_mere           as \"Jmer\", "
                    + "o_potrazuje_kol      as \"Kolicina\", "
                    + "o_potrazuje_vred     as \"Vrednost\", "
                    + "o_cena_izlaz         as \"Cena\", "
                    + "o_rabat              as \"Rabat\", "
                    + "o_procrab            as \"%Rab\", "
                    + "o_neto               as \"Neto\", "
                    + "o_cena_neto          as \"NetCena\", "
                    + "o_kartica            as \"K\" "
                    + "FROM izlaz_artikli_partner_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_kratak_naziv, o_naziv_objekta, o_naziv_artikla";

        } else {
            // Without an objekt this variant has 15 columns, so index 15 of the arrays has no
            // matching column.
            query = "SELECT "
                    + "o_artikli_id  as \"Id\", "
                    + "o_partneri_sifra     as \"SifP\", "
                    + "o_kratak_naziv       as \"NazPar\", "
                    + "o_mesto              as \"Mesto\", "
                    + "o_naziv_objekta      as \"Objekt\", "
                    + "o_sifra_artikla      as \"Sifra\", "
                    + "o_naziv_artikla      as \"Naziv\", "
                    + "o_jed_mere           as \"Jmer\", "
                    + "o_potrazuje_kol      as \"Kolicina\", "
                    + "o_potrazuje_vred     as \"Vrednost\", "
                    + "o_cena_izlaz         as \"Cena\", "
                    + "o_rabat              as \"Rabat\", "
                    + "o_procrab            as \"%Rab\", "
                    + "o_neto               as \"Neto\", "
                    + "o_cena_neto          as \"NetCena\" "
                    + "FROM izlaz_artikli_partner_negativno("
                    + subjektId + ","
                    + pravacId + ","
                    + referentId + ","
                    + vrstaDokumentaId + ","
                    + partnerId + ","
                    + objektId + ","
                    + vrstaId + ","
                    + artikalId + ","
                    + "'" + pocetniDatum.replace("'", "''") + "',"
                    + "'" + krajnjiDatum.replace("'", "''") + "') ORDER BY o_kratak_naziv, o_naziv_objekta, o_naziv_artikla";
        }
        // Set flags by position: 6 Naziv, 8 Kolicina, 9 Vrednost, 11 Rabat, 12 %Rab, 13 Neto.
        Boolean[] zbir = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        String[] razlika = new String[16];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // kolona "%Rab" racuna se iz kolona "Rabat" i "Vrednost"
        razlika[12] = "11,9,100,2";
        // The header reads "Objekt" like the single-objekt reports, even though rows here span
        // objekts.
        zaglavlje = "Prodaja Artikala Objekt:"
                + jComboBox6.getSelectedItem().toString()
                + "\nArtikal: "
                + jComboBox7.getSelectedItem().toString()
                + "\nPeriod: "
                + (pocetniDatum)
                + "-"
                + (krajnjiDatum);

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        // This also reuses the ProdajaArtiklaJTable templates, although it has more columns than
        // the report they are shared with.
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        iztTabela = new IzvestajiTabela(
                query,
                zaglavlje,
                ProdajaArtikla.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj,
                jasperFile,
                xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

}
