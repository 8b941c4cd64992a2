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
