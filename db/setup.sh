#!/bin/bash
# Builds the alrorex database: installs PostgreSQL from Debian if missing, starts the
# cluster, sets the day-first date style, recreates role and database from
# alrorex.properties and loads db/*.sql in `ls` order. Run as root (or a sudo user)
# from any directory; safe to run again.
set -e

DB_DIR="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(dirname "$DB_DIR")"
PROPS="$ROOT/alrorex.properties"

# Settings file (created with the defaults if absent)
if [ ! -f "$PROPS" ]; then
    cat > "$PROPS" <<'PROP'
url=jdbc:postgresql://localhost:5432/alrorex
korisnik=alrorex
lozinka=alrorex
driver=org.postgresql.Driver
PROP
fi
prop() { grep -E "^[[:space:]]*$1[[:space:]]*=" "$PROPS" | head -1 | sed -E "s/^[^=]*=[[:space:]]*//; s/[[:space:]\r]*$//"; }
URL="$(prop url)"
KORISNIK="$(prop korisnik)"
LOZINKA="$(prop lozinka)"
# jdbc:postgresql://host:port/baza
HOSTPORT="$(echo "$URL" | sed -E 's#^jdbc:postgresql://([^/]*)/.*#\1#')"
BAZA="$(echo "$URL" | sed -E 's#^jdbc:postgresql://[^/]*/([^?]*).*#\1#')"
HOST="${HOSTPORT%%:*}"
PORT=5432
case "$HOSTPORT" in *:*) PORT="${HOSTPORT##*:}";; esac

SUDO=""
[ "$(id -u)" -ne 0 ] && SUDO="sudo"

# Install PostgreSQL if the client or the server is missing
if ! command -v psql >/dev/null 2>&1 || ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    $SUDO apt-get update
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y postgresql
fi

# Create the cluster if there is none, then start it
VER="$(ls /usr/lib/postgresql | sort -n | tail -1)"
if [ -z "$(pg_lsclusters -h 2>/dev/null)" ]; then
    $SUDO pg_createcluster "$VER" main -p "$PORT"
fi
CLUSTER="$(pg_lsclusters -h | awk -v p="$PORT" '$3 == p {print $1" "$2; exit}')"
[ -z "$CLUSTER" ] && CLUSTER="$(pg_lsclusters -h | awk '{print $1" "$2; exit}')"
if ! pg_lsclusters -h | awk -v c="$CLUSTER" '$1" "$2 == c {print $4}' | grep -q online; then
    $SUDO pg_ctlcluster $CLUSTER start || $SUDO service postgresql start
fi

# psql as the postgres superuser over the local socket
su_psql() {
    if [ "$(id -u)" -eq 0 ]; then
        runuser -u postgres -- psql -p "$PORT" -v ON_ERROR_STOP=1 -q "$@"
    else
        sudo -u postgres psql -p "$PORT" -v ON_ERROR_STOP=1 -q "$@"
    fi
}

for i in $(seq 1 30); do
    su_psql -c "SELECT 1" >/dev/null 2>&1 && break
    sleep 1
done

# Day first for the whole cluster: the JDBC driver sends DateStyle=ISO at startup,
# which keeps the server's order part.
su_psql -c "ALTER SYSTEM SET datestyle = 'ISO, DMY'"
su_psql -c "SELECT pg_reload_conf()" >/dev/null

# Role (created once, password from the settings) and database, recreated
su_psql -c "DROP DATABASE IF EXISTS \"$BAZA\" WITH (FORCE)"
if [ -z "$(su_psql -tAc "SELECT 1 FROM pg_roles WHERE rolname = '$KORISNIK'")" ]; then
    su_psql -c "CREATE ROLE \"$KORISNIK\" LOGIN"
fi
su_psql -c "ALTER ROLE \"$KORISNIK\" LOGIN PASSWORD '$LOZINKA'"
# RekapitulacijaRacunaEfaktura has the server write its csv file (COPY ... TO file)
su_psql -c "GRANT pg_write_server_files TO \"$KORISNIK\""
su_psql -c "CREATE DATABASE \"$BAZA\" OWNER \"$KORISNIK\" ENCODING 'UTF8' TEMPLATE template0"
su_psql -c "ALTER DATABASE \"$BAZA\" SET datestyle = 'ISO, DMY'"

# Load db/*.sql in ls order as the owner
cd "$DB_DIR"
for f in $(ls *.sql 2>/dev/null); do
    echo "db/setup.sh: $f"
    PGPASSWORD="$LOZINKA" psql -h "$HOST" -p "$PORT" -U "$KORISNIK" -d "$BAZA" \
        -v ON_ERROR_STOP=1 -q -f "$f"
done
echo "db/setup.sh: database $BAZA ready"
