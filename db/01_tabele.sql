-- Tabele modula roba: sve tabele koje kod imenuje, u najjednostavnijem obliku.
-- Kljucevi: serial/integer; iznosi i cene numeric(18,4); datumi date; tekstovi varchar.
-- Vrednost 0 u id koloni znaci "nema" (kod tako filtrira), pa spoljni kljucevi stoje
-- samo na ociglednim vezama koje nikad nisu 0.
-- Smer dokumenta: vrstadokumenta.status 'D' = ulaz (duguje), 'P' = izlaz (potrazuje);
-- vrstadokumenta.vodi_se_lager = 1 kad dokument menja zalihu. Knjizen: dokumenta.knjizen 1/0.

-- ---------------------------------------------------------------- organizacija
CREATE TABLE subjekti (
    subjekti_id       serial PRIMARY KEY,
    subjekti_sifra    varchar(20),
    sifra_veza        varchar(20),
    naziv             varchar(200),
    kratak_naziv      varchar(100),
    adresa            varchar(200),
    mesto             varchar(100),
    pib               varchar(20),
    maticni_broj      varchar(20),
    e_mail            varchar(200),
    api_key_poreska   varchar(200),
    folder_slanje_cc  varchar(200),
    http_server       varchar(200),
    http_user         varchar(100),
    http_pass         varchar(100)
);

CREATE TABLE profitni_centri (
    profitni_centri_id    serial PRIMARY KEY,
    profitni_centri_sifra integer,
    subjekti_id           integer NOT NULL REFERENCES subjekti,
    naziv                 varchar(200),
    mesto                 varchar(100)
);

-- vrsta: vrsta objekta (1 veleprodaja/magacin, 2 maloprodaja, 3 proizvodnja ...)
-- cenazaliha: po kojoj ceni se vodi zaliha (0 VP cena, 1 prosecna nabavna, 2 MP cena)
CREATE TABLE objekti (
    objekti_id         serial PRIMARY KEY,
    objekti_sifra      integer,
    profitni_centri_id integer NOT NULL REFERENCES profitni_centri,
    naziv              varchar(200),
    adresa             varchar(200),
    mesto              varchar(100),
    vrsta              integer DEFAULT 1,
    cenazaliha         integer DEFAULT 0,
    redosled           integer DEFAULT 0
);

CREATE TABLE objekti_konta (
    objekti_id integer PRIMARY KEY REFERENCES objekti,
    zaliha     varchar(20)
);

CREATE TABLE troskovnamesta (
    troskovnamesta_id    serial PRIMARY KEY,
    troskovnamesta_sifra integer,
    profitni_centri_id   integer REFERENCES profitni_centri,
    naziv                varchar(200)
);

-- ---------------------------------------------------------------- referenti i radnici
-- naziv = korisnicko ime u bazi (kod trazi referenti.naziv = korisnik)
CREATE TABLE referenti (
    referenti_id serial PRIMARY KEY,
    naziv        varchar(100) NOT NULL UNIQUE,
    ime          varchar(100),
    prezime      varchar(100)
);

CREATE TABLE referenti_subjekti (
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    subjekti_id  integer NOT NULL REFERENCES subjekti ON DELETE CASCADE,
    PRIMARY KEY (referenti_id, subjekti_id)
);

CREATE TABLE referenti_objekti (
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    objekti_id   integer NOT NULL REFERENCES objekti ON DELETE CASCADE,
    PRIMARY KEY (referenti_id, objekti_id)
);

CREATE TABLE radnik (
    radnik_id serial PRIMARY KEY,
    ime       varchar(100),
    prezime   varchar(100)
);

CREATE TABLE vozila (
    vozila_id serial PRIMARY KEY,
    regbroj   varchar(20),
    naziv     varchar(100)
);

-- ---------------------------------------------------------------- partneri
CREATE TABLE pravci_otpreme (
    pravci_otpreme_id serial PRIMARY KEY,
    naziv             varchar(100)
);

CREATE TABLE grupepartnera (
    grupepartnera_id serial PRIMARY KEY,
    naziv            varchar(100),
    nadpart          integer DEFAULT 0,
    pozicija         integer DEFAULT 0
);

-- vrsta: vrsta partnera (kod bira npr. vrsta = 4)
CREATE TABLE partneri (
    partneri_id       serial PRIMARY KEY,
    partneri_sifra    varchar(20),
    naziv             varchar(200),
    kratak_naziv      varchar(100),
    adresa            varchar(200),
    mesto             varchar(100),
    postanski_broj    varchar(10),
    telefon           varchar(50),
    pib               varchar(20),
    vrsta             integer DEFAULT 0,
    grupepartnera_id  integer DEFAULT 0,
    pravci_otpreme_id integer DEFAULT 0
);

CREATE TABLE partneri_objekti (
    partneri_objekti_id serial PRIMARY KEY,
    partneri_id         integer NOT NULL REFERENCES partneri,
    sifra               varchar(20),
    naziv               varchar(200),
    adresa              varchar(200),
    mesto               varchar(100),
    pravci_otpreme_id   integer DEFAULT 0
);

CREATE TABLE referenti_partneri (
    referenti_id integer NOT NULL REFERENCES referenti ON DELETE CASCADE,
    partneri_id  integer NOT NULL REFERENCES partneri ON DELETE CASCADE,
    PRIMARY KEY (referenti_id, partneri_id)
);

CREATE TABLE drzave (
    drzave_id serial PRIMARY KEY,
    naziv     varchar(100),
    oznaka    varchar(10)
);

-- ---------------------------------------------------------------- artikli
CREATE TABLE tarife (
    tarife_id    serial PRIMARY KEY,
    naziv        varchar(100),
    tarifestopa  numeric(18,4) DEFAULT 0,
    tarifefiskal varchar(5)
);

CREATE TABLE grupeartikala (
    grupe_id    serial PRIMARY KEY,
    naziv       varchar(200),
    nadgrupa_id integer DEFAULT 0
);

CREATE TABLE grupeartikala_web (
    grupe_web_id    serial PRIMARY KEY,
    naziv_web       varchar(200),
    nadgrupa_web_id integer DEFAULT 0
);

CREATE TABLE artikli_proizvodjaci (
    proizvodjaci_id serial PRIMARY KEY,
    naziv           varchar(200),
    mesto           varchar(100),
    nadpro          integer DEFAULT 0
);

CREATE TABLE akciza_grupe (
    akciza_id serial PRIMARY KEY,
    naziv     varchar(100),
    iznos     numeric(18,4) DEFAULT 0
);

-- vrsta: vrsta robe (vrsta_robe.vrsta)
CREATE TABLE vrsta_robe (
    vrsta integer PRIMARY KEY,
    opis  varchar(100),
    indru integer DEFAULT 0
);

CREATE TABLE artikli (
    artikli_id      serial PRIMARY KEY,
    sifra           varchar(30),
    naziv           varchar(200),
    jedinicamere1   varchar(10),
    tarife_id       integer REFERENCES tarife,
    grupe_id        integer DEFAULT 0,
    grupe_web_id    integer DEFAULT 0,
    proizvodjaci_id integer DEFAULT 0,
    akciza_id       integer DEFAULT 0,
    vrsta           integer DEFAULT 0,
    tezina          numeric(18,4) DEFAULT 0,
    zapremina       numeric(18,4) DEFAULT 0,
    paleta_sadrzi   numeric(18,4) DEFAULT 0,
    minzaliha       numeric(18,4) DEFAULT 0,
    maxzaliha       numeric(18,4) DEFAULT 0,
    uno_poslato     integer DEFAULT 0
);

CREATE TABLE barkod (
    barkod_id  varchar(30) PRIMARY KEY,
    artikli_id integer NOT NULL REFERENCES artikli ON DELETE CASCADE
);

CREATE TABLE artikli_varijante (
    artikli_varijante_id serial PRIMARY KEY,
    artikli_id           integer REFERENCES artikli,
    varijanta_id         integer DEFAULT 0,
    varijanta_opis       varchar(200)
);

CREATE TABLE artikli_vozilo (
    artikli_id         integer PRIMARY KEY REFERENCES artikli,
    partneri_id        integer DEFAULT 0,
    broj_sasije        varchar(50),
    broj_motora        varchar(50),
    marka              varchar(100),
    tip                varchar(100),
    godina_proizvodnje integer,
    reg_broj           varchar(20),
    poc_garancije      date,
    kraj_garancije     date
);

-- normativ: sirovine (sirovine_id) potrebne za proizvod (artikli_id)
CREATE TABLE normativi (
    normativi_id         serial PRIMARY KEY,
    artikli_id           integer NOT NULL REFERENCES artikli,
    artikli_varijante_id integer DEFAULT 0,
    sirovine_id          integer NOT NULL REFERENCES artikli,
    kolicina             numeric(18,4) DEFAULT 0,
    rasturkalo           numeric(18,4) DEFAULT 0
);

CREATE TABLE kalkulacija_gp (
    kalkulacija_gp_id    serial PRIMARY KEY,
    artikli_id           integer,
    artikli_varijante_id integer DEFAULT 0,
    varijanta_id         integer DEFAULT 0,
    sirovina_id          integer,
    kolicina             numeric(18,4) DEFAULT 0,
    rastur               numeric(18,4) DEFAULT 0,
    cena                 numeric(18,4) DEFAULT 0,
    vrednost             numeric(18,4) DEFAULT 0,
    uneta_cena           numeric(18,4) DEFAULT 0,
    vrednost_uneto       numeric(18,4) DEFAULT 0
);

-- ---------------------------------------------------------------- cenovnici i uslovi
CREATE TABLE cenovnik_opsti (
    cenovnik_id      serial PRIMARY KEY,
    objekti_id       integer NOT NULL REFERENCES objekti,
    artikli_id       integer NOT NULL REFERENCES artikli,
    vp_cena          numeric(18,4) DEFAULT 0,
    mp_cena          numeric(18,4) DEFAULT 0,
    vp_cena_dev      numeric(18,4) DEFAULT 0,
    mp_cena_dev      numeric(18,4) DEFAULT 0,
    planska_cena     numeric(18,4) DEFAULT 0,
    dev_planska_cena numeric(18,4) DEFAULT 0,
    cenadobavljaca   numeric(18,4) DEFAULT 0,
    cenakostanja     numeric(18,4) DEFAULT 0,
    akciza_nabavka   numeric(18,4) DEFAULT 0,
    akciza_prodaja   numeric(18,4) DEFAULT 0,
    datum_cene       date
);

CREATE TABLE cenovnik_devizno (
    cenovnik_devizno_id serial PRIMARY KEY,
    drzave_id           integer REFERENCES drzave,
    objekti_id          integer REFERENCES objekti,
    artikli_id          integer REFERENCES artikli,
    vp_cena_dev         numeric(18,4) DEFAULT 0,
    mp_cena_dev         numeric(18,4) DEFAULT 0,
    dev_planska_cena    numeric(18,4) DEFAULT 0,
    datum_cene          date
);

CREATE TABLE cenovnik_planske (
    cenovnik_planske_id serial PRIMARY KEY,
    subjekti_id         integer REFERENCES subjekti,
    artikli_id          integer REFERENCES artikli,
    planska_cena        numeric(18,4) DEFAULT 0
);

CREATE TABLE cenovnik_cenakostanja (
    cenovnik_cenakostanja_id serial PRIMARY KEY,
    subjekti_id              integer REFERENCES subjekti,
    artikli_id               integer REFERENCES artikli,
    cena_kostanja            numeric(18,4) DEFAULT 0,
    cena_kostanja_gk         numeric(18,4) DEFAULT 0
);

CREATE TABLE cenovnik_proizvodjaci (
    cenovnik_proizvodjaci_id serial PRIMARY KEY,
    proizvodjaci_id          integer,
    artikli_id               integer REFERENCES artikli,
    cenadobavljaca           numeric(18,4) DEFAULT 0,
    cenadobavljaca_dev       numeric(18,4) DEFAULT 0,
    marza                    numeric(18,4) DEFAULT 0,
    rabat                    numeric(18,4) DEFAULT 0
);

-- valuta: broj dana do placanja
CREATE TABLE art_nabavka_uslovi (
    art_nabavka_uslovi_id serial PRIMARY KEY,
    partneri_id           integer REFERENCES partneri,
    artikli_id            integer REFERENCES artikli,
    cena                  numeric(18,4) DEFAULT 0,
    marza                 numeric(18,4) DEFAULT 0,
    rabat                 numeric(18,4) DEFAULT 0,
    valuta                integer DEFAULT 0
);

CREATE TABLE art_prodaja_uslovi (
    art_prodaja_uslovi_id serial PRIMARY KEY,
    partneri_id           integer REFERENCES partneri,
    artikli_id            integer REFERENCES artikli,
    cena                  numeric(18,4) DEFAULT 0,
    rabat                 numeric(18,4) DEFAULT 0,
    valuta                integer DEFAULT 0
);

-- ---------------------------------------------------------------- dokumenta
-- status: 'D' ulaz (duguje), 'P' izlaz (potrazuje); vodi_se_lager: 1 menja zalihu
-- tip_dokumenta: grupa vrste (2 racun, 6 nivelacija, 8, 14 visak/manjak, 35 ...)
CREATE TABLE vrstadokumenta (
    vrstadokumenta_id integer PRIMARY KEY,
    naziv             varchar(100),
    status            char(1) NOT NULL DEFAULT 'D',
    vodi_se_lager     integer NOT NULL DEFAULT 1,
    tip_dokumenta     integer DEFAULT 0
);

-- zaglavlje dokumenta; knjizen 1 = proknjizen, 0 = nije; partneri_id: partner dokumenta
-- (za ulazne/izlazne racune partner stoji i u dokumenta_pdvu / dokumenta_pdvi)
CREATE TABLE dokumenta (
    dokumenta_id      serial PRIMARY KEY,
    subjekti_id       integer NOT NULL REFERENCES subjekti,
    objekti_id        integer REFERENCES objekti,
    vrstadokumenta_id integer NOT NULL REFERENCES vrstadokumenta,
    partneri_id       integer REFERENCES partneri,
    broj              varchar(30),
    datum             date NOT NULL,
    dat_kni           date,
    knjizen           integer NOT NULL DEFAULT 0,
    opis              varchar(200)
);
CREATE INDEX dokumenta_datum_idx ON dokumenta (subjekti_id, datum);

-- stavke dokumenta; kolicina uvek pozitivna, smer daje vrstadokumenta.status
CREATE TABLE dokumenta_transakcije (
    transakcije_id  serial PRIMARY KEY,
    dokumenta_id    integer NOT NULL REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id      integer NOT NULL REFERENCES objekti,
    artikli_id      integer NOT NULL REFERENCES artikli,
    tarife_id       integer REFERENCES tarife,
    kolicina        numeric(18,4) NOT NULL DEFAULT 0,
    cenadobavljaca  numeric(18,4) DEFAULT 0,   -- cena dobavljaca (fakturna)
    deviznacena     numeric(18,4) DEFAULT 0,   -- devizna cena
    cenakostanja    numeric(18,4) DEFAULT 0,   -- nabavna cena / cena kostanja
    prosnabcena     numeric(18,4) DEFAULT 0,   -- prosecna nabavna cena posle stavke
    marzaproc       numeric(18,4) DEFAULT 0,
    marzafiks       numeric(18,4) DEFAULT 0,
    vpcena          numeric(18,4) DEFAULT 0,   -- veleprodajna cena bez PDV
    mpcena          numeric(18,4) DEFAULT 0,   -- maloprodajna cena sa PDV
    prodajnacena    numeric(18,4) DEFAULT 0,   -- cena po kojoj se prodaje (pre rabata)
    valuta          integer DEFAULT 0,         -- dani do placanja
    rabat           numeric(18,4) DEFAULT 0,   -- procenat rabata (prvi)
    rabat2          numeric(18,4) DEFAULT 0,   -- drugi rabat, na ostatak
    rabat3          numeric(18,4) DEFAULT 0,   -- treci rabat, na ostatak
    kasa            numeric(18,4) DEFAULT 0,   -- procenat kasa skonta
    akcizaproc      numeric(18,4) DEFAULT 0,
    akcizafiks      numeric(18,4) DEFAULT 0,
    izrrcena        numeric(18,4) DEFAULT 0,   -- razlika u ceni
    vrednost        numeric(18,4) DEFAULT 0,   -- kolicina * cena (bruto)
    faktrabat       numeric(18,4) DEFAULT 0,   -- iznos rabata
    faktakciza      numeric(18,4) DEFAULT 0,   -- iznos akcize
    osnovica        numeric(18,4) DEFAULT 0,   -- osnovica za PDV (neto)
    obracporez      numeric(18,4) DEFAULT 0,   -- obracunat PDV
    vredstavke      numeric(18,4) DEFAULT 0,   -- vrednost stavke sa PDV
    vredstavdev     numeric(18,4) DEFAULT 0,   -- devizna vrednost
    indpdv          integer DEFAULT 0,
    menjacenzal     integer DEFAULT 0,         -- menja cenu zalihe
    menjaprodcen    integer DEFAULT 0,         -- menja prodajnu cenu
    niv_kolicina    numeric(18,4) DEFAULT 0,
    niv_procenat    numeric(18,4) DEFAULT 0,
    niv_staracena   numeric(18,4) DEFAULT 0,
    niv_tarife_id   integer DEFAULT 0
);
CREATE INDEX dokumenta_transakcije_dok_idx ON dokumenta_transakcije (dokumenta_id);
CREATE INDEX dokumenta_transakcije_art_idx ON dokumenta_transakcije (artikli_id, objekti_id);

-- izlazni racuni (PDV izlaz): kupac, objekat kupca, referent, pravac, dpo
CREATE TABLE dokumenta_pdvi (
    dokumenta_id        integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    partneri_id         integer NOT NULL REFERENCES partneri,
    partneri_objekti_id integer DEFAULT 0,
    referenti_id        integer DEFAULT 0,
    pravci_otpreme_id   integer DEFAULT 0,
    dpo                 date,
    valuta              date                 -- datum dospeca racuna
);

-- ulazni racuni (PDV ulaz): dobavljac, broj racuna dobavljaca
CREATE TABLE dokumenta_pdvu (
    dokumenta_id integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    partneri_id  integer NOT NULL REFERENCES partneri,
    brojracuna   varchar(50),
    datumracuna  date,
    valuta       date                        -- datum dospeca racuna
);

CREATE TABLE dokumenta_trmesta (
    dokumenta_id      integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    troskovnamesta_id integer REFERENCES troskovnamesta
);

CREATE TABLE dokumenta_dpspec (
    dokumenta_dpspec_id serial PRIMARY KEY,
    dokumenta_id        integer REFERENCES dokumenta ON DELETE CASCADE,
    opis                varchar(200),
    iznos               numeric(18,4) DEFAULT 0
);

CREATE TABLE dokumenta_isporuka (
    dokumenta_id integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    partneri_id  integer,
    datum        date
);

CREATE TABLE dokumenta_isporuka_tran (
    dokumenta_isporuka_tran_id serial PRIMARY KEY,
    dokumenta_id               integer REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id                 integer,
    artikli_id                 integer,
    kolicina                   numeric(18,4) DEFAULT 0
);

-- povratna ambalaza po dokumentu
CREATE TABLE dokumenta_ambalaza (
    dokumenta_ambalaza_id serial PRIMARY KEY,
    dokumenta_id          integer REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id            integer,
    artikli_id            integer,
    ambalaza_id           integer,
    kolicina              numeric(18,4) DEFAULT 0,
    cena                  numeric(18,4) DEFAULT 0
);

-- stavke u centralnom magacinu (cm)
CREATE TABLE dokumenta_transakcije_cm (
    transakcije_cm_id serial PRIMARY KEY,
    dokumenta_id      integer REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id        integer,
    artikli_id        integer,
    partneri_id       integer,
    kolicina          numeric(18,4) DEFAULT 0,
    cena              numeric(18,4) DEFAULT 0
);

-- magacinske stavke sa rokom trajanja
CREATE TABLE magacin_tran (
    magacin_tran_id serial PRIMARY KEY,
    dokumenta_id    integer REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id      integer,
    artikli_id      integer,
    kolicina        numeric(18,4) DEFAULT 0,
    datum_roka      date
);

CREATE TABLE plan_isporuke_transakcije (
    plan_isporuke_transakcije_id serial PRIMARY KEY,
    dokumenta_id                 integer REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id                   integer,
    artikli_id                   integer,
    kolicina                     numeric(18,4) DEFAULT 0,
    datum_isporuke               date
);

-- proizvodna lista
CREATE TABLE plista_dok (
    dokumenta_id   integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    partneri_id    integer DEFAULT 0,
    datum_pocetka  date,
    rok_zavrsetka  date,
    masina         varchar(100),
    zakljucen      integer DEFAULT 0
);

CREATE TABLE plista_tran (
    plista_tran_id serial PRIMARY KEY,
    dokumenta_id   integer REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id     integer,
    artikli_id     integer,
    planirano      numeric(18,4) DEFAULT 0,
    proizvedeno    numeric(18,4) DEFAULT 0,
    cena           numeric(18,4) DEFAULT 0
);

CREATE TABLE porudzbina_dok (
    dokumenta_id integer PRIMARY KEY REFERENCES dokumenta ON DELETE CASCADE,
    subjekti_id  integer,
    objekti_id   integer,
    partneri_id  integer DEFAULT 0,
    datum        date
);

CREATE TABLE porudzba_servis (
    porudzba_servis_id  serial PRIMARY KEY,
    dokumenta_id        integer REFERENCES dokumenta ON DELETE CASCADE,
    trebovanje_id       integer DEFAULT 0,
    artikli_original_id integer,
    objekti_original_id integer,
    cena_original       numeric(18,4) DEFAULT 0,
    artikli_zamena_id   integer,
    objekti_zamena_id   integer,
    cena_zamena         numeric(18,4) DEFAULT 0,
    kolicina            numeric(18,4) DEFAULT 0
);

-- radni nalog servisa
CREATE TABLE rnalog_tran (
    rnalog_tran_id serial PRIMARY KEY,
    dokumenta_id   integer REFERENCES dokumenta ON DELETE CASCADE,
    objekti_id     integer,
    artikli_id     integer,
    radnik_id      integer DEFAULT 0,
    kolicina       numeric(18,4) DEFAULT 0,
    cena           numeric(18,4) DEFAULT 0
);

CREATE TABLE tovarni_list_dok (
    tovarni_list_dok_id serial PRIMARY KEY,
    subjekti_id         integer,
    objekti_id          integer,
    radnik_id           integer DEFAULT 0,
    vozila_id           integer DEFAULT 0,
    datum               date
);

-- ---------------------------------------------------------------- maloprodaja (kasa)
CREATE TABLE mpprodaja_dok (
    mpprodaja_dok_id serial PRIMARY KEY,
    objekti_id       integer,
    datum            date
);

CREATE TABLE mpprodaja_tran (
    mpprodaja_tran_id serial PRIMARY KEY,
    mpprodaja_dok_id  integer REFERENCES mpprodaja_dok ON DELETE CASCADE,
    artikli_id        integer,
    kolicina          numeric(18,4) DEFAULT 0,
    cena              numeric(18,4) DEFAULT 0
);

-- fiskalni racun; dokumenta_id 0 dok nije razduzen dokumentom
CREATE TABLE fiskal_rac (
    fiskal_rac_id    serial PRIMARY KEY,
    mpprodaja_dok_id integer REFERENCES mpprodaja_dok ON DELETE CASCADE,
    dokumenta_id     integer DEFAULT 0
);

-- ---------------------------------------------------------------- nivelacije, popis, obracuni
CREATE TABLE finans_razlika (
    finans_razlika_id  serial PRIMARY KEY,
    dokumenta_id       integer,
    transakcije_id     integer,
    sifra              varchar(30),
    naziv              varchar(200),
    jmere              varchar(10),
    kolicina_niv       numeric(18,4) DEFAULT 0,
    prethodna_cena     numeric(18,4) DEFAULT 0,
    prethodna_cena_pdv numeric(18,4) DEFAULT 0,
    vpcena             numeric(18,4) DEFAULT 0,
    vpcena_pdv         numeric(18,4) DEFAULT 0,
    stopa_pdv          numeric(18,4) DEFAULT 0,
    fin_razlika        numeric(18,4) DEFAULT 0,
    fin_razlika_pdv    numeric(18,4) DEFAULT 0
);

CREATE TABLE finans_razlika_mpc (
    finans_razlika_mpc_id serial PRIMARY KEY,
    dokumenta_id          integer,
    transakcije_id        integer,
    sifra                 varchar(30),
    naziv                 varchar(200),
    jmere                 varchar(10),
    kolicina_niv          numeric(18,4) DEFAULT 0,
    prethodna_cena        numeric(18,4) DEFAULT 0,
    mpcena                numeric(18,4) DEFAULT 0,
    stopa_pdv             numeric(18,4) DEFAULT 0,
    fin_razlika           numeric(18,4) DEFAULT 0
);

CREATE TABLE finans_razlika_prosecna (
    finans_razlika_prosecna_id serial PRIMARY KEY,
    objekti_id                 integer,
    artikli_id                 integer,
    vrstadokumenta_id          integer,
    datum                      date,
    kolicina                   numeric(18,4) DEFAULT 0,
    stara_prosnabcena          numeric(18,4) DEFAULT 0,
    nova_prosnabcena           numeric(18,4) DEFAULT 0,
    vpcena                     numeric(18,4) DEFAULT 0,
    fin_razlika                numeric(18,4) DEFAULT 0,
    fin_razlika_pc             numeric(18,4) DEFAULT 0
);

CREATE TABLE nivelacija_artikli (
    nivelacija_artikli_id serial PRIMARY KEY,
    objekti_id            integer REFERENCES objekti,
    artikli_id            integer REFERENCES artikli,
    stanje                numeric(18,4) DEFAULT 0,
    stara_cena            numeric(18,4) DEFAULT 0,
    nova_cena             numeric(18,4) DEFAULT 0
);

CREATE TABLE popis_dok (
    popis_dok_id serial PRIMARY KEY,
    objekti_id   integer REFERENCES objekti,
    datum        date,
    datum_svedi  date,
    broj         varchar(30),
    opis         varchar(200),
    zakljucen    integer DEFAULT 0
);

CREATE TABLE popis_tran (
    popis_tran_id serial PRIMARY KEY,
    popis_dok_id  integer REFERENCES popis_dok ON DELETE CASCADE,
    artikli_id    integer REFERENCES artikli,
    tarife_id     integer REFERENCES tarife,
    kolicina      numeric(18,4) DEFAULT 0,
    stanje        numeric(18,4) DEFAULT 0,
    razlika       numeric(18,4) DEFAULT 0,
    cena          numeric(18,4) DEFAULT 0
);

CREATE TABLE popis_tran_all (
    popis_tran_all_id serial PRIMARY KEY,
    popis_dok_id      integer REFERENCES popis_dok ON DELETE CASCADE,
    artikli_id        integer REFERENCES artikli,
    tarife_id         integer,
    kolicina          numeric(18,4) DEFAULT 0,
    cena              numeric(18,4) DEFAULT 0,
    zaliha            numeric(18,4) DEFAULT 0,
    regal             varchar(30),
    korisnik          integer,
    vreme             timestamp DEFAULT now()
);

CREATE TABLE obracun_otkupa (
    obracun_otkupa_id serial PRIMARY KEY,
    subjekti_id       integer,
    objekti_id        integer,
    partneri_id       integer,
    artikli_id        integer,
    broj_dokumenta    varchar(30),
    datum_dokumenta   date,
    datum             date,
    kolicina          numeric(18,4) DEFAULT 0,
    cena_otkup        numeric(18,4) DEFAULT 0,
    stara_cena        numeric(18,4) DEFAULT 0,
    nova_cena         numeric(18,4) DEFAULT 0,
    razlika           numeric(18,4) DEFAULT 0
);

CREATE TABLE trebovanje_kalo (
    trebovanje_kalo_id serial PRIMARY KEY,
    subjekti_id        integer,
    objekti_id         integer,
    artikli_id         integer,
    broj_dokumenta     varchar(30),
    datum_dokumenta    date,
    datum              date,
    kolicina           numeric(18,4) DEFAULT 0,
    izmereno           numeric(18,4) DEFAULT 0,
    razlika_kol        numeric(18,4) DEFAULT 0,
    cena               numeric(18,4) DEFAULT 0,
    razlika            numeric(18,4) DEFAULT 0
);

-- ---------------------------------------------------------------- knjige
CREATE TABLE kontni_plan (
    konto_id  varchar(20) PRIMARY KEY,
    naziv     varchar(200),
    analitika integer DEFAULT 0
);

CREATE TABLE knjige_glavna (
    knjige_glavna_id  serial PRIMARY KEY,
    subjekti_id       integer,
    objekti_id        integer,
    dokumenta_id      integer,
    vrstadokumenta_id integer,
    konto_id          varchar(20),
    partneri_id       integer DEFAULT 0,
    datumknjizenja    date,
    opis              varchar(200),
    duguje            numeric(18,4) DEFAULT 0,
    potrazuje         numeric(18,4) DEFAULT 0
);

CREATE TABLE knjige_kepu (
    kepu_id           serial PRIMARY KEY,
    objekti_id        integer,
    dokumenta_id      integer,
    vrstadokumenta_id integer,
    datum             date,
    opis              varchar(200),
    zaduzenje         numeric(18,4) DEFAULT 0,
    zaduzenje_pdv     numeric(18,4) DEFAULT 0,
    razduzenje        numeric(18,4) DEFAULT 0,
    razduzenje_pdv    numeric(18,4) DEFAULT 0,
    usluge            numeric(18,4) DEFAULT 0,
    usluge_pdv_z      numeric(18,4) DEFAULT 0,
    usluge_pdv_r      numeric(18,4) DEFAULT 0
);

CREATE TABLE knjige_trgovacka (
    knjige_trgovacka_id serial PRIMARY KEY,
    objekti_id          integer,
    dokumenta_id        integer,
    vrstadokumenta_id   integer,
    datum               date,
    opis                varchar(200),
    zaduzenje           numeric(18,4) DEFAULT 0,
    razduzenje          numeric(18,4) DEFAULT 0
);

-- ---------------------------------------------------------------- podesavanja
CREATE TABLE parametri_nadzor (
    kljuc          varchar(20) PRIMARY KEY,
    int_vrednost   integer,
    char_vrednost  varchar(200),
    datum_vrednost date
);
