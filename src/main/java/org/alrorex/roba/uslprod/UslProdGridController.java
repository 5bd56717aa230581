/*
 * Shows and edits the sales conditions, which are art_prodaja_uslovi rows joined with their
 * article and partner, in the grid of UsloviProdajeFrame. loadData builds its filter from the
 * frame's header form and lets QueryUtil page, filter and sort the query. loadDataCompleted then
 * picks the row to select and binds the item form to it. Updates and deletes run on one shared
 * connection and end in an explicit commit or rollback, and exportGrid titles exports from the
 * header values.
 */
package org.alrorex.roba.uslprod;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.uslprod.UslProdGridVO;
import org.alrorex.VOObjekti.uslprod.UslProdZaglavljeVO;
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

/**
 * Grid controller.
 */
public final class UslProdGridController extends GridController implements GridDataLocator {
	
	private UsloviProdajeFrame frame = null;
	/**
	 * The connection is taken once, when the controller is built, and is shared by loading,
	 * updating and deleting.
	 */
	private Connection conn = Konekcija.uzmiKonekciju();
	private int pkmenu;

	public UslProdGridController(UsloviProdajeFrame frame) {
		this.frame = frame;
	}
	
	/**
	 * The row arguments are not used; poveziSaGrid binds the item panel to the grid's current
	 * selection, and the panel is then reloaded read-only and focused.
	 */
	public void doubleClick(int rowNumber,ValueObject persistentObject) {
		UslProdGridVO vo = (UslProdGridVO)persistentObject;
		frame.poveziSaGrid();
		frame.getFormStavkePanel().setMode(Consts.READONLY);
	    frame.getFormStavkePanel().executeReload();
	    frame.getFormStavkePanel().requestFocus();
	}

	public Response loadData(int action,
	          int startIndex,
	          Map filteredColumns,
	          ArrayList currentSortedColumns,
	          ArrayList currentSortedVersusColumns,
	          Class valueObjectType,
	          Map otherGridParams) {		
		try {
			Map attribute2dbField = new HashMap();
			// The header form's value object supplies the partner and article filter; any
			// exception in building or running the query is caught below and returned as an
			// ErrorResponse.
			UslProdZaglavljeVO vo = (UslProdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
			System.out.println("Id partner..."+vo.getPartneriId());
			// Each filter pairs an id test with its flag: when isIzabranPartner is false the
			// clause reads "partneri_id = X OR NOT false", which is true for every row, so all
			// partners pass; when true only that partner's rows pass. With partner 7 chosen and no
			// article chosen, the clauses are "(partneri_id = 7 OR NOT true) AND (artikli_id = n
			// OR NOT false)", so the grid lists every article of partner 7.
			String sql =
			"SELECT "+
			"art_prodaja_uslovi.art_prodaja_uslovi_id,"+
			"art_prodaja_uslovi.partneri_id,"+
			"art_prodaja_uslovi.artikli_id,"+
			"partneri.partneri_sifra,"+
			"artikli.sifra,"+
			"artikli.naziv as artikli_naziv,"+
			"artikli.jedinicamere1,"+
			"art_prodaja_uslovi.cena,"+
			"art_prodaja_uslovi.valuta,"+
			"art_prodaja_uslovi.rabat "+
			"FROM art_prodaja_uslovi, "+
			"artikli, "+
			"partneri WHERE art_prodaja_uslovi.artikli_id = artikli.artikli_id "+
			"AND art_prodaja_uslovi.partneri_id = partneri.partneri_id AND (art_prodaja_uslovi.partneri_id = "+vo.getPartneriId()+" OR NOT "+vo.isIzabranPartner()+") "+
			"AND (art_prodaja_uslovi.artikli_id = "+vo.getArtikliId()+" OR NOT "+vo.isIzabranArtikal()+") "+
			"ORDER BY partneri.partneri_sifra, artikli.sifra";
			
			
			// Maps grid attributes to the columns QueryUtil uses for filtering and sorting;
			// artikliNaziv maps to the alias artikli_naziv from the select list.
			attribute2dbField.put("artProdajaUslovId","art_prodaja_uslovi.art_prodaja_uslovi_id");
		    attribute2dbField.put("partneriId","art_prodaja_uslovi.partneri_id");
		    attribute2dbField.put("partneriSifra","partneri.partneri_sifra");
		    attribute2dbField.put("artikliId","art_prodaja_uslovi.artikli_id");
		    attribute2dbField.put("artikliSifra","artikli.sifra");
		    attribute2dbField.put("artikliNaziv","artikli_naziv");
		    attribute2dbField.put("artikliJmer", "artikli.jedinicamere1");
		    attribute2dbField.put("cena","art_prodaja_uslovi.cena");
		    attribute2dbField.put("valuta","art_prodaja_uslovi.valuta");
		    attribute2dbField.put("rabat","art_prodaja_uslovi.rabat");
		    
			// The empty list means no bind values; GridParams carries the start index, filters and
			// sort columns that QueryUtil applies on top of the base query.
			return QueryUtil.getQuery(conn,sql,new ArrayList(),attribute2dbField,
                    UslProdGridVO.class,"Y","N",
                    new GridParams(action,startIndex,filteredColumns,
                                   currentSortedColumns,
                                   currentSortedVersusColumns,
                                   otherGridParams),true);
		}
		catch (Exception ex) {
			return new ErrorResponse(ex.getMessage());
		}
	}

	/**
	 * Only price, currency and discount are written, and each row is matched by artProdajaUslovId.
	 * Old and new objects are paired by list index. The first failed update rolls back the earlier
	 * ones and returns its error; otherwise all updates are committed together.
	 */
	public Response updateRecords(int[] rowNumbers, ArrayList oldPersistentObjects, ArrayList persistentObjects) throws Exception {
		
		Map attribute2dbField = new HashMap();
	    attribute2dbField.put("artProdajaUslovId","art_prodaja_uslovi_id");
	    attribute2dbField.put("cena","cena");
	    attribute2dbField.put("valuta","valuta");
	    attribute2dbField.put("rabat","rabat");
		
		HashSet pk = new HashSet();
	    pk.add("artProdajaUslovId");
	    
	    Response res = null;
	    UslProdGridVO oldVO = null;
	    UslProdGridVO newVO = null;
	    for(int i=0;i<persistentObjects.size();i++) {
	      oldVO = (UslProdGridVO)oldPersistentObjects.get(i);
	      newVO = (UslProdGridVO)persistentObjects.get(i);
	      res = QueryUtil.updateTable(conn,pk,oldVO,
	          newVO,
	          "art_prodaja_uslovi",
	          attribute2dbField,"Y","N",true);
	      if (res.isError()) {
	        conn.rollback();
	        return res;
	      }
	    }
	    conn.commit();
	    return new VOListResponse(persistentObjects,false,persistentObjects.size());
	}

	public Response deleteRecords(ArrayList persistentObjects) throws Exception {
		
		// The selected row index is saved before deleting so the deferred code can pick a
		// neighbouring row.
		final int preDelete = frame.getGrid().getSelectedRow();
		PreparedStatement stmt = null;
	    try {
	      // One prepared statement is reused, with each row's id bound in turn.
	      stmt = conn.prepareStatement("delete from art_prodaja_uslovi WHERE art_prodaja_uslovi_id = ?");
	      UslProdGridVO vo = null;

	      for(int i=0;i<persistentObjects.size();i++) {
	        vo = (UslProdGridVO)persistentObjects.get(i);
	        

	        stmt.setInt(1,vo.getArtProdajaUslovId());
	    
	        stmt.execute();
	        
	      }


	      // Runs later on the event thread and reads the grid's row count at that time.
	      SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				int brojRedova;
				brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
				// proveriti ukoliko izbrise poslednji red
				if (brojRedova == 0) {
					frame.getFormStavkePanel().insert();
					frame.getTextArtikal().requestFocus();
					return;
				}
				// A count equal to the saved index means the last row was deleted, so the row
				// above it is selected; for example, with 5 rows and row 4 deleted, 4 rows remain
				// and row 3 is selected.
				if (brojRedova == preDelete) {
					frame.getGrid().setRowSelectionInterval(preDelete-1, preDelete-1);
					frame.getFormStavkePanel().executeReload();
					return;
				}
				// When more rows remain than the saved index, that same index now holds the row
				// after the deleted one; with fewer rows the selection is left as it is.
				if (brojRedova > preDelete) {
					frame.getGrid().setRowSelectionInterval(preDelete, preDelete);
					frame.getFormStavkePanel().executeReload();
					return;
				}
			}
	    	  
	      });
	      // The commit in finally still runs before this response reaches the caller.
	      return new VOResponse(true);
	    }
	    catch (SQLException ex) {
	      conn.rollback();
	      return new ErrorResponse(ex.getMessage());
	    }
	    finally {
	      try {
	        stmt.close();
	        // The commit is in finally; deletes executed before an SQL error were already rolled
	        // back.
	        conn.commit();
	      }
	      catch (SQLException ex1) {
	        return new ErrorResponse(ex1.getMessage());
	      }
	    }	
	}
	
	// u grid-u odredi red koji treba da bude selektovan u gridu,
	// ukoliko nije ima selektovanog id-a, onda se selektuje prvi red
	public void loadDataCompleted(boolean error) {
		int selektujRed = -1;
		if (frame.getId() != 0) {
			int brojRedova = frame.getGrid().getVOListTableModel().getRowCount();
			int nasaoSifru = 0;
			for (int i=0; i< brojRedova; i++) {
				// Column 0 of each row is cast to int and compared with the frame's id, and the
				// first match is kept.
				nasaoSifru = (int) frame.getGrid().getVOListTableModel().getValueAt(i, 0);
				if (frame.getId() == nasaoSifru) {
					selektujRed = i;
					break;
				}
				
			}
		}
		// If there was no id or no match, the first row is selected, or no row when the grid is
		// empty.
		if (selektujRed == -1) {
			if (frame.getGrid().getVOListTableModel().getRowCount() >0) {
				frame.getGrid().setRowSelectionInterval(0, 0);	
			} else frame.getGrid().setRowSelectionInterval(-1, -1);
		} else frame.getGrid().setRowSelectionInterval(selektujRed, selektujRed);
		
		int row = frame.getGrid().getSelectedRow();
		System.out.println("Selectovana row.."+row);
		// The item panel is made read-only and bound to the grid either way, but it is reloaded
		// only when a row is selected.
		if (row != -1) {
			frame.getFormStavkePanel().setMode(Consts.READONLY);
			frame.poveziSaGrid();
			frame.getFormStavkePanel().reload();	
		} else {
			frame.getFormStavkePanel().setMode(Consts.READONLY);
			frame.poveziSaGrid();
		}
	}

	public void exportGrid(ExportOptions exportOptions) {
		GridExportOptions gridOpts = (GridExportOptions)exportOptions.getComponentsExportOptions().get(0);
		UslProdZaglavljeVO vo = (UslProdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
		
		// The title's lines are joined with newlines and are filled from the header form's current
		// value object.
		String naslov = "Uslovi prodaje artikala \n"+vo.getPartneriNaziv()+"-"+vo.getArtikliJmer()+" \nArtikal: "+vo.getArtikliNaziv()+" - "+vo.getArtikliJmer();
		gridOpts.setTitle(naslov);
	}
	
}
