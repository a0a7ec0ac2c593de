#!/usr/bin/env bash
# The start: builds the app, runs the API stand-in server on its port (stubs/apistub/server.properties),
# and opens the launcher in Robolectric (AppStart), printing each screen it reaches.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
java -cp target/classes apistub.ApiStubServer &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=AppStart | grep -v '^\[Robolectric\] WARN'
