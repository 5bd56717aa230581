/*
 * Swing panel that shows what one finished article is made of, with the raw materials, their
 * quantities, waste percent and cost. The first combo lists articles that have normativ rows, the
 * second lists that article's variants, and the button puts a costed table of its raw materials
 * into tab 0. Ids for the combo items are kept in lists at matching indexes. The selectujArtikal
 * flag stops the first combo's listener from refilling the variants while napuniArtikle is
 * loading. After setPrimKey stores a raw material id, prikaziKartica adds tab 1 listing the
 * articles whose normativi use that material, so napuniTabelu has to run first.
 */
package org.alrorex.roba;

import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;

import org.alrorex.api.Konekcija;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;

public class NormativGpRepro extends JPanel{
    /**
     * Table in tab 0, rebuilt on every press of jButton1; iztTabelaKartica holds the one
     * prikaziKartica puts into tab 1.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    
    /**
     * Set by napuniTabelu to "Normativ " plus the article name and reused as the title by
     * prikaziKartica, so it is null until napuniTabelu has run once.
     */
    private String zaglavlje;
    /**
     * Gate for the jComboBox1 listener: 0 while napuniArtikle refills the combo, 1 afterwards;
     * only at 1 does a new selection reload the variants.
     */
    private int selectujArtikal=0;
    /**
     * Id of the article last picked in jComboBox1; stays 0 if the article query returns no rows.
     */
    private int izabranArtikal = 0;
    private String upitDetalj;
    private String upitKartica;
      /**
       * Raw material id from setPrimKey, compared with normativi.sirovine_id in getUpitKartica.
       */
      private int primKeyDetalj;
    /**
     * artikalId and varijantaId are read from the combos when napuniTabelu runs and are put
     * straight into its SQL.
     */
    private int artikalId;
    private int varijantaId;
    public Rectangle bounds;
    /**
     * Each instance of this panel has its own lists; each holds ids in the same order
     * as the items of its combo box, and the index of the selection is used to look them up.
     */
    private ArrayList <Integer> idArtikal= new ArrayList();
    /**
     * Index 0 always holds 0 for the "Sve Varijante" item, and the rest hold artikli_varijante_id
     * values. A 0 passed to napuniTabelu turns its variant filter into "OR 0 = 0", which matches
     * every variant.
     */
    private ArrayList <Integer> idVarijanta= new ArrayList();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
     ProgressMonitor pbar;
     JPanel jpl = new JPanel();
    static int counter = 0;
    
    
    SifarniciJDialog sjd = new SifarniciJDialog(null,true);
    private int primKeyArtikal;
    
    public NormativGpRepro(){
       
        pbar = new ProgressMonitor(null,"Otvaranje Tabele","Inicijalizacija . . .",0,100);     
         //Omoguciti dugme Enter da prelazi na sledecu komponentu u JPanelu     
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned by getFocusTraversalKeys cannot be changed in place, so it is copied
        // first; Tab keeps working alongside Enter.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // initComponents must come before napuniArtikle, which fills the combo boxes created
        // there.
        initComponents();
        napuniArtikle();//U jedan JComboBox
       
        
    
    }
   
    private void initComponents(){

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox();
        jComboBox6 = new JComboBox();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Only jComboBox1 gets a listener; jComboBox6 is read just when the button is pressed.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jComboBox1 sits above jComboBox6, both in a parallel group of equal width, with jButton1
        // to the right of jComboBox6 and the tabs filling the rest.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, 0, 273, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1);

    }                     

    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        // Only a SQLException is logged here; any other exception from napuniTabelu passes on to
        // Swing.
        try {
            napuniTabelu();
        } catch (SQLException ex) {
            Logger.getLogger(NormativGpRepro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }                                        

    private void jComboBox1ItemStateChanged(ItemEvent evt) {                                            
        // A change of item fires DESELECTED for the old item and SELECTED for the new one;
        // checking for SELECTED reloads the variants once per change.
        if(selectujArtikal == 1 && evt.getStateChange() == ItemEvent.SELECTED){
            izabranArtikal = idArtikal.get(jComboBox1.getSelectedIndex());
            napuniVarijante(izabranArtikal);
            
        }
    }   
    
    public void napuniTabelu() throws SQLException {
        // Clearing every tab puts the new table at index 0, the tab prikaziKartica keeps.
        jTabbedPane1.removeAll();
                // Both combos need a selection: an empty combo gives index -1 and get throws
                // IndexOutOfBoundsException.
                artikalId = idArtikal.get(jComboBox1.getSelectedIndex());
                varijantaId = idVarijanta.get(jComboBox6.getSelectedIndex());
                
                
                                
                // Inner query x takes the chosen article's normativ rows, filtered by variant
                // unless the id is 0, together with the article's tariff rate. The cost is the
                // first row of non-zero costs for that raw material, ordered by document date,
                // newest first; with no such row it is NULL and so are both values. Example: cost
                // 10, kolicina 2, rastur 5 gives 10*(2+2*5/100)=21 for VPVrednost, and a tariff
                // rate of 20 gives 21*1.2=25.2 for MPVrednost.
                String query = "SELECT x.sirovine_id as   \"Id\", " +
                "x.varijanta_id as        \"V\", " +
                "artikli.sifra as         \"Sifra\", " +
                "artikli.naziv as         \"Naziv\", " +
                "artikli.jedinicamere1 as \"Jmer\", " +
                "x.kolicina as            \"Kolicina\", " +
                "x.rasturkalo as          \"Rastur\", " +
                "x.cenakostanja as        \"Cena Kostanja\", " +
                "x.cenakostanja*(x.kolicina+x.kolicina*x.rasturkalo/100) as \"VPVrednost\", " +
                "x.cenakostanja*(x.kolicina+x.kolicina*x.rasturkalo/100)*(1+x.gp_stopa/100) as \"MPVrednost\", " +
                "'K' as \"K\" " +
                "FROM " +
                "( " +
                "SELECT " +
                "normativi.artikli_id, " +
                "artikli_varijante.varijanta_id, " +
                "artikli.sifra         as gp_sifra, " +
                "artikli.naziv         as gp_naziv, " +
                "artikli.jedinicamere1 as gp_jedm, " +
                "tarife.tarifestopa    as gp_stopa, " +
                "normativi.sirovine_id, " +
                "normativi.kolicina, " +
                "normativi.rasturkalo, " +
                "(SELECT y.cenakostanja FROM " +
                "( " +
                "SELECT DISTINCT " +
                "dokumenta_transakcije.cenakostanja, " +
                "dokumenta.datum " +
                "FROM dokumenta_transakcije, dokumenta " +
                "WHERE dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id " +
                "AND dokumenta_transakcije.artikli_id = normativi.sirovine_id " +
                "AND dokumenta_transakcije.cenakostanja <> 0 " +
                "ORDER BY dokumenta.datum DESC" +
                ") y " +
                "limit 1 " +
                ") as cenakostanja " +
                "FROM normativi,artikli,tarife, artikli_varijante " +
                "WHERE normativi.artikli_id = artikli.artikli_id " +
                "AND normativi.artikli_varijante_id = artikli_varijante.artikli_varijante_id " +
                "AND (artikli_varijante.artikli_varijante_id = "+varijantaId + " OR "+varijantaId+" = 0) " +
                "AND artikli.tarife_id = tarife.tarife_id " +
                "AND artikli.artikli_id = "+artikalId+" )x, artikli " +
                "WHERE artikli.artikli_id = x.sirovine_id " +
                "ORDER BY artikli.naziv";
                
                // One flag per result column, in the order of the select list; true marks the
                // columns that get totals: the 4th, 6th, 9th and 10th (Naziv, Kolicina,
                // VPVrednost, MPVrednost). Length must stay 11 to match the columns.
                Boolean[] zbir = {false,false,false,true,false,true,false,false,true,true,false};
                // One entry per column, like zbir, all empty here; both arrays must keep the
                // column count of 11.
                String[] razlika = {"","","","","","","","","","",""};
                
                zaglavlje =  "Normativ "+jComboBox1.getSelectedItem().toString();
                // Index 0 is the "Id" column, which holds the raw material's sirovine_id.
                int [] pozicijaPkey = {0};
                String[] klasaDetalj = {"api.ArtikalDetalj"};
                           
                iztTabela = new IzvestajiTabela(query, zaglavlje, NormativGpRepro.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
                // The tab title shows the variant item's text, "Sve Varijante" when no single
                // variant is chosen.
                jTabbedPane1.addTab("Normativ ["+jComboBox6.getSelectedItem().toString()+"]", iztTabela);
        
    }
    
    public void napuniArtikle(){
        selectujArtikal = 0; //KADA SE PUNI jCOMBOBOX, obrisacemo mogucnost da se prati item change;
        jComboBox1.removeAllItems();
        // The ids are cleared together with the items so that indexes stay matched.
        idArtikal.clear();
        
        String upit = "SELECT DISTINCT normativi.artikli_id, artikli.naziv FROM normativi, artikli " +
        "WHERE normativi.artikli_id = artikli.artikli_id " +
        "ORDER BY artikli.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(
            "SELECT DISTINCT normativi.artikli_id, artikli.naziv FROM normativi, artikli " +
                "WHERE normativi.artikli_id = artikli.artikli_id " +
                "ORDER BY artikli.naziv"
            );
            
            // Rows come in name order, and each row adds its id and its name at the same index.
            while(rest.next()){
                idArtikal.add(rest.getInt("artikli_id"));
                jComboBox1.addItem(rest.getString("naziv"));
                
            }
            // Skipped when the query returned no rows, since index 0 does not exist then.
            if (!idArtikal.isEmpty()) {
                jComboBox1.setSelectedIndex(0);
                izabranArtikal = idArtikal.get(jComboBox1.getSelectedIndex());
            }
            selectujArtikal = 1; //POVRATAK NA MOGUCNOST DA JCOMMBOBOX1 AKTIVIRA ITEM CHANGE EVENT
            // The SELECTED event for the first added item arrived while the gate was 0 and was
            // ignored, so the first article's variants are loaded by a direct call.
            napuniVarijante(izabranArtikal);//POSLE SVAKE PROMENE iTEM-A U JCbox Artikli Punice se inJCombo Varijanti
            // Index 0 always exists here, because napuniVarijante adds the "Sve Varijante" item
            // before anything else.
            jComboBox6.setSelectedIndex(0);
           
        } catch (SQLException ex) {
            Logger.getLogger(NormativGpRepro.class.getName()).log(Level.SEVERE, null, ex);
        } 
        
    } 
    
        public void napuniVarijante(int artikalId) {
        
           // The list and the combo are emptied and refilled together; the all-variants entry with
           // id 0 goes first.
           idVarijanta.clear();
           jComboBox6.removeAllItems();
           idVarijanta.add(0);
           jComboBox6.addItem("Sve Varijante");
           // The artikalId parameter shadows the field of the same name. On a SQLException only
           // the "Sve Varijante" entry remains.
           String upit = "SELECT artikli_varijante_id, varijanta_id, varijanta_opis " +
                         "FROM artikli_varijante " +
                         "WHERE artikli_id = "+artikalId+" " +
                         "ORDER BY varijanta_id";
            try {
                ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
                while(rest.next()){
                    idVarijanta.add(rest.getInt("artikli_varijante_id"));
                    // A null varijanta_opis is shown as an empty description.
                    String opis = rest.getString("varijanta_opis");
                    // For example, varijanta_id 2 with description "A" is shown as "2 [A]", and a
                    // null description as "2 []".
                    jComboBox6.addItem(rest.getInt("varijanta_id")+" ["+(opis == null ? "" : opis).concat("]"));
                    
                }
                
            } catch (SQLException ex) {
                Logger.getLogger(NormativGpRepro.class.getName()).log(Level.SEVERE, null, ex);
            }
            
                       
             
        }
     
         public void setPrimKey (int primKey){
           // getUpitKartica reads this value, so it has to be set before prikaziKartica runs.
           primKeyDetalj = primKey;
           
        } 
   
   public String getUpitKartica (){       
          
       // Gives one row per normativ row that uses the raw material. A material used in variants 1
       // and 2 of one article gives two rows, told apart by "Va".
       upitKartica = "SELECT artikli.artikli_id       as \"Id\", " +
                "artikli.sifra                  as \"Sifra\", " +
                "artikli.naziv                  as \"Naziv\", " +
                "artikli.jedinicamere1          as \"Jmer\", " +
                "normativi.kolicina             as \"Kolicina\", " +
                "normativi.rasturkalo           as \"Rastur\", " +
                "artikli_varijante.varijanta_id as \"Va\" " +
                "FROM normativi, artikli, artikli_varijante " +
                "WHERE normativi.artikli_id = artikli.artikli_id " +
                "AND normativi.artikli_varijante_id = artikli_varijante.artikli_varijante_id " +
                "AND normativi.sirovine_id = "+primKeyDetalj+" ORDER BY artikli.naziv";
       return upitKartica;
   }
 
    public void prikaziKartica(){
        
    // Seven flags for seven columns; totals are built for the 3rd and 5th columns
    // (Naziv index 2 and Kolicina index 4).
    Boolean[] zbir = {false,false,true,false,true,false,false};
    String[] razlika = {"","","","","","",""};
  
    int [] pozicijaPkey = {0};
    String[] klasaDetalj = {"api.ArtikalDetalj"};                           
    // The title comes from zaglavlje, so it is the one napuniTabelu set last.
    iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, ProdajaArtikla.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            
          // There is no increment: each remove(1) moves the next tab down to index 1, and the loop
          // stops when only tab 0 is left.
          for(int i=1;i<jTabbedPane1.getComponentCount();){
              jTabbedPane1.remove(i);
          }  
                
    // Tab 0 must exist already. Otherwise the new tab lands at index 0 and setSelectedIndex(1)
    // throws IndexOutOfBoundsException.
    jTabbedPane1.addTab("Ulazi U ["+primKeyDetalj+"]", iztTabelaKartica);
    jTabbedPane1.setSelectedIndex(1);    
  }

    private JButton jButton1;
    private JComboBox jComboBox1;
    private JComboBox jComboBox6;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
   
     
    
}
