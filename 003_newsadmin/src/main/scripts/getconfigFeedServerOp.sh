#!/bin/sh
# getconfigFeedServerOp.sh: whether the feed server allows or rejects connections of other feeds.
/opt/SUNWsns/bin/ctlinnd mode | sed -n 2p
