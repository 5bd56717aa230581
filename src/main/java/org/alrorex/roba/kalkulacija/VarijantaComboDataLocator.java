/*
 * Supplies a combo box with the variants of a single article, read from artikli_varijante and
 * ordered by variant id. The article is chosen by calling setIdArtikal, and each loadData reads
 * the value set at that moment. Until it is set, idArtikal is 0 and the query filters on
 * artikli_id = 0.
 */
package org.alrorex.roba.kalkulacija;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.VarijantaLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

public class VarijantaComboDataLocator extends ItemsDataLocator {

    private Connection conn = Konekcija.uzmiKonekciju();
    private int idArtikal = 0;

    @Override
    public Response loadData(Class valueObjectType) {
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            // idArtikal is an int, so it is concatenated straight into the WHERE clause. Each row
            // yields the row id, the variant number and its description.
            String query = "SELECT artikli_varijante_id, varijanta_id, varijanta_opis FROM artikli_varijante WHERE artikli_id = " + idArtikal + " ORDER BY varijanta_id";
            ResultSet rset = stmt.executeQuery(query);

            ArrayList list = new ArrayList();
            while (rset.next()) {
                VarijantaLookupVO vo = new VarijantaLookupVO();

                vo.setArtikliVarijanteId(rset.getInt(1));
                vo.setVarijantaId(rset.getInt(2));
                vo.setVarijantaOpis(rset.getString(3));

                list.add(vo);
            }
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            // The failure is logged at SEVERE and its message is also returned to the combo as an
            // ErrorResponse.
            Logger.getLogger(VarijantaComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                stmt.close();
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * Must be called before the combo reloads its items, because loadData uses the value current
     * at that time.
     */
    public void setIdArtikal(int idArtikal) {
        this.idArtikal = idArtikal;
    }
}
