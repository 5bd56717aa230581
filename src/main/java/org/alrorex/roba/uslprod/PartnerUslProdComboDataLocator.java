package org.alrorex.roba.uslprod;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.alrorex.VOObjekti.uslprod.PartneriUslProdLookupVO;
import org.alrorex.roba.UsloviComboDataLocator;

/**
 * Lists the partners that have sales conditions (art_prodaja_uslovi), sorted by name; when an article is
 * selected in the header, only the partners with a condition for that article.
 */
public class PartnerUslProdComboDataLocator extends UsloviComboDataLocator {

    /** With the article flag off the article filter is off ("... OR NOT false"). */
    protected String upit() {
        return "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.mesto "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN (SELECT art_prodaja_uslovi.partneri_id FROM art_prodaja_uslovi "
                + "WHERE art_prodaja_uslovi.artikli_id = ? OR NOT ?) "
                + "ORDER BY partneri.kratak_naziv";
    }

    /**
     * Reads the columns by position, so their order must match the SELECT in upit(): id, code,
     * short name, place.
     */
    protected Object napraviVO(ResultSet rset) throws SQLException {
        PartneriUslProdLookupVO vo = new PartneriUslProdLookupVO();
        vo.setPartneriId(rset.getInt(1));
        vo.setPartneriSifra(rset.getString(2));
        vo.setPartneriNaziv(rset.getString(3));
        vo.setPartneriMesto(rset.getString(4));
        return vo;
    }

    /**
     * The article id narrows the list only while the article flag is true.
     */
    public void setArtikal(int artikal) {
        setIdFilter(artikal);
    }

    /**
     * False lists every partner with any sales condition, whatever article id was set.
     */
    public void setSelektovanArtikal(boolean selektovan) {
        setSelektovanFilter(selektovan);
    }
}
