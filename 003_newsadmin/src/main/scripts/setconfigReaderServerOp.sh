#!/bin/sh
# setconfigReaderServerOp.sh name:value...: set the threads and processes of the reader server.
exec java com.sun.newsadmin.server.SetCCReaderServerOp "$@"
