/*
 * Shows a Swing panel where the user picks a subject, a document type, a date period, a booking
 * status and an RUC choice, then builds a price-difference report from them. The constructor sets
 * up the date masks and the fixed combo choices, then queues napuniSubjekte on the event dispatch
 * thread; that fills the subject combo and, through napuniVrstuDokumenta, the document-type combo.
 * The two selectuj flags keep the combos' item listeners quiet while the code refills them.
 * Clicking the table button queues napuniTabelu, which reads the current selections into one query
 * and puts the resulting IzvestajiTabela into the first tab. idSubjekt and idVrstaDokumenta map
 * combo positions to database ids, so each must be filled in step with its combo.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

/**
 * The first tab's page is swapped between the placeholder text, a PostaviTimer message and the
 * report table; the code replaces the page at index 0 and never adds more tabs.
 */
public class RazlikaUCeniDokument extends javax.swing.JPanel {
	IzvestajiTabela iztTabela, iztTabelaKartica;
	IzvestajiDetalj iztDetalj;

	private String zaglavlje;
	/**
	 * Gate for the subject combo listener: 0 while jComboBox1 is being refilled, 1 afterwards,
	 * because removeAllItems, addItem and setSelectedIndex all fire item events that would
	 * otherwise queue reloads.
	 */
	private int selectujSubjekt = 0;
	/**
	 * Same gate for the document-type combo; its default of 0 keeps the listener quiet until the
	 * first fill in napuniSubjekte finishes.
	 */
	private int selectujVrstuDokumenta;
	/**
	 * Database id of the subject last taken from jComboBox1, used to load that subject's document
	 * types.
	 */
	private int izabranSubjekt = 0;
	private int primKeyDetalj;
	/**
	 * subjektId and vrstaDokumentaId are copied from the combo selections on each napuniTabelu
	 * call and go straight into the query.
	 */
	private int subjektId;
	private int vrstaDokumentaId;
	public Rectangle bounds;
	/**
	 * Both date fields are read as the raw masked text, so the query gets the dd.MM.yy form the
	 * user sees.
	 */
	private String pocetniDatum;
	private String krajnjiDatum;
	/**
	 * Parallel to jComboBox1: entry i is the subjekti_id of combo item i.
	 */
	private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
	private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
	/**
	 * Parallel to jComboBox2: entry 0 is always 0 for "Sva Dokumenta", and the other entries are
	 * vrstadokumenta_id values in combo order.
	 */
	private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
	/**
	 * The order in which these three labels are added gives vrstaKOntrole indices 0, 1 and 2, and
	 * napuniTabelu passes that index to the query.
	 */
	private final static String NEKNJIZENO = "Nije knjiženo";
	private final static String KNJIZENO = "Knjiženo";
	private final static String OBA = "Oba";
	/**
	 * Labels for jComboBox3; their positions 0 to 2 are the value passed to the query as the RUC
	 * argument.
	 */
	private final static String NEULAZI = "0-Ne ulaxzi Ruc";
	private final static String ULAZI = "1-Ulazu Ruc";
	private final static String SVI = "2-Svi";

	/**
	 * Two-digit day, month and year make eight characters, which fills the eight-slot "##.##.##"
	 * mask exactly.
	 */
	private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
	ProgressMonitor pbar;

	JPanel jpl = new JPanel();
	static int counter = 0;
	private Date prvidatum;
	private Date drugidatum;
	SelectujDialog seld = new SelectujDialog((java.awt.Frame) null, true);
	SifarniciJDialog sjd = new SifarniciJDialog((java.awt.Frame) null, true);
	private int primKeyArtikal;

	// Prva tabela kad se otvori . . .
	String praznostr1 = "Ovde će biti prikazana\n"
			+ "razlika u ceni artikala\n"
			+ "klikom na dugme tabela\n"
			+ "- - - - - - - - -\n";
	/**
	 * Placeholder page shown in tab 0 before any report is built; subject reloads and
	 * document-type changes put it back, which hides any report shown before.
	 */
	JTextArea tabela1 = new JTextArea(praznostr1);

	public RazlikaUCeniDokument() {
		pbar = new ProgressMonitor(null, "Otvaranje Tabele",
				"Inicijalizacija . . .", 0, 100);
		// getFocusTraversalKeys returns an unmodifiable set, so it is copied before Enter is
		// added; Enter then moves focus forward like Tab.
		Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
		Set newForwardKeys = new HashSet(forwardKeys);
		newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				newForwardKeys);
		// The Swing fields used below are null until initComponents creates them, so this call
		// must come first.
		initComponents();
		//
		Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
		Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
		String datePoc = SDF.format(prviDatum);
		String dateKra = SDF.format(zadnjiDatum);
		MaskFormatter mf1 = null, mf2 = null;
		// Each date field gets its own MaskFormatter, because an installed formatter is tied to a
		// single field; overwrite mode lets typed digits replace the underscore placeholders one
		// by one.
		try {
			mf1 = new MaskFormatter("##.##.##");
			mf1.setPlaceholderCharacter('_');
			mf1.setOverwriteMode(true);
			//
			mf2 = new MaskFormatter("##.##.##");
			mf2.setPlaceholderCharacter('_');
			mf2.setOverwriteMode(true);
		} catch (ParseException ex) {
			Logger.getLogger(RazlikaUCeniDokument.class.getName()).log(
					Level.SEVERE, null, ex);
		}
		DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
		jFormattedTextField1.setFormatterFactory(dfcp1);
		// setText is called after the formatter factory is set, so the text is shown through the
		// mask; selectAll makes the first keystroke replace the whole date.
		jFormattedTextField1.setText(datePoc);
		jFormattedTextField1.selectAll();
		// KontrolaDatuma checks the date when focus leaves; its static getDatum is read later by
		// the first field's action and focus listeners.
		jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

		DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
		jFormattedTextField2.setFormatterFactory(dfcp2);
		jFormattedTextField2.setText(dateKra);
		jFormattedTextField2.selectAll();
		jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
		// Creates the only tab; every later change replaces the component at index 0.
		jTabbedPane1.addTab("Razlika u ceni", tabela1);
		//
		vrstaKOntrole.removeAllItems();
		vrstaKOntrole.addItem(NEKNJIZENO);
		vrstaKOntrole.addItem(KNJIZENO);
		vrstaKOntrole.addItem(OBA);
		//
		jComboBox3.removeAllItems();
		jComboBox3.addItem(NEULAZI);
		jComboBox3.addItem(ULAZI);
		jComboBox3.addItem(SVI);
		// Index 1 is ULAZI, and napuniSubjekte selects it again after each subject load.
		jComboBox3.setSelectedIndex(1);

		//
		Runnable run = new Runnable() {
			@Override
			public void run() {
				Cancellable clb = new Cancellable() {
					@Override
					public boolean cancel() {
						throw new UnsupportedOperationException(
								"Not supported yet.");
					}
				};
				ProgressHandle p = ProgressHandleFactory.createHandle(
						"\u041e\u010ditavam podatke", clb);
				p.start();
				StatusDisplayer.getDefault().setStatusText("Subjekti...");
				napuniSubjekte();
				p.finish();

			}
		};
		// These tasks change Swing components, so they run on the event dispatch thread.
		SwingUtilities.invokeLater(run);
	}// end konstruktor

	/**
	 * Lays out two rows of controls above the tab pane: the subject combo with the booking and RUC
	 * combos, then the document-type combo with both date fields and the table button; the tab
	 * pane takes the remaining height.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jComboBox1 = new javax.swing.JComboBox();
		jFormattedTextField1 = new javax.swing.JFormattedTextField();
		jFormattedTextField2 = new javax.swing.JFormattedTextField();
		jButton1 = new javax.swing.JButton();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jComboBox2 = new javax.swing.JComboBox();
		vrstaKOntrole = new javax.swing.JComboBox();
		jComboBox3 = new javax.swing.JComboBox();

		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

		jComboBox1.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jComboBox1ItemStateChanged(evt);
			}
		});

		jFormattedTextField1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jFormattedTextField1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jFormatedTextField1actionPerformed(evt);
					}
				});
		jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jFormattedTextField1LostFocus(evt);
			}
		});

		jFormattedTextField2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

		// The icon is loaded from the classpath next to this class's package.
		jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/org/alrorex/roba/table2.gif"))); // NOI18N
		jButton1.setToolTipText("<html>Prikaži tabelu<br>\n"
				+ "razlike u ceni po artiklima<html>");
		jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jComboBox2.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jComboBox2StateChanged(evt);
			}
		});

		jComboBox3.setToolTipText("<html>Izaberi pregled<br>\n" +
					"0-artikli ne ulaze u RUC<br>\n" +
					"1-artikli ulaze u RUC<br>\n" +
					"2-svi artikli</html>");

		//
		GroupLayout jPanel1Layout = new GroupLayout(
				jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The date fields and the two right-hand combos have fixed widths of 76, 74, 97 and 117
		// pixels; the left-hand combos stretch, starting from 217 for the subject combo.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGap(0, 0, 0)
						.addGroup(jPanel1Layout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(jPanel1Layout
										.createSequentialGroup()
										.addGroup(jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING,
														false)
												.addComponent(jComboBox1,
														0,
														217, Short.MAX_VALUE)
												.addComponent(jComboBox2,
														0,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
										.addGap(0, 0, 0)
										.addGroup(jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addGroup(jPanel1Layout
														.createSequentialGroup()
														.addComponent(jFormattedTextField1,
																GroupLayout.PREFERRED_SIZE,
																76,
																GroupLayout.PREFERRED_SIZE)
														.addGap(0, 0, 0)
														.addComponent(jFormattedTextField2,
																GroupLayout.PREFERRED_SIZE,
																74,
																GroupLayout.PREFERRED_SIZE)
														.addGap(0, 0, 0)
														.addComponent(jButton1))
												.addGroup(jPanel1Layout
														.createSequentialGroup()
														.addComponent(vrstaKOntrole,
																GroupLayout.PREFERRED_SIZE,
																97,
																GroupLayout.PREFERRED_SIZE)
														.addGap(0, 0, 0)
														.addComponent(jComboBox3,
																GroupLayout.PREFERRED_SIZE,
																117,
																GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()).addComponent(
										jTabbedPane1,
										GroupLayout.Alignment.TRAILING))));
		// Each control row is aligned on its text baseline; the tab pane starts at 171 pixels high
		// and grows without a limit.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				jPanel1Layout
						.createSequentialGroup()
						.addGroup(jPanel1Layout
								.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
								.addComponent(jComboBox1,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(vrstaKOntrole,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(jComboBox3,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGroup(jPanel1Layout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(jPanel1Layout
                                                                        .createParallelGroup(
                                                                            GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(jFormattedTextField1,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jFormattedTextField2,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(jComboBox2,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE))
                                                                .addComponent(jButton1))
								.addComponent(jTabbedPane1,
										GroupLayout.DEFAULT_SIZE,
										171,
										Short.MAX_VALUE)
                                                                .addGap(0, 0, 0)));

		add(jPanel1);


	}

	/**
	 * Queues napuniTabelu inside a progress handle and reports its SQLException to the log.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		// The report is built on the event dispatch thread after every click; several clicks
		// queue several loads.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				Cancellable clb = new Cancellable() {
					@Override
					public boolean cancel() {
						throw new UnsupportedOperationException(
								"Not supported yet.");
					}
				};
				ProgressHandle p = ProgressHandleFactory.createHandle(
						"Tekući promet, \u041e\u010ditavam podatke iz baze", clb);
				p.start();
				StatusDisplayer.getDefault().setStatusText("Tekući promet...");
				// The exception is caught inside the task, so p.finish still runs and the progress
				// indicator closes after a failed load.
				try {
					napuniTabelu();
				} catch (SQLException ex) {
					Logger.getLogger(RazlikaUCeniDokument.class.getName()).log(
							Level.SEVERE, null, ex);
				}
				p.finish();

			}
		};
		SwingUtilities.invokeLater(run);

	}// end jButton1ActionPerformed

	/**
	 * Enter in the start-date field sets its value from the date KontrolaDatuma last stored; the
	 * end-date field has no such listeners and relies on its verifier alone.
	 */
	private void jFormatedTextField1actionPerformed(
			java.awt.event.ActionEvent evt) {
		jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
	}

	/**
	 * On focus loss the start-date text is rewritten from KontrolaDatuma.getDatum(), so it always
	 * shows that stored date in SDF form.
	 */
	private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
		String novidat = SDF.format(KontrolaDatuma.getDatum());
		jFormattedTextField1.setText(novidat);
	}

	/**
	 * Reacts only to SELECTED events while the gate is open; JComboBox also fires DESELECTED for
	 * the old item, so without the check one change would queue two reloads.
	 */
	private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
		if (selectujSubjekt == 1 && evt.getStateChange() == evt.SELECTED) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					Cancellable clb = new Cancellable() {
						@Override
						public boolean cancel() {
							throw new UnsupportedOperationException(
									"Not supported yet.");
						}
					};
					ProgressHandle p = ProgressHandleFactory
							.createHandle(
									"Promena subjekta, \u041e\u010ditavam podatke iz baze",
									clb);
					p.start();
					StatusDisplayer.getDefault().setStatusText(
							"Promena subjekta...");
					// The timer message covers tab 0 while the document types are reloaded;
					// afterwards the placeholder returns, so the previous report is no longer
					// shown.
					PostaviTimer pst = new PostaviTimer();
					pst.postaviTimer();
					jTabbedPane1.setComponentAt(0, null);
					jTabbedPane1.setComponentAt(0, pst.getPoruka());
					// The combo is read when this queued task runs, so the index is whatever
					// is selected at that moment.
					izabranSubjekt = idSubjekt
							.get(jComboBox1.getSelectedIndex());
					// Document-type events are muted during the refill and re-enabled only after
					// index 0 is selected, so selecting the first type does not queue its own
					// task.
					selectujVrstuDokumenta = 0;
					napuniVrstuDokumenta(izabranSubjekt);
					// Index 0 is always "Sva Dokumenta", which napuniVrstuDokumenta adds before
					// any database rows.
					jComboBox2.setSelectedIndex(0);
					selectujVrstuDokumenta = 1;
					pst.zaustaviTimer();
					jTabbedPane1.setComponentAt(0, null);
					jTabbedPane1.setComponentAt(0, tabela1);
					p.finish();
				}
			};
			SwingUtilities.invokeLater(run);
		}

	}

	/**
	 * Changing the document type loads no data; it only shows the timer message briefly and then
	 * the placeholder, so the user must click the table button again.
	 */
	private void jComboBox2StateChanged(java.awt.event.ItemEvent evt) {
		if (selectujVrstuDokumenta == 1 && evt.getStateChange() == evt.SELECTED) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					Cancellable clb = new Cancellable() {
						@Override
						public boolean cancel() {
							throw new UnsupportedOperationException(
									"Not supported yet.");
						}
					};
					ProgressHandle p = ProgressHandleFactory
							.createHandle(
									"Promena objekta, \u041e\u010ditavam podatke iz baze",
									clb);
					p.start();
					StatusDisplayer.getDefault().setStatusText(
							"Promena objekta...");
					PostaviTimer pst = new PostaviTimer();
					pst.postaviTimer();
					jTabbedPane1.setComponentAt(0, null);
					jTabbedPane1.setComponentAt(0, pst.getPoruka());
					pst.zaustaviTimer();
					jTabbedPane1.setComponentAt(0, null);
					jTabbedPane1.setComponentAt(0, tabela1);
					p.finish();
				}
			};
			SwingUtilities.invokeLater(run);
		}

	}// end jComboBox2StateChanged

	// =======================================================================
	// =======================================================================
	public void napuniTabelu() throws SQLException {
		PostaviTimer pst = new PostaviTimer();
		pst.postaviTimer();
		// The tab title carries the subject name so the report shows whose data it is.
		jTabbedPane1.setTitleAt(0, "Razlika u ceni ["
				+ jComboBox1.getSelectedItem() + "]");
		jTabbedPane1.setComponentAt(0, pst.getPoruka());
		jTabbedPane1.setSelectedIndex(0);
		//
		subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
		vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
		pocetniDatum = jFormattedTextField1.getText();
		krajnjiDatum = jFormattedTextField2.getText();
		int vrstaKont = vrstaKOntrole.getSelectedIndex();// 0-nije knjiženo; 1-knjiženo; 2-oba
		// Always sent as 0 in the fifth argument position.
		int referent = 0;
		int ulaziRuc = jComboBox3.getSelectedIndex();
		//
		String query = "SELECT broj as \"Broj\", "
				+ "datum    as \"Datum\", "
				+ "id       as \"Id\", "
				+ "sifra    as \"Sifra\", "
				+ "naziv    as \"Naziv\", "
				+ "mesto    as \"Mesto\", "
				+ "prodaja  as \"Prodaja\", "
				+ "rabat    as \"Rabat\", "
				+ "neto     as \"Neto\", "
				+ "nabavka  as \"Nabavka\", "
				+ "razlika  as \"Razlika\", "
				+ "proc     as \"%Rc\", "
				+ "sifra_objekta as \"Obj\""
				+ " FROM razlikauceni_dokumenta_java("
				+ subjektId
				+ ","
				+ vrstaDokumentaId
				+ ",'"
				+ pocetniDatum
				+ "','"
				+ krajnjiDatum
				+ "',"
				+ vrstaKont
				+ ","
				+ referent //ne koristi se vec
				+ ","
				+ ulaziRuc
				+ ")"
				+ " ORDER BY datum";
		//
		Boolean[] zbir = new Boolean[13];
		for (int i = 0; i < zbir.length; i++) {
			zbir[i] = false;
		}
		zbir[4] = true;
		zbir[6] = true;
		zbir[7] = true;
		zbir[8] = true;
		zbir[9] = true;
		zbir[10] = true;
		zbir[11] = true;
		//
		String[] razlika = new String[13];
		for (int i = 0; i < razlika.length; i++) {
			razlika[i] = "";
		}
		razlika[11] = "10,9,100,2";
		//
		zaglavlje = "Razlika u ceni dokumenta:"
				+ jComboBox1.getSelectedItem().toString()
				+ "\nDokument: " + jComboBox2.getSelectedItem().toString()
				+ " , Izbor:" + vrstaKOntrole.getSelectedItem() + "\nPeriod: "
				+ pocetniDatum + "-" + krajnjiDatum;;
		//
		int[] pozicijaPkey = { 2 };
		String[] klasaDetalj = { "api.PartnerDetalj" };
		//
		String jasperFile = "report/templates/roba/RazlikaUCeniDokumentaJTable.jrxml";
		String xslFile = "xsl/RazlikaUCeniDokumenta.xls";
		//
		iztTabela = new IzvestajiTabela(query, zaglavlje,
				RazlikaUCeniDokument.class, this, zbir, razlika, pozicijaPkey,
				klasaDetalj, jasperFile, xslFile);
		jTabbedPane1.setComponentAt(0, iztTabela);
		//
		pst.zaustaviTimer();
		StatusDisplayer.getDefault().setStatusText(
				"Završeno kreiranje klase za tabelu");
	}// end napuniTabelu

	// =======================================================================
	// =======================================================================
	public void napuniSubjekte() {
		PostaviTimer pst = new PostaviTimer();
		pst.postaviTimer();
		jTabbedPane1.setComponentAt(0, null);
		jTabbedPane1.setComponentAt(0, pst.getPoruka());
		// The gate is closed before the combo is cleared, because clearing and adding fire item
		// events.
		selectujSubjekt = 0;
		jComboBox1.removeAllItems();
		idSubjekt.clear();
		String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv FROM subjekti"
				+ " WHERE subjekti.subjekti_id IN "
				+ " (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta )"
				+ " ORDER BY naziv";
		try {
			ResultSet rest = Konekcija.uzmiKonekciju().createStatement()
					.executeQuery(upit);
			while (rest.next()) {
				idSubjekt.add(rest.getInt("subjekti_id"));
				jComboBox1.addItem(rest.getString("naziv"));

			}
			// With no subjects returned this call throws IllegalArgumentException, which the
			// SQLException handler below does not catch.
			jComboBox1.setSelectedIndex(0);
			izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
			// The subject gate opens only after the first item is selected, so that selection
			// queues no reload, while later user selections do.
			selectujSubjekt = 1;
			// Same close, fill, select first item, reopen order as in the subject reload task.
			selectujVrstuDokumenta = 0;
			napuniVrstuDokumenta(izabranSubjekt);
			jComboBox2.setSelectedIndex(0);
			selectujVrstuDokumenta = 1;
			jComboBox3.setSelectedIndex(1);
		} catch (SQLException ex) {
			Logger.getLogger(RazlikaUCeniDokument.class.getName()).log(
					Level.SEVERE, null, ex);
		}
		// Runs after a logged SQL error too, so the placeholder page returns either way.
		pst.zaustaviTimer();
		jTabbedPane1.setComponentAt(0, null);
		jTabbedPane1.setComponentAt(0, tabela1);

	}// end napuniSubjekte

	// =======================================================================
	// =======================================================================

	public void napuniVrstuDokumenta(int subjektId) {
		// The list belongs to this panel, so clearing it here empties it only for this panel.
		idVrstaDokumenta.clear();
		jComboBox2.removeAllItems();
		// Id 0 is paired with the "Sva Dokumenta" entry and is the value napuniTabelu sends when
		// that entry is selected.
		idVrstaDokumenta.add(0);
		jComboBox2.addItem("Sva Dokumenta");

		String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv"
				+ " FROM vrstadokumenta"
				+ " WHERE vrstadokumenta.vrstadokumenta_id IN"

				+ "  (SELECT DISTINCT dokumenta.vrstadokumenta_id"
				+ " FROM dokumenta, dokumenta_pdvi"
				+ " WHERE dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id"
				+ " AND dokumenta.subjekti_id = "
				+ subjektId
				+ " )"
				+ " ORDER BY vrstadokumenta.vrstadokumenta_id";
		try {
			ResultSet rest = Konekcija.uzmiKonekciju().createStatement()
					.executeQuery(upit);
			while (rest.next()) {
				idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
				// Labels have the form "id [naziv]": type 3 with name Racun shows as "3 [Racun]".
				jComboBox2.addItem(rest.getInt("vrstadokumenta_id")
						+ " ["
						.concat(rest.getString("naziv").concat(
								"]")));
			}
		} catch (SQLException ex) {
			Logger.getLogger(RazlikaUCeniDokument.class.getName()).log(
					Level.SEVERE, null, ex);
		}
	}

	/**
	 * Stores the given key in primKeyDetalj.
	 */
	public void setPrimKey(int primKey) {
		this.primKeyDetalj = primKey;
	}

	/**
	 * Created in initComponents: jComboBox1 holds subjects, jComboBox2 document types, jComboBox3
	 * the RUC choice and vrstaKOntrole the booking status.
	 */
	private javax.swing.JButton jButton1;
	private javax.swing.JComboBox jComboBox1;
	private javax.swing.JComboBox jComboBox2;
	private javax.swing.JComboBox jComboBox3;
	private javax.swing.JFormattedTextField jFormattedTextField1;
	private javax.swing.JFormattedTextField jFormattedTextField2;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JComboBox vrstaKOntrole;
	// End of variables declaration
}
