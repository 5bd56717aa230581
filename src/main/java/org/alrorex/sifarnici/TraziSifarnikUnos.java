package org.alrorex.sifarnici;

/**
 * Pretraga artikala ili partnera pri unosu stavke: pocinje po koloni trazi (npr. "Naziv") sa
 * tekstom uslovTrazi koji je korisnik ukucao. Odabrani red (dupli klik ili Enter) se predaje
 * vlasniku kroz metodu cije je ime dato, npr. setPrimKeyPartner(int).
 */
public class TraziSifarnikUnos extends PretragaSifarnika {

    public TraziSifarnikUnos(String tabela, String trazi, String uslovTrazi, Class<?> klasaVlasnika,
            Object vlasnik, String metoda) {
        // The same owner method is used for double click and for Enter.
        super(tabela, trazi, uslovTrazi, klasaVlasnika, vlasnik, metoda, metoda);
    }
}
