#!/bin/sh
# setconfigReaderSetup.sh file name:value...: save the reader server's set-up.
exec java com.sun.newsadmin.server.SetCCReaderSetup "$@"
