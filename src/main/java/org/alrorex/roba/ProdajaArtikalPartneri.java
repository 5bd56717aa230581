/*
 * Builds a Swing panel where the user picks a subjekt, a document type, an objekt, an article and
 * a date range, then either shows per-partner sales rows for that choice in a table tab or prints
 * a Jasper report. Four combo boxes each have a parallel ArrayList of database ids, so the id for
 * a combo's selected index is read from the list at the same position. Choosing a subjekt reloads
 * the document types, objekti and articles in turn; choosing a document type reloads objekti and
 * articles; choosing an objekt reloads only articles. The int flags selectujSubjekt,
 * selectujObjekt and selectujVrstuDokumenta mute those listeners while combos are refilled in
 * code. Database work runs on new threads that lock the panel, so reloads and table builds run one
 * at a time.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.ArtikalDetalj;
import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.TraziSifarnikIzvestaji;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Every fill method keeps each combo and its id list the same length and in the same order. Code
 * that adds or removes a combo item must change the matching list at the same index, or id lookups
 * by getSelectedIndex() will return the wrong row.
 */
public class ProdajaArtikalPartneri extends JPanel{

   /**
    * Holds the table built by the most recent napuniTabela, napuniTabeluNegativno or
    * napuniTabeluKolicina call; each call replaces it and shows it in tab 0.
    */
   IzvestajiTabela iztTabela;
   IzvestajiTabela iztTabelaKartica;
   IzvestajiDetalj iztDetalj;

   /**
    * Rebuilt by each table method from the current combo texts and the two date strings, then
    * passed to IzvestajiTabela as the multi-line title.
    */
   private String zaglavlje;

   /**
    * Listener gates: 0 means the matching combo is being refilled in code, so the SELECTED events
    * fired by addItem and setSelectedIndex are ignored; 1 means a user selection should start a
    * reload. Each reload sets them back to 1 only after the lists it depends on are refilled.
    */
   private int selectujSubjekt= 0;
   private int selectujObjekt= 0;
   private int selectujVrstuDokumenta;

   /**
    * Ids last chosen in the cascade. They are passed to the next fill method down the chain, e.g.
    * izabranSubjekt and izabranaVrstaDokumenta both feed napuniObjekte.
    */
   private int izabranSubjekt= 0;
   private int izabranObjekt= 0;
   private int izabranaVrstaDokumenta;

   private String upitDetalj;
   private String upitKartica;

   /**
    * Set through the public setPrimKey callback.
    */
   private int primKeyDetalj;
   /**
    * Read from the id lists at the moment a table is built, then spliced into the query as plain
    * numbers.
    */
   private int subjektId;
   private int objektId;
   private int artikalId;
   private int vrstaDokumentaId;

   /**
    * Screen bounds of the article search dialog, used to center it.
    */
   public Rectangle bounds;

   /**
    * Raw text of the two masked date fields, in the dd.MM.yy form, quoted into the query string as
    * is.
    */
   private String pocetniDatum;
   private String krajnjiDatum;

   // Lista id-a subjekata iz baze
   private ArrayList <Integer> idSubjekt= new ArrayList <Integer>();
   /**
    * Parallel to jComboBox6. Position 0 holds 0 for the all-objects entry when the user has no
    * objekt restriction. It holds -1 when the query returned no rows.
    */
   private ArrayList <Integer> idObjekt= new ArrayList <Integer>();
   /**
    * Parallel to jComboBox7. setPrimKeyArtikal searches it to turn an article id back into a combo
    * index.
    */
   private ArrayList <Integer> idArtikal= new ArrayList <Integer>();
   /**
    * Receives the same naziv-sifra strings that are added to jComboBox7, in the same order.
    */
   private ArrayList <String > nazivArtikal= new ArrayList <String >();
   private ArrayList <Integer> grupaArtikal= new ArrayList <Integer>();
   /**
    * Parallel to jComboBox2; position 0 always holds 0 for the all-documents entry, so index 0 is
    * valid even when the query returns nothing.
    */
   private ArrayList <Integer> idVrstaDokumenta= new ArrayList <Integer>();
   /**
    * Two-digit-year pattern that matches the ##.##.## mask of the date fields, so formatted dates
    * fill all six digit slots exactly.
    */
   private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
   ProgressMonitor pbar;
   JPanel jpl = new JPanel();
   static int counter= 0;
   /**
    * Set by stampa from the date fields. If parsing fails, they keep their previous values, which
    * are null before the first successful parse.
    */
   private Date prvidatum;
   private Date drugidatum;

   /**
    * Modal dialogs created once with no owner and reused. sjd hosts the article search, and
    * setPrimKeyArtikal disposes its window.
    */
   SelectujDialog seld = new SelectujDialog(null,true);
   SifarniciJDialog sjd = new SifarniciJDialog(null,true);

   private int primKeyArtikal;

   /**
    * Placeholder text shown in tab 0 before any table is built, and restored after napuniSubjekte
    * finishes.
    */
   String praznostr1= "Ovde \u0107e biti prikazana"+
                      "\nprodaja artikla po kupcima"+
                      "\nklikom na dugme tabela 1"+
                      "\n- - - - - - - - -\n";
   JTextArea tabela1= new JTextArea(praznostr1);

   private JButton jButton1;
   private JButton jButton2;
   private JButton jButton3;
   private JButton jButton4;
   private JButton jButton5;
   private JButton jButton6;
   private JComboBox jComboBox1;
   private JComboBox jComboBox2;
   private JComboBox jComboBox6;
   private JComboBox jComboBox7;
   private JFormattedTextField jFormattedTextField1;
   private JFormattedTextField jFormattedTextField2;
   private JLabel jLabelVremeKonta;
   private JPanel jPanel1;
   private JTabbedPane jTabbedPane1;

   /**
    * All setup is delegated to jBinit.
    */
   public ProdajaArtikalPartneri() {
      jBinit();
   }

   /**
    * initComponents must run first, because every component configured below is created there. The
    * subject load at the end runs on its own thread, so the constructor returns before the combos
    * are filled.
    */
   private void jBinit() {
    pbar= new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

    // Component.getFocusTraversalKeys returns an unmodifiable set, so a copy is extended with
    // Enter. Pressing Enter then moves focus to the next field the same way Tab does.
    Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
    Set newForwardKeys = new HashSet(forwardKeys);
    newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
    initComponents();

    // -------------------------------------------------------------
    // Formatiram datume za polja kojima se preuzimaju podaci za rad
    // -------------------------------------------------------------
    Date prviDatum=ParametriNadzor.uzmiPocetniDatum();
    // Default start and end dates come from ParametriNadzor and are shown in the same dd.MM.yy
    // form as the mask.
    Date zadnjiDatum=ParametriNadzor.uzmiKrajnjiDatum();
    String datePoc=SDF.format(prviDatum);
    String dateKra=SDF.format(zadnjiDatum);

    // Each field gets its own formatter, because a MaskFormatter is installed on one
    // JFormattedTextField at a time. The mask allows exactly six digits with fixed dots; '_' marks
    // empty slots, and overwrite mode replaces characters instead of shifting them.
    MaskFormatter mf1= null;
    MaskFormatter mf2 = null;
    try {
      mf1 = new MaskFormatter("##.##.##");
      mf1.setPlaceholderCharacter('_');
      mf1.setOverwriteMode(true);
      mf2 = new MaskFormatter("##.##.##");
      mf2.setPlaceholderCharacter('_');
      mf2.setOverwriteMode(true);
    } catch (ParseException ex) {
      Logger.getLogger(ProdajaArtikalPartneri.class.getName()).log(Level.SEVERE, null, ex);
    }
    // The factory returns mf1 for every state of the field, so display and editing use the same
    // mask.
    DefaultFormatterFactory dfcp1= new DefaultFormatterFactory(mf1);
    jFormattedTextField1.setFormatterFactory(dfcp1);
    jFormattedTextField1.setText(datePoc);
    // Selecting all lets the first keystroke overwrite the default date.
    jFormattedTextField1.selectAll();
    // KontrolaDatuma checks the text before focus may leave. Its stored date is what the field-1
    // action and focus-lost handlers write back.
    jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
    DefaultFormatterFactory dfcp2= new DefaultFormatterFactory(mf2);
    jFormattedTextField2.setFormatterFactory(dfcp2);
    jFormattedTextField2.setText(dateKra);
    jFormattedTextField2.selectAll();
    // Field 2 gets the same verifier but no action or focus handler, so its text stays as typed.
    jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

    // --------------------------------
    // KRAJ Formatiranja datuma za rad
    // --------------------------------

    jTabbedPane1.addTab("1.Prodaja", tabela1);
    
    // Loads subjects off the constructor's thread. The lock on the panel is the same one taken by
    // every combo reload and table build, so these steps never interleave.
    Runnable run = new Runnable() {
      public void run() {
        Cancellable clb = new Cancellable() {
          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        // The progress handle shows activity in the platform progress bar between start and
        // finish.
        ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Subjekti...");
        synchronized (ProdajaArtikalPartneri.this) { napuniSubjekte(); }
        p.finish();
        }
      };
    Thread t = new Thread(run);
    t.start();
}

   /**
    * Creates the controls, connects each listener to a private handler, and lays everything out
    * with a GroupLayout inside jPanel1. jComboBox7 gets no listener, so choosing an article starts
    * no reload.
    */
   private void initComponents() {

      jPanel1 = new JPanel();
      jComboBox1 = new JComboBox();
      jComboBox6 = new JComboBox();
      jComboBox7 = new JComboBox();
      jFormattedTextField1 = new JFormattedTextField();
      jFormattedTextField2 = new JFormattedTextField();
      jButton1 = new JButton();
      jButton2 = new JButton();
      jTabbedPane1 = new JTabbedPane();
      jButton3 = new JButton();
      jComboBox2 = new JComboBox();
      jButton4 = new JButton();
      jLabelVremeKonta = new JLabel();
      jButton5 = new JButton();
      jButton6 = new JButton();

      // The outer BoxLayout holds only jPanel1, which stretches along the line axis.
      setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

      // Only jComboBox1, jComboBox2 and jComboBox6 take part in the reload cascade.
      jComboBox1.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            jComboBox1ItemStateChanged(evt);
         }
      });

      jComboBox6.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            jComboBox6ItemStateChanged(evt);
         }
      });

      jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
      // Enter in field 1 fires this action.
      jFormattedTextField1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jFormatedTextField1actionPerformed(evt);
         }
      });
      // Leaving field 1 rewrites its text from the date KontrolaDatuma holds.
      jFormattedTextField1.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
            jFormattedTextField1LostFocus(evt);
         }
      });

      jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

      // Icons are loaded from the classpath under org/alrorex/roba; each gif must be present there
      // for the panel to build.
      jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
      jButton1.setText("1");
      jButton1.setToolTipText("<html>Prodaja artikla<br>\npo kupcima<br>\nuklju\u010duje rezervisano<html>");
      jButton1.setMargin(new Insets(0, 0, 0, 0));
      // Button 1 builds the sales table with price and discount columns.
      jButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton1ActionPerformed(evt);
         }
      });

      jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
      jButton2.setText("1");
      jButton2.setToolTipText("<html>Ulaz izlaz artikala<br>\n\u0160tampani dokument<html>");
      jButton2.setMargin(new Insets(0, 0, 0, 0));
      // This button prints the Jasper report instead of building a table.
      jButton2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            stampaLista(evt);
         }
      });

      jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
      jButton3.setToolTipText("Tra\u017ei Artikal");
      jButton3.setMargin(new Insets(0, 0, 0, 0));
      // Button 3 opens the article search dialog.
      jButton3.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton3ActionPerformed(evt);
         }
      });

      jComboBox2.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent evt) {
            jComboBox2StateChanged(evt);
         }
      });

      jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
      jButton4.setToolTipText("Detalj Za Artikal");
      jButton4.setMargin(new Insets(0, 0, 0, 0));
      // Button 4 opens the detail view for the selected article.
      jButton4.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton4ActionPerformed(evt);
         }
      });

      jLabelVremeKonta.setText("Vreme");

      jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
      jButton5.setText("2");
      jButton5.setToolTipText("<html>Prodaja artikla<br>\npo kupcima<br>\nuklju\u010duje rezervisano<br>\nkolicina, tezina, zapremina<html>");
      jButton5.setMargin(new Insets(0, 0, 0, 0));
      // Button 5 builds the quantity, weight and volume variant of the table.
      jButton5.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton5ActionPerformed(evt);
         }
      });

      jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
      jButton6.setText("3");
      jButton6.setToolTipText("<html>Povra\u0107aj artikla<br>\npo kupcima<br>\nuklju\u010duje rezervisano<html>");
      jButton6.setMargin(new Insets(0, 0, 0, 0));
      // Button 6 builds the table from the negative-movement database function.
      jButton6.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            jButton6ActionPerformed(evt);
         }
      });

      // Horizontal layout: the top row holds combos 1, 2 and 6 at fixed widths of 203, 231 and
      // 250. The second row holds combo 7 at 369, then the buttons, the two date fields, and the
      // timer label, with trailing space that stretches. The tab pane takes the full width below.
      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                  .addGap(0, 0, 0)
                  .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                  .addGap(0, 0, Short.MAX_VALUE))
               .addGroup(jPanel1Layout.createSequentialGroup()
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                     .addComponent(jTabbedPane1)
                     .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jButton3)
                        .addGap(0, 0, 0)
                        .addComponent(jButton4)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jButton1)
                        .addGap(0, 0, 0)
                        .addComponent(jButton2)
                        .addGap(0, 0, 0)
                        .addComponent(jButton5)
                        .addGap(0, 0, 0)
                        .addComponent(jButton6)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelVremeKonta)
                        .addGap(0, 42, Short.MAX_VALUE)))
                  .addGap(0, 0, 0)))));
      // Vertically, the two combo rows keep their preferred heights. The tab pane starts at 296
      // and grows with Short.MAX_VALUE, so resizing the panel only enlarges the table area.
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .addComponent(jButton3)
               .addComponent(jButton4)
               .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(jButton1)
                     .addComponent(jButton2)
                     .addComponent(jButton5)
                     .addComponent(jLabelVremeKonta)
                     .addComponent(jButton6))
                  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                     .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                     .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
            .addGap(0, 0, 0)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
            .addGap(0, 0, 0))
      );

      // jPanel1 is the only child of this panel.
      add(jPanel1);

   }

    /**
     * Runs napuniTabelu on a new thread holding the panel lock, so a click during a combo reload
     * waits until the id lists are consistent.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
      Runnable run = new Runnable() {
      public void run() {
        Cancellable clb = new Cancellable() {
          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja Artikla...");
        synchronized (ProdajaArtikalPartneri.this) { napuniTabelu(); }
        p.finish();
        }
      };
    Thread t = new Thread(run);
    t.start();
       
   }

   /**
    * Replaces the typed text with the date KontrolaDatuma stored, letting the formatter render it
    * through the mask.
    */
   private void jFormatedTextField1actionPerformed(ActionEvent evt) {
      jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
     
   }

   /**
    * Formats the date KontrolaDatuma holds with SDF. The input verifier runs before focus moves,
    * so that date reflects the text just checked.
    */
   private void jFormattedTextField1LostFocus(FocusEvent evt) {
      String novidat=SDF.format(KontrolaDatuma.getDatum());
      jFormattedTextField1.setText(novidat);

   }

   /**
    * Runs stampa on a new thread under the panel lock, like the table buttons.
    */
   private void stampaLista(ActionEvent evt) {
     Runnable run = new Runnable() {
      public void run() {
        Cancellable clb = new Cancellable() {
          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promet partnera, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Odabran prikaz tabele");
        synchronized (ProdajaArtikalPartneri.this) { stampa(); }
        p.finish();
        }
      };
    Thread t = new Thread(run);
    t.start();
   }

   /**
    * Each user change fires a DESELECTED event and then a SELECTED one, so only SELECTED starts
    * work. The flag check drops events caused by napuniSubjekte refilling the combo.
    */
   private void jComboBox1ItemStateChanged(ItemEvent evt) {
      if(selectujSubjekt== 1 && evt.getStateChange()==ItemEvent.SELECTED){
      Runnable run = new Runnable() {
      public void run() {
        Cancellable clb = new Cancellable() {
          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
        synchronized (ProdajaArtikalPartneri.this) {
        // The objekt and document-type gates drop to 0 first, so the events fired while those
        // combos are refilled and set to index 0 do not start nested reloads.
        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
        selectujObjekt = 0;
        selectujVrstuDokumenta = 0;
        napuniVrstuDokumenta(izabranSubjekt);
        // Index 0 always exists in jComboBox2 because napuniVrstuDokumenta adds the all-documents
        // entry first. That makes the document-type id 0 after every subject change.
        jComboBox2.setSelectedIndex(0);
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
        // Index 0 exists because napuniObjekte always adds either the all-objects entry or the
        // no-objects entry when no rows come back. If its query throws, combo 6 is left empty and
        // this call throws IllegalArgumentException.
        jComboBox6.setSelectedIndex(0);
        izabranObjekt= idObjekt.get(jComboBox6.getSelectedIndex());
        napuniArtikle(izabranSubjekt,izabranaVrstaDokumenta,izabranObjekt);
        // Both gates reopen only after all three dependent lists have been refilled.
        selectujObjekt= 1;
        selectujVrstuDokumenta = 1;
        }
        p.finish();
        }
      };
    Thread t = new Thread(run);
    t.start();

      }
   }

   /**
    * Changing the objekt reloads only the article list. The subjekt and document type stay as last
    * chosen in izabranSubjekt and izabranaVrstaDokumenta.
    */
   private void jComboBox6ItemStateChanged(ItemEvent evt) {
      if(selectujObjekt== 1 && evt.getStateChange()==ItemEvent.SELECTED){
      Runnable run = new Runnable() {
      public void run() {
      Cancellable clb = new Cancellable() {
      public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
      }
      };
      ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
      p.start();
      StatusDisplayer.getDefault().setStatusText("Promena objekta...");
      synchronized (ProdajaArtikalPartneri.this) {
      // Id -1 from the no-objects entry is passed on as is, and napuniArtikle treats it as a
      // specific objekt.
      izabranObjekt= idObjekt.get(jComboBox6.getSelectedIndex());
      napuniArtikle(izabranSubjekt,izabranaVrstaDokumenta,izabranObjekt);
      }
      p.finish();
      }
      };
      Thread t = new Thread(run);
      t.start();

   }
   }

   /**
    * Builds the article search panel over the artikli source and passes this panel along with the
    * method name setPrimKeyArtikal, the public method below that receives the chosen article id.
    */
   private void jButton3ActionPerformed(ActionEvent evt) {
      TraziSifarnikIzvestaji tsf= new TraziSifarnikIzvestaji("artikli", "", "",ProdajaArtikalPartneri.class, this,"setPrimKeyArtikal");

      sjd.setTitle("Artikli");
      // The dialog is sized to the search panel's preferred size.
      int sirina= tsf.getPreferredSize().width;   
      int visina= tsf.getPreferredSize().height;

        sjd.setSize(new Dimension(sirina, visina));

        // Centers the dialog on its screen: x = screenWidth/2 - sirina/2. For a 1920-pixel-wide
        // screen and an 800-pixel dialog, x = 960 - 400 = 560.
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation((int)bounds.getWidth()/2-sirina/2, (int)bounds.getHeight()/2-visina/2);
      sjd.setLevo(tsf);
      sjd.setDesno(tsf);
      // sjd is modal, so this call blocks the event thread until the dialog closes.
      sjd.setVisible(true);
   }

   /**
    * Changing the document type keeps the subjekt, then reloads objekti and articles for the new
    * type. Only the objekt gate is lowered, because jComboBox2 itself is not refilled here.
    */
   private void jComboBox2StateChanged(ItemEvent evt) {
      if(selectujVrstuDokumenta== 1 && evt.getStateChange()==ItemEvent.SELECTED){
      Runnable run = new Runnable() {
      public void run() {
        Cancellable clb = new Cancellable() {
          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
        synchronized (ProdajaArtikalPartneri.this) {
        selectujObjekt = 0;
        izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        napuniObjekte(izabranSubjekt,izabranaVrstaDokumenta);
        // As in the subject handler, index 0 of combo 6 is the all-objects entry, the first
        // permitted objekt, or the no-objects entry.
        jComboBox6.setSelectedIndex(0);
        izabranObjekt= idObjekt.get(jComboBox6.getSelectedIndex());
        napuniArtikle(izabranSubjekt,izabranaVrstaDokumenta,izabranObjekt);
        selectujObjekt= 1;
        }
        p.finish();
        }
      };
      Thread t = new Thread(run);
      t.start();
   }
   }

   /**
    * Runs on the event thread without the panel lock. With no articles loaded, getSelectedIndex()
    * is -1 and ArrayList.get throws IndexOutOfBoundsException. An id of 0 opens nothing.
    */
   private void jButton4ActionPerformed(ActionEvent evt) {
      artikalId= idArtikal.get(jComboBox7.getSelectedIndex());
      if(artikalId !=0){
      new ArtikalDetalj(artikalId);
}
   }

   /**
    * Runs napuniTabeluKolicina on a new thread under the panel lock.
    */
   private void jButton5ActionPerformed(ActionEvent evt) {
      Runnable run = new Runnable() {
      public void run() {
        Cancellable clb = new Cancellable() {
          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja Artikla...");
        synchronized (ProdajaArtikalPartneri.this) { napuniTabeluKolicina(); }
        p.finish();
        }
      };
    Thread t = new Thread(run);
    t.start();

   }

    /**
     * Runs napuniTabeluNegativno on a new thread under the panel lock.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
      Runnable run = new Runnable() {
      public void run() {
        Cancellable clb = new Cancellable() {
          public boolean cancel() {
            throw new UnsupportedOperationException("Not supported yet.");
          }
        };
        ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja, \u041e\u010ditavam podatke iz baze", clb);
        p.start();
        StatusDisplayer.getDefault().setStatusText("Prodaja Artikla...");
        synchronized (ProdajaArtikalPartneri.this) { napuniTabeluNegativno(); }
        p.finish();
        }
      };
    Thread t = new Thread(run);
    t.start();

   }

   /**
    * Shows a timer message in tab 0, reads the four ids and two date texts, and builds the
    * izlaz_artikal_partneri_java query. It then describes which columns get totals and which
    * column holds the key, and hands everything to IzvestajiTabela, whose component replaces the
    * timer message.
    */
   public void napuniTabelu(){

      StatusDisplayer.getDefault().setStatusText("Prodaja artikla - tabela");
      PostaviTimer pst = new PostaviTimer();
      pst.postaviTimer();
      // The tab title carries the article's naziv-sifra text, so the user can see which article
      // the table belongs to.
      jTabbedPane1.setTitleAt(0, "1.Prodaja [" + jComboBox7.getSelectedItem() + "]");
      jTabbedPane1.setComponentAt(0, pst.getPoruka());
      jTabbedPane1.setSelectedIndex(0);

      // Each id is read from the list at the combo's selected index. Any combo with no selection
      // makes get(-1) throw, and the timer message then stays in the tab.
      subjektId=idSubjekt.get(jComboBox1.getSelectedIndex());
      objektId=idObjekt.get(jComboBox6.getSelectedIndex());
      vrstaDokumentaId=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
      artikalId=idArtikal.get(jComboBox7.getSelectedIndex());
      // Dates go to the database function as the masked text, e.g. a field showing dd.MM.yy digits
      // is sent as that eight-character string in single quotes.
      pocetniDatum=jFormattedTextField1.getText();
      krajnjiDatum=jFormattedTextField2.getText();
      // Columns, in order from 0: Id, Sifra, Naziv, Mesto, Pib, Kolicina, Bruto, CenaB, Rabat,
      // %Rab, Neto, CenaN, Ref, Val. The zbir and razlika arrays below are indexed by this order.
      String query="SELECT o_partneri_id    as \"Id\", "+
                    "o_sifra_partner        as \"Sifra\", " +
                    "o_naziv_partner        as \"Naziv\", " +
                    "o_mesto_partner        as \"Mesto\", " +
                    "o_pib_partner          as \"Pib\", " +
                    "o_potrazuje_kol        as \"Kolicina\", " +
                    "o_potrazuje_vred       as \"Bruto\", " +
                    "o_cena_izlaz           as \"CenaB\", " +
                    "o_rabat                as \"Rabat\", " +
                    "o_procrab              as \"%Rab\", " +
                    "o_neto                 as \"Neto\", " +
                    "o_cena_neto            as \"CenaN\", " +
                    "o_referent             as \"Ref\", " +
                    "o_valuta               as \"Val\" " +
                    "FROM izlaz_artikal_partneri_java(" +
                    subjektId+","+
                    objektId+","+
                    vrstaDokumentaId+","+
                    artikalId+",'"+
                    pocetniDatum+"','"+
                    krajnjiDatum+
                    "') ORDER BY o_naziv_partner";
      // One flag per selected column, 14 in all. True at 3, 5, 6, 8 and 10 marks Mesto, Kolicina,
      // Bruto, Rabat and Neto; adding or removing a column in the SELECT shifts every position
      // after it.
      Boolean[] zbir= new Boolean[14];
      for(int i = 0; i < zbir.length; i++){
         zbir[i]= false;
      }
      zbir[3]= true;
      zbir[5]= true;
      zbir[6]= true;
      zbir[8]= true;
      zbir[10]= true;
      
      // One empty string per column, the same length as zbir.
      String[] razlika= new String[14];
      for(int i = 0; i < razlika.length; i++){
         razlika[i]= "";
      }
      // Header lines come from each combo's current text plus the period; toString() needs every
      // combo to have a selection.
      zaglavlje=
               "Prodaja artikla po kupcima "+
               "Subjekt:"+ jComboBox1.getSelectedItem().toString() +
               " - Vrsta dokumkenta: "+ jComboBox2.getSelectedItem().toString() +
               "\nObjekt: "+ jComboBox6.getSelectedItem().toString() +
               "\nArtikal: "+ jComboBox7.getSelectedItem().toString() +
               "\nPeriod: "+ pocetniDatum+"-"+krajnjiDatum;

      // Position 0 is the Id column, the partner key for each row.
      int[] pozicijaPkey= {0};

      // One detail class name, given as a string.
      String[] klasaDetalj= {"api.PartnerDetalj"};

      // Template and spreadsheet files for the table's print and export, given as relative paths.
      String jasperFile= "report/templates/roba/ProdajaArtikalKupciJTable.jrxml";
      String xslFile= "xsl/ProdajaArtikalKupci.xls";

      iztTabela= new IzvestajiTabela(query, zaglavlje, ProdajaArtikalPartneri.class, this,
                                             zbir, razlika,
                                             pozicijaPkey,
                                             klasaDetalj,
                                             jasperFile,
                                             xslFile);

      // Replaces the timer message with the finished table, then stops the timer.
      jTabbedPane1.setComponentAt(0, iztTabela);
      pst.zaustaviTimer();

      StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
   }

    /**
     * Same flow as napuniTabelu, but it queries izlaz_artikal_partneri_negativno and drops the Pib
     * column. That leaves 13 columns, so every later index is one lower.
     */
    public void napuniTabeluNegativno(){

      StatusDisplayer.getDefault().setStatusText("Prodaja artikla - tabela");
      PostaviTimer pst = new PostaviTimer();
      pst.postaviTimer();
      jTabbedPane1.setTitleAt(0, "1.Prodaja [" + jComboBox7.getSelectedItem() + "]");
      jTabbedPane1.setComponentAt(0, pst.getPoruka());
      jTabbedPane1.setSelectedIndex(0);

      subjektId=idSubjekt.get(jComboBox1.getSelectedIndex());
      objektId=idObjekt.get(jComboBox6.getSelectedIndex());
      vrstaDokumentaId=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
      artikalId=idArtikal.get(jComboBox7.getSelectedIndex());
      pocetniDatum=jFormattedTextField1.getText();
      krajnjiDatum=jFormattedTextField2.getText();
      String query="SELECT o_partneri_id    as \"Id\", "+
                    "o_sifra_partner        as \"Sifra\", " +
                    "o_naziv_partner        as \"Naziv\", " +
                    "o_mesto_partner        as \"Mesto\", " +
                    "o_potrazuje_kol        as \"Kolicina\", " +
                    "o_potrazuje_vred       as \"Bruto\", " +
                    "o_cena_izlaz           as \"CenaB\", " +
                    "o_rabat                as \"Rabat\", " +
                    "o_procrab              as \"%Rab\", " +
                    "o_neto                 as \"Neto\", " +
                    "o_cena_neto            as \"CenaN\", " +
                    "o_referent             as \"Ref\", " +
                    "o_valuta               as \"Val\" " +
                    "FROM izlaz_artikal_partneri_negativno(" +
                    subjektId+","+
                    objektId+","+
                    vrstaDokumentaId+","+
                    artikalId+",'"+
                    pocetniDatum+"','"+
                    krajnjiDatum+
                    "') ORDER BY o_naziv_partner";
      // With Pib gone, true at 3, 4, 5, 7 and 9 marks Mesto, Kolicina, Bruto, Rabat and Neto, the
      // same columns as in napuniTabelu shifted by one.
      Boolean[] zbir= new Boolean[13];
      for(int i = 0; i < zbir.length; i++){
         zbir[i]= false;
      }
      zbir[3]= true;
      zbir[4]= true;
      zbir[5]= true;
      zbir[7]= true;
      zbir[9]= true;

      String[] razlika= new String[13];
      for(int i = 0; i < razlika.length; i++){
         razlika[i]= "";
      }
      zaglavlje=
               "Prodaja artikla po kupcima "+
               "Subjekt:"+ jComboBox1.getSelectedItem().toString() +
               " - Vrsta dokumkenta: "+ jComboBox2.getSelectedItem().toString() +
               "\nObjekt: "+ jComboBox6.getSelectedItem().toString() +
               "\nArtikal: "+ jComboBox7.getSelectedItem().toString() +
               "\nPeriod: "+ pocetniDatum+"-"+krajnjiDatum;

      int[] pozicijaPkey= {0};

      String[] klasaDetalj= {"api.PartnerDetalj"};

      // Uses the same template and spreadsheet as napuniTabelu.
      String jasperFile= "report/templates/roba/ProdajaArtikalKupciJTable.jrxml";
      String xslFile= "xsl/ProdajaArtikalKupci.xls";

      iztTabela= new IzvestajiTabela(query, zaglavlje, ProdajaArtikalPartneri.class, this,
                                             zbir, razlika,
                                             pozicijaPkey,
                                             klasaDetalj,
                                             jasperFile,
                                             xslFile);

      jTabbedPane1.setComponentAt(0, iztTabela);
      pst.zaustaviTimer();

      StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
   }

    /**
     * Same flow as napuniTabelu over izlaz_artikal_partneri_java, but it selects address,
     * quantity, weight and volume instead of prices. That gives 11 columns: Id, Sifra, Naziv,
     * Mesto, Adresa, Pib, Kolicina, Tezina, Zapremina, Ref, Val.
     */
    public void napuniTabeluKolicina(){

      StatusDisplayer.getDefault().setStatusText("Prodaja artikla - tabela");
      PostaviTimer pst = new PostaviTimer();
      pst.postaviTimer();
      jTabbedPane1.setTitleAt(0, "1.Prodaja [" + jComboBox7.getSelectedItem() + "]");
      jTabbedPane1.setComponentAt(0, pst.getPoruka());
      jTabbedPane1.setSelectedIndex(0);

      subjektId=idSubjekt.get(jComboBox1.getSelectedIndex());
      objektId=idObjekt.get(jComboBox6.getSelectedIndex());
      vrstaDokumentaId=idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
      artikalId=idArtikal.get(jComboBox7.getSelectedIndex());
      pocetniDatum=jFormattedTextField1.getText();
      krajnjiDatum=jFormattedTextField2.getText();
      String query="SELECT o_partneri_id    as \"Id\", "+
                    "o_sifra_partner        as \"Sifra\", " +
                    "o_naziv_partner        as \"Naziv\", " +
                    "o_mesto_partner        as \"Mesto\", " +
                    "o_adresa_partner       as \"Adresa\", " +
                    "o_pib_partner          as \"Pib\", " +
                    "o_potrazuje_kol        as \"Kolicina\", " +
                    "o_tezina               as \"Tezina\", " +
                    "o_zapremina            as \"Zapremina\", " +
                    "o_referent             as \"Ref\", " +
                    "o_valuta               as \"Val\" " +
                    "FROM izlaz_artikal_partneri_java(" +
                    subjektId+","+
                    objektId+","+
                    vrstaDokumentaId+","+
                    artikalId+",'"+
                    pocetniDatum+"','"+
                    krajnjiDatum+
                    "') ORDER BY o_naziv_partner";
      // True at 3, 6, 7 and 8 marks Mesto, Kolicina, Tezina and Zapremina.
      Boolean[] zbir= new Boolean[11];
      for(int i = 0; i < zbir.length; i++){
         zbir[i]= false;
      }
      zbir[3]= true;
      zbir[6]= true;
      zbir[7]= true;
      zbir[8]= true;

      String[] razlika= new String[11];
      for(int i = 0; i < razlika.length; i++){
         razlika[i]= "";
      }
      zaglavlje=
               "Prodaja artikla po kupcima "+
               "Subjekt:"+ jComboBox1.getSelectedItem().toString() +
               " - Vrsta dokumkenta: "+ jComboBox2.getSelectedItem().toString() +
               "\nObjekt: "+ jComboBox6.getSelectedItem().toString() +
               "\nArtikal: "+ jComboBox7.getSelectedItem().toString() +
               "\nPeriod: "+ pocetniDatum+"-"+krajnjiDatum;

      int[] pozicijaPkey= {0};

      String[] klasaDetalj= {"api.PartnerDetalj"};

      // A separate template matches the quantity column set.
      String jasperFile= "report/templates/roba/ProdajaArtikalKupciKolicinaJTable.jrxml";
      String xslFile= "xsl/ProdajaArtikalKupci.xls";

      iztTabela= new IzvestajiTabela(query, zaglavlje, ProdajaArtikalPartneri.class, this,
                                             zbir, razlika,
                                             pozicijaPkey,
                                             klasaDetalj,
                                             jasperFile,
                                             xslFile);

      jTabbedPane1.setComponentAt(0, iztTabela);
      pst.zaustaviTimer();

      StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
   }

   /**
    * Reloads the subject combo, then runs the whole cascade down to articles with the first entry
    * chosen at each level. Only subjects with at least one document that has transaction rows are
    * listed.
    */
   public void napuniSubjekte(){
      PostaviTimer pst = new PostaviTimer();
      pst.postaviTimer();
      jTabbedPane1.setComponentAt(0, null);
      jTabbedPane1.setComponentAt(0, pst.getPoruka());
      // The subject gate drops to 0 before removeAllItems, because removing and adding items fires
      // selection events on jComboBox1.
      selectujSubjekt= 0;
      jComboBox1.removeAllItems();
      idSubjekt.clear();
      String upit= null;
      // Da li se upit ogranicava na subjekte prijavljenog referenta
      boolean poKorisniku= false;
      // With no referent-to-subject rows for the logged-in user, every subject is listed.
      // Otherwise only subjects linked to a referent whose naziv equals the user name are listed.
      if(OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0){
       upit= "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, "+
                                            "subjekti.subjekti_sifra as sifra, " +
                                            "subjekti.mesto FROM subjekti "+
                                            "WHERE subjekti.subjekti_id IN "+
                                            "(SELECT  DISTINCT dokumenta.subjekti_id "+
                                            "FROM dokumenta, dokumenta_transakcije "+
                                            "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id) "+
                                            "ORDER BY naziv";
      }
      else{
       poKorisniku= true;
       upit= "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, "+
                                            "subjekti.subjekti_sifra as sifra, " +
                                            "subjekti.mesto FROM subjekti , "+
                                            "referenti_subjekti, referenti "+
                                            "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id " +
                                            "AND referenti.referenti_id = referenti_subjekti.referenti_id "+
                                            "AND referenti.naziv = ? "+
                                            "AND subjekti.subjekti_id IN  "+
                                            "(SELECT  DISTINCT dokumenta.subjekti_id "+
                                            "FROM dokumenta, dokumenta_transakcije "+
                                            "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id) "+
                                            "ORDER BY naziv";
      }
      try {
         // The ? placeholder exists only in the restricted query, so the user name is bound only
         // in that case.
         PreparedStatement pstm= Konekcija.uzmiKonekciju().prepareStatement(upit);
         if(poKorisniku){
            pstm.setString(1, Konekcija.uzmiKorisnika());
         }
         ResultSet rest= pstm.executeQuery();
         while(rest.next()){
               idSubjekt.add(rest.getInt("subjekti_id"));
               jComboBox1.addItem(rest.getString("naziv"));
         }
         // Needs at least one subject row. With none, setSelectedIndex(0) throws
         // IllegalArgumentException, which the SQLException handler does not catch.
         jComboBox1.setSelectedIndex(0);
         izabranSubjekt= idSubjekt.get(jComboBox1.getSelectedIndex());
         selectujSubjekt= 1;
         selectujObjekt= 0;
         selectujVrstuDokumenta= 0;
         napuniVrstuDokumenta(izabranSubjekt);
         jComboBox2.setSelectedIndex(0);
         izabranaVrstaDokumenta= idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
         napuniObjekte(izabranSubjekt, izabranaVrstaDokumenta);
         jComboBox6.setSelectedIndex(0);
         izabranObjekt= idObjekt.get(jComboBox6.getSelectedIndex());
         napuniArtikle(izabranSubjekt,izabranaVrstaDokumenta,izabranObjekt);
         selectujObjekt= 1;
         selectujVrstuDokumenta= 1;
      } catch (SQLException ex) {
         Logger.getLogger(ProdajaArtikalPartneri.class.getName()).log(Level.SEVERE, null, ex);
      }
      // Reached after a SQLException too, since the catch only logs.
      pst.zaustaviTimer();

      jTabbedPane1.setComponentAt(0, tabela1);
   }

    /**
     * Rebuilds jComboBox2: first the all-documents entry with id 0, then each document type used
     * by this subject's documents that have transactions and have vodi_se_lager > 0, ordered by
     * id.
     */
    public void napuniVrstuDokumenta(int subjektId){
      idVrstaDokumenta.clear();
      jComboBox2.removeAllItems();
      idVrstaDokumenta.add(0);
      jComboBox2.addItem("Sva Dokumenta");
      String upit= "SELECT  vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "+
                   "FROM vrstadokumenta "+
                   "WHERE vrstadokumenta.vrstadokumenta_id IN  "+
                   "(SELECT DISTINCT dokumenta.vrstadokumenta_id "+
                   "FROM dokumenta, dokumenta_transakcije "+
                   "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+") "+
                   "AND vrstadokumenta.vodi_se_lager > 0 ORDER BY vrstadokumenta.vrstadokumenta_id";
      try {
         // On SQLException the combo keeps only the all-documents entry, so index 0 stays valid
         // for callers.
         ResultSet rest= Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);

         while(rest.next()){
            idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
            // Labels take the form id [naziv]; id 12 named X shows as 12 [X].
            jComboBox2.addItem(rest.getInt("vrstadokumenta_id")+" ["+rest.getString("naziv").concat("]"));
         }
      } catch (SQLException ex) {
         Logger.getLogger(ProdajaArtikalPartneri.class.getName()).log(Level.SEVERE, null, ex);
      }
   }
    /**
     * Rebuilds jComboBox6 from one of four queries, chosen by whether the user has
     * referent-to-objekt rows and whether the document type is 0. Objekti are tied to the subject
     * through profitni_centri.subjekti_id.
     */
    public void napuniObjekte(int subjektId, int vrstadokumentaId){
      idObjekt.clear();
      jComboBox6.removeAllItems();
      String upit= "";
      // Da li se upit ogranicava na objekte prijavljenog referenta
      boolean poKorisniku= false;
      // Only unrestricted users get the all-objects entry with id 0. A restricted user's list
      // holds only objekti linked to their referent name.
      if(OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0){
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        // Type 0 takes objekt ids from get_uniq_objekt_dokumenta_transakcije(); a specific type
        // takes them from transactions of documents of that type.
        if(vrstadokumentaId == 0){
        upit= "SELECT objekti.objekti_id, objekti.naziv "+
             "FROM objekti, profitni_centri "+
             "WHERE objekti.objekti_id IN  "+
             "(SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "+
             "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "+
             "AND profitni_centri.subjekti_id = "+subjektId+" "+
             "ORDER BY objekti.naziv";
      }
        else {
         upit= "SELECT objekti.objekti_id, objekti.naziv "+
              "FROM objekti, profitni_centri "+
              "WHERE objekti.objekti_id IN  "+
              "(SELECT DISTINCT dokumenta_transakcije.objekti_id "+
              "FROM dokumenta_transakcije, dokumenta "+
              "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.vrstadokumenta_id = "+vrstadokumentaId+") "+
              "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "+
              "AND profitni_centri.subjekti_id = "+subjektId+" "+
             "ORDER BY objekti.naziv";
          }
          }
          else {
        poKorisniku= true;
        if (vrstadokumentaId == 0) {
          upit = "SELECT objekti.objekti_id, objekti.naziv "
                  + "FROM objekti, profitni_centri, referenti_objekti, referenti "
                  + " WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                  + "AND referenti.referenti_id = referenti_objekti.referenti_id "+
                  "AND referenti.naziv = ? "
                  + "AND objekti.objekti_id IN  "
                  + "(SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "
                  + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                  + "AND profitni_centri.subjekti_id = " + subjektId + " "
                  + "ORDER BY objekti.naziv";
        } else {
          upit = "SELECT objekti.objekti_id, objekti.naziv "
                  + "FROM objekti, profitni_centri, referenti_objekti, referenti "
                  + " WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                  + "AND referenti.referenti_id = referenti_objekti.referenti_id "+
                  "AND referenti.naziv = ? "
                  + "AND objekti.objekti_id IN  "
                  + "(SELECT DISTINCT dokumenta_transakcije.objekti_id "
                  + "FROM dokumenta_transakcije, dokumenta "
                  + "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id "
                  + "AND dokumenta.vrstadokumenta_id = "+vrstadokumentaId+") "
                  + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                  + "AND profitni_centri.subjekti_id = " + subjektId + " "
                  + "ORDER BY objekti.naziv";
          }

          }
      try {
         // The user name is bound only for the two restricted queries, the only ones with a ?
         // placeholder.
         PreparedStatement pstm= Konekcija.uzmiKonekciju().prepareStatement(upit);
         if(poKorisniku){
            pstm.setString(1, Konekcija.uzmiKorisnika());
         }
         ResultSet rest= pstm.executeQuery();
         // Set to 1 once any row is read. If no rows come back, -1 and the no-objects entry are
         // appended, so an unrestricted user ends up with ids 0 and -1 and a restricted user with
         // -1 alone.
         int imaslog= 0;
         while(rest.next()){
               idObjekt.add(rest.getInt("objekti_id"));
               jComboBox6.addItem(rest.getString("naziv"));
               imaslog= 1;
         }
         if(imaslog == 0){
            idObjekt.add(-1);
            jComboBox6.addItem("Nema Objekata");
         }
      } catch (SQLException ex) {
         Logger.getLogger(ProdajaArtikalPartneri.class.getName()).log(Level.SEVERE, null, ex);
      }
   }

   /**
    * Rebuilds jComboBox7 with the distinct articles in this subject's transactions. Objekt and
    * document-type filters are added only when their id is nonzero, and -1 counts as nonzero, so
    * the no-objects entry filters on objekti_id = -1.
    */
   public void napuniArtikle(int subjektId, int vrstadokumentaId, int objektId){
      idArtikal.clear();
      jComboBox7.removeAllItems();
      nazivArtikal.clear();
      String upit= null;
      // The four if blocks cover every combination of zero and nonzero ids, so exactly one query
      // is chosen.
      if(vrstadokumentaId == 0 && objektId == 0){
         upit= "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "+
               "FROM artikli "+
               "WHERE artikli.artikli_id IN  "+
               "(SELECT DISTINCT dokumenta_transakcije.artikli_id "+
               "FROM dokumenta_transakcije, dokumenta "+
               "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+") "+
               "ORDER BY artikli.naziv";
      }
      if(vrstadokumentaId == 0 && objektId != 0){
         upit= "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "+
               "FROM artikli "+
               "WHERE artikli.artikli_id IN  "+
               "(SELECT DISTINCT dokumenta_transakcije.artikli_id "+
               "FROM dokumenta_transakcije, dokumenta "+
               "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta_transakcije.objekti_id = "+objektId+" AND dokumenta.subjekti_id = "+subjektId+") "+
               "ORDER BY artikli.naziv";
      }
      if(vrstadokumentaId != 0 && objektId == 0){
         upit= "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "+
               "FROM artikli "+
               "WHERE artikli.artikli_id IN  "+
               "(SELECT DISTINCT dokumenta_transakcije.artikli_id "+
               "FROM dokumenta_transakcije, dokumenta "+
               "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.subjekti_id = "+subjektId+" AND dokumenta.vrstadokumenta_id = "+vrstadokumentaId+") "+
               "ORDER BY artikli.naziv";
      }
      if(vrstadokumentaId != 0 && objektId != 0){
         upit= "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 "+
               "FROM artikli "+
               "WHERE artikli.artikli_id IN  "+
               "(SELECT DISTINCT dokumenta_transakcije.artikli_id "+
               "FROM dokumenta_transakcije, dokumenta "+
               "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id AND dokumenta_transakcije.objekti_id = "+objektId+" AND dokumenta.subjekti_id = "+subjektId+" AND dokumenta.vrstadokumenta_id = "+vrstadokumentaId+") "+
               "ORDER BY artikli.naziv";
      }

      if(upit != null){
      try {
         ResultSet rest= Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
         while(rest.next()){
               // Stavka artikla u obliku naziv-sifra
               String itm= rest.getString("naziv")+"-"+rest.getString("sifra");
               idArtikal.add(rest.getInt("artikli_id"));
               jComboBox7.addItem(itm);
               nazivArtikal.add(itm);
         }
      } catch (SQLException ex) {
         Logger.getLogger(ProdajaArtikalPartneri.class.getName()).log(Level.SEVERE, null, ex);
      }
      }
   }


   /**
    * Stores the key passed in.
    */
   public void setPrimKey(int primKey){
      primKeyDetalj= primKey;
   }

   /**
    * Receives the article id chosen in the search dialog. The int is boxed, so indexOf compares
    * Integer values. A match selects that combo row, which starts no reload; otherwise a message
    * names the current objekt. In both cases the window holding sjd is disposed.
    */
   public void setPrimKeyArtikal(int primkey){
      primKeyArtikal= primkey;

      if(idArtikal.indexOf(primkey) != -1){
         jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
      }
      else{
         JOptionPane.showMessageDialog(null, "Artikal nema prometa za odabran objekt:\n"+
                                             jComboBox6.getSelectedItem());
      }
      SwingUtilities.windowForComponent(sjd).dispose();
   }

    /**
     * Starts a one-second label timer, compiles ProdajaArtikalKupci.jrxml, fills it with ids,
     * dates and combo texts over the shared connection, and opens the result in a JRViewer. The
     * timer is stopped once the viewer has been handed over.
     */
    public void stampa() {
        try {
            // -----------------------------------------------------------
            // Ovaj deo koda daje vreme za vizuelnu indikaciju trajanja ...
            // -----------------------------------------------------------
            final NumberFormat format = NumberFormat.getNumberInstance();
            // ako je manje od 10
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // A Swing Timer fires on the event thread, so the label update runs there while the
            // report work continues on the caller's thread.
            final Timer tim = new Timer(1000, (new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    int minutes, seconds;
                    long temp = System.currentTimeMillis();
                    minutes = (int) (((temp - start) / 1000) / 60);
                    seconds = (int) (((temp - start) / 1000) % 60);
                    jLabelVremeKonta.setText(format.format((long) minutes) + ":" + format.format((long) seconds));

                }
            }));
            // A zero initial delay shows 00:00 at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();


            InputStream reportTemplate =
                    RetreiveFileStream.getFileStream("report/templates/roba/ProdajaArtikalKupci.jrxml");
            // Parsing uses the same dd.MM.yy pattern as the mask. Text still holding '_'
            // placeholders fails to parse, the error is logged, and the previous dates are kept.
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }

            Map<String, Object> params = new HashMap<String, Object>();
            // JasperReports binds these entries by name to the parameters declared in the
            // template; the ids come from the same parallel lists the table methods use.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("prvidatum",prvidatum);
            params.put("drugidatum",drugidatum);
            params.put("subjektnaziv",jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv",jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv",jComboBox2.getSelectedItem().toString());
            params.put("artikalnaziv",jComboBox7.getSelectedItem().toString());

            // The template is compiled again on every print.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report runs its own query over the shared connection from Konekcija, using the
            // parameters above.
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            PogledStampaJasper psj = new PogledStampaJasper();
            // The viewer is handed to PogledStampaJasper with a window title.
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            tim.stop();

        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

}
