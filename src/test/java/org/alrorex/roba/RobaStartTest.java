/*
 * Starts the program with RobaStart.main and checks through the window manager that both top
 * components exist, that the list holds one entry per EKRANI element, and that opening LagerLista
 * yields a showing LagerLista.
 */
package org.alrorex.roba;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.openide.windows.WindowManager;
import static org.junit.Assert.*;

public class RobaStartTest {

    @Test
    public void startOtvaraSpisakIIzabraniEkran() throws Exception {
        RobaStart.main(new String[0]);
        final AlrorexTopComponent spisak = (AlrorexTopComponent) WindowManager.getDefault().findTopComponent("AlrorexTopComponent");
        assertNotNull(WindowManager.getDefault().findTopComponent("BrowserTopComponent"));
        assertEquals(AlrorexTopComponent.EKRANI.length, spisak.brojEkrana());
        final AtomicReference<Component> ekran = new AtomicReference<Component>();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Runs through invokeAndWait, so the screen is opened on the event thread before
                // the asserts read it; the AtomicReference carries the result back.
                ekran.set(spisak.otvori(spisak.indeksEkrana("LagerLista")));
            }
        });
        assertTrue(ekran.get() instanceof LagerLista);
        assertTrue(ekran.get().isShowing());
    }
}
