#!/bin/sh
# getconfigReaderServerOp.sh outfile: threads and processes of the reader server, configured and running.
exec java com.sun.newsadmin.server.GetCCReaderServerOp "$1"
