#!/bin/sh
# getconfigFeedSetup.sh outfile: the feed server's set-up, as key:value lines in outfile.
# setupDone:0 when inn.conf has been set up, 1 for a fresh instance.
if [ -s /var/news/config/inn.conf ]; then done=0; else done=1; fi
exec java com.sun.newsadmin.server.GetCCFeedSetup "$1" setupDone:$done
