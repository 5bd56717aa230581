package org.alrorex.roba.kalkulacija;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.KalkulacijaGpGridVO;
import org.alrorex.VOObjekti.KalkulacijaGpVO;
import org.alrorex.api.Konekcija;
import org.alrorex.roba.KalkulacijaGpRepro;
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

/**
 * Grid of raw materials (sirovina) that make up the article chosen in the header form. It also
 * saves the rows and works out their values.
 */
public class KalkulacijaGpGridController extends GridController implements GridDataLocator {
    private KalkulacijaGpRepro frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();

    public KalkulacijaGpGridController(KalkulacijaGpRepro frame) {
        this.frame = frame;
    }

    /**
     * Callback method invoked when the user double click on a row grid.
     * @param rowNumber selected row number
     * @param persistentObject value object related to the selected row
     */
    public void doubleClick(int rowNumber, ValueObject persistentObject) {
    }

    /**
     * Notification raised after GridDataLocator.loadData is invoked.
     * @param error <code>true</code> if the data fetch is ended with an error, <code>false</code> otherwise
     */
    public void loadDataCompleted(boolean error) {
    }


    /**
     * Method used to set the background color for a cell.
     * Default color is white.
     * @param row row index
     * @param attributedName attribute related to the current column
     * @param value cell value
     */
    @Override
    public Color getBackgroundColor(int row,String attributedName,Object value) {
        if (attributedName.equals("mobtel")) {
            return new Color(255, 100, 100);
        }
        else
            return super.getBackgroundColor(row, attributedName, value);
    }




    /**
     * Method invoked to fetch data from database: there are some cases when this method will be invoked:
     * <ul>
     * <li> when the grid panel is shown, if you set GridDataLocator.reloadDataOnStart=true
     * <li> when you invoke the grid method pressReloadButton
     * </ul>
     * Note that this method is performed by a working thread, not locking the GUI: if you need to lock GUI components you must do it inside the code of this method itself.
     * Look at the classes into org.openswing.swing.server package...
     * @param action current grid action; values: Consts.INIT_LOAD | Consts.RELOAD | Consts.ASC_SORTING | Consts.DESC_SORTING
     * @param startIndex row index from fetch data must start (it is used by the scrolling, to load the records depending on the scrolled region; note that rows are loaded using blocks of QueryUtil.FETCH_SIZE records)
     * @param filteredColumns list of filtered columns (null if no filter is set)
     * @param currentSortedColumns list of sorted columns inside the grid ([attribute name,a/d]; where a stands for sorting in ascending order, d stands for descending sorting; null if no sorting is enabled)
     * @param currentSortedVersusColumns list of sorting versus: true means ascending order, false means descending order
     * @param valueObjectType Value Object class, related to the Grid Control
     * @param otherGridParams evenutally others query params, defined by the developer (may contain, for example, the parameters inserted by the user into the filter panel built using  GridControl.setFilterPanel method)
     * @return a VOListResponse object, if data fetching is successful; an ErrorResponse object, if some errors occours
     */
    public Response loadData(int action, int startIndex, Map filteredColumns, ArrayList currentSortedColumns, ArrayList currentSortedVersusColumns, Class valueObjectType, Map otherGridParams) {
        try {
            // Rows are filtered by the header's article id and its variant.
            KalkulacijaGpVO vo = (KalkulacijaGpVO)frame.getOdluka().getVOModel().getValueObject();
            String sql = "SELECT kalkulacija_gp.kalkulacija_gp_id,kalkulacija_gp.artikli_id,kalkulacija_gp.artikli_varijante_id,"+
                        "kalkulacija_gp.sirovina_id,artikli.sifra,artikli.naziv,artikli.jedinicamere1,kalkulacija_gp.kolicina,"+
                        "kalkulacija_gp.rastur,kalkulacija_gp.cena,kalkulacija_gp.vrednost,kalkulacija_gp.uneta_cena,"+
                        "kalkulacija_gp.vrednost_uneto "+
                    "FROM kalkulacija_gp, artikli "+
                    "WHERE kalkulacija_gp.sirovina_id = artikli.artikli_id AND kalkulacija_gp.artikli_id = "+vo.getArtikliId()+
                        " AND kalkulacija_gp.artikli_varijante_id = ?"+
                        " ORDER BY artikli.naziv";
            // Maps VO attributes to columns so QueryUtil can apply grid filters and sorting. Note
            // that artikliVarijantaId here is spelled differently from the header's
            // artikliVarijanteId.
            Map attribute2dbField = new HashMap();
            attribute2dbField.put("kalkulacijaGpId","kalkulacija_gp.kalkulacija_gp_id");
            attribute2dbField.put("artikliId","kalkulacija_gp.artikli_id");
            attribute2dbField.put("artikliVarijantaId","kalkulacija_gp.artikli_varijante_id");
            attribute2dbField.put("sirovinaId","kalkulacija_gp.sirovina_id");
            attribute2dbField.put("sirovinaSifra","artikli.sifra");
            attribute2dbField.put("sirovinaNaziv","artikli.naziv");
            attribute2dbField.put("sirovinaJmer","artikli.jedinicamere1");
            attribute2dbField.put("kolicinaNormativ","kalkulacija_gp.kolicina");
            attribute2dbField.put("rastur","kalkulacija_gp.rastur");
            attribute2dbField.put("cenaKostanja","kalkulacija_gp.cena");
            attribute2dbField.put("vrednost","kalkulacija_gp.vrednost");
            attribute2dbField.put("unetaCena","kalkulacija_gp.uneta_cena");
            attribute2dbField.put("unetaVrednost","kalkulacija_gp.vrednost_uneto");

            return QueryUtil.getQuery(conn,
                                      sql,
                                      new ArrayList(java.util.Collections.singletonList(vo.getArtikliVarijanteId())),
                                      attribute2dbField,
                                      KalkulacijaGpGridVO.class,
                                      "Y",
                                      "N",
                                      new GridParams(action,
                                                     startIndex,
                                                     filteredColumns,
                                                     currentSortedColumns,
                                                     currentSortedVersusColumns,
                                                     otherGridParams
                                      ),true
           );
       } catch (Exception ex) {
           return new ErrorResponse(ex.getMessage());
       }
    }




    /**
     * Method invoked to insert records on database: it is invoked only when the concrete grids handles a persistent query (classes implementing QueryGrid interface)
     * Note that this method is performed by a working thread, not locking the GUI: if you need to lock GUI components you must do it inside the code of this method itself.
     * @param rowNumbers numbers of new blank records inserted into the grid
     * @param newValueObjects list of new inserted records (the order of records follows the order of rowNumbers array)
     * @return a VOListResponse object if the rows are successfully inserted without errors; an ErrorResponse object, if some errors occours
     */
    public Response insertRecords(int[] rowNumbers, ArrayList newValueObjects) throws Exception {
        // Article, variant and varijanta ids come from the header form, not from the grid row.
        KalkulacijaGpVO voz = (KalkulacijaGpVO)frame.getOdluka().getVOModel().getValueObject();
        PreparedStatement stmt = null;                
        try {
            stmt = conn.prepareStatement("insert into kalkulacija_gp(artikli_id,kolicina,cena,uneta_cena,sirovina_id,artikli_varijante_id,vrednost,varijanta_id,rastur,vrednost_uneto) values(?,?,?,?,?,?,?,?,?,?)");
            // Only the first new row is inserted; any further rows in newValueObjects are returned
            // but never written.
            KalkulacijaGpGridVO vo = (KalkulacijaGpGridVO)newValueObjects.get(0);
            stmt.setInt(1, voz.getArtikliId());
            stmt.setBigDecimal(2, vo.getKolicinaNormativ());
            stmt.setBigDecimal(3, vo.getCenaKostanja());
            stmt.setBigDecimal(4, vo.getUnetaCena());
            stmt.setInt(5, vo.getSirovinaId());
            stmt.setInt(6, voz.getArtikliVarijanteId());
            // A missing rastur counts as 0 percent, so the value is then price times quantity.
            if(vo.getRastur()==null){
                vo.setRastur(BigDecimal.ZERO);
            }
            // value = price * (qty + qty * rastur/100), for example 10 * (4 + 4*5/100) = 42. If
            // rastur/100 has no exact decimal result, such as 1/3 percent, divide throws
            // ArithmeticException, which the SQLException catch does not handle.
            BigDecimal vred = vo.getCenaKostanja().multiply(vo.getKolicinaNormativ()
                                              .add(vo.getKolicinaNormativ().multiply(vo.getRastur().divide(new BigDecimal(100)))));
            stmt.setBigDecimal(7, vred);
            vo.setVrednost(vred);
            stmt.setInt(8, voz.getVarijantaId());
            stmt.setBigDecimal(9, vo.getRastur());
            // The same formula, applied to the entered price.
            BigDecimal unVred = vo.getUnetaCena().multiply(vo.getKolicinaNormativ()
                                              .add(vo.getKolicinaNormativ().multiply(vo.getRastur().divide(new BigDecimal(100)))));
            stmt.setBigDecimal(10, unVred);
            vo.setUnetaVrednost(unVred);
            stmt.execute();
            // The bottom table is reloaded so it shows the new totals.
            frame.getGridNormativ().getBottomTable().clearData();
            frame.getGridNormativ().getBottomTable().reload();
            Statement stmtcur = null;
            // CURRVAL returns the id this session's last nextval produced for that sequence, so it
            // must run on the same connection, after the insert.
            String query = "SELECT CURRVAL('kalkulacija_gp_kalkulacija_gp_id_seq')";
            stmtcur = conn.createStatement();
            ResultSet rset = stmtcur.executeQuery(query);
            if(rset.next()){
                vo.setKalkulacijaGpId(rset.getInt(1));
                return new VOListResponse(newValueObjects, false, newValueObjects.size());
            }else{
                return new ErrorResponse("Greska ocitavanja current value...");
            }
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        }finally{
            try {
                stmt.close();
                // commit sits in finally, so it also runs after a failed statement. If stmt.close
                // throws, the commit is skipped.
                conn.commit();
            } catch (SQLException ex) {
                return new ErrorResponse(ex.getMessage());
            }
        }

    }


    /**
     * Method invoked to update records on database: it is invoked only when the concrete grids handles a persistent query (classes implementing QueryGrid interface)
     * Note that this method is performed by a working thread, not locking the GUI: if you need to lock GUI components you must do it inside the code of this method itself.
     * @param rowNumbers numbers of changed records
     * @param oldPersistentObjects list of records before the current updating
     * @param persistentObjects list of updated records (the order of records follows the order of rowNumbers array)
     * @return a VOListResponse object if persistent object are successfully updated; an ErrorResponse object, if some errors occours
     */
    public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
            try {
            stmt = conn.prepareStatement("update kalkulacija_gp set kolicina=?,cena=?,uneta_cena=?,sirovina_id=?,vrednost=?,rastur=?,vrednost_uneto=? where kalkulacija_gp_id =?");
            KalkulacijaGpGridVO vo = null;
            // One prepared statement is reused for every row. Parameters are set again each time,
            // and vrednost and unetaVrednost are recomputed and written back into the VO.
            for (int i = 0; i < persistentObjects.size(); i++) {
                vo = (KalkulacijaGpGridVO)persistentObjects.get(i);
                stmt.setBigDecimal(1, vo.getKolicinaNormativ());
                stmt.setBigDecimal(2, vo.getCenaKostanja());
                stmt.setBigDecimal(3, vo.getUnetaCena());
                if(vo.getRastur()==null){
                    vo.setRastur(BigDecimal.ZERO);
                }
                BigDecimal vred = vo.getCenaKostanja().multiply(vo.getKolicinaNormativ()
                                              .add(vo.getKolicinaNormativ().multiply(vo.getRastur().divide(new BigDecimal(100)))));
                vo.setVrednost(vred);                                              
                stmt.setInt(4, vo.getSirovinaId());
                stmt.setBigDecimal(5, vred);
                stmt.setBigDecimal(6, vo.getRastur());
                BigDecimal unVred = vo.getUnetaCena().multiply(vo.getKolicinaNormativ()
                                              .add(vo.getKolicinaNormativ().multiply(vo.getRastur().divide(new BigDecimal(100)))));
                stmt.setBigDecimal(7, unVred);
                vo.setUnetaVrednost(unVred);
                stmt.setInt(8, vo.getKalkulacijaGpId());
                stmt.execute();
                // The bottom table is reloaded once per updated row.
                frame.getGridNormativ().getBottomTable().clearData();
                frame.getGridNormativ().getBottomTable().reload();
            }
            return new VOListResponse(persistentObjects, false, persistentObjects.size());
        } catch (SQLException ex) {
            return new ErrorResponse(ex.getMessage());
        }finally{
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException ex) {
                return new ErrorResponse(ex.getMessage());
            }
        }

    }


    /**
     * Method invoked to delete records on database: it is invoked only when the concrete grids handles a persistent query (classes implementing QueryGrid interface)
     * Note that this method is performed by a working thread, not locking the GUI: if you need to lock GUI components you must do it inside the code of this method itself.
     * @param persistentObjects list of records to delete
     * @return a VOResponse object if persistent objects are successfully deleted; an ErrorResponse object, if some errors occours
     */
    public Response deleteRecords(ArrayList persistentObjects) throws Exception {
        PreparedStatement stmt = null;
            try {
                // Each row is deleted by its own id; an empty list deletes nothing and still
                // returns success.
                stmt = conn.prepareStatement("delete from kalkulacija_gp WHERE kalkulacija_gp_id = ?");
                for (int i = 0; i < persistentObjects.size(); i++) {
                    KalkulacijaGpGridVO vo = (KalkulacijaGpGridVO)persistentObjects.get(i);
                    stmt.setInt(1, vo.getKalkulacijaGpId());
                    stmt.execute();
                }
                frame.getGridNormativ().getBottomTable().clearData();
                frame.getGridNormativ().getBottomTable().reload();
                return new VOResponse(true);
            } catch (SQLException ex) {
                return new ErrorResponse(ex.getMessage());
            }finally{
                try {
                    stmt.close();
                    conn.commit();
                } catch (SQLException ex) {
                    return new ErrorResponse(ex.getMessage());
                }
            }

    }

         @Override
   public void exportGrid(ExportOptions exportOptions) {
    // Assumes the first export component is this grid's options.
    GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
            KalkulacijaGpVO vo = (KalkulacijaGpVO)frame.getOdluka().getVOModel().getValueObject();
            // The title holds the header's article name and unit on one line, and the variant id
            // and description on the next.
            String naslov = "Kalkulacija za gotov proizvod \n"+vo.getArtikliNaziv()+"-"+vo.getArtikliJmer()+
                    " \nVarijanta: "+vo.getVarijantaId()+" - "+vo.getVarijantaOpis();
    gridOpts.setTitle(naslov);
        
   }


}
