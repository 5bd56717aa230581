package org.alrorex.api;

/**
 * Detalj partnera: podaci iz partneri (sa pravcem otpreme) za partnera ciji kljuc (partneri_id)
 * drzi red tabele.
 *
 * Otvara se samim konstruktorom: new PartnerDetalj(id) prikazuje nemodalni prozor. IzvestajiTabela
 * ga otvara po imenu "api.PartnerDetalj" iz klasaDetalj:
 * Class.forName("org.alrorex.api.PartnerDetalj").getConstructor(Integer.class).newInstance(id).
 * Za id null prozor ostaje prazan. Prozor i punjenje su u DetaljDialog.
 */
public class PartnerDetalj extends DetaljDialog {

    /**
     * One name per selected column, in the same order; index 2 is kratak_naziv.
     */
    private static final String[] NAZIVI = {"Id", "Šifra", "Naziv", "Adresa", "Mesto", "PIB", "Vrsta", "Pravac otpreme"};

    /**
     * The LEFT JOIN keeps a partner with no matching pravci_otpreme row, and its last field is
     * then null.
     */
    private static final String UPIT = "SELECT partneri.partneri_id, partneri.partneri_sifra, partneri.kratak_naziv, partneri.adresa, "
            + "partneri.mesto, partneri.pib, partneri.vrsta, pravci_otpreme.naziv "
            + "FROM partneri "
            + "LEFT JOIN pravci_otpreme ON pravci_otpreme.pravci_otpreme_id = partneri.pravci_otpreme_id "
            + "WHERE partneri.partneri_id = ?";

    public PartnerDetalj(Integer partneriId) {
        // naslov dobija naziv partnera (polje 2)
        super("Detalj partnera", NAZIVI, UPIT, partneriId, 2);
    }
}
