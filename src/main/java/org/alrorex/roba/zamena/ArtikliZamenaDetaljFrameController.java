/*
 * Fills a new detail value object from the row currently selected in the frame's replacement grid,
 * so the detail form mirrors that row. The copy runs whenever the form asks this controller to
 * create a persistent object, and it reads the selection at that moment.
 */
package org.alrorex.roba.zamena;

import java.sql.Connection;

import org.alrorex.VOObjekti.artikli.ArtikliZamenaDetaljVO;
import org.alrorex.VOObjekti.artikli.ArtikliZamenaGridVO;
import org.alrorex.api.Konekcija;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.message.receive.java.ValueObject;

public class ArtikliZamenaDetaljFrameController extends FormController {
    
    private ArtikliZamenaFrame frame = null;
    private Connection conn = Konekcija.uzmiKonekciju();
    private int pk;

    public ArtikliZamenaDetaljFrameController(ArtikliZamenaFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public void createPersistentObject(ValueObject persistentObject) {
        
        // The selected row index picks the grid value object, so a row must be selected before the
        // form creates its object.
        int row = frame.getGridZamena().getSelectedRow();
        ArtikliZamenaGridVO gridVO = (ArtikliZamenaGridVO) frame.getGridZamena().getVOListTableModel().getObjectForRow(row);
        ArtikliZamenaDetaljVO detVO = (ArtikliZamenaDetaljVO)persistentObject;
        // Each detail field is copied straight from the matching grid field, with no conversion.
        detVO.setIdArtikla(gridVO.getIdArtikla());
        detVO.setIdObjekta(gridVO.getIdObjekta());
        detVO.setNazivObjekta(gridVO.getNazivObjekta());
        detVO.setSifraArtikla(gridVO.getSifraArtikla());
        detVO.setNazivArtikla(gridVO.getNazivArtikla());
        detVO.setJedMere(gridVO.getJedMere());
        detVO.setStanje(gridVO.getStanje());
        detVO.setVpcena(gridVO.getVpcena());
        detVO.setMpcena(gridVO.getMpcena());
        detVO.setCenaDobavljaca(gridVO.getCenaDobavljaca());
        detVO.setCenaKostanja(gridVO.getCenaKostanja());
        detVO.setMinZaliha(gridVO.getMinZaliha());
        detVO.setMaxZaliha(gridVO.getMaxZaliha());
        detVO.setNazivProizvodjaca(gridVO.getNazivProizvodjaca());
        detVO.setAdresa(gridVO.getAdresa());
        
    }
    
}
