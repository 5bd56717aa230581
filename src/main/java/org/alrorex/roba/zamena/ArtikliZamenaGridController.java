/*
 * Drives the replacement grid. loadData reads the header form's value object for the subject id,
 * the article id and the second date, and calls the database function artikli_zamena_java. It maps
 * the function's s_ columns onto ArtikliZamenaGridVO properties through QueryUtil. Selecting a row
 * rebuilds the detail form in read-only mode. Double-clicking a row that has an object id switches
 * to tab 1 and reloads the card grid, whose controller reads this grid's selected row. Export
 * titles carry the header article's name and unit.
 */
package org.alrorex.roba.zamena;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import org.alrorex.VOObjekti.artikli.ArtikliZamenaGridVO;
import org.alrorex.VOObjekti.artikli.ArtikliZamenaVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;
import org.openswing.swing.util.java.Consts;

public final class ArtikliZamenaGridController extends GridController implements GridDataLocator {
    
    private ArtikliZamenaFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private int pkmenu;

    public ArtikliZamenaGridController(ArtikliZamenaFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public void doubleClick(int rowNumber,ValueObject persistentObject) {
        
        ArtikliZamenaGridVO vo = (ArtikliZamenaGridVO) persistentObject;
        
        // An object id of 0 marks a row that has no card, so the user gets a message instead of
        // the card tab.
        if (vo.getIdObjekta() != 0){
            // Tab 1 holds the card grid, and its title is set from the row, e.g. "Kartica-"
            // followed by the article name.
            frame.getTabbedPane().setSelectedIndex(1);
            frame.getTabbedPane().setTitleAt(1, "Kartica-"+ vo.getNazivArtikla());
            // Clearing before reloadData makes the card grid run its loadData again, which reads
            // the row now selected here.
            frame.getGridZamenaKartica().clearData();
            frame.getGridZamenaKartica().reloadData();
        }else{
            OptionPane.showMessageDialog(null,"Nema kartice\nza artikal\n"+vo.getNazivArtikla()+"\n", "AisPmm (poruka)", JOptionPane.OK_OPTION);
        }
        
    }
    
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {

            // The parameters come from the header form, so it must hold a subject and an article
            // before a reload. For example, subject 3 and article 120 give FROM
            // artikli_zamena_java(3,120,'<second date>').
            ArtikliZamenaVO vo = (ArtikliZamenaVO) this.frame.getFormZaglavlje().getVOModel().getValueObject();

            String sql  = "SELECT s_id_artikla,s_id_objekta,s_naziv_objekta,s_sifra_artikla,"
                        + "s_naziv_artikla,s_jed_mere,s_stanje,s_vpcena,s_mpcena,"
                        + "s_cenadobavljaca,s_cenakostanja,s_minzaliha,s_maxzaliha,s_proizvodjaci_id,s_naziv_proizvodjaca,"
                        + "s_adresa FROM artikli_zamena_java("+vo.getSubjektiId()+","+vo.getArtikliId()+",'"+vo.getDrugiDatum()+"')";


            System.out.println(sql);

            //mapiramo atribute za ovaj query
            Map attribute2dbField = new HashMap();

            // Keys must match ArtikliZamenaGridVO property names and values must match the
            // function's output columns, or QueryUtil cannot place the column on the value object.
            attribute2dbField.put("idArtikla","s_id_artikla");
            attribute2dbField.put("idObjekta","s_id_objekta");
            attribute2dbField.put("nazivObjekta", "s_naziv_objekta");
            attribute2dbField.put("sifraArtikla", "s_sifra_artikla");
            attribute2dbField.put("nazivArtikla", "s_naziv_artikla");
            attribute2dbField.put("jedMere", "s_jed_mere");
            attribute2dbField.put("stanje", "s_stanje");
            attribute2dbField.put("vpcena", "s_vpcena");
            attribute2dbField.put("mpcena", "s_mpcena");
            attribute2dbField.put("cenaDobavljaca", "s_cenadobavljaca");
            attribute2dbField.put("cenaKostanja", "s_cenakostanja");
            attribute2dbField.put("minZaliha", "s_minzaliha");
            attribute2dbField.put("maxZaliha","s_maxzaliha");
            attribute2dbField.put("proizvodjaciId", "s_proizvodjaci_id");
            attribute2dbField.put("nazivProizvodjaca", "s_naziv_proizvodjaca");
            attribute2dbField.put("adresa", "s_adresa");

            // The value list is empty because the SQL text has no ? placeholders. GridParams
            // carries the grid's paging, filter and sort state into the query.
            return QueryUtil.getQuery(
                conn,
                sql,
                new ArrayList(),
                attribute2dbField,
                ArtikliZamenaGridVO.class,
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
                true
            );

        } catch (Exception ex) {

          // Any failure, including a bad header value, comes back to the grid as an ErrorResponse
          // holding only the exception message.
          return new ErrorResponse(ex.getMessage());

        }
        
    }

    public void loadDataCompleted(boolean error) {
    }
    
    @Override
  public void exportGrid(ExportOptions exportOptions) {

    // Only the first component's export options are changed, on the assumption that they belong to
    // this grid.
    GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
    
    ArtikliZamenaVO vo = (ArtikliZamenaVO) this.frame.getFormZaglavlje().getVOModel().getValueObject();
    
    // The title is "Zamena artikala ", a line break, then name-unit, e.g. "Milk-L", then another
    // line break.
    String naslov = "Zamena artikala \n"+vo.getNazivArtikla()+"-"+vo.getJmerArtikla()+" \n";
    
    gridOpts.setTitle(naslov);

  }
    
    public void rowChanged(int rowNumber) {
        
        // A row number of -1 means no row is selected, so the detail form is left untouched.
        if(rowNumber == -1){
            return;
        }
        
        // insert() makes the form build a fresh value object for the new row. READONLY is set on
        // both sides of it so the refreshed detail cannot be edited.
        this.frame.getFormZamena().setMode(Consts.READONLY);
        this.frame.getFormZamena().insert();
        this.frame.getFormZamena().setMode(Consts.READONLY);
    }
    
}
