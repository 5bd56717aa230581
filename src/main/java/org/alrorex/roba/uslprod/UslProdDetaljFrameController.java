/*
 * Backs the detail form for one sales condition, an art_prodaja_uslovi row tying a partner and an
 * article to a price (cena), currency (valuta) and discount (rabat). loadData reads the row picked
 * in the frame's grid, and insertRecord and updateRecord write through QueryUtil on the shared
 * connection, then commit or roll back. Typed partner and article codes, and picks made in the
 * reused lookup dialog, are resolved to database rows that fill the form's display fields.
 * odabranArtikal then checks whether that partner and article pair already has a condition, and if
 * so moves the user to it.
 */
package org.alrorex.roba.uslprod;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.uslprod.UslProdGridVO;
import org.alrorex.VOObjekti.uslprod.UslProdVO;
import org.alrorex.VOObjekti.uslprod.UslProdZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.TraziSifarnikUnos;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

////////////////////////////////////////////////////////////////////////
// UslProdDetaljFrameController
////////////////////////////////////////////////////////////////////////
public class UslProdDetaljFrameController extends FormController {

    private UsloviProdajeFrame frame = null;
    /**
     * One connection taken when the controller is built and shared by every query, insert, update,
     * commit and rollback below.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Id of the condition row that loadData reads. It is set from the grid selection and also by
     * insertRecord, and it keeps its last value (0 at first) when no grid row is selected.
     */
    private int pk;
    /**
     * One lookup dialog reused by both the article and partner searches. The setPrimKey methods
     * close it through its window after a pick.
     */
    private SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private Rectangle bounds;    
    private TraziSifarnikUnos tsf;    
    
    private Form unosForma = null;    
    private int negativnaZaliha = 0;
    private int vrstaObjekta = 0;
    /**
     * Id of an existing condition for the current partner and article pair, as found by
     * odabranArtikal. It is reset to 0 on each call.
     */
    private int stavkaProdUslId = 0;
    
    /**
     * Reads the detail form panel from the frame, so the frame must have built that panel before
     * this controller is created.
     */
    public UslProdDetaljFrameController(UsloviProdajeFrame frame) {
        this.frame = frame;
        unosForma = frame.getFormStavkePanel();
    }

//////////////////////////////////////////////
//  LoadData, loadDataCompleted              //
//////////////////////////////////////////////
  public Response loadData(Class valueObjectClass) {
      // Takes the key from the selected grid row when there is one, then loads that single row
      // into a UslProdVO.
      System.out.println("LoadData");
      try {
          int row = frame.getGrid().getSelectedRow();
          if (row != -1) {
              UslProdGridVO gridVO = (UslProdGridVO) frame.getGrid().getVOListTableModel().
                      getObjectForRow(row);
              pk = gridVO.getArtProdajaUslovId();
          }
          System.out.println("Pk..." + pk);          
          
          // The three-table join supplies the partner code, name and place and the article code,
          // name and unit for display. pk is appended as an int.
          String sql =
                  "SELECT art_prodaja_uslovi.art_prodaja_uslovi_id,art_prodaja_uslovi.partneri_id,art_prodaja_uslovi.artikli_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto,artikli.sifra,artikli.naziv,artikli.jedinicamere1,art_prodaja_uslovi.cena,art_prodaja_uslovi.valuta,art_prodaja_uslovi.rabat FROM art_prodaja_uslovi, artikli, partneri WHERE art_prodaja_uslovi.artikli_id = artikli.artikli_id AND art_prodaja_uslovi.partneri_id = partneri.partneri_id AND art_prodaja_uslovi_id = " + pk;

          // Maps each UslProdVO attribute to a column of the select above. QueryUtil uses these
          // pairs to fill the value object, so a new form field needs both a column in the SQL and
          // an entry here.
          Map attribute2dbField = new HashMap();
          attribute2dbField.put("artProdajaUslovId", "art_prodaja_uslovi.art_prodaja_uslovi_id");
          attribute2dbField.put("partneriId", "art_prodaja_uslovi.partneri_id");
          
          attribute2dbField.put("textPartner", "partneri.partneri_sifra");
          attribute2dbField.put("partneriNaziv", "partneri.kratak_naziv");
          attribute2dbField.put("partneriMesto", "partneri.mesto");
          
          attribute2dbField.put("artikliId", "art_prodaja_uslovi.artikli_id");
          
          attribute2dbField.put("textArtikal", "artikli.sifra");
          attribute2dbField.put("artikliNaziv", "artikli.naziv");
          attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
          
          attribute2dbField.put("cena", "art_prodaja_uslovi.cena");
          attribute2dbField.put("valuta", "art_prodaja_uslovi.valuta");
          attribute2dbField.put("rabat", "art_prodaja_uslovi.rabat");
          
          
          // The "Y"/"N" pair tells QueryUtil how boolean values are written in the database. The
          // empty list means the query has no bind parameters.
          Response res = QueryUtil.getQuery(conn,
                  sql,
                  new ArrayList(),
                  attribute2dbField,
                  UslProdVO.class,
                  
                  "Y",
                  "N",
                  true);
          return res;

      } catch (Exception ex) {
          // Any failure comes back as an ErrorResponse carrying the exception message, so the form
          // reports it rather than the exception propagating.
          return new ErrorResponse(ex.getMessage());
      }
    }

    public void loadDataCompleted(boolean error) {
    }

////////////////////////////////////////////////
////  InsertRecord, afterInsert, afterEdit   ///
////////////////////////////////////////////////
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
           // The id column is left out of the mapping, so the database assigns
           // art_prodaja_uslovi_id from its sequence on insert.
           Map attribute2dbField = new HashMap();
           UslProdVO vo = (UslProdVO) newPersistentObject;
           attribute2dbField.put("partneriId", "partneri_id");
           attribute2dbField.put("artikliId", "artikli_id");
           attribute2dbField.put("cena", "cena");
           attribute2dbField.put("valuta", "valuta");
           attribute2dbField.put("rabat", "rabat");
           
           
           Response res = QueryUtil.insertTable(conn,
                   newPersistentObject,
                   "art_prodaja_uslovi",
                   attribute2dbField,
                   "Y",
                   "N",
                   true);
           if (res.isError())
              conn.rollback();
           else {
           Statement stmtcur=null;
           String query;
           ResultSet rset = null;
           // In PostgreSQL, CURRVAL returns the value this session last drew from the sequence. It
           // must therefore run on the same connection right after the insert, before the commit.
           query = "SELECT CURRVAL('art_prodaja_uslovi_art_prodaja_uslovi_id_seq')";           
           stmtcur = conn.createStatement();           
           rset = stmtcur.executeQuery(query);           
           
           
           if (rset.next()) {
               // Stores the generated id in the value object, because updateRecord uses
               // artProdajaUslovId as the key. Copying it to pk lets a later loadData reread the
               // new row even with no grid selection.
               vo.setArtProdajaUslovId(rset.getInt(1));
               pk = vo.getArtProdajaUslovId();
               
               conn.commit();         
           } else return new ErrorResponse("Greska ocitavanja current value...");      
         }
         return res;
  }

  public void afterInsertData() {
  }

  public void afterEditData() {
  }

////////////////////////////////////////////////////////////////////////////////////
////   updateRecord, validateControl,  createPersistentObject                     //
////////////////////////////////////////////////////////////////////////////////////
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        // Unlike insertRecord, the id is mapped here because QueryUtil builds the WHERE clause
        // from it.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("artProdajaUslovId", "art_prodaja_uslovi_id");
        attribute2dbField.put("partneriId", "partneri_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("cena", "cena");
        attribute2dbField.put("valuta", "valuta");
        attribute2dbField.put("rabat", "rabat");
       
        // The set of key attributes QueryUtil uses to find the row to update. It holds only the
        // condition id.
        HashSet pki = new HashSet();
        pki.add("artProdajaUslovId");
        Response res = QueryUtil.updateTable(conn, pki,
                oldPersistentObject,
                persistentObject,
                "art_prodaja_uslovi",
                attribute2dbField,
                "Y",
                "N",
                true);
        // Each update ends its own transaction: rollback on an error response, commit otherwise.
        if (res.isError())
           conn.rollback();
        else
           conn.commit();
        return res;
    }

    /**
     * Returning false rejects the newly typed value for the named attribute. Attributes not
     * handled below are accepted.
     */
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        System.out.println("validate control:"+attributeName);        
      // An article code is accepted only if it matches artikli.sifra exactly. The code, name and
      // unit fields are then refreshed from that row. The value object's artikliId is not set
      // here; unesenaSifraArtikla and setPrimKeyArtikal do that.
      if (attributeName.equals("textArtikal")) {
              String sifraArtikla = (String) newValue;
              System.out.println(sifraArtikla);
              String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.sifra = ?";              
              System.out.println(query);
              PreparedStatement stmt = null;
         try {
             stmt = conn.prepareStatement(query);
             stmt.setString(1, sifraArtikla);
         } catch (SQLException ex) {
             Exceptions.printStackTrace(ex);
             return false;
         }
              ResultSet rset = null;
         try {
             rset = stmt.executeQuery();
         } catch (SQLException ex) {
             Exceptions.printStackTrace(ex);
             return false;
         }
              try {
                  if (rset.next()) {
                      frame.getTextArtikal().setValue(rset.getString(2));
                      frame.getNazivArtikal().setValue(rset.getString(3));
                      frame.getJmerArtikal().setValue(rset.getString(4));
                  } else {
                      // On an unknown code, focus returns to the article field and the value is
                      // rejected.
                      frame.getTextArtikal().requestFocus();
                      System.out.println("Pogresna sifra");
                      return false;
                  }
              } catch (SQLException ex) {
                      Exceptions.printStackTrace(ex);
                      return false;
              }
      }
      
      // Same check for a partner code against partneri.partneri_sifra. On a match, code, name and
      // place are refreshed; otherwise focus returns to the partner field and the value is
      // rejected.
      if (attributeName.equals("textPartner")) {
              String sifraPartnera = (String) newValue;
              System.out.println(sifraPartnera);
              String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE partneri.partneri_sifra = ?";              
              System.out.println(query);
              PreparedStatement stmt = null;
         try {
             stmt = conn.prepareStatement(query);
             stmt.setString(1, sifraPartnera);
         } catch (SQLException ex) {
             Exceptions.printStackTrace(ex);
             return false;
         }
              ResultSet rset = null;
         try {
             rset = stmt.executeQuery();
         } catch (SQLException ex) {
             Exceptions.printStackTrace(ex);
             return false;
         }
              
              try {
                  if (rset.next()) {
                      frame.getTextPartner().setValue(rset.getString(2));
                      frame.getNazivPartner().setValue(rset.getString(3));
                      frame.getPartnerMesto().setValue(rset.getString(4));
                  } else {
                      frame.getTextPartner().requestFocus();
                      System.out.println("Pogresna sifra");
                      return false;
                  }
              } catch (SQLException ex) {
                      Exceptions.printStackTrace(ex);
                      return false;
              }
      }

     // A price must be present and non-zero, and negative values pass.
     if (attributeName.equals("cena")) {              
          System.out.println("cena"+(BigDecimal) newValue);
        
         if (newValue == null) {
             return false;
         }
         
         BigDecimal cena = (BigDecimal) newValue; 
          
          // compareTo ignores scale, so 0.00 is rejected as zero, while BigDecimal.equals would
          // treat 0.00 and 0 as different.
          if (cena.compareTo(new BigDecimal(0)) == 0){
              return false;
          }
        }

        return true;
    }

    /**
     * Prefills a new detail row with the partner from the header form. This way a new condition
     * starts under the partner already chosen in the header.
     */
    public void createPersistentObject(ValueObject persistentObject) {    
       UslProdVO vo = (UslProdVO) persistentObject;
       UslProdZaglavljeVO vodk = (UslProdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
       
       vo.setPartneriId(vodk.getPartneriId());
       vo.setPartneriSifra(vodk.getPartneriSifra());
       vo.setTextPartner(vodk.getPartneriSifra());
       vo.setPartneriNaziv(vodk.getPartneriNaziv());       
       vo.setPartneriMesto(vodk.getPartneriMesto());       
       
       // The price starts at zero, the value validateControl rejects for cena, so the user has to
       // type a real price.
       vo.setCena(BigDecimal.ZERO);
       vo.setValuta(0);
       vo.setRabat(BigDecimal.ZERO);
    }


    public void pretragaArtikla(String trazi,String uslovtrazi) {
       // The search panel searches the artikli table and reports the chosen id by calling the
       // method named here on this controller. Renaming setPrimKeyArtikal therefore needs this
       // string changed too.
       tsf = new TraziSifarnikUnos("artikli", trazi,uslovtrazi,UslProdDetaljFrameController.class, this, "setPrimKeyArtikal");
       sjd.setTitle("Artikli");

       int sirina = 600;
       int visina = 500;
       sjd.setSize(new Dimension(sirina, visina));
       bounds = sjd.getGraphicsConfiguration().getBounds();
       // Centres the 600x500 dialog on its screen. On a 1920x1080 screen, x = 960 - 300 = 660 and
       // y = 540 - 250 = 290.
       sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
       // Only the left side of the dialog is used; the right side is cleared in case a previous
       // search left content there.
       sjd.setLevo(tsf);
       sjd.setDesno(null);
       sjd.setVisible(true);
    }
    
    public void pretragaPartnera(String trazi,String uslovtrazi) {
       // Same flow as pretragaArtikla, but over partneri, with setPrimKeyPartner as the callback
       // named by string.
       tsf = new TraziSifarnikUnos("partneri", trazi,uslovtrazi,UslProdDetaljFrameController.class, this, "setPrimKeyPartner");
       sjd.setTitle("Partneri");

       int sirina = 600;
       int visina = 500;
       sjd.setSize(new Dimension(sirina, visina));
       bounds = sjd.getGraphicsConfiguration().getBounds();
       sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
       sjd.setLevo(tsf);
       sjd.setDesno(null);
       sjd.setVisible(true);
    }

    // metoda se ocitava iz tsf nakon odabira sa tsu
    public void setPrimKeyArtikal(int primKey) {
        // Closes the lookup by disposing the window that contains the shared dialog, before the
        // form is updated.
        java.awt.Window window = SwingUtilities.windowForComponent(sjd);
        window.dispose();
        
        System.out.println("ocitan prim key");
        System.out.println(primKey);
        
        UslProdVO stavkaVO = (UslProdVO) frame.getFormStavkePanel().getVOModel().getValueObject();
      
        // The chosen id goes straight into the detail value object. The query below only refreshes
        // the displayed code, name and unit.
        stavkaVO.setArtikliId(primKey);
        
        try {
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id = " + primKey;              
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {                      
                frame.getTextArtikal().setValue(rset.getString(2));
                frame.getNazivArtikal().setValue(rset.getString(3));
                frame.getJmerArtikal().setValue(rset.getString(4));            
                // After the article fields are filled, checks whether this partner already has a
                // condition for the article.
                odabranArtikal();
            } else {
                NotifyDescriptor d = 
                            new NotifyDescriptor.Message("Pogrešan artikli_id \n obavestiti programera !!!");
                 DialogDisplayer.getDefault().notify(d);
            }
        } catch (SQLException ex) {
               Exceptions.printStackTrace(ex); 
        }       
        // Focus moves to the price field whether or not the lookup succeeded.
        frame.getCena().requestFocus();  
    }
    
    // metoda se ocitava iz tsf nakon odabira sa tsu
    public void setPrimKeyPartner(int primKey) {
        java.awt.Window window = SwingUtilities.windowForComponent(sjd);
        window.dispose();
        
        UslProdVO stavkaVO = (UslProdVO) frame.getFormStavkePanel().getVOModel().getValueObject();
      
        // Stores the picked partner id in the detail value object, then refreshes the code, name
        // and place shown for it.
        stavkaVO.setPartneriId(primKey);
        
        try {
            String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE partneri.partneri_id = " + primKey;              
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {                                    
                frame.getTextPartner().setValue(rset.getString(2));
                frame.getNazivPartner().setValue(rset.getString(3));
                frame.getPartnerMesto().setValue(rset.getString(4));            
            } else {
                NotifyDescriptor d =new NotifyDescriptor.Message("Pogrešan partneri_id \n obavestiti programera !!!");
                 DialogDisplayer.getDefault().notify(d);
            }
        } catch (SQLException ex) {
               Exceptions.printStackTrace(ex); 
        }       
        // Focus moves on to the article field, the next input after the partner.
        frame.getTextArtikal().requestFocus();  
    }

    
    /**
     * Looks for an existing condition with the detail form's partner and article ids; if none
     * exists, only the focus moves to the price field. When one exists, it reports the match,
     * locks the form read-only, and looks for the row's id in grid column 0. A grid hit selects
     * and reloads that row with frame id 0. A miss sets the combos and the frame id and reloads
     * the grid.
     */
    public void odabranArtikal() 
            throws SQLException {        
                System.out.println("Odabran artikal:");
                int brojRedova = 0;
                int nasaoSifru = 0;
                int selektujRed = -1;
                int artikalZaglavlje = 0;
                int partnerZaglavlje = 0;
                
                stavkaProdUslId = 0;
                String sifraPartnera = null;
                String sifraArtikla = null;
                
                
                UslProdZaglavljeVO zaglVO = (UslProdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
                UslProdVO stavkaVO = (UslProdVO) frame.getFormStavkePanel().getVOModel().getValueObject();
                
                
                // Both ids come from the detail value object, so the partner and the article must
                // already be set on it for the match to find anything.
                String query = "SELECT art_prodaja_uslovi.art_prodaja_uslovi_id,art_prodaja_uslovi.partneri_id,art_prodaja_uslovi.artikli_id,partneri.partneri_sifra,partneri.kratak_naziv,artikli.sifra FROM art_prodaja_uslovi, partneri, artikli WHERE art_prodaja_uslovi.partneri_id = partneri.partneri_id AND art_prodaja_uslovi.artikli_id = artikli.artikli_id AND art_prodaja_uslovi.partneri_id = "+stavkaVO.getPartneriId()+" AND art_prodaja_uslovi.artikli_id = "+stavkaVO.getArtikliId();              
                Statement stmt = conn.createStatement();
                ResultSet rset = stmt.executeQuery(query);
                if (rset.next()) {
                     OptionPane.showMessageDialog(null,   "Artikal je unet\n"+"Partner: "+rset.getString(4)+"\n"+"Naziv: "+rset.getString(5)+"\n"+"Id: "+rset.getString(1), "AisPmm (poruka)",JOptionPane.ERROR_MESSAGE);
                     
                     stavkaProdUslId = rset.getInt(1);
                     partnerZaglavlje = rset.getInt(2);
                     artikalZaglavlje = rset.getInt(3);
                     sifraPartnera = rset.getString(4);
                     sifraArtikla = rset.getString(6);
                     
                     
                     frame.getTextArtikal().requestFocus();
                     frame.getFormStavkePanel().setMode(Consts.READONLY);

                     brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                     nasaoSifru = 0;
                     selektujRed = -1;

                     for (int i = 0; i < brojRedova; i++) {
                         // Column 0 of the grid model is read as the Integer condition id and
                         // compared with the id just found.
                         nasaoSifru = ((Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0)).intValue();
                         if (stavkaProdUslId == nasaoSifru) {
                             selektujRed = i;
                             break;
                         }
                     }
                     if (selektujRed == -1) {
                         int selektovano = -1;
                         int brojCombo = frame.getPartnerCombo().getRowCount();
                         for (int i = 0; i < brojCombo; i++) {
                             // Combo rows are matched by substring. Code "12" would match an
                             // earlier row showing "123 …", so the first row containing the code
                             // wins.
                             if (frame.getPartnerCombo().getValueAt(i).indexOf(sifraPartnera) != -1) {
                                 selektovano = i;
                                 break;
                             }
                         }
                         if (selektovano != -1) {
                             frame.getPartnerCombo().setSelectedIndex(selektovano);
                         }
                         
                         selektovano = -1;
                         brojCombo = frame.getArtikalCombo().getRowCount();
                         for (int i = 0; i < brojCombo; i++) {
                             if (frame.getArtikalCombo().getValueAt(i).indexOf(sifraArtikla) != -1) {
                                 selektovano = i;
                                 break;
                             }
                         }
                         if (selektovano != -1) {
                             frame.getArtikalCombo().setSelectedIndex(selektovano);
                         }
                         
                         // The id is handed to the frame before the grid reloads, so the reload
                         // can bring in the existing condition the grid did not show.
                         frame.setId(stavkaProdUslId);

                         frame.getGrid().clearData();
                         frame.getGrid().reloadData();

                     } else {
                         // The row is already in the grid, so the frame id is cleared and the grid
                         // selection drives the detail reload.
                         frame.setId(0);

                         frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
                         frame.poveziSaGrid();
                         frame.getFormStavkePanel().executeReload();
                     }
                }
            // The statement and result set are closed only on this path; an SQLException thrown
            // above leaves it before these lines.
            frame.getCena().requestFocus();    
            rset.close();
            stmt.close();
     }

    /**
     * The new value is not used; the only effect is moving focus to the price field.
     */
    public void promenjenArtikal(int newValue) {
            frame.getCena().requestFocus();

    }
    
    /**
     * Handles an article code typed into the field. An exact match sets artikliId and the display
     * fields, then runs the duplicate check. With no match, the lookup dialog opens, searching
     * "Naziv" with the typed text.
     */
    public void unesenaSifraArtikla() {
                
                UslProdVO stavkaVO = (UslProdVO) frame.getFormStavkePanel().getVOModel().getValueObject();
                // The typed text is copied into the value object first, so both the exact lookup
                // and the search dialog use the same code.
                stavkaVO.setArtikliSifra(frame.getTextArtikal().getText()); 
                
                
                try {
                    String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.sifra = ?";              
                    PreparedStatement stmt = conn.prepareStatement(query);
                    stmt.setString(1, stavkaVO.getArtikliSifra());
                    ResultSet rset = stmt.executeQuery();
                    if (rset.next()) {                      
                      stavkaVO.setArtikliId(rset.getInt(1));
                      frame.getTextArtikal().setValue(rset.getString(2));
                      frame.getNazivArtikal().setValue(rset.getString(3));
                      frame.getJmerArtikal().setValue(rset.getString(4));
                      odabranArtikal();
                    } else {
                      pretragaArtikla("Naziv", stavkaVO.getArtikliSifra());
                      frame.getCena().requestFocus();                      
                    }
                } catch (SQLException ex) {
                       Exceptions.printStackTrace(ex);
                }       
    }
    
    /**
     * Partner version of unesenaSifraArtikla. An exact code match sets partneriId and the display
     * fields; otherwise the partner lookup opens with the typed text. Either way focus moves to
     * the article field, and no duplicate check runs here.
     */
    public void unesenaSifraPartnera() {
                
                UslProdVO stavkaVO = (UslProdVO) frame.getFormStavkePanel().getVOModel().getValueObject();
                stavkaVO.setPartneriSifra(frame.getTextPartner().getText()); 
                
                
                try {
                    String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE partneri.partneri_sifra = ?";              
                    PreparedStatement stmt = conn.prepareStatement(query);
                    stmt.setString(1, stavkaVO.getPartneriSifra());
                    ResultSet rset = stmt.executeQuery();
                    if (rset.next()) {                      
                      stavkaVO.setPartneriId(rset.getInt(1));
                      frame.getTextPartner().setValue(rset.getString(2));
                      frame.getNazivPartner().setValue(rset.getString(3));
                      frame.getPartnerMesto().setValue(rset.getString(4));
                      
                      frame.getTextArtikal().requestFocus();                      
                    } else {
                      pretragaPartnera("Naziv", stavkaVO.getPartneriSifra());
                      frame.getTextArtikal().requestFocus();
                    }
                } catch (SQLException ex) {
                       Exceptions.printStackTrace(ex);
                }       
    }
    
}
