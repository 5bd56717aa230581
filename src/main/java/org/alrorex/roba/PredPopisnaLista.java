/*
 * Builds pre-inventory count lists for one object of one subject, shown either as a report table
 * in a tab or printed as fixed-width lines on a parallel-port dot-matrix printer. The constructor
 * builds the form, fills both date fields from ParametriNadzor, fills the mode combo and then
 * loads subjects, which in turn loads that subject's objects. Picking another subject reloads the
 * object combo, and the id lists idSubjekt and idObjekt stay index-aligned with the two combos.
 * Each table button sends the object id, the mode index and the count date to a database list
 * function, and the result goes into an IzvestajiTabela in the single tab. The print button asks
 * for a code range, then on a new thread finds a parallel port and writes pages, with the header,
 * row and footer methods sharing the line counter countStrane and the page counter brStrana.
 */
package org.alrorex.roba;

import gnu.io.CommPortIdentifier;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.LptPortDialog;
import org.alrorex.api.OdSifreDosifreDialog;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;

/**
 * @Opis               : Panel sa razlicitim varijantama pred popisnih lista
 */
public class PredPopisnaLista extends JPanel
{

  // VARIJABLE
  IzvestajiTabela iztTabela;
  IzvestajiTabela iztTabelaKartica;
  IzvestajiDetalj iztDetalj;
  /**
   * Name of the parallel port to print to. brojLptPortova sets it to the last parallel port it
   * enumerates, and LptPortDialog overwrites it when there are several ports. stampaMatricni opens
   * it as a file path.
   */
  String izabranPort;
  /**
   * Lines written on the current printed page. Each header resets it to 7 after its title and
   * column rows, each item row adds 2, and footer_Print pads with blank lines up to 64.
   */
  int countStrane;
  /**
   * Printed page number. It is zeroed at the start of every print job, incremented by each header
   * and written in each footer.
   */
  int brStrana;
  private String zaglavlje;
  /**
   * Guard for the subject combo listener, which acts only while this is 1, so that filling the
   * combo from code does not trigger an object reload.
   */
  private int selectujSubjekt = 0;
  private int selectujObjekt = 0;

  /**
   * Database id of the selected subject, taken from idSubjekt at the combo's selected index and
   * passed to napuniObjekte.
   */
  private int izabranSubjekt = 0;
  private int izabranObjekt = 0;

  private String upitDetalj;
  private String upitKartica;

  private int primKeyDetalj;

  /**
   * Object id used in every query, read again from idObjekt at the object combo's selected index
   * just before each list or print.
   */
  private int objektId;
  /**
   * Screen bounds of this panel's graphics configuration, used to center the code-range dialog.
   */
  public Rectangle bounds;
  private String pocetniDatum; //datum od koga se formira lager
  private String krajnjiDatum;
  private String lagerDatum; // datum do koga se formira lager
  /**
   * Subject ids in the same order as the items of jComboBox1, so combo index i maps to
   * idSubjekt.get(i). Cleared and refilled together with the combo.
   */
  private final ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
  /**
   * Object ids in the same order as the items of jComboBox6. When a subject has no objects, it
   * holds the single placeholder id 0, so index lookups still find an entry.
   */
  private final ArrayList<Integer> idObjekt = new ArrayList<Integer>();
  
  private static final String KOMPLET = "Komplet";
  private static final String VISMAN = "Višak-Manjak";
  private static final String SVI = "Svi artikli";
  private static final String RAZLIKA = "Samo razlika";
  private static final String NERADILI = "Nije Rađeno po popisu";
  private static final String RADILI = "Rađeno po popisu";
  /**
   * PROMET and STANJA are added to jComboBox5 in this order, so their combo indexes 0 and 1 match
   * the "0-" and "1-" prefixes. That index is what the queries receive as the mode argument.
   */
  private static final String PROMET = "0-Promet";
  private static final String STANJA = "1-Stanja";
  
  

  /**
   * Writes day, month and two-digit year as two digits each, eight characters in all, so the
   * result fills the "##.##.##" masks of both date fields exactly.
   */
  private final SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");

  ProgressMonitor pbar;
  JPanel jpl = new JPanel();
  static int counter = 0;


  private Date prvidatum;
  private Date drugidatum;
  SifarniciJDialog sjd = new SifarniciJDialog(null, true);
  private int primKeyArtikal;


  //VELIKI KONSTRUKTOR PANELA
  public PredPopisnaLista()
  {
    // All setup lives in jBint, so the constructor only delegates to it.
    jBint();
  }

  /**
   * The order matters. The focus keys and initComponents come first because the date fields and
   * combos they create are configured next, and napuniSubjekte runs last because it fills combos
   * that must already exist.
   */
  private void jBint()
  {
    pbar = new ProgressMonitor(null,
          "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
    // TAB tranzicije za formu
    Set tabKomponente = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
    // Builds a new set from the current forward keys and adds Enter to it, so Enter moves focus
    // like Tab while Tab and the other default keys keep working.
    Set newForwardKeys = new HashSet(tabKomponente);
    newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

    initComponents();

    // pocetni i krajnji datum iz parametara
    prvidatum = ParametriNadzor.uzmiPocetniDatum();
    // Only the end date from the parameters is shown. Both date fields start with it, while the
    // start date is stored in prvidatum.
    Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

    // Formatted once and reused, so the count date and the stock date begin with the same text.
    String dateKra = SDF.format(zadnjiDatum);

    // Each field gets its own formatter instance, because a Swing formatter is installed into a
    // single field at a time.
    MaskFormatter mf1 = null;
    MaskFormatter mf2 = null;
    try
    {
      //datumi
      mf1 = new MaskFormatter("##.##.##");
      // Empty positions show as '_', and overwrite mode makes each typed digit replace the
      // character under the caret instead of shifting the mask.
      mf1.setPlaceholderCharacter('_');
      mf1.setOverwriteMode(true);

      //datum do kog se daje lager
      mf2 = new MaskFormatter("##.##.##");
      mf2.setPlaceholderCharacter('_');
      mf2.setOverwriteMode(true);
   }
    catch (ParseException ex)
    {
      Logger.getLogger(PredPopisnaLista.class.getName()).log(Level.SEVERE, null, ex);
    }
    DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
    DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);

    datumpopisa.setFormatterFactory(dfcp1);
    // The text is set before selectAll, so the first digit typed replaces the whole preset date.
    datumpopisa.setText(dateKra);
    datumpopisa.selectAll();
    // KontrolaDatuma is the input verifier, so the typed date is checked when focus tries to leave
    // the field.
    datumpopisa.setInputVerifier(new KontrolaDatuma());

    datumlagera.setFormatterFactory(dfcp2);
    datumlagera.setText(dateKra);
    datumlagera.selectAll();
    datumlagera.setInputVerifier(new KontrolaDatuma());

    // Da li formiramo stanje ili promet
    jComboBox5.addItem(PROMET);
    jComboBox5.addItem(STANJA);
    // Loads subjects and then the first subject's objects. It must run last, because both combos
    // and the selection flags are used inside it.
    napuniSubjekte();
  }

  // ------------------------------------- KOMPONENTE
  /** This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    jComboBox1 = new javax.swing.JComboBox();
    jComboBox6 = new javax.swing.JComboBox();
    datumpopisa = new javax.swing.JFormattedTextField();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jButton4 = new javax.swing.JButton();
    jButton6 = new javax.swing.JButton();
    datumlagera = new javax.swing.JFormattedTextField();
    jButton10 = new javax.swing.JButton();
    jButton11 = new javax.swing.JButton();
    jButton17 = new javax.swing.JButton();
    jComboBox5 = new javax.swing.JComboBox();
    jButton12 = new javax.swing.JButton();

    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

    // Subject changes go through an item listener, and jComboBox1ItemStateChanged filters out its
    // deselect events and the events caused by code.
    jComboBox1.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        jComboBox1ItemStateChanged(evt);
      }
    });

    datumpopisa.setHorizontalAlignment(javax.swing.JTextField.CENTER);
    datumpopisa.setToolTipText("<html>Datum kada je<br>\nizvršen popis<html>");

    // Buttons "1" to "5" build on-screen tables in different sort orders, and the Print button "1"
    // prints to the dot-matrix printer. Each button only forwards to its own builder method.
    jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    jButton4.setText("1");
    jButton4.setToolTipText("<html>Popisna lista<br>\nsamo šifra, naziv,jedinica mere<br>\nPRED POPISNA LISTA<br>\nsloženo po šifri<br>\nsamo artikli koji imaju stanja<html>\n ");
    jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton4ActionPerformed(evt);
      }
    });

    jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    jButton6.setText("3");
    jButton6.setToolTipText("<html>Popisna lista<br>\nsamo adresa, šifra, naziv<br>\njedinica mere <br>\nPRED POPISNA LISTA<br>\nsloženo po šifri<html>\n ");
    jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jButton6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton6ActionPerformed(evt);
      }
    });

    datumlagera.setHorizontalAlignment(javax.swing.JTextField.CENTER);
    datumlagera.setToolTipText("<html>Datum svođenja<br>\npopisa, datum do kog se<br>\nuzima lager i upoređuje<br.\nsa svedenim popisom<html>");

    jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    jButton10.setText("2");
    jButton10.setToolTipText("<html>Popisna lista<br>\nsamo šifra, naziv,jedinica mere<br>\nPRED POPISNA LISTA<br>\nsloženo po nazivu\nsamo artikli koji imaju stanja<html>\n ");
    jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jButton10.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton10ActionPerformed(evt);
      }
    });

    jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    jButton11.setText("4");
    jButton11.setToolTipText("<html>Popisna lista<br>\nsamo adresa, šifra, naziv<br>\njedinica mere <br>\nPRED POPISNA LISTA<html>\n ");
    jButton11.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jButton11.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton11ActionPerformed(evt);
      }
    });

    jButton17.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
    jButton17.setText("1");
    jButton17.setToolTipText("<html>Popisna lista<br>\nod šifre do šifre<br>\nštampa na matričnom<br>\nštampaču<html>\n ");
    jButton17.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jButton17.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton17ActionPerformed(evt);
      }
    });

    jComboBox5.setToolTipText("<html> Promet - znači da štampate liste za popis<br>\nza sve artikli  koji su imali prometa u toku godine<br>\nStanje - znači da štampate liste za popis<br>\nza artikle koji su na stanju sa zadatim datumom<br>\npopisa<html>");
    jComboBox5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jComboBox5ActionPerformed(evt);
      }
    });

    jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
    jButton12.setText("5");
    jButton12.setToolTipText("<html>Liste za popis<br>\nlokacija, adresa, proizvodjac<br>\nšifra artikla<br>\njedinica mere <br>\nSloženo po šifri artikla<html>\n ");
    jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jButton12.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton12ActionPerformed(evt);
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Laid out in three rows: mode combo with the two date fields, then the subject and object
    // combos followed by the buttons, then the tabbed pane, which takes the remaining space.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(datumpopisa, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(datumlagera, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(jButton4)
            .addGap(0, 0, 0)
            .addComponent(jButton10)
            .addGap(0, 0, 0)
            .addComponent(jButton6)
            .addGap(0, 0, 0)
            .addComponent(jButton11)
            .addGap(0, 0, 0)
            .addComponent(jButton12)
            .addGap(0, 0, 0)
            .addComponent(jButton17))
          .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 667, Short.MAX_VALUE))
        .addGap(0, 0, 0))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jButton4)
          .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jButton6)
            .addComponent(jButton10))
          .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jButton11)
            .addComponent(jButton12)
            .addComponent(jButton17)))
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(datumpopisa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(datumlagera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
        .addGap(0, 0, 0))
    );

    add(jPanel1);
  }// </editor-fold>//GEN-END:initComponents

  private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
    // A selection change fires both a deselect and a select event. Reacting only to SELECTED, and
    // only while the flag is 1, reloads objects once per real user change.
    if (selectujSubjekt == 1 && (evt.getStateChange() == ItemEvent.SELECTED))
    {
      WaitDialog.setPoruka("Promenjen Subjekt");
      WaitDialog.showDialog();

      // The combo index maps straight into idSubjekt because both were filled in the same loop.
      izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
      // The object flag is held at 0 while the object combo is emptied and refilled, and set back
      // to 1 afterwards.
      selectujObjekt = 0;
      napuniObjekte(izabranSubjekt);
      selectujObjekt = 1;

      WaitDialog.hideDialog();
    }
  }//GEN-LAST:event_jComboBox1ItemStateChanged

  private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
  {//GEN-HEADEREND:event_jButton4ActionPerformed
    // Button "1" gives the list sorted by article code.
    napuniTabeluLista();
  }//GEN-LAST:event_jButton4ActionPerformed

  private void jButton6ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton6ActionPerformed
  {//GEN-HEADEREND:event_jButton6ActionPerformed
    // Button "3" gives the list with addresses, sorted by address and then code.
    napuniTabeluListaAdresa();
  }//GEN-LAST:event_jButton6ActionPerformed

  private void jButton10ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton10ActionPerformed
  {//GEN-HEADEREND:event_jButton10ActionPerformed
    // Button "2" gives the list sorted by article name.
    napuniTabeluListaNaziv();
  }//GEN-LAST:event_jButton10ActionPerformed

  private void jButton11ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton11ActionPerformed
  {//GEN-HEADEREND:event_jButton11ActionPerformed
    // Button "4" gives the list with addresses, sorted by address and then name.
    napuniTabeluListaAdresaNaziv();
  }//GEN-LAST:event_jButton11ActionPerformed

  private void jButton17ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton17ActionPerformed
  {//GEN-HEADEREND:event_jButton17ActionPerformed
    {
      // The modal dialog blocks until it is closed, so its range, sort and layout getters are read
      // only after the user has finished.
      OdSifreDosifreDialog sifdlg = new OdSifreDosifreDialog(null, true);
      bounds = getGraphicsConfiguration().getBounds();
      // Centers a roughly 400 by 150 dialog. On a 1920x1080 screen it lands at x = 960 - 200 = 760
      // and y = 540 - 75 = 465.
      sifdlg.setLocation((int) bounds.getWidth() / 2 - 200, (int) bounds.getHeight() / 2 - 75);
      sifdlg.setVisible(true);
      String poruka =
              " Početna šifra : " + sifdlg.getPocSifra() + "\n" +
              " Krajnja šifra : " + sifdlg.getKrajSifra() + "\n" +
              " Složeno po " + sifdlg.getImeSlaganja() + "\n" +
              " Izgled " + sifdlg.getImeIzgleda() + "\n" +
              " Štampate na matrični?\n\n";
      // Only when the dialog reports confirmation 1 does the confirm prompt appear. Any other
      // value ends the handler without printing.
      if (sifdlg.getPotvrda() == 1)
      {
        int response = JOptionPane.showConfirmDialog
                (null, poruka, "Priprema za štampu", JOptionPane.YES_NO_OPTION);
        switch (response)
        {
          case JOptionPane.YES_OPTION:

             // Copied into final locals so the anonymous Runnable can capture them after the
             // dialog is gone.
             final String pocetnaSifra = sifdlg.getPocSifra();
             final String krajnjaSifra = sifdlg.getKrajSifra();
             final int nacinSlaganja = sifdlg.getNacinSlaganja();
             final int izgled = sifdlg.getIzgled();

           // stampa se izvrsava u posebnoj niti
           Runnable run = new Runnable()
             {
               @Override    
               public void run()
              {
              
                // ProgressHandleFactory.createHandle needs a Cancellable together with the display
                // name.
                Cancellable clb = new Cancellable()
                {

                  @Override
                  public boolean cancel()
                  {
                    throw new UnsupportedOperationException("Not supported yet."); 
                  }
                };
                // The handle shows a running task in the NetBeans progress bar from start to
                // finish of printMatricni, and the status bar text says printing is under way.
                ProgressHandle p = ProgressHandleFactory.createHandle("Štampa račun, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Štampa račun...");

                printMatricni(pocetnaSifra,krajnjaSifra,nacinSlaganja,izgled);

                p.finish();
              } // end run method

            };// end runnable
            
            // Port detection, the database reads and port writes run on their own thread, so the
            // Swing event thread is not held during printing.
            Thread t = new Thread(run); 
            t.start();

          break;
          case JOptionPane.NO_OPTION:
          break;
        }
      }
    }
  }//GEN-LAST:event_jButton17ActionPerformed

  private void jComboBox5ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jComboBox5ActionPerformed
  {//GEN-HEADEREND:event_jComboBox5ActionPerformed
  }//GEN-LAST:event_jComboBox5ActionPerformed

  private void jButton12ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton12ActionPerformed
  {//GEN-HEADEREND:event_jButton12ActionPerformed
     // Button "5" gives the list with location, address and manufacturer columns.
     napuniTabeluListaLokacije();
  }//GEN-LAST:event_jButton12ActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JFormattedTextField datumlagera;
  private JFormattedTextField datumpopisa;
  private JButton jButton10;
  private JButton jButton11;
  private JButton jButton12;
  private JButton jButton17;
  private JButton jButton4;
  private JButton jButton6;
  private JComboBox jComboBox1;
  private JComboBox jComboBox5;
  private JComboBox jComboBox6;
  private JPanel jPanel1;
  private JTabbedPane jTabbedPane1;
  // End of variables declaration//GEN-END:variables

  //======================================= TABELA NAPUNJENIH LISTI ZA PRINT
  private void napuniTabeluLista()
  {
    // Clears every tab first, so the pane only ever holds the table just built.
    jTabbedPane1.removeAll(); // da prebrise pre nepotrebne iztabele 
    // When the subject has no objects, the combo shows the placeholder item and this yields id 0.
    objektId = idObjekt.get(jComboBox6.getSelectedIndex());    
    // The field text, in dd.MM.yy form, goes into the query as a quoted literal without
    // conversion.
    krajnjiDatum = datumpopisa.getText();

    int stanje = jComboBox5.getSelectedIndex();  
//--------------------------------- U P I T
    String query = "SELECT " +
      " l_sifra_artikla       as \"Šifra\"," +
      " l_naziv_artikla       as \"Naziv\"," +
      " l_jed_mere            as \"Jmer\"," +
      " l_kolicina            as \"Popis\"," +
      " l_ulaz                as \"Ulaz\"," +
      " l_izlaz               as \"Izlaz\"," +
      " l_stanje              as \"Stanje\"" +
      " FROM popisna_lista_liste_java(" + objektId + "," + stanje + ",'" + krajnjiDatum + "')" +
      " ORDER BY lpad(l_sifra_artikla,13)";

    // One flag per selected column, seven here. Every builder in this class sizes this array to
    // its own column count.
    Boolean[] zbir =
    {false, false, false, false, false, false, false};
    for (int i = 0; i < zbir.length; i++)
    {
      zbir[i] = false;
    }

    // One empty string per column, sized like zbir to the seven selected columns.
    String[] razlika =
    {"", "", "", "", "", "", ""};
    for (int i = 0; i < razlika.length; i++)
    {
      razlika[i] = "";
    }
    // Three-line table header: the object as shown in the combo, the title, and the count date.
    zaglavlje = "Objekat: " + jComboBox6.getSelectedItem().toString() + "\n"
            + "Popisna lista za popis\n"
            + "na dan: " + krajnjiDatum;


      
        // The wait dialog stays up only while IzvestajiTabela is being constructed from the query.
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();    
      
      

  //------------------------------- P R A Z N I   N I Z O V I
    int[] pozicijaPkey =
    {0};
    String[] klasaDetalj =
    {""};
  //-------------------- I Z V E S T A J I
    String jasperFile = "report/templates/roba/PopisnaListaListeJTable.jrxml";
    String xslFile = "xsl/PopisnaListaLista.xls";

    // Receives the query, the header, this class and this panel as the owning component, together
    // with the per-column arrays and the two template paths.
    iztTabela = new IzvestajiTabela(query, zaglavlje, PredPopisnaLista.class, this,
            zbir, razlika, pozicijaPkey, klasaDetalj,
            jasperFile, xslFile);
 
      WaitDialog.hideDialog();  


    // The tab title repeats the object name, so it always matches the combo selection used in the
    // query.
    jTabbedPane1.addTab("Popisna lista [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
  }


/**
 * Same as napuniTabeluLista, with the same function, columns and templates. Only the ORDER BY
 * differs: here it sorts by article name.
 */
private void napuniTabeluListaNaziv()
  {
    jTabbedPane1.removeAll(); // da prebrise pre nepotrebne iztabele 
    objektId = idObjekt.get(jComboBox6.getSelectedIndex());    
    krajnjiDatum = datumpopisa.getText();

int stanje = jComboBox5.getSelectedIndex();  
//--------------------------------- U P I T
    String query = "SELECT " +
      " l_sifra_artikla       as \"Šifra\"," +
      " l_naziv_artikla       as \"Naziv\"," +
      " l_jed_mere            as \"Jmer\"," +
      " l_kolicina            as \"Popis\"," +
      " l_ulaz                as \"Ulaz\"," +      
      " l_izlaz               as \"Izlaz\"," +
      " l_stanje              as \"Stanje\"" +      
      " FROM popisna_lista_liste_java(" + objektId + "," + stanje +",'"  + krajnjiDatum + "')" +
      " ORDER BY l_naziv_artikla";

    Boolean[] zbir =
    {false, false, false, false, false, false, false};
    for (int i = 0; i < zbir.length; i++)
    {
      zbir[i] = false;
    }

    String[] razlika =
    {"", "", "", "", "", "", ""};
    for (int i = 0; i < razlika.length; i++)
    {
      razlika[i] = "";
    }
    zaglavlje = "Objekat: " + jComboBox6.getSelectedItem().toString() + "\n"
            + "Popisna lista za popis\n"
            + "na dan: " + krajnjiDatum;
        

        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();  
      
      

  //------------------------------- P R A Z N I   N I Z O V I
    int[] pozicijaPkey =
    {0};
    String[] klasaDetalj =
    {""};
  //-------------------- I Z V E S T A J I
    String jasperFile = "report/templates/roba/PopisnaListaListeJTable.jrxml";
    String xslFile = "xsl/PopisnaListaLista.xls";

    iztTabela = new IzvestajiTabela(query, zaglavlje, PredPopisnaLista.class, this,
            zbir, razlika, pozicijaPkey, klasaDetalj,
            jasperFile, xslFile);
 
      WaitDialog.hideDialog();  



    jTabbedPane1.addTab("Popisna lista [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
  }

  
  
  
  
  // ====================================== POPISNA LISTA SORT PO ADRESI
  private void napuniTabeluListaAdresa()
  {
    jTabbedPane1.removeAll(); // da prebrise pre nepotrebne iztabele 

    objektId = idObjekt.get(jComboBox6.getSelectedIndex());    
    krajnjiDatum = datumpopisa.getText();
 
    int stanje = jComboBox5.getSelectedIndex();
//--------------------------------- U P I T
    String query = "SELECT " +
      " l_adresa              as \"Adresa\"," +
      " l_sifra_artikla       as \"Šifra\"," +
      " l_naziv_artikla       as \"Naziv\"," +
      " l_jed_mere            as \"Jmer\"," +
      " l_kolicina            as \"Popis\"," +
      " l_ulaz                as \"Ulaz\"," +
      " l_izlaz               as \"Izlaz\"," +
      " l_stanje              as \"Stanje\"" +      
      " FROM popisna_lista_liste_adrese_java(" + objektId + "," + stanje +",'" + krajnjiDatum + "')" +
      " ORDER BY l_adresa, lpad(l_sifra_artikla,13)";

    Boolean[] zbir =
    {false, false, false, false, false, false, false, false};
    for (int i = 0; i < zbir.length; i++)
    {
      zbir[i] = false;
    }

    String[] razlika =
    {"", "", "", "", "", "", "", ""};
    for (int i = 0; i < razlika.length; i++)
    {
      razlika[i] = "";
    }
    zaglavlje = "Objekat: " + jComboBox6.getSelectedItem().toString() + "\n" +
                "Popisna lista za popis\n" +
                "sa adresama artikala\n"+
                "na dan: " + krajnjiDatum;
       WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();   
      

  //------------------------------- P R A Z N I   N I Z O V I
    int[] pozicijaPkey =
    {0};
    String[] klasaDetalj =
    {""};
  //-------------------- I Z V E S T A J I
    String jasperFile = "report/templates/roba/PopisnaListaListeAdresaJTable.jrxml";
    String xslFile = "xsl/PopisnaListaListeAdresa.xls";

    iztTabela = new IzvestajiTabela(query, zaglavlje, PredPopisnaLista.class, this,
            zbir, razlika, pozicijaPkey, klasaDetalj,
            jasperFile, xslFile);
        WaitDialog.hideDialog();
    
    jTabbedPane1.addTab("Popisna lista adrese [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
  }

  // ====================================== POPISNA LISTA SORT PO ADRESI I NAZIVU
  private void napuniTabeluListaAdresaNaziv()
  {
    jTabbedPane1.removeAll(); // da prebrise pre nepotrebne iztabele 

    objektId = idObjekt.get(jComboBox6.getSelectedIndex());    
    krajnjiDatum = datumpopisa.getText();

    int stanje = jComboBox5.getSelectedIndex();   
//--------------------------------- U P I T
    String query = "SELECT " +
      " l_adresa              as \"Adresa\"," +
      " l_sifra_artikla       as \"Šifra\"," +
      " l_naziv_artikla       as \"Naziv\"," +
      " l_jed_mere            as \"Jmer\"," +
      " l_kolicina            as \"Popis\"," +
      " l_ulaz                as \"Ulaz\"," +      
      " l_izlaz               as \"Izlaz\"," +
      " l_stanje              as \"Stanje\"" +      
      " FROM popisna_lista_liste_adrese_java(" + objektId + "," +  stanje + ",'"   + krajnjiDatum + "')" +
      " ORDER BY l_adresa, l_naziv_artikla";

    Boolean[] zbir =
    {false, false, false, false, false, false, false, false};
    for (int i = 0; i < zbir.length; i++)
    {
      zbir[i] = false;
    }

    String[] razlika =
    {"", "", "", "", "", "", "", ""};
    for (int i = 0; i < razlika.length; i++)
    {
      razlika[i] = "";
    }
    zaglavlje = "Objekat: " + jComboBox6.getSelectedItem().toString() + "\n" +
                "Popisna lista za popis\n" +
                "sa adresama artikala\n"+
                "na dan: " + krajnjiDatum;
       WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();   
      
  //------------------------------- P R A Z N I   N I Z O V I
    int[] pozicijaPkey =
    {0};
    String[] klasaDetalj =
    {""};
  //-------------------- I Z V E S T A J I
    String jasperFile = "report/templates/roba/PopisnaListaListeAdresaJTable.jrxml";
    String xslFile = "xsl/PopisnaListaListeAdresa.xls";

    iztTabela = new IzvestajiTabela(query, zaglavlje, PredPopisnaLista.class, this,
            zbir, razlika, pozicijaPkey, klasaDetalj,
            jasperFile, xslFile);
        WaitDialog.hideDialog(); 
    
    jTabbedPane1.addTab("Popisna lista adrese [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
  }

  
  
  // =============================== SUBJEKTI
  private void napuniSubjekte()
  {
    // The flag goes to 0 before the combo is cleared and refilled. Otherwise, adding the first
    // item, which selects it, would fire the listener and reload objects mid-fill.
    selectujSubjekt = 0;
    jComboBox1.removeAllItems();
    idSubjekt.clear();
    // Only subjects whose ids are returned by get_uniq_subjekt_dokumenta are listed, sorted by
    // short name.
    String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv " +
                  "FROM subjekti  " +
                  "WHERE subjekti.subjekti_id IN" +
                  "  (SELECT * FROM  get_uniq_subjekt_dokumenta()) ORDER BY naziv";
    try
    {
      WaitDialog.setPoruka("Subjekti");
      WaitDialog.showDialog();
      ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
      while (rest.next())
      {
        idSubjekt.add(rest.getInt("subjekti_id"));
        jComboBox1.addItem(rest.getString("naziv"));
      }
      // With no rows, nothing is selected and izabranSubjekt keeps its previous value, which is 0
      // on first load. That value is still passed to napuniObjekte.
      if (!idSubjekt.isEmpty())
      {
        jComboBox1.setSelectedIndex(0);
        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
      }
      // The user's later subject changes now reach the listener.
      selectujSubjekt = 1;

      selectujObjekt = 0;
      // Objects are loaded for the chosen subject and the first one is selected. napuniObjekte
      // always leaves at least one item after a successful query, either a real object or the
      // placeholder.
      napuniObjekte(izabranSubjekt);
      jComboBox6.setSelectedIndex(0);
      izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
      selectujObjekt = 1;

      WaitDialog.hideDialog();
    }
    catch (SQLException ex)
    {
      Logger.getLogger(PredPopisnaLista.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  // ======================================== OBJEKTI
  private void napuniObjekte(int subjektId)
  {
    jComboBox6.removeAllItems();
    idObjekt.clear();
    String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv " +
      "FROM objekti, profitni_centri " +
      "WHERE objekti.objekti_id IN " +
      " (SELECT DISTINCT dokumenta_transakcije.objekti_id FROM dokumenta_transakcije ) " +
      "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id " +
      "AND profitni_centri.subjekti_id = " + subjektId +
      " ORDER BY objekti.objekti_sifra";
    try
    {
      ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
      boolean imaslog = false;
      while (rest.next())
      {
        idObjekt.add(rest.getInt("objekti_id"));
        // The label is the object code alone, or code plus name when a name exists. For example,
        // code "01" with name "Shop" gives "01-Shop".
        String red = rest.getString(2);
        if (rest.getString(3) != null)
        {
          red = red.concat("-").concat(rest.getString(3));
        }
        jComboBox6.addItem(red);
        imaslog = true;
      }
      // A subject with no such objects still gets one combo item with id 0, so the list builders
      // and the print path find an id at index 0.
      if (imaslog == false)
      {
        idObjekt.add(0);
        jComboBox6.addItem("Nema Objekata sa Stanjem");
      }
    }
    catch (SQLException ex)
    {
      Logger.getLogger(PredPopisnaLista.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

private void printMatricni(String pocSifra, String krajSifra, int izborPrenos, int izgled)
 {
    // Counting the ports also stores the last parallel port's name in izabranPort, which the
    // one-port branch relies on.
    int brojPortova = brojLptPortova();

    String pocSifraStampa = pocSifra;
    String kraSifraStampa = krajSifra;
    //----------------------------- bez LPT porta nema stampe na matricnom
    if (brojPortova == 0)
    {
       OptionPane.showMessageDialog(null, "Nemate LPT port na vašem računaru\n", "AisPmm (poruka)", OptionPane.INFORMATION_MESSAGE);
       return;
    }
    else if (brojPortova == 1)
    {
      // With exactly one port, the name stored by brojLptPortova is shown, and printing starts
      // after a yes.
      int izbor = OptionPane.showConfirmDialog(this, "Port za štampu:" + izabranPort + "\n" +
              "\nDa li Štampate ?",
              "Štampa računa", OptionPane.YES_NO_OPTION, OptionPane.INFORMATION_MESSAGE);
      if (izbor == JOptionPane.YES_OPTION)
      {
        stampaMatricni(pocSifraStampa, kraSifraStampa, izborPrenos, izgled);
      }
    }
    else // ima vise portova
    {
      // With several ports, LptPortDialog chooses the port name, which is stored before the
      // confirmation and is then used by stampaMatricni.
      LptPortDialog racdlg = new LptPortDialog(null, true);
      Rectangle boundsn = getGraphicsConfiguration().getBounds();
      racdlg.setLocation((int) boundsn.getWidth() / 2 - 200, (int) boundsn.getHeight() / 2 - 75);
      racdlg.setVisible(true);
      izabranPort = racdlg.getNazivPorta();
      String poruka = "Izabran port: " + izabranPort + "\n" +
                      "\nŠtampate dokument ?\n\n";
      // Printing goes ahead only if the port dialog was confirmed and the following OK/Cancel
      // prompt returns OK.
      if (racdlg.getPotvrda() == 1)
      {
        NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Štampa dokumenta", NotifyDescriptor.OK_CANCEL_OPTION);
        if (DialogDisplayer.getDefault().notify(d) == NotifyDescriptor.OK_OPTION)
        {
         stampaMatricni(pocSifraStampa, kraSifraStampa, izborPrenos, izgled);
        }
      }
    }
  }

  // ============================================================ BROJ LPT PORTOVA
  private int brojLptPortova()
  {
    int brojPortova = 0;
    Enumeration ports = CommPortIdentifier.getPortIdentifiers();

    CommPortIdentifier port;

    while (ports.hasMoreElements())
    {
      port = (CommPortIdentifier) ports.nextElement();
      switch (port.getPortType())
      {
        case CommPortIdentifier.PORT_PARALLEL:
          brojPortova++;
          // Overwritten on each parallel port found, so after the loop it holds the last one
          // enumerated.
          izabranPort = port.getName();// u slucaju da je samo 1 port
          break;
      }
    }
    return brojPortova;
  }

  // udvaja apostrofe da unos sifre ne prekine SQL literal
  private String sqlTekst(String s)
  {
    // For example, the input AB'C becomes AB''C. Null is returned as null.
    return s == null ? null : s.replace("'", "''");
  }


private void stampaMatricni(String pocetnaSifra, String krajnjaSifra, int izborPrenos,int izgled)
    {
        PrintStream ps = null;
        // Page numbering restarts at 0 for each job, and the first header makes it 1.
        brStrana = 0;


        // Reads the object id again at print time, so the object selected when printing starts is
        // the one printed.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());


        try
        {
            DecimalFormat df = new DecimalFormat("#,##0.00");
            // Page breaking is on only when parameter MAT_STR equals 1. Otherwise all rows run on,
            // with one footer at the end.
            Integer odluka = ParametriNadzor.getIntegerVrednost("MAT_STR");
            
            String query = null;
            ResultSet rset = null;
            Statement stmt = null;
            
            final int iCHR18Val = 18;
            final char cCHR18 = (char) iCHR18Val;

            final int iCHR15Val = 15;
            final char cCHR15 = (char) iCHR15Val;
            
            final int iCHR12Val = 12;
            final char cCHR12 = (char) iCHR12Val;

              final int iESCVal = 27;
              final char cESCVal = (char) iESCVal;
              final int iCHR77Val = 77; // ovo je 12 cpi
              final char cCHR77 = (char) iCHR77Val;
              final int iCHR80Val = 80;
              final char cCHR80 = (char) iCHR80Val;
            
            // Sort choice 0 uses the _sifra variant of the print function and choice 1 the other
            // one. Both take the object id and the apostrophe-doubled code range, but not the date
            // or the mode.
            if (izborPrenos == 0)
            {
               query = "SELECT  l_adresa, l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_kolicina, l_ulaz, l_izlaz, l_stanje " +
                       "FROM popisna_lista_liste_matricni_sifra(" + objektId + ",'" + sqlTekst(pocetnaSifra) + "','" + sqlTekst(krajnjaSifra) + "')";
            }
            if (izborPrenos == 1)
            {
                query = "SELECT  l_adresa, l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_kolicina, l_ulaz, l_izlaz, l_stanje " +
                        "FROM popisna_lista_liste_matricni(" + objektId + ",'" + sqlTekst(pocetnaSifra) + "','" + sqlTekst(krajnjaSifra) + "')";
                System.out.println(query);
            }

            // The query is run once just to see whether it returns at least one row. Only then is
            // the port opened, and the query is run again for printing.
            if (ima_Stavke(query) == false)
            {
                JOptionPane.showMessageDialog(null, "Nema podataka za štampu !!!", "ŠTAMPA MATRIČNI", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            
            // The port name is opened as an output file. If it cannot be opened,
            // FileNotFoundException goes to the outer catch.
            ps = new PrintStream(new FileOutputStream(izabranPort));
            
            
//----------------------------------------------------- I Z G L E D   J E D N A
            if(izgled == 1)
            {
              zaglavljeOtpremeMat(ps);
              try
              {
                stmt = Konekcija.uzmiKonekciju().createStatement();
                rset = stmt.executeQuery(query);

                while (rset.next())
                {
                  String _adresa = rset.getString(1);
                  if (_adresa == null)
                  {
                    _adresa = " ";
                  }
                  // Each field is cut to its column width, and null becomes a single space so the
                  // length checks and padding never see null.
                  if (_adresa.length() > 10)
                  {
                    _adresa = _adresa.substring(0, 10);
                  }              
                  String _sifra = rset.getString(2);
                  if(_sifra == null)
                  {
                    _sifra = " ";
                  }
                  if (_sifra.length() > 13)
                  {
                    _sifra = _sifra.substring(0, 13);
                  }
                  String _naziv = rset.getString(3);
                  if (_naziv == null)
                  {
                    _naziv = " ";
                  }
                  // Name 61 plus " - " (3) plus unit 3 gives 67, exactly the width of the
                  // name-and-unit column.
                  if (_naziv.length() > 61)
                  {
                    _naziv = _naziv.substring(0, 61);
                  }
                  String _jmer = rset.getString(4);
                  if(_jmer == null)
                  {
                    _jmer = " ";
                  }
                  if (_jmer.length() > 3)
                  {
                    _jmer = _jmer.substring(0, 3);
                  }
                  String _linija1 = _naziv.concat(" - ").concat(_jmer);
                  // Each item uses two lines, the data row and a dashed rule, so countStrane grows
                  // by 2 per item.
                  ps.println(padRight(_adresa, 10) + "!" + padRight(_sifra, 13) + "!" + padRight(_linija1, 67) + "!          !          !          !          ");
                  countStrane++;
                  // Formatting an empty string to width 136 gives 136 spaces, and replacing them
                  // makes a 136-dash rule.
                  ps.println(String.format("%136s","").replace(' ', '-'));
                  countStrane++;
                   if (odluka != null && odluka == 1)
                  {
                   // A header leaves the count at 7, and each row adds 2. After 28 rows the count
                   // is 63, and the 29th row brings it to 65, so the footer adds no padding and
                   // the next header resets the count.
                   if (countStrane >= 64)
                   {
                     footer_Print(ps);
                     zaglavljeOtpremeMat(ps);
                   } 
                  }
          
                  
                }

                // Closes the last page with padding, page number and signature line, whether or
                // not page breaking is on.
                footer_Print(ps);

              }
              catch (SQLException ex)
              {
                Exceptions.printStackTrace(ex);
              }
              finally
              {
                try
                {
                  if (rset != null)
                  {
                    rset.close();
                  }
                  if (stmt != null)
                  {
                    stmt.close();
                  }
                }
                catch (SQLException ex)
                {
                  Exceptions.printStackTrace(ex);
                }
              }

            }
//--------------------------------------------- I Z G L E D   D V A
            if(izgled == 0)
            {
              zaglavljeOtpremeMatVeci(ps);
               try
              {
                stmt = Konekcija.uzmiKonekciju().createStatement();
                rset = stmt.executeQuery(query);

                while (rset.next())
                {
                 
                  String _sifra = rset.getString(2);
                  if(_sifra == null)
                  {
                    _sifra = " ";
                  }
                  if (_sifra.length() > 13)
                  {
                    _sifra = _sifra.substring(0, 13);
                  }
                  String _jmer = rset.getString(4);
                  if (_jmer == null)
                  {
                    _jmer = " ";
                  }
                  if (_jmer.length() > 3)
                  {
                    _jmer = _jmer.substring(0, 3);
                  }
                  String _naziv = rset.getString(3);
                  if (_naziv == null)
                  {
                    _naziv = " ";
                  }
                  // The name is cut so that code, '-', name, '-' and unit total at most 52. For
                  // example, a 6-character code and a 2-character unit leave 50 - 6 - 2 = 42 for
                  // the name, giving 6+1+42+1+2 = 52.
                  if (_naziv.length() > 50 - _sifra.length() - _jmer.length())
                  {
                    _naziv = _naziv.substring(0, 50 - _sifra.length() - _jmer.length());
                  }
                  String _linija1 = _sifra.concat("-").concat(_naziv).concat("-").concat(_jmer);
                  ps.println(padRight(_linija1, 52) + "!      !      !      !      ");
                  countStrane++;
                  ps.println(String.format("%80s","").replace(' ', '-'));
                  countStrane++;
                   // Same break rule as layout 1: with MAT_STR 1, a page ends once the count
                   // reaches 64.
                   if (odluka != null && odluka == 1)
                  {
                   if (countStrane >= 64)
                   {
                     footer_Print(ps);
                     zaglavljeOtpremeMatVeci(ps);
                   } 
                  }
                  
                }
                  footer_Print(ps);
              }
              catch (SQLException ex)
              {
                Exceptions.printStackTrace(ex);
              }
              finally
              {
                try
                {
                  if (rset != null)
                  {
                    rset.close();
                  }
                  if (stmt != null)
                  {
                    stmt.close();
                  }
                }
                catch (SQLException ex)
                {
                  Exceptions.printStackTrace(ex);
                }
              }
            }

        }
        catch (FileNotFoundException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        finally
        {
            // The port stream is closed on every exit after it was opened, including after SQL
            // errors, which are caught inside each layout.
            if(ps != null)
            {
              ps.close();
            }
        }

    }

/*
 * Zaglavlje matricni otpreme
 */
private void zaglavljeOtpremeMat(PrintStream ps)
 {
   countStrane = 0;
   ps.print(ParametriNadzor.getCharStampaVrednost("CONDOFF"));
   ps.println("Objekat: "+ jComboBox6.getSelectedItem().toString());
   countStrane++;
   ps.println("Popisna lista za popis");
   countStrane++;
   ps.println("sa adresama artikala");
   countStrane++;
   ps.println("na dan: " + datumpopisa.getText());
   // The date line and the blank line after it share one increment. The CONDON step below takes
   // one more, so the count still reaches 7 after the rule.
   ps.println();
   countStrane++;  
   ps.print(ParametriNadzor.getCharStampaVrednost("CONDON"));
   countStrane++;
   // The column header uses the same widths as the rows: 10, 13 and 67 left-aligned, then four
   // right-aligned 10-wide titles.
   String sK = padRight("Adresa", 10) + "!" + padRight("Sifra", 13) + "!" + padRight("Naziv i jedinica mere", 67) +
               "!" + padLeft("Popis", 10) + "!" + padLeft("Ulaz", 10) + 
               "!" + padLeft("Izlaz", 10) + "!" + padLeft("Stanje", 10);
   ps.println(sK);
   countStrane++;
   ps.println(String.format("%136s","").replace(' ', '-'));
   countStrane++;
   // Each header starts a new page, so the page number goes up here and not in the footer.
   brStrana++;
    
 }
/**
 * Page header for the 80-column layout. It has the same title lines but writes no CONDON, and it
 * bumps the counter twice in its place so the count again ends at 7.
 */
private void zaglavljeOtpremeMatVeci(PrintStream ps)
 {
   countStrane = 0;
   ps.print(ParametriNadzor.getCharStampaVrednost("CONDOFF"));
   ps.println("Objekat: "+ jComboBox6.getSelectedItem().toString());
   countStrane++;
   ps.println("Popisna lista za popis");
   countStrane++;
   ps.println("sa adresama artikala");
   countStrane++;
   ps.println("na dan: " + datumpopisa.getText());
   ps.println();
   countStrane++;
   countStrane++;
   // Titles line up with the rows: 52 wide, then four right-aligned 6-wide titles, 80 columns in
   // all.
   String sK = padRight("Sifra - Naziv - Jedinica mere", 52) + "!" + padLeft("Popis", 6) +
               "!" + padLeft("Ulaz", 6) + 
               "!" + padLeft("Izlaz", 6) + "!" + padLeft("Stanje", 6);
   ps.println(sK);
   countStrane++;
   ps.println(String.format("%80s","").replace(' ', '-'));
   countStrane++;
   brStrana++;
    
 }

  
    /**
     * Returns true only if the query yields a first row. An SQLException is printed and gives
     * false, and the result set and statement are closed either way.
     */
    private boolean ima_Stavke(String query)
    {
        boolean ret = false;
        ResultSet rset =null;
        Statement stmt =null;
        try
        {
            stmt = Konekcija.uzmiKonekciju().createStatement();
            rset = stmt.executeQuery(query);
            if (rset.next())
            {
                ret = true;
            }
        }
        catch (SQLException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        finally
        {
            try
            {
              if( rset !=null)
              {
                rset.close();
              }
              if( stmt !=null)
              {
                stmt.close();
              }
            }
            catch (SQLException ex)
            {
              Exceptions.printStackTrace(ex);
            }
        }
        return ret;
    }
  
    
private void footer_Print(PrintStream ps)
{
  while (countStrane < 64)
  {
    countStrane++;
    ps.println();
  }
  // Writes the page number and three signature blanks between the CONDOFF and FORMFEED parameter
  // strings. The line counter is not reset here, because the next header does that.
  ps.print(ParametriNadzor.getCharStampaVrednost("CONDOFF"));
  ps.print("Strana:" + String.valueOf(brStrana) + " Clanovi komisije 1.______________ 2.______________ 3.______________ ");
  ps.print(ParametriNadzor.getCharStampaVrednost("FORMFEED"));
}   
    
 private String padRight(String s, int n)
  {
    // Left-justifies s in a field of width n, so "Adresa" with n = 10 becomes "Adresa" plus 4
    // spaces. Longer strings are not cut, which is why callers truncate first.
    return String.format("%1$-" + n + "s", s);
  }
  
 private String padLeft(String s, int n)
  {
    // Right-justifies s in width n, so "Ulaz" with n = 6 becomes two spaces plus "Ulaz". Longer
    // strings pass through unchanged.
    return String.format("%1$" + n + "s", s);
  }
  
 private void form_Feed(PrintStream ps)
  {
    final int iCHR12Val = 12;
    final char cCHR12 = (char) iCHR12Val;
    ps.print(cCHR12);
  }
  
  /**
   * Uses the location list function, which returns ten columns: location, address, manufacturer,
   * code, name, unit and the four quantities. Both per-column arrays therefore have ten entries.
   */
  private void napuniTabeluListaLokacije()
  {
    jTabbedPane1.removeAll(); // da prebrise pre nepotrebne iztabele 

    objektId = idObjekt.get(jComboBox6.getSelectedIndex());
    krajnjiDatum = datumpopisa.getText();

    int stanje = jComboBox5.getSelectedIndex();
        
//--------------------------------- U P I T
    String query = "SELECT " +
      " l_lokacija            as \"Lok\"," +
      " l_adresa              as \"Adresa\"," +
      " l_naziv_proizvodjaca  as \"Proizvodjac\"," +
      " l_sifra_artikla       as \"Šifra\"," +
      " l_naziv_artikla       as \"Naziv\"," +
      " l_jed_mere            as \"Jmer\"," +
      " l_kolicina            as \"Popis\"," +
      " l_ulaz                as \"Ulaz\"," +
      " l_izlaz               as \"Izlaz\"," +
      " l_stanje              as \"Stanje\"" +      
      " FROM popisna_lista_liste_lokacije(" + objektId + "," + stanje +",'"  + krajnjiDatum + "')" +
      " ORDER BY l_lokacija, blank_levo(l_adresa,20), l_naziv_proizvodjaca, blank_levo(l_sifra_artikla,13)";

    Boolean[] zbir =
    {false, false, false, false, false, false, false, false, false, false};
    for (int i = 0; i < zbir.length; i++)
    {
      zbir[i] = false;
    }

    String[] razlika =
    {"", "", "", "", "", "", "", "", "", ""};
    for (int i = 0; i < razlika.length; i++)
    {
      razlika[i] = "";
    }
    zaglavlje = "Objekat: " + jComboBox6.getSelectedItem().toString() + "\n"
            + "Popisna lista za popis\n"
            + "na dan: " + krajnjiDatum;
        

        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();  
      
      

  //------------------------------- P R A Z N I   N I Z O V I
    int[] pozicijaPkey =
    {0};
    String[] klasaDetalj =
    {""};
  //-------------------- I Z V E S T A J I
    String jasperFile = "report/templates/roba/PopisnaListaListeLokacijeJTable.jrxml";
    // Uses its own report template but shares the spreadsheet template of the plain code and name
    // lists.
    String xslFile = "xsl/PopisnaListaLista.xls";

    iztTabela = new IzvestajiTabela(query, zaglavlje, PredPopisnaLista.class, this,
            zbir, razlika, pozicijaPkey, klasaDetalj,
            jasperFile, xslFile);
 
      WaitDialog.hideDialog();  



    jTabbedPane1.addTab("Popisna lista [" + jComboBox6.getSelectedItem().toString() + "]", iztTabela);
  }
}
