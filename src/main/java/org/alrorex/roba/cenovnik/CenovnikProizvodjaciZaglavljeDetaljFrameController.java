/*
 * Drives the header form where the user picks a producer and an article, and keeps the article
 * combo and the price grid in step with those picks. A producer change resets the article filter,
 * reloads the combo and reloads the grid. Text typed in the article code field is resolved
 * case-insensitively, in order, as exact code, exact name, then barcode. If none match, a
 * searchable article window opens, and its choice comes back through odabranEnterArtikal. Each
 * resolved article's id, code, name and unit are written into the header VO, and prikaziArtikal
 * then narrows the combo and reloads the grid.
 */
package org.alrorex.roba.cenovnik;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class CenovnikProizvodjaciZaglavljeDetaljFrameController extends FormController {
    private CenovnikProizvodjaciFrame frame = null;
    /**
     * One connection, taken when the controller is built, serves every lookup here; none of these
     * reads commit.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Set by traziSifruArtikla and used by odabranEnterArtikal to close the article window, so
     * odabranEnterArtikal must only run after a window was opened here.
     */
    private PrikazSifarnikaDokument psd;
    
    public CenovnikProizvodjaciZaglavljeDetaljFrameController(CenovnikProizvodjaciFrame aFrame) {
        frame = aFrame;
    }

    @Override
    public void loadDataCompleted(boolean error) {
    }
   
    /**
    * Validate a field of the persistent object.
    * @param attributeName attribute/field name
    * @param oldValue old attribute value
    * @param newValue new attribute value
    * @return true if the value is acceptable, false otherwise
    */

    @Override
    public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
        // A non-null producer change triggers the reset; the value itself is still accepted, since
        // this path falls through to return true.
        if (attributeName.equals("proizvodjaciId") && newValue != null)
            promenjenProizvodjac((Integer)newValue);
        
        // The code field always rejects the typed value. Non-empty text starts a lookup that
        // writes the found article's code into the VO itself; empty text is rejected with no
        // lookup.
        if (attributeName.equals("sifraArtikla")) {
            String novaVrednost=(String)newValue;
            if (novaVrednost != null && novaVrednost.length() != 0) {
                unesenaSifraArtikla((String)oldValue, (String)newValue);
                return false;
            }
            return false;
        }            
           
        return true;
    }

    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        CenovnikProizvodjaciZaglavljeVO vO = (CenovnikProizvodjaciZaglavljeVO) persistentObject;
    }

    /**
     * The locator gets the new producer and article 0 before the combo reloads. The first entry is
     * selected if any exist, then the grid reloads with the new header ids.
     */
    public void promenjenProizvodjac(int newValue) {
        frame.getArtikalProizvodjaciComboLocator().setProizvodjac(newValue);
        frame.getArtikalProizvodjaciComboLocator().setArtikal(0);                 
        frame.getArtikalCombo().reloadItems();   
        
        if (frame.getArtikalCombo().getRowCount()>0) {
          frame.getArtikalCombo().setSelectedIndex(0);                       
        }       

        frame.getGrid().clearData();
        frame.getGrid().reloadData();
    }
 
    
    /**
     * Passed by name to ArtikliSkracenoFrame in traziSifruArtikla; it does nothing, but its name
     * and int parameter must stay matched to that string.
     */
    public void setPrimKeySifraArtikla(int iD) {}
    
    /**
     * Tries three exact, case-insensitive matches in turn, each taking only the first row. The
     * results are written into the header VO's article id, entry id, code, name and unit.
     */
    public void unesenaSifraArtikla(String staraSifra,String novaSifra) {
       CenovnikProizvodjaciZaglavljeVO stavkaVO =(CenovnikProizvodjaciZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
       
       try {
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id "+
                           "FROM artikli "+
                           "WHERE upper(artikli.sifra) = upper(?)";
            
            PreparedStatement stmt=conn.prepareStatement(query);
            stmt.setString(1, novaSifra);
            ResultSet rset = stmt.executeQuery();
                   
            if (rset.next()) {
            //ima takvu šifru
                 stavkaVO.setArtikliId(rset.getInt(1));
                 stavkaVO.setArtikliIdUnos(rset.getInt(1));
                 stavkaVO.setSifraArtikla(rset.getString(2));
                 stavkaVO.setArtikliNaziv(rset.getString(3));
                 stavkaVO.setArtikliJmer(rset.getString(4));
                 
                 prikaziArtikal();                               
            }
            else {

                // The same entered text is now compared with the article name.
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id "+
                        "FROM artikli "+
                        "WHERE upper(artikli.naziv) = upper(?)";
            
                // The previous result set and statement are closed before the variables are reused
                // for the next query.
                rset.close();
                stmt.close();
                stmt=conn.prepareStatement(query);
                stmt.setString(1, novaSifra);
                rset = stmt.executeQuery();
                if (rset.next()) {
                //ima takvu šifru
                     stavkaVO.setArtikliId(rset.getInt(1));
                     stavkaVO.setArtikliIdUnos(rset.getInt(1));
                     stavkaVO.setSifraArtikla(rset.getString(2));
                     stavkaVO.setArtikliNaziv(rset.getString(3));
                     stavkaVO.setArtikliJmer(rset.getString(4));

                     prikaziArtikal();                               
                }
                else {
                     // Last exact try: the text as a barcode, joined back to its article. If this
                     // also finds nothing, traziSifruArtikla opens the searchable list with the
                     // same text.
                     query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id,barkod.barkod_id "+
                             "FROM artikli,barkod "+
                             "WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) = upper(?)";
            
                     rset.close();
                     stmt.close();
                     stmt=conn.prepareStatement(query);
                     stmt.setString(1, novaSifra);
                     rset = stmt.executeQuery();
                    if (rset.next()) {
                        //ima takvu šifru
                         stavkaVO.setArtikliId(rset.getInt(1));
                         stavkaVO.setArtikliIdUnos(rset.getInt(1));                         
                         stavkaVO.setSifraArtikla(rset.getString(2));
                         stavkaVO.setArtikliNaziv(rset.getString(3));
                         stavkaVO.setArtikliJmer(rset.getString(4));
                        
                         prikaziArtikal();                               
                    }                    
                    else {
                     // Ako nema na unesenu vrednost daj listu šifarnika po šifri
                     this.traziSifruArtikla(novaSifra);                     
                   }                
                }                
            }            
            rset.close();
            stmt.close();
        }
        catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }           
    }
    
    /**
     * Chooses the table, field and starting text for the article window, using the PostgreSQL LIKE
     * operator "~~" with the text wrapped in % for a contains match. Example: "ab" becomes "%ab%"
     * and matches code "XAB1", since both sides are uppercased. It tries code first and keeps the
     * original text, then name with the text uppercased, then barcode. If nothing matches, the
     * window lists articles by code with empty text; empty input goes straight to that case.
     */
    public void traziSifruArtikla(String sifra) {
        PreparedStatement stmt;
        ResultSet rset;
        String query;
        String tabela=null;
        String polje=null;
        
        if (sifra.length()==0) {
           tabela = "artikli";
           polje = "sifra";
           sifra="";
        }
        else {
            try {
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 "+
                        "FROM artikli "+
                        "WHERE upper(artikli.sifra) ~~ upper(?)";
            
                stmt=conn.prepareStatement(query);
                stmt.setString(1, "%"+sifra+"%");
                rset = stmt.executeQuery();
                if (rset.next()) {
                    tabela = "artikli";
                    polje = "sifra";
                }
                else {

                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 "+
                            "FROM artikli "+
                            "WHERE upper(artikli.naziv) ~~ upper(?)";
            
                    rset.close();
                    stmt.close();
                    stmt=conn.prepareStatement(query);
                    stmt.setString(1, "%"+sifra+"%");
                    rset = stmt.executeQuery();
                    if (rset.next()) {
                        tabela = "artikli";
                        polje = "naziv";  
                        sifra=sifra.toUpperCase();
                    }
                    else {
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 "+
                                "FROM artikli, barkod "+
                                "WHERE artikli.artikli_id = barkod.artikli_id AND upper(barkod.barkod_id) ~~ upper(?)";
                        
                        rset.close();
                        stmt.close();
                        stmt=conn.prepareStatement(query);
                        stmt.setString(1, "%"+sifra+"%");
                        rset = stmt.executeQuery();
                        if (rset.next()) {
                            tabela = "barkod";
                            polje = "barkod_id";  
                        }                        
                        else {
                          tabela = "artikli";
                          polje = "sifra";
                          sifra="";
                        }                    
                    }                
                }            
                rset.close();
                stmt.close();
            }
            catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        // Focus goes to the code field before the window opens. ArtikliSkracenoFrame receives this
        // controller and the names of two of its methods as strings, so those method names must
        // stay unchanged.
        frame.getSifraArtikla().requestFocus();
        ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(CenovnikProizvodjaciZaglavljeDetaljFrameController.class, this, null,"setPrimKeySifraArtikla","odabranEnterArtikal",sifra,tabela,polje);
        
        psd = new PrikazSifarnikaDokument();
        psd.prikaziSifarnik(frame, prf, "Ažuriranje artikala");       
    }
    
    /**
     * The article window is closed first. The chosen article is then loaded by id, and the header
     * VO gets the id, code, name and unit before the combo and grid are refreshed; an unknown id
     * changes nothing.
     */
    public void odabranEnterArtikal(int iD) {
      psd.skloniPrikazSifarnik();
           
      try {
           Statement stmt  = conn.createStatement();
           CenovnikProizvodjaciZaglavljeVO vO = (CenovnikProizvodjaciZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
           
           String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,artikli.tarife_id "+
                          "FROM artikli WHERE artikli.artikli_id = "+iD;
           ResultSet rset = stmt.executeQuery(query);
           if (rset.next()) {
                    vO.setArtikliId(iD);
                    vO.setArtikliIdUnos(rset.getInt(1));
                    vO.setSifraArtikla(rset.getString(2));
                    vO.setArtikliNaziv(rset.getString(3));
                    vO.setArtikliJmer(rset.getString(4));

                    prikaziArtikal();  // Odmah prikaži artikal
           }
           rset.close();
           stmt.close();
      }
      catch (SQLException ex) {
          Exceptions.printStackTrace(ex);
      }       
    }

    /**
     * Narrows the combo to the header's entered article id and selects its first entry. The grid
     * then reloads, and its load query filters on the header article id whenever the frame's
     * chosen article is non-zero.
     */
    private void prikaziArtikal() {      
            
        CenovnikProizvodjaciZaglavljeVO vO = (CenovnikProizvodjaciZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        
        frame.getArtikalProizvodjaciComboLocator().setArtikal(vO.getArtikliIdUnos());        
        frame.getArtikalCombo().reloadItems();

        if (frame.getArtikalCombo().getRowCount()>0) {
          frame.getArtikalCombo().setSelectedIndex(0);                       
        }        

        frame.getGrid().clearData();
        frame.getGrid().reloadData();
    } 
}
