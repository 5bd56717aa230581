package org.alrorex.api;

/**
 * Detalj vozila: podaci iz artikli_vozilo (sa artiklom i partnerom vlasnikom) za vozilo ciji
 * kljuc (artikli_id vozila) drzi red tabele.
 *
 * Otvara se samim konstruktorom: new VoziloDetalj(id) prikazuje nemodalni prozor. IzvestajiTabela
 * ga otvara po imenu "api.VoziloDetalj" iz klasaDetalj:
 * Class.forName("org.alrorex.api.VoziloDetalj").getConstructor(Integer.class).newInstance(id).
 * Prozor i punjenje su u DetaljDialog.
 */
public class VoziloDetalj extends DetaljDialog {

    /**
     * The labels must stay in the same order and count as the UPIT columns: 12 labels for 12
     * selected values.
     */
    private static final String[] NAZIVI = {"Id", "Šifra", "Naziv", "Broj šasije", "Broj motora", "Marka", "Tip", "Godina proizvodnje", 
        "Registarski broj", "Početak garancije", "Kraj garancije", "Partner"};

    /**
     * The LEFT JOINs keep the vehicle row even without a matching artikli or partneri row, and
     * those fields then come back null. Dates arrive as DD.MM.YYYY text.
     */
    private static final String UPIT = "SELECT artikli_vozilo.artikli_id, artikli.sifra, artikli.naziv, artikli_vozilo.broj_sasije, "
            + "artikli_vozilo.broj_motora, artikli_vozilo.marka, artikli_vozilo.tip, "
            + "artikli_vozilo.godina_proizvodnje, artikli_vozilo.reg_broj, "
            + "to_char(artikli_vozilo.poc_garancije, 'DD.MM.YYYY'), "
            + "to_char(artikli_vozilo.kraj_garancije, 'DD.MM.YYYY'), partneri.kratak_naziv "
            + "FROM artikli_vozilo "
            + "LEFT JOIN artikli ON artikli.artikli_id = artikli_vozilo.artikli_id "
            + "LEFT JOIN partneri ON partneri.partneri_id = artikli_vozilo.partneri_id "
            + "WHERE artikli_vozilo.artikli_id = ?";

    /**
     * The 3 counts from 0 in NAZIVI, so index 3 is "Broj šasije".
     */
    public VoziloDetalj(Integer artikliId) {
        // naslov dobija broj sasije (polje 3)
        super("Detalj vozila", NAZIVI, UPIT, artikliId, 3);
    }
}
