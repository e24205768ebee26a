#!/usr/bin/env bash
# Builds and starts the server stand-in (stubs/server) in the background, or stops it.
#   tools/server.sh start   -> fresh state in target/server-state, log in target/server.log
#   tools/server.sh stop
# The app's JVM reaches it through the hosts file and trust store in target/server-state (pom.xml's
# surefire argLine). SMS and e-mail codes are printed to target/server.log and target/server-state/codes.log.
set -euo pipefail
cd "$(dirname "$0")/.."
STATE=target/server-state
PIDFILE=target/server.pid
stop() {
  if [ -f "$PIDFILE" ]; then
    kill "$(cat "$PIDFILE")" 2>/dev/null || true
    rm -f "$PIDFILE"
  fi
}
case "${1:-start}" in
  start)
    stop
    (cd stubs/server && mvn -B -ntp -q package)
    rm -rf "$STATE"; mkdir -p target
    java -jar stubs/server/target/server.jar --dir "$STATE" > target/server.log 2>&1 &
    echo $! > "$PIDFILE"
    for _ in $(seq 1 120); do
      grep -q '^.*ready$' target/server.log 2>/dev/null && exit 0
      kill -0 "$(cat "$PIDFILE")" 2>/dev/null || { cat target/server.log; exit 1; }
      sleep 0.5
    done
    echo "server stand-in did not start" >&2; cat target/server.log >&2; exit 1 ;;
  stop) stop ;;
esac
