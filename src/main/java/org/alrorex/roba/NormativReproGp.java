/*
 * Swing panel that works from the raw-material side. Its combo lists each raw material id in
 * normativi that matches an article, and the button puts into tab 0 the finished articles whose
 * normativi use the chosen material, with quantity, waste percent and variant. Ids of the combo
 * items are kept in idArtikal at matching indexes. setPrimKey stores a finished article id.
 * prikaziKartica then adds tab 1 with that article's costed normativ over all its variants,
 * keeping tab 0 and dropping any other tab.
 */
package org.alrorex.roba;

import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.ProgressMonitor;

import org.alrorex.api.Konekcija;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;

public class NormativReproGp extends JPanel{
    /**
     * Table in tab 0, rebuilt on every press of jButton1; iztTabelaKartica holds the one
     * prikaziKartica adds.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    
    /**
     * Set by napuniTabelu to "Repro " plus the material name; prikaziKartica reuses it, so it is
     * null until a table has been built.
     */
    private String zaglavlje;
    private int selectujArtikal=0;
    private int izabranArtikal = 0;
    private String upitDetalj;
    private String upitKartica;
      /**
       * Finished article id from setPrimKey, compared with artikli.artikli_id in getUpitKartica.
       */
      private int primKeyDetalj;
    private int artikalId;
    /**
     * Reset to 0 on every getUpitKartica call, so the variant filter there never narrows the rows.
     */
    private int varijantaId;
    public Rectangle bounds;
    /**
     * Each instance has its own; the order matches the items of jComboBox1.
     */
    private ArrayList <Integer> idArtikal= new ArrayList();
    private ArrayList <Integer> idVarijanta= new ArrayList();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
     ProgressMonitor pbar;
     JPanel jpl = new JPanel();
    static int counter = 0;
    
    
    SifarniciJDialog sjd = new SifarniciJDialog(null,true);
    private int primKeyArtikal;
    
    public NormativReproGp(){
       
        pbar = new ProgressMonitor(null,"Otvaranje Tabele","Inicijalizacija . . .",0,100);     
         //Omoguciti dugme Enter da prelazi na sledecu komponentu u JPanelu     
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The returned set cannot be modified, so a copy gets the Enter key added next to Tab.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // The combo must exist before napuniArtikle fills it.
        initComponents();
        napuniArtikle();//U jedan JComboBox
       
        
    
    }
   
    private void initComponents(){

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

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
        // jComboBox1 is fixed at 273 pixels with jButton1 right beside it, the tabs sit below, and
        // every gap is zero.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jButton1)))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.Alignment.TRAILING))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);

    }                     

    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        // napuniTabelu declares no checked exception here, so nothing is caught.
        napuniTabelu();
    }                                        

  
    public void napuniTabelu() {
        // Clearing every tab puts the new table at index 0, the tab prikaziKartica keeps.
        jTabbedPane1.removeAll();
                // The combo needs a selection: when it is empty the index is -1 and get throws
                // IndexOutOfBoundsException.
                artikalId = idArtikal.get(jComboBox1.getSelectedIndex());
                
                // "Id" is the finished article, and sirovine_id is compared with the chosen
                // material. A material used in two variants of one article gives two rows, told
                // apart by "Va".
                String query = "SELECT artikli.artikli_id  as \"Id\", " +
                "artikli.sifra             as \"Sifra\", " +
                "artikli.naziv             as \"Naziv\", " +
                "artikli.jedinicamere1     as \"Jmer\", " +
                "normativi.kolicina        as \"Kolicina\", " +
                "normativi.rasturkalo      as \"Rastur\", " +
                "artikli_varijante.varijanta_id as \"Va\", " +
                "'K'                       as \"N\" " +
                "FROM normativi, artikli, artikli_varijante " +
                "WHERE normativi.artikli_id = artikli.artikli_id " +
                "AND normativi.artikli_varijante_id = artikli_varijante.artikli_varijante_id " +
                "AND normativi.sirovine_id = "+artikalId+" ORDER BY artikli.naziv";
                        
                // Eight flags for eight columns; the columns with index 2 and 4,
                // Naziv and Kolicina, get totals.
                Boolean[] zbir = {false,false,true,false,true,false,false,false};
                // One entry per column, like zbir, all empty here; the two arrays must keep the
                // same length.
                String[] razlika = {"","","","","","","",""};
                
                zaglavlje =  "Repro "+jComboBox1.getSelectedItem().toString();
                // Index 0 is the "Id" column, the finished article's artikli_id.
                int [] pozicijaPkey = {0};
                String[] klasaDetalj = {"api.ArtikalDetalj"};
                           
                iztTabela = new IzvestajiTabela(query, zaglavlje, NormativReproGp.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
                // The tab title repeats the material name that the zaglavlje title also shows.
                jTabbedPane1.addTab("Repro ["+jComboBox1.getSelectedItem().toString()+"]", iztTabela);
        
    }
    
    public void napuniArtikle(){
        selectujArtikal = 0; //KADA SE PUNI jCOMBOBOX, obrisacemo mogucnost da se prati item change;
        jComboBox1.removeAllItems();
        // The ids are cleared together with the items so that indexes stay matched.
        idArtikal.clear();
        
        String upit = "SELECT DISTINCT normativi.sirovine_id, artikli.naziv " +
        "FROM normativi, artikli " +
        "WHERE normativi.sirovine_id = artikli.artikli_id "+
        "ORDER BY artikli.naziv";
        
        
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(
                                  "SELECT DISTINCT normativi.sirovine_id, artikli.naziv " +
                                  "FROM normativi, artikli " +
                                  "WHERE normativi.sirovine_id = artikli.artikli_id "+
                                  "ORDER BY artikli.naziv"
            );
            
            
            // DISTINCT on id and name lists a material once, however many normativi use it, and
            // the names come in alphabetical order.
            while(rest.next()){
                idArtikal.add(rest.getInt("sirovine_id"));
                jComboBox1.addItem(rest.getString("naziv"));
                
            }
            // Skipped when no material exists, since index 0 would be missing.
            if (!idArtikal.isEmpty()) {
                jComboBox1.setSelectedIndex(0);
                izabranArtikal = idArtikal.get(jComboBox1.getSelectedIndex());
            }
            selectujArtikal = 1; //POVRATAK NA MOGUCNOST DA JCOMMBOBOX1 AKTIVIRA ITEM CHANGE EVENT
             
           
        } catch (SQLException ex) {
            // If the query fails, the combo stays empty and napuniTabelu cannot find a selected
            // id.
            Logger.getLogger(NormativReproGp.class.getName()).log(Level.SEVERE, null, ex);
        } 
        
    } 

     
         public void setPrimKey (int primKey){
           // getUpitKartica reads this id, so it has to be set before prikaziKartica.
           primKeyDetalj = primKey;
           
        } 
   
   public String getUpitKartica (){       
          
       // A 0 turns the variant condition into "OR 0 = 0", so every variant of the article is
       // included.
       varijantaId = 0;
       
       // For each normativ row of the article, the query gives the raw material's code, name,
       // unit, quantity and waste percent. It also gives the newest non-zero cost, or NULL if
       // there is none. Example: cost 4, kolicina 3, rastur 10 gives VPVrednost
       // 4*(3+3*10/100)=13.2, and a tariff rate of 10 gives MPVrednost 14.52.
       upitKartica = "SELECT " +
               "x.sirovine_id as   \"Id\", " +
               "x.varijanta_id as        \"V\", " +
               "artikli.sifra as         \"Sifra\", " +
               "artikli.naziv as         \"Naziv\", " +
               "artikli.jedinicamere1 as \"Jmer\", " +
               "x.kolicina as            \"Kolicina\", " +
               "x.rasturkalo as          \"Rastur\", " +
               "x.cenakostanja as        \"Cena Kostanja\", " +
               "x.cenakostanja*(x.kolicina+x.kolicina*x.rasturkalo/100) as \"VPVrednost\", " +
               "x.cenakostanja*(x.kolicina+x.kolicina*x.rasturkalo/100)*(1+x.gp_stopa/100) as \"MPVrednost\" " +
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
               "AND artikli.artikli_id = "+primKeyDetalj+" " +
               ")x, artikli " +
               "WHERE artikli.artikli_id = x.sirovine_id " +
               "ORDER BY artikli.naziv";
       // Prints the full SQL to standard output on every call.
       System.out.println(upitKartica);

       return upitKartica;
   }
 
    public void prikaziKartica(){
        
    // Ten flags for ten columns; there is no 'K' column here. Totals go to Naziv, Kolicina,
    // VPVrednost and MPVrednost, at indexes 3, 5, 8 and 9.
    Boolean[] zbir = {false,false,false,true,false,true,false,false,true,true};
    String[] razlika = {"","","","","","","","","",""};
  
    int [] pozicijaPkey = {0};
    String[] klasaDetalj = {"api.ArtikalDetalj"};                           
    iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, ProdajaArtikla.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
            
          // There is no increment: each remove(1) moves the next tab down, and the loop stops when
          // only tab 0 remains.
          for(int i=1;i<jTabbedPane1.getComponentCount();){
              jTabbedPane1.remove(i);
          }  
                
    // Tab 0 must already exist from napuniTabelu. Otherwise the new tab becomes index 0 and
    // setSelectedIndex(1) throws IndexOutOfBoundsException.
    jTabbedPane1.addTab("Normativ ["+primKeyDetalj+"]", iztTabelaKartica);
    jTabbedPane1.setSelectedIndex(1);    
  }

    private JButton jButton1;
    private JComboBox jComboBox1;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
   
     
    
}
