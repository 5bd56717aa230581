/*
 * Supplies combo-box items listing articles that have an entry in the general price list
 * (cenovnik_opsti) for objects whose profit centre belongs to a given subject, ordered by name.
 * Callers set the subject, and optionally one article, through the setters before loadData runs.
 * loadData builds the SQL from these two ints, maps each row into an ArtikliCenovnikLookupVO and
 * returns the whole list, while an SQL failure is logged and turned into an ErrorResponse.
 */
package org.alrorex.roba.cenovnik;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.cenovnik.ArtikliCenovnikLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class ArtikalCenovnikComboDataLocator extends ItemsDataLocator {
	/**
	 * Taken once when the locator is created and used for every load; loadData closes only its
	 * Statement, never this connection.
	 */
	private Connection conn = Konekcija.uzmiKonekciju();
	private int idSubjekt;
        /**
         * 0 means no article filter; any other value limits the list to that one article id.
         */
        private int idArtikal = 0;

	public Response loadData(Class valueObjectType) {
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			// The derived table collects the distinct article ids priced in any object of the
			// subject's profit centres, and idSubjekt stays 0 until setSubjekt is called. Example:
			// idArtikal 15 gives (artikli_id = 15 OR 15 = 0), so only article 15 is listed, and
			// only if it is in that set.
			String query = "select artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 " +
                                        "from artikli, (select distinct artikli_id from cenovnik_opsti, objekti, profitni_centri " +
                                        "where cenovnik_opsti.objekti_id = objekti.objekti_id and objekti.profitni_centri_id = profitni_centri.profitni_centri_id " +
                                        "and profitni_centri.subjekti_id = "+idSubjekt+" )a where artikli.artikli_id = a.artikli_id " +
                                        "AND (artikli.artikli_id = "+idArtikal+" OR "+idArtikal+" = 0) " +
                                        "order by artikli.naziv";
			ResultSet rset = stmt.executeQuery(query);
			ArrayList list = new ArrayList();
			while (rset.next()) {
				ArtikliCenovnikLookupVO vo = new ArtikliCenovnikLookupVO();
				vo.setArtikliId(rset.getInt(1));
				vo.setArtikliSifra(rset.getString(2));
				vo.setArtikliNaziv(rset.getString(3));
				vo.setArtikliJmer(rset.getString(4));
				list.add(vo);
			}

			// All matching rows are returned at once, with the list size as the count.
			return new VOListResponse(list, false, list.size());
		}
		catch (SQLException ex) {
			Logger.getLogger(ArtikalCenovnikComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
				// Closing the Statement also releases the ResultSet it produced; an error while
				// closing is ignored so it cannot replace the response already returned.
				if (stmt != null)
					stmt.close();
			}
			catch (SQLException ex) {}
		}
	}

	public void setSubjekt(int subjekt)
	{
		idSubjekt = subjekt;
	}
        
        public void setArtikal(int artikal)
        {
                idArtikal = artikal;
        }

}
