#!/bin/sh
# setconfigFeedSetup.sh answersfile name:value...: save the feed server's set-up.
exec java com.sun.newsadmin.server.SetCCFeedSetup "$@"
