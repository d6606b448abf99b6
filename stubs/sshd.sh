#!/bin/bash
# Stand-in SSH host for runs and tests: Debian's OpenSSH server on 127.0.0.1 port 22,
# with the account demo and an empty password. Does nothing where it already listens.
set -e
if (exec 3<>/dev/tcp/127.0.0.1/22) 2>/dev/null; then
  exit 0
fi
if [ ! -x /usr/sbin/sshd ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q openssh-server
fi
id demo >/dev/null 2>&1 || useradd -m -s /bin/bash demo
passwd -d demo >/dev/null
mkdir -p /run/sshd
keys=$(mktemp -d)
ssh-keygen -q -t ed25519 -N '' -f "$keys/host_key"
/usr/sbin/sshd -f /dev/null -h "$keys/host_key" -o ListenAddress=127.0.0.1 -o Port=22 \
  -o PermitEmptyPasswords=yes -o PasswordAuthentication=yes -o PidFile="$keys/sshd.pid"
