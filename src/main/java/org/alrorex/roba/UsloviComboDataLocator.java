package org.alrorex.roba;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Zajednicki combo lokator uslova nabavke i prodaje: izvedena klasa daje upit sa dva parametra
 * (id izabranog u zaglavlju i da li je izabran; "... = ? OR NOT ?") i pravi VO iz reda.
 */
public abstract class UsloviComboDataLocator extends ItemsDataLocator {
    /**
     * The connection is taken once, when the locator is created, and reused for every load.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * With the defaults 0 and false, "... = ? OR NOT ?" is true for every row, so the full list
     * loads. With 5 and true, only rows whose id is 5 load.
     */
    private int idFilter = 0;
    private boolean selektovanFilter = false;

    /** Upit liste; prvi parametar je id, drugi da li je filter ukljucen. */
    protected abstract String upit();

    /** VO jednog reda upita. */
    protected abstract Object napraviVO(ResultSet rset) throws SQLException;

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(upit());
            // The parameter order is fixed: 1 is the id, 2 is the flag.
            stmt.setInt(1, idFilter);
            stmt.setBoolean(2, selektovanFilter);
            ResultSet rset = stmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rset.next()) {
                list.add(napraviVO(rset));
            }
            rset.close();

            // The whole result is returned in one block.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    // Closing the statement also closes its result set on error paths; an error
                    // while closing is ignored.
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    /**
     * This takes effect on the next loadData, so the combo must be reloaded to see it.
     */
    protected void setIdFilter(int id) {
        idFilter = id;
    }

    protected void setSelektovanFilter(boolean selektovan) {
        selektovanFilter = selektovan;
    }
}
