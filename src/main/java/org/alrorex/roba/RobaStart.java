package org.alrorex.roba;

import java.awt.EventQueue;
import org.alrorex.api.Konekcija;

/**
 * Pokretanje robnog modula: otvara vezu sa bazom iz podesavanja (alrorex.properties u radnom
 * folderu) i glavni prozor sa spiskom ekrana i prostorom u kome se oni otvaraju.
 */
public class RobaStart {

    public static void main(String[] args) throws Exception {
        // The connection is set up before any window is built, because classes such as the combo
        // locators take it in their field initializers.
        Konekcija.uzmiKonekciju();
        // The windows are created on the event dispatch thread, and main waits until both are
        // open.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                new AlrorexTopComponent().open();
                new BrowserTopComponent().open();
            }
        });
    }
}
