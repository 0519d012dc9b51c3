#!/bin/sh
# Stand-in for the Solaris release file: SysWorker reads the first line of /etc/release, which
# Linux lacks. Writes it from /etc/os-release where it is absent (run as root).
[ -e /etc/release ] || sed -n 's/^PRETTY_NAME="\{0,1\}\([^"]*\)"\{0,1\}$/\1/p' /etc/os-release > /etc/release
