package org.alrorex.roba;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.WaitDialog;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Panel for article sales views. Its combo boxes form a cascade in which each choice narrows the
 * next: direction, then officer, then document type, then partner, then object, then article kind.
 * The selectuj* flags decide whether a combo's item listener reacts. The filtering loaders run off
 * the event thread, and a modal dialog can turn the current filters into a document.
 */
public class ProdajaArtikla extends JPanel
{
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
    /**
     * Each selectuj* flag lets its combo's listener react only while the value is 1. The cascading
     * handlers set these flags to 0 before refilling and reselecting the downstream combos, so
     * that those programmatic selections do not start more reloads, and then set them back to 1.
     */
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    private int selectujVrstu;
    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * These lists run parallel to the combo boxes: the entry at index i is the id of item i in the
     * matching combo. They must be refilled together with the combo, because a selected index is
     * turned into an id by calling get on them. They are static, so every instance of this panel
     * shares them.
     */
    private static ArrayList<Integer> idObjekt = new ArrayList();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList();
    private static ArrayList<Integer> idPartner = new ArrayList();
    private static ArrayList<Integer> idPravac = new ArrayList();
    private static ArrayList<Integer> idReferent = new ArrayList();
    /**
     * Tab 0 shows this area normally, and a handler swaps it for the timer message while data
     * loads.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBox8;
    private JTabbedPane jTabbedPane1;

    /**
     * Runs when the direction combo changes. It rebuilds every downstream combo in cascade order
     * and then reloads the articles. Each refill needs the ids chosen above it, so the order of
     * the steps cannot change.
     */
    private void jComboBox4StateChanges(ItemEvent evt)
    {
        // SELECTED is checked because a selection change also fires a DESELECTED event for the old
        // item, and the reload should run once per change.
        if ((selectujPravac == 1) && (evt.getStateChange() == ItemEvent.SELECTED))
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    // create a dummy handle (it has no model of work and it has no dialog)
                    Cancellable clb = new Cancellable()
                    {

                        public boolean cancel()
                        {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // Setting the tab to null first removes the current component, and then the
                    // progress message is placed in tab 0.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // Turns the combo index into a database id through the parallel list, and the
                    // list has to hold an entry for that index.
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    selectujReferent = 0;
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    napuniReferente(izabranSubjekt, izabranPravac);
                    // After each refill, index 0 is selected and its id read. This needs every
                    // refilled combo and list to have at least one entry, or the get call throws.
                    jComboBox5.setSelectedIndex(0);
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    // For the article kind, the combo index itself is passed on and no id list is
                    // used.
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujReferent = 1;
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 0; // Ovo ostavi posle na 0
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            // The database work runs on its own thread so the event thread stays free to paint the
            // progress message.
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Runs when the officer combo changes. It follows the same cascade as the direction handler
     * but starts one level lower and keeps the chosen direction.
     */
    private void jComboBox5StateChanges(ItemEvent evt)
    {
        if ((selectujReferent == 1) && (evt.getStateChange() == ItemEvent.SELECTED))
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    // create a dummy handle (it has no model of work and it has no dialog)
                    Cancellable clb = new Cancellable()
                    {

                        public boolean cancel()
                        {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Runs when the article kind changes. Only the article list is reloaded, and every other
     * filter keeps its current id.
     */
    private void jComboBox8StateChanges(ItemEvent evt)
    {
        if ((selectujVrstu == 1) && (evt.getStateChange() == ItemEvent.SELECTED))
        {
            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    // create a dummy handle (it has no model of work and it has no dialog)
                    Cancellable clb = new Cancellable()
                    {

                        public boolean cancel()
                        {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Turns the current filters into a document. A filled table, shown by subjektId not being 0,
     * and a chosen document type are both required. The user then picks partner, object, document
     * type and date in a modal dialog.
     */
    private void jButton4ActionPerformed(ActionEvent evt)
    {
        if (subjektId == 0)
        {
            JOptionPane.showMessageDialog(null, "Morate napuniti tabelu...");
            return;
        }

        if (izabranaVrstaDokumenta == 0)
        {
            JOptionPane.showMessageDialog(null, "Morate izabrati vrstu dokumenta");
        }
        else
        {
            //izlaz_artikli_racun_java(subjektId, pravacId, referentId, vrstaDokumentaId, partnerId, objektId, vrstaId, artikalId, uradioRefernt, pocetniDatum, krajnjiDatum,izabraniObjekat,izabraniPartner,izabranaVrstaDokumenta,datumDokumenta)
            NapraviRacunDialog racdlg = new NapraviRacunDialog(null, true, izabranSubjekt);
            // The dialog is positioned from the screen size. On a 1920x1080 screen its top-left
            // corner is at (760, 465), about half of an assumed 400x150 dialog away from the
            // centre.
            bounds = getGraphicsConfiguration().getBounds();
            racdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
            // The dialog is modal, so this call blocks until it is closed, and the getters below
            // then read what was entered.
            racdlg.setVisible(true);

            int intUradioRefernt = Konekcija.uzmiIdReferenta();
            String poruka = "Partner: " + racdlg.getNazivPartner() + "\n"
                    + "ID: " + racdlg.getPartner() + "\n"
                    + "Objekt: " + racdlg.getNazivObjekt() + "\n"
                    + "ID: " + racdlg.getObjekt() + "\n"
                    + "Naziv VD: " + racdlg.getNazivVd() + "\n"
                    + "VD: " + racdlg.getVd() + "\n"
                    + "Uradio refernr: " + intUradioRefernt + "\n"
                    + "Datum: " + racdlg.getDatum() + "\n"
                    + "\n"
                    + "Formirate dokument ?\n"
                    + "\n";

            // The dialog reports a confirmation as getPotvrda() == 1, and for any other value
            // nothing is created.
            if (racdlg.getPotvrda() == 1)
            {
                int response = JOptionPane.showConfirmDialog(null, poruka, "Formiranje dokumenta iz pregleda", JOptionPane.YES_NO_OPTION);
                switch (response)
                {
                    case JOptionPane.YES_OPTION:
                        PreparedStatement stmt = null;
                        ResultSet rest = null;
                        // The 15 placeholders are bound by position and must follow the parameter
                        // order of the database function izlaz_artikli_racun_java.
                        String upit = "SELECT izlaz_artikli_racun_java(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                        System.out.println(upit);

                        WaitDialog.setPoruka("Formiram račun");
                        WaitDialog.showDialog();
                        try
                        {
                            stmt = Konekcija.uzmiKonekciju().prepareStatement(upit);
                            stmt.setInt(1, subjektId);
                            stmt.setInt(2, pravacId);
                            stmt.setInt(3, referentId);
                            stmt.setInt(4, vrstaDokumentaId);
                            stmt.setInt(5, partnerId);
                            stmt.setInt(6, objektId);
                            stmt.setInt(7, vrstaId);
                            stmt.setInt(8, artikalId);
                            stmt.setInt(9, intUradioRefernt);
                            // Types.OTHER sends the date strings without a fixed JDBC type, which
                            // leaves the server to convert them to its own parameter type.
                            stmt.setObject(10, pocetniDatum, Types.OTHER);
                            stmt.setObject(11, krajnjiDatum, Types.OTHER);
                            // Parameters 12 to 15 come from the dialog's choices, while 1 to 11
                            // are the panel's current filter ids and period.
                            stmt.setObject(12, racdlg.getObjekt());
                            stmt.setObject(13, racdlg.getPartner());
                            stmt.setObject(14, racdlg.getVd());
                            stmt.setObject(15, racdlg.getDatum(), Types.OTHER);
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        try
                        {
                            rest = stmt.executeQuery();
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        try
                        {
                            // The rows are read and thrown away, because the call is made for the
                            // document it creates on the server.
                            while (rest.next())
                            {
                            }
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        try
                        {
                            rest.close();
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        try
                        {
                            stmt.close();
                        }
                        catch (SQLException ex)
                        {
                            Exceptions.printStackTrace(ex);
                        }
                        // The wait dialog is hidden only after both closes have been tried.
                        WaitDialog.hideDialog();
                        JOptionPane.showMessageDialog(null, "Formiran dokument");
                        break;

                    case JOptionPane.NO_OPTION:
                        break;
                }
            }
        }
    }

    /**
     * Asks which report to show and loads it on a background thread. It uses a system progress
     * handle, unlike the other buttons.
     */
    private void jButton5ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createSystemHandle("Izlaz artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Izlaz artikala...");
                Object[] options = {"Prodaja artikala", "<html>Izlaz vrsta artikla<br>Objekat,artikal,vrsta<br>vrsta dokumenta</html>"};
                int response = JOptionPane.showOptionDialog(null,
                        "<html>Prodaja artikala<br>Izlaz po vrsti artikla</html>",
                        "Prodaja, izlaz artikala",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                // With custom options, showOptionDialog returns the index of the chosen button, so
                // YES_OPTION (0) is the first option and NO_OPTION (1) is the second. Closing the
                // dialog returns CLOSED_OPTION, which falls through to default, and no report is
                // loaded.
                switch (response)
                {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluMeseciKolicina();
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniIzlazMeseciKolicina();
                        break;
                    default:
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the monthly value view on a background thread, keeping the event thread free while the
     * query runs.
     */
    private void jButton6ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluMeseciVrednost();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the monthly summary view on a background thread.
     */
    private void jButton7ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                napuniTabeluMeseciZbirno();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the negative view on a background thread.
     */
    private void jButton8ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluNegativno();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the negative view by partner on a background thread.
     */
    private void jButton9ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluNegativnoPartneri();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the view of officers, customers and articles on a background thread.
     */
    private void jButton10ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                napuniTabeluReferentiKupciArtikli();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Lets the user choose total, foreign or domestic sales, and loads the reserved view for that
     * choice on a background thread.
     */
    private void jButton11ActionPerformed(ActionEvent evt)
    {
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                // create a dummy handle (it has no model of work and it has no dialog)
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");

                Object[] options = {"Uukupna prodaja", "Ino prodaja", "Domaća prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                // The button index is passed on as the mode: the first option gives 0, the second
                // 1 and the third 2, which are the values of YES_OPTION, NO_OPTION and
                // CANCEL_OPTION. Closing the dialog gives CLOSED_OPTION (-1), and nothing is
                // loaded.
                switch (response)
                {
                    case JOptionPane.YES_OPTION:
                        napuniTabeluRezervisano(0);
                        break;
                    case JOptionPane.NO_OPTION:
                        napuniTabeluRezervisano(1);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        napuniTabeluRezervisano(2);
                        break;
                    default:
                        break;
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

}
