package org.alrorex.roba.uslprod;

import java.sql.Connection;

import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.uslprod.UslProdZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;
import org.openswing.swing.util.java.Consts;

public class UslProdZaglavljeDetaljFrameController extends FormController{

	private UsloviProdajeFrame frame = null;
	private Connection conn = Konekcija.uzmiKonekciju();
	
	
	public UslProdZaglavljeDetaljFrameController(UsloviProdajeFrame frame) {
		this.frame = frame;
		
		// Deferred to the event thread so the header panel and combos are fully built before the
		// mode is set and the filters are reset.
		SwingUtilities.invokeLater( new Runnable( ) {

			@Override
			public void run( ) {
				frame.getFormZaglavljePanel().setMode(Consts.INSERT);
				postaviPartnere();
				
			}
		});
	}
	
	public void loadDataCompleted(boolean error) {
	
	}
	
	/**
	 * This always returns true, so these attributes never block input. Non-null values are cast to
	 * int; a null value is skipped.
	 */
	public boolean validateControl(String attributeName,Object oldValue,Object newValue) {
		if (attributeName.equals("partneriId") && newValue != null) {
			promenjenPartner((int) newValue);
		}
		if (attributeName.equals("artikliId") && newValue != null) {
			promenjenArtikal((int) newValue);
		}
	    return true;
	}
	
	public void createPersistentObject(ValueObject persistentObject) {
	    System.out.println("Default");
	}
	
	/**
	 * Promenjen je partner u zaglavlju pa u detaljima treba da se promeni
	 * artikal 
	 * 
	 */
	public void promenjenPartner(int newValue) {
		UslProdZaglavljeVO vo = (UslProdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
		System.out.println("Promenjen partner...");
		System.out.println(newValue);
		System.out.println(vo.isIzabranPartner());
		// The article combo is narrowed to the chosen partner only when a partner is selected in
		// the header. When nothing is selected the filter is left as it is.
		if (vo.isIzabranPartner()) {
			frame.getArtikalUslProdComboLocator().setPartner(newValue);
			frame.getArtikalUslProdComboLocator().setSelektovanPartner(vo.isIzabranPartner());
			frame.getArtikalCombo().reloadItems();
			// Selecting index 0 only when items exist avoids setting an index on an empty combo.
			if (frame.getArtikalCombo().getRowCount() > 0) {
				frame.getArtikalCombo().setSelectedIndex(0);
			}
		}
		
	}
	
	/**
	 * Promenjen je artikal u zaglavlju pa u detaljima treba da se promeni
	 * partner
	 * 
	 */
	public void promenjenArtikal(int newValue) {
		UslProdZaglavljeVO vo = (UslProdZaglavljeVO) frame.getFormZaglavljePanel().getVOModel().getValueObject();
		System.out.println("Promenjen artikal...");
		System.out.println(newValue);
		System.out.println(vo.isIzabranArtikal());
		// This mirrors promenjenPartner. The partner combo is limited to the selected article, and
		// then its first item is chosen.
		if (vo.isIzabranArtikal()) {
			frame.getPartnerComboLocator().setArtikal(newValue);
			frame.getPartnerComboLocator().setSelektovanArtikal(vo.isIzabranArtikal());
			frame.getPartnerCombo().reloadItems();
			if (frame.getPartnerCombo().getRowCount() > 0) {
				frame.getPartnerCombo().setSelectedIndex(0);
			}
		}
		
	}
	/**
	 * Ponistava filtere lokatora partnera i artikala i u oba combo polja
	 * bira prvu stavku, ukoliko postoji.
	 * 
	 */
	public void postaviPartnere() {
		// Id 0 together with a false flag turns both locator filters off, so the combos can list
		// every partner and every article.
		frame.getPartnerComboLocator().setArtikal(0);
		frame.getPartnerComboLocator().setSelektovanArtikal(false);
		frame.getArtikalUslProdComboLocator().setPartner(0);
		frame.getArtikalUslProdComboLocator().setSelektovanPartner(false);
		if (frame.getPartnerCombo().getRowCount() > 0) {
			frame.getPartnerCombo().setSelectedIndex(0);
		}
		if (frame.getArtikalCombo().getRowCount() > 0) {
			frame.getArtikalCombo().setSelectedIndex(0);
		}
		
	}
}
