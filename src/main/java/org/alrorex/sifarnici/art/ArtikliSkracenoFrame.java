package org.alrorex.sifarnici.art;

import org.alrorex.sifarnici.PretragaSifarnika;

/**
 * Skraceni sifarnik artikala: pretraga po sifri, nazivu ili barkodu. Dupli klik na red zove
 * vlasnikovu metodu metodaIzbor (npr. setPrimKeySifraArtikla), a Enter metodu metodaEnter (npr.
 * odabranEnterArtikal), obe sa artikli_id reda. Vlasnik je kontroler ili panel, koji god nije null.
 */
public class ArtikliSkracenoFrame extends PretragaSifarnika {

    /**
     * @param sifra pocetni tekst pretrage
     * @param tabela "artikli" ili "barkod"
     * @param polje kolona pocetne pretrage ("sifra", "naziv", "barkod_id")
     */
    public ArtikliSkracenoFrame(Class<?> klasaVlasnika, Object kontroler, Object panel, String metodaIzbor,
            String metodaEnter, String sifra, String tabela, String polje) {
        // kontroler wins when both are given; with both null there is no owner. sifra becomes the
        // search text and polje the starting column.
        super(tabela, polje, sifra, klasaVlasnika, kontroler != null ? kontroler : panel, metodaIzbor, metodaEnter);
    }

    public ArtikliSkracenoFrame(Class<?> klasaVlasnika, Object vlasnik, String metodaIzbor, String metodaEnter,
            String sifra, String tabela, String polje) {
        // The variant with a single owner, which is passed through unchanged.
        super(tabela, polje, sifra, klasaVlasnika, vlasnik, metodaIzbor, metodaEnter);
    }
}
