/*
 * Supplies the item list of a combo box with the articles that have at least one normativ row. The
 * join with normativi restricts the list to those articles, and DISTINCT collapses an article with
 * several normativ rows into one entry, ordered by name. Each row becomes an ArtikliLookupVO
 * carrying id, code, name and first unit of measure. A SQL error is logged and returned as an
 * ErrorResponse with its message.
 */
package org.alrorex.roba.kalkulacija;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ArtikliLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class ArtikalComboDataLocator extends ItemsDataLocator {
    private Connection conn = Konekcija.uzmiKonekciju();

   /**
    * valueObjectType is not used; the items are always ArtikliLookupVO.
    */
   public Response loadData(Class valueObjectType) {
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            String query ="SELECT DISTINCT normativi.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 " +
                            "FROM normativi, artikli "+
                            "WHERE normativi.artikli_id = artikli.artikli_id "+
                            "ORDER BY artikli.naziv";
            ResultSet rset = stmt.executeQuery(query);
            ArrayList list = new ArrayList();
            while(rset.next()){
                ArtikliLookupVO vo = new ArtikliLookupVO();
                vo.setArtikliId(rset.getInt(1));
                vo.setArtikliSifra(rset.getString(2));
                vo.setArtikliNaziv(rset.getString(3));
                vo.setArtikliJmer(rset.getString(4));
                list.add(vo);
            }
            // The whole list is returned in one block. false means no further rows remain, and the
            // total equals the list size, so three articles give a count of 3.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(ArtikalComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        }finally{
            // The statement is closed on both the success and the error path. Closing it also
            // closes its ResultSet.
            try {
                stmt.close();
            } catch (SQLException ex) {

            }
        }
    }



}
