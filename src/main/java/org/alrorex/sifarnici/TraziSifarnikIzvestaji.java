package org.alrorex.sifarnici;

/**
 * Pretraga artikala ili partnera za ekrane izvestaja. Odabrani red (dupli klik ili Enter) se
 * predaje vlasniku kroz metodu cije je ime dato, npr. setPrimKeyArtikal(int).
 */
public class TraziSifarnikIzvestaji extends PretragaSifarnika {

    /**
     * @param tabela "artikli" ili "partneri"
     * @param trazi kolona pocetne pretrage ("" za naziv)
     * @param uslovTrazi pocetni tekst pretrage
     * @param metoda metoda vlasnika koja prima kljuc odabranog reda
     */
    public TraziSifarnikIzvestaji(String tabela, String trazi, String uslovTrazi, Class<?> klasaVlasnika,
            Object vlasnik, String metoda) {
        // The same method name is passed for double click and for Enter, so both hand the key to
        // one owner method.
        super(tabela, trazi, uslovTrazi, klasaVlasnika, vlasnik, metoda, metoda);
    }
}
