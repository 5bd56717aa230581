/*
 * Shows a stock list for a chosen subject and object up to a typed end date, and lets the user
 * open an article card and a transaction detail in two further tabs. The constructor builds the
 * form and starts a background thread that fills the subject combo, which in turn fills the object
 * combo; picking another subject refills the objects, and the button loads the stock table. Each
 * combo is kept in step with a list of database ids by index, and the loaded object id, end date
 * and header stay in fields that the card and detail queries reuse later. The subject, object and
 * stock loaders all lock the panel's monitor, so a stock load waits for a running combo refill to
 * finish.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

/**
 * Panel Za prikaz Liste Zaliha Komercijala
 */
public class LagerListaKomercijala extends javax.swing.JPanel
{

    /**
     * Stock table built by the most recent napuniTabelu call; each load creates a new instance and
     * puts it into tab 0.
     */
    IzvestajiTabela iztTabela;
    /**
     * Card table built by prikaziKartica and shown in tab 1.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view built by prikaziDetalj and shown in tab 2.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text set only by napuniTabelu and passed unchanged to the card and detail views, so
     * those carry the last stock list's header, or null if no stock list has been loaded yet.
     */
    private String zaglavlje;
    /**
     * Gate for the subject combo listener: 0 while the combo is being cleared and refilled, 1 once
     * napuniSubjekte is done, so item events fired by removeAllItems, addItem and the initial
     * selection do not start an object reload.
     */
    private int selectujSubjekt = 0;
    /**
     * Set to 0 around each object refill and back to 1 afterwards, in the same pattern as
     * selectujSubjekt.
     */
    private int selectujObjekt = 0;
    /**
     * Id of the selected subject, looked up in idSubjekt by combo index; it keeps its previous
     * value, 0 at first, when the subject query returns no rows, and that value is then passed to
     * napuniObjekte.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key set from outside through setPrimKey; read as an article id by the card query and as a
     * transaction id by the detail query.
     */
    private int primKeyDetalj;
    /**
     * Object id of the last loaded stock list; the card query reuses it, so a card refers to that
     * object even if the object combo was changed afterwards.
     */
    private int objektId;
    public Rectangle bounds;
    private String pocetniDatum;
    /**
     * End date text of the last stock list, in the mask form dd.MM.yy; the card query uses it as
     * its upper bound.
     */
    private String krajnjiDatum;
    /**
     * Index i of this list matches item i of jComboBox1, so the list and the combo are always
     * cleared and filled together; the selected id is found by the combo's selected index.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();//generisanje niza koji ce u sebi da drzi id subjekta
    /**
     * Parallel to jComboBox6 in the same way; when a subject has no objects it holds the single
     * value -1 next to the text item.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();//generisanje niza koji ce u sebi da drzi id objekta
    /**
     * Two-digit year pattern, eight characters, the same shape as the ##.##.## mask of the date
     * field.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Read once in the constructor from the parameters, so the card's start date stays fixed for
     * this panel.
     */
    private Date prvidatum;//za datum za karticu
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder texts shown in the three tabs before anything is loaded there.
     */
    String praznostr1 = "Ovde će biti prikazan\n" + "lager\n" + "klikom na dugme tabela 1" + "\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\n" + "kartica artikla\n" + "duplim klikom na K" + "\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\n" + "detalj kartice\n" + "duplim klikom na D" + "\n- - - - - - - - -\n";
    /**
     * Tab 0 is reset to this text area after each subject or object reload, which removes a
     * previously loaded stock table.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    public LagerListaKomercijala()
    {
        
        // getFocusTraversalKeys returns a set that must not be changed, so it is copied before
        // Enter is added; afterwards Enter moves focus to the next component just as Tab does.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);

        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));        
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // The combos, date field and tabs are created here, so this call has to precede every line
        // below that touches them.
        initComponents();

        // Start date for the card query; the end date comes from the date field instead.
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();//dohvata iz parametara zadnji datum
        String dateKra = SDF.format(zadnjiDatum);//format datuma zadnji

        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try
        {
            // Six digits and two dots fit a date written by SDF; '_' marks untyped digits, and
            // overwrite mode lets typing replace the shown digits in place.
            mf1 = new MaskFormatter("##.##.##");//maska za polje od kada
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);//ista je za jedno i drugo polje
        } catch (ParseException ex)
        {
            Logger.getLogger(LagerListaKomercijala.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        // The field starts with the parameter end date, and selectAll makes the first keystrokes
        // replace it.
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        // The input verifier is consulted when focus tries to leave the field, so date checking
        // happens there and not on each keystroke.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // The tab order is fixed: 0 stock list, 1 card, 2 detail; the rest of the class addresses
        // the tabs by these indexes.
        jTabbedPane1.addTab("1.Sa rezervacijom", tabela1);//nep. tabela
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);

        // Subjects are loaded on a separate thread so the constructor returns and the panel can be
        // shown while the queries run; the progress handle is finished after napuniSubjekte
        // returns, with or without rows.
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.
                        createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();

                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox6 = new javax.swing.JComboBox<>();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jLabelVremeKonta = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jComboBox1.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(LagerListaKomercijala.class, "LagerListaKomercijala.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Lager lista upredo<br>\nknjiženo-rezervacija<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText(org.openide.util.NbBundle.getMessage(LagerListaKomercijala.class, "LagerListaKomercijala.jLabelVremeKonta.text")); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1)
                        .addGap(0, 0, 0))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 249, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addGap(239, 239, 239)
                                .addComponent(jLabelVremeKonta))
                            .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(29, 29, 29))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabelVremeKonta))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each click starts a new thread; since napuniTabelu is synchronized, a second click made
     * while a load runs waits, then builds a new table that replaces the first one in tab 0.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
        Runnable run = new Runnable()
        {

            @Override
            public void run()
            {
                Cancellable clb = new Cancellable()
                {

                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.
                        createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try
                {
                    napuniTabelu();
                } catch (SQLException ex)
                {
                    Logger.getLogger(LagerListaKomercijala.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Acts only on the SELECTED half of a change and only after napuniSubjekte has opened the
     * gate, so the DESELECTED event and events raised while the combo is filled are ignored.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_jComboBox1ItemStateChanged
    {//GEN-HEADEREND:event_jComboBox1ItemStateChanged
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED)
        {


            Runnable run = new Runnable()
            {

                @Override
                public void run()
                {
                    Cancellable clb = new Cancellable()
                    {

                        public boolean cancel()
                        {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.
                            createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");

                    // While objects reload, tab 0 shows the timer's message component instead of
                    // any table.
                    PostaviTimer pst = new PostaviTimer();//nov objekat
                    pst.postaviTimer();//pokrece timer
                    jTabbedPane1.setComponentAt(0, null);//postavi novu
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());//poruku

                    // Locks the same monitor as the synchronized loaders, so a stock load cannot
                    // read idObjekt or jComboBox6 while they are being cleared and refilled here.
                    synchronized (LagerListaKomercijala.this)
                    {
                        // The combo holds names only; the id at the same index in idSubjekt is the
                        // subject key used for the object query.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());//iz niza idSubjekt se uzima selektovani id
                        selectujObjekt = 0;
                        napuniObjekte(izabranSubjekt);
                        selectujObjekt = 1;
                    }
                    pst.zaustaviTimer();//kada se primi sig od predj metode da je zavrsila zaustavlja timer
                    // Tab 0 goes back to the empty text, so a table built for the previous
                    // subject's object is not left on screen.
                    jTabbedPane1.setComponentAt(0, null);//postavi
                    jTabbedPane1.setComponentAt(0, tabela1);//nep. tabelu

                    p.finish();

                }
            };
            Thread t = new Thread(run);
            t.start();

        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged
    /**
     * Reads the selected object and the typed end date, builds the stock query and replaces tab 0
     * with a new table; objektId, krajnjiDatum and zaglavlje stay set afterwards for the card and
     * detail views.
     */
    public synchronized void napuniTabelu() throws SQLException
    {

        PostaviTimer pst = new PostaviTimer();//nov objekat
        pst.postaviTimer();//pokrece timer
        // The tab title takes the object's name as shown in the object combo.
        jTabbedPane1.setTitleAt(0, "1.LagerLista [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());//postavlja dummy
        // Switches to tab 0 so the loading message is visible even if another tab was open.
        jTabbedPane1.setSelectedIndex(0);//bitan index uvek


        // When the subject has no objects, index 0 maps to the -1 entry, so the query runs for
        // object -1.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());//iz niza idObjekt se uzima selektovani id

        // The text is used exactly as shown, in dd.MM.yy form, and is placed between quotes in the
        // query.
        krajnjiDatum = jFormattedTextField2.getText();

        // The order of the selected columns fixes the indexes used by zbir and razlika below: 0
        // Id, 1 Sifra, 2 Naziv, up to 14 K.
        String query = "SELECT l_artikli_id    as \"Id\", "
                + "l_sifra_artikla       as \"Sifra\", "
                + "l_naziv_artikla       as \"Naziv\", "
                + "l_jed_mere            as \"Jm\", "
                + "l_adresa              as \"Adresa\", "
                + "l_stanje_kni          as \"Stanje\", "
                + "l_stanje_rez          as \"Rezerv\", "
                + "l_cenazaliha          as \"Cena\", "
                + "l_vred_zaliha         as \"Vrednost\", "
                + "l_cenakostanja        as \"CenKost\", "
                + "l_vpcena              as \"VPCena\", "
                + "l_mpcena              as \"MPCena\", "
                + "l_datumulaza          as \"DatumU\", "
                + "l_datumizlaza         as \"DatumI\", "
                + "l_kartica             as \"K\" "
                + "FROM lager_lista_komercijala_java(" + objektId + ",'" + krajnjiDatum + "') ORDER BY l_naziv_artikla";

        // One flag per selected column, all false first; true at 2, 5, 6 and 8 marks Naziv,
        // Stanje, Rezerv and Vrednost as the columns to sum.
        Boolean[] zbir = new Boolean[15];//niz logickih 0 ne sabira 1 sabira
        for (int i = 0; i < zbir.length; i++)
        {
            zbir[i] = false;
        }


        zbir[2] = true;//indeksi od 0, kolone koje se sabiraju
        zbir[5] = true;
        zbir[6] = true;
        zbir[8] = true;

        // Each of the 15 entries must be a non-null empty string here, since no stock column
        // carries a difference.
        String[] razlika = new String[15];//za oduzimanje lager lista nema
        for (int i = 0; i < razlika.length; i++)
        {
            razlika[i] = "";
        }

        // Header for reports; it names the object and the end date, and later card and detail
        // views reuse it.
        zaglavlje = "Lager Lista komercijala" + jComboBox6.getSelectedItem().toString() + "\n sa rezervacijom" + " Do datuma: " + krajnjiDatum;

        // Column 0, the Id column, is the key position, paired with the single entry of
        // klasaDetalj.
        int[] pozicijaPkey =
        {
            0
        };

        String[] klasaDetalj =
        {
            "api.ArtikalDetalj"
        };

        // Only the stock table passes report template paths; the card and detail views are built
        // without them.
        String jasperFile = "report/templates/roba/LagerKomercijalaJTable.jrxml";
        String xslFile = "xsl/LagerKomercijalaJTable.xls";
        iztTabela = new IzvestajiTabela(query, this.zaglavlje, LagerListaKomercijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        // Replaces the loading message in tab 0 with the finished table.
        jTabbedPane1.setComponentAt(0, iztTabela);//dummi zamenjuje sa klasa
        pst.zaustaviTimer();
         StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Clears and refills the subject combo, selects the first subject and fills its objects, with
     * tab 0 showing a loading message meanwhile and the empty text afterwards.
     */
    public synchronized void napuniSubjekte()
    {
        PostaviTimer pst = new PostaviTimer();//nov objekat
        pst.postaviTimer();//pokrece timer
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());//postavlja dummy

        // The gate closes before the combo is cleared, so removing and adding items cannot trigger
        // the listener's object reload.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();//brisi stare stavke
        idSubjekt.clear();
        String upit;
        boolean poReferentu = false;//upit ima parametar za naziv referenta

        // A user with no referent-to-subject links sees every subject that owns an object returned
        // by get_uniq_objekt_dokumenta_transakcije; otherwise only subjects linked to the referent
        // whose name equals the current user.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0)
        {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
                    + " FROM subjekti "
                    + " WHERE subjekti.subjekti_id IN "
                    + " (SELECT profitni_centri.subjekti_id "
                    + " FROM profitni_centri "
                    + " WHERE profitni_centri.profitni_centri_id IN "
                    + " (SELECT objekti.profitni_centri_id "
                    + " FROM objekti "
                    + " WHERE objekti.objekti_id IN "
                    + " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) ORDER BY naziv";
        } else
        {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
                    + " FROM subjekti, referenti_subjekti, referenti "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND referenti.naziv = ?"
                    + " AND subjekti.subjekti_id IN "
                    + " (SELECT profitni_centri.subjekti_id "
                    + " FROM profitni_centri "
                    + " WHERE profitni_centri.profitni_centri_id IN "
                    + " (SELECT objekti.profitni_centri_id "
                    + " FROM objekti "
                    + " WHERE objekti.objekti_id IN "
                    + " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) ORDER BY naziv";
            poReferentu = true;
        }
        try
        {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            // Only the referent query has a placeholder, so the user is bound as parameter 1 in
            // that branch alone.
            if (poReferentu)
            {
                ps.setString(1, String.valueOf(Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = ps.executeQuery();
            while (rest.next())
            {
                idSubjekt.add(rest.getInt("subjekti_id"));//DODAJ U NIZ NUMERICKI ID
                jComboBox1.addItem(rest.getString("naziv"));//naziv samo ide u combo box
            }
            // With an empty result nothing is selected and izabranSubjekt keeps its previous
            // value.
            if (!idSubjekt.isEmpty())
            {
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());//iz niza idSubjekt se uzima selektovani id
            }
            // The gate opens only after the selection above, so selecting index 0 does not start a
            // second object load from the listener.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            // The nested call re-enters the monitor this method already holds, so it runs at once
            // and does not block.
            napuniObjekte(izabranSubjekt);
            // When the object query succeeded, the combo holds at least one item, real objects or
            // the placeholder, so index 0 exists.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());

            selectujObjekt = 1;
        } catch (SQLException ex)
        {
            Logger.getLogger(LagerListaKomercijala.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The empty text returns to tab 0 once both combos are filled.
        pst.zaustaviTimer();//kada se primi sig od predj metode da je zavrsila zaustavlja timer
        jTabbedPane1.setComponentAt(0, null);//postavi
        jTabbedPane1.setComponentAt(0, tabela1);//nep. tabelu
    }

    /**
     * Refills the object combo and idObjekt for one subject; both are cleared first so their
     * indexes stay aligned.
     */
    public synchronized void napuniObjekte(int subjektId)
    {
        jComboBox6.removeAllItems();//brisi stare stavke
        idObjekt.clear();
        String upit;
        boolean poReferentu = false;//upit ima parametar za naziv referenta

        // Same choice as for subjects: with no referent-to-object links, every object of the
        // subject found in transactions is listed; otherwise only objects linked to the referent
        // named as the current user.
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0)
        {
            upit = "SELECT objekti.objekti_id, objekti.naziv "
                    + "FROM objekti, profitni_centri "
                    + "WHERE objekti.objekti_id IN "
                    + " (SELECT * FROM "
                    + " get_uniq_objekt_dokumenta_transakcije()) "
                    + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                    + "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.naziv";
        } else
        {
            upit = "SELECT objekti.objekti_id, objekti.naziv "
                    + "FROM objekti, referenti_objekti, referenti, profitni_centri "
                    + "WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                    + "AND referenti.referenti_id = referenti_objekti.referenti_id "
                    + "AND referenti.naziv = ? AND objekti.objekti_id IN "
                    + " (SELECT * FROM "
                    + " get_uniq_objekt_dokumenta_transakcije()) "
                    + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                    + "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.naziv";
            poReferentu = true;
        }
        try
        {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu)
            {
                ps.setString(1, String.valueOf(Konekcija.uzmiKorisnika()));
            }
            ResultSet rest = ps.executeQuery();
            // Becomes 1 on the first row, so after the loop 0 means the subject has no objects.
            int imaslog = 0;

            while (rest.next())
            {
                idObjekt.add(rest.getInt("objekti_id"));//DODAJ U NIZ NUMERICKI ID
                jComboBox6.addItem(rest.getString("naziv"));//naziv samo ide u combo box
                imaslog = 1;
            }
            if (imaslog == 0)
            {
                idObjekt.add(-1);//ako nema stavki da se stavi na -1 (nijedan objekat, 0 bi bili svi) jer u izboru objekta se dohv id tim prenosom
                jComboBox6.addItem("Nema Objekata sa Stanjem");//Tekst da se napise da ovaj subjekt nema objekte sa stanjem
            }
        } catch (SQLException ex)
        {
            Logger.getLogger(LagerListaKomercijala.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the card query from fields set elsewhere: objektId and krajnjiDatum from the last
     * napuniTabelu, primKeyDetalj from setPrimKey and prvidatum from the constructor; the text is
     * also kept in upitKartica.
     */
    public String getUpitKartica()
    {

        pocetniDatum = SDF.format(prvidatum);//datum od kada
        // With primKeyDetalj 42 the group text is (42), which goes into the query as '(42)'.
        String grupaArtikals = "(" + this.primKeyDetalj + ")";//pravi brojeve u zagradama

        this.upitKartica = "SELECT o_transakcije_id as \"Id\","
                + "o_datum                 as \"Datum\","
                + "o_opis                  as \"Opis\","
                + "o_duguje_kol            as \"Duguje\","
                + "o_potrazuje_kol         as \"Potrazuje\","
                + "o_cena_kartica          as \"Cena\","
                + "o_vrednost              as \"Vrednost\","
                + "o_saldo_kol             as \"Stanje\","
                + "o_saldo_cena            as \"StanjeVred\","
                + "o_saldo_vred            as \"SaldoKartica\","
                + "o_finraz                as \"FinRaz\","
                + "o_detalj                as \"D\" "
                + "FROM kartica_artikal_java(" + this.objektId + ",'" + grupaArtikals + "','" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum";

        return this.upitKartica;
    }

    /**
     * Needs a prior napuniTabelu call for the object, end date and header, and a setPrimKey call
     * with an article id; it then shows the card in tab 1.
     */
    public void prikaziKartica()
    {
        PostaviTimer pst = new PostaviTimer();//nov objekat
        pst.postaviTimer();//pokrece timer
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());//postavlja dummy u drugu tab
        jTabbedPane1.setSelectedIndex(1);//bitan index uvek

        // Twelve flags for the twelve card columns; true at 2, 3, 4, 6, 7 and 10 marks Opis,
        // Duguje, Potrazuje, Vrednost, Stanje and FinRaz.
        Boolean[] zbir = new Boolean[12];//niz logickih 0 ne sabira 1 sabira
        for (int i = 0; i < zbir.length; i++)
        {
            zbir[i] = false;
        }
        zbir[2] = true;//indeksi od 0, kolone koje se sabiraju
        zbir[3] = true;//duguje kol
        zbir[4] = true;//potrazuje kol
        zbir[6] = true;//vrednost
        zbir[7] = true;//stanje
        zbir[10] = true;


        // Must have the same length as zbir, one entry per column.
        String[] razlika = new String[12];//samo da se poklopi sbir

        for (int i = 0; i < razlika.length; i++)//min posto je za razliku u koloni mora inicijalizacija kao za ostale
        {
            razlika[i] = "";
        }
        // Column 7, Stanje, carries "3,4", the indexes of Duguje and Potrazuje; every other entry
        // stays empty.
        razlika[7] = "3,4";
        int[] pozicijaPkey =
        {
            99
        };
        String[] klasaDetalj =
        {
            ""
        };
        // Uses the table constructor without report template paths.
        this.iztTabelaKartica = new IzvestajiTabela(this.getUpitKartica(), this.zaglavlje, LagerListaKomercijala.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // The tab title shows the key the card was built for.
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + this.primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, this.iztTabelaKartica);
        pst.zaustaviTimer();
         StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }



    /**
     * Izvestaji
     */
    public String getUpitDetalj()
    {

        // primKeyDetalj is passed as the only argument of detalj_dokumenta_transakcije_java; the
        // query text is also kept in upitDetalj.
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\","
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
                + "FROM detalj_dokumenta_transakcije_java(" + this.primKeyDetalj + ")";

        return this.upitDetalj;

    }

    /**
     * The only setter of primKeyDetalj; since the card reads it as an article id and the detail as
     * a transaction id, it must be set with the right kind of key just before prikaziKartica or
     * prikaziDetalj.
     */
    public void setPrimKey(int primKey)
    {
        this.primKeyDetalj = primKey;
    }

    /**
     * Shows the detail for the current key in tab 2, with the loading message in place while
     * IzvestajiDetalj is built.
     */
    public void prikaziDetalj()
    {
        PostaviTimer pst = new PostaviTimer();//nov objekat
        pst.postaviTimer();//pokrece timer
        jTabbedPane1.setComponentAt(2, pst.getPoruka());//postavlja dummy
        // The title is set before the view is built, so the key is already visible while it loads.
        jTabbedPane1.setTitleAt(2, "Detalj [" + this.primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);//bitan index uvek
        this.iztDetalj = new IzvestajiDetalj(this.getUpitDetalj(), this.zaglavlje, LagerListaKomercijala.class, this);
        jTabbedPane1.setComponentAt(2, this.iztDetalj);
        pst.zaustaviTimer();//kada se primi sig od predj metode da je zavrsila zaustavlja timer
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    /**
     * Items are subject names only; the matching ids sit at the same indexes in idSubjekt.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Items are object names or the no-objects text; the matching ids sit at the same indexes in
     * idObjekt.
     */
    private javax.swing.JComboBox jComboBox6;
    /**
     * End-date field with the dd.MM.yy mask; its text goes into the stock query as it is.
     */
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    /**
     * Holds the three tabs added in the constructor; the code addresses them only by index 0, 1
     * and 2.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
}
