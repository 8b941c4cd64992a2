#!/bin/sh
# getstatusReaderServerOp.sh: the reader server's running threads and processes on standard output,
# on one line (ReaderServerOpImpl joins the lines it reads with no separator).
if [ -s /var/news/rstate/snsrun.conf ]; then
  echo "Reader server running:" `sed 's/: */ = /;$!s/$/,/' /var/news/rstate/snsrun.conf`
else
  echo "Reader server not running"
fi
