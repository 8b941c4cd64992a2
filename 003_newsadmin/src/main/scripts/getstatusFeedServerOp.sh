#!/bin/sh
# getstatusFeedServerOp.sh: the feed server's mode on standard output;
# exit 2 when it is not set up, 3 when it is down.
[ -s /var/news/config/inn.conf ] || exit 2
/opt/SUNWsns/bin/ctlinnd mode 2>/dev/null || exit 3
