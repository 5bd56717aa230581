package org.alrorex.roba;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.WaitDialog;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

public class ProdajaArtikla extends JPanel {

    IzvestajiTabela iztTabela;
    private String zaglavlje;
    private int izabranSubjekt = 0;
    /* Deklaracija globalnih promenljivih za potrebe izvestaja i kalkulacija */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int referentId;
    private int vrstaId;
    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum;
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private static ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private static ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private static ArrayList<Integer> idReferent = new ArrayList<Integer>();

    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {
        int proveraSubjekta = subjektId;
        if (proveraSubjekta == 0) {
            JOptionPane.showMessageDialog(null, "Morate napuniti tabelu...");
        } else {

            NapraviProizvodnuListuDialog racdlg = new NapraviProizvodnuListuDialog(null, true, izabranSubjekt);
            bounds = getGraphicsConfiguration().getBounds();
            racdlg.setLocation(((int) bounds.getWidth() / 2) - 200, ((int) bounds.getHeight() / 2) - 75);
            racdlg.setVisible(true);
            String poruka;
            poruka = "Objekt: " + racdlg.getNazivObjekt() + "\n"
                    + "ID: " + racdlg.getObjekt() + "\n"
                    + "Naziv VD: " + racdlg.getNazivVd() + "\n"
                    + "VD: " + racdlg.getVd() + "\n"
                    + "Naziv Trmes: " + racdlg.getNazivTrmes() + "\n"
                    + "ID: " + racdlg.getTrmes() + "\n"
                    + "Datum: " + racdlg.getDatum() + "\n\n"
                    + "Formirate dokument ?" + "\n\n";

            if (racdlg.getPotvrda() == 1) {
                try {

                    int response = JOptionPane.showConfirmDialog(null, poruka, "Formiranje dokumenta iz pregleda", JOptionPane.YES_NO_OPTION);
                    switch (response) {
                        case JOptionPane.YES_OPTION:

                            final String upit = "SELECT izlaz_artikli_proizvodna_lista(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + ",?,?," + racdlg.getObjekt() + "," + racdlg.getTrmes() + "," + racdlg.getVd() + ",?)";

                            WaitDialog.setPoruka("Formiram proizvodnu listu");
                            WaitDialog.showDialog();


                            PreparedStatement stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
                            stmt.setObject(1, pocetniDatum, Types.OTHER);
                            stmt.setObject(2, krajnjiDatum, Types.OTHER);
                            stmt.setObject(3, String.valueOf(racdlg.getDatum()), Types.OTHER);

                            ResultSet rest = stmt.executeQuery();
                            WaitDialog.hideDialog();
                            JOptionPane.showMessageDialog(null, "Formiran dokument");
                            rest.close();
                            stmt.close();
                            break;
                        case JOptionPane.NO_OPTION:
                            break;
                    }
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    private void jButton13ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKod(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKod(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKod(2);
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    private void jButton14ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKodKnizeno(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKodKnizeno(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKodKnizeno(2);
                        break;
                }
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja meseci, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja meseci...");

                napuniTabeluMeseciKolicinaBarKod();
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();

    }

    private void jButton16ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja meseci, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja meseci...");

                napuniTabeluMeseciKolicinaVredBarKod();
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();

    }

    private void jButton17ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja meseci, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja meseci...");

                napuniTabeluMeseciKolicinaVredBarKodPartner();
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();

    }

    private void jButton18ActionPerformed(java.awt.event.ActionEvent evt) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKodObjekat(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKodObjekat(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKodObjekat(2);
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jButton19ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Cancellable clb = new Cancellable() {
                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Doma\u0107a prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                switch (response) {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluBarKodObjekatKnizeno(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluBarKodObjekatKnizeno(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluBarKodObjekatKnizeno(2);
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    public void napuniTabelu(int odluka) {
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

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";
        String query;

        if (objektId != 0) {
            query = ("SELECT "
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
                    + "FROM izlaz_artikli_java(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_artikla");
        } else {

            query = ("SELECT "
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
                    + "FROM izlaz_artikli_java(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_artikla");
        }



        Boolean zbir[] = new Boolean[13];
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

        String razlika[] = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[9] = "8,6,100,2";

        zaglavlje = "Prodaja Artikala" + " Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        //kreiranje tabele
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    public void napuniTabeluBarKod(int odluka) {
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

        String odabran = "Odabrano...\n"
                + jComboBox1.getSelectedItem() + "\n"
                + jComboBox4.getSelectedItem() + "\n"
                + jComboBox5.getSelectedItem() + "\n"
                + jComboBox6.getSelectedItem() + "\n"
                + jComboBox7.getSelectedItem() + "\n"
                + jComboBox3.getSelectedItem() + "\n";
        String query;

        if (objektId != 0) {
            query = ("SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_barkod           as \"Barkod\", "
                    + "o_naziv_partnera   as \"Partner\", "
                    + "o_grupa_artikla    as \"Grupa\", "
                    + "o_naziv_artikla    as \"Naziv\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\","
                    + "o_nabavna_vrednost  as \"NabVred\","
                    + "o_cena_kostanja     as \"CenaKost\","
                    + "o_zarada            as \"Zarada\","
                    + "o_proczarade        as \"%Zar\","
                    + "o_procenat_kolicina as \"%Kol\", "
                    + "o_kartica          as \"K\" "
                    + "FROM izlaz_artikli_barkod(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_partnera, o_naziv_artikla");
        } else {

            query = ("SELECT "
                    + "o_artikli_id as \"Id\", "
                    + "o_sifra_artikla    as \"Sifra\", "
                    + "o_barkod           as \"Barkod\", "
                    + "o_naziv_partnera   as \"Partner\", "
                    + "o_grupa_artikla    as \"Grupa\", "
                    + "o_naziv_artikla    as \"NazivA\", "
                    + "o_jed_mere         as \"Jmer\", "
                    + "o_potrazuje_kol    as \"Kolicina\", "
                    + "o_tezina           as \"Tezina\", "
                    + "o_potrazuje_vred   as \"Vrednost\", "
                    + "o_cena_izlaz       as \"Cena\", "
                    + "o_rabat            as \"Rabat\", "
                    + "o_procrab          as \"%Rab\", "
                    + "o_neto             as \"Neto\", "
                    + "o_cena_neto        as \"NetCena\","
                    + "o_nabavna_vrednost  as \"NabVred\","
                    + "o_cena_kostanja     as \"CenaKost\","
                    + "o_zarada            as \"Zarada\","
                    + "o_proczarade        as \"%Zar\","
                    + "o_procenat_kolicina as \"%Kol\" "
                    + "FROM izlaz_artikli_barkod(" + subjektId + "," + pravacId + "," + referentId + "," + vrstaDokumentaId + "," + partnerId + "," + objektId + "," + vrstaId + "," + artikalId + "," + odluka + ",'" + pocetniDatum + "','" + krajnjiDatum + "')"
                    + " ORDER BY o_naziv_partnera, o_naziv_artikla");
        }
        System.out.println(query);


        Boolean zbir[] = new Boolean[21];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[11] = true;
        zbir[12] = true;
        zbir[13] = true;
        zbir[15] = true;
        zbir[17] = true;
        zbir[18] = true;
        zbir[19] = true;

        String razlika[] = new String[21];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        razlika[12] = "11,9,100,2";
        razlika[18] = "17,15,100,2";
        zaglavlje = "Prodaja Artikala" + " Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\n" + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        int pozicijaPkey[] = {0};
        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ProdajaArtiklaJTable.jrxml";
        String xslFile = "xsl/ProdajaArtiklaJTable.xls";
        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");
        //kreiranje tabele
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaArtikla.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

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
}
