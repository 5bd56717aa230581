/*
 * Edits one row of a producer price list (table cenovnik_proizvodjaci) in a detail form. It loads
 * the row chosen in the frame's grid, and inserts or updates it over one shared JDBC connection,
 * ending each write with commit or rollback. When an article is typed into textArtikal,
 * validateControl hands it to unesenaSifraArtikla. That method tries exact code, name and barcode
 * matches, and otherwise opens a lookup window through traziSifruArtikla, which later calls back
 * odabranEnterArtikal by name. Each match goes through prikaziArtikal into proveraArtikla, which
 * warns when the producer already has that article. The pk field carries the current row id
 * between grid selection, loadData and insertRecord.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;

public class CenovnikProizvodjaciDetaljFrameController extends FormController{
    
    private CenovnikProizvodjaciFrame frame =null;
    /**
     * One connection is taken when the controller is built and reused by every query. Each write
     * method and proveraArtikla end their own work with commit or rollback on it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();  
    /**
     * Id of the row the form shows. It is set from the grid selection in loadData and from the
     * sequence after an insert, then concatenated into the load query.
     */
    private int pk;
    private SifarniciJDialog sjd = new SifarniciJDialog(null, true); 
    private Rectangle bounds;
    private Form unosForma = null;
    private int negativnaZaliha = 0;
    private int vrstaObjekta = 0;
    /**
     * Reset to 0 on each proveraArtikla call; holds the id of an existing row for the same
     * producer and article when one is found.
     */
    private int stavkaCenovnikId = 0;
    /**
     * Display helper for the window or dialog opened most recently. odabranEnterArtikal closes the
     * lookup through it, so traziSifruArtikla must have run before that callback.
     */
    private PrikazSifarnikaDokument psd;

    
    //************************ KONSTRUKTOR*********************************
    public CenovnikProizvodjaciDetaljFrameController(CenovnikProizvodjaciFrame frame){
        this.frame = frame;
        unosForma = frame.getFormStavkePanel();
    }
    
    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            // With no grid selection the row is -1 and pk keeps its previous value, so a reload
            // after insertRecord still finds the new row.
            int row = frame.getGrid().getSelectedRow();
            if( row != -1){
               CenovnikProizvodjaciGridVO gridVO = (CenovnikProizvodjaciGridVO)frame.getGrid().getVOListTableModel().getObjectForRow(row);
               pk =  gridVO.getCenovnikProizvodjaciId();
            }
            
            // The left outer join keeps articles without an excise group; their iznos_akcize is
            // then null. Excise is volume times group amount rounded to 3 places, e.g. 0.5 ×
            // 12.3456 = 6.1728 → 6.173.
            String sql = "SELECT "+
                "cenovnik_proizvodjaci.cenovnik_proizvodjaci_id,"+
                "cenovnik_proizvodjaci.proizvodjaci_id,"+
                "cenovnik_proizvodjaci.artikli_id,"+
                "artikli.sifra,"+
                "artikli.naziv,"+
                "artikli.jedinicamere1,"+
                "cenovnik_proizvodjaci.cenadobavljaca,"+ 
                "cenovnik_proizvodjaci.cenadobavljaca_dev,"+ 
                "cenovnik_proizvodjaci.marza,"+ 
                "cenovnik_proizvodjaci.rabat,"+ 
                "artikli.zapremina,"+
                "Round(artikli.zapremina*a.iznos,3) as iznos_akcize "+
                "FROM cenovnik_proizvodjaci, artikli LEFT OUTER JOIN(SELECT akciza_grupe.akciza_id,akciza_grupe.iznos FROM akciza_grupe)a ON artikli.akciza_id = a.akciza_id "+              
                "WHERE cenovnik_proizvodjaci.artikli_id = artikli.artikli_id "+
                "AND cenovnik_proizvodjaci.cenovnik_proizvodjaci_id = "+pk;

            // Maps each value-object attribute to a selected column. iznosAkcize maps to the
            // computed alias, not to a table column.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("cenovnikProizvodjaciId", "cenovnik_proizvodjaci.cenovnik_proizvodjaci_id");
            attribute2dbField.put("proizvodjaciId", "cenovnik_proizvodjaci.proizvodjaci_id");
            attribute2dbField.put("artikliId", "cenovnik_proizvodjaci.artikli_id");
            attribute2dbField.put("textArtikal","artikli.sifra");
            attribute2dbField.put("nazivArtikla", "artikli.naziv");
            attribute2dbField.put("jmerArtikla", "artikli.jedinicamere1");
            attribute2dbField.put("cenadobavljaca", "cenovnik_proizvodjaci.cenadobavljaca");
            attribute2dbField.put("cenadobavljacaDev", "cenovnik_proizvodjaci.cenadobavljaca_dev");
            attribute2dbField.put("rabat", "cenovnik_proizvodjaci.rabat");
            attribute2dbField.put("marza", "cenovnik_proizvodjaci.marza");
            attribute2dbField.put("iznosAkcize", "iznos_akcize");
            attribute2dbField.put("zapremina","artikli.zapremina");

            return QueryUtil.getQuery(conn,sql,new ArrayList(), attribute2dbField,CenovnikProizvodjaciVO.class, "Y", "N",false);
        } catch(Exception ex){
            // Any failure, SQL or cast, comes back as an error response carrying the exception
            // message instead of propagating.
            return new ErrorResponse(ex.getMessage());
        }

    }
    
    public void loadDataCompleted(boolean error) {
    }
    
    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        // Only editable columns of the price-list table are mapped. The id is left to the database
        // sequence, and article text fields belong to the artikli table.
        Map attribute2dbField = new HashMap();
        CenovnikProizvodjaciVO vo = (CenovnikProizvodjaciVO)newPersistentObject;
        attribute2dbField.put("proizvodjaciId", "proizvodjaci_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("cenadobavljaca", "cenadobavljaca");
        attribute2dbField.put("cenadobavljacaDev", "cenadobavljaca_dev");
        attribute2dbField.put("rabat", "rabat");
        attribute2dbField.put("marza", "marza");
        
        //INSERT QUERY
        Response res = QueryUtil.insertTable(
            conn,
            newPersistentObject,
            "cenovnik_proizvodjaci",
            attribute2dbField,
            "Y",
            "N",
            false
        );
        // A failed insert is rolled back and its error response returned unchanged.
        if(res.isError())
          conn.rollback();
        else{
            //*************VRATI LAST INSERT****************** 
            String query = "SELECT CURRVAL('cenovnik_proizvodjaci_cenovnik_proizvodjaci_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);
            // The generated id is written back into the value object. If no value can be read, an
            // error response is returned instead of the insert response.
            if(rset.next())
                //promeni ID u VO
                vo.setCenovnikProizvodjaciId(rset.getInt(1));
            else
                return new ErrorResponse("Greska ocitavanja current value...");           
                //****************************************** 
            pk = vo.getCenovnikProizvodjaciId();
            conn.commit();
        }
        return res;
    }
    public void afterInsertData(){
        
    }
    @Override
    public void afterEditData(){
        
    }
    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        // proizvodjaci_id is not mapped, so an edit cannot move a row to another producer.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("cenovnikProizvodjaciId", "cenovnik_proizvodjaci_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("cenadobavljaca", "cenadobavljaca");
        attribute2dbField.put("cenadobavljacaDev", "cenadobavljaca_dev");
        attribute2dbField.put("rabat", "rabat");
        attribute2dbField.put("marza", "marza");
        
        // The key set names the attribute used to build the WHERE clause of the update.
        HashSet pki = new HashSet();
        pki.add("cenovnikProizvodjaciId");
        
        //UPDATE QUERY
        Response res = QueryUtil.updateTable(
            conn,
            pki,
            oldPersistentObject,
            persistentObject,
            "cenovnik_proizvodjaci",
            attribute2dbField,
            "Y",  // addTimestamp
            "N",  // addUser
            false // prepareForWebUse
        );
        
        if(res.isError())
            conn.rollback();
        else
            conn.commit();

        return res;
    }   

    /**
     * Returning false rejects the entered value. Attributes other than the two checked here are
     * always accepted.
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {

        // textArtikal is always rejected. An empty entry does nothing; a non-empty one triggers a
        // lookup that fills the form itself through pull, so the raw typed text is never stored.
        if(attributeName.equals("textArtikal")){
             String novaVrednost = (String)newValue;             
             if(novaVrednost==null || novaVrednost.length()==0){             
                return false;
             }else{
                unesenaSifraArtikla((String)oldValue,(String)newValue);
                return false; 
             }
        }
        if(attributeName.equals("cenadobavljaca")){
             if(newValue==null)
                 return false;    
             else{
                BigDecimal cena = BigDecimal.valueOf(0);
                cena = (BigDecimal)newValue;
                // compareTo ignores scale, so 0.00 is rejected as zero too, which equals would not
                // do.
                if(cena.compareTo(BigDecimal.valueOf(0)) == 0)
                    return false;
             }
        }
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        // Defaults for a new row: all amounts zero and the producer copied from the header form.
        // The header must already hold a value object when a new row starts.
        CenovnikProizvodjaciVO vo = (CenovnikProizvodjaciVO)persistentObject;
        CenovnikProizvodjaciZaglavljeVO vodk = (CenovnikProizvodjaciZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        
        vo.setCenadobavljacaDev(BigDecimal.ZERO);
        vo.setCenadobavljaca(BigDecimal.ZERO);
        vo.setRabat(BigDecimal.ZERO);
        vo.setMarza(BigDecimal.ZERO);
        vo.setProizvodjaciId(vodk.getProizvodjaciId());
    }
    
      /**
       * Builds the current date from the system clock as a SQL date.
       */
      public static java.sql.Date getCurrentJavaSqlDate() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
      }

      /**
       * Same as the date helper, but keeps the time part as a SQL timestamp.
       */
      public static java.sql.Timestamp getCurrentJavaSqlTimestamp() {
        java.util.Date today = new java.util.Date();
        return new java.sql.Timestamp(today.getTime());
      }
      /**
       * Its name is passed to ArtikliSkracenoFrame in traziSifruArtikla as one of the callbacks.
       */
      public void setPrimKeySifraArtikla(int iD){
          
      }
//POZOVI ZA ENTER
public void unesenaSifraArtikla(String staraSifra, String novaSifra){
// Resolves the entered text in three exact, case-insensitive steps: article code, then article
// name, then barcode. It stops at the first step that returns a row and uses only that first row.
String query;
        CenovnikProizvodjaciVO stavkaVO;
        stavkaVO = (CenovnikProizvodjaciVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        
        try{
            // upper on both sides makes the match case-insensitive, e.g. "ab12" finds code "AB12".
            query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,artikli.zapremina,Round(artikli.zapremina*a.iznos,3) as iznos_akcize FROM artikli LEFT OUTER JOIN(SELECT akciza_grupe.akciza_id,akciza_grupe.iznos FROM akciza_grupe)a ON artikli.akciza_id = a.akciza_id WHERE upper(artikli.sifra) = upper(?)";
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
            if(rset.next()){
               stavkaVO.setArtikliId(rset.getInt(1));                                                                                                                                                                                                                                                                                                                      
                stavkaVO.setTextArtikal(rset.getString(2));
                stavkaVO.setNazivArtikla(rset.getString(3));
                stavkaVO.setJmerArtikla(rset.getString(4));
                stavkaVO.setZapremina(rset.getBigDecimal(6));
                stavkaVO.setIznosAkcize(rset.getBigDecimal(7));                
                prikaziArtikal();
            }
            else{
               query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,artikli.zapremina,Round(artikli.zapremina*a.iznos,3) as iznos_akcize  FROM artikli LEFT OUTER JOIN(SELECT akciza_grupe.akciza_id,akciza_grupe.iznos FROM akciza_grupe)a ON artikli.akciza_id = a.akciza_id WHERE upper(artikli.naziv) = upper(?)";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if(rset.next()){
                    stavkaVO.setArtikliId(rset.getInt(1));
                    stavkaVO.setTextArtikal(rset.getString(2));
                    stavkaVO.setNazivArtikla(rset.getString(3));
                    stavkaVO.setJmerArtikla(rset.getString(4));
                    stavkaVO.setZapremina(rset.getBigDecimal(6));
                    stavkaVO.setIznosAkcize(rset.getBigDecimal(7));                                
                    prikaziArtikal();
                }
                else{
                    // The barcode query selects barkod_id as column 6, shifting volume and excise
                    // to columns 7 and 8 (read below).
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,barkod.barkod_id,artikli.zapremina,Round(artikli.zapremina*a.iznos,3) as iznos_akcize FROM barkod,artikli LEFT OUTER JOIN(SELECT akciza_grupe.akciza_id,akciza_grupe.iznos FROM akciza_grupe)a ON artikli.akciza_id = a.akciza_id WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) = upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, novaSifra);
                    rset = stmt.executeQuery();
                    if(rset.next()){
                        stavkaVO.setArtikliId(rset.getInt(1));
                        stavkaVO.setTextArtikal(rset.getString(2));
                        stavkaVO.setNazivArtikla(rset.getString(3));
                        stavkaVO.setJmerArtikla(rset.getString(4));
                        stavkaVO.setZapremina(rset.getBigDecimal(7));
                        stavkaVO.setIznosAkcize(rset.getBigDecimal(8));                                
                        prikaziArtikal();
                    }else
                        traziSifruArtikla(novaSifra);
                 }
            }                                
            rset.close();
            stmt.close();
     
        }catch(SQLException ex){
            // SQL errors are only printed; the form fields are left as they were.
            Exceptions.printStackTrace(ex);
        }
    }
    
//POZOVI ZA SIFARNIK    
public void traziSifruArtikla(String sifra){
        String tabela = null;
        String polje = null;
        Integer ceoSifarnik = 0;
        // Empty input opens the full article list by code with no filter.
        if(sifra.length() == 0){
            tabela = "artikli";
            polje = "sifra";
            sifra = "";
            ceoSifarnik = 1;
        }
        else{
            try{
                //tekst pretrage u kodnoj tabeli
                String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.sifra) ~~ upper(?)";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%"+sifra+"%");
                ResultSet rset = stmt.executeQuery();
                if(rset.next()){
                    tabela = "artikli";
                    polje = "sifra";
                 }else{
                    //tekst pretrage u kodnoj tabeli
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE upper(artikli.naziv) ~~ upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%"+sifra+"%");
                    rset = stmt.executeQuery();
                    if(rset.next()){
                        tabela = "artikli";
                        polje = "naziv";
                        // For a name match the filter text is handed to the window upper-cased.
                        sifra = sifra.toUpperCase();
                    } else{       
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, barkod WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) ~~ upper(?)";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%"+sifra+"%");
                        rset = stmt.executeQuery();
                        if(rset.next()){
                            tabela = "barkod";
                            polje = "barkod_id";
                        }else{
                            // Nothing matched; the window opens on article codes with an empty
                            // filter.
                            tabela = "artikli";
                            polje = "sifra";
                            sifra = "";
                        }
                    }
                }                           
                rset.close();
                stmt.close();
     
            }catch(SQLException ex){
                Exceptions.printStackTrace(ex);
             }
        }
        // Focus goes back to the article field before the window is shown.
        frame.getTextArtikal().requestFocus();
        // Callbacks are passed by method name. The window is expected to call odabranEnterArtikal
        // with the chosen article id.
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(CenovnikProizvodjaciDetaljFrameController.class, this, null,"setPrimKeySifraArtikla","odabranEnterArtikal",sifra,tabela,polje);
        psd = new  PrikazSifarnikaDokument(); 
        psd.prikaziSifarnik(frame,prf,"Ažuriranje artikala");         
    }
//POZIVAR ZA ODABIR ARTIKLA U SIFARNIKU GRID 
public void odabranEnterArtikal(int iD){
        psd.skloniPrikazSifarnik();        
        try{                   
            Statement stmt = conn.createStatement();
            CenovnikProizvodjaciVO vo = (CenovnikProizvodjaciVO)frame.getFormStavkePanel().getVOModel().getValueObject();   
            // iD is an int, so concatenating it yields only digits.
            ResultSet rset = stmt.executeQuery(  "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,artikli.zapremina,Round(artikli.zapremina*a.iznos,3) as iznos_akcize FROM artikli LEFT OUTER JOIN(SELECT akciza_grupe.akciza_id,akciza_grupe.iznos FROM akciza_grupe)a ON artikli.akciza_id = a.akciza_id WHERE artikli.artikli_id = "+iD);
            if(rset.next()){                
                vo.setArtikliId(iD);
                vo.setTextArtikal(rset.getString(2));
                vo.setNazivArtikla(rset.getString(3));
                vo.setJmerArtikla(rset.getString(4));
                vo.setZapremina(rset.getBigDecimal(6));
                vo.setIznosAkcize(rset.getBigDecimal(7));                    
                prikaziArtikal();
            }
            rset.close();
            stmt.close();
        }catch(SQLException ex){
            Exceptions.printStackTrace(ex);
        }     
    }
  /**
   * pull copies each named attribute from the value object into its form control. After that, the
   * duplicate check runs.
   */
  private void prikaziArtikal(){
        // nađeno, ispuni
        frame.getFormStavkePanel().pull("textArtikal");
        frame.getFormStavkePanel().pull("nazivArtikla");
        frame.getFormStavkePanel().pull("jmerArtikla");
        frame.getFormStavkePanel().pull("zapremina"); 
        frame.getFormStavkePanel().pull("iznosAkcize");
        proveraArtikla();
    }
 
 /**
  * Looks for an existing price-list row with the same producer and article as the form's value
  * object. If one exists, it shows an error dialog, makes the form read-only and moves the grid to
  * that row.
  */
 public void proveraArtikla(){
        try{
            stavkaCenovnikId = 0;
            CenovnikProizvodjaciVO stavkaVO = (CenovnikProizvodjaciVO) frame.getFormStavkePanel().getVOModel().getValueObject();   
            // The join to artikli_proizvodjaci supplies the producer name shown in the message.
            String query = "SELECT cenovnik_proizvodjaci.cenovnik_proizvodjaci_id,cenovnik_proizvodjaci.proizvodjaci_id,cenovnik_proizvodjaci.artikli_id,artikli_proizvodjaci.naziv,artikli.sifra,artikli.naziv as naziv_artikla FROM cenovnik_proizvodjaci, artikli, artikli_proizvodjaci WHERE cenovnik_proizvodjaci.artikli_id = artikli.artikli_id AND cenovnik_proizvodjaci.proizvodjaci_id = artikli_proizvodjaci.proizvodjaci_id AND cenovnik_proizvodjaci.proizvodjaci_id = "+stavkaVO.getProizvodjaciId()+" AND cenovnik_proizvodjaci.artikli_id = "+stavkaVO.getArtikliId();
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if(rset.next()){
                OptionPane.showMessageDialog(null,"Artikal je unet"+"\n"+"Proizvođač: "+rset.getString(4)+"\nŠifra Artikla: "+rset.getString(5)+"\nNaziv Artikla: "+rset.getString(6)+"\nId: "+rset.getString(1),"AisPmm (poruka)",JOptionPane.ERROR_MESSAGE);
                stavkaCenovnikId = rset.getInt(1);
                frame.getTextArtikal().requestFocus();
                frame.getFormStavkePanel().setMode(org.openswing.swing.util.java.Consts.READONLY);
                int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                int selektujRed = -1;
                for(int i=0; i<brojRedova; i++)
                    //tabela sifara po ID-ju
                    if(stavkaCenovnikId == (Integer)frame.getGrid().getVOListTableModel().getValueAt(i,0)){
                        selektujRed = i;
                        break;
                    }
                // When the row is not among the grid's loaded rows, only the dialog and the
                // read-only mode take effect.
                if(selektujRed!=-1) {
                    frame.getGrid().setRowSelectionInterval(selektujRed,selektujRed);
                    // Selecting the row and then relinking the form to the grid lets reload show
                    // the existing row instead of the new entry.
                    frame.poveziSaGrid();
                    frame.getFormStavkePanel().reload();
                }
            }
            rset.close();         
            stmt.close();
        }catch(SQLException ex){
            Exceptions.printStackTrace(ex);
        }finally{
             
             try{
                // Commits whether the query worked or not, ending the transaction the selects
                // opened. A failed commit is only printed.
                conn.commit();
             } catch ( SQLException ex ) {
                 //ne radi rollback
                 Exceptions.printStackTrace(ex);
              }
         }
    }
 /**
  * Opens a dialog for the header's producer. The dialog is given osveziStavke by name to call
  * back.
  */
 public void srediCenovnik(){
       CenovnikProizvodjaciZaglavljeVO vo = (CenovnikProizvodjaciZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
       SrediCenovnikProizvodjaciPanel topis = new SrediCenovnikProizvodjaciPanel(CenovnikProizvodjaciDetaljFrameController.class,
               this, "osveziStavke",vo.getProizvodjaciId());
       psd = new PrikazSifarnikaDokument();
       psd.prikazSredinaDialog(topis,"Sredi cenovnik");
 }
 /**
  * Empties the grid and reloads it, so changes made in the dialog show up.
  */
 public void osveziStavke(){
           frame.getGrid().clearData();
           frame.getGrid().reloadData();
   }
}
