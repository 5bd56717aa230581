/*
 * Controls the header form, where the user picks a subject and an article. The constructor queues
 * a step that puts the form in INSERT mode and selects the first subject. New header objects get
 * default dates from ParametriNadzor. Article entry goes through unesenaSifraArtikla, which tries
 * an exact code, then an exact name, then an exact barcode. If none matches, traziSifruArtikla
 * runs a partial search and opens a picker dialog. The picker calls back setPrimKeySifraArtikla
 * and odabranEnter by name. A found article is written into the header value object and its text
 * fields, and the replacement grid is reloaded from it.
 */
package org.alrorex.roba.zamena;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.artikli.ArtikliZamenaVO;
import org.alrorex.api.DialogSifarnik;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class ArtikliZamenaZaglavljeDetaljFrameController extends FormController {
    
    private ArtikliZamenaFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    
    /**
     * Set by traziSifruArtikla and disposed by odabranEnter, so odabranEnter must only run after a
     * picker was opened.
     */
    private DialogSifarnik jdlg;

    public ArtikliZamenaZaglavljeDetaljFrameController(ArtikliZamenaFrame frame) {
        this.frame = frame;
        
        // The step runs later on the Swing event thread, after this constructor and the current
        // event finish.
        SwingUtilities.invokeLater(new Runnable() {  
                public void run() {   
                  
                  frame.getFormZaglavlje().setMode(Consts.INSERT);
                  postaviSubjekt();
                    
                }   
        });
        
    }
    
    @Override
    public void loadDataCompleted(boolean error) {
        
    }
    
    @Override
    public boolean validateControl(String attributeName, Object oldValue, Object newValue) {
        
        // Only a non-null subject change triggers the focus move. Every change is accepted, since
        // the method always returns true.
        if (attributeName.equals("subjektiId") && newValue != null) {
		    // The cast expects an Integer, which is then unboxed to int.
		    promenjenSubjekt((Integer) newValue);
		}
		
		return true;
        
    }
    
    @Override
    public void createPersistentObject(ValueObject persistentObject){
        System.out.println("Default");
        ArtikliZamenaVO vo = (ArtikliZamenaVO) persistentObject;
        
        // These defaults are the first and second dates that both grids read from the header.
        vo.setPrviDatum(ParametriNadzor.getPocetniJavaSqlDate());
        vo.setDrugiDatum(ParametriNadzor.getKrajnjiJavaSqlDate());
        
    }
    
    public void promenjenSubjekt(int newValue){
        // Focus moves to the article field so the user can type a code next.
        frame.getTextArtikal().requestFocus();
    }
    
    public void postaviSubjekt(){  
        // With an empty combo no subject is selected.
        if (frame.getSubjektCombo().getRowCount() > 0) {
            frame.getSubjektCombo().setSelectedIndex(0);
            
        }
    }
    
    /**
     * The picker calls this by the method name passed as text to ArtikliSkracenoFrame, so renaming
     * it breaks the selection. Unlike unesenaSifraArtikla, it does not reload the replacement
     * grid.
     */
    public void setPrimKeySifraArtikla(int iD){
        
        try {
            Statement stmt = conn.createStatement();
            
            ArtikliZamenaVO vo = (ArtikliZamenaVO) frame.getFormZaglavlje().getVOModel().getValueObject();
            
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id = "+iD;
            ResultSet rset = stmt.executeQuery(query);
            // If no article has this id, the value object and the fields stay unchanged.
            if (rset.next()){
                
                vo.setArtikliId(iD);
                vo.setSifra(rset.getString(2));
                vo.setNazivArtikla(rset.getString(3));
                vo.setJmerArtikla(rset.getString(4));
                
                frame.getTextArtikal().setValue(vo.getSifra());
                frame.getNazivArtikal().setValue(vo.getNazivArtikla());
                frame.getJmerArtikal().setValue(vo.getJmerArtikla());
                
            }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
            
    }
    
    public void unesenaSifraArtikla(){
        // An empty field is cleared and the picker opens with no filter text.
        if(frame.getTextArtikal().getText().length() != 0){
            
            ArtikliZamenaVO stavkaVO = (ArtikliZamenaVO) this.frame.getFormZaglavlje().getVOModel().getValueObject();
            
            stavkaVO.setSifra(this.frame.getTextArtikal().getText());
            
            PreparedStatement stmt = null;
            String query = null;
            ResultSet rset = null;
            
            try {
                
                // Lookup order is exact code, then exact name, then exact barcode, and the first
                // query that returns a row wins. Only its first row is used.
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.sifra = ?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, stavkaVO.getSifra());
                rset = stmt.executeQuery();
                if (rset.next()){  //nasao sifru artikla
                    
                    stavkaVO.setArtikliId(rset.getInt(1));
                    stavkaVO.setSifra(rset.getString(2));
                    stavkaVO.setNazivArtikla(rset.getString(3));
                    stavkaVO.setJmerArtikla(rset.getString(4));
                    
                    // The field always ends up showing the article's code, even when the user
                    // typed a name or a barcode.
                    this.frame.getTextArtikal().setValue(rset.getString(2));
                    this.frame.getNazivArtikal().setValue(rset.getString(3));
                    this.frame.getJmerArtikal().setValue(rset.getString(4));
                    
                    // Clearing and reloading makes the grid's loadData pick up the new article id.
                    this.frame.getGridZamena().clearData();
                    this.frame.getGridZamena().reloadData();
                    
                    frame.getTextArtikal().requestFocus();
                    
                }else{ //nije nasao sifru artikla
                    
                    // The statement and result set are closed before the variables are reused,
                    // because the finally block only closes the last ones assigned.
                    rset.close();
                    stmt.close();
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.naziv = ?";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, stavkaVO.getSifra());
                    rset = stmt.executeQuery();
                    if (rset.next()){  //nasao naziv artikla
                        
                        stavkaVO.setArtikliId(rset.getInt(1));
                        stavkaVO.setSifra(rset.getString(2));
                        stavkaVO.setNazivArtikla(rset.getString(3));
                        stavkaVO.setJmerArtikla(rset.getString(4));

                        this.frame.getTextArtikal().setValue(rset.getString(2));
                        this.frame.getNazivArtikal().setValue(rset.getString(3));
                        this.frame.getJmerArtikal().setValue(rset.getString(4));

                        this.frame.getGridZamena().clearData();
                        this.frame.getGridZamena().reloadData();
                        
                    }else{ //nije nasao naziv artikla
                    
                        rset.close();
                        stmt.close();
                        // Barcodes live in a separate table joined on artikli_id. The typed text
                        // is compared to barkod_id as a string.
                        query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,barkod.barkod_id FROM artikli,barkod WHERE artikli.artikli_id = barkod.artikli_id AND barkod.barkod_id = ?";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, stavkaVO.getSifra());
                        rset = stmt.executeQuery();
                        if (rset.next()){  //nasao barkod artikla
                        
                            stavkaVO.setArtikliId(rset.getInt(1));
                            stavkaVO.setSifra(rset.getString(2));
                            stavkaVO.setNazivArtikla(rset.getString(3));
                            stavkaVO.setJmerArtikla(rset.getString(4));

                            this.frame.getTextArtikal().setValue(rset.getString(2));
                            this.frame.getNazivArtikal().setValue(rset.getString(3));
                            this.frame.getJmerArtikal().setValue(rset.getString(4));

                            this.frame.getGridZamena().clearData();
                            this.frame.getGridZamena().reloadData();
                        
                        
                        }else{ //nije nasao barkod artikla
                            // With no exact match, the typed text becomes the picker's starting
                            // filter.
                            this.traziSifruArtikla(stavkaVO.getSifra());
                            
                        }
                        
                    }   
                }
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            } finally {
                try {
                    if (rset != null) rset.close();
                    if (stmt != null) stmt.close();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            
        }else{
            this.frame.getTextArtikal().setText(null);
            this.traziSifruArtikla(null);
            
        }
    }
    
    /**
     * The three probing queries only decide which table and field the picker should filter on.
     * Their rows are not read.
     */
    public void traziSifruArtikla(String sifra){
        try {
            PreparedStatement stmt = null;
            String query = null;
            ResultSet rset = null;
            String tabela = null;
            String polje = null;
            
            //pretrazivanje za broj
            query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.sifra ~~ ?";
            stmt = conn.prepareStatement(query);
            stmt.setString(1, "%" + sifra + "%");
            rset = stmt.executeQuery();
            if (rset.next()){
                tabela = "artikli";
                polje = "sifra";
                
                
            }else{
                //pretrazivanje za naziv
                rset.close();
                stmt.close();
                // Only the pattern is upper-cased here, which suits names stored in upper case.
                query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.naziv ~~ upper(?)";
                stmt = conn.prepareStatement(query);
                stmt.setString(1, "%" + sifra + "%");
                rset = stmt.executeQuery();
                if (rset.next()){
                    tabela = "artikli";
                    polje = "naziv";
                    
                    // The filter text is upper-cased so the picker's name filter uses the same
                    // case as the match just found.
                    sifra = sifra.toUpperCase();
                    
                }else{
                    //pretrazivanje za barkod
                    rset.close();
                    stmt.close();
                    query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli, barkod WHERE artikli.artikli_id = barkod.artikli_id AND barkod.barkod_id ~~ ?";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%" + sifra + "%");
                    rset = stmt.executeQuery();
                    if (rset.next()){
                        tabela = "barkod";
                        polje = "barkod_id";
                        
                    }else{
                        // When nothing matches, the picker opens on artikli.sifra with an empty
                        // filter.
                        tabela = "artikli";
                        polje = "sifra";
                        sifra = "";
                        
                    }
                    
                }
                
            }
            
            rset.close();
            stmt.close();
            
            // The picker receives this controller, the callback method names, the filter text and
            // the table and field to filter on.
            ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(ArtikliZamenaZaglavljeDetaljFrameController.class, this, "setPrimKeySifraArtikla", "odabranEnter", sifra,tabela,polje);
            
            jdlg = new DialogSifarnik(null, true);
       
            jdlg.setTitle("Ažuriranje artikala");
            
            jdlg.setPanel(prf);
            jdlg.pack();
            
            // Both windows are found by their NetBeans top-component ids, and the dialog is placed
            // relative to them.
            TopComponent win =  WindowManager.getDefault().findTopComponent("AlrorexTopComponent");
            TopComponent wins =  WindowManager.getDefault().findTopComponent("BrowserTopComponent");
            
            Rectangle bound = win.getBounds();
            Rectangle bounds = wins.getBounds();
            
            Point lokacija = win.getLocationOnScreen();
            
            int sirina = (int)jdlg.getPreferredSize().getWidth();
            // For example, the main window at x=0 with width 800, the browser width 400 and a
            // dialog width 300 give x = 0 + 800 + (400 - 300) = 900. The dialog then ends 800 +
            // 400 = 1200 pixels from the main window's left edge.
            double lokacijaX = lokacija.getX() + bound.getWidth()+(bounds.getWidth()-sirina);
            double lokacijaY = lokacija.getY() ;
            
            Dimension dim = wins.getSize();
            
            // The dialog keeps its preferred width but takes the browser window's height.
            jdlg.setSize(sirina, dim.height);
            jdlg.setLocation((int) lokacijaX, (int) lokacijaY);
            jdlg.setVisible(true);
            
            jdlg.paint(jdlg.getGraphics());
            
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
            
        }
    }
    
    public void odabranEnter(int idArtikal){
        // Called by name from the picker when the user confirms. It closes the dialog and returns
        // focus to the article field.
        jdlg.dispose();
        this.frame.getTextArtikal().requestFocus();
    }
    
}
