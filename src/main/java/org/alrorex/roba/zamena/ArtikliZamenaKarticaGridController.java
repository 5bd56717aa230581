/*
 * Loads the transaction card for the article selected in the replacement grid, limited to the
 * header form's first and second dates. The query calls the database function
 * kartica_artikal_java, and its o_ columns are mapped onto ArtikliZamenaKarticaGridVO. This grid
 * is reloaded by the replacement grid's double-click and depends on that grid's selection. Row
 * clicks, double-clicks and row changes here have no effect. Export only sets a title.
 */
package org.alrorex.roba.zamena;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.alrorex.VOObjekti.artikli.ArtikliZamenaGridVO;
import org.alrorex.VOObjekti.artikli.ArtikliZamenaKarticaGridVO;
import org.alrorex.VOObjekti.artikli.ArtikliZamenaVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.export.java.ExportOptions;
import org.openswing.swing.export.java.GridExportOptions;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.message.send.java.GridParams;
import org.openswing.swing.server.QueryUtil;
import org.openswing.swing.table.client.GridController;
import org.openswing.swing.table.java.GridDataLocator;

public final class ArtikliZamenaKarticaGridController extends GridController implements GridDataLocator {
    
    private ArtikliZamenaFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private int pkmenu;

    public ArtikliZamenaKarticaGridController(ArtikliZamenaFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Double-clicks on card rows are ignored.
     */
    @Override
    public void doubleClick(int rowNumber,ValueObject persistentObject) {
        
    }
    
    public Response loadData(int action,
            int startIndex,
            Map filteredColumns,
            ArrayList currentSortedColumns,
            ArrayList currentSortedVersusColumns,
            Class valueObjectType,
            Map otherGridParams) {

        try {

            // The header supplies the date range, while the object and the article come from the
            // other grid's selected row.
            ArtikliZamenaVO vo = (ArtikliZamenaVO) this.frame.getFormZaglavlje().getVOModel().getValueObject();
            
                // A row must be selected in the replacement grid, which the double-click that
                // triggers this reload guarantees.
                int row = this.frame.getGridZamena().getSelectedRow();
            ArtikliZamenaGridVO gridVO = (ArtikliZamenaGridVO)this.frame.getGridZamena().getVOListTableModel().getObjectForRow(row);

            System.out.println(gridVO.getIdObjekta());
            System.out.println(gridVO.getIdArtikla());
            
            System.out.println(vo.getPrviDatum());
            System.out.println(vo.getDrugiDatum());
            
            // The article id is wrapped in parentheses and passed as quoted text, e.g. id 120
            // becomes '(120)'. With object 5 the call is kartica_artikal_java(5,'(120)','<first
            // date>','<second date>').
            String grupaArtikals = "("+gridVO.getIdArtikla()+")";

            String sql = "SELECT o_transakcije_id,o_datum,o_opis,o_duguje_kol,o_potrazuje_kol,"
                                +"o_cena_kartica,o_vrednost,o_saldo_kol,o_finraz,"
                                +"o_prosecna_nabavna,o_cena_zaliha,o_cena_kostanja FROM kartica_artikal_java("+gridVO.getIdObjekta()+",'"+grupaArtikals+"','"+vo.getPrviDatum()+"','"+vo.getDrugiDatum()+"')";

            System.out.println(sql);

            //mapiramo atribute za ovaj query
            Map attribute2dbField = new HashMap();

            // Keys are ArtikliZamenaKarticaGridVO property names and values are the function's
            // output columns. Renaming either side breaks that column.
            attribute2dbField.put("transakcijeId","o_transakcije_id");
            attribute2dbField.put("datum","o_datum");
            attribute2dbField.put("opis", "o_opis");
            attribute2dbField.put("dugujeKol", "o_duguje_kol");
            attribute2dbField.put("potrazujeKol", "o_potrazuje_kol");
            attribute2dbField.put("cenaKartica", "o_cena_kartica");
            attribute2dbField.put("vrednost", "o_vrednost");
            attribute2dbField.put("saldoKol", "o_saldo_kol");
            attribute2dbField.put("finraz", "o_finraz");
            attribute2dbField.put("prosecnaNabavna", "o_prosecna_nabavna");
            attribute2dbField.put("cenaZaliha", "o_cena_zaliha");
            attribute2dbField.put("cenaKostanja", "o_cena_kostanja");

            // The parameter list is empty because every value is already inside the SQL text.
            return QueryUtil.getQuery(
                conn,
                sql,
                new ArrayList(),
                attribute2dbField,
                ArtikliZamenaKarticaGridVO.class,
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

          // Errors reach the grid as an ErrorResponse with the exception message only.
          return new ErrorResponse(ex.getMessage());

        }
        
    }
    
    public void loadDataCompleted(boolean error) {
        
    }
    
    @Override
    public void exportGrid(ExportOptions exportOptions) {

        GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
        
        ArtikliZamenaVO vo = (ArtikliZamenaVO) this.frame.getFormZaglavlje().getVOModel().getValueObject();
        
        // The title is "Zamena artikala kartica ", a line break, then name-unit of the header
        // article.
        String naslov = "Zamena artikala kartica \n"+vo.getNazivArtikla()+"-"+vo.getJmerArtikla()+" \n";

    gridOpts.setTitle(naslov);

    }
    
    public void rowChanged(int rowNumber) {
        
        
    }
    
}
