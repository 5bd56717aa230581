/*
 * Fills a producer combo with every row of artikli_proizvodjaci, unfiltered and with no "all"
 * entry, unlike ProizvodjaciSviComboDataLocator. loadData runs a fixed query, maps each row into a
 * ProizvodjaciLookupVO and returns the whole list at once. An SQL failure is logged and turned
 * into an ErrorResponse.
 */
package org.alrorex.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ProizvodjaciLookupVO;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Stavke combo-a proizvodjaca: svi proizvodjaci (artikli_proizvodjaci), slozeni po nazivu
 * (ProizvodjaciLookupVO: proizvodjaciId, nazivProizvodjaca, mestoProizvodjaca).
 */
public class ProizvodjaciComboDataLocator extends ItemsDataLocator {
    /**
     * Fetched when the locator is constructed and kept for its lifetime; loadData never closes it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            // No WHERE clause, so producers without any articles are listed too.
            String upit = "SELECT artikli_proizvodjaci.proizvodjaci_id, artikli_proizvodjaci.naziv, artikli_proizvodjaci.mesto "
                    + "FROM artikli_proizvodjaci "
                    + "ORDER BY artikli_proizvodjaci.naziv";
            stmt = conn.prepareStatement(upit);
            ArrayList list = new ArrayList();
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                ProizvodjaciLookupVO vo = new ProizvodjaciLookupVO();
                // A NULL id reads as 0.
                vo.setProizvodjaciId(rset.getInt(1));
                vo.setNazivProizvodjaca(rset.getString(2));
                // mesto may be NULL, and it is then stored as null in the VO.
                vo.setMestoProizvodjaca(rset.getString(3));
                list.add(vo);
            }
            rset.close();

            // Ceo rezultat se vraca odjednom, bez daljih strana.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(ProizvodjaciComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                // Exceptions from closing are dropped, so they do not override the response.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }
}
