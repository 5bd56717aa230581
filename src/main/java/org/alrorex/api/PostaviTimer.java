package org.alrorex.api;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Meri vreme jednog ucitavanja. Dok ono traje, ekran u svoj tab stavlja panel getPoruka, na kome
 * se svake sekunde osvezava proteklo vreme; posle zaustaviTimer getPrikaziVreme vraca ukupno
 * vreme u obliku mm:ss, a getLabela labelu sa tim vremenom.
 */
public class PostaviTimer {

    private final JPanel poruka = new JPanel(new BorderLayout());
    private final JLabel labelaPoruka = new JLabel("Učitavam podatke, sačekajte...", SwingConstants.CENTER);
    private final JLabel labelaVreme = new JLabel("Vreme: 00:00", SwingConstants.CENTER);
    private final Timer timer;
    private long pocetak = 0;
    private long kraj = 0;

    public PostaviTimer() {
        labelaPoruka.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelaVreme.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelaVreme.setForeground(Color.red);
        poruka.setBackground(Color.white);
        poruka.add(labelaPoruka, BorderLayout.CENTER);
        poruka.add(labelaVreme, BorderLayout.SOUTH);
        timer = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // javax.swing.Timer fires on the event thread, so the label is set directly.
                labelaVreme.setText("Vreme: " + getPrikaziVreme());
            }
        });
        // The first tick fires at once, so the label shows 00:00 right after start instead of
        // after one second.
        timer.setInitialDelay(0);
    }

    /** Pokrece merenje. */
    public void postaviTimer() {
        pocetak = System.currentTimeMillis();
        // Clearing kraj makes a restarted measurement count from the new start instead of showing
        // the previous total.
        kraj = 0;
        timer.start();
    }

    /** Zaustavlja merenje. */
    public void zaustaviTimer() {
        kraj = System.currentTimeMillis();
        timer.stop();
        labelaVreme.setText("Vreme: " + getPrikaziVreme());
    }

    /** Proteklo vreme (do zaustavljanja ili do sada) kao mm:ss. */
    public String getPrikaziVreme() {
        // 0 means postaviTimer was never called.
        if (pocetak == 0) {
            return "00:00";
        }
        // kraj 0 means the timer is still running, so the elapsed time runs up to now.
        long proteklo = (kraj == 0 ? System.currentTimeMillis() : kraj) - pocetak;
        // Minutes do not roll into hours: 125500 ms gives 02:05, and 3725000 ms gives 62:05.
        long minuti = proteklo / 60000;
        long sekunde = (proteklo % 60000) / 1000;
        return String.format("%02d:%02d", minuti, sekunde);
    }

    /** Labela sa proteklim vremenem ("Vreme: mm:ss"), deo panela getPoruka. */
    public JLabel getLabela() {
        return labelaVreme;
    }

    /** Panel koji se prikazuje dok ucitavanje traje. */
    public JPanel getPoruka() {
        return poruka;
    }
}
