package org.alrorex.roba.uslnab;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.uslnab.UslNabGridVO;
import org.alrorex.VOObjekti.uslnab.UslNabVO;
import org.alrorex.VOObjekti.uslnab.UslNabZaglavljeVO;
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

/**
 * <p> Description: Controller vezan za stavke uslova nabavke</p>
 */
public class UslNabDetaljFrameController   extends FormController{
    private UsloviNabavkeFrame frame=null;
    private java.sql.Connection conn = Konekcija.uzmiKonekciju();
    private int pk;
    private SifarniciJDialog sjd = new SifarniciJDialog(null,true);
    private java.awt.Rectangle bounds;
    private TraziSifarnikUnos tsf;
    private Form unosForma = null;
    private int negativnaZaliha = 0;
    private int vrstaObjekta = 0;
    private int stavkaNabUslId = 0;


    public UslNabDetaljFrameController(UsloviNabavkeFrame frame) {
        this.frame=frame;
        unosForma=frame.getFormStavkePanel();
    }

    public Response loadData(Class valueObject){
         System.out.println("LoadData");
         try{
             // With no grid row selected, pk keeps its last value: the row loaded before, or the
             // id from the last insert. Before either it is 0.
             int row = frame.getGrid().getSelectedRow();
             if (row !=-1){
                UslNabGridVO gridVO=(UslNabGridVO)frame.getGrid().getVOListTableModel().getObjectForRow(row);
                pk=gridVO.getArtNabavkaUslovId();
             }//end if row !=-1
             System.out.println("Pk..."+pk);

             // The query filters on a single id, so it returns one row at most. The joins to
             // artikli and partneri mean a condition whose article or partner is missing yields no
             // row.
             String sql = "SELECT art_nabavka_uslovi.art_nabavka_uslovi_id,art_nabavka_uslovi.partneri_id,art_nabavka_uslovi.artikli_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto,artikli.sifra,artikli.naziv,artikli.jedinicamere1,art_nabavka_uslovi.cena,art_nabavka_uslovi.marza,art_nabavka_uslovi.valuta,art_nabavka_uslovi.rabat FROM art_nabavka_uslovi, artikli, partneri WHERE art_nabavka_uslovi.artikli_id = artikli.artikli_id AND art_nabavka_uslovi.partneri_id = partneri.partneri_id AND art_nabavka_uslovi_id = "+pk;
             // Keys are UslNabVO attribute names and values are the columns in the SELECT list;
             // renaming either side breaks the mapping.
             Map attribute2dbField=new HashMap();
             attribute2dbField.put("artNabavkaUslovId", "art_nabavka_uslovi.art_nabavka_uslovi_id");
             attribute2dbField.put("partneriId", "art_nabavka_uslovi.partneri_id");
             attribute2dbField.put("textPartner", "partneri.partneri_sifra");
             attribute2dbField.put("partneriNaziv", "partneri.kratak_naziv");
             attribute2dbField.put("partneriMesto", "partneri.mesto");
             attribute2dbField.put("artikliId", "art_nabavka_uslovi.artikli_id");
             attribute2dbField.put("textArtikal", "artikli.sifra");
             attribute2dbField.put("artikliNaziv", "artikli.naziv");
             attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
             attribute2dbField.put("cena", "art_nabavka_uslovi.cena");
             attribute2dbField.put("marza", "art_nabavka_uslovi.marza");
             attribute2dbField.put("valuta", "art_nabavka_uslovi.valuta");
             attribute2dbField.put("rabat", "art_nabavka_uslovi.rabat");

             // The "Y"/"N" arguments are how the library stores boolean values.
             return QueryUtil.getQuery(conn,sql, new ArrayList(),attribute2dbField, UslNabVO.class, "Y", "N",true);
         }catch (Exception ex) {
             return new ErrorResponse(ex.getMessage());
         }
    }
///////////////////////////////////////////////////////////
    /**
    * This method can be overridden by the developer to execute some action, after data has been reloaded into the form.
    * This method is overridden from FormController class.
    * @param error true if data are not loaded by the server (for example, because a validation constraint failed); false otherwise
    */
    public void loadDataCompleted(boolean error) {
    }
///////////////////////////////////////////////////////////////
    /**
    * This method can be overridden by the developer to return a value object.
    * This VO will be passed to the server, in order to execute the business logic to handle the insert operation.
    * This method is overridden from FormController class.
    * @param newPersistentObject new value object to insert
    * @return an ErrorResponse object or a VOResponse object (wrapping the inserted value object) or a VOListResponse object with one VO in the list (wrapping the inserted value object).
    */
    public Response insertRecord(ValueObject newPersistentObject) throws Exception {
        Map attribute2dbField = new HashMap();

        UslNabVO vo = (UslNabVO)newPersistentObject;
        attribute2dbField.put("partneriId", "partneri_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("cena", "cena");
        attribute2dbField.put("marza", "marza");
        attribute2dbField.put("valuta", "valuta");
        attribute2dbField.put("rabat", "rabat");

        // The id column is not in this map, so the database fills it from its sequence. On error
        // the transaction is rolled back; on success the commit waits until the new id has been
        // read back.
        Response res=QueryUtil.insertTable(conn,newPersistentObject,"art_nabavka_uslovi",attribute2dbField,"Y", "N",true);
        if (res.isError())
          conn.rollback();
        else{
          java.sql.ResultSet rset = null;
          java.sql.Statement stmtcur = null;
          // CURRVAL returns the value the sequence last handed out in this session, so it must run
          // on the same connection and right after the insert; it reads back the id the database
          // assigned to the new row, which the insert map leaves out.
          String query = "SELECT CURRVAL('art_nabavka_uslovi_art_nabavka_uslovi_id_seq')";
         stmtcur = conn.createStatement();
         rset = stmtcur.executeQuery(query);
         if (rset.next()){
              vo.setArtNabavkaUslovId(rset.getInt(1));
              // pk keeps the new row's id, so a later loadData with no grid row selected reloads
              // this same record.
              pk=vo.getArtNabavkaUslovId();
         }
           else{
              // This return skips the commit, so the inserted row stays in an open transaction on
              // the shared connection.
              return new ErrorResponse("Greska ocitavanja current value...");
          }
         // Commit comes only after the id is read, so a failed read leaves the insert uncommitted.
         conn.commit();
        }
        return res;
    }
///////////////////////////////////////////////////////////////////
    /**
    * This method can be overridden by the developer to execute some action, after data has been successfully inserted into the form.
    * This method is overridden from FormController class.
    */
    public void afterInsertData() {
    }
//////////////////////////////////////////////////////////////////////
    /**
    * This method can be overridden by the developer to execute some action, after the form has switched from INSERT mode to EDIT mode.
    * This method is overridden from FormController class.
    */
    public void afterEditData() {
    }
////////////////////////////////////////////////////////
    /**
   * This method can be overridden by the developer to return a value object.
   * This VO will be passed to the server, in order to execute the business logic to handle the modify operation.
   * This method is overridden from FormController class.
   * @param oldPersistentObject value object to substitute
   * @param persistentObject new value object, to replace the oldPersistentObject
   * @return an ErrorResponse object or a VOResponse object (wrapping the inserted value object) or a VOListResponse object with one VO in the list (wrapping the modified value object).
   */
    public Response updateRecord(ValueObject oldPersistentObject,ValueObject persistentObject) throws Exception {
        Map attribute2dbField = new HashMap();
        // artNabavkaUslovId is the key in pki below, so it identifies the row to change.
        attribute2dbField.put("artNabavkaUslovId","art_nabavka_uslovi_id");
        attribute2dbField.put("partneriId", "partneri_id");
        attribute2dbField.put("artikliId", "artikli_id");
        attribute2dbField.put("cena", "cena");
        attribute2dbField.put("marza", "marza");
        attribute2dbField.put("valuta", "valuta");
        attribute2dbField.put("rabat", "rabat");

        HashSet pki = new HashSet();
        pki.add("artNabavkaUslovId");

        // Rollback on error and commit on success both act on the connection shared by the whole
        // controller.
        Response res = QueryUtil.updateTable(conn, pki , oldPersistentObject, persistentObject, "art_nabavka_uslovi", attribute2dbField, "Y", "N",true);
        if (res.isError())
          conn.rollback();
         else conn.commit();
        return res;

    }
//////////////////////////////////////////////////////////////////////////
/**
 * Ova metoda se poziva da u formi proveri da li je uneta sifra artikla ili partnera
 */
    public boolean validateControl(String attributeName,Object oldValue,Object newValue) {

        System.out.println("validate control:"+attributeName);
        // A code that finds no article refuses the edit and moves focus back to the code field. A
        // code that matches fills the name and unit of measure fields.
        if (attributeName.equals("textArtikal")){//ako je promenjena sifra artikla
          String sifraArtikla=(String)newValue;
          System.out.println(sifraArtikla);
          String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.sifra = ?";
          System.out.println(query);
          java.sql.PreparedStatement stmt =null;
          try {
           stmt = conn.prepareStatement(query);
          } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
              return false;
          }
          java.sql.ResultSet rset =null;
          try {
           stmt.setString(1, sifraArtikla);
           rset = stmt.executeQuery();
          } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
              return false;
          }
          try {
          if (!rset.next()){
              frame.getTextArtikal().requestFocus();
              System.out.println("Pogresna sifra");
              return false;
          }
          frame.getTextArtikal().setValue(rset.getString(2));
          frame.getNazivArtikal().setValue(rset.getString(3));
          frame.getJmerArtikal().setValue(rset.getString(4));
          } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
              return false;
          }
        }
        // Same check as for articles, this time for the partner code; a match fills the partner's
        // name and place.
        if (attributeName.equals("textPartner")){ //ako se unosila sifra partnera
          String sifraPartnera=(String)newValue;
          System.out.println(sifraPartnera);
          String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE partneri.partneri_sifra = ?";
          System.out.println(query);
          java.sql.PreparedStatement stmt =null;
          try {
           stmt = conn.prepareStatement(query);
          } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
              return false;
          }
          java.sql.ResultSet rset =null;
          try {
           stmt.setString(1, sifraPartnera);
           rset = stmt.executeQuery();
          } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
              return false;
          }
          try {
          if (!rset.next()){
              frame.getTextPartner().requestFocus();
              System.out.println("Pogresna sifra");
              return false;

          }
          frame.getTextPartner().setValue(rset.getString(2));
          frame.getNazivPartner().setValue(rset.getString(3));
          frame.getPartnerMesto().setValue(rset.getString(4));
          } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
              return false;
          }
        }
        // A null price or a price equal to zero is refused. compareTo is used so that 0 and 0.00
        // both count as zero; equals would also compare scale.
        if (attributeName.equals("cena")){//validate control: u cena
           System.out.println("cena"+ (java.math.BigDecimal)newValue);
           if (newValue==null)
               return false;

           java.math.BigDecimal cena = ((java.math.BigDecimal)(newValue));
           // Negative values pass; only exactly zero is refused.
           if (cena.compareTo(new java.math.BigDecimal(0))==0){
            return false;
           }
        }
        // Margin follows the same rule as price: null or zero is refused.
        if (attributeName.equals("marza")){//validate control: u marza
           if (newValue==null)
               return false;
           java.math.BigDecimal cena = ((java.math.BigDecimal)(newValue));
           if (cena.compareTo(new java.math.BigDecimal(0))==0){
            return false;
           }
        }
        return true;
    }
//////////////////////////////////////////////////////////////////////////////////
    /**
     * Nova stavka preuzima partnera iz zaglavlja, a cena, marza, valuta i rabat se postavljaju na nulu.
     * This method can be overridden by the developer to provide the initial value to attributes of a new value object, when a new record has to be added.
     * This method is overriden from FormController class.
     * @param persistentObject new value object to be filled
     */
    public void createPersistentObject(ValueObject persistentObject) {
        UslNabVO vo = (UslNabVO)persistentObject;
        UslNabZaglavljeVO vodk = (UslNabZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        vo.setPartneriId(vodk.getPartneriId());
        vo.setPartneriSifra(vodk.getPartneriSifra());
        vo.setTextPartner(vodk.getPartneriSifra());
        vo.setPartneriNaziv(vodk.getPartneriNaziv());
        vo.setPartneriMesto(vodk.getPartneriMesto());
        vo.setCena(java.math.BigDecimal.ZERO);
        vo.setMarza(java.math.BigDecimal.ZERO);
        vo.setValuta(0);
        vo.setRabat(java.math.BigDecimal.ZERO);

    }
//////////////////////////////////////////////////////////////////////////////
  /**
   * Pretraga artikala
   * @param trazi
   * @param uslovtrazi
   */
    public void pretragaArtikla(String trazi,String uslovtrazi){

        // The method name is passed as a string and called back on this controller once a row is
        // picked; renaming setPrimKeyArtikal breaks the callback with no compile error.
        tsf = new TraziSifarnikUnos("artikli",trazi,uslovtrazi,UslNabDetaljFrameController.class,this,"setPrimKeyArtikal");

        sjd.setTitle("Artikli");

        //velicina prozora sifarnika, centriran na ekranu
        int sirina = 600;
        int visina = 500;
        sjd.setSize(new java.awt.Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // Centres the dialog on its screen. For example, with a 1920x1080 screen: 960-300=660 and
        // 540-250=290.
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        // sjd is a modal dialog, so this call blocks until the search window is closed.
        sjd.setVisible(true);

    }
//////////////////////////////////////////////////////////////////////////////
   /**
    * Pretraga partnera
    * @param trazi
    * @param uslovtrazi
    */
    public void pretragaPartnera(String trazi,String uslovtrazi){
        // Callback by name, as for articles: it must match setPrimKeyPartner.
        tsf = new TraziSifarnikUnos("partneri",trazi,uslovtrazi,UslNabDetaljFrameController.class,this,"setPrimKeyPartner");
        sjd.setTitle("Partneri");
        //velicina prozora sifarnika, centriran na ekranu
        int sirina = 600;
        int visina = 500;
        sjd.setSize(new java.awt.Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);

    }
//////////////////////////////////////////////////////////////////////////////
 /**
  * Ova metoda se poziva iz TraziSifarnikUnos nakon odabira sifre za artikal
  * @param primKey
  */
    public void setPrimKeyArtikal(int primKey){
        //ukloniti sifarnik
        SwingUtilities.windowForComponent(sjd).dispose();
        System.out.println("ocitan prim key");
        System.out.println(primKey);
        UslNabVO stavkaVO = (UslNabVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        // Only the id goes into the value object; code, name and unit of measure go to the form
        // controls below.
        stavkaVO.setArtikliId(primKey);
        //odabran je artikal: ostali atributi nisu setovani
        try {
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.artikli_id = " +  primKey;
            java.sql.Statement stmt = conn.createStatement();
            java.sql.ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {
                frame.getTextArtikal().setValue(rset.getString(2));
                frame.getNazivArtikal().setValue(rset.getString(3));
                frame.getJmerArtikal().setValue(rset.getString(4));
                // odabranArtikal reads both ids from the line value object, so the partner has to
                // be set before this call.
                this.odabranArtikal(); //proveri da li stavka uslova nabavke vec postoji
            } else {
                NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan artikli_id \n obavestiti programera !!!");
                DialogDisplayer.getDefault().notify(d);
            }
        } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
        }//end catch
        frame.getCena().requestFocus();
    }
///////////////////////////////////////////////////////////////////////////////////////////////////////
 /**
  * Ova metoda se poziva iz TraziSifarnikUnos nakon odabira sifre za partnera
  * @param primKey
  */
    public void setPrimKeyPartner(int primKey){
        //ukloniti sifarnik
        SwingUtilities.windowForComponent(sjd).dispose();
        UslNabVO stavkaVO = (UslNabVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        // The partner id goes into the value object and the code, name and place go to the form
        // controls.
        stavkaVO.setPartneriId(primKey);
        //odabran je partner za stavku uslova nabavke:
        try {
            String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE partneri.partneri_id = " +  primKey;
            java.sql.Statement stmt = conn.createStatement();
            java.sql.ResultSet rset = stmt.executeQuery(query);
            if (rset.next()) {
                frame.getTextPartner().setValue(rset.getString(2));
                frame.getNazivPartner().setValue(rset.getString(3));
                frame.getPartnerMesto().setValue(rset.getString(4));
            } else {
                NotifyDescriptor d = new NotifyDescriptor.Message("Pogrešan partneri_id \n obavestiti programera !!!");
                DialogDisplayer.getDefault().notify(d);
            }
        } catch (SQLException ex) {
              Exceptions.printStackTrace(ex);
        }//end catch
        frame.getTextArtikal().requestFocus();
    }
///////////////////////////////////////////////////////////////////////////////
   /**
    * Proverava da li vec postoji stavka uslova nabavke za odabranog partnera i artikal;
    * ako postoji, pozicionira grid na nju ili ponovo ucitava grid sa tom stavkom
    * @throws SQLException
    */
    public void odabranArtikal() throws SQLException{
        System.out.println("Odabran artikal:");
        int brojRedova = 0;
        int nasaoSifru = 0;
        int selektujRed = -1;
        int artikalZaglavlje = 0;
        int partnerZaglavlje = 0;
        // Reset so that no id from an earlier check is left over when no existing line is found.
        this.stavkaNabUslId = 0;
        String sifraPartnera = null;
        String sifraArtikla = null;
        UslNabZaglavljeVO zaglVO = (UslNabZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        UslNabVO stavkaVO = (UslNabVO) frame.getFormStavkePanel().getVOModel().getValueObject();
        // Searches for an existing condition with the same partner and article pair, the
        // combination the user is entering.
        String query = "SELECT art_nabavka_uslovi.art_nabavka_uslovi_id,art_nabavka_uslovi.partneri_id,art_nabavka_uslovi.artikli_id,partneri.partneri_sifra,partneri.kratak_naziv,artikli.sifra FROM art_nabavka_uslovi, partneri, artikli WHERE art_nabavka_uslovi.partneri_id = partneri.partneri_id AND art_nabavka_uslovi.artikli_id = artikli.artikli_id AND art_nabavka_uslovi.partneri_id = " + stavkaVO.getPartneriId() + " AND art_nabavka_uslovi.artikli_id = "+ stavkaVO.getArtikliId();
        java.sql.Statement stmt = conn.createStatement();
        java.sql.ResultSet rset = stmt.executeQuery(query);
        if (rset.next()){//uslovi nabavke za dati artikal i partnera vec postoji
            OptionPane.showMessageDialog(null, "Artikal je unet\nPartner: "+rset.getString(4)+"\nNaziv: "+rset.getString(5)+"\nId: "+rset.getString(1), "AisPmm (poruka)", JOptionPane.ERROR_MESSAGE);
            //zapamti id, partnera i artikal postojece stavke
            this.stavkaNabUslId = rset.getInt(1);
            partnerZaglavlje = rset.getInt(2);
            artikalZaglavlje = rset.getInt(3);
            sifraPartnera = rset.getString(4);
            sifraArtikla = rset.getString(6);

            frame.getTextArtikal().requestFocus();
            // Mode 0 takes the line form out of insert or edit mode, so the duplicate line is not
            // saved.
            frame.getFormStavkePanel().setMode(Consts.READONLY);

            //pronadji red postojece stavke u gridu
            brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            nasaoSifru = 0;
            selektujRed = -1;
            for (int i = 0; i < brojRedova; i++) {
                // Column 0 of the grid is expected to hold the line id as an Integer.
                nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (this.stavkaNabUslId == nasaoSifru) {
                    selektujRed = i;
                    break;
                }
            }
            // The line is missing from the grid, so the partner and article filter combos are set
            // to it and the grid is reloaded for the saved id.
            if (selektujRed == -1){//stavka se ne nalazi u gridu: treba dopuniti grid
                int selektovano = -1;
                //selektuj partnera u combo-u
                int brojCombo = frame.getPartnerCombo().getRowCount();
                for (int i = 0; i< brojCombo;i++){
                      // Substring match: the first entry that contains the code wins, so a short
                      // code can pick an entry that only contains it.
                      if (frame.getPartnerCombo().getValueAt(i).indexOf(sifraPartnera)!=-1){
                          selektovano = i;
                          break;
                      }
                }
                if (selektovano!=-1)
                frame.getPartnerCombo().setSelectedIndex(selektovano);

                //selektuj artikal u combo-u
                 selektovano = -1;
                 brojCombo = frame.getArtikalCombo().getRowCount();
                 for (int i = 0;i<brojCombo;i++){
                     if (frame.getArtikalCombo().getValueAt(i).indexOf(sifraArtikla)!=-1){
                         selektovano = i;
                         break;
                     }
                 }
                 if (selektovano!=-1)
                frame.getArtikalCombo().setSelectedIndex(selektovano);
               //postavi id stavke i ponovo ucitaj grid
               frame.setId(stavkaNabUslId);
               frame.getGrid().clearData();
               frame.getGrid().reloadData();
            }else{
               frame.setId(0);
               // The line is already in the grid: it is selected, the form is linked to it and
               // reloaded from the database.
               frame.getGrid().setRowSelectionInterval(selektujRed,selektujRed);
               frame.poveziSaGrid();
                frame.getFormStavkePanel().executeReload();
            }
        }//end if uslov za vec uneti artikal
        // Focus goes to price whether or not a duplicate was found.
        frame.getCena().requestFocus();
        rset.close();
        stmt.close();
    }
    //////////////////////////////////////////////////////////////////
    public void promenjenArtikal(int newValue){

        frame.getCena().requestFocus();

    }//end promenjen Artikal
    //////////////////////////////////////////////////////////////
    public void unesenaSifraArtikla(){
       UslNabVO stavkaVO = (UslNabVO) frame.getFormStavkePanel().getVOModel().getValueObject();
       // The code is taken as typed. If it matches no article, a name search is opened with the
       // same text.
       stavkaVO.setArtikliSifra(frame.getTextArtikal().getText());
       try {
            String query = "SELECT artikli.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1 FROM artikli WHERE artikli.sifra = ?";
            java.sql.PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, stavkaVO.getArtikliSifra());
            java.sql.ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                // The article id is taken from the table found by the code, not from any earlier
                // search.
                stavkaVO.setArtikliId(rset.getInt(1));
                frame.getTextArtikal().setValue(rset.getString(2));
                frame.getNazivArtikal().setValue(rset.getString(3));
                frame.getJmerArtikal().setValue(rset.getString(4));
                this.odabranArtikal(); //proveri da li stavka uslova nabavke vec postoji
            } else {
                // The search window is modal, so by the time focus moves here the callback has
                // already run.
                this.pretragaArtikla("Naziv",stavkaVO.getArtikliSifra());
                frame.getCena().requestFocus();
            }//end else
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }//end catch
    }//end unesena sifra artikla
    ///////////////////////////////////////////////////////
    public void unesenaSifraPartnera(){
       // Same flow for the partner: a direct code match, otherwise a name search with the text
       // typed.
       UslNabVO stavkaVO = (UslNabVO) frame.getFormStavkePanel().getVOModel().getValueObject();
       stavkaVO.setPartneriSifra(frame.getTextPartner().getText());
       try {
            String query = "SELECT partneri.partneri_id,partneri.partneri_sifra,partneri.kratak_naziv,partneri.mesto FROM partneri WHERE partneri.partneri_sifra = ?";
            java.sql.PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, stavkaVO.getPartneriSifra());
            java.sql.ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                stavkaVO.setPartneriId(rset.getInt(1));
                frame.getTextPartner().setValue(rset.getString(2));
                frame.getNazivPartner().setValue(rset.getString(3));
                frame.getPartnerMesto().setValue(rset.getString(4));
                frame.getTextArtikal().requestFocus();
            } else {
                this.pretragaPartnera("Naziv",stavkaVO.getPartneriSifra());
                frame.getTextArtikal().requestFocus();
            }//end else
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }//end catch
    }//end unesena sifra partnera

}//end klasa
