#!/usr/bin/env bash
# Starts the app under Robolectric (src/test/java/com/telsara/boot/StartApp.java) with the
# statistics stand-in (stubs/server/StatsServer.java) listening on 127.0.0.1:18723.
set -euo pipefail
cd "$(dirname "$0")/.."
java stubs/server/StatsServer.java 18723 &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for _ in $(seq 1 100); do
    (echo > /dev/tcp/127.0.0.1/18723) 2>/dev/null && break
    sleep 0.2
done
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
sleep 1  # lets the last reports reach the server's output
