/*
 * Supplies the producer price-list grid with rows and writes grid edits and deletions back to the
 * cenovnik_proizvodjaci table over one shared connection. Rows come from one query that joins
 * price entries to articles and an optional excise group. The query derives the excise as volume
 * times group amount, and the wholesale price as supplier price plus excise, raised by the margin
 * percent. After each load the selection returns to the frame's remembered id or to the first row,
 * and the detail form is bound to it read-only. Updates and deletes end in explicit commit or
 * rollback. Two helpers fill the article picker for the header's producer and run a stored
 * procedure that fills the price list.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikProizvodjaciZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.WaitDialog;
import org.openide.util.Exceptions;
import org.openswing.swing.client.GridControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;
import org.openswing.swing.message.receive.java.VOResponse;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public final class CenovnikProizvodjaciGridController extends GridController implements GridDataLocator {
    private CenovnikProizvodjaciFrame frame = null;
    /**
     * One connection, taken when the controller is built, serves every query, update, commit and
     * rollback here, so each commit or rollback also ends whatever else ran on it since the last
     * one.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int pkmenu;
    /**
     * These two lists are parallel and are cleared at the start of each fill in
     * napuniArtikliIzbor.
     */
    private ArrayList<Integer> idArtikal = new ArrayList<>();  
    private ArrayList<String> nazivArtikal = new ArrayList<>();
    
    public CenovnikProizvodjaciGridController(CenovnikProizvodjaciFrame aFrame) {
        frame = aFrame;
    }

    @Override
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
        CenovnikProizvodjaciGridVO vO = (CenovnikProizvodjaciGridVO) persistentObject;

        // A double click binds the detail form to the grid's current row, makes it read-only,
        // reloads it and moves focus to it.
        frame.poveziSaGrid();
        frame.getFormStavkePanel().setMode(Consts.READONLY);
        frame.getFormStavkePanel().executeReload();
        frame.getFormStavkePanel().requestFocus();
    }

    
/*-------------------------------------  Osnovne metode --------------------------------------- */
    public Response loadData(int action, int startIndex, Map filteredColumns,
            ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns,
            Class valueObjectType, Map otherGridParams) {
        
        try {

            // The header form's VO supplies the producer and article ids that the WHERE clause
            // filters on.
            CenovnikProizvodjaciZaglavljeVO vO = (CenovnikProizvodjaciZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

            // Each filter is a pair "chosen = 0 OR column = id": when the frame's chosen producer
            // (or article) is 0 the test is true for every row, otherwise only the header's id
            // matches. Example: price 100, volume 0.5, group amount 20, margin 10 gives excise
            // round(0.5*20,3) = 10.000 and vpcena round((100+10)*1.1,2) = 121.00. With no excise
            // group the excise is 0 and vpcena is round(100*1.1,2) = 110.00.
            String sql = "SELECT cenovnik_proizvodjaci.cenovnik_proizvodjaci_id,"
                    + "cenovnik_proizvodjaci.proizvodjaci_id,"
                    + "artikli.sifra as artikli_sifra,"
                    + "artikli.naziv as artikli_naziv,"
                    + "artikli.jedinicamere1 as artikli_jmer,"
                    + "cenovnik_proizvodjaci.cenadobavljaca,"
                    + "artikli.zapremina,"
                    + "CASE WHEN a.iznos is null  THEN 0 ELSE Round(artikli.zapremina*a.iznos,3) END as iznos_akcize,"
                    + "cenovnik_proizvodjaci.marza,"
                    + " CASE WHEN a.iznos is null THEN Round(cenovnik_proizvodjaci.cenadobavljaca*(1+cenovnik_proizvodjaci.marza/100),2)" 
                    + " ELSE Round((cenovnik_proizvodjaci.cenadobavljaca+Round(artikli.zapremina*a.iznos,3))"
                    + "*(1+cenovnik_proizvodjaci.marza/100),2) END as vpcena,(SELECT vrati_barkod_artikla(artikli.artikli_id)) as bar_kod"
                    + " FROM cenovnik_proizvodjaci, artikli LEFT OUTER JOIN(SELECT akciza_grupe.akciza_id, akciza_grupe.iznos as iznos FROM akciza_grupe)a "
                    + "ON artikli.akciza_id = a.akciza_id"
                    + " WHERE cenovnik_proizvodjaci.artikli_id = artikli.artikli_id AND (" + frame.getOdabranProizvodjac()
                    + " = 0 OR cenovnik_proizvodjaci.proizvodjaci_id = " + vO.getProizvodjaciId()
                    + ") AND (" + frame.getOdabranArtikal() + " = 0 OR cenovnik_proizvodjaci.artikli_id = "
                    + vO.getArtikliId() + ") ORDER BY artikli.naziv";

            // Maps each grid VO attribute to its query column or alias; computed columns map to
            // their alias names so QueryUtil can fill them into CenovnikProizvodjaciGridVO and
            // apply the grid's filter and sort settings.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("cenovnikProizvodjaciId", "cenovnik_proizvodjaci.cenovnik_proizvodjaci_id");
            attribute2dbField.put("proizvodjaciId", "cenovnik_proizvodjaci.proizvodjaci_id");
            attribute2dbField.put("artikliSifra", "artikli_sifra");
            attribute2dbField.put("artikliNaziv", "artikli_naziv");
            attribute2dbField.put("artikliJmer", "artikli_jmer");
            attribute2dbField.put("cenadobavljaca", "cenovnik_proizvodjaci.cenadobavljaca");
            attribute2dbField.put("iznosAkcize", "iznos_akcize");
            attribute2dbField.put("zapremina", "artikli.zapremina");
            attribute2dbField.put("marza", "cenovnik_proizvodjaci.marza");
            attribute2dbField.put("vpcena", "vpcena");
            attribute2dbField.put("barkod","bar_kod");

            return QueryUtil.getQuery(conn, sql, new ArrayList(), attribute2dbField,
                    CenovnikProizvodjaciGridVO.class, "Y", "N", new GridParams(action, startIndex, filteredColumns, currentSortedColumns,
                    currentSortedVersusColumns, otherGridParams), false);
        } catch (Exception ex) {
            // Any exception, including a failed cast of the header VO, is returned to the grid as
            // an ErrorResponse with its message instead of being thrown.
            return new ErrorResponse(ex.getMessage());
        }
    }

    @Override
    public Response updateRecords( int[] rowNumbers, ArrayList oldPersistentObjects, 
            ArrayList persistentObjects) throws Exception {
        
        // Only the key, supplier price and margin are written; excise and vpcena are computed by
        // the load query, so they are refreshed by reloading, not stored.
        Map attribute2dbField = new HashMap();
        attribute2dbField.put("cenovnikProizvodjaciId", "cenovnik_proizvodjaci_id");
        attribute2dbField.put("cenadobavljaca", "cenadobavljaca");
        attribute2dbField.put("marza", "marza");
        
        // The key set makes cenovnik_proizvodjaci_id the column that picks the row to update.
        HashSet pk = new HashSet();
        pk.add("cenovnikProizvodjaciId");
        
        // Old and new lists are read at the same index. The first row whose update reports an
        // error rolls back every row already updated in this call and returns that error; the
        // commit runs only after all rows succeed.
        for (int i = 0; i < persistentObjects.size(); i++) {
              CenovnikProizvodjaciGridVO oldVO = (CenovnikProizvodjaciGridVO)oldPersistentObjects.get(i);
              CenovnikProizvodjaciGridVO newVO = (CenovnikProizvodjaciGridVO)persistentObjects.get(i);
              Response res = QueryUtil.updateTable(conn, pk, oldVO, newVO, "cenovnik_proizvodjaci", attribute2dbField, "Y", "N", false);
              if (res.isError()) {
                conn.rollback();
                return res;
              }
        } 
        
        conn.commit();        
        return new VOListResponse(persistentObjects,false,persistentObjects.size());
    }

    
    @Override
    public void afterEditGrid(GridControl grid) {
        // The grid is reloaded after editing so that excise and vpcena are recomputed from the
        // saved price and margin.
        frame.getGrid().clearData();
        frame.getGrid().reloadData();
    }
       
    @Override
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        // The selected row is captured before deleting so the queued block below can choose a
        // neighbouring row.
        int preDelete = frame.getGrid().getSelectedRow();
        PreparedStatement ps = null;
        CenovnikProizvodjaciGridVO vo;
        
        try {
            // One prepared statement is reused, with only the id parameter changing for each
            // deleted object.
            ps = conn.prepareStatement("delete from cenovnik_proizvodjaci WHERE cenovnik_proizvodjaci_id = ?");
            for (int i = 0; i < persistentObjects.size(); i++) {
                vo = (CenovnikProizvodjaciGridVO)persistentObjects.get(i);
                ps.setInt(1,vo.getCenovnikProizvodjaciId());
                ps.execute();
            }

            // Posle brisanja selektuj odgovarajući red ili pređi na unos ako je grid prazan.
            SwingUtilities.invokeLater(new Runnable() {
            public void run() {
           
                // The row count is read when the queued block runs. Example with preDelete 4: if 4
                // rows remain, row 3 (the new last row) is selected; if 10 remain, row 4 (the row
                // that moved into the gap) is selected; if fewer than 4 remain, the selection is
                // left as is.
                int itemosta = frame.getGrid().getVOListTableModel().getRowCount();   
               
                if (itemosta==0) {
                    frame.getFormStavkePanel().insert();
                    frame.getTextArtikal().requestFocus();
                }
                else if (itemosta == preDelete) {
                    frame.getGrid().setRowSelectionInterval(preDelete-1, preDelete-1);  
                    frame.getFormStavkePanel().executeReload();
                }
                else if (itemosta > preDelete) {
                    frame.getGrid().setRowSelectionInterval(preDelete, preDelete); 
                    frame.getFormStavkePanel().executeReload();
                }               
            }
            });
            // Reached only after every delete has executed; the commit in the finally block then
            // makes them permanent.
            return new VOResponse(true);
        }
        catch (SQLException ex) {
          conn.rollback();
          return new ErrorResponse(ex.getMessage());
        }
        finally {
            // The commit runs on both success and SQL failure; after a failure the deletes have
            // already been rolled back, so nothing of the batch is kept.
            try {
               if (ps != null) ps.close();
               conn.commit();
            } catch (SQLException e) {
               // A failure while closing or committing replaces whatever the try or catch returned
               // with this ErrorResponse.
               return new ErrorResponse(e.getMessage());
            }
        }          
    }

    @Override
    public void loadDataCompleted(boolean error) {
        int row, selektujRed = -1;

        // When the frame remembers a non-zero id, the rows are scanned for one whose column 0
        // equals it. That value is cast to int, so column 0 must hold the integer id.
        if (frame.getId() != 0) {
            int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            for (int i = 0; i < brojRedova; i++) {
                int nasaoSifru = (int) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getId() == nasaoSifru) {
                    selektujRed = i;
                    break;
                }
            }
        }
        // Without a match the first row is selected; an empty grid gets selection -1, leaving no
        // row selected.
        if (selektujRed == -1) {
            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
                frame.getGrid().setRowSelectionInterval(0, 0);
            } else {
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }

        // The form is bound to the grid in both cases, but only reloaded when a row is actually
        // selected.
        row = frame.getGrid().getSelectedRow();
        if (row != -1) {
            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
            frame.getFormStavkePanel().reload();
        } else {

            frame.getFormStavkePanel().setMode(Consts.READONLY);
            frame.poveziSaGrid();
        }
    }

    @Override
    public void exportGrid(ExportOptions exportOptions) {
        // The first component export options are taken as the grid's. Their title gets two line
        // breaks, one after the fixed heading and one after the producer name and unit, followed
        // by the article name and unit from the header.
        GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);

        CenovnikProizvodjaciZaglavljeVO vO = (CenovnikProizvodjaciZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
        String naslov = "Cenovnik artikala \n" + vO.getNazivProizvodjaca() + "-" + vO.getArtikliJmer() +
                    " \nArtikal: " + vO.getArtikliNaziv() + " - " + vO.getArtikliJmer();
        
        gridOpts.setTitle(naslov);
    }


    /**
     * Builds a Timestamp for the current moment, with millisecond precision from Date.
     */
    public static Timestamp getCurrentJavaSqlTimestamp() {
        Date today = new Date();
        return new Timestamp(today.getTime());
    }
    
    /**
     * Loads every article of the header's producer into the picker returned by getSeld as two
     * matching arrays, labels and ids. The picker is then sized to its preferred size and centred
     * on its screen. Example: screen bounds 1920x1080 and size 400x300 give location (760, 390).
     * The wait dialog stays up while this runs.
     */
    public void napuniArtikliIzbor() {
        Statement stmt;
        ResultSet rest;
        
        WaitDialog.setPoruka("Punim za izbor, Sačekaj");
        WaitDialog.showDialog();
        
        try {
            CenovnikProizvodjaciZaglavljeVO vO = (CenovnikProizvodjaciZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
            String upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv "
                    + "FROM artikli "
                    + "WHERE artikli.proizvodjaci_id = " + vO.getProizvodjaciId();
            
           stmt = conn.createStatement();
           rest = stmt.executeQuery(upit);
           
           idArtikal.clear();
           nazivArtikal.clear();
           
            while (rest.next()){
                  idArtikal.add(rest.getInt("artikli_id"));
                  // The label joins name and code with a dash, e.g. name "X" and code "100" give
                  // "X-100".
                  nazivArtikal.add(rest.getString("naziv") + "-" + rest.getString("sifra"));
            }
            
            // Both arrays keep query order, so label i and id i always describe the same article.
            String[] artikalNaziv = new String[nazivArtikal.size()];
            nazivArtikal.toArray(artikalNaziv);
            
            Integer[] artikalPkey = new Integer[idArtikal.size()];
            idArtikal.toArray(artikalPkey);
            
            frame.getSeld().setNiz(artikalNaziv);
            frame.getSeld().setNizKljuceva(artikalPkey);
            frame.getSeld().setTitle("Artikli");
            
            int sirina = frame.getSeld().getPreferredSize().width;
            int visina = frame.getSeld().getPreferredSize().height;
            frame.getSeld().setSize(new Dimension(sirina, visina));               
                
            Rectangle bounds = frame.getSeld().getGraphicsConfiguration().getBounds();
            frame.getSeld().setLocation((int)bounds.getWidth()/2 - sirina/2,(int)bounds.getHeight()/2 - visina/2);
            
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // The commit runs whether the query worked or not, ending the read on the shared
                // connection.
                conn.commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        WaitDialog.hideDialog();
    }
    
    /**
     * Asks for confirmation, then fills the price list for the header's producer through a stored
     * procedure and reloads the grid to show the result.
     */
    public void napuniCenovnik() {
        int izbor;
        CallableStatement call = null;

        try {
            izbor = OptionPane.showConfirmDialog(frame, "Da li Punite cenovnik ?", "Punjenje cenovnika",
                    JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

            // Only YES goes ahead with the fill; closing the dialog cancels it.
            if (izbor != JOptionPane.YES_OPTION) {
                return;
            }

            CenovnikProizvodjaciZaglavljeVO vO = (CenovnikProizvodjaciZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
            WaitDialog.setPoruka("Punjenje...");
            WaitDialog.showDialog();
            
            // The procedure takes the producer id as its only parameter; executeQuery is used to
            // run it.
            call = conn.prepareCall("{call napuni_cenovnik_proizvodjaci(?)}");
            call.setInt(1, vO.getProizvodjaciId());
          
            call.executeQuery(); 
            
            // On an SQL error this line is skipped and the dialog is hidden in the catch block.
            WaitDialog.hideDialog();
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
            
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (call != null) call.close();
                // Closing the call and committing run after success, failure or cancel; any
                // SQLException here is ignored.
                conn.commit();               
            } catch (SQLException ex) {}
        }
    }
}
