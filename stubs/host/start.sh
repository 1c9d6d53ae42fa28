#!/usr/bin/env bash
# The README's start: the app under Robolectric (standin.StartApp) with the server stand-in and
# the system's part played; it prints the texts on screen and saves target/start.png.
set -euo pipefail
cd "$(dirname "$0")/../.."
# CheckSpeed runs the device's /system/bin/ping
[ -e /system/bin/ping ] || { mkdir -p /system/bin && ln -s "$(command -v ping)" /system/bin/ping; }
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
