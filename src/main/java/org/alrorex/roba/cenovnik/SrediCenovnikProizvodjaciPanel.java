/*
 * Lets a user rescale the supplier prices of one producer in the cenovnik_proizvodjaci table,
 * either by a percentage up or down or by a direct multiplier, rounded to an entered number of
 * decimals. Button handlers push the form into its SrediCeneCenovnikVO, check that rounding is
 * set, ask for confirmation, then run the SQL update on a new thread over the connection held in
 * conn. Each update commits, then osveziStavke calls the caller's refresh method by reflection and
 * stops the progress bar. The form controller supplies the starting field values.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.cenovnik.SrediCeneCenovnikVO;
import org.alrorex.api.Konekcija;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.util.java.Consts;

public class SrediCenovnikProizvodjaciPanel extends JPanel  {

	/**
	 * Created in jBinit and installed on the form; it accepts every field edit and seeds the new
	 * value object's defaults.
	 */
	SrediCenovnikProizvodjaciFrameController formControler=null;
	/**
	 * Taken once when the panel is built and shared by both update methods, which commit on it
	 * explicitly after each statement.
	 */
	Connection conn=Konekcija.uzmiKonekciju();
	/**
	 * Restricts every update to rows of this producer; the no-argument constructor leaves it 0.
	 */
	private int proizvodjaciId;

	/**
	 * Name of a public no-argument method looked up on controllerKlasa and invoked on
	 * controllerPoziv after an update; all three stay null with the no-argument constructor, and
	 * then no refresh happens.
	 */
	String funkcijaOsvezi=null;
	private Class controllerKlasa;
	private FormController controllerPoziv=null;
	

    /**
     * Creates new form SrediCenovnikProizvodjaciPanel
     */
    public SrediCenovnikProizvodjaciPanel() {
        jBinit();
    }

    /**
     * Stores the refresh target before jBinit so osveziStavke can find it once an update finishes.
     */
    public SrediCenovnikProizvodjaciPanel(Class controllerKlasa,FormController controllerPoziv,String funkcijaOsvezi,int proizvodjaciId) {
        this.funkcijaOsvezi=funkcijaOsvezi;
        this.controllerKlasa=controllerKlasa;
        this.controllerPoziv=controllerPoziv;
        this.proizvodjaciId=proizvodjaciId;
        jBinit();



    }


    /**
     * Builds the controls first so formSrediStavke exists, then attaches the controller that the
     * form consults for validation and new-object defaults.
     */
    private void jBinit() {
        initComponents();
        formControler = new SrediCenovnikProizvodjaciFrameController(this);
        formSrediStavke.setFormController(formControler);
        formSrediStavke.setMode(Consts.READONLY);
        // switch the form out of read-only mode once it has been laid out
        SwingUtilities.invokeLater(new Runnable() {

          public void run() {
              formSrediStavke.setMode(Consts.INSERT);
          }
       });


    }

    /**
     * Exposes the form so a caller can read or drive the same value object the buttons act on.
     */
    public Form getForm() {
    	return formSrediStavke;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {

        formSrediStavke = new Form();
        zaokruzenje = new NumericControl();
        procenatCenaVp = new JButton();
        koeficijent = new NumericControl();
        koeficijentCenaVp = new JButton();
        goreDole = new CheckBoxControl();
        procenat = new NumericControl();
        labelControl1 = new LabelControl();
        labelPoruka = new LabelControl();
        jProgressBar1 = new JProgressBar();

        // The form binds each control's attribute name (zaokruzenje, koeficijent, goreDole,
        // procenat) to the matching property of this value object class.
        formSrediStavke.setVOClassName("org.alrorex.VOObjekti.cenovnik.SrediCeneCenovnikVO");
        formSrediStavke.setLayout(new GridBagLayout());

        zaokruzenje.setAttributeName("zaokruzenje");
        zaokruzenje.setDecimals(2);
        zaokruzenje.setGrouping(true);
        // Grid plan: column 0 holds the numeric inputs (rounding on row 0, percent on row 1,
        // multiplier on row 2), column 1 the rounding label and the two buttons, column 2 the
        // up/down check box, and row 3 the status message spanning three columns.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formSrediStavke.add(zaokruzenje, gridBagConstraints);

        procenatCenaVp.setText("% Promena cena VP");
        procenatCenaVp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                procenatCenaVpActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formSrediStavke.add(procenatCenaVp, gridBagConstraints);

        koeficijent.setAttributeName("koeficijent");
        koeficijent.setDecimals(4);
        koeficijent.setGrouping(true);
        // The very low minimum lets a negative multiplier be entered, and it reaches the SQL
        // unchanged.
        koeficijent.setMinValue(-2147483647.0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formSrediStavke.add(koeficijent, gridBagConstraints);

        koeficijentCenaVp.setText("Koeficijent Promena cena VP");
        koeficijentCenaVp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                koeficijentCenaVpActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formSrediStavke.add(koeficijentCenaVp, gridBagConstraints);

        goreDole.setText("Gore/Dole");
        goreDole.setAttributeName("goreDole");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formSrediStavke.add(goreDole, gridBagConstraints);

        procenat.setAttributeName("procenat");
        procenat.setDecimals(2);
        procenat.setGrouping(true);
        // Negative percentages are allowed and simply invert direction: -10 with the box ticked
        // gives factor 1 + (-0.10) = 0.90.
        procenat.setMinValue(-2147483647.0);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formSrediStavke.add(procenat, gridBagConstraints);

        labelControl1.setLabel("Zaokru\u017eenje");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formSrediStavke.add(labelControl1, gridBagConstraints);

        labelPoruka.setText("Poruka");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        formSrediStavke.add(labelPoruka, gridBagConstraints);

        // The form stretches to the panel width with the progress bar below it after an 18 pixel
        // gap; both keep their preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(formSrediStavke, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formSrediStavke, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }                       

    private void koeficijentCenaVpActionPerformed(ActionEvent evt){
            // Pushes typed values into the value object first, so the checks below read what is on
            // screen. Nothing happens while the multiplier is empty, a missing rounding value
            // stops with a warning, and only a Yes answer starts the update on a separate thread
            // so the handler returns at once.
            formSrediStavke.push();

            final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO)formSrediStavke.getVOModel().getValueObject();
            if (vo.getKoeficijent()!=null){
                if (vo.getZaokruzenje()==null){
                    JOptionPane.showMessageDialog(this, "Unesite zaokruženje","AisPmm (Izmena cena koeficijentom)",JOptionPane.WARNING_MESSAGE);
                    return;
                }
                int izbor=OptionPane.showConfirmDialog(this, "Menjate cenu sa unetim koeficijentom" +
                "\n" + "Koeficijent..." +vo.getKoeficijent()+"\n","AisPmm (Izmena cena koeficijentom)",JOptionPane.YES_NO_OPTION);
                 if (izbor==JOptionPane.YES_OPTION){
                    Runnable run=new Runnable(){
                       public void run(){
                         Cancellable cancel=new Cancellable(){
                            public boolean cancel(){
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                         };
                         // Red status text marks the run in progress; koeficijentPromenaCena turns
                         // it black when done.
                         labelPoruka.setForeground(Color.red);
                         labelPoruka.setFont(new Font("Tahoma", Font.PLAIN, 12));
                         labelPoruka.setText("Koeficijent...");
                         // vo.getZaokruzenje() is unboxed into an int here. This thread is only
                         // started when that field is set.
                         koeficijentPromenaCena(vo.getKoeficijent(),vo.getZaokruzenje());
                       }
                    };
                    Thread t=new Thread(run);
                    t.start();
                }
            }
    }

    private void procenatCenaVpActionPerformed(ActionEvent evt){
            // Same flow as the multiplier button, but the confirmation shows both percent and
            // rounding; the percent becomes a multiplier only inside procenatPromenaCena.
            formSrediStavke.push();

            final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO)formSrediStavke.getVOModel().getValueObject();
            if (vo.getProcenat()!=null){
                if (vo.getZaokruzenje()==null){
                    JOptionPane.showMessageDialog(this, "Unesite zaokruženje","AisPmm (Izmena cena procentom)",JOptionPane.WARNING_MESSAGE);
                    return;
                }
                int izbor=OptionPane.showConfirmDialog(this, "Menjate cenu sa unetim procentom" +
                "\n" + "procenat %..." +vo.getProcenat()+
                "\n" + "zaokruženje..." +vo.getZaokruzenje()+"\n","AisPmm (Izmena cena procentom)",JOptionPane.YES_NO_OPTION);
                 if (izbor==JOptionPane.YES_OPTION){
                    Runnable run=new Runnable(){
                       public void run(){
                          Cancellable cancel=new Cancellable(){
                            public boolean cancel(){
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                         };
                         // The check box chooses direction: ticked (1) raises prices by the
                         // percent, cleared (0) lowers them.
                         int povecanje=1;
                         if (vo.isGoreDole()==false)povecanje=0;
                          labelPoruka.setForeground(Color.red);
                          labelPoruka.setFont(new Font("Tahoma", Font.PLAIN, 12));
                          labelPoruka.setText("Procenat...");
                          procenatPromenaCena(vo.getProcenat(),povecanje,vo.getZaokruzenje());
                       }
                    };
                    Thread t=new Thread(run);
                    t.start();
                }
            }
    }

    private void procenatPromenaCena(BigDecimal procenatPovecanja,int povecanje,int zaokruzenje)
    {
         // Converts the percent into a multiplier: 10 with povecanje 1 gives 1 + 10/100 = 1.10,
         // with 0 gives 1 - 0.10 = 0.90. Division by 100 always terminates, so BigDecimal.divide
         // without a rounding mode cannot throw here.
         if (povecanje==1) procenatPovecanja=BigDecimal.ONE.add(procenatPovecanja.divide(new BigDecimal(100)));
         else procenatPovecanja=BigDecimal.ONE.add(procenatPovecanja.divide(new BigDecimal(100)).negate());

        PreparedStatement stmt = null;
        // Indeterminate mode shows activity during the update; osveziStavke turns it off.
        jProgressBar1.setIndeterminate(true);
        try
        {
          // Multiplies and then rounds in SQL to zaokruzenje decimals: a supplier price of 200 at
          // factor 1.10 with rounding 2 becomes 220.00. The WHERE clause leaves other producers'
          // rows untouched.
          String sql ="UPDATE cenovnik_proizvodjaci  set cenadobavljaca = Round(cenadobavljaca*?,?) WHERE cenovnik_proizvodjaci.proizvodjaci_id = ?";
          stmt = conn.prepareStatement(sql);
          stmt.setBigDecimal(1, procenatPovecanja);
          stmt.setInt(2, zaokruzenje);
          stmt.setInt(3, proizvodjaciId);
          stmt.execute();
        }
        catch (SQLException ex){
            // A failed update is only printed; the finally block still closes the statement and
            // commits, and the status still reports the end.
            Exceptions.printStackTrace(ex);
        }
        finally{
            try{
                if (stmt != null)
                    stmt.close();
                // Commit runs whether or not execute threw; an SQLException from close or commit
                // is swallowed so the status and refresh below still run.
                conn.commit();
            }
            catch (SQLException e){
            }
        }
           labelPoruka.setForeground(Color.black);
            labelPoruka.setFont(new Font("Tahoma", Font.PLAIN, 12));
            labelPoruka.setText("Kraj procenat VP !!!");
         // Refresh comes after the status text here, whereas the multiplier path refreshes first.
         osveziStavke();

    }
    
    /**
     * Applies the multiplier directly with the same rounded UPDATE as the percent path:
     * koeficijent 1.25 on a price of 80 with rounding 2 gives 100.00. Errors are printed and the
     * commit still runs in the finally block.
     */
    private void koeficijentPromenaCena(BigDecimal koeficijent,int zaokruzenje)
    {

        PreparedStatement stmt = null;
        jProgressBar1.setIndeterminate(true);
        try
        {
          String sql ="UPDATE cenovnik_proizvodjaci  set cenadobavljaca = Round(cenadobavljaca*?,?) WHERE cenovnik_proizvodjaci.proizvodjaci_id = ?";
          stmt = conn.prepareStatement(sql);
          stmt.setBigDecimal(1,koeficijent);
          stmt.setInt(2, zaokruzenje);
          stmt.setInt(3, proizvodjaciId);
          stmt.execute();
        }
        catch (SQLException ex){
            Exceptions.printStackTrace(ex);
        }
        finally{
            try{
                if (stmt != null)
                    stmt.close();
                conn.commit();
            }
            catch (SQLException e){
            }
        }
         osveziStavke();
         labelPoruka.setForeground(Color.black);
            labelPoruka.setFont(new Font("Tahoma", Font.PLAIN, 12));
            labelPoruka.setText("Kraj koeficijent VP !!!");
    }

    /**
     * Looks up funkcijaOsvezi as a public no-argument method of controllerKlasa and invokes it on
     * controllerPoziv so the calling screen reloads its rows. Every reflection failure, including
     * an exception thrown by the refresh method itself, is printed rather than propagated. The
     * progress bar is stopped in every case, even when no caller was given.
     */
    private void osveziStavke()
    {
        if(controllerPoziv!=null){
            Method metod;
            try {
                metod = controllerKlasa.getMethod(funkcijaOsvezi);
                metod.invoke(controllerPoziv);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        jProgressBar1.setIndeterminate(false);
    }

    /**
     * Splits on a literal plus sign (escaped because split takes a regex) and parses each piece:
     * "1.5+2" gives [1.5, 2]. An empty string or any non-numeric piece makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public ArrayList<BigDecimal> getBigDecimalFromString(String str) {
        ArrayList<BigDecimal> list = new ArrayList<BigDecimal>();
        String delimiter = "\\+";
        String[] temp = str.split(delimiter);
        for (int i = 0; i < temp.length; i++) {
            list.add(new BigDecimal(temp[i]));
        }
        return list;
    }



    // Variables declaration
    private Form formSrediStavke;
    /**
     * Bound to goreDole; ticked means the percent raises prices.
     */
    private CheckBoxControl goreDole;
    /**
     * Indeterminate while an update runs.
     */
    private JProgressBar jProgressBar1;
    private NumericControl koeficijent;
    private JButton koeficijentCenaVp;
    private LabelControl labelControl1;
    /**
     * Status line: red text during an update, black with a closing message after it.
     */
    private LabelControl labelPoruka;
    private NumericControl procenat;
    private JButton procenatCenaVp;
    private NumericControl zaokruzenje;
    // End of variables declaration

}
