/*
 * Backs a grid of planned prices for one subject, read from cenovnik_planske joined with artikli,
 * and keeps it in step with the frame's header form and item form. Loading filters rows by the
 * subject id in the header value object; edits write back only the price by row id; deletes remove
 * rows by id and then move the selection. Edit and delete are refused for a positive price when
 * vratiKnjizenje finds the article in a document of that subject. Four actions ask for
 * confirmation, call a stored procedure for the subject and reload the grid. All database work
 * goes through one connection, with commit and rollback issued explicitly.
 */
package org.alrorex.roba.cenovnik;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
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

import org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeGridVO;
import org.alrorex.VOObjekti.cenovnik.CenovnikPlanskeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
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

/**
 * Serves as both the grid's event controller and its data locator, so loadData here is what fills
 * the grid on every reload.
 */
public final class CenovnikPlanskeGridController extends GridController implements GridDataLocator {

   /**
    * Supplies the header value object, the grid and the item form that every method below reads or
    * drives.
    */
   private CenovnikPlanskeFrame frame = null;
   /**
    * Taken once per controller instance and shared by all methods, so each commit or rollback here
    * covers all pending work on this connection.
    */
   private final Connection conn = Konekcija.uzmiKonekciju();
   private int pkmenu;
   
   public CenovnikPlanskeGridController(CenovnikPlanskeFrame frame) {
       this.frame = frame;
   }

    @Override
   public void doubleClick(int rowNumber, ValueObject persistentObject) {
       
       CenovnikPlanskeGridVO vo = (CenovnikPlanskeGridVO) persistentObject;
       // Binds the item form to the grid's current row before reloading, so the reload shows the
       // clicked row in read-only mode.
       frame.poveziSaGrid();
       frame.getFormStavkePanel().setMode(Consts.READONLY);
       frame.getFormStavkePanel().executeReload();
       frame.getFormStavkePanel().requestFocus();
   }   
   
   @Override
   public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams){
       
       try {
           
            // The subject comes from whatever the header form currently holds, so changing the
            // header and reloading switches the whole grid to another subject.
            CenovnikPlanskeZaglavljeVO vo = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
           
            // The subject id is concatenated into the query text; grid filter and sort conditions
            // are added by QueryUtil from the map below.
            String sql = "SELECT cenovnik_planske.cenovnik_planske_id,cenovnik_planske.subjekti_id,cenovnik_planske.artikli_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,cenovnik_planske.planska_cena " +
                 "FROM cenovnik_planske, artikli " +
                 "WHERE cenovnik_planske.artikli_id = artikli.artikli_id " +
                 "AND cenovnik_planske.subjekti_id = " + vo.getSubjektiId();

              // Maps value object attributes to table-qualified columns so QueryUtil can build
              // filter and sort clauses; qualification matters because artikli_id exists in both
              // joined tables.
              Map attribute2dbField = new HashMap();
              attribute2dbField.put("cenovnikPlanskeId","cenovnik_planske.cenovnik_planske_id");
              attribute2dbField.put("subjektiId","cenovnik_planske.subjekti_id");
              attribute2dbField.put("artikliId","cenovnik_planske.artikli_id");
              attribute2dbField.put("artikliSifra","artikli.sifra");
              attribute2dbField.put("artikliNaziv","artikli.naziv");
              attribute2dbField.put("artikliJmer","artikli.jedinicamere1");
              attribute2dbField.put("planskaCena","cenovnik_planske.planska_cena");

              // The "Y" and "N" arguments are the text values the library uses for true and false;
              // GridParams carries the page start index, filters and sort order requested by the
              // grid.
              return QueryUtil.getQuery(
                       conn,
                       sql,
                       new ArrayList(),
                       attribute2dbField,
                       CenovnikPlanskeGridVO.class,
                       "Y",
                       "N",
                       new GridParams(
                           action,
                           startIndex,
                           filteredColumns,
                           currentSortedColumns,
                           currentSortedVersusColumns,
                           otherGridParams
                       ),
                       false
              );
       } catch (Exception ex) {
           // Any failure, including a bad cast of the header object, reaches the grid as an error
           // response carrying only the exception message.
           return new ErrorResponse(ex.getMessage());
       }
    }

   @Override
   public Response updateRecords(int[] rowNumbers,ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception{
       
       // Only the id and the price are mapped, so an update can change nothing but planska_cena.
       Map attribute2dbField = new HashMap();
       attribute2dbField.put("cenovnikPlanskeId","cenovnik_planske_id");
       attribute2dbField.put("planskaCena","planska_cena");
       
       // The id alone identifies the row to update.
       HashSet pk = new HashSet();
       pk.add("cenovnikPlanskeId");
       
       // The old and new lists are read in parallel by index, so entry i of each must describe the
       // same grid row.
       for (int i = 0; i < persistentObjects.size(); i++){
           
          CenovnikPlanskeGridVO oldVO = (CenovnikPlanskeGridVO) oldPersistentObjects.get(i);
          CenovnikPlanskeGridVO newVO = (CenovnikPlanskeGridVO) persistentObjects.get(i);
          
          Response res = QueryUtil.updateTable(
                  conn,
                  pk,
                  oldVO,
                  newVO,
                  "cenovnik_planske",
                  attribute2dbField,
                  "Y",
                  "N",
                  false
          );
          // The first failing row rolls back every row already updated in this call and returns
          // that row's error, so a batch is saved all or nothing.
          if (res.isError()) {
             conn.rollback();
             return res;
          }
       }
       // Reached only when every row succeeded; the item form is then reloaded so it shows the
       // saved values.
       conn.commit();
       frame.getFormStavkePanel().reload();
       // Hands the saved objects back as the grid's new row data.
       return new VOListResponse(persistentObjects,false,persistentObjects.size());
   } 

    @Override
   public boolean beforeDeleteGrid(GridControl grid) {

       CenovnikPlanskeZaglavljeVO voZagl = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
       
       int rowSelected = grid.getSelectedRow();
       // Checks only the selected row, even when several rows are selected.
       CenovnikPlanskeGridVO vo = (CenovnikPlanskeGridVO) grid.getVOListTableModel().getObjectForRow(rowSelected);
       // BigDecimal.compareTo yields -1, 0 or 1, so only a positive price reaches the document
       // check: 12.50 gives 1 and is checked, 0.00 gives 0 and is allowed, -3 gives -1, falls out
       // of the switch and is also allowed.
       int res = vo.getPlanskaCena().compareTo(BigDecimal.ZERO);
       switch (res) {
            case 1:
                // The database is queried only for a positive price.
                boolean knjizen = vratiKnjizenje(voZagl.getSubjektiId(),vo.getArtikliId());
                if (knjizen) {
                    OptionPane.showMessageDialog(null, "Artikal je knjizen\n" +
                                                       "nema promene planske cene\n" +
                                                       "Subjekt: "            + voZagl.getSubjektiSifra() + "\n" +
                                                       "Naziv: "              + voZagl.getKratakNaziv() + "\n" +
                                                       "Artikal: "            + vo.getArtikliSifra() + "\n" +   
                                                       "Naziv artikla: "      + vo.getArtikliNaziv() + "\n" +  
                                                       "Id: "                 + vo.getArtikliId() , "Ais (poruka)", JOptionPane.ERROR_MESSAGE);
                    // Returning false cancels the delete before deleteRecords is called.
                    return false;
                } else {
                  return true;
                }
            case 0:
                return true;
       }
       return true;
   }
   
    @Override
   public boolean beforeEditGrid(GridControl grid) {

       CenovnikPlanskeZaglavljeVO voZagl = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();      
       
       int rowSelected = grid.getSelectedRow();
       CenovnikPlanskeGridVO vo = (CenovnikPlanskeGridVO) grid.getVOListTableModel().getObjectForRow(rowSelected);
       int res = vo.getPlanskaCena().compareTo(BigDecimal.ZERO);
       switch (res) {
            case 1:
                boolean knjizen = vratiKnjizenje(voZagl.getSubjektiId(),vo.getArtikliId());
                if (knjizen) {
                    OptionPane.showMessageDialog(null, "Artikal je knjizen\n" + 
                                                       "nema promene planske cene\n" +
                                                       "Subjekt: "            + voZagl.getSubjektiSifra() + "\n" +
                                                       "Naziv: "              + voZagl.getKratakNaziv() + "\n" +
                                                       "Artikal: "            + vo.getArtikliSifra() + "\n" +   
                                                       "Naziv artikla: "      + vo.getArtikliNaziv() + "\n" +  
                                                       "Id: "                 + vo.getArtikliId() , "Ais (poruka)", JOptionPane.ERROR_MESSAGE);
                    // Returning false keeps the grid out of edit mode.
                    return false;
                } else {
                  return true;
                }
            case 0:
                return true;
       }
       return true;
   } 
   
   @Override
   public Response deleteRecords(ArrayList persistentObjects) throws Exception {
       
      // Captured before the rows disappear from the grid; the deferred block below uses it to pick
      // the next selection.
      int preDelete = frame.getGrid().getSelectedRow();   
       
      PreparedStatement stmt = null;
      try {
         // One prepared statement is reused for every row, with only the id rebound.
         stmt = conn.prepareStatement("delete from cenovnik_planske WHERE cenovnik_planske_id = ?");
         
         for (Object persistentObject : persistentObjects) {
            CenovnikPlanskeGridVO vo = (CenovnikPlanskeGridVO) persistentObject;
            stmt.setInt(1, vo.getCenovnikPlanskeId());
            stmt.execute();
         }//end for
        
         // Deferred so it runs after the grid has removed the deleted rows and the row count
         // reflects the result. Example with five rows: deleting index 4 leaves 4 rows, equal to
         // preDelete, so index 3 is selected; deleting index 2 leaves 4 rows, more than 2, so
         // index 2, the next row moved up, is selected; if several rows go and the count drops
         // below preDelete, the selection is left unchanged.
         javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
                if (brojRedova == 0) {//Ako je lista prazna
                    // With no rows left, the item form switches to insert mode and focus goes to
                    // the article field for a new entry.
                    frame.getFormStavkePanel().insert(); 
                    frame.getTextArtikal().requestFocus();
                    return;
                }
                if (brojRedova == preDelete) {//Ako postoji predhodni red vrati na njega
                    frame.getGrid().setRowSelectionInterval(preDelete-1, preDelete-1);
                    frame.getFormStavkePanel().executeReload();
                    return;
                }
                if (brojRedova > preDelete) {//Ako je u listi barem jedan red nakon predhodnog
                    frame.getGrid().setRowSelectionInterval(preDelete, preDelete);
                    frame.getFormStavkePanel().executeReload();
                    return;
                }
            }
         });
         
         // Tells the grid the delete succeeded so it removes the rows from its model.
         return new VOResponse(true);

     
      } catch (SQLException ex) {
         // Undoes every delete already executed in this call before reporting the error.
         conn.rollback();
         return new ErrorResponse(ex.getMessage());
      } finally {
         try {
            if (stmt!=null)
               stmt.close();
            // Commit runs in finally; after an SQL error the deletes were already rolled back.
            conn.commit();
         } catch (SQLException ex1) {
            // A return inside finally replaces the value returned from the try or catch block, so
            // a close or commit failure is what the grid receives.
            return new ErrorResponse(ex1.getMessage());
         }
      }
   }
    
    /**
     * Runs after each grid load and decides which row to select, then binds the item form to it.
     */
    public void loadDataCompleted(boolean error) {
        int brojRedova;
        int nasaoSifru;
        int selektujRed = -1;
        
        //Trazi red ciji id odgovara zadatom id-u
        if (frame.getId() != 0) {
            brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
            for (int i = 0; i < brojRedova; i++) {
                // Column 0 of the table model is cast to Integer and compared with the frame id.
                // Example: id 37 with rows holding 12, 37 and 40 selects index 1.
                nasaoSifru = (Integer) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
                if (frame.getId() == nasaoSifru) {
                    selektujRed = i;
                    break;
                }
            }
        }

        // When no row matches, the first row is selected, or the selection is cleared for an empty
        // grid.
        if (selektujRed == -1) {
            if (frame.getGrid().getVOListTableModel().getRowCount() > 0) {
                frame.getGrid().setRowSelectionInterval(0, 0);//Selektuj prvi red
            } else {
                frame.getGrid().setRowSelectionInterval(-1, -1);
            }
        } else {
            frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
        }
       
        int row = frame.getGrid().getSelectedRow();
        // Only a selected row is reloaded into the item form; with none, the form is just bound
        // and left read-only.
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
        // Only the first export component's options get a title.
        GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        CenovnikPlanskeZaglavljeVO vo = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

        // The title is fixed text followed by the header's short name on a second line.
        String naslov = "Devuizni Cenovnik artikala \n" +
                        vo.getKratakNaziv();
        
        gridOpts.setTitle(naslov);
    }

   public void napuniCenovnikObracun() {
       
       // The date range is read before the confirmation dialog and passed to the procedure
       // together with the subject.
       Date prviDatum=ParametriNadzor.getPocetniJavaSqlDate();
       Date drugiDatum=ParametriNadzor.getKrajnjiJavaSqlDate();
       
       CallableStatement call = null;     
        
        try {
            
            int izbor = OptionPane.showConfirmDialog(frame, "Da li Punite cenovnik ?", "Punjenje cenovnika obračun", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            // Anything other than YES_OPTION, including closing the dialog (-1), stops here.
            if (izbor != JOptionPane.YES_OPTION) {//tj. ako dugme NE bude kliknuto
                return;
            }
            
            CenovnikPlanskeZaglavljeVO vo = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
            WaitDialog.setPoruka("Punjenje...");
            // The wait dialog is hidden again on both the success and the SQL error paths.
            WaitDialog.showDialog();

            // prepareCall with the JDBC escape syntax; the procedure receives the subject id and
            // the two dates in that order.
            call = conn.prepareCall("{call napuni_cenovnik_obracun(?,?,?)}");
            call.setInt(1, vo.getSubjektiId());
            call.setDate(2, prviDatum);
            call.setDate(3, drugiDatum);
            // On an SQL error the catch below hides the wait dialog and rolls back.
            call.executeQuery();
            
            WaitDialog.hideDialog();
            
            // Clearing and then reloading makes the grid run loadData again, so it shows the rows
            // the procedure produced.
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
            
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
            try {
                // A failure during rollback is ignored.
                conn.rollback();
            } catch (SQLException ex1) {
            }
        } finally {
            try {
                if (call != null) {
                    call.close();
                    }
                // Commits the procedure's work; after a failed call it was already rolled back.
                conn.commit();
                
            } catch (SQLException ex1) {
            }         
        }
    } 
   
   /**
    * Follows the flow of napuniCenovnikObracun but passes only the subject id, with no date range.
    */
   public void napuniCenovnikPromene() {

       CallableStatement call = null;     
        
        try {
            
            int izbor = OptionPane.showConfirmDialog(frame, "Da li Punite cenovnik ?", "Punjenje cenovnika obračun", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor != JOptionPane.YES_OPTION) {//tj. ako dugme NE bude kliknuto
                return;
            }
            
            CenovnikPlanskeZaglavljeVO vo = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
            WaitDialog.setPoruka("Punjenje...");
            WaitDialog.showDialog();

            call = conn.prepareCall("{call napuni_cenovnik_promene(?)}");
            call.setInt(1, vo.getSubjektiId());
            call.executeQuery();
            
            WaitDialog.hideDialog();
            
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
            
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (call != null) {
                    call.close();
                    }
                conn.commit();
                
            } catch (SQLException ex1) {
            }         
        }
       
   }
   
   /**
    * Same confirmation, wait dialog and reload flow, calling obrisi_cenovnik_planske for the
    * header subject.
    */
   public void obrisiCenovnikPlanske() {

       CallableStatement call = null;     
        
        try {
            
            int izbor = OptionPane.showConfirmDialog(frame, "Da li Brisete cenovnik ?", "Punjenje cenovnika obračun", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor != JOptionPane.YES_OPTION) {//tj. ako dugme NE bude kliknuto
                return;
            }
            
            CenovnikPlanskeZaglavljeVO vo = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
            // The same wait message is shown for every procedure action.
            WaitDialog.setPoruka("Punjenje...");
            WaitDialog.showDialog();

            call = conn.prepareCall("{call obrisi_cenovnik_planske(?)}");
            call.setInt(1, vo.getSubjektiId());
            call.executeQuery();
            
            WaitDialog.hideDialog();
            
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
            
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (call != null) {
                    call.close();
                    }
                conn.commit();
                
            } catch (SQLException ex1) {
            }         
        }
   }    
   
    /**
     * Same confirmation and reload flow, calling napuni_cenovnik_vpcene for the header subject.
     */
    public void napuniCenovnikVpCene() {

       CallableStatement call = null;     
        
        try {
            
            int izbor = OptionPane.showConfirmDialog(frame, "Da li Punite cenovnik VP cene?", "Punjenje cenovnika obračun", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (izbor != JOptionPane.YES_OPTION) {//tj. ako dugme NE bude kliknuto
                return;
            }
            
            CenovnikPlanskeZaglavljeVO vo = (CenovnikPlanskeZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
            
            WaitDialog.setPoruka("Punjenje...");
            WaitDialog.showDialog();

            call = conn.prepareCall("{call napuni_cenovnik_vpcene(?)}");
            call.setInt(1, vo.getSubjektiId());
            call.executeQuery();
            
            WaitDialog.hideDialog();
            
            frame.getGrid().clearData();
            frame.getGrid().reloadData();
            
        } catch (SQLException ex) {
            WaitDialog.hideDialog();
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (call != null) {
                    call.close();
                    }
                conn.commit();
                
            } catch (SQLException ex1) {
            }         
        }
       
   }   
   
   /**
    * Returns true when the article's id appears among the transaction articles of any document
    * whose subjekti_id is the given subject; returns false when none does or when the query fails.
    */
   private boolean vratiKnjizenje(int idSubjekta,int idArtikla) {

       boolean tacno = false;
        try {
            // Both ids are concatenated into the query text.
            String sql= "SELECT artikli.artikli_id " +
                        "FROM artikli " +
                        "WHERE artikli.artikli_id = " + idArtikla + " " +
                        "AND artikli.artikli_id IN (SELECT DISTINCT dokumenta_transakcije.artikli_id " +
                                                   "FROM dokumenta_transakcije, dokumenta " +
                                                   "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id " + 
                                                   "AND dokumenta.subjekti_id = " + idSubjekta + ")"; 
            
            // Try-with-resources closes the result set and statement even if reading fails.
            try (Statement stmt = conn.createStatement();
                 ResultSet rset = stmt.executeQuery(sql)) {
                // One row is enough to answer; the article id filter means at most that article
                // can match.
                if (rset.next()) {
                    tacno = true;
                }
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        return tacno;
    }      
   
   
}
