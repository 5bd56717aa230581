package org.alrorex.api;

import java.util.Date;

/**
 * Magacinski lager jednog artikla po objektima i rokovima na dan: zbir kolicina iz magacin_tran
 * do tog dana, gde vrste dokumenata sa statusom D zaduzuju, a sa statusom P razduzuju; broje se
 * samo vrste koje vode lager (vodi_se_lager = 1). Naslov (moze biti html) stoji iznad tabele.
 * Tabela i punjenje su u LagerArtikalPanel.
 */
public class LagerArtikalMagacinPanel extends LagerArtikalPanel {

    /**
     * The order must match the columns of UPIT, and Stanje must stay last because the base class
     * reads the last column as BigDecimal.
     */
    private static final String[] KOLONE = {"Šifra objekta", "Objekat", "Datum roka", "Stanje"};

    /**
     * Also grouped by datum_roka, giving one row per object and expiry date. A null datum_roka
     * forms its own group and shows as an empty cell.
     */
    private static final String UPIT = "SELECT objekti.objekti_sifra, objekti.naziv, to_char(magacin_tran.datum_roka, 'DD.MM.YYYY'), "
            + "Sum(CASE "
            + "WHEN (vrstadokumenta.status = 'D' AND vrstadokumenta.vodi_se_lager = 1) THEN magacin_tran.kolicina "
            + "WHEN (vrstadokumenta.status = 'P' AND vrstadokumenta.vodi_se_lager = 1) THEN -magacin_tran.kolicina "
            + "END) as stanje "
            + "FROM magacin_tran, dokumenta, vrstadokumenta, objekti "
            + "WHERE magacin_tran.artikli_id = ? "
            + "AND magacin_tran.dokumenta_id = dokumenta.dokumenta_id "
            + "AND dokumenta.vrstadokumenta_id = vrstadokumenta.vrstadokumenta_id "
            + "AND magacin_tran.objekti_id = objekti.objekti_id "
            + "AND dokumenta.datum <= ? "
            + "GROUP BY objekti.objekti_id, objekti.objekti_sifra, objekti.naziv, magacin_tran.datum_roka "
            + "ORDER BY objekti.objekti_sifra, magacin_tran.datum_roka";

    public LagerArtikalMagacinPanel(int artikliId, Date datum, String naslov) {
        // The base class runs the query inside its constructor, so the panel is already filled
        // when it is created.
        super(KOLONE, UPIT, artikliId, datum, naslov);
    }
}
