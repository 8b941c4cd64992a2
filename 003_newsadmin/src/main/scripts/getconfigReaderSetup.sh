#!/bin/sh
# getconfigReaderSetup.sh outfile: the reader server's set-up, as key:value lines in outfile.
exec java com.sun.newsadmin.server.GetCCReaderSetup "$1" setupDone:0
