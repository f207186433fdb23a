#!/usr/bin/env bash
# Developer aid: compiles a private copy of the shared work tree, so that several people can build at once.
# Usage: build/check.sh NAME [mvn goals and options, default: compile]    copy in /tmp/check-NAME,
# full log in /tmp/check-NAME.log
set -u
name=$1; shift
src=$(cd "$(dirname "$0")/.." && pwd)
dst=/tmp/check-$name
command -v rsync >/dev/null || apt-get install -y -qq rsync >/dev/null
mkdir -p "$dst"
rsync -a --delete --exclude target --exclude .git "$src"/ "$dst"/
if [ $# -eq 0 ]; then set -- -DskipTests compile; fi
cd "$dst" && mvn -B -o -q "$@" > /tmp/check-$name.log 2>&1
rc=$?
grep -E "^\[ERROR\]|^e: |error:" /tmp/check-$name.log | grep -v "^\[ERROR\] *$" | head -${LINES_MAX:-80}
echo "exit $rc (full log /tmp/check-$name.log)"
