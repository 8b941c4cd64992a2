#!/bin/sh
# getstatusReaderServerOp.sh: the reader server's running threads and processes on standard output.
if [ -s /var/news/rstate/snsrun.conf ]; then
  echo "Reader server running:"
  sed 's/:/ =/' /var/news/rstate/snsrun.conf
else
  echo "Reader server not running"
fi
