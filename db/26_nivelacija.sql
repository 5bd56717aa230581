-- Nivelacija cena i razlika u ceni (NivelacijaProdajneCene, NivelacijaMpcene,
-- FinRazlikaProsecneNabavne, RazlikaUCeni, RazlikaUCeniDokument, RazlikaUCeniGrupa,
-- nivelacija/NivelacijaArtikalaFrame).
-- Smer stavke daje vrsta dokumenta (status 'D' ulaz, 'P' izlaz); kolicinu menjaju samo vrste sa
-- vodi_se_lager = 1. Uzimaju se sva dokumenta (proknjizena i neproknjizena); id 0 = "svi".
-- Datumi stizu kao tekst ('dd.MM.yy', 'yyyy-mm-dd' ili java.util.Date.toString()) i kastuju se
-- u date unutar funkcije.

--------------------------------------------------------------------------------------------------
-- Pomocne
--------------------------------------------------------------------------------------------------

-- a * 100 / b zaokruzeno na 2 decimale, 0 kad je b nula.
CREATE OR REPLACE FUNCTION niv_proc(p_a numeric, p_b numeric)
RETURNS numeric LANGUAGE sql IMMUTABLE AS $$
    SELECT CASE WHEN coalesce(p_b, 0) = 0 THEN 0 ELSE round(coalesce(p_a, 0) * 100 / p_b, 2) END
$$;

-- Kartica artikala objekta do datuma, po ceni koju bira p_cena: 'VP' vpcena, 'MP' mpcena,
-- 'PC' prosecna nabavna (ulaz po ceni kostanja, izlaz po prosecnoj nabavnoj stavke).
-- stanje: kolicina sa smerom; cena: cena poslednje stavke (bilo kog dokumenta, i nivelacije)
-- sa cenom <> 0; vred_kartica: zbir kolicina x cena stavke sa smerom, bez nivelacija;
-- stopa: PDV stopa artikla; vpcena: poslednja VP cena. p_knjizeno 1: samo proknjizena dokumenta.
CREATE OR REPLACE FUNCTION niv_kartica(p_objekt integer, p_d2 date, p_cena varchar,
        p_knjizeno integer DEFAULT 0)
RETURNS TABLE(artikli_id integer, stanje numeric, cena numeric, vred_kartica numeric,
        stopa numeric, vpcena numeric)
LANGUAGE sql STABLE AS $$
    WITH s AS (
        SELECT t.transakcije_id, t.artikli_id, d.datum, vd.status, vd.vodi_se_lager, t.kolicina,
               t.vpcena,
               CASE p_cena WHEN 'MP' THEN t.mpcena
                           WHEN 'PC' THEN CASE WHEN vd.status = 'D' AND vd.vodi_se_lager = 1
                                               THEN t.cenakostanja
                                               ELSE coalesce(nullif(t.prosnabcena, 0), t.cenakostanja) END
                           ELSE t.vpcena END AS cena_stavke,
               CASE p_cena WHEN 'MP' THEN t.mpcena
                           WHEN 'PC' THEN coalesce(nullif(t.prosnabcena, 0), t.cenakostanja)
                           ELSE t.vpcena END AS cena_zalihe
        FROM dokumenta_transakcije t
        JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
        JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
        WHERE t.objekti_id = p_objekt AND d.datum <= p_d2 AND (p_knjizeno = 0 OR d.knjizen = 1))
    SELECT s.artikli_id,
           sum(CASE WHEN s.vodi_se_lager = 1 THEN
                   CASE WHEN s.status = 'D' THEN s.kolicina ELSE -s.kolicina END ELSE 0 END),
           coalesce((SELECT z.cena_zalihe FROM s z
                     WHERE z.artikli_id = s.artikli_id AND coalesce(z.cena_zalihe, 0) <> 0
                     ORDER BY z.datum DESC, z.transakcije_id DESC LIMIT 1), 0),
           sum(CASE WHEN s.vodi_se_lager = 1 THEN
                   CASE WHEN s.status = 'D' THEN 1 ELSE -1 END * s.kolicina * coalesce(s.cena_stavke, 0)
               ELSE 0 END),
           coalesce((SELECT tr.tarifestopa FROM artikli a JOIN tarife tr ON tr.tarife_id = a.tarife_id
                     WHERE a.artikli_id = s.artikli_id), 0),
           coalesce((SELECT z.vpcena FROM s z
                     WHERE z.artikli_id = s.artikli_id AND coalesce(z.vpcena, 0) <> 0
                     ORDER BY z.datum DESC, z.transakcije_id DESC LIMIT 1), 0)
    FROM s
    GROUP BY s.artikli_id
$$;

-- Proknjizene nivelacije objekta u periodu, red po stavci: finans_razlika (p_mp false, pdv =
-- fin_razlika_pdv) ili finans_razlika_mpc (p_mp true, pdv = r x s/(100+s) na 2 decimale).
-- transakcije_id je null kad stavke dokumenta vise nema.
CREATE OR REPLACE FUNCTION niv_finraz_stavke(p_objekt integer, p_d1 date, p_d2 date, p_mp boolean)
RETURNS TABLE(dokumenta_id integer, datum date, vrstadokumenta_id integer, broj varchar,
        transakcije_id integer, artikli_id integer, fin_razlika numeric, pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT d.dokumenta_id, d.datum, d.vrstadokumenta_id, d.broj, t.transakcije_id, t.artikli_id,
           f.fin_razlika, f.pdv
    FROM (SELECT v.dokumenta_id, v.transakcije_id, v.fin_razlika, v.fin_razlika_pdv AS pdv
          FROM finans_razlika v WHERE NOT p_mp
          UNION ALL
          SELECT m.dokumenta_id, m.transakcije_id, m.fin_razlika,
                 round(m.fin_razlika * m.stopa_pdv / (100 + m.stopa_pdv), 2)
          FROM finans_razlika_mpc m WHERE p_mp) f
    JOIN dokumenta d ON d.dokumenta_id = f.dokumenta_id
    LEFT JOIN dokumenta_transakcije t ON t.transakcije_id = f.transakcije_id
    WHERE d.objekti_id = p_objekt AND d.datum BETWEEN p_d1 AND p_d2
$$;

-- Zbir po artiklu do datuma (p_mp kao gore).
CREATE OR REPLACE FUNCTION niv_finraz_artikal(p_objekt integer, p_d2 date, p_mp boolean)
RETURNS TABLE(artikli_id integer, fin_razlika numeric, pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.artikli_id, sum(s.fin_razlika), sum(s.pdv)
    FROM niv_finraz_stavke(p_objekt, '-infinity', p_d2, p_mp) s
    WHERE s.transakcije_id IS NOT NULL
    GROUP BY s.artikli_id
$$;

-- Proknjizene nivelacije (finans_razlika) objekta po artiklu do datuma, bez i sa PDV-om.
CREATE OR REPLACE FUNCTION niv_finraz_vp(p_objekt integer, p_d2 date)
RETURNS TABLE(artikli_id integer, fin_razlika numeric, fin_razlika_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT * FROM niv_finraz_artikal(p_objekt, p_d2, false)
$$;

-- Proknjizene nivelacije MP cena (finans_razlika_mpc) objekta po artiklu do datuma.
CREATE OR REPLACE FUNCTION niv_finraz_mp(p_objekt integer, p_d2 date)
RETURNS TABLE(artikli_id integer, fin_razlika numeric)
LANGUAGE sql STABLE AS $$
    SELECT f.artikli_id, f.fin_razlika FROM niv_finraz_artikal(p_objekt, p_d2, true) f
$$;

-- Finansijske razlike po prosecnoj nabavnoj (finans_razlika_prosecna) objekta do datuma.
CREATE OR REPLACE FUNCTION niv_finraz_pc(p_objekt integer, p_d2 date)
RETURNS TABLE(artikli_id integer, fin_razlika numeric, fin_razlika_pc numeric)
LANGUAGE sql STABLE AS $$
    SELECT f.artikli_id, sum(f.fin_razlika), sum(f.fin_razlika_pc)
    FROM finans_razlika_prosecna f
    WHERE f.objekti_id = p_objekt AND f.datum <= p_d2
    GROUP BY f.artikli_id
$$;

-- Kartica objekta (niv_kartica po ceni p_cena) sa proknjizenim razlikama te cene: VP finans_razlika
-- (fin, fin2 = sa PDV-om), MP finans_razlika_mpc (fin), PC finans_razlika_prosecna (fin =
-- fin_razlika_pc, fin2 = fin_razlika po VP). Zaokruzeno: vz zaliha, vk kartica sa razlikama,
-- vk0 bez njih, niv razlike; _pdv isto sa PDV-om (cena x (1 + stopa/100)).
CREATE OR REPLACE FUNCTION niv_lager(p_objekt integer, p_d2 date, p_cena varchar)
RETURNS TABLE(artikli_id integer, stanje numeric, cena numeric, stopa numeric, vpcena numeric,
        fin2 numeric, vz numeric, vk numeric, vk0 numeric, niv numeric, cena_pdv numeric,
        vz_pdv numeric, vk_pdv numeric, vk0_pdv numeric, niv_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT k.artikli_id, k.stanje, k.cena, k.stopa, k.vpcena, f.fin2,
           round(k.stanje * k.cena, 2),
           round(k.vred_kartica + coalesce(f.fin, 0), 2),
           round(k.vred_kartica, 2),
           round(coalesce(f.fin, 0), 2),
           round(k.cena * (1 + k.stopa / 100), 2),
           round(k.stanje * round(k.cena * (1 + k.stopa / 100), 2), 2),
           round(k.vred_kartica * (1 + k.stopa / 100) + coalesce(f.fin2, 0), 2),
           round(k.vred_kartica * (1 + k.stopa / 100), 2),
           round(coalesce(f.fin2, 0), 2)
    FROM niv_kartica(p_objekt, p_d2, p_cena) k
    LEFT JOIN (SELECT v.artikli_id, v.fin_razlika AS fin, v.fin_razlika_pdv AS fin2
               FROM niv_finraz_vp(p_objekt, p_d2) v WHERE p_cena = 'VP'
               UNION ALL
               SELECT m.artikli_id, m.fin_razlika, NULL FROM niv_finraz_mp(p_objekt, p_d2) m
               WHERE p_cena = 'MP'
               UNION ALL
               SELECT c.artikli_id, c.fin_razlika_pc, c.fin_razlika FROM niv_finraz_pc(p_objekt, p_d2) c
               WHERE p_cena = 'PC') f ON f.artikli_id = k.artikli_id
$$;


-- Novi dokument nivelacije (proknjizen) objekta; broj = sledeci redni broj vrste u subjektu.
CREATE OR REPLACE FUNCTION niv_novi_dokument(p_subjekt integer, p_objekt integer, p_vd integer,
        p_datum date, p_opis varchar)
RETURNS integer LANGUAGE sql AS $$
    INSERT INTO dokumenta (subjekti_id, objekti_id, vrstadokumenta_id, broj, datum, dat_kni, knjizen, opis)
    SELECT p_subjekt, p_objekt, p_vd,
           (SELECT count(*) + 1 FROM dokumenta d
            WHERE d.subjekti_id = p_subjekt AND d.vrstadokumenta_id = p_vd)::varchar,
           p_datum, p_datum, 1, p_opis
    RETURNING dokumenta_id
$$;

--------------------------------------------------------------------------------------------------
-- Nivelacija prodajnih (VP) cena: NivelacijaProdajneCene
--------------------------------------------------------------------------------------------------


-- Dokumenti nivelacije objekta u periodu (oni koji imaju redove u finans_razlika, p_mp false, ili
-- finans_razlika_mpc, p_mp true) sa zbirom finansijske razlike i PDV-a; K otvara dokumenta.
CREATE OR REPLACE FUNCTION niv_dokumenta(p_objekt integer, p_d1 date, p_d2 date, p_mp boolean)
RETURNS TABLE(o_dokumenta_id integer, o_datum date, o_vrstadokumenta integer,
        o_naziv_dokumenta varchar, o_broj_dokumenta varchar, o_fin_razlika numeric, o_pdv numeric,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT s.dokumenta_id, s.datum, s.vrstadokumenta_id, vd.naziv, s.broj,
           sum(s.fin_razlika), sum(s.pdv), 'K'::varchar
    FROM niv_finraz_stavke(p_objekt, p_d1, p_d2, p_mp) s
    JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = s.vrstadokumenta_id
    GROUP BY s.dokumenta_id, s.datum, s.vrstadokumenta_id, vd.naziv, s.broj
$$;

-- Nivelacija po artiklima objekta u periodu (artikal 0 = svi; p_mp kao gore).
CREATE OR REPLACE FUNCTION niv_artikli(p_objekt integer, p_artikal integer, p_d1 date, p_d2 date,
        p_mp boolean)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_fin_razlika numeric, o_pdv numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, sum(s.fin_razlika), sum(s.pdv), 'K'::varchar
    FROM niv_finraz_stavke(p_objekt, p_d1, p_d2, p_mp) s
    JOIN artikli a ON a.artikli_id = s.artikli_id
    WHERE p_artikal = 0 OR s.artikli_id = p_artikal
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1
$$;

-- Dokumenti nivelacije objekta u periodu (oni koji imaju redove u finans_razlika) sa zbirom
-- finansijske razlike bez i sa PDV-om; K otvara finans_razlika dokumenta.
CREATE OR REPLACE FUNCTION nivelacija_dokumenta_java(p_objekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_dokumenta_id integer, o_datum date, o_vrstadokumenta integer,
        o_naziv_dokumenta varchar, o_broj_dokumenta varchar, o_fin_razlika numeric,
        o_fin_razlika_pdv numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM niv_dokumenta(p_objekt, p_d1::date, p_d2::date, false)
$$;

-- Nivelacija po artiklima objekta u periodu (artikal 0 = svi).
CREATE OR REPLACE FUNCTION nivelacija_artikli_java(p_objekt integer, p_artikal integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_fin_razlika numeric, o_fin_razlika_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra, o_naziv, o_jmer, o_fin_razlika, o_pdv
    FROM niv_artikli(p_objekt, p_artikal, p_d1::date, p_d2::date, false)
$$;

-- Lager i kartica objekta do datuma po VP ceni: vrednost zalihe (stanje x tekuca cena) prema
-- vrednosti kartice (promet po cenama stavki + proknjizene nivelacije); razlika je ono sto jos
-- treba nivelisati. Isto sa PDV-om (cena x (1 + stopa/100)).
CREATE OR REPLACE FUNCTION nivelacija_artikli_lager_java(p_objekt integer, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_stanje numeric, o_cenazaliha numeric, o_vred_zaliha numeric, o_vred_kartica numeric,
        o_razlika numeric, o_tarifa numeric, o_cenazaliha_pdv numeric, o_vred_zaliha_pdv numeric,
        o_vred_kartica_pdv numeric, o_razlika_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.stanje, x.cena, x.vz, x.vk,
           x.vz - x.vk, x.stopa, x.cena_pdv, x.vz_pdv, x.vk_pdv, x.vz_pdv - x.vk_pdv
    FROM niv_lager(p_objekt, p_d2::date, 'VP') x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Kontrola nivelacije: razlika zalihe i kartice (bez nivelacija) prema proknjizenoj nivelaciji
-- do datuma; ekran prikazuje redove gde se ne slazu.
CREATE OR REPLACE FUNCTION kontrola_nivelacije_java(p_objekt integer, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_vred_zaliha numeric, o_vred_kartica numeric, o_razlika numeric, o_nivelacija numeric,
        o_vred_zaliha_pdv numeric, o_vred_kartica_pdv numeric, o_razlika_pdv numeric,
        o_nivelacija_pdv numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.vz, x.vk0, x.vz - x.vk0, x.niv,
           x.vz_pdv, x.vk0_pdv, x.vz_pdv - x.vk0_pdv, x.niv_pdv
    FROM niv_lager(p_objekt, p_d2::date, 'VP') x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Formira dokument finansijske razlike objekta na dan p_d2 za sve artikle kod kojih se zaliha i
-- kartica razlikuju (niv_lager po VP ili, p_mp, po MP ceni; kod VP i razlika sa PDV-om): stavka sa
-- staro/novom cenom (stara = kartica / stanje) i red u finans_razlika ili finans_razlika_mpc.
-- Vraca status 1 i iznos razlike (0 i 0 kad nema razlika).
CREATE OR REPLACE FUNCTION niv_nalog(p_subjekt integer, p_objekt integer, p_vd integer, p_d2 varchar,
        p_mp boolean)
RETURNS TABLE(status integer, out_razlika numeric)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
    v_datum date := p_d2::date;
    v_dok   integer;
    v_tran  integer;
    v_suma  numeric := 0;
    v_stara numeric;
    r       record;
BEGIN
    FOR r IN SELECT l.*, l.vz - l.vk AS razlika, l.vz_pdv - l.vk_pdv AS razlika_pdv, a.sifra, a.naziv,
                    a.jedinicamere1, a.tarife_id
             FROM niv_lager(p_objekt, v_datum, CASE WHEN p_mp THEN 'MP' ELSE 'VP' END) l
             JOIN artikli a ON a.artikli_id = l.artikli_id
             WHERE l.vz - l.vk <> 0 OR (NOT p_mp AND l.vz_pdv - l.vk_pdv <> 0)
             ORDER BY a.naziv
    LOOP
        IF v_dok IS NULL THEN
            v_dok := niv_novi_dokument(p_subjekt, p_objekt, p_vd, v_datum,
                                       CASE WHEN p_mp THEN 'Finansijska razlika MP'
                                            ELSE 'Finansijska razlika' END);
        END IF;
        v_stara := CASE WHEN r.stanje = 0 THEN r.cena ELSE round(r.vk / r.stanje, 4) END;
        INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, tarife_id, kolicina,
                vpcena, mpcena, niv_kolicina, niv_staracena, niv_tarife_id, menjaprodcen)
        VALUES (v_dok, p_objekt, r.artikli_id, r.tarife_id, 0, CASE WHEN p_mp THEN 0 ELSE r.cena END,
                CASE WHEN p_mp THEN r.cena ELSE r.cena_pdv END, r.stanje, v_stara,
                coalesce(r.tarife_id, 0), 1)
        RETURNING transakcije_id INTO v_tran;
        IF p_mp THEN
            INSERT INTO finans_razlika_mpc (dokumenta_id, transakcije_id, sifra, naziv, jmere,
                    kolicina_niv, prethodna_cena, mpcena, stopa_pdv, fin_razlika)
            VALUES (v_dok, v_tran, r.sifra, r.naziv, r.jedinicamere1, r.stanje, v_stara, r.cena,
                    r.stopa, r.razlika);
        ELSE
            INSERT INTO finans_razlika (dokumenta_id, transakcije_id, sifra, naziv, jmere, kolicina_niv,
                    prethodna_cena, prethodna_cena_pdv, vpcena, vpcena_pdv, stopa_pdv, fin_razlika,
                    fin_razlika_pdv)
            VALUES (v_dok, v_tran, r.sifra, r.naziv, r.jedinicamere1, r.stanje, v_stara,
                    round(v_stara * (1 + r.stopa / 100), 4), r.cena, r.cena_pdv, r.stopa, r.razlika,
                    r.razlika_pdv);
        END IF;
        v_suma := v_suma + r.razlika;
    END LOOP;
    status := CASE WHEN v_dok IS NULL THEN 0 ELSE 1 END;
    out_razlika := v_suma;
    RETURN NEXT;
END
$$;

-- Dokument finansijske razlike VP cena objekta na dan p_d2 (finans_razlika).
CREATE OR REPLACE FUNCTION nalog_finansijska_razlika(p_subjekt integer, p_objekt integer,
        p_vd integer, p_d2 varchar)
RETURNS TABLE(status integer, out_razlika numeric)
LANGUAGE sql AS $$
    SELECT * FROM niv_nalog(p_subjekt, p_objekt, p_vd, p_d2, false)
$$;

--------------------------------------------------------------------------------------------------
-- Nivelacija MP cena: NivelacijaMpcene (MP cena vec sadrzi PDV; PDV u razlici = r x s/(100+s))
--------------------------------------------------------------------------------------------------

CREATE OR REPLACE FUNCTION nivelacija_dokumenta_mpc_java(p_objekt integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_dokumenta_id integer, o_datum date, o_vrstadokumenta integer,
        o_naziv_dokumenta varchar, o_broj_dokumenta varchar, o_fin_razlika numeric, o_pdv numeric,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM niv_dokumenta(p_objekt, p_d1::date, p_d2::date, true)
$$;

CREATE OR REPLACE FUNCTION nivelacija_artikli_mpc_java(p_objekt integer, p_artikal integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_fin_razlika numeric, o_pdv numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM niv_artikli(p_objekt, p_artikal, p_d1::date, p_d2::date, true)
$$;

-- Lager i kartica objekta po MP ceni; razlika = ono sto jos treba nivelisati.
CREATE OR REPLACE FUNCTION nivelacija_artikli_lager_mpc_java(p_objekt integer, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_stanje numeric, o_cenazaliha numeric, o_vred_zaliha numeric, o_vred_kartica numeric,
        o_razlika numeric, o_tarifa numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.stanje, x.cena, x.vz, x.vk,
           x.vz - x.vk, x.stopa, 'K'::varchar
    FROM niv_lager(p_objekt, p_d2::date, 'MP') x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

CREATE OR REPLACE FUNCTION kontrola_nivelacije_mpc_java(p_objekt integer, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_vred_zaliha numeric, o_vred_kartica numeric, o_razlika numeric, o_nivelacija numeric,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.vz, x.vk0, x.vz - x.vk0, x.niv,
           'K'::varchar
    FROM niv_lager(p_objekt, p_d2::date, 'MP') x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Dokument finansijske razlike MP cena objekta na dan p_d2 (finans_razlika_mpc).
CREATE OR REPLACE FUNCTION nalog_finansijska_razlika_mp(p_subjekt integer, p_objekt integer,
        p_vd integer, p_d2 varchar)
RETURNS TABLE(status integer, out_razlika numeric)
LANGUAGE sql AS $$
    SELECT * FROM niv_nalog(p_subjekt, p_objekt, p_vd, p_d2, true)
$$;

--------------------------------------------------------------------------------------------------
-- Finansijska razlika po prosecnoj nabavnoj ceni: FinRazlikaProsecneNabavne (objekti.cenazaliha 1)
-- fin_razlika_pc: razlika zalihe (stanje x tekuca prosecna nabavna) i kartice po prosecnoj
-- nabavnoj; fin_razlika: ista razlika po VP ceni (stanje x tekuca VP cena prema prometu po VP
-- cenama stavki).
--------------------------------------------------------------------------------------------------

-- Zbir finansijskih razlika objekta u periodu po dokumentu (vrsta i datum reda; id i broj su od
-- dokumenta te vrste tog dana u objektu, 0 ako ga nema).
CREATE OR REPLACE FUNCTION fin_razlika_dokument_zbir_prosecna_java(p_objekt integer,
        p_artikal integer, p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_dokumenta_id integer, o_datum date, o_vrstadokumenta integer,
        o_naziv_dokumenta varchar, o_broj_dokumenta varchar, o_fin_razlika numeric,
        o_fin_razlika_pc numeric)
LANGUAGE sql STABLE AS $$
    SELECT coalesce(d.dokumenta_id, 0), x.datum, x.vrstadokumenta_id, vd.naziv, d.broj,
           x.fin_razlika, x.fin_razlika_pc
    FROM (SELECT f.vrstadokumenta_id, f.datum, sum(f.fin_razlika) AS fin_razlika,
                 sum(f.fin_razlika_pc) AS fin_razlika_pc
          FROM finans_razlika_prosecna f
          WHERE f.objekti_id = p_objekt AND f.datum BETWEEN p_d1::date AND p_d2::date
            AND (p_artikal = 0 OR f.artikli_id = p_artikal)
          GROUP BY f.vrstadokumenta_id, f.datum) x
    LEFT JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = x.vrstadokumenta_id
    LEFT JOIN LATERAL (SELECT dd.dokumenta_id, dd.broj FROM dokumenta dd
                       WHERE dd.objekti_id = p_objekt AND dd.vrstadokumenta_id = x.vrstadokumenta_id
                         AND dd.datum = x.datum
                       ORDER BY dd.dokumenta_id DESC LIMIT 1) d ON true
$$;

CREATE OR REPLACE FUNCTION fin_razlika_artikal_prosecna_java(p_objekt integer, p_artikal integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_fin_razlika numeric, o_fin_razlika_pc numeric, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, sum(f.fin_razlika), sum(f.fin_razlika_pc),
           'K'::varchar
    FROM finans_razlika_prosecna f
    JOIN artikli a ON a.artikli_id = f.artikli_id
    WHERE f.objekti_id = p_objekt AND f.datum BETWEEN p_d1::date AND p_d2::date
      AND (p_artikal = 0 OR f.artikli_id = p_artikal)
    GROUP BY a.artikli_id, a.sifra, a.naziv, a.jedinicamere1
$$;

-- Lager prema kartici po prosecnoj nabavnoj ceni do datuma (kartica sa proknjizenim razlikama).
CREATE OR REPLACE FUNCTION kontrola_lager_kartice_pnbc_java(p_objekt integer, p_d2 varchar)
RETURNS TABLE(o_artikli_id integer, o_sifra varchar, o_naziv varchar, o_jmer varchar,
        o_vred_zaliha numeric, o_vred_kartica numeric, o_razlika numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.vz, x.vk, x.vz - x.vk
    FROM niv_lager(p_objekt, p_d2::date, 'PC') x
    JOIN artikli a ON a.artikli_id = x.artikli_id
$$;

-- Dokument finansijske razlike po prosecnoj nabavnoj na dan p_d2: za artikle cija se zaliha i
-- kartica razlikuju (po PC ili po VP) stavka dokumenta i red u finans_razlika_prosecna.
CREATE OR REPLACE FUNCTION nalog_finansijska_razlika_pnbc(p_subjekt integer, p_objekt integer,
        p_vd integer, p_d2 varchar)
RETURNS TABLE(status integer, out_razlika numeric)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
    v_datum date := p_d2::date;
    v_dok   integer;
    v_suma  numeric := 0;
    r       record;
BEGIN
    FOR r IN SELECT y.*, y.vz_pc - y.vk_pc AS raz_pc, y.vz_vp - y.vk_vp AS raz_vp
             FROM (SELECT pc.artikli_id, pc.stanje, pc.cena AS nova, pc.vpcena, pc.vz AS vz_pc,
                          pc.vk AS vk_pc, round(pc.stanje * pc.vpcena, 2) AS vz_vp,
                          round(vp.vred_kartica + coalesce(pc.fin2, 0), 2) AS vk_vp
                   FROM niv_lager(p_objekt, v_datum, 'PC') pc
                   JOIN niv_kartica(p_objekt, v_datum, 'VP') vp ON vp.artikli_id = pc.artikli_id) y
             WHERE y.vz_pc <> y.vk_pc OR y.vz_vp <> y.vk_vp
             ORDER BY y.artikli_id
    LOOP
        IF v_dok IS NULL THEN
            v_dok := niv_novi_dokument(p_subjekt, p_objekt, p_vd, v_datum, 'Finansijska razlika PC');
        END IF;
        INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, kolicina, prosnabcena,
                vpcena, niv_kolicina, niv_staracena, menjacenzal)
        VALUES (v_dok, p_objekt, r.artikli_id, 0, r.nova, r.vpcena, r.stanje,
                CASE WHEN r.stanje = 0 THEN r.nova ELSE round(r.vk_pc / r.stanje, 4) END, 1);
        INSERT INTO finans_razlika_prosecna (objekti_id, artikli_id, vrstadokumenta_id, datum, kolicina,
                stara_prosnabcena, nova_prosnabcena, vpcena, fin_razlika, fin_razlika_pc)
        VALUES (p_objekt, r.artikli_id, p_vd, v_datum, r.stanje,
                CASE WHEN r.stanje = 0 THEN r.nova ELSE round(r.vk_pc / r.stanje, 4) END,
                r.nova, r.vpcena, r.raz_vp, r.raz_pc);
        v_suma := v_suma + r.raz_pc;
    END LOOP;
    status := CASE WHEN v_dok IS NULL THEN 0 ELSE 1 END;
    out_razlika := v_suma;
    RETURN NEXT;
END
$$;

--------------------------------------------------------------------------------------------------
-- Priprema nivelacije: nivelacija/NivelacijaArtikalaFrame (tabela nivelacija_artikli)
-- Vrsta objekta sa ekrana: 0 maloprodaja (objekti.cenazaliha 2, cena je MP cena),
-- 1 veleprodaja (ostali objekti, cena je VP cena).
--------------------------------------------------------------------------------------------------

-- Objekti subjekta za vrstu sa ekrana (0 MP, 1 VP; -1 = svi).
CREATE OR REPLACE FUNCTION niv_objekti(p_subjekt integer, p_vrsta integer)
RETURNS TABLE(objekti_id integer, mp boolean)
LANGUAGE sql STABLE AS $$
    SELECT o.objekti_id, coalesce(o.cenazaliha, 0) = 2
    FROM objekti o
    JOIN profitni_centri pc ON pc.profitni_centri_id = o.profitni_centri_id
    WHERE pc.subjekti_id = p_subjekt
      AND (p_vrsta = -1 OR (p_vrsta = 0) = (coalesce(o.cenazaliha, 0) = 2))
$$;

-- Proizvodjacka cena artikla uvecana za akcizu i procenat marze (cenovnik_proizvodjaci).
CREATE OR REPLACE FUNCTION niv_cena_proizvodjaca(p_artikal integer)
RETURNS numeric LANGUAGE sql STABLE AS $$
    SELECT round((c.cenadobavljaca + coalesce(ak.iznos, 0)) * (1 + coalesce(c.marza, 0) / 100), 2)
    FROM cenovnik_proizvodjaci c
    JOIN artikli a ON a.artikli_id = c.artikli_id
    LEFT JOIN akciza_grupe ak ON ak.akciza_id = a.akciza_id
    WHERE c.artikli_id = p_artikal
    ORDER BY c.cenovnik_proizvodjaci_id DESC LIMIT 1
$$;

-- Puni tabelu nivelacije za objekte subjekta vrste p_vrsta: svaki artikal sa stanjem <> 0 na dan
-- (p_knjizeno 1: iz proknjizenih dokumenata). Cena iz cenovnika objekta (cenovnik_opsti, MP ili VP)
-- je stara cena kad je p_stara_cen, a nova kad nije p_proizv; bez nje tekuca cena zalihe (MP ili
-- VP). p_proizv: nova = proizvodjacka cena (niv_cena_proizvodjaca), artikli bez nje se preskacu.
-- Prethodni redovi tih objekata se brisu. Vraca broj redova.
CREATE OR REPLACE FUNCTION niv_puni(p_subjekt integer, p_vrsta integer, p_datum date,
        p_knjizeno integer, p_stara_cen boolean, p_proizv boolean)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_broj integer;
BEGIN
    DELETE FROM nivelacija_artikli n
    WHERE n.objekti_id IN (SELECT o.objekti_id FROM niv_objekti(p_subjekt, p_vrsta) o);
    INSERT INTO nivelacija_artikli (objekti_id, artikli_id, stanje, stara_cena, nova_cena)
    SELECT o.objekti_id, k.artikli_id, k.stanje,
           CASE WHEN p_stara_cen THEN coalesce(c.cena, k.cena) ELSE k.cena END,
           CASE WHEN p_proizv THEN niv_cena_proizvodjaca(k.artikli_id) ELSE coalesce(c.cena, k.cena) END
    FROM niv_objekti(p_subjekt, p_vrsta) o
    CROSS JOIN LATERAL niv_kartica(o.objekti_id, p_datum, CASE WHEN o.mp THEN 'MP' ELSE 'VP' END,
                                   p_knjizeno) k
    LEFT JOIN LATERAL (SELECT nullif(CASE WHEN o.mp THEN c.mp_cena ELSE c.vp_cena END, 0) AS cena
                       FROM cenovnik_opsti c
                       WHERE c.objekti_id = o.objekti_id AND c.artikli_id = k.artikli_id
                       ORDER BY c.cenovnik_id DESC LIMIT 1) c ON true
    WHERE k.stanje <> 0 AND (NOT p_proizv OR niv_cena_proizvodjaca(k.artikli_id) IS NOT NULL);
    GET DIAGNOSTICS v_broj = ROW_COUNT;
    RETURN v_broj;
END
$$;

-- Svi artikli objekata izabrane vrste: stara cena = tekuca cena zalihe, nova iz cenovnika objekta.
CREATE OR REPLACE FUNCTION nivelacija_artikli_objekti(p_subjekt integer, p_vrsta integer, p_datum date)
RETURNS integer LANGUAGE sql AS $$
    SELECT niv_puni(p_subjekt, p_vrsta, p_datum, 0, false, false)
$$;

-- VP objekti, artikli iz cenovnika proizvodjaca: stanje i stara VP cena iz proknjizenih
-- dokumenata, nova = proizvodjacka cena + akciza, uvecana za marzu.
CREATE OR REPLACE FUNCTION nivelacija_artikli_objekti_proizvodjac(p_subjekt integer, p_datum date)
RETURNS integer LANGUAGE sql AS $$
    SELECT niv_puni(p_subjekt, 1, p_datum, 1, false, true)
$$;

-- Isto, ali stanje iz svih dokumenata, a stara cena iz cenovnika objekta (cenovnik_opsti.vp_cena;
-- bez nje tekuca VP cena).
CREATE OR REPLACE FUNCTION nivelacija_artikli_objekti_proizvodjac_lager(p_subjekt integer, p_datum date)
RETURNS integer LANGUAGE sql AS $$
    SELECT niv_puni(p_subjekt, 1, p_datum, 0, true, true)
$$;

-- Od redova tabele nivelacije (objekti subjekta) kod kojih je nova cena <> stara formira po
-- jedan proknjizen dokument vrste p_vd na dan za svaki objekat: stavka (nivelisana kolicina,
-- stara cena, nova VP ili MP cena) i red u finans_razlika (VP) ili finans_razlika_mpc (MP) sa
-- razlikom stanje x (nova - stara). Vraca broj dokumenata.
CREATE OR REPLACE FUNCTION nivelacija_artikli_dokument(p_subjekt integer, p_vd integer, p_datum date)
RETURNS integer LANGUAGE plpgsql AS $$
DECLARE
    v_dok    integer;
    v_tran   integer;
    v_obj    integer := 0;
    v_broj   integer := 0;
    v_stopa  numeric;
    r        record;
BEGIN
    FOR r IN SELECT n.*, o.mp, a.sifra, a.naziv, a.jedinicamere1, a.tarife_id,
                    coalesce(tr.tarifestopa, 0) AS stopa
             FROM nivelacija_artikli n
             JOIN niv_objekti(p_subjekt, -1) o ON o.objekti_id = n.objekti_id
             JOIN artikli a ON a.artikli_id = n.artikli_id
             LEFT JOIN tarife tr ON tr.tarife_id = a.tarife_id
             WHERE n.nova_cena <> n.stara_cena
             ORDER BY n.objekti_id, a.naziv
    LOOP
        IF r.objekti_id <> v_obj THEN
            v_obj := r.objekti_id;
            v_dok := niv_novi_dokument(p_subjekt, r.objekti_id, p_vd, p_datum, 'Nivelacija cena');
            v_broj := v_broj + 1;
        END IF;
        v_stopa := r.stopa;
        IF r.mp THEN
            INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, tarife_id, kolicina,
                    mpcena, niv_kolicina, niv_staracena, niv_tarife_id, menjaprodcen)
            VALUES (v_dok, r.objekti_id, r.artikli_id, r.tarife_id, 0, r.nova_cena, r.stanje,
                    r.stara_cena, coalesce(r.tarife_id, 0), 1)
            RETURNING transakcije_id INTO v_tran;
            INSERT INTO finans_razlika_mpc (dokumenta_id, transakcije_id, sifra, naziv, jmere,
                    kolicina_niv, prethodna_cena, mpcena, stopa_pdv, fin_razlika)
            VALUES (v_dok, v_tran, r.sifra, r.naziv, r.jedinicamere1, r.stanje, r.stara_cena,
                    r.nova_cena, v_stopa, round(r.stanje * (r.nova_cena - r.stara_cena), 2));
        ELSE
            INSERT INTO dokumenta_transakcije (dokumenta_id, objekti_id, artikli_id, tarife_id, kolicina,
                    vpcena, mpcena, niv_kolicina, niv_staracena, niv_tarife_id, menjaprodcen)
            VALUES (v_dok, r.objekti_id, r.artikli_id, r.tarife_id, 0, r.nova_cena,
                    round(r.nova_cena * (1 + v_stopa / 100), 2), r.stanje, r.stara_cena,
                    coalesce(r.tarife_id, 0), 1)
            RETURNING transakcije_id INTO v_tran;
            INSERT INTO finans_razlika (dokumenta_id, transakcije_id, sifra, naziv, jmere, kolicina_niv,
                    prethodna_cena, prethodna_cena_pdv, vpcena, vpcena_pdv, stopa_pdv, fin_razlika,
                    fin_razlika_pdv)
            VALUES (v_dok, v_tran, r.sifra, r.naziv, r.jedinicamere1, r.stanje, r.stara_cena,
                    round(r.stara_cena * (1 + v_stopa / 100), 2), r.nova_cena,
                    round(r.nova_cena * (1 + v_stopa / 100), 2), v_stopa,
                    round(r.stanje * (r.nova_cena - r.stara_cena), 2),
                    round(r.stanje * (round(r.nova_cena * (1 + v_stopa / 100), 2)
                                      - round(r.stara_cena * (1 + v_stopa / 100), 2)), 2));
        END IF;
    END LOOP;
    RETURN v_broj;
END
$$;

--------------------------------------------------------------------------------------------------
-- Razlika u ceni: RazlikaUCeni, RazlikaUCeniGrupa, RazlikaUCeniDokument
-- Prodaja = izlazne stavke (status 'P', vodi_se_lager 1): prodaja = vrednost (bruto), rabat =
-- faktrabat, neto = osnovica. Nabavna cena = cena kostanja poslednje ulazne stavke artikla
-- (status 'D', vodi_se_lager 1) do dana prodaje u objektu nabavke; bez nje cena kostanja iz same
-- stavke prodaje. Nabavka = kolicina x nabavna cena, razlika = neto - nabavka,
-- %Rc = razlika / nabavka, %Rp = razlika / neto. razlika_pro: razlika u proizvodnji za artikle
-- sa cenom kostanja u cenovnik_cenakostanja = kolicina x (nabavna cena - cena kostanja);
-- ukupna razlika = razlika + razlika_pro.
-- ulazi_ruc: 1 artikli koji ulaze u RUC (vrsta_robe.indru 0), 0 ostali, 2 svi.
--------------------------------------------------------------------------------------------------

-- Grupa sa svim podgrupama (0 = sve grupe vraca prazno; pozivaoci tada ne filtriraju).
CREATE OR REPLACE FUNCTION ruc_grupe(p_grupa integer)
RETURNS SETOF integer LANGUAGE sql STABLE AS $$
    WITH RECURSIVE g(id) AS (
        SELECT p_grupa
        UNION
        SELECT ga.grupe_id FROM grupeartikala ga JOIN g ON ga.nadgrupa_id = g.id WHERE ga.grupe_id <> 0)
    SELECT id FROM g
$$;

-- Stavke prodaje sa nabavnom cenom. p_nab: -1 nabavna cena iz objekta prodaje, 0 iz bilo kog
-- objekta subjekta, > 0 iz tog objekta (prenos iz veleprodaje). p_knjizeno: 0 neproknjizena,
-- 1 proknjizena, 2 sva dokumenta. p_subjekt / p_vd / p_objekt / p_artikal 0 = svi.
CREATE OR REPLACE FUNCTION ruc_stavke(p_subjekt integer, p_vd integer, p_objekt integer,
        p_artikal integer, p_nab integer, p_d1 date, p_d2 date, p_ulazi_ruc integer,
        p_knjizeno integer)
RETURNS TABLE(transakcije_id integer, dokumenta_id integer, objekti_id integer, artikli_id integer,
        partneri_id integer, referenti_id integer, vd integer, datum date, kolicina numeric,
        cena_izlaz numeric, prodaja numeric, rabat numeric, neto numeric, vd_ulaz integer,
        datum_ulaz date, cena_ulaz numeric, nabavka numeric, razlika_pro numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.transakcije_id, x.dokumenta_id, x.objekti_id, x.artikli_id, x.partneri_id,
           x.referenti_id, x.vrstadokumenta_id, x.datum, x.kolicina, x.prodajnacena, x.vrednost,
           x.faktrabat, x.osnovica, coalesce(u.vrstadokumenta_id, 0), u.datum,
           coalesce(u.cenakostanja, x.cenakostanja, 0),
           round(x.kolicina * coalesce(u.cenakostanja, x.cenakostanja, 0), 2),
           coalesce(round(x.kolicina * (coalesce(u.cenakostanja, x.cenakostanja, 0) - ck.cena_kostanja), 2), 0)
    FROM (SELECT t.transakcije_id, t.dokumenta_id, t.objekti_id, t.artikli_id,
                 coalesce(pi.partneri_id, d.partneri_id) AS partneri_id,
                 coalesce(pi.referenti_id, 0) AS referenti_id, d.subjekti_id, d.vrstadokumenta_id,
                 d.datum, t.kolicina, t.prodajnacena, coalesce(t.vrednost, 0) AS vrednost,
                 coalesce(t.faktrabat, 0) AS faktrabat, coalesce(t.osnovica, 0) AS osnovica,
                 t.cenakostanja
          FROM dokumenta_transakcije t
          JOIN dokumenta d ON d.dokumenta_id = t.dokumenta_id
          JOIN vrstadokumenta vd ON vd.vrstadokumenta_id = d.vrstadokumenta_id
          JOIN artikli a ON a.artikli_id = t.artikli_id
          LEFT JOIN vrsta_robe vr ON vr.vrsta = a.vrsta
          LEFT JOIN dokumenta_pdvi pi ON pi.dokumenta_id = d.dokumenta_id
          WHERE vd.status = 'P' AND vd.vodi_se_lager = 1
            AND d.datum BETWEEN p_d1 AND p_d2
            AND (p_subjekt = 0 OR d.subjekti_id = p_subjekt)
            AND (p_vd = 0 OR d.vrstadokumenta_id = p_vd)
            AND (p_objekt = 0 OR t.objekti_id = p_objekt)
            AND (p_artikal = 0 OR t.artikli_id = p_artikal)
            AND (p_knjizeno = 2 OR d.knjizen = p_knjizeno)
            AND (p_ulazi_ruc = 2 OR (p_ulazi_ruc = 1 AND coalesce(vr.indru, 0) = 0)
                                 OR (p_ulazi_ruc = 0 AND coalesce(vr.indru, 0) <> 0))) x
    LEFT JOIN LATERAL (
        SELECT d2.vrstadokumenta_id, d2.datum, t2.cenakostanja
        FROM dokumenta_transakcije t2
        JOIN dokumenta d2 ON d2.dokumenta_id = t2.dokumenta_id
        JOIN vrstadokumenta v2 ON v2.vrstadokumenta_id = d2.vrstadokumenta_id
        WHERE t2.artikli_id = x.artikli_id AND v2.status = 'D' AND v2.vodi_se_lager = 1
          AND d2.datum <= x.datum
          AND CASE WHEN p_nab = -1 THEN t2.objekti_id = x.objekti_id
                   WHEN p_nab = 0 THEN d2.subjekti_id = x.subjekti_id
                   ELSE t2.objekti_id = p_nab END
        ORDER BY d2.datum DESC, t2.transakcije_id DESC LIMIT 1) u ON true
    LEFT JOIN LATERAL (
        SELECT c.cena_kostanja FROM cenovnik_cenakostanja c
        WHERE c.artikli_id = x.artikli_id AND c.subjekti_id = x.subjekti_id
        ORDER BY c.cenovnik_cenakostanja_id DESC LIMIT 1) ck ON true
$$;

-- Zbir razlike u ceni po artiklu (p_po_partneru: i po partneru i referentu, inace su oni null) za
-- filtere (partner, referent 0 = svi) sa zaradom po jedinici i procentima.
CREATE OR REPLACE FUNCTION ruc_zbir(p_subjekt integer, p_vd integer, p_objekt integer,
        p_nab integer, p_partner integer, p_referent integer, p_d1 date, p_d2 date,
        p_ulazi_ruc integer, p_po_partneru boolean)
RETURNS TABLE(partneri_id integer, referenti_id integer, artikli_id integer, kolicina numeric,
        prodaja numeric, rabat numeric, proc_rabat numeric, neto numeric, nabavka numeric,
        razlika numeric, zarada numeric, procrcen numeric, procruc numeric, razlika_pro numeric,
        razlika_uk numeric, procrcen_uk numeric)
LANGUAGE sql STABLE AS $$
    SELECT x.partneri_id, x.referenti_id, x.artikli_id, x.kolicina, x.prodaja, x.rabat,
           niv_proc(x.rabat, x.prodaja), x.neto, x.nabavka, x.neto - x.nabavka,
           CASE WHEN x.kolicina = 0 THEN 0 ELSE round((x.neto - x.nabavka) / x.kolicina, 2) END,
           niv_proc(x.neto - x.nabavka, x.nabavka), niv_proc(x.neto - x.nabavka, x.neto),
           x.razlika_pro, x.neto - x.nabavka + x.razlika_pro,
           niv_proc(x.neto - x.nabavka + x.razlika_pro, x.nabavka)
    FROM (SELECT CASE WHEN p_po_partneru THEN s.partneri_id END AS partneri_id,
                 CASE WHEN p_po_partneru THEN s.referenti_id END AS referenti_id, s.artikli_id,
                 sum(s.kolicina) AS kolicina, sum(s.prodaja) AS prodaja, sum(s.rabat) AS rabat,
                 sum(s.neto) AS neto, sum(s.nabavka) AS nabavka, sum(s.razlika_pro) AS razlika_pro
          FROM ruc_stavke(p_subjekt, p_vd, p_objekt, 0, p_nab, p_d1, p_d2, p_ulazi_ruc, 2) s
          WHERE (p_partner = 0 OR s.partneri_id = p_partner)
            AND (p_referent = 0 OR s.referenti_id = p_referent)
          GROUP BY 1, 2, s.artikli_id) x
$$;

-- Zbir razlike u ceni po artiklu za filtere (partner, referent, grupa 0 = svi) sa procentima.
CREATE OR REPLACE FUNCTION ruc_artikli(p_subjekt integer, p_vd integer, p_objekt integer,
        p_nab integer, p_partner integer, p_referent integer, p_grupa integer, p_d1 date,
        p_d2 date, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric,
        o_proc_rabat numeric, o_neto numeric, o_nabavka numeric, o_razlika numeric,
        o_zarada numeric, o_procrcen numeric, o_procruc numeric, o_razlika_pro numeric,
        o_razlika_uk numeric, o_procrcen_uk numeric, o_naziv_grupe varchar, o_proizvodjac varchar,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT a.artikli_id, a.sifra, a.naziv, a.jedinicamere1, x.kolicina, x.prodaja, x.rabat,
           x.proc_rabat, x.neto, x.nabavka, x.razlika, x.zarada, x.procrcen, x.procruc,
           x.razlika_pro, x.razlika_uk, x.procrcen_uk, g.naziv, p.naziv, 'K'::varchar
    FROM ruc_zbir(p_subjekt, p_vd, p_objekt, p_nab, p_partner, p_referent, p_d1, p_d2, p_ulazi_ruc,
                  false) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
    LEFT JOIN artikli_proizvodjaci p ON p.proizvodjaci_id = a.proizvodjaci_id
    WHERE p_grupa = 0 OR a.grupe_id IN (SELECT ruc_grupe(p_grupa))
$$;

-- Razlika u ceni po artiklima objekta (0 = svi), nabavna cena iz objekta prodaje.
CREATE OR REPLACE FUNCTION razlikauceni_java(p_subjekt integer, p_vd integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric,
        o_proc_rabat numeric, o_neto numeric, o_nabavka numeric, o_razlika numeric,
        o_zarada numeric, o_procrcen numeric, o_procruc numeric, o_razlika_pro numeric,
        o_razlika_uk numeric, o_procrcen_uk numeric, o_naziv_grupe varchar, o_proizvodjac varchar,
        o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT * FROM ruc_artikli(p_subjekt, p_vd, p_objekt, -1, 0, 0, 0, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Isto, nabavna cena trazi se na bilo kom objektu subjekta.
CREATE OR REPLACE FUNCTION razlikauceni_svi_java(p_subjekt integer, p_vd integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric, o_neto numeric,
        o_nabavka numeric, o_razlika numeric, o_zarada numeric, o_procrcen numeric,
        o_procruc numeric, o_razlika_pro numeric, o_razlika_uk numeric, o_procrcen_uk numeric,
        o_naziv_grupe varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_kolicina, o_prodaja,
           o_rabat, o_neto, o_nabavka, o_razlika, o_zarada, o_procrcen, o_procruc, o_razlika_pro,
           o_razlika_uk, o_procrcen_uk, o_naziv_grupe
    FROM ruc_artikli(p_subjekt, p_vd, p_objekt, 0, 0, 0, 0, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Maloprodaja u koju se roba prenosi iz veleprodaje: nabavna cena iz objekta p_prenos.
CREATE OR REPLACE FUNCTION razlikauceni_mp_java(p_subjekt integer, p_vd integer, p_objekt integer,
        p_prenos integer, p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric, o_neto numeric,
        o_nabavka numeric, o_razlika numeric, o_zarada numeric, o_procrcen numeric,
        o_procruc numeric, o_razlika_pro numeric, o_razlika_uk numeric, o_procrcen_uk numeric)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_kolicina, o_prodaja,
           o_rabat, o_neto, o_nabavka, o_razlika, o_zarada, o_procrcen, o_procruc, o_razlika_pro,
           o_razlika_uk, o_procrcen_uk
    FROM ruc_artikli(p_subjekt, p_vd, p_objekt, p_prenos, 0, 0, 0, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Razlika u ceni po artiklima za jednog partnera (kupca racuna).
CREATE OR REPLACE FUNCTION razlikauceni_partner_java(p_subjekt integer, p_objekt integer,
        p_partner integer, p_vd integer, p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric, o_neto numeric,
        o_nabavka numeric, o_razlika numeric, o_zarada numeric, o_procrcen numeric,
        o_procruc numeric, o_razlika_pro numeric, o_razlika_uk numeric, o_procrcen_uk numeric,
        o_naziv_grupe varchar, o_proizvodjac varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_kolicina, o_prodaja,
           o_rabat, o_neto, o_nabavka, o_razlika, o_zarada, o_procrcen, o_procruc, o_razlika_pro,
           o_razlika_uk, o_procrcen_uk, o_naziv_grupe, o_proizvodjac
    FROM ruc_artikli(p_subjekt, p_vd, p_objekt, -1, p_partner, 0, 0, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Razlika u ceni po artiklima za referenta racuna (0 = svi).
CREATE OR REPLACE FUNCTION razlikauceni_referent_java(p_subjekt integer, p_objekt integer,
        p_referent integer, p_vd integer, p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric, o_neto numeric,
        o_nabavka numeric, o_razlika numeric, o_zarada numeric, o_procrcen numeric,
        o_procruc numeric, o_razlika_pro numeric, o_razlika_uk numeric, o_procrcen_uk numeric,
        o_naziv_grupe varchar, o_proizvodjac varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_kolicina, o_prodaja,
           o_rabat, o_neto, o_nabavka, o_razlika, o_zarada, o_procrcen, o_procruc, o_razlika_pro,
           o_razlika_uk, o_procrcen_uk, o_naziv_grupe, o_proizvodjac
    FROM ruc_artikli(p_subjekt, p_vd, p_objekt, -1, 0, p_referent, 0, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Razlika u ceni objekta po partneru, referentu i artiklu.
CREATE OR REPLACE FUNCTION razlikauceni_partneri_referenti(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_naziv_partnera varchar, o_naziv_referenta varchar, o_artikli_id integer,
        o_sifra_artikla varchar, o_naziv_artikla varchar, o_jed_mere varchar, o_kolicina numeric,
        o_prodaja numeric, o_rabat numeric, o_neto numeric, o_nabavka numeric, o_razlika numeric,
        o_zarada numeric, o_procrcen numeric, o_procruc numeric, o_razlika_pro numeric,
        o_razlika_uk numeric, o_procrcen_uk numeric, o_naziv_grupe varchar, o_proizvodjac varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.naziv, coalesce(r.ime || ' ' || r.prezime, r.naziv)::varchar, a.artikli_id, a.sifra,
           a.naziv, a.jedinicamere1, x.kolicina, x.prodaja, x.rabat, x.neto, x.nabavka, x.razlika,
           x.zarada, x.procrcen, x.procruc, x.razlika_pro, x.razlika_uk, x.procrcen_uk, g.naziv, p.naziv
    FROM ruc_zbir(p_subjekt, 0, p_objekt, -1, 0, 0, p_d1::date, p_d2::date, p_ulazi_ruc, true) x
    JOIN artikli a ON a.artikli_id = x.artikli_id
    LEFT JOIN partneri pa ON pa.partneri_id = x.partneri_id
    LEFT JOIN referenti r ON r.referenti_id = x.referenti_id
    LEFT JOIN grupeartikala g ON g.grupe_id = a.grupe_id
    LEFT JOIN artikli_proizvodjaci p ON p.proizvodjaci_id = a.proizvodjaci_id
$$;

-- Partneri koji imaju izlaz (prodaju) iz objekta u periodu.
CREATE OR REPLACE FUNCTION razlikauceni_partneri_izlaz(p_subjekt integer, p_objekt integer,
        p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(l_partneri_id integer, l_partneri_sifra varchar, l_naziv_partnera varchar,
        l_adresa varchar, l_postanski_broj varchar, l_mesto varchar, l_pib varchar)
LANGUAGE sql STABLE AS $$
    SELECT pa.partneri_id, pa.partneri_sifra, pa.naziv, pa.adresa, pa.postanski_broj, pa.mesto, pa.pib
    FROM partneri pa
    WHERE pa.partneri_id IN (SELECT s.partneri_id
                             FROM ruc_stavke(p_subjekt, 0, p_objekt, 0, -1, p_d1::date, p_d2::date,
                                             p_ulazi_ruc, 2) s)
$$;

-- Kartica razlike u ceni artikla u objektu: svaka stavka prodaje sa ulazom iz kog je nabavna cena.
CREATE OR REPLACE FUNCTION razlikauceni_artikal_java(p_objekt integer, p_artikal integer,
        p_d1 varchar, p_d2 varchar)
RETURNS TABLE(o_transakcije_id integer, o_vd_izlaz integer, o_datum_izlaz date, o_kolicina numeric,
        o_cena_izlaz numeric, o_vd_ulaz integer, o_datum_ulaz date, o_cena_ulaz numeric,
        o_prodaja numeric, o_rabat numeric, o_neto numeric, o_nabavka numeric, o_razlika numeric,
        o_zarada numeric, o_procrcen numeric)
LANGUAGE sql STABLE AS $$
    SELECT s.transakcije_id, s.vd, s.datum, s.kolicina, s.cena_izlaz, s.vd_ulaz, s.datum_ulaz,
           s.cena_ulaz, s.prodaja, s.rabat, s.neto, s.nabavka, s.neto - s.nabavka,
           CASE WHEN s.kolicina = 0 THEN 0 ELSE round((s.neto - s.nabavka) / s.kolicina, 2) END,
           niv_proc(s.neto - s.nabavka, s.nabavka)
    FROM ruc_stavke(0, 0, p_objekt, p_artikal, -1, p_d1::date, p_d2::date, 2, 2) s
$$;

-- Po artiklima grupe (sa podgrupama; 0 = sve), nabavna cena iz objekta prodaje.
CREATE OR REPLACE FUNCTION razlikauceni_grupe_java(p_subjekt integer, p_vd integer, p_objekt integer,
        p_grupa integer, p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric, o_neto numeric,
        o_nabavka numeric, o_razlika numeric, o_zarada numeric, o_procrcen numeric,
        o_procruc numeric, o_naziv_grupe varchar, o_kartica varchar)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_kolicina, o_prodaja,
           o_rabat, o_neto, o_nabavka, o_razlika, o_zarada, o_procrcen, o_procruc, o_naziv_grupe,
           o_kartica
    FROM ruc_artikli(p_subjekt, p_vd, p_objekt, -1, 0, 0, p_grupa, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Po artiklima grupe, nabavna cena iz objekta prenosa (veleprodaje).
CREATE OR REPLACE FUNCTION razlikauceni_mp_grupe_java(p_subjekt integer, p_vd integer,
        p_objekt integer, p_grupa integer, p_prenos integer, p_d1 varchar, p_d2 varchar,
        p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric, o_neto numeric,
        o_nabavka numeric, o_razlika numeric, o_zarada numeric, o_procrcen numeric,
        o_procruc numeric)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_kolicina, o_prodaja,
           o_rabat, o_neto, o_nabavka, o_razlika, o_zarada, o_procrcen, o_procruc
    FROM ruc_artikli(p_subjekt, p_vd, p_objekt, p_prenos, 0, 0, p_grupa, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Po artiklima grupe, nabavna cena sa bilo kog objekta subjekta.
CREATE OR REPLACE FUNCTION razlikauceni_svi_grupe_java(p_subjekt integer, p_vd integer,
        p_objekt integer, p_grupa integer, p_d1 varchar, p_d2 varchar, p_ulazi_ruc integer)
RETURNS TABLE(o_artikli_id integer, o_sifra_artikla varchar, o_naziv_artikla varchar,
        o_jed_mere varchar, o_kolicina numeric, o_prodaja numeric, o_rabat numeric, o_neto numeric,
        o_nabavka numeric, o_razlika numeric, o_zarada numeric, o_procrcen numeric,
        o_procruc numeric)
LANGUAGE sql STABLE AS $$
    SELECT o_artikli_id, o_sifra_artikla, o_naziv_artikla, o_jed_mere, o_kolicina, o_prodaja,
           o_rabat, o_neto, o_nabavka, o_razlika, o_zarada, o_procrcen, o_procruc
    FROM ruc_artikli(p_subjekt, p_vd, p_objekt, 0, 0, 0, p_grupa, p_d1::date, p_d2::date, p_ulazi_ruc)
$$;

-- Razlika u ceni po dokumentu prodaje subjekta (vd 0 = sve izlazne vrste); p_knjizeno 0 nije
-- proknjizeno, 1 proknjizeno, 2 oba; referent 0 = svi. Kupac iz racuna (dokumenta_pdvi), inace
-- partner iz zaglavlja; Obj je sifra objekta dokumenta.
CREATE OR REPLACE FUNCTION razlikauceni_dokumenta_java(p_subjekt integer, p_vd integer,
        p_d1 varchar, p_d2 varchar, p_knjizeno integer, p_referent integer, p_ulazi_ruc integer)
RETURNS TABLE(broj varchar, datum date, id integer, sifra varchar, naziv varchar, mesto varchar,
        prodaja numeric, rabat numeric, neto numeric, nabavka numeric, razlika numeric,
        proc numeric, sifra_objekta integer)
LANGUAGE sql STABLE AS $$
    SELECT d.broj, d.datum, x.partneri_id, pa.partneri_sifra, pa.naziv, pa.mesto, x.prodaja, x.rabat,
           x.neto, x.nabavka, x.neto - x.nabavka, niv_proc(x.neto - x.nabavka, x.nabavka), o.objekti_sifra
    FROM (SELECT s.dokumenta_id, s.partneri_id, sum(s.prodaja) AS prodaja, sum(s.rabat) AS rabat,
                 sum(s.neto) AS neto, sum(s.nabavka) AS nabavka
          FROM ruc_stavke(p_subjekt, p_vd, 0, 0, -1, p_d1::date, p_d2::date, p_ulazi_ruc, p_knjizeno) s
          WHERE p_referent = 0 OR s.referenti_id = p_referent
          GROUP BY s.dokumenta_id, s.partneri_id) x
    JOIN dokumenta d ON d.dokumenta_id = x.dokumenta_id
    LEFT JOIN objekti o ON o.objekti_id = d.objekti_id
    LEFT JOIN partneri pa ON pa.partneri_id = x.partneri_id
$$;
