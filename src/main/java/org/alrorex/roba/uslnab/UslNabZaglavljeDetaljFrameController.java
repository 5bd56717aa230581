/*
 * Handles the header form of the purchase-conditions frame and links its partner and article
 * combos. When the header's selection flag for one side is set, a change there filters the other
 * combo's locator, reloads that combo and selects its first item. The constructor defers its setup
 * to the Swing event thread. That setup puts the header form in insert mode, clears both locator
 * filters and selects the first item of each combo.
 */
package org.alrorex.roba.uslnab;

import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.uslnab.UslNabZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class UslNabZaglavljeDetaljFrameController extends FormController {

	private UsloviNabavkeFrame frame = null;
	private Connection conn = Konekcija.uzmiKonekciju();

	public UslNabZaglavljeDetaljFrameController(UsloviNabavkeFrame frame) {
		this.frame=frame;

		// Queued with invokeLater, so this setup runs after the constructor has returned rather
		// than inside it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				UslNabZaglavljeDetaljFrameController.this.frame.getFormZaglavljePanel().setMode(Consts.INSERT);

				postaviPartnere();
			}
		});
	}

	public void loadDataCompleted(boolean error) {

	}

	// metoda se izvrsava kada se komponeneta ili tekstualno polje promeni
	public boolean validateControl(String attributeName, Object oldValue,
			Object newValue) {

		// The new value is cast to Integer and then unboxed, so a null value for these attributes
		// is skipped.
		if (attributeName.equals("partneriId") && newValue != null) {
			promenjenPartner( (Integer) newValue);
		}

		if (attributeName.equals("artikliId") && newValue != null) {
			promenjenArtikal((Integer)newValue);
		}


		// Every value is accepted; this method only reacts to the partner and article changes
		// above.
		return true;
	}

	public void createPersistentObject(ValueObject persistentObject) {
		System.out.println("Default");
	}

	/**
	 * Acts only when the header's isIzabranPartner flag is set. The article locator gets the new
	 * partner id and the flag, the article combo reloads, and its first item is selected if there
	 * is one. With the flag off, the article combo is left unchanged.
	 */
	public void promenjenPartner(int newValue) {
		UslNabZaglavljeVO vo = (UslNabZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
		System.out.println("Promenjen partner...");
		System.out.println(newValue);
		System.out.println(vo.isIzabranPartner());

		if (vo.isIzabranPartner()) {

			this.frame.getArtikalUslNabComboLocator().setPartner(newValue);
			this.frame.getArtikalUslNabComboLocator().setSelektovanPartner(vo.isIzabranPartner());
			this.frame.getArtikalCombo().reloadItems();

			if (frame.getArtikalCombo().getRowCount() > 0) {
				frame.getArtikalCombo().setSelectedIndex(0);
			}

		}

	}

	/**
	 * Same steps as promenjenPartner in the other direction: the article id and isIzabranArtikal
	 * filter the partner combo.
	 */
	public void promenjenArtikal(int newValue) {

		UslNabZaglavljeVO vo = (UslNabZaglavljeVO)frame.getFormZaglavljePanel().getVOModel().getValueObject();
		System.out.println("Promenjen artikal...");
		System.out.println(newValue);
		System.out.println(vo.isIzabranArtikal());

		if (vo.isIzabranArtikal()) {

			this.frame.getPartnerComboLocator().setArtikal(newValue);
			this.frame.getPartnerComboLocator().setSelektovanArtikal(vo.isIzabranArtikal());
			this.frame.getPartnerCombo().reloadItems();

			if (frame.getPartnerCombo().getRowCount() > 0) {
				frame.getPartnerCombo().setSelectedIndex(0);
			}

		}

	}

	/**
	 * Zero ids with false flags clear both filters; the first items are then selected without a
	 * reloadItems call here.
	 */
	public void postaviPartnere() {

		this.frame.getPartnerComboLocator().setArtikal(0);
		this.frame.getPartnerComboLocator().setSelektovanArtikal(false);


		this.frame.getArtikalUslNabComboLocator().setPartner(0);
		this.frame.getArtikalUslNabComboLocator().setSelektovanPartner(false);

		if (frame.getPartnerCombo().getRowCount() > 0) {
			frame.getPartnerCombo().setSelectedIndex(0);
		}

		if (frame.getArtikalCombo().getRowCount() > 0) {
			frame.getArtikalCombo().setSelectedIndex(0);
		}

	}

}
