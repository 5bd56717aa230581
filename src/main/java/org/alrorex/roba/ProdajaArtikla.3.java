package org.alrorex.roba;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.TraziSifarnikIzvestaji;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

public class ProdajaArtikla extends JPanel {

    /**
     * While a selectuj flag is 0, the matching combo listener ignores selection events. Loaders
     * set the flag to 0 while they refill a combo and select index 0 themselves, so that change
     * does not start a second background load.
     */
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
    public Rectangle bounds;
    /**
     * The id lists run parallel to the combo items: the id for the item at combo index i is at
     * index i of its list. Each napuni call must keep the list and the combo the same length and
     * order, or the get(getSelectedIndex()) lookups return the wrong id or go out of range. The
     * lists are static, so every ProdajaArtikla instance shares them.
     */
    private static ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private static ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private static ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private static ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private static ArrayList<Integer> idReferent = new ArrayList<Integer>();
    /**
     * The two-digit year pattern formats a date as, for example, 05.03.24.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    JTextArea tabela1 = new JTextArea(praznostr1);
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    private JComboBox jComboBox8;
    private JFormattedTextField jFormattedTextField1;
    private JTabbedPane jTabbedPane1;
    // <editor-fold defaultstate="collapsed" desc=" Listeneri ">
    private void jButton1ActionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="kod">
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                // The option order must match the argument passed to napuniTabelu: index 0, 1 and
                // 2 in this array lead to napuniTabelu(0), (1) and (2).
                Object[] options = {"Uukupna prodaja",
                    "Ino prodaja",
                    "Domaća prodaja"};
                int response = JOptionPane.showOptionDialog(null,
                        "Prodaja artikala\n",
                        "Prikaz dokumenta",
                        JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                // showOptionDialog returns -1 when the dialog is closed without a choice. That
                // falls to default, so nothing is loaded and only the progress handle is finished.
                switch (response) {
                    case 0:
                        napuniTabelu(0);
                        break;
                    case 1:
                        napuniTabelu(1);
                        break;
                    case 2:
                        napuniTabelu(2);
                        break;
                    default:
                        break;
                }
                p.finish();

            }
        };
        // The dialog and the load run on a new thread, so this action handler returns at once.
        Thread t = new Thread(run);
        t.start();
        //</editor-fold>
    }

    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="kod">
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
        //</editor-fold>
    }

    /**
     * On focus loss the field shows the date from KontrolaDatuma, formatted by SDF, whatever text
     * was typed.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        //<editor-fold defaultstate="collapsed" desc="kod">
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
        //</editor-fold>
    }

    private void stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja artikala...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        // Only a real selection is handled here. The DESELECTED event that accompanies each change
        // is ignored, so one change starts one load.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // The slot is cleared first, then the timer message is put into tab 0 while
                    // the data loads. Tab 0 is switched back to tabela1 at the end.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // A subject change invalidates every dependent filter, so all dependent combo
                    // guards go to 0 before any of them is refilled.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    selectujPravac = 0;
                    selectujReferent = 0;
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    // The refill order follows the dependency chain: pravac, referent, vrsta
                    // dokumenta, partner, objekt, artikli. Each loader receives the ids chosen in
                    // the steps before it, so reordering these steps would pass stale ids.
                    napuniPravce(izabranSubjekt);
                    // Each refilled combo is reset to its first item, and its id is read right
                    // after. Every loader is therefore expected to leave at least one item, or
                    // setSelectedIndex(0) and get(0) fail.
                    jComboBox4.setSelectedIndex(0);
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    napuniReferente(izabranSubjekt, izabranPravac);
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
                    // izabranaVrsta is the combo index itself, not an id from a parallel list.
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    // The guards are turned back on only after every combo is refilled and reset,
                    // so later user picks trigger their own reloads.
                    selectujPravac = 1;
                    selectujReferent = 1;
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;
                    selectujVrstu = 1;
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    // Tab 0 shows the text table again after the timer is stopped.
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }

    }

    /**
     * A change of objekt affects only the artikli list, so only the vrsta guard is lowered here.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {
//<editor-fold defaultstate="collapsed" desc="kod">
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    selectujVrstu = 0;
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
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
//</editor-fold>
    }

    /**
     * This opens the shared modal artikli lookup dialog. The row chosen there is sent back to this
     * panel by the name "setPrimKeyArtikal".
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
//<editor-fold defaultstate="collapsed" desc="kod">
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", ProdajaArtikla.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // This centers the dialog on the screen of its graphics configuration. For example, on a
        // 1920x1080 screen an 800x600 dialog is placed at 960-400 = 560 and 540-300 = 240.
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(tsf);
        // The dialog is modal, so this call blocks until the dialog is closed.
        sjd.setVisible(true);
//</editor-fold>
    }

    /**
     * A change of vrsta dokumenta keeps subjekt, pravac and referent. It reloads partner, objekt
     * and artikli in that order.
     */
    private void jComboBox2StateChanged(ItemEvent evt) {
        if (selectujVrstuDokumenta == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {
                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // The guards of the three combos refilled below are lowered first, so their
                    // reset to index 0 does not start nested loads.
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    selectujVrstu = 0;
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
     * A partner change reloads only objekti and then artikli. The earlier choices in the chain
     * stay as they are.
     */
    private void jComboBox3stateChanges(ItemEvent evt) {
        if (selectujPartner == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet."); //To change body of generated methods, choose Tools | Templates.
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // The partner id is read before the guards change, so it reflects the user's
                    // pick and not a reset.
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    selectujObjekt = 0;
                    selectujVrstu = 0;
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    jComboBox8.setSelectedIndex(0);
                    izabranaVrsta = jComboBox8.getSelectedIndex();
                    napuniArtikle(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner, izabranObjekt, izabranaVrsta);
                    selectujVrstu = 1;
                    selectujObjekt = 1;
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
// </editor-fold>
}
