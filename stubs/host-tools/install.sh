#!/bin/sh
# Installs the host-tool stand-ins of this folder at the paths the admin servers run them from,
# and the files a fresh Solaris host would have. Run as root.
set -e
here=$(cd "$(dirname "$0")" && pwd)
install -D -m 755 "$here/ftpconfig" /usr/sbin/ftpconfig
install -D -m 755 "$here/ftpaddhost" /usr/sbin/ftpaddhost
install -D -m 755 "$here/ftpshut" /usr/sbin/ftpshut
install -D -m 755 "$here/deleteVFTP" /opt/SUNWixfta/1.0/bin/deleteVFTP
mkdir -p /etc/inet
[ -f /etc/inet/ftpaccess ] || printf 'class all real,guest,anonymous *\nshutdown /etc/inet/shutmsg\n' > /etc/inet/ftpaccess
# News: the host tools, the product's admin scripts (003_newsadmin/src/main/scripts) and a
# set-up news server (feed and reader) with its configuration files.
install -D -m 755 "$here/ctlinnd" /opt/SUNWsns/bin/ctlinnd
install -D -m 755 "$here/innd" /opt/SUNWsns/bin/innd
install -D -m 755 "$here/get_config_type" /opt/SUNWsns/bin/setup/get_config_type
mkdir -p /opt/SUNWsns/admin/1.0/scripts
install -m 755 "$here"/../../003_newsadmin/src/main/scripts/*.sh /opt/SUNWsns/admin/1.0/scripts/
mkdir -p /etc/opt/SUNWixsna/admin/state /etc/opt/SUNWixsna/admin/tmp /etc/opt/SUNWsns /var/news/config /var/news/rconfig /var/news/rstate
[ -f /etc/opt/SUNWsns/config_type ] || echo "Feeder+Reader" > /etc/opt/SUNWsns/config_type
host=$(hostname)
[ -f /var/news/config/inn.conf ] || printf 'pathhost:  %s\nfromhost:  %s\norganization:  ISP\n' "$host" "$host" > /var/news/config/inn.conf
[ -f /etc/opt/SUNWixsna/admin/state/newsadmconfig ] || printf 'administrator:  news@%s\nIsSlave:  0\nslaveOf:  \nStorageLoc:  /var/news/storage\nStateLoc:  /var/news/state\nLogsLoc:  /var/news/logs\nReaderRhost:  %s\nRstorageMount:  /var/news/storage\nRstateMount:  /var/news/state\nRconfigMount:  /var/news/config\n' "$host" "$host" > /etc/opt/SUNWixsna/admin/state/newsadmconfig
[ -f /var/news/rconfig/sns.conf ] || printf 'numthreads:  system\nnumprocs:  system\n' > /var/news/rconfig/sns.conf
[ -f /var/news/rstate/snsrun.conf ] || printf 'numthreads:  8\nnumprocs:  2\n' > /var/news/rstate/snsrun.conf
owner=$(ls -l /opt/SUNWsns/bin/innd | awk '{ print $3 }')
grep -q "^$owner:" /etc/aliases 2>/dev/null || echo "$owner: news@$host" >> /etc/aliases
[ -f /var/news/run/innd.mode ] || /opt/SUNWsns/bin/innd
