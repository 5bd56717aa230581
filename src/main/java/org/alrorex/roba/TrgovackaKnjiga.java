/*
 * Builds a panel where the user picks a subject, then one of its objects, then a document type,
 * from three linked combo boxes, plus two fixed option combos and a date range. From those choices
 * it either queries the database function trgovacka_knjiga_java into a table tab or fills a Jasper
 * report. The constructor runs jBinit, which ends in napuniSubjekte; that fills the subjects and
 * then chains into napuniObjekte and napuniVrstuDokumenta for the first entries. Every combo is
 * paired with an id list whose indices must match its items. The selectujSubjekt and
 * selectujObjekt flags stop the item listeners from reacting while the code itself is refilling a
 * combo. setPrimKey must run before prikaziDetalj, because getUpitDetalj reads the key it stores.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.util.Exceptions;

public class TrgovackaKnjiga extends javax.swing.JPanel {
    /**
     * napuniTabelu replaces this with a new table on each run, and that table is shown as the
     * first tab.
     */
    IzvestajiTabela iztTabela ;
    IzvestajiTabela iztTabelaKartica ;
    /**
     * prikaziDetalj creates this and shows it as the second tab.
     */
    IzvestajiDetalj iztDetalj ;
    
    
    /**
     * napuniTabelu builds this header from the chosen object, type and period, and prikaziDetalj
     * reuses it, so it stays null until napuniTabelu has run once.
     */
    private String zaglavlje;
    
    /**
     * The flags hold 0 or 1, and the combo listeners act only on 1. Each fill routine sets its
     * flag to 0 before removeAllItems and addItem, because those calls fire item events while the
     * id list is still empty or half built.
     */
    private int selectujSubjekt=0;
    private int selectujObjekt=0;
    
    /**
     * Ids of the current subject and object, read from the id lists at the combo's selected index.
     */
    private int izabranSubjekt=0;
    private int izabranObjekt=0;

    /**
     * Rebuilt on every getUpitDetalj call from primKeyDetalj.
     */
    private String upitDetalj ;
    private String upitKartica ;
    
    /**
     * Set only through setPrimKey, and 0 until that is called.
     */
    private int primKeyDetalj ;
    /**
     * napuniTabelu copies these from the combos just before it builds the query text.
     */
    private int objektId ;
    private int vrstaDokumentaId ;
    
    public Rectangle bounds ;

    /**
     * Both hold the normalized dd.MM.yy text, which is placed inside the query and the header.
     */
    private String pocetniDatum ;
    private String krajnjiDatum  ;
    
    /**
     * Each instance of this panel has its own lists; each refill clears and
     * rebuilds the list behind one combo box, and its order must match that combo's items index
     * for index.
     */
    private ArrayList<Integer> idSubjekt=new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt=new ArrayList<Integer>();
    private ArrayList<Integer> idVrstaDokumenta=new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal=new ArrayList<Integer>();
    
   /**
    * This pattern matches the ##.##.## mask on both date fields, so text formatted with it fits
    * the mask exactly.
    */
   private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    

    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter=0;

    /**
     * stampaLista parses these from the date fields. If parsing fails, they keep their earlier
     * values, which are null on the first print.
     */
    private Date prvidatum ;
    private Date drugidatum ;


    SifarniciJDialog sjd = new SifarniciJDialog(null,true);

    private int primKeyArtikal ;
    
     /**
      * These labels go into the fixed combos, and their position matters: the selected index (0 or
      * 1), not the text, is what the query and report receive as prikaz and knjizeno.
      */
     private static final String GOTOVINA = "Gotovina"; 
     private static final String SVAPLACANJA = "Sva Plaćanja"; 
     private static final String DOKUMENT = "Dokument"; 
     private static final String IZVOD = "Izvod"; 
      
    /** Creates new form TrgovackaKnjiga */
    public TrgovackaKnjiga() {
        jBinit();
    }

    /**
     * Sets things up in order: traversal keys, the generated widgets, the date fields, the fixed
     * combos, and finally the database-backed combos.
     */
    private void jBinit(){
    // ProgresBar
    pbar = new ProgressMonitor(null,"Otvaranje Tabele","Inicijalizacija . . .",0,100) ;

        // Enter moves focus to the next field
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned by getFocusTraversalKeys is unmodifiable, so it is copied before Enter
        // is added. Child components with no set of their own inherit this panel's set.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,newForwardKeys);
    
    // This must run before any jFormattedTextField or jComboBox call below, since it is what
    // creates those fields.
    initComponents();        
        
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

        // Both default dates come from ParametriNadzor and are formatted with SDF, so they fit the
        // mask.
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
    
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        // Each field gets its own MaskFormatter. Overwrite mode with a '_' placeholder lets typed
        // digits replace placeholders in place.
        try {
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException exc) {
        java.util.logging.Logger.getLogger(TrgovackaKnjiga.class.getName()).log(Level.SEVERE, null, exc);
    }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // The text is set after the formatter factory is installed so that it goes through the
        // mask. selectAll lets the first keystroke replace the whole date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        
        // The items are cleared and then added in a fixed order: GOTOVINA and DOKUMENT at index 0,
        // SVAPLACANJA and IZVOD at index 1.
        jComboBox2.removeAllItems() ;
        jComboBox3.removeAllItems() ;

        jComboBox2.addItem(GOTOVINA);
        jComboBox2.addItem(SVAPLACANJA);
        jComboBox3.addItem(DOKUMENT);
        jComboBox3.addItem(IZVOD);
        // This is called last, because it needs the combos and the id lists to exist.
        napuniSubjekte() ;
    }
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
        jComboBox7 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox2 = new javax.swing.JComboBox();
        jComboBox3 = new javax.swing.JComboBox();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // The subject combo drives the object and document-type combos, and the object combo
        // drives the document-type combo alone.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);
        // Pressing Enter in the first date field resets its value from KontrolaDatuma.getDatum().
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        // When the first date field loses focus, its text is rewritten in dd.MM.yy form.
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JFormattedTextField.CENTER);

        // Both button icons are loaded from the classpath next to this class.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("Štampani dokument");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two rows of controls sit above the tabbed pane, which takes the remaining space as the
        // panel grows.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 767, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox7, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, 0, 273, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2))
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)))))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton2, GroupLayout.Alignment.TRAILING))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFormattedTextField2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * SQLException, including the one normalizujDatum throws for a bad date, is logged here.
     * Because napuniTabelu clears the tabs before it reads the dates, a bad date leaves the pane
     * empty.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        try {
            napuniTabelu() ;
        } catch (SQLException ex) {java.util.logging.Logger.getLogger(TrgovackaKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFormatedTextField1actionPerformed
        // The field's value is replaced with the date KontrolaDatuma.getDatum() returns.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }//GEN-LAST:event_jFormatedTextField1actionPerformed

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jFormattedTextField1LostFocus
        // The same date is formatted with SDF, so the field shows the two-digit dd.MM.yy form.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }//GEN-LAST:event_jFormattedTextField1LostFocus

    
    /**
     * Fills and shows the Jasper report from the same choices that napuniTabelu uses. The wait
     * dialog is hidden in finally, so it closes however the method exits.
     */
    private void stampaLista(java.awt.event.ActionEvent evt){
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();

            // The template is read from this path and compiled again on every print.
            InputStream  reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/TrgovackaKnjiga.jrxml");

            DateFormat df = new SimpleDateFormat ("dd.MM.yy");
            try {
                        // A date that fails to parse is only logged, and the report then gets
                        // whatever prvidatum and drugidatum held before.
                        prvidatum = df.parse(jFormattedTextField1.getText());
                        drugidatum = df.parse(jFormattedTextField2.getText());
                    } catch (java.text.ParseException exc) {
                        java.util.logging.Logger.getLogger(KepuKnjiga.class.getName()).log(Level.SEVERE, null, exc);
                    }

            Map<String ,Object> params = new HashMap<String ,Object>() ;

            // The report gets the ids by combo index from the id lists, and the display texts
            // from the selected items, so ids and labels refer to the same rows.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox7.getSelectedIndex()));
            // prikaz and knjizeno are sent as indices 0 or 1. Their labels go separately as
            // prikaznaziv and knjizenonaziv.
            params.put("prikaz", jComboBox2.getSelectedIndex());
            params.put("knjizeno", jComboBox3.getSelectedIndex());
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstadokumentanaziv", jComboBox7.getSelectedItem());
            params.put("prikaznaziv", jComboBox2.getSelectedItem());
            params.put("knjizenonaziv", jComboBox3.getSelectedItem());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report runs its own query over the connection from Konekcija.uzmiKonekciju(),
            // using these parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport,params , Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            // PogledStampaJasper displays the filled report inside a JRViewer.
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
        }
    }

    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        
        // JComboBox fires DESELECTED for the old item and SELECTED for the new one, so checking
        // for SELECTED means the work runs once per change.
        if (selectujSubjekt==1) {
          if (evt.getStateChange() == ItemEvent.SELECTED ){
          WaitDialog.setPoruka("Promenjen Subjekt");
          WaitDialog.showDialog(); 
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The object flag is off during the refill so that jComboBox6 events fired by addItem
            // do not call napuniVrstuDokumenta on a half-built list.
            selectujObjekt=0;
            napuniObjekte(izabranSubjekt);
            selectujObjekt=1;
            // napuniObjekte always leaves at least one item, so index 0 is valid. After a refill,
            // addItem has already selected the first item, so this call may fire no event, which
            // is why napuniVrstuDokumenta is called directly next.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);

          WaitDialog.hideDialog(); 
          }
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox6ItemStateChanged
        
        // This works like the subject listener but refreshes only the document-type combo.
        if (selectujObjekt==1) {
          if (evt.getStateChange() == ItemEvent.SELECTED ){
          WaitDialog.setPoruka("Promenjen Objekt");
          WaitDialog.showDialog(); 
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);
            
          WaitDialog.hideDialog(); 
          }
        }
    }//GEN-LAST:event_jComboBox6ItemStateChanged

  /**
   * Clears all tabs, reads the ids and option indices from the combos, and normalizes both dates.
   * It then builds a query on trgovacka_knjiga_java with those values as arguments and adds an
   * IzvestajiTabela built from it as the only tab.
   */
  public void napuniTabelu() throws SQLException{
      
      jTabbedPane1.removeAll();

      objektId = idObjekt.get(jComboBox6.getSelectedIndex()) ;        
      vrstaDokumentaId = idVrstaDokumenta.get(jComboBox7.getSelectedIndex()) ;        
      int prikaz = jComboBox2.getSelectedIndex();
      int knjizeno = jComboBox3.getSelectedIndex() ;
      
      // Normalizing first means the text placed between the quotes below can only be a valid
      // dd.MM.yy date. Any other input throws SQLException before the query is built.
      pocetniDatum = normalizujDatum(jFormattedTextField1.getText()) ;
      krajnjiDatum = normalizujDatum(jFormattedTextField2.getText()) ;

        String query = "SELECT o_trgovacka_id as \"Id\","+
                  "o_datum              as \"Datum\","+
                  "o_vrstadokumenta_id  as \"VD\","+
                   "o_opis               as \"Opis\","+
                   "o_zaduzenje          as \"Zaduženje\","+
                   "o_razduzenje         as \"Razduženje\","+
                   "o_datumziro          as \"DatUplate\","+
                   "o_uplata             as \"Uplata\","+
                   "o_detalj             as \"D\""+
                   " FROM trgovacka_knjiga_java("+objektId+","+vrstaDokumentaId+","+prikaz+","+knjizeno+",'"+pocetniDatum+"','"+krajnjiDatum+"')"+
                   " ORDER BY o_datum,o_vrstadokumenta_id" ;

        // zbir has one flag for each of the nine selected columns.
        Boolean[] zbir = new Boolean[9];
        for (int i=0;i<zbir.length;i++)
                zbir[i]=false;
        // columns that get a sum
        zbir[3]=true;
        zbir[4]=true;
        zbir[5]=true;
        zbir[7]=true;
        // razlika is passed to IzvestajiTabela as twelve empty strings.
        String razlika[] = new String[12];
        for (int i=0;i<razlika.length;i++)
                razlika[i]=""; 


        // prikaziDetalj also uses this header, so it has to be built before the table is created.
        zaglavlje = "Fin Razlika "+jComboBox6.getSelectedItem().toString()+"\n Artikal: "+jComboBox7.getSelectedItem().toString()
                              +"\n Period: "+pocetniDatum+"-"+krajnjiDatum ;
        
      WaitDialog.setPoruka("Formiram Tabelu");
      WaitDialog.showDialog(); 
        
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        iztTabela = new IzvestajiTabela(query,zaglavlje,TrgovackaKnjiga.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
        
        WaitDialog.hideDialog(); 
        jTabbedPane1.addTab("Fin Razlika ["+jComboBox6.getSelectedItem().toString()+"]",iztTabela);
  }

    /**
     * Parsing is not lenient, so a day of 31 with a month of 02 is rejected instead of rolling
     * over. A valid entry is trimmed and returned in the same dd.MM.yy form. A parse error is
     * wrapped in SQLException so that callers handle it with their database errors.
     */
    private static String normalizujDatum(String tekst) throws SQLException {
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yy");
        df.setLenient(false);
        try {
            return df.format(df.parse(tekst.trim()));
        } catch (java.text.ParseException exc) {
            throw new SQLException("Neispravan datum: " + tekst, exc);
        }
    }

    /**
     * Lists only subjects that appear in dokumenta, sorted by name, then loads the objects and
     * document types for the first one. The subject flag is turned on only after the lists are
     * full. If the query is empty or fails, the flag stays 0 and subject changes do nothing.
     */
    public void napuniSubjekte() {
        selectujSubjekt=0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "+ 
                      "FROM subjekti "+
                      " WHERE subjekti.subjekti_id IN "+ 
                          " (SELECT  DISTINCT dokumenta.subjekti_id "+ 
                           "FROM dokumenta)"+
                      " ORDER BY naziv";
      try {
          WaitDialog.setPoruka("Subjekti");
          WaitDialog.showDialog(); 
          // Each row adds its id and its name in the same step, which keeps idSubjekt and
          // jComboBox1 aligned.
          ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
          while (rest.next()){
          idSubjekt.add(rest.getInt("subjekti_id"));
          jComboBox1.addItem(rest.getString("naziv"));
          }
          // With no subjects returned, setSelectedIndex(0) throws IllegalArgumentException, which
          // is caught below with the SQL errors.
          jComboBox1.setSelectedIndex(0);
          izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
          selectujSubjekt=1;

            // selectujObjekt stays 0 across the whole object and type refill and turns to 1 only
            // at the end of the try block.
            selectujObjekt=0;
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);

          selectujObjekt=1;
          } catch (SQLException | IllegalArgumentException ex) {java.util.logging.Logger.getLogger(TrgovackaKnjiga.class.getName()).log(Level.SEVERE, null,  ex);
      } finally {
          WaitDialog.hideDialog(); 
      }
    }
    
    /**
     * Loads the objects under the subject's profit centres that have entries in knjige_trgovacka,
     * sorted by name. Callers set selectujObjekt to 0 first, because the combo fires item events
     * while it is cleared and refilled here.
     */
    public void napuniObjekte(int subjektId) {
    jComboBox6.removeAllItems();
    idObjekt.clear();
    String upit = "SELECT objekti.objekti_id, objekti.naziv "+
                      "FROM objekti, profitni_centri "+
                      "WHERE objekti.objekti_id IN "+
                            " (SELECT DISTINCT knjige_trgovacka.objekti_id "+
                            "FROM knjige_trgovacka ) "+
                      "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "+
                      "AND profitni_centri.subjekti_id = "+subjektId+
                      " ORDER BY objekti.naziv";
      try {
          ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
          int imaslog = 0;
          while (rest.next())
          {
          idObjekt.add(rest.getInt("objekti_id"));
          jComboBox6.addItem(rest.getString("naziv"));
          imaslog = 1 ;
          }
    // If no rows come back, a placeholder with id 0 is added, so the combo and idObjekt are never
    // left empty by a successful query and index 0 is always valid.
    if (imaslog==0) {
        idObjekt.add(0);
        jComboBox6.addItem("Nema Objekata Maloprodaje");
    }
      } catch (SQLException ex) {
          java.util.logging.Logger.getLogger(TrgovackaKnjiga.class.getName()).log(Level.SEVERE,null, ex);
      }
    }

    /**
     * Index 0 always holds id 0 with the label Sva Dokumenta. It is followed by the document types
     * that knjige_trgovacka uses for this object, ordered by id.
     */
    public void napuniVrstuDokumenta(int objektId) {
    idVrstaDokumenta.clear();
    jComboBox7.removeAllItems();
    idVrstaDokumenta.add(0);
    jComboBox7.addItem("Sva Dokumenta");
    String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv "+ 
                  "FROM vrstadokumenta "+
                  "WHERE vrstadokumenta.vrstadokumenta_id IN "+ 
                      " (SELECT DISTINCT knjige_trgovacka.vrstadokumenta_id "+ 
                      "FROM knjige_trgovacka "+
                      "WHERE knjige_trgovacka.objekti_id = "+objektId+" ) "+
                  "ORDER BY vrstadokumenta_id";
      try {
      ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
      while (rest.next()){
      idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
      // Each label is the id followed by the name in brackets. For example, id 12 with the name X
      // shows as "12 [X]".
      jComboBox7.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
      }
          } catch (SQLException ex) {java.util.logging.Logger.getLogger(TrgovackaKnjiga.class.getName()).log(Level.SEVERE,null, ex);
      }
    }
  
  /**
   * Builds the detail query on trgovacka_knjiga_detalj_java for primKeyDetalj. It uses 0 if
   * setPrimKey has never been called.
   */
  public String getUpitDetalj(){
      upitDetalj = "SELECT o_trgovacka_id       as \"Id Trgovacka\","+
                  "o_objekti_id         as \"Id Objekta\","+
                   "o_dokumenta_id       as \"Id Dokumenta\","+
                   "o_vrstadokumenta_id  as \"Id Vrste Dokumenta\","+
                   "o_vd_naziv           as \"Naziv Dokumenta\","+
                   "o_datum              as \"Datum Knjizenja\","+
                   "o_opis               as \"Opis\","+
                   "o_zaduzenje          as \"Zaduženje\","+
                   "o_razduzenje         as \"Razduženje\","+
                   "o_datumziro          as \"Datum Uplate na Tekući\","+
                   "o_uplata             as \"Uplata Gotovine\""+
                   " FROM trgovacka_knjiga_detalj_java("+primKeyDetalj+")" ;

       return upitDetalj ;       
     }
  
 /**
  * Stores the key that the next getUpitDetalj and prikaziDetalj calls will use.
  */
 public void setPrimKey(int primKey){
     primKeyDetalj = primKey ;
 }

 
  /**
   * Builds the detail view for primKeyDetalj and shows it as the second tab, after the table that
   * napuniTabelu left at index 0.
   */
  public void prikaziDetalj(){
      
      WaitDialog.setPoruka("Otvaram Detalj");
      WaitDialog.showDialog(); 
            
    iztDetalj = new IzvestajiDetalj(getUpitDetalj(),zaglavlje,TrgovackaKnjiga.class,this);

  // keep only the first tab
  int i=1;
  // Removing at index 1 moves the next tab into that slot, so the loop ends with only the first
  // tab left.
  while (i<jTabbedPane1.getComponentCount())
    jTabbedPane1.remove(i);

    jTabbedPane1.addTab("Detalj ["+primKeyDetalj+"]",iztDetalj);
  // Switches to the newly added detail tab.
  jTabbedPane1.setSelectedIndex(1);
          
  WaitDialog.hideDialog();
 }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton jButton1;
  private javax.swing.JButton jButton2;
  /**
   * jComboBox1 holds subjects, jComboBox6 objects and jComboBox7 document types, each
   * index-aligned with its id list. jComboBox2 and jComboBox3 hold the fixed options.
   */
  private javax.swing.JComboBox jComboBox1;
  private javax.swing.JComboBox jComboBox2;
  private javax.swing.JComboBox jComboBox3;
  private javax.swing.JComboBox jComboBox6;
  private javax.swing.JComboBox jComboBox7;
  private javax.swing.JFormattedTextField jFormattedTextField1;
  private javax.swing.JFormattedTextField jFormattedTextField2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JTabbedPane jTabbedPane1;
  // End of variables declaration//GEN-END:variables


}
