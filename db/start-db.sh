#!/usr/bin/env bash
# Spusti sukromny server MariaDB pre Petri Tester na localhost, s vlastnym datovym priecinkom
# a portom, a vytvori databazu, jej pouzivatela a tabulky (src/main/resources/db/schema.sql),
# ked este nie su. Nastavenia: DB_PORT (3307), DB_DATA (~/.petri-tester-db), DB_NAME (petri),
# DB_USER (petri), DB_PASSWORD (petri). Server bezi dalej na pozadi.
set -eu
port=${DB_PORT:-3307}
data=${DB_DATA:-$HOME/.petri-tester-db}
name=${DB_NAME:-petri}
user=${DB_USER:-petri}
password=${DB_PASSWORD:-petri}
here=$(cd "$(dirname "$0")/.." && pwd)
sock="$data/mysqld.sock"

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
PATH=$PATH:/usr/sbin

if [ ! -d "$data/mysql" ]; then
	mkdir -p "$data"
	mariadb-install-db --no-defaults --user="$(id -un)" --datadir="$data" --auth-root-authentication-method=socket >"$data/install.log"
fi

if ! mariadb-admin --no-defaults --socket="$sock" -u root ping >/dev/null 2>&1; then
	nohup mariadbd --no-defaults --user="$(id -un)" --datadir="$data" --port="$port" --bind-address=127.0.0.1 \
		--socket="$sock" --pid-file="$data/mysqld.pid" --log-error="$data/error.log" \
		--character-set-server=utf8mb4 --collation-server=utf8mb4_unicode_ci >/dev/null 2>&1 &
	for i in $(seq 60); do
		mariadb-admin --no-defaults --socket="$sock" -u root ping >/dev/null 2>&1 && break
		sleep 1
	done
fi

mariadb --no-defaults --socket="$sock" -u root <<SQL
CREATE DATABASE IF NOT EXISTS \`$name\` CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$password';
GRANT ALL ON \`$name\`.* TO '$user'@'localhost';
GRANT ALL ON \`$name\`.* TO '$user'@'127.0.0.1';
SQL
mariadb --no-defaults --socket="$sock" -u root "$name" <"$here/src/main/resources/db/schema.sql"
echo "MariaDB: localhost:$port, databaza $name, pouzivatel $user"
