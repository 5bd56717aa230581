/*
 * Edits single rows of the planned-price list (cenovnik_planske), each of which ties a subject to
 * an article and a planned price. loadData reads the row whose id comes from the frame's selected
 * grid row, and insertRecord and updateRecord write through OpenSwing QueryUtil, then commit or
 * roll back on the controller's own connection. Typing in the article field runs a chain of
 * lookups: exact code, exact name, exact barcode, and then partial matches that open an article
 * picker whose selection returns through odabranEnterArtikal. Every successful lookup passes
 * through prikaziArtikal and proveraArtikla, which jumps to the existing row if the subject
 * already has that article. beforeEditData blocks price changes for articles already booked in the
 * subject's documents.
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

import org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PrikazSifarnikaDokument;
import org.alrorex.sifarnici.art.ArtikliSkracenoFrame;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.util.java.Consts;

public class CenovnikPlanskeDetaljFrameController extends FormController{
    
    /**
     * Set once in the constructor. Every method reads the header form, the item form or the grid
     * through it, so it must not be null.
     */
    private CenovnikPlanskeFrame frame=null;
    /**
     * Taken once when the controller is built and shared by all queries. insertRecord and
     * updateRecord call commit and rollback on it explicitly.
     */
    private final Connection conn=Konekcija.uzmiKonekciju();
    /**
     * Holds the id from the selected grid row, or the id generated by insertRecord. With no row
     * selected, loadData reuses the last value, which starts at 0.
     */
    private int pk;// indeks trenutno upisanog/editovanog sloga
    private Rectangle bounds;
    private Form unosForma=null;
    /**
     * Reset to 0 on each proveraArtikla call, then set to the id of an existing row with the same
     * subject and article when one is found.
     */
    private int stavkaCenovnikId=0;//primarni kljuc stavke cenovnika u grid-u
    /**
     * Created each time traziSifruArtikla opens the picker. odabranEnterArtikal closes it, so that
     * callback relies on a picker having been opened first.
     */
    private PrikazSifarnikaDokument psd;
    
    
    public CenovnikPlanskeDetaljFrameController(CenovnikPlanskeFrame frame) {
        this.frame=frame;
        unosForma=frame.getFormStavkePanel();
    }


    /**
     * The selected grid row supplies pk, and the SQL joins the price row to its article so that
     * code, name and unit can be shown. The id is written into the SQL text, so the parameter list
     * passed to QueryUtil is empty. Any exception becomes an ErrorResponse carrying its message.
     */
    @Override
    public Response loadData(Class valueObjectClass) {
        try {
            int row=frame.getGrid().getSelectedRow();
            // getSelectedRow returns -1 when nothing is selected. In that case pk keeps the id
            // from the previous load or insert.
            if (row!=-1){
                CenovnikPlanskeGridVO gridVO=(CenovnikPlanskeGridVO)frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk=gridVO.getCenovnikPlanskeId();
            }
            String sql="SELECT "+
                    "cenovnik_planske.cenovnik_planske_id,cenovnik_planske.subjekti_id,cenovnik_planske.artikli_id,"+
                    "artikli.sifra,artikli.naziv,artikli.jedinicamere1,"+                    
                    "cenovnik_planske.planska_cena "+
                    "FROM  "+
                    "cenovnik_planske, artikli "+
                    "WHERE cenovnik_planske.artikli_id = artikli.artikli_id "+
                    "AND cenovnik_planske.cenovnik_planske_id = "+pk;
            // Maps VO attribute names to the selected columns. textArtikal receives artikli.sifra,
            // the article code, which the edit check later prints as the article.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("cenovnikPlanskeId","cenovnik_planske.cenovnik_planske_id");
            attribute2dbField.put("subjektiId","cenovnik_planske.subjekti_id");
            attribute2dbField.put("artikliId","cenovnik_planske.artikli_id");
            attribute2dbField.put("textArtikal","artikli.sifra");
            attribute2dbField.put("nazivArtikla","artikli.naziv");
            attribute2dbField.put("jmerArtikla","artikli.jedinicamere1");
            attribute2dbField.put("planskaCena","cenovnik_planske.planska_cena");
            
            return QueryUtil.getQuery(
                conn,sql,new ArrayList(),attribute2dbField,CenovnikPlanskeVO.class,
                "Y","N",false
            );
        } catch (Exception ex) {
            return new ErrorResponse(ex.getMessage());
        }
    }

    
    @Override
    public void loadDataCompleted(boolean error) {
    }

    @Override
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        // Only subject, article and price are written. The row id is left to the database sequence
        // and read back after the insert.
        Map attribute2dbField = new HashMap();
        CenovnikPlanskeVO vo = (CenovnikPlanskeVO)newPersistentObject;
        attribute2dbField.put("subjektiId","subjekti_id");
        attribute2dbField.put("artikliId","artikli_id");
        attribute2dbField.put("planskaCena","planska_cena");
        Response res = QueryUtil.insertTable(conn, newPersistentObject, "cenovnik_planske", attribute2dbField, "Y", "N", false);
        // A failed insert is rolled back and the error response is returned unchanged.
        if (res.isError()) {  
            conn.rollback();
        }    
        else {
            // In PostgreSQL, CURRVAL returns the value the sequence last produced in this session,
            // which is the id just generated by the insert on conn.
            String query = "SELECT CURRVAL('cenovnik_planske_cenovnik_planske_id_seq')";
            Statement stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);
            if (rset.next()){ // ocitana je sifra
                vo.setCenovnikPlanskeId(rset.getInt(1));
                // Storing the new id in pk lets a later loadData fetch the inserted row even when
                // no grid row is selected.
                pk=vo.getCenovnikPlanskeId();
            }
            else return new ErrorResponse("Greska ocitavanja current value...");
            conn.commit();
        }
        return res;
    
    }
    

   
    @Override
    public void afterInsertData() {  
    }
    
    @Override
    public void afterEditData() {
        
    }

    @Override
    public boolean beforeEditData(Form unosForma) {
        // The header supplies the subject, and the item form supplies the article and the price
        // being edited.
        CenovnikPlanskeZaglavljeVO voZagl = (CenovnikPlanskeZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        CenovnikPlanskeVO vo = (CenovnikPlanskeVO)frame.getFormStavkePanel().getVOModel().getValueObject();
        // compareTo returns 1 only for a price above zero. A row still at the default 0 from
        // createPersistentObject skips the booking check and can always be edited. A price of
        // 150.00 for an article already booked for the subject shows the message and returns
        // false, which refuses the edit.
        int res = vo.getPlanskaCena().compareTo(BigDecimal.ZERO);
        if (res==1) {            
            if (vratiKnjizenje(voZagl.getSubjektiId(), vo.getArtikliId())) {
                String poruka="Artikal je knjizen"+
                "\nnema promene planske cene"+
                "\nSubjekt: "+voZagl.getSubjektiSifra()+
                "\nNaziv: "+voZagl.getKratakNaziv()+
                // sifra artikla je u textArtikal (loadData puni artikli.sifra u njega), sifra ostaje null
                "\nArtikal: "+vo.getTextArtikal()+
                "\nNaziv artikla: "+vo.getNazivArtikla()+   
                "\nId: "+vo.getArtikliId();
                        
                OptionPane.showMessageDialog(null, poruka,"Ais (poruka)", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else return true;
        }    
        else return true;
    }
    
    @Override
    public Response updateRecord(ValueObject oldPersistentObject, ValueObject persistentObject) throws Exception {
        
        // Only planska_cena can change, because subject and article are not mapped for update.
        Map attribute2dbField = new HashMap();
        
        attribute2dbField.put("cenovnikPlanskeId","cenovnik_planske_id");        
        attribute2dbField.put("planskaCena","planska_cena");
        
        // The key set tells QueryUtil to identify the row by cenovnikPlanskeId when it compares
        // the old and new objects.
        HashSet pki = new HashSet();
        pki.add("cenovnikPlanskeId");
        Response res = QueryUtil.updateTable(
                       conn,pki,oldPersistentObject,persistentObject,
                       "cenovnik_planske",attribute2dbField,"Y","N",false); 
        // As in insertRecord, failure rolls back and success commits before the response is
        // returned.
        if (res.isError()) {
          conn.rollback();
        }   
        else {
          conn.commit();
        } 
        return res;
    }
    
    /**
     * For the article field, the lookup fills the fields itself, and the method always returns
     * false for it. For the price, it rejects null and any numerically zero value; all other
     * attributes pass.
     */
    public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
        if (attributeName.equals("textArtikal")) { 
            String novaVrednost = (String)newValue;
            // Empty or null text starts no lookup.
            if (novaVrednost==null || novaVrednost.length()==0) {
                return false;
            }
            // Runs the whole lookup chain, which may open the picker, while the field is still
            // being validated.
            unesenaSifraArtikla((String)oldValue,(String)newValue);
        return false;
        } 
        else if (attributeName.equals("planskaCena")) {
            if (newValue==null)
                return false;
            BigDecimal cena = (BigDecimal)newValue;
            // compareTo ignores scale, so 0.00 is rejected as well. BigDecimal.equals would treat
            // 0.00 and 0 as different.
            if (cena.compareTo(new BigDecimal(0))==0)
                return false;
        }        
        return true;
    }
    
    /**
     * A new item takes its subject from the header form and starts at price zero. That zero
     * bypasses the price check in validateControl, because it is not typed in.
     */
    public void createPersistentObject(ValueObject persistentObject) {
        CenovnikPlanskeVO vo=(CenovnikPlanskeVO)persistentObject;        
        CenovnikPlanskeZaglavljeVO vodk=(CenovnikPlanskeZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        vo.setSubjektiId(vodk.getSubjektiId());
        vo.setPlanskaCena(BigDecimal.ZERO);
    }

    /**
     * Builds a java.sql.Date from the current system time in milliseconds.
     */
    public static java.sql.Date getCurrentJavaSqlDate() {
    java.util.Date today = new java.util.Date();
    return new java.sql.Date(today.getTime());
    }
      
    /**
     * Same as getCurrentJavaSqlDate, but keeps the time of day as a Timestamp.
     */
    public static java.sql.Timestamp getCurrentJavaSqlTimestamp() {
    java.util.Date today = new java.util.Date();
    return new java.sql.Timestamp(today.getTime());
}

    // poziva se po imenu iz sifarnika artikala
    public void setPrimKeySifraArtikla(int ID) {        
    }

    
    /**
     * Tries three exact, case-insensitive matches in turn: article code, article name, then
     * barcode. The first hit fills the article id, code, name and unit into the item VO and
     * displays them. For example, "abc12" matches code "ABC12" because both sides go through
     * upper(). Text with no exact match goes to traziSifruArtikla. tarife_id is selected, but only
     * columns 1 to 4 are read.
     */
    public void unesenaSifraArtikla(String staraSifra, String novaSifra) {
        CenovnikPlanskeVO stavkaVO=(CenovnikPlanskeVO)frame.getFormStavkePanel().getVOModel().getValueObject();
        try {
            String query = "SELECT "+
                    "artikli.artikli_id,artikli.sifra,artikli.naziv,"+
                    "artikli.jedinicamere1,"+
                    "artikli.tarife_id "+
                    "FROM artikli "+
                    "WHERE upper(artikli.sifra) = upper(?)";
            PreparedStatement stmt1 = conn.prepareStatement(query);
            stmt1.setString(1, novaSifra);
            ResultSet rset1 = stmt1.executeQuery();
            if (rset1.next()){
                // ima sifre                               
                stavkaVO.setArtikliId(rset1.getInt(1));
                stavkaVO.setTextArtikal(rset1.getString(2));
                stavkaVO.setNazivArtikla(rset1.getString(3));
                stavkaVO.setJmerArtikla(rset1.getString(4));
                
                prikaziArtikal();
            }
            else {                
                query = "SELECT "+
                "artikli.artikli_id,artikli.sifra,artikli.naziv,"+
                "artikli.jedinicamere1,"+
                "artikli.tarife_id "+
                "FROM artikli "+
                "WHERE upper(artikli.naziv) = upper(?)";
                stmt1 = conn.prepareStatement(query);
                stmt1.setString(1, novaSifra);
                rset1 = stmt1.executeQuery();            
                if (rset1.next()){
                    // naziv artikla
                    stavkaVO.setArtikliId(rset1.getInt(1));
                    stavkaVO.setTextArtikal(rset1.getString(2));
                    stavkaVO.setNazivArtikla(rset1.getString(3));
                    stavkaVO.setJmerArtikla(rset1.getString(4));
                    
                    prikaziArtikal();

                }    
                else {
                    
                    // Barcodes live in their own table, so the join leads from the matching
                    // barcode to its article.
                    query = "SELECT "+
                    "artikli.artikli_id,artikli.sifra,artikli.naziv,"+
                    "artikli.jedinicamere1,"+
                    "artikli.tarife_id,"+
                    "barkod.barkod_id "+
                    "FROM artikli,barkod "+
                    "WHERE artikli.artikli_id = barkod.artikli_id "+ 
                    "AND upper(barkod.barkod_id) = upper(?)";
                    stmt1 = conn.prepareStatement(query);
                    stmt1.setString(1, novaSifra);
                    rset1 = stmt1.executeQuery();            
                    if (rset1.next()){
                        // barkod artikla
                        stavkaVO.setArtikliId(rset1.getInt(1));
                        stavkaVO.setTextArtikal(rset1.getString(2));
                        stavkaVO.setNazivArtikla(rset1.getString(3));
                        stavkaVO.setJmerArtikla(rset1.getString(4));
                        
                        prikaziArtikal();

                    }
                    else {
                        // sve ostalo
                        traziSifruArtikla(novaSifra);
                    }
                } 
            }    
            // Only the result set and statement of the last query run are closed here.
            rset1.close();
            stmt1.close();            
            
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
                
    }

    
    /**
     * Chooses the table, field and filter text that the article picker starts with. Empty input
     * opens the whole article list by code. Otherwise, partial matches on code, then name, then
     * barcode decide the starting table and field.
     */
    public void traziSifruArtikla(String sifra) {
        String tabela=null;
        String polje=null;
        Integer ceoSifarnik = 0;

        if (sifra.length()==0) {
            tabela="artikli";
            polje="sifra";
            sifra="";
            ceoSifarnik = 1;  
        }
        else {
            try {
                String query = "SELECT "+
                    "artikli.artikli_id,artikli.sifra,artikli.naziv,"+
                    "artikli.jedinicamere1 "+                
                    "FROM artikli "+
                    "WHERE upper(artikli.sifra) ~~ upper(?)";
                PreparedStatement stmt = conn.prepareStatement(query);
                stmt.setString(1, "%"+sifra+"%");
                ResultSet rset = stmt.executeQuery();
                if (rset.next()){
                    tabela="artikli";
                    polje="sifra";
                }   
                else {                
                    query = "SELECT "+
                    "artikli.artikli_id,artikli.sifra,artikli.naziv,"+
                    "artikli.jedinicamere1 "+
                    "FROM artikli "+
                    "WHERE upper(artikli.naziv) ~~ upper(?)";
                    stmt = conn.prepareStatement(query);
                    stmt.setString(1, "%"+sifra+"%");
                    rset = stmt.executeQuery();

                    if (rset.next()){
                        tabela="artikli";
                        polje="naziv";
                        // For example, "mleko" matches no code but does match the name "MLEKO 1L".
                        // The picker then opens on artikli.naziv with the filter "MLEKO".
                        sifra=sifra.toUpperCase();
                    }    
                    else {
                        query = "SELECT "+
                        "artikli.artikli_id,artikli.sifra,artikli.naziv,"+
                        "artikli.jedinicamere1 "+                    
                        "FROM artikli, barkod "+
                        "WHERE artikli.artikli_id = barkod.artikli_id "+ 
                        "AND upper(barkod.barkod_id) ~~ upper(?)";
                        stmt = conn.prepareStatement(query);
                        stmt.setString(1, "%"+sifra+"%");
                        rset = stmt.executeQuery();
                        if (rset.next()){
                            tabela="barkod";
                            polje="barkod_id";
                    }
                    else {
                        // With no partial match at all, the filter is cleared, so the picker shows
                        // the full list by code.
                        tabela="artikli";
                        polje="sifra";
                        sifra="";

                        }
                    }
                }
                rset.close();
                stmt.close();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
      // Focus goes back to the article field before the picker is shown.
      frame.getTextArtikal().requestFocus();  
      // The two method names are passed as strings. As the note on setPrimKeySifraArtikla says,
      // they are called by name, so renaming either method breaks the picker callback.
      ArtikliSkracenoFrame prf = new ArtikliSkracenoFrame(CenovnikPlanskeDetaljFrameController.class,this,null,"setPrimKeySifraArtikla","odabranEnterArtikal",sifra,tabela,polje); 
      // A new display object replaces any earlier one, and odabranEnterArtikal closes this one.
      psd=new PrikazSifarnikaDokument();
      psd.prikaziSifarnik(frame,prf,"Ažuriranje artikala");

    }
    
    /**
     * Closes the picker first, then loads the chosen article by id. If no article has that id, the
     * item is left unchanged.
     */
    public void odabranEnterArtikal(int ID) {
        psd.skloniPrikazSifarnik();        
        try {
            Statement stmtPom = conn.createStatement();
            CenovnikPlanskeVO vo = (CenovnikPlanskeVO)frame.getFormStavkePanel().getVOModel().getValueObject();
            ResultSet rset = stmtPom.executeQuery(
                "SELECT "+
                "artikli.artikli_id,artikli.sifra,artikli.naziv,"+
                "artikli.jedinicamere1,"+
                "artikli.tarife_id "+
                "FROM artikli "+
                "WHERE artikli.artikli_id = "+ID
                );
                if (rset.next()) { // postoji

                    vo.setArtikliId(ID);
                    vo.setTextArtikal(rset.getString(2));
                    vo.setNazivArtikla(rset.getString(3));
                    vo.setJmerArtikla(rset.getString(4));
                    
                    // Goes through the same display and duplicate check as a typed match.
                    prikaziArtikal();
                }
            rset.close();
            stmtPom.close();            

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Copies the looked-up article from the VO into the visible fields, then runs the duplicate
     * check, so its message appears with the fields already shown.
     */
    private void prikaziArtikal() {
        CenovnikPlanskeVO stavkaVO=(CenovnikPlanskeVO)frame.getFormStavkePanel().getVOModel().getValueObject();
        frame.getTextArtikal().setValue(stavkaVO.getTextArtikal());
        frame.getNazivArtikal().setValue(stavkaVO.getNazivArtikla());
        frame.getJmerArtikal().setValue(stavkaVO.getJmerArtikla());
        proveraArtikla();        
    }

    /**
     * Looks for an existing row with the item's subject and article. The subject id comes from the
     * item VO, which createPersistentObject copied from the header. If a row is found, it reports
     * the duplicate, makes the item form read-only and moves the grid to that row. Only the first
     * result row is used.
     */
    public void proveraArtikla() {
        try {
            stavkaCenovnikId=0;
            CenovnikPlanskeZaglavljeVO zaglVO = (CenovnikPlanskeZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
            CenovnikPlanskeVO stavkaVO=(CenovnikPlanskeVO)frame.getFormStavkePanel().getVOModel().getValueObject();
            String query = "SELECT "+
            "cenovnik_planske.cenovnik_planske_id,cenovnik_planske.subjekti_id,subjekti.kratak_naziv,"+
            "cenovnik_planske.artikli_id,artikli.sifra,artikli.naziv as naziv_artikla "+            
            "FROM cenovnik_planske, artikli, subjekti "+
            "WHERE cenovnik_planske.subjekti_id = subjekti.subjekti_id "+
            "AND cenovnik_planske.artikli_id = artikli.artikli_id "+
            "AND cenovnik_planske.subjekti_id = "+stavkaVO.getSubjektiId()+
            " AND cenovnik_planske.artikli_id = "+stavkaVO.getArtikliId();
            Statement stmt = conn.createStatement();            
            ResultSet rset = stmt.executeQuery(query);
            if (rset.next()){
                String poruka="Artikal je unet"+
                "\nSubjekt: "+rset.getString(3)+
                "\nNaziv: "+rset.getString(6)+                
                "\nId: "+rset.getString(1);

                OptionPane.showMessageDialog(null, poruka,"AisPmm (poruka)", JOptionPane.ERROR_MESSAGE);

                    stavkaCenovnikId=rset.getInt(1);
                    String sifra = rset.getString(5);
                    String naziv = rset.getString(6);
                    
                    frame.getTextArtikal().requestFocus();
                    
                    frame.getFormStavkePanel().setMode(Consts.READONLY);
                    int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                    int selektujRed = -1;                    
                    // pronadji ga...
                    for (int i=0;i<brojRedova;i++) {
                        // Column 0 of the grid must hold the row id as an Integer, because the
                        // cast and unboxing depend on it.
                        int nasaoSifru = (Integer)frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                        if (stavkaCenovnikId == nasaoSifru) {
                            selektujRed=i;
                            break;
                        }
                    }
                    if (selektujRed!=-1) {
                        frame.setId(0);
                        // The row is selected before reload, so that loadData reads pk from the
                        // existing row, not from the row being entered.
                        frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);                                    
                        frame.poveziSaGrid();
                        frame.getFormStavkePanel().reload();

                    }
                }
            rset.close();
            stmt.close();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Returns true when the article appears on any transaction line of a document belonging to the
     * subject. For example, subject 7 and article 12 give true if any document of subject 7 has a
     * line for article 12. A SQL error is printed and the method returns false, which lets the
     * edit go ahead.
     */
    private boolean vratiKnjizenje(int idSubjekta, int idArtikla) {
        boolean tacno=false;
            try {
                String sql=
                "SELECT artikli.artikli_id "+
                "FROM artikli "+
                "WHERE artikli.artikli_id = "+idArtikla+
                " AND artikli.artikli_id IN (SELECT DISTINCT dokumenta_transakcije.artikli_id "+
                "FROM dokumenta_transakcije, dokumenta "+
                "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id "+
                "AND dokumenta.subjekti_id = "+idSubjekta+")";
                Statement stmt=conn.createStatement();
                ResultSet rset=stmt.executeQuery(sql);
                if (rset.next())
                    tacno=true;
                
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        return tacno;
        
        
    }

    

}
