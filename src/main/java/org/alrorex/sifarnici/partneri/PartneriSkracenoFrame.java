package org.alrorex.sifarnici.partneri;

import org.alrorex.sifarnici.PretragaSifarnika;

/**
 * Skraceni sifarnik partnera: pretraga po sifri, nazivu ili mestu. Dupli klik na red zove
 * vlasnikovu metodu metodaIzbor (npr. setPrimKeyPartner), a Enter metodu metodaEnter (npr.
 * odabranEnter), obe sa partneri_id reda. Vlasnik je kontroler ili panel, koji god nije null.
 */
public class PartneriSkracenoFrame extends PretragaSifarnika {

    /**
     * @param sifra pocetni tekst pretrage
     * @param tabela "partneri"
     * @param polje kolona pocetne pretrage ("partneri_sifra", "naziv", ...)
     */
    public PartneriSkracenoFrame(Class<?> klasaVlasnika, Object kontroler, Object panel, String metodaIzbor,
            String metodaEnter, String sifra, String tabela, String polje) {
        // kontroler is used when it is not null, otherwise panel. sifra is the starting search
        // text and polje the starting column.
        super(tabela, polje, sifra, klasaVlasnika, kontroler != null ? kontroler : panel, metodaIzbor, metodaEnter);
    }
}
