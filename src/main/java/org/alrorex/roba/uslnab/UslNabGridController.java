/*
 * Backs the item grid of the purchase-conditions frame. It loads rows from art_nabavka_uslovi
 * joined with artikli and partneri, filtered by the partner and article in the frame's header
 * form. It writes edited price, margin, currency and discount back and deletes rows by id. After a
 * load or a delete it picks a grid row, then sets the detail form read-only and reloads it through
 * the frame. All database work goes through one connection taken when the controller is built, and
 * this class commits or rolls back on it explicitly.
 */
package org.alrorex.roba.uslnab;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.uslnab.UslNabGridVO;
import org.alrorex.VOObjekti.uslnab.UslNabZaglavljeVO;
import org.alrorex.api.Konekcija;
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

public final class UslNabGridController
										extends GridController implements GridDataLocator {

	private UsloviNabavkeFrame frame = null;
	/**
	 * Obtained once per controller and reused by every load, update and delete; the commit and
	 * rollback calls below act directly on it.
	 */
	private Connection conn = Konekcija.uzmiKonekciju();
	
	private int pkmenu;
	
	// constructor:
	public UslNabGridController(UsloviNabavkeFrame frame) {
		this.frame=frame;
	}

	/**
	 * The frame's poveziSaGrid is called before the detail form is set read-only and reloaded, so
	 * the reload runs after that call; the form then takes focus.
	 */
	public void doubleClick(int rowNumber, ValueObject persistentObject) {

		UslNabGridVO vo = (UslNabGridVO) persistentObject;

		frame.poveziSaGrid();

		frame.getFormStavkePanel().setMode(Consts.READONLY);
		frame.getFormStavkePanel().executeReload();
		frame.getFormStavkePanel().requestFocus();

	}

	public Response loadData(int action,int startIndex,
			 								  Map filteredColumns,ArrayList currentSortedColumns,ArrayList currentSortedVersusColumns,
			 								  Class valueObjectType, Map otherGridParams) {

		try
		{
			UslNabZaglavljeVO vo = (UslNabZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();

			System.out.println("Id partner..."+vo.getPartneriId());

			// Each filter uses an OR NOT flag clause. When isIzabranPartner is false, the clause
			// is true and every partner passes; when it is true, only the header's partner
			// matches. For example, partner 12 with the flag set gives "partneri_id = 12 OR NOT
			// true", which keeps only partner 12. The article filter works the same way with
			// isIzabranArtikal.
			String sql = "SELECT art_nabavka_uslovi.art_nabavka_uslovi_id,art_nabavka_uslovi.partneri_id,art_nabavka_uslovi.artikli_id," +
			 "partneri.partneri_sifra,artikli.sifra,artikli.naziv as artikli_naziv,"+
			 "artikli.jedinicamere1,art_nabavka_uslovi.cena,art_nabavka_uslovi.marza,art_nabavka_uslovi.valuta,art_nabavka_uslovi.rabat " +
			 "FROM art_nabavka_uslovi, artikli, partneri " +
			 "WHERE art_nabavka_uslovi.artikli_id = artikli.artikli_id " +
			 "AND art_nabavka_uslovi.partneri_id = partneri.partneri_id "+
			 "AND (art_nabavka_uslovi.partneri_id = "+vo.getPartneriId()+" OR NOT "+vo.isIzabranPartner()+") "+
			 "AND (art_nabavka_uslovi.artikli_id = "+vo.getArtikliId()+" OR NOT "+vo.isIzabranArtikal()+") "+
			 "ORDER BY partneri.partneri_sifra, artikli.sifra";


			// conversion table:
			Map attribute2dbField = new HashMap();
			// Maps UslNabGridVO attribute names to the selected columns, so QueryUtil can fill the
			// value objects and translate the grid's filter and sort columns.
			attribute2dbField.put("artNabavkaUslovId", "art_nabavka_uslovi.art_nabavka_uslovi_id");
			attribute2dbField.put("partneriId", "art_nabavka_uslovi.partneri_id");
			attribute2dbField.put("partneriSifra", "partneri.partneri_sifra");
			attribute2dbField.put("artikliId","art_nabavka_uslovi.artikli_id");
			attribute2dbField.put("artikliSifra", "artikli.sifra");
			// Points at the SELECT alias rather than a table-qualified column.
			attribute2dbField.put("artikliNaziv", "artikli_naziv");
			attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
			attribute2dbField.put("cena", "art_nabavka_uslovi.cena");
			attribute2dbField.put("marza", "art_nabavka_uslovi.marza");
			attribute2dbField.put("valuta", "art_nabavka_uslovi.valuta");
			attribute2dbField.put("rabat", "art_nabavka_uslovi.rabat");


			// execute the query...
			return QueryUtil.getQuery(
					conn, // connection to the database
					sql, // SQL query statement
					new ArrayList(), // query parameter values
					attribute2dbField, // conversion table
					UslNabGridVO.class, // value object
					"Y", // value for boolean true
					"N", // value for boolean false
					new GridParams(action,startIndex,filteredColumns,currentSortedColumns,currentSortedVersusColumns,otherGridParams),
					true // log the query
			);

		}
		catch (Exception ex)
		{
			// A failure while reading the header or running the query is returned as an error
			// response with the exception message instead of being thrown.
			return new ErrorResponse(ex.getMessage());
		}

	}

	/**
	 * Pairs old and new objects by index, so both lists must be in the same order. Only cena,
	 * marza, valuta and rabat are written, with artNabavkaUslovId as the key. The first error
	 * triggers a rollback and is returned, and later rows are not updated. If no error occurs, one
	 * commit follows the loop.
	 */
	public Response updateRecords(int[] rowNumbers,ArrayList oldPersistentObjects,ArrayList persistentObjects) throws Exception {

		Map attribute2dbField = new HashMap();
		attribute2dbField.put("artNabavkaUslovId","art_nabavka_uslovi_id");
		attribute2dbField.put("cena","cena");
		attribute2dbField.put("marza","marza");
		attribute2dbField.put("valuta","valuta");
		attribute2dbField.put("rabat","rabat");
		HashSet pk = new HashSet();
		pk.add("artNabavkaUslovId");

		Response res = null;
		UslNabGridVO oldVO = null;
		UslNabGridVO newVO = null;

		for (int i = 0 ; i < persistentObjects.size();i++ ) {
			 oldVO = (UslNabGridVO) oldPersistentObjects.get(i);
			 newVO = (UslNabGridVO) persistentObjects.get(i);

			 res = QueryUtil.updateTable(
						conn, // connection to the database
						pk, // primary key fields
						oldVO, // old value object
						newVO, // new value object
						"art_nabavka_uslovi", // table name
						attribute2dbField, // conversion table
						"Y", // value for boolean true
						"N", // value for boolean false
						true // log the query
			);

			 if (res.isError()) {
				 conn.rollback();
				 return res;
			 }

		}

		conn.commit();
		// Returns the edited objects as the grid's data, with no further rows pending and their
		// count as the result size.
		return new VOListResponse(persistentObjects,false,persistentObjects.size());
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {

		// Captured before deleting, so the selection can be placed relative to where it was.
		final int preDelete = this.frame.getGrid().getSelectedRow();

		PreparedStatement stmt = null;
        try
        {
                stmt = this.conn.prepareStatement("delete from art_nabavka_uslovi WHERE art_nabavka_uslovi_id = ?");
                UslNabGridVO vo = null;

                for (int i = 0;i< persistentObjects.size();i++ ) {
                	vo = (UslNabGridVO) persistentObjects.get(i);

                    // Rows are deleted by id alone, reusing one prepared statement with a new
                    // parameter for each row.
                    stmt.setInt(1, vo.getArtNabavkaUslovId());
                    stmt.execute();
                }

                // Queued on the Swing event thread, it reads the row count when it runs. An empty
                // grid puts the detail form into insert mode with focus on the article field. A
                // count equal to the old index selects the new last row. A larger count selects
                // the same index, which is now the row that followed. For example, with 5 rows and
                // row 4 deleted, 4 rows remain, so row 3 is selected.
                SwingUtilities.invokeLater(new Runnable() {
    				public void run() {
    					int brojRedova = UslNabGridController.this.frame.getGrid().getVOListTableModel().getRowCount();
    					if (brojRedova == 0) {
    						UslNabGridController.this.frame.getFormStavkePanel().insert();
    						UslNabGridController.this.frame.getTextArtikal().requestFocus();
    						return;
    					}

    					if (brojRedova == preDelete) {
    						UslNabGridController.this.frame.getGrid().setRowSelectionInterval(preDelete-1, preDelete-1);
    						UslNabGridController.this.frame.getFormStavkePanel().executeReload();
    						return;
    					}

    					if (brojRedova > preDelete) {
    						UslNabGridController.this.frame.getGrid().setRowSelectionInterval(preDelete, preDelete);
    						UslNabGridController.this.frame.getFormStavkePanel().executeReload();
    						return;
    					}

    				}
    			});

                return new VOResponse(Boolean.valueOf(true));
        }
        catch (SQLException ex)
        {
                this.conn.rollback();
                return new ErrorResponse(ex.getMessage());
        }
        finally
        {
                // A commit follows both success and SQL failure; deletes done before an error
                // were already rolled back. An SQL error from closing or committing is returned.
                try
                {
                        stmt.close();
                        this.conn.commit();
                }
                catch (SQLException ex1) {
                        return new ErrorResponse(ex1.getMessage());
                }
        }

	}

	/**
	 * Reselects the row whose column 0 equals the frame's id, when that id is non-zero and found.
	 * Otherwise it selects the first row, or clears the selection when the grid is empty. Column 0
	 * is cast to Integer, so the model must hold Integers there. The detail form is reloaded only
	 * when a row ends up selected.
	 */
	public void loadDataCompleted(boolean error) {

		int selektujRed=-1;


		if (this.frame.getId() != 0) {

			int brojRedova =  this.frame.getGrid().getVOListTableModel().getRowCount();
			int nasaoSifru=0;
			for (int i=0;i<brojRedova;i++) {
				nasaoSifru=(Integer) this.frame.getGrid().getVOListTableModel().getValueAt(i, 0);
				if (this.frame.getId() == nasaoSifru) {
					selektujRed=i;
					break;
				}
			}
		}


		if (selektujRed==-1) {
			if ( frame.getGrid().getVOListTableModel().getRowCount()>0) {
				frame.getGrid().setRowSelectionInterval(0, 0);
			}
			else
			{
				frame.getGrid().setRowSelectionInterval(-1, -1);
			}
		}
		else
		{
			frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
		}

		int red=frame.getGrid().getSelectedRow();
		System.out.println("Selectovana row.."+red);
		if (red != -1) {
			frame.getFormStavkePanel().setMode(Consts.READONLY);
			frame.poveziSaGrid();
			frame.getFormStavkePanel().reload();
		}
		else
		{
			frame.getFormStavkePanel().setMode(Consts.READONLY);
			frame.poveziSaGrid();
		}

	}

	public void exportGrid(ExportOptions exportOptions) {

		// Only the first component's export options are used, and only their title changes. The
		// title is built on separate lines from the header's partner name, article name and unit
		// values.
		GridExportOptions gridOpts = (GridExportOptions) exportOptions.getComponentsExportOptions().get(0);

		UslNabZaglavljeVO vo = (UslNabZaglavljeVO) frame.getFormZaglavljePanel().getVOModel()
		.getValueObject();
		final String naslov= "Cenovnik artikala \n"+vo.getPartneriNaziv()+"-"+vo.getArtikliJmer()+" \nArtikal: "+vo.getArtikliNaziv()+ " - "+vo.getArtikliJmer();

		gridOpts.setTitle(naslov);

	}

}
