#!/usr/bin/env bash
# The start command (README "## Start"): builds the app, starts the stand-in server (stubs/server)
# on a free local port and launches the app under Robolectric from its manifest: the application
# class, then the launcher activity. The start chain runs; each screen it reaches has its visible
# texts printed and a PNG of its window written to target/start/. The launcher is StartApp in the
# test sources, run by surefire alone (it is not part of the normal test run).
# -Dcnamecard.server=http://127.0.0.1:PORT uses a stand-in server that is already running instead.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
