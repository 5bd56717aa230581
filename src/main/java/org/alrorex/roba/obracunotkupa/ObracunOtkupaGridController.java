/*
 * Runs the purchase-calculation grid over obracun_otkupa rows for the subject, object and end date
 * held in the header form. loadData pushes the header values, builds a join with partners and
 * articles, and lets QueryUtil apply the grid's filters and sorting. updateRecords writes only the
 * new price, and deleteRecords removes rows by id and then re-selects a neighbouring row. The two
 * public actions call stored procedures with the header values: one builds the calculation table
 * and the other creates the approval document. All of them share one connection, and each ends
 * with an explicit commit.
 */
package org.alrorex.roba.obracunotkupa;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.otkup.ObracunOtkupaGridVO;
import org.alrorex.VOObjekti.otkup.ObracunOtkupaZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.alrorex.roba.trebovanjekalo.VrstaDokumentaDialog;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class ObracunOtkupaGridController extends GridController implements GridDataLocator {

    private ObracunOtkupaFrame frame = null;
    /**
     * Taken once when the controller is built. The grid methods and both procedure calls use it,
     * so they share its commit and rollback state.
     */
    private final Connection conn = Konekcija.uzmiKonekciju();

    public ObracunOtkupaGridController(ObracunOtkupaFrame frame) {

        this.frame = frame;

    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
   
    }

    @Override
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        
        try {

            // Pushes the header editors into the header value object, so the query filters on what
            // is currently on screen.
            frame.getFormZaglavljePanel().push();
            ObracunOtkupaZaglavljeVO vo = (ObracunOtkupaZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
            // The header values are written straight into the SQL text. The date is inserted as
            // its java.sql.Date text inside quotes. Rows are ordered by partner short name and
            // then article name.
            String sql="SELECT obracun_otkupa.obracun_otkupa_id,"+
                    "obracun_otkupa.partneri_id,"+
                    "obracun_otkupa.artikli_id,"+
                    "obracun_otkupa.broj_dokumenta,"+
                    "obracun_otkupa.datum_dokumenta,"+
                    "obracun_otkupa.kolicina,"+
                    "obracun_otkupa.cena_otkup,"+
                    "obracun_otkupa.stara_cena,"+
                    "obracun_otkupa.nova_cena,"+
                    "obracun_otkupa.razlika,"+
                    "obracun_otkupa.datum,"+                    
                    "obracun_otkupa.subjekti_id,"+
                    "obracun_otkupa.objekti_id,"+
                    "artikli.sifra,"+
                    "artikli.naziv,"+
                    "artikli.jedinicamere1,"+
                    "partneri.partneri_sifra,"+
                    "partneri.kratak_naziv,"+
                    "partneri.mesto "+
                    "FROM obracun_otkupa, partneri, artikli "+
                    "WHERE obracun_otkupa.artikli_id = artikli.artikli_id "+
                    "AND obracun_otkupa.partneri_id = partneri.partneri_id "+
                    "AND obracun_otkupa.subjekti_id = "+vo.getSubjektiId()+" AND obracun_otkupa.objekti_id = "+vo.getObjektiId()+" " +
                    "AND obracun_otkupa.datum = '"+vo.getKrajnjiDatum()+"' "+
                    "ORDER BY partneri.kratak_naziv,artikli.naziv";
             
            // Lets QueryUtil turn grid attribute names in filters and sorts into qualified
            // columns. Note that the attribute doplata reads the column razlika.
            Map<String, String> attribute2dbField = new HashMap<String, String>();
            attribute2dbField.put("obracunOtkupaId", "obracun_otkupa.obracun_otkupa_id");
            attribute2dbField.put("partneriId", "obracun_otkupa.partneri_id");
            attribute2dbField.put("partneriSifra", "partneri.partneri_sifra");
            attribute2dbField.put("kratakNaziv", "partneri.kratak_naziv");
            attribute2dbField.put("mesto", "partneri.mesto");
            attribute2dbField.put("artikliId", "obracun_otkupa.artikli_id");
            attribute2dbField.put("artikliSifra", "artikli.sifra");
            attribute2dbField.put("artikliNaziv", "artikli.naziv");
            attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
            attribute2dbField.put("kolicina", "obracun_otkupa.kolicina");
            attribute2dbField.put("cenaOtkup", "obracun_otkupa.cena_otkup");
            attribute2dbField.put("staraCena", "obracun_otkupa.stara_cena");
            attribute2dbField.put("novaCena", "obracun_otkupa.nova_cena");
            attribute2dbField.put("doplata", "obracun_otkupa.razlika");
            attribute2dbField.put("subjektiId", "obracun_otkupa.subjekti_id");
            attribute2dbField.put("objektiId", "obracun_otkupa.objekti_id");
            attribute2dbField.put("brojDokumenta", "obracun_otkupa.broj_dokumenta");
            attribute2dbField.put("datumDokumenta", "obracun_otkupa.datum_dokumenta");
            attribute2dbField.put("datum", "obracun_otkupa.datum");
            
           // The empty list means no bind values, since the header values are already in the text.
           // "Y" and "N" are the text values for boolean true and false, and false turns query
           // logging off.
           return QueryUtil.getQuery(conn,sql,new ArrayList(),attribute2dbField,ObracunOtkupaGridVO.class,"Y","N", new GridParams(action,startIndex,filteredColumns,currentSortedColumns,currentSortedVersusColumns,otherGridParams),false);

        } catch (Exception ex) {

            // Any failure, including a bad cast of the header object, becomes an error response
            // carrying the exception message.
            return new ErrorResponse(ex.getMessage());
        }

    }
 
    @Override
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {

        PreparedStatement stmt = null;

        try {

            // Only nova_cena is written back; edits to any other grid column are not stored.
            stmt = conn.prepareStatement("update obracun_otkupa set nova_cena=? where obracun_otkupa_id=?");
        
            for (int i = 0; i < persistentObjects.size(); i++) {
                
                ObracunOtkupaGridVO vo = (ObracunOtkupaGridVO) persistentObjects.get(i);
                // A cleared new price is stored as 0 rather than NULL.
                stmt.setBigDecimal(1, vo.getNovaCena() == null ? new BigDecimal(0) : vo.getNovaCena());
                stmt.setInt(2, vo.getObracunOtkupaId());
                stmt.execute();
                
            }
        
            // Returns the edited objects unchanged as the saved rows, with no further rows to
            // fetch.
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
    
        } catch (SQLException ex) {
        
            // Undoes the updates of this batch that ran before the failing one.
            conn.rollback();
            return new ErrorResponse(ex.getMessage());

        } finally {
            
            try {

                if (stmt != null) {
                
                    stmt.close();
                
                }

                // The commit runs even after an SQL error; the updates done before the failure were
                // already rolled back. An exception from close or commit is returned.
                conn.commit();
        
            } catch (SQLException e) {
        
                // A return inside finally replaces whatever the try or catch block returned, so a
                // close or commit error overrides a success response.
                return new ErrorResponse(e.getMessage());
            }
            
        }
        
    }

    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {

        // The row selected before deletion, used later to choose which row to select afterwards.
        final int preDelete = frame.getGridLagerAmbalaza().getSelectedRow();
        PreparedStatement stmt = null;
    
        try {

            stmt = conn.prepareStatement("delete from obracun_otkupa WHERE obracun_otkupa_id = ?");

            for (int i = 0; i < persistentObjects.size(); i++) {
                
                ObracunOtkupaGridVO vo = (ObracunOtkupaGridVO) persistentObjects.get(i);
                stmt.setInt(1, vo.getObracunOtkupaId());
                stmt.execute();
                
            }

            // Queued on the event thread so it runs after the grid has dropped the deleted rows.
            // Example: 10 rows with row 9 selected; after one delete 9 rows remain, which equals
            // 9, so row 8 is selected. With row 4 selected, 9 is greater than 4, so row 4 is
            // selected, which is now the row that followed the deleted one.
            SwingUtilities.invokeLater( new Runnable() {
            
                @Override
                public void run() {
                    
                    int brojRedova = frame.getGridLagerAmbalaza().getVOListTableModel().getRowCount();
                    
                    if (brojRedova == preDelete) {
            
                        frame.getGridLagerAmbalaza().setRowSelectionInterval(preDelete - 1, preDelete - 1);
                    
                    } if (brojRedova > preDelete) {
            
                        frame.getGridLagerAmbalaza().setRowSelectionInterval(preDelete, preDelete);
                    
                    }
                }
            
            } );

            // The deletes have already run here; errors from closing or committing can still
            // replace this response in the finally block.
            return new VOResponse(true);
        
        } catch (SQLException ex) {

            conn.rollback();
            return new ErrorResponse(ex.getMessage());

        } finally {
        
            try {

                if (stmt != null) {
        
                    stmt.close();

                }

                // The commit runs whether or not every delete succeeded; after a failure the
                // deletes were already rolled back.
                conn.commit();

            } catch (SQLException e) {

                // As in updateRecords, this return overrides the response from the try or catch
                // block.
                return new ErrorResponse(e.getMessage());
            }
        }

    }

    @Override
    public void loadDataCompleted(boolean error) {

        // After every load the first row is selected, or -1 is passed when the grid is empty.
        if (frame.getGridLagerAmbalaza().getVOListTableModel().getRowCount() > 0 ) {

            frame.getGridLagerAmbalaza().setRowSelectionInterval(0,0);

        } else {
            
            frame.getGridLagerAmbalaza().setRowSelectionInterval(-1,-1);

        }

    }
    
    @Override
    public void rowChanged(int rowNumber) {
    }
    
    /**
     * Asks for confirmation and then calls obracun_otkupa_tabela with subject, object, old price,
     * new price and end date, showing a wait dialog during the call. The grid is not reloaded
     * here.
     */
    public void napuniObracunOtkupa(){
 
        try {
        
            frame.getFormZaglavljePanel().push();
            ObracunOtkupaZaglavljeVO vo = (ObracunOtkupaZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
            int izbor = OptionPane.showConfirmDialog(frame, "Da li pripremate tabelu ?", "Priprema tabele", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.INFORMATION_MESSAGE);

            // Declining returns here, but the finally block still runs and issues a commit.
            if (izbor != javax.swing.JOptionPane.YES_OPTION) { return; }

            WaitDialog.setPoruka("Tabela obračuna...");
            WaitDialog.showDialog();

            // The parameter order below must match the procedure's signature.
            CallableStatement call = conn.prepareCall("{call obracun_otkupa_tabela(?,?,?,?,?)}");    
               
            call.setInt(1, vo.getSubjektiId());
            call.setInt(2, vo.getObjektiId());
            call.setBigDecimal(3, vo.getStaraCena());
            call.setBigDecimal(4, vo.getNovaCena());
            call.setDate(5, vo.getKrajnjiDatum());

            // The call is run through executeQuery, and any result it returns is not read.
            call.executeQuery();
            WaitDialog.hideDialog();

        } catch (SQLException ex) {

            // Hides the wait dialog on an SQL failure as well, so it does not stay on screen.
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);

        } finally {

            try {
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }        
        }    
    }
    
    /**
     * Lets the user pick a document type and confirm, then calls obracun_otkupa_odobrenje for the
     * header's subject, object and dates. The chosen document type id is passed as the last
     * parameter.
     */
    public void napraviKnjiznoOdobrenje(){
        
        // Pushes the header form into its value object so the procedure uses the values on screen.
        frame.getFormZaglavljePanel().push();
        ObracunOtkupaZaglavljeVO vo = (ObracunOtkupaZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
        // This picker comes from the trebovanjekalo package. Its results are read only after
        // setVisible returns.
        VrstaDokumentaDialog racdlg = new VrstaDokumentaDialog(null,true);
        Rectangle bounds = frame.getGraphicsConfiguration().getBounds();
        // Places the dialog near the screen centre: on a 1920×1080 screen the location is (760,
        // 465).
        racdlg.setLocation((int) bounds.getWidth()/2 - 200 , (int) bounds.getHeight()/2 - 75);
        racdlg.setVisible(true);
        Integer vrstaDokumenta = racdlg.getVd();
        
        // Built before the confirmation check, so it may show values from a cancelled choice; such
        // a message is never displayed.
        String poruka = "Naziv VD: "+racdlg.getNazivVd()+"\n"+
                        "VD: "+vrstaDokumenta+"\n\n"+
                        "Formirate Odobrenje ?\n\n";

        // Only a confirmation value of 1 continues; anything else ends without touching the
        // database.
        if (racdlg.getPotvrda()!=1) { return; }

        NotifyDescriptor d = new NotifyDescriptor.Confirmation(poruka, "Formiranje Odobrenja",NotifyDescriptor.OK_CANCEL_OPTION);
        
        // Cancelling or closing the confirmation ends here, before the wait dialog or any commit.
        if (DialogDisplayer.getDefault().notify(d)!=NotifyDescriptor.OK_OPTION){ return; }

        try{
            
            WaitDialog.setPoruka("Odobrenje...");
            WaitDialog.showDialog();
            // Parameters: subject, object, end date, booking date, document type.
            CallableStatement call = conn.prepareCall("{call obracun_otkupa_odobrenje(?,?,?,?,?)}");

            call.setInt(1, vo.getSubjektiId());
            call.setInt(2, vo.getObjektiId());
            call.setDate(3, vo.getKrajnjiDatum());
            call.setDate(4, vo.getDatumKnjizenja());
            // Unboxes the Integer read from the dialog.
            call.setInt(5, vrstaDokumenta);
              
            call.executeQuery();
            WaitDialog.hideDialog();
        
        } catch (SQLException ex) {

            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);

        } finally {

            try {
                
                // Commits whether the procedure succeeded or not.
                conn.commit();
            
            } catch (SQLException ex) {
            
                Exceptions.printStackTrace(ex);
            
            }
        }
    }
 
}
