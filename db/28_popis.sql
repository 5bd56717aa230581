-- Funkcije popisa (PopisnaLista, PredPopisnaLista, popisz9000/PopisnaListaTemp i njegovi
-- kontroleri).
-- Popis: popis_dok je popis jednog objekta na dan (datum); popis_tran_all su unete stavke (regal =
-- adresa artikla, kolicina, cena, zaliha); svedi_popis_java svodi unete kolicine na datum_svedi i
-- upisuje ih po artiklu u popis_tran (kolicina = svedeno, stanje = knjizno stanje, razlika).
-- Stanje = zbir proknjizenih stavki po smeru vrste dokumenta (lager_promet / lager_lista_redovi iz
-- 21_lager_ambalaza.sql). Datumi stizu kao tekst ('dd.MM.yy' ili 'yyyy-mm-dd'), uzimaju se kao
-- varchar i pretvaraju unutra.

--------------------------------------------------------------------------------------------------
-- Kolone koje ove funkcije citaju a nema ih u db/01_tabele.sql
--------------------------------------------------------------------------------------------------
-- svedeni popis po artiklu: uneta kolicina i promet perioda svodjenja
ALTER TABLE popis_tran ADD COLUMN IF NOT EXISTS uneto numeric(18,4) DEFAULT 0;
ALTER TABLE popis_tran ADD COLUMN IF NOT EXISTS ulaz numeric(18,4) DEFAULT 0;
ALTER TABLE popis_tran ADD COLUMN IF NOT EXISTS izlaz numeric(18,4) DEFAULT 0;

--------------------------------------------------------------------------------------------------
-- Pomocne
--------------------------------------------------------------------------------------------------

-- Tekst poravnat udesno na n mesta (za slaganje sifara i adresa kao brojeva).
CREATE OR REPLACE FUNCTION blank_levo(p_tekst varchar, p_duzina integer)
RETURNS varchar LANGUAGE sql IMMUTABLE AS $$
    SELECT lpad(coalesce(p_tekst, ''), greatest(p_duzina, length(coalesce(p_tekst, ''))), ' ')::varchar
$$;

-- Popis objekta na dan (poslednji ako ih ima vise).
CREATE OR REPLACE FUNCTION popis_dok_na_dan(p_objekt integer, p_datum date)
RETURNS integer LANGUAGE sql STABLE AS $$
    SELECT pd.popis_dok_id FROM popis_dok pd
    WHERE pd.objekti_id = p_objekt AND pd.datum = p_datum
    ORDER BY pd.popis_dok_id DESC LIMIT 1
$$;

-- Adresa (regal) artikla u objektu: prvi regal (kao u popis_uneto) iz poslednjeg popisa do
-- datuma u kome je artikal unet, inace iz bilo kog popisa.
CREATE OR REPLACE FUNCTION popis_adresa(p_objekt integer, p_artikal integer, p_datum date)
RETURNS varchar LANGUAGE sql STABLE AS $$
    SELECT min(pa.regal)::varchar FROM popis_tran_all pa
    WHERE pa.artikli_id = p_artikal
      AND pa.popis_dok_id = (SELECT pd.popis_dok_id FROM popis_dok pd
                             JOIN popis_tran_all x ON x.popis_dok_id = pd.popis_dok_id
                             WHERE pd.objekti_id = p_objekt AND x.artikli_id = p_artikal
                             ORDER BY (pd.datum <= p_datum) DESC, pd.datum DESC, pd.popis_dok_id DESC
                             LIMIT 1)
$$;

-- Lokacija je prvi deo adrese (regal 'A-01-02' je na lokaciji 'A').
CREATE OR REPLACE FUNCTION popis_lokacija(p_adresa varchar)
RETURNS varchar LANGUAGE sql IMMUTABLE AS $$
    SELECT split_part(coalesce(p_adresa, ''), '-', 1)::varchar
$$;

-- Proknjizeni ulaz i izlaz artikala objekta u periodu.
CREATE OR REPLACE FUNCTION popis_promet(p_objekt integer, p_d1 date, p_d2 date)
RETURNS TABLE(artikli_id integer, ulaz numeric, izlaz numeric) LANGUAGE sql STABLE AS $$
    SELECT p.artikli_id,
           sum(CASE WHEN p.kolicina > 0 THEN p.kolicina ELSE 0 END),
           sum(CASE WHEN p.kolicina < 0 THEN -p.kolicina ELSE 0 END)
    FROM lager_promet(p_objekt, p_d2, 1) p
    WHERE p.datum >= p_d1
    GROUP BY p.artikli_id
$$;

-- Unete stavke popisa po artiklu.
CREATE OR REPLACE FUNCTION popis_uneto(p_popis integer)
RETURNS TABLE(artikli_id integer, kolicina numeric, cena numeric, tarife_id integer, regal varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.artikli_id, sum(pa.kolicina), max(pa.cena), max(pa.tarife_id), min(pa.regal)::varchar
    FROM popis_tran_all pa WHERE pa.popis_dok_id = p_popis
    GROUP BY pa.artikli_id
$$;

--------------------------------------------------------------------------------------------------
-- Obracunata popisna lista (PopisnaLista 1..13)
--------------------------------------------------------------------------------------------------

-- Knjizno stanje objekta na datum lagera prema popisu na datum popisa. Popisano je svedena
-- kolicina (popis_tran) ako je popis sveden, inace zbir unetog. p_vrsta 0 komplet, 1 samo
-- visak-manjak; p_nacin 0 uneti su svi artikli, 1 uneta je samo razlika (neuneti artikal ima
-- popis = stanje). p_cena: 0 cena zalihe objekta, 1 MP cena, 2 planska cena.
CREATE OR REPLACE FUNCTION popis_obracun(p_objekt integer, p_lager date, p_popis date,
        p_vrsta integer, p_nacin integer, p_cena integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_adresa varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_tarife_id integer, l_cenazaliha numeric,
        l_stanje numeric, l_vred_zaliha numeric, l_popis numeric, l_vred_popis numeric,
        l_visak numeric, l_vred_visak numeric, l_manjak numeric, l_vred_manjak numeric,
        l_kartica varchar, l_naziv_grupe varchar, l_lokacija varchar, l_proizvodjac varchar)
LANGUAGE sql STABLE AS $$
    WITH dok AS (SELECT popis_dok_na_dan(p_objekt, p_popis) AS id),
    sveden AS (SELECT pt.artikli_id, sum(pt.kolicina) AS kolicina FROM popis_tran pt, dok
               WHERE pt.popis_dok_id = dok.id GROUP BY pt.artikli_id),
    uneto AS (SELECT u.* FROM dok, popis_uneto(dok.id) u),
    pop AS (SELECT coalesce(s.artikli_id, u.artikli_id) AS artikli_id,
                   CASE WHEN EXISTS (SELECT 1 FROM sveden) THEN coalesce(s.kolicina, 0)
                        ELSE coalesce(u.kolicina, 0) END AS kolicina,
                   u.cena, u.regal
            FROM sveden s FULL JOIN uneto u ON u.artikli_id = s.artikli_id),
    lag AS (SELECT * FROM lager_lista_redovi(p_objekt, p_lager, 0, 1)),
    red AS (SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, a.tarife_id, a.grupe_id,
                   a.proizvodjaci_id,
                   coalesce(l.l_stanje, 0) AS stanje,
                   CASE WHEN p.artikli_id IS NULL AND p_nacin = 1 THEN coalesce(l.l_stanje, 0)
                        ELSE coalesce(p.kolicina, 0) END AS popis,
                   coalesce(CASE p_cena WHEN 1 THEN l.l_mpcena WHEN 2 THEN l.l_planskacena
                                        ELSE l.l_cenazaliha END, p.cena, 0) AS cena,
                   coalesce(p.regal, popis_adresa(p_objekt, a.artikli_id, p_popis)) AS adresa
            FROM lag l FULL JOIN pop p ON p.artikli_id = l.l_artikli_id
            JOIN artikli a ON a.artikli_id = coalesce(l.l_artikli_id, p.artikli_id))
    SELECT r.artikli_id, r.sifra, r.adresa, r.naziv, r.jedinicamere1, r.tarife_id, r.cena,
           r.stanje, round(r.stanje * r.cena, 2), r.popis, round(r.popis * r.cena, 2),
           greatest(r.popis - r.stanje, 0), round(greatest(r.popis - r.stanje, 0) * r.cena, 2),
           greatest(r.stanje - r.popis, 0), round(greatest(r.stanje - r.popis, 0) * r.cena, 2),
           'K'::varchar, g.naziv, popis_lokacija(r.adresa), pr.naziv
    FROM red r
    LEFT JOIN grupeartikala g ON g.grupe_id = r.grupe_id
    LEFT JOIN artikli_proizvodjaci pr ON pr.proizvodjaci_id = r.proizvodjaci_id
    WHERE (r.stanje <> 0 OR r.popis <> 0)
      AND (p_vrsta = 0 OR r.popis <> r.stanje)
$$;

CREATE OR REPLACE FUNCTION popisna_lista_java(p_objekt integer, p_lager varchar, p_popis varchar,
        p_vrsta integer, p_nacin integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_adresa varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_tarife_id integer, l_cenazaliha numeric,
        l_stanje numeric, l_vred_zaliha numeric, l_popis numeric, l_vred_popis numeric,
        l_visak numeric, l_vred_visak numeric, l_manjak numeric, l_vred_manjak numeric,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT l_artikli_id, l_sifra_artikla, l_adresa, l_naziv_artikla, l_jed_mere, l_tarife_id,
           l_cenazaliha, l_stanje, l_vred_zaliha, l_popis, l_vred_popis, l_visak, l_vred_visak,
           l_manjak, l_vred_manjak, l_kartica
    FROM popis_obracun(p_objekt, p_lager::date, p_popis::date, p_vrsta, p_nacin, 0)
$$;

-- Maloprodaja: po MP ceni, sa grupom artikla.
CREATE OR REPLACE FUNCTION popisna_lista_java_kmn(p_objekt integer, p_lager varchar, p_popis varchar,
        p_vrsta integer, p_nacin integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_tarife_id integer, l_cenazaliha numeric, l_stanje numeric,
        l_vred_zaliha numeric, l_popis numeric, l_vred_popis numeric, l_visak numeric,
        l_vred_visak numeric, l_manjak numeric, l_vred_manjak numeric, l_naziv_grupe varchar,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT l_artikli_id, l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_tarife_id,
           l_cenazaliha, l_stanje, l_vred_zaliha, l_popis, l_vred_popis, l_visak, l_vred_visak,
           l_manjak, l_vred_manjak, l_naziv_grupe, l_kartica
    FROM popis_obracun(p_objekt, p_lager::date, p_popis::date, p_vrsta, p_nacin, 1)
$$;

-- Po planskim cenama.
CREATE OR REPLACE FUNCTION popisna_lista_planske(p_objekt integer, p_lager varchar, p_popis varchar,
        p_vrsta integer, p_nacin integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_adresa varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_tarife_id integer, l_cenazaliha numeric,
        l_stanje numeric, l_vred_zaliha numeric, l_popis numeric, l_vred_popis numeric,
        l_visak numeric, l_vred_visak numeric, l_manjak numeric, l_vred_manjak numeric,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT l_artikli_id, l_sifra_artikla, l_adresa, l_naziv_artikla, l_jed_mere, l_tarife_id,
           l_cenazaliha, l_stanje, l_vred_zaliha, l_popis, l_vred_popis, l_visak, l_vred_visak,
           l_manjak, l_vred_manjak, l_kartica
    FROM popis_obracun(p_objekt, p_lager::date, p_popis::date, p_vrsta, p_nacin, 2)
$$;

-- Lager: artikli sa knjiznim stanjem na datum lagera i njihov popis.
CREATE OR REPLACE FUNCTION popisna_lista_lager(p_objekt integer, p_lager varchar, p_popis varchar)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_adresa varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_tarife_id integer, l_cenazaliha numeric,
        l_stanje numeric, l_vred_zaliha numeric, l_popis numeric, l_vred_popis numeric,
        l_visak numeric, l_vred_visak numeric, l_manjak numeric, l_vred_manjak numeric,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM popisna_lista_java(p_objekt, p_lager, p_popis, 0, 0) l
    WHERE l.l_stanje <> 0
    ORDER BY blank_levo(l.l_sifra_artikla, 13)
$$;

-- Slozeno po lokaciji, adresi, proizvodjacu i sifri.
CREATE OR REPLACE FUNCTION popisna_lista_virdzinija(p_objekt integer, p_lager varchar, p_popis varchar,
        p_vrsta integer, p_nacin integer)
RETURNS TABLE(l_artikli_id integer, l_sifra_artikla varchar, l_adresa varchar, l_lokacija varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_tarife_id integer, l_cenazaliha numeric,
        l_stanje numeric, l_vred_zaliha numeric, l_popis numeric, l_vred_popis numeric,
        l_visak numeric, l_vred_visak numeric, l_manjak numeric, l_vred_manjak numeric,
        l_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT l_artikli_id, l_sifra_artikla, l_adresa, l_lokacija, l_naziv_artikla, l_jed_mere,
           l_tarife_id, l_cenazaliha, l_stanje, l_vred_zaliha, l_popis, l_vred_popis, l_visak,
           l_vred_visak, l_manjak, l_vred_manjak, l_kartica
    FROM popis_obracun(p_objekt, p_lager::date, p_popis::date, p_vrsta, p_nacin, 0)
    ORDER BY l_lokacija, blank_levo(l_adresa, 20), l_proizvodjac, blank_levo(l_sifra_artikla, 13)
$$;

--------------------------------------------------------------------------------------------------
-- Uneti i svedeni popis
--------------------------------------------------------------------------------------------------

-- Uneto pri popisu objekta na dan, po artiklu.
CREATE OR REPLACE FUNCTION popisna_lista_uneto_java(p_objekt integer, p_popis varchar)
RETURNS TABLE(l_artikli_id integer, l_adresa varchar, l_sifra_artikla varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_kolicina numeric, l_cena numeric,
        l_tarife_id integer, l_naziv_grupe varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, u.regal, a.sifra, a.naziv, a.jedinicamere1, u.kolicina, u.cena,
           coalesce(u.tarife_id, a.tarife_id), g.naziv
    FROM popis_uneto(popis_dok_na_dan(p_objekt, p_popis::date)) u
    JOIN artikli a ON a.artikli_id = u.artikli_id
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
$$;

-- Uneto po adresi (regalu) i artiklu, slozeno po lokaciji, adresi, proizvodjacu i sifri.
CREATE OR REPLACE FUNCTION popisna_lista_uneto_virdzinija(p_objekt integer, p_popis varchar)
RETURNS TABLE(l_artikli_id integer, l_lokacija varchar, l_adresa varchar, l_proizvodjac varchar,
        l_sifra_artikla varchar, l_naziv_artikla varchar, l_jed_mere varchar, l_tarife_id integer,
        l_kolicina numeric, l_cena numeric, l_vrednost numeric, l_naziv_grupe varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, popis_lokacija(pa.regal), pa.regal::varchar, pr.naziv, a.sifra, a.naziv,
           a.jedinicamere1, coalesce(max(pa.tarife_id), a.tarife_id), sum(pa.kolicina),
           max(pa.cena), round(sum(pa.kolicina * pa.cena), 2), g.naziv
    FROM popis_tran_all pa
    JOIN artikli a ON a.artikli_id = pa.artikli_id
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
    LEFT JOIN artikli_proizvodjaci pr ON pr.proizvodjaci_id = a.proizvodjaci_id
    WHERE pa.popis_dok_id = popis_dok_na_dan(p_objekt, p_popis::date)
    GROUP BY a.artikli_id, pa.regal, pr.naziv, g.naziv
    ORDER BY popis_lokacija(pa.regal), blank_levo(pa.regal, 20), pr.naziv, blank_levo(a.sifra, 13)
$$;

-- Svodjenje popisa: uneta kolicina se pomera za proknjizeni promet perioda p_d1..p_d2. Kad je
-- p_d2 posle datuma popisa (popis raden ranije) promet se dodaje (ulaz - izlaz), kad je pre
-- datuma popisa oduzima se. p_radjeno 0 (nije radjeno po popisu): promet samog dana popisa je
-- pre popisa i ne ulazi u period; 1 (radjeno po popisu): ulazi. p_nacin 1 (uneta samo razlika):
-- artikal sa stanjem koji nije unet ima popis = knjizno stanje na dan popisa.
-- Rezultat ide u popis_tran (kolicina svedena, stanje knjizno na p_d2, razlika, cena zalihe), a
-- datum_svedi = p_d2. Vraca broj procitanih artikala i broj onih kojima se kolicina promenila.
CREATE OR REPLACE FUNCTION svedi_popis_java(p_objekt integer, p_popis varchar, p_d1 varchar,
        p_d2 varchar, p_nacin integer, p_radjeno integer)
RETURNS TABLE(o_procitano integer, o_promenjeno integer)
LANGUAGE plpgsql AS $$
DECLARE
    v_dok integer := popis_dok_na_dan(p_objekt, p_popis::date);
    v_popis date := p_popis::date;
    v_d1 date := p_d1::date;
    v_d2 date := p_d2::date;
    v_smer integer := CASE WHEN p_d2::date >= p_popis::date THEN 1 ELSE -1 END;
BEGIN
    IF v_dok IS NULL THEN
        o_procitano := 0; o_promenjeno := 0; RETURN NEXT; RETURN;
    END IF;
    IF p_radjeno = 0 AND v_d1 <= v_popis AND v_d2 >= v_popis THEN
        v_d1 := v_popis + 1;
    END IF;
    DELETE FROM popis_tran WHERE popis_dok_id = v_dok;
    INSERT INTO popis_tran (popis_dok_id, artikli_id, tarife_id, uneto, ulaz, izlaz, kolicina,
                            stanje, razlika, cena)
    SELECT v_dok, x.artikli_id, x.tarife_id, x.uneto, x.ulaz, x.izlaz,
           x.uneto + v_smer * (x.ulaz - x.izlaz), x.stanje,
           x.uneto + v_smer * (x.ulaz - x.izlaz) - x.stanje, x.cena
    FROM (SELECT a.artikli_id, coalesce(u.tarife_id, a.tarife_id) AS tarife_id,
                 CASE WHEN u.artikli_id IS NULL AND p_nacin = 1 THEN coalesce(lp.l_stanje, 0)
                      ELSE coalesce(u.kolicina, 0) END AS uneto,
                 coalesce(pr.ulaz, 0) AS ulaz, coalesce(pr.izlaz, 0) AS izlaz,
                 coalesce(l2.l_stanje, 0) AS stanje,
                 coalesce(l2.l_cenazaliha, u.cena, 0) AS cena
          FROM (SELECT artikli_id FROM popis_uneto(v_dok)
                UNION SELECT l_artikli_id FROM lager_lista_redovi(p_objekt, v_popis, 0, 1)
                      WHERE p_nacin = 1 AND l_stanje <> 0) ids
          JOIN artikli a ON a.artikli_id = ids.artikli_id
          LEFT JOIN popis_uneto(v_dok) u ON u.artikli_id = a.artikli_id
          LEFT JOIN lager_lista_redovi(p_objekt, v_popis, 0, 1) lp ON lp.l_artikli_id = a.artikli_id
          LEFT JOIN lager_lista_redovi(p_objekt, v_d2, 0, 1) l2 ON l2.l_artikli_id = a.artikli_id
          LEFT JOIN popis_promet(p_objekt, v_d1, v_d2) pr ON pr.artikli_id = a.artikli_id) x;
    UPDATE popis_dok SET datum_svedi = v_d2 WHERE popis_dok_id = v_dok;
    SELECT count(*), count(*) FILTER (WHERE pt.kolicina <> pt.uneto)
      INTO o_procitano, o_promenjeno
      FROM popis_tran pt WHERE pt.popis_dok_id = v_dok;
    RETURN NEXT;
END
$$;

-- Svedeni popis: uneto, promet perioda svodjenja i svedena kolicina (Stanje).
CREATE OR REPLACE FUNCTION popisna_lista_svedeno_java(p_objekt integer, p_popis varchar)
RETURNS TABLE(l_artikli_id integer, l_adresa varchar, l_sifra_artikla varchar,
        l_naziv_artikla varchar, l_jed_mere varchar, l_kolicina numeric, l_ulaz numeric,
        l_izlaz numeric, l_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, popis_adresa(p_objekt, a.artikli_id, p_popis::date), a.sifra, a.naziv,
           a.jedinicamere1, pt.uneto, pt.ulaz, pt.izlaz, pt.kolicina
    FROM popis_tran pt
    JOIN artikli a ON a.artikli_id = pt.artikli_id
    WHERE pt.popis_dok_id = popis_dok_na_dan(p_objekt, p_popis::date)
$$;

--------------------------------------------------------------------------------------------------
-- Liste za popis (PredPopisnaLista, PopisnaLista 1, 2, matricni stampac)
--------------------------------------------------------------------------------------------------

-- Artikli za popis objekta na dan: p_stanje 0 artikli sa prometom u godini do datuma, 1 artikli
-- sa stanjem na datum. Popis je vec uneta kolicina tog dana (0 ako nije uneto), ulaz i izlaz
-- promet godine do datuma, stanje knjizno na datum.
CREATE OR REPLACE FUNCTION popis_liste(p_objekt integer, p_stanje integer, p_d1 date, p_d2 date)
RETURNS TABLE(l_artikli_id integer, l_adresa varchar, l_lokacija varchar, l_sifra_artikla varchar,
        l_naziv_artikla varchar, l_naziv_proizvodjaca varchar, l_jed_mere varchar,
        l_kolicina numeric, l_ulaz numeric, l_izlaz numeric, l_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, x.adresa, popis_lokacija(x.adresa), a.sifra, a.naziv, pr.naziv,
           a.jedinicamere1, coalesce(u.kolicina, 0), coalesce(p.ulaz, 0), coalesce(p.izlaz, 0),
           coalesce(l.l_stanje, 0)
    FROM artikli a
    LEFT JOIN lager_lista_redovi(p_objekt, p_d2, 0, 1) l ON l.l_artikli_id = a.artikli_id
    LEFT JOIN popis_promet(p_objekt, p_d1, p_d2) p ON p.artikli_id = a.artikli_id
    LEFT JOIN popis_uneto(popis_dok_na_dan(p_objekt, p_d2)) u ON u.artikli_id = a.artikli_id
    LEFT JOIN artikli_proizvodjaci pr ON pr.proizvodjaci_id = a.proizvodjaci_id
    CROSS JOIN LATERAL (SELECT popis_adresa(p_objekt, a.artikli_id, p_d2) AS adresa) x
    WHERE CASE WHEN p_stanje = 1 THEN coalesce(l.l_stanje, 0) <> 0
               ELSE p.artikli_id IS NOT NULL END
$$;

CREATE OR REPLACE FUNCTION popisna_lista_liste_java(p_objekt integer, p_stanje integer, p_datum varchar)
RETURNS TABLE(l_sifra_artikla varchar, l_naziv_artikla varchar, l_jed_mere varchar,
        l_kolicina numeric, l_ulaz numeric, l_izlaz numeric, l_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_kolicina, l_ulaz, l_izlaz, l_stanje
    FROM popis_liste(p_objekt, p_stanje, date_trunc('year', p_datum::date)::date, p_datum::date)
$$;

CREATE OR REPLACE FUNCTION popisna_lista_liste_adrese_java(p_objekt integer, p_stanje integer, p_datum varchar)
RETURNS TABLE(l_adresa varchar, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_kolicina numeric, l_ulaz numeric, l_izlaz numeric, l_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT l_adresa, l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_kolicina, l_ulaz, l_izlaz, l_stanje
    FROM popis_liste(p_objekt, p_stanje, date_trunc('year', p_datum::date)::date, p_datum::date)
$$;

CREATE OR REPLACE FUNCTION popisna_lista_liste_lokacije(p_objekt integer, p_stanje integer, p_datum varchar)
RETURNS TABLE(l_lokacija varchar, l_adresa varchar, l_naziv_proizvodjaca varchar,
        l_sifra_artikla varchar, l_naziv_artikla varchar, l_jed_mere varchar, l_kolicina numeric,
        l_ulaz numeric, l_izlaz numeric, l_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT l_lokacija, l_adresa, l_naziv_proizvodjaca, l_sifra_artikla, l_naziv_artikla,
           l_jed_mere, l_kolicina, l_ulaz, l_izlaz, l_stanje
    FROM popis_liste(p_objekt, p_stanje, date_trunc('year', p_datum::date)::date, p_datum::date)
$$;

-- Lista za matricni stampac od sifre do sifre (prazna sifra = bez granice): artikli sa prometom
-- u radnom periodu (POC_DAT..KRA_DAT iz parametri_nadzor), slozeno po adresi pa sifri.
CREATE OR REPLACE FUNCTION popisna_lista_liste_matricni(p_objekt integer, p_od varchar, p_do varchar)
RETURNS TABLE(l_adresa varchar, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_kolicina numeric, l_ulaz numeric, l_izlaz numeric, l_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT l_adresa, l_sifra_artikla, l_naziv_artikla, l_jed_mere, l_kolicina, l_ulaz, l_izlaz, l_stanje
    FROM popis_liste(p_objekt, 0,
                     (SELECT datum_vrednost FROM parametri_nadzor WHERE kljuc = 'POC_DAT'),
                     (SELECT datum_vrednost FROM parametri_nadzor WHERE kljuc = 'KRA_DAT'))
    WHERE (coalesce(p_od, '') = '' OR blank_levo(l_sifra_artikla, 13) >= blank_levo(p_od, 13))
      AND (coalesce(p_do, '') = '' OR blank_levo(l_sifra_artikla, 13) <= blank_levo(p_do, 13))
    ORDER BY blank_levo(l_adresa, 20), blank_levo(l_sifra_artikla, 13)
$$;

-- Isto, slozeno po sifri.
CREATE OR REPLACE FUNCTION popisna_lista_liste_matricni_sifra(p_objekt integer, p_od varchar, p_do varchar)
RETURNS TABLE(l_adresa varchar, l_sifra_artikla varchar, l_naziv_artikla varchar,
        l_jed_mere varchar, l_kolicina numeric, l_ulaz numeric, l_izlaz numeric, l_stanje numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM popisna_lista_liste_matricni(p_objekt, p_od, p_do)
    ORDER BY blank_levo(l_sifra_artikla, 13)
$$;

--------------------------------------------------------------------------------------------------
-- Knjizenje viska i manjka (PopisnaLista 7 i 9)
--------------------------------------------------------------------------------------------------

-- Formira dva neproknjizena dokumenta objekta iz obracunate popisne liste na dan popisa (lager na
-- datum svodjenja ako je popis sveden): visak vrste p_vd_zad (ulaz) i manjak vrste p_vd_raz
-- (izlaz), datum p_datum, partner p_partner, konto zaduzenja/razduzenja u opisu. p_cena 0 cena
-- zalihe, 1 MP cena. Vraca vrednosti viska i manjka.
CREATE OR REPLACE FUNCTION popis_knjizi(p_objekt integer, p_popis date, p_vd_zad integer,
        p_konto_zad varchar, p_vd_raz integer, p_konto_raz varchar, p_partner integer,
        p_datum date, p_nacin integer, p_cena integer)
RETURNS TABLE(o_vrednost_visak numeric, o_vrednost_manjak numeric)
LANGUAGE plpgsql AS $$
DECLARE
    v_lager date;
    v_subjekt integer;
    v_dok integer;
    v_smer integer;
    v_vd integer;
BEGIN
    SELECT coalesce(pd.datum_svedi, pd.datum) INTO v_lager FROM popis_dok pd
    WHERE pd.popis_dok_id = popis_dok_na_dan(p_objekt, p_popis);
    v_lager := coalesce(v_lager, p_popis);
    SELECT pc.subjekti_id INTO v_subjekt FROM objekti o
    JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
    WHERE o.objekti_id = p_objekt;
    CREATE TEMP TABLE IF NOT EXISTS popis_knjizi_tmp AS
        SELECT * FROM popis_obracun(p_objekt, v_lager, p_popis, 1, p_nacin, p_cena) LIMIT 0;
    DELETE FROM popis_knjizi_tmp;
    INSERT INTO popis_knjizi_tmp SELECT * FROM popis_obracun(p_objekt, v_lager, p_popis, 1, p_nacin, p_cena);
    FOR v_smer IN 1..2 LOOP
        IF EXISTS (SELECT 1 FROM popis_knjizi_tmp
                   WHERE CASE WHEN v_smer = 1 THEN l_visak ELSE l_manjak END > 0) THEN
            v_vd := CASE WHEN v_smer = 1 THEN p_vd_zad ELSE p_vd_raz END;
            INSERT INTO dokumenta (subjekti_id, objekti_id, vrstadokumenta_id, partneri_id, broj,
                                   datum, knjizen, opis)
            VALUES (v_subjekt, p_objekt, v_vd, nullif(p_partner, 0),
                    (SELECT (count(*) + 1)::varchar FROM dokumenta d
                     WHERE d.objekti_id = p_objekt AND d.vrstadokumenta_id = v_vd),
                    p_datum, 0,
                    (CASE WHEN v_smer = 1 THEN 'Visak po popisu ' ELSE 'Manjak po popisu ' END)
                    || to_char(p_popis, 'DD.MM.YYYY') || ', konto '
                    || CASE WHEN v_smer = 1 THEN p_konto_zad ELSE p_konto_raz END)
            RETURNING dokumenta_id INTO v_dok;
            INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, tarife_id,
                    kolicina, cenakostanja, prosnabcena, vpcena, mpcena, prodajnacena, vrednost)
            SELECT v_dok, p_objekt, t.l_artikli_id, t.l_tarife_id,
                   CASE WHEN v_smer = 1 THEN t.l_visak ELSE t.l_manjak END,
                   coalesce(c.cenakostanja, 0), coalesce(c.prosnabcena, 0), coalesce(c.vpcena, 0),
                   coalesce(c.mpcena, 0), t.l_cenazaliha,
                   CASE WHEN v_smer = 1 THEN t.l_vred_visak ELSE t.l_vred_manjak END
            FROM popis_knjizi_tmp t
            LEFT JOIN LATERAL lager_cene(p_objekt, t.l_artikli_id, v_lager) c ON true
            WHERE CASE WHEN v_smer = 1 THEN t.l_visak ELSE t.l_manjak END > 0;
        END IF;
    END LOOP;
    SELECT coalesce(sum(l_vred_visak), 0), coalesce(sum(l_vred_manjak), 0)
      INTO o_vrednost_visak, o_vrednost_manjak FROM popis_knjizi_tmp;
    RETURN NEXT;
END
$$;

CREATE OR REPLACE FUNCTION knjizi_visak_manjak(p_objekt integer, p_popis varchar, p_vd_zad integer,
        p_konto_zad varchar, p_vd_raz integer, p_konto_raz varchar, p_partner integer,
        p_datum varchar, p_nacin integer)
RETURNS TABLE(o_vrednost_visak numeric, o_vrednost_manjak numeric)
LANGUAGE sql AS $$
    SELECT * FROM popis_knjizi(p_objekt, p_popis::date, p_vd_zad, p_konto_zad, p_vd_raz,
                               p_konto_raz, p_partner, p_datum::date, p_nacin, 0)
$$;

-- Maloprodaja: po MP ceni.
CREATE OR REPLACE FUNCTION knjizi_visak_manjak_kmn(p_objekt integer, p_popis varchar, p_vd_zad integer,
        p_konto_zad varchar, p_vd_raz integer, p_konto_raz varchar, p_partner integer,
        p_datum varchar, p_nacin integer)
RETURNS TABLE(o_vrednost_visak numeric, o_vrednost_manjak numeric)
LANGUAGE sql AS $$
    SELECT * FROM popis_knjizi(p_objekt, p_popis::date, p_vd_zad, p_konto_zad, p_vd_raz,
                               p_konto_raz, p_partner, p_datum::date, p_nacin, 1)
$$;

--------------------------------------------------------------------------------------------------
-- Unos popisa (popisz9000/PopisnaListaTemp)
--------------------------------------------------------------------------------------------------

-- Knjizno stanje (proknjizeno) i cena zalihe artikla u objektu na datum; cena zalihe prema
-- objekti.cenazaliha: 0 VP, 1 prosecna nabavna, 2 MP cena.
CREATE OR REPLACE FUNCTION stanja_cene_popis(p_artikal integer, p_objekt integer, p_datum date)
RETURNS TABLE(e_stanje numeric, e_cenazaliha numeric)
LANGUAGE sql STABLE AS $$
    SELECT coalesce((SELECT sum(p.kolicina) FROM lager_promet(p_objekt, p_datum, 1) p
                     WHERE p.artikli_id = p_artikal), 0),
           coalesce(CASE o.cenazaliha WHEN 1 THEN c.prosnabcena WHEN 2 THEN c.mpcena
                                      ELSE c.vpcena END, 0)
    FROM objekti o
    LEFT JOIN LATERAL lager_cene(p_objekt, p_artikal, p_datum) c ON true
    WHERE o.objekti_id = p_objekt
$$;

-- Cene unetih stavki popisa po cenovniku objekta (poslednja cena: VP, za cenazaliha 2 MP, za
-- cenazaliha 1 cena kostanja). Vraca broj promenjenih stavki.
CREATE OR REPLACE FUNCTION uskladi_cene_sa_cenovnikom_popis(p_popis integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_broj integer;
BEGIN
    UPDATE popis_tran_all pa SET cena = c.cena
    FROM (SELECT DISTINCT ON (co.artikli_id) co.artikli_id,
                 CASE o.cenazaliha WHEN 2 THEN co.mp_cena WHEN 1 THEN co.cenakostanja
                                   ELSE co.vp_cena END AS cena
          FROM popis_dok pd
          JOIN objekti o ON o.objekti_id = pd.objekti_id
          JOIN cenovnik_opsti co ON co.objekti_id = pd.objekti_id
          WHERE pd.popis_dok_id = p_popis
          ORDER BY co.artikli_id, co.datum_cene DESC NULLS LAST, co.cenovnik_id DESC) c
    WHERE pa.popis_dok_id = p_popis AND pa.artikli_id = c.artikli_id;
    GET DIAGNOSTICS v_broj = ROW_COUNT;
    UPDATE popis_tran pt SET cena = pa.cena
    FROM (SELECT artikli_id, max(cena) AS cena FROM popis_tran_all
          WHERE popis_dok_id = p_popis GROUP BY artikli_id) pa
    WHERE pt.popis_dok_id = p_popis AND pt.artikli_id = pa.artikli_id;
    RETURN v_broj;
END
$$;

-- Zaliha unetih stavki popisa = knjizno stanje na dan popisa; stanje i razlika svedenog popisa
-- (popis_tran) = knjizno stanje na dan svodjenja. Vraca broj stavki.
CREATE OR REPLACE FUNCTION uskladi_stanje_zaliha_popis(p_popis integer)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_broj integer;
BEGIN
    UPDATE popis_tran_all pa
    SET zaliha = (SELECT e_stanje FROM stanja_cene_popis(pa.artikli_id, pd.objekti_id, pd.datum))
    FROM popis_dok pd
    WHERE pd.popis_dok_id = p_popis AND pa.popis_dok_id = p_popis;
    GET DIAGNOSTICS v_broj = ROW_COUNT;
    UPDATE popis_tran pt
    SET stanje = s.e_stanje, razlika = pt.kolicina - s.e_stanje
    FROM (SELECT t.popis_tran_id, c.e_stanje
          FROM popis_tran t
          JOIN popis_dok pd ON pd.popis_dok_id = t.popis_dok_id,
          LATERAL stanja_cene_popis(t.artikli_id, pd.objekti_id, coalesce(pd.datum_svedi, pd.datum)) c
          WHERE t.popis_dok_id = p_popis) s
    WHERE pt.popis_tran_id = s.popis_tran_id;
    RETURN v_broj;
END
$$;
