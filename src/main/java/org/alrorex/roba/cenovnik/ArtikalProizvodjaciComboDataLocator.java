/*
 * Supplies combo-box items listing the articles of one producer, or a single article, ordered by
 * name. setProizvodjac and setArtikal fill two ints that loadData splices into the SQL. Each row
 * becomes an ArtikliProizvodjaciLookupVO, and an SQL failure is logged and returned as an
 * ErrorResponse.
 */
package org.alrorex.roba.cenovnik;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.cenovnik.ArtikliProizvodjaciLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class ArtikalProizvodjaciComboDataLocator extends ItemsDataLocator {
	private Connection conn = Konekcija.uzmiKonekciju();
	private int idProizvodjac=0;
        private int idArtikal = 0;

	public Response loadData(Class valueObjectType) {
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			String query = "select artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 " +
                                        "from artikli " +
                                        "WHERE artikli.proizvodjaci_id = "+idProizvodjac+" AND "+idArtikal+" = 0 OR artikli.artikli_id = "+idArtikal+" " +
                                        "order by artikli.naziv";
			ResultSet rset = stmt.executeQuery(query);
			ArrayList list = new ArrayList();
			while (rset.next()) {
				ArtikliProizvodjaciLookupVO vo = new ArtikliProizvodjaciLookupVO();
				vo.setArtikliId(rset.getInt(1));
				vo.setArtikliSifra(rset.getString(2));
				vo.setArtikliNaziv(rset.getString(3));
				vo.setArtikliJmer(rset.getString(4));
				list.add(vo);
			}

			// The whole result is returned in one response, with the list size as the count.
			return new VOListResponse(list, false, list.size());
		}
		catch (SQLException ex) {
			Logger.getLogger(ArtikalProizvodjaciComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
			return new ErrorResponse(ex.getMessage());
		}
		finally {
			try {
                                // An error while closing is swallowed so it does not override the
                                // response already chosen; closing the Statement releases its
                                // ResultSet too.
                                if (stmt!=null) 
                                    stmt.close();
                        }
			catch (SQLException ex) {}
		}
	}

	public void setProizvodjac(int proizvodjac)
	{
            idProizvodjac = proizvodjac;
	}
        
        public void setArtikal(int artikal)
        {
            idArtikal = artikal; 
        }

}
