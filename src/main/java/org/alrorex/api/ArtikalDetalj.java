package org.alrorex.api;

/**
 * Detalj artikla: podaci iz artikli (sa proizvodjacem, tarifom i vrstom robe) za artikal ciji
 * kljuc (artikli_id) drzi red tabele.
 *
 * Otvara se samim konstruktorom: new ArtikalDetalj(id) prikazuje nemodalni prozor. IzvestajiTabela
 * ga otvara po imenu "api.ArtikalDetalj" iz klasaDetalj:
 * Class.forName("org.alrorex.api.ArtikalDetalj").getConstructor(Integer.class).newInstance(id).
 * Prozor i punjenje su u DetaljDialog.
 */
public class ArtikalDetalj extends DetaljDialog {

    /**
     * There is one label per selected column, in the same order: ten names for ten columns. A new
     * column needs its label at the same position.
     */
    private static final String[] NAZIVI = {"Id", "Šifra", "Naziv", "Jedinica mere", "Vrsta robe",
        "Proizvođač", "Stopa PDV", "Težina", "Zapremina", "Paleta sadrži"};

    /**
     * The LEFT JOINs keep the article row when it has no vrsta, proizvodjac or tarifa. Those
     * fields then come back NULL and show empty.
     */
    private static final String UPIT = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1, "
            + "vrsta_robe.opis, artikli_proizvodjaci.naziv, tarife.tarifestopa, "
            + "artikli.tezina, artikli.zapremina, artikli.paleta_sadrzi "
            + "FROM artikli "
            + "LEFT JOIN vrsta_robe ON vrsta_robe.vrsta = artikli.vrsta "
            + "LEFT JOIN artikli_proizvodjaci ON artikli_proizvodjaci.proizvodjaci_id = artikli.proizvodjaci_id "
            + "LEFT JOIN tarife ON tarife.tarife_id = artikli.tarife_id "
            + "WHERE artikli.artikli_id = ?";

    /**
     * Creating the object already shows the window, so the instance need not be kept.
     */
    public ArtikalDetalj(Integer artikliId) {
        // naslov dobija naziv artikla (polje 2)
        super("Detalj artikla", NAZIVI, UPIT, artikliId, 2);
    }
}
