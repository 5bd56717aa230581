/*
 * Loads the objects that belong to one subject for a combo box. setSubjekt stores the subject id,
 * and loadData joins objekti with profitni_centri on that id, turns each row into an
 * ObjektiLookupVO and returns them all in one list response. setSubjekt has to be called before
 * loading; until then idSubjekt is 0.
 */
package org.alrorex.roba.popisz9000;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.ObjektiLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class ObjektComboDataLocator extends ItemsDataLocator{
    /**
     * The connection is taken once, when the locator is created, and every loadData call reuses
     * it.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    private int idSubjekt;
    public Response loadData(Class valueObjectType) {
        ResultSet rset;
        String query;
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            // The subject id is placed straight into the SQL text, and the rows are ordered by
            // objekti_sifra so the combo lists objects in code order.
            query = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, profitni_centri WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id  AND profitni_centri.subjekti_id = "+idSubjekt+" ORDER BY objekti.objekti_sifra";
                rset = stmt.executeQuery(query);
            ArrayList list = new ArrayList();
            while (rset.next()) {
                ObjektiLookupVO vo = new ObjektiLookupVO();
                vo.setObjektiId(rset.getInt(1));
                vo.setObjektiSifra(rset.getInt(2));
                vo.setObjektiNaziv(rset.getString(3));
                list.add(vo);
            } 
                // The whole result goes back in one response. false says no further rows remain,
                // and the list size is passed as the total row count.
                return new VOListResponse(list, false, list.size());

                
     }
        

    catch (SQLException ex)
        {
          // On an SQL failure the exception is logged and its message is returned as an
          // ErrorResponse in place of data.
          Logger.getLogger(ObjektComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
          return new ErrorResponse(ex.getMessage());
        }

    finally
        {

            // A failure while closing the statement is swallowed, so it never replaces the
            // response already chosen.
            try
            {
                stmt.close();
            }
            catch (SQLException ex)
            {
         }
         }
   
   }
    public void setSubjekt(int subjekt) {
        idSubjekt = subjekt;
    }
}
