package org.alrorex.roba.uslnab;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.alrorex.VOObjekti.uslnab.PartneriUslNabLookupVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.items.client.ItemsDataLocator;
import org.openswing.swing.message.receive.java.ErrorResponse;
import org.openswing.swing.message.receive.java.Response;
import org.openswing.swing.message.receive.java.VOListResponse;

/**
 * Lists the partners that have purchase conditions (art_nabavka_uslovi), sorted by name; when an article is
 * selected in the header, only the partners with a condition for that article.
 */
public class PartnerUslNabComboDataLocator extends ItemsDataLocator {
    private Connection conn = Konekcija.uzmiKonekciju();
    private int idArtikal = 0;
    private boolean selektovanArtikal = false;

    public Response loadData(Class valueObjectType) {
        PreparedStatement stmt = null;
        try {
            // With the article flag off the article filter is off ("... OR NOT false").
            String query = "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.mesto "
                    + "FROM partneri "
                    + "WHERE partneri.partneri_id IN (SELECT art_nabavka_uslovi.partneri_id FROM art_nabavka_uslovi "
                    + "WHERE art_nabavka_uslovi.artikli_id = ? OR NOT ?) "
                    + "ORDER BY partneri.kratak_naziv";
            stmt = conn.prepareStatement(query);
            stmt.setInt(1, idArtikal);
            stmt.setBoolean(2, selektovanArtikal);
            ResultSet rset = stmt.executeQuery();
            ArrayList list = new ArrayList();
            while (rset.next()) {
                PartneriUslNabLookupVO vo = new PartneriUslNabLookupVO();
                vo.setPartneriId(rset.getInt(1));
                vo.setPartneriSifra(rset.getString(2));
                vo.setPartneriNaziv(rset.getString(3));
                vo.setPartneriMesto(rset.getString(4));
                list.add(vo);
            }
            rset.close();

            // The whole result is returned in one block.
            return new VOListResponse(list, false, list.size());
        } catch (SQLException ex) {
            Logger.getLogger(PartnerUslNabComboDataLocator.class.getName()).log(Level.SEVERE, null, ex);
            return new ErrorResponse(ex.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
            }
        }
    }

    public void setArtikal(int artikal) {
        idArtikal = artikal;
    }

    public void setSelektovanArtikal(boolean selektovan) {
        selektovanArtikal = selektovan;
    }
}
