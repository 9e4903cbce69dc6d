#!/usr/bin/env bash
# Installs (from Debian's packages) and starts, on this machine only, the services the programs and tests use:
# MariaDB with the sample databases, and Xvfb (display :99) with GTK 3 for the SWT and Swing windows.
# Idempotent; needs no input. Run as root: bash scripts/services.sh
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
DISPLAY_NUM=99

need=()
command -v mariadbd >/dev/null 2>&1 || need+=(mariadb-server mariadb-client)
command -v Xvfb >/dev/null 2>&1 || need+=(xvfb)
dpkg -s libgtk-3-0 >/dev/null 2>&1 || need+=(libgtk-3-0)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq --no-install-recommends "${need[@]}" >/dev/null
fi

# Host names that the code writes point at this machine.
for h in db-host.example cts.example wiki-dev.example; do
  grep -qE "^127\.0\.0\.1[[:space:]]+$h\$" /etc/hosts || echo "127.0.0.1 $h" >> /etc/hosts
done

# MariaDB
if ! mysqladmin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (service mariadb start || service mysql start) >/dev/null 2>&1 || true
  for _ in $(seq 1 60); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
  mysqladmin ping >/dev/null
fi
mysql -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS UMLS2005AA;
CREATE DATABASE IF NOT EXISTS LexGrid;
CREATE USER IF NOT EXISTS 'dbuser'@'localhost' IDENTIFIED BY 'PASSWORD_PLACEHOLDER';
CREATE USER IF NOT EXISTS 'dbuser'@'127.0.0.1' IDENTIFIED BY 'PASSWORD_PLACEHOLDER';
GRANT ALL ON UMLS2005AA.* TO 'dbuser'@'localhost';
GRANT ALL ON UMLS2005AA.* TO 'dbuser'@'127.0.0.1';
GRANT ALL ON LexGrid.* TO 'dbuser'@'localhost';
GRANT ALL ON LexGrid.* TO 'dbuser'@'127.0.0.1';
GRANT PROCESS ON *.* TO 'dbuser'@'localhost';
GRANT PROCESS ON *.* TO 'dbuser'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
mysql -u root UMLS2005AA < "$ROOT/stubs/data/umls-mrsab.sql"
mysql -u root LexGrid < "$ROOT/stubs/data/lexgrid-schema.sql"
mysql -u root LexGrid < "$ROOT/stubs/data/lexgrid-data.sql"

# Xvfb
if ! pgrep -f "Xvfb :$DISPLAY_NUM" >/dev/null; then
  nohup Xvfb ":$DISPLAY_NUM" -screen 0 1280x1024x24 -nolisten tcp >/tmp/xvfb.log 2>&1 &
  for _ in $(seq 1 30); do [ -e "/tmp/.X11-unix/X$DISPLAY_NUM" ] && break; sleep 0.5; done
fi

# Stand-in services written in Java (stubs/services): built here, then started in the background.
# They run from a copy of their jars, so that a later build does not change the jars under a running service.
stub_cp() {
  [ -n "${STUB_CP:-}" ] && return
  mvn -B -q -ntp -f "$ROOT/pom.xml" -pl stubs/services -am package -DskipTests >/tmp/stub-services-build.log 2>&1 \
    || { cat /tmp/stub-services-build.log; exit 1; }
  local dir
  dir="$(mktemp -d /var/tmp/lexgrid-stub-services.XXXXXX)"
  cp -r "$ROOT/stubs/services/target/stub-services-1.0-SNAPSHOT.jar" "$ROOT/stubs/services/target/lib" "$dir/"
  STUB_CP="$dir/stub-services-1.0-SNAPSHOT.jar:$dir/lib/*"
}
LDAP_PORT=10389
if ! (exec 3<>/dev/tcp/127.0.0.1/$LDAP_PORT) 2>/dev/null; then
  stub_cp
  nohup java -cp "$STUB_CP" stubs.services.LdapDirectory "$LDAP_PORT" "$ROOT/stubs/data/lexgrid-sample.ldif" \
    >/tmp/ldap-directory.log 2>&1 &
  for _ in $(seq 1 60); do (exec 3<>/dev/tcp/127.0.0.1/$LDAP_PORT) 2>/dev/null && break; sleep 0.5; done
fi

# CTS SOAP service stand-in (stubs/services), answering from the org.hl7 SQL replacement over the LexGrid database
# at the default URLs of 002's LGUIConstants (http://cts.example:8180/axis/services/Vocab{Browser,Runtime}Service).
CTS_PORT=8180
if ! (exec 3<>/dev/tcp/127.0.0.1/$CTS_PORT) 2>/dev/null; then
  stub_cp
  nohup java -cp "$STUB_CP" stubs.services.CtsSoapService "$CTS_PORT" "jdbc:mysql://127.0.0.1/LexGrid?useSSL=false" \
    dbuser PASSWORD_PLACEHOLDER org.gjt.mm.mysql.Driver >/tmp/cts-service.log 2>&1 &
  for _ in $(seq 1 60); do (exec 3<>/dev/tcp/127.0.0.1/$CTS_PORT) 2>/dev/null && break; sleep 0.5; done
  (exec 3<>/dev/tcp/127.0.0.1/$CTS_PORT) 2>/dev/null || { cat /tmp/cts-service.log; exit 1; }
fi

# MediaWiki (Debian's package) for the wiki client of 004_SMW: served by Apache with PHP, SQLite data in
# /var/lib/mediawiki-lexwiki, at http://localhost/lexwiki/index.php (api.php beside it), also as wiki-dev.example.
# Account that may edit (sysop): WIKI_USER / WIKI_PASSWORD below (the README and the 004 tests name the same).
WIKI_USER=WikiSysop
WIKI_PASSWORD=lexwiki-sysop-pw
WIKI_DATA=/var/lib/mediawiki-lexwiki
if ! dpkg -s mediawiki php-sqlite3 libapache2-mod-php curl >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq --no-install-recommends mediawiki php-sqlite3 apache2 libapache2-mod-php curl >/dev/null
fi
if [ ! -f /etc/mediawiki/LocalSettings.php ] || [ ! -f "$WIKI_DATA/lexwiki.sqlite" ]; then
  rm -rf /etc/mediawiki/LocalSettings.php "$WIKI_DATA"
  mkdir -p "$WIKI_DATA"
  php /usr/share/mediawiki/maintenance/install.php --quiet --dbtype=sqlite --dbpath="$WIKI_DATA" --dbname=lexwiki \
    --server=http://localhost --scriptpath=/lexwiki --confpath=/etc/mediawiki --lang=en \
    --pass="$WIKI_PASSWORD" LexWiki "$WIKI_USER" >/tmp/mediawiki-install.log 2>&1 \
    || { cat /tmp/mediawiki-install.log; exit 1; }
  # Answer for whichever host name the request used (localhost, wiki-dev.example); anonymous edits (the
  # "SMW Templates" job logs in with a blank user) are not rate-limited.
  cat >>/etc/mediawiki/LocalSettings.php <<'PHP'
$wgServer = WebRequest::detectServer();
$wgGroupPermissions['*']['noratelimit'] = true;
PHP
fi
chown -R www-data:www-data "$WIKI_DATA"
wiki_changed=
if [ ! -f /etc/apache2/conf-available/lexwiki.conf ]; then
  printf 'Alias /lexwiki /var/lib/mediawiki\n<Directory /var/lib/mediawiki/>\n\tOptions +FollowSymLinks\n\tRequire all granted\n</Directory>\n' \
    >/etc/apache2/conf-available/lexwiki.conf
  a2enconf -q lexwiki >/dev/null
  wiki_changed=1
fi
if grep -q '^Listen 80$' /etc/apache2/ports.conf; then
  sed -i 's/^Listen 80$/Listen 127.0.0.1:80/' /etc/apache2/ports.conf
  grep -q '^ServerName' /etc/apache2/apache2.conf || echo 'ServerName localhost' >> /etc/apache2/apache2.conf
  wiki_changed=1
fi
WIKI_API='http://localhost/lexwiki/api.php?action=query&meta=siteinfo&format=json'
if [ -n "$wiki_changed" ] || ! curl -sf "$WIKI_API" >/dev/null; then
  apache2ctl restart >/tmp/apache2-start.log 2>&1 || { cat /tmp/apache2-start.log; exit 1; }
  for _ in $(seq 1 60); do curl -sf "$WIKI_API" >/dev/null && break; sleep 0.5; done
  curl -sf "$WIKI_API" >/dev/null
fi

echo "services ready (DISPLAY=:$DISPLAY_NUM)"
