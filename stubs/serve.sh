#!/usr/bin/env bash
# Runs the given command while the stand-in for the company's service (stubs/server) listens on
# 127.0.0.1:80 (http) and :443 (https), then stops it. Its certificate is made here at the first run.
set -eu
cd "$(dirname "$0")/.."
keys=stubs/server/keys
if [ ! -f $keys/trust.p12 ]; then
  mkdir -p $keys
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
    -ext SAN=dns:mobile.company.example,dns:www.service.example,dns:www.company.example,dns:www.arac-sitesi.example \
    -keystore $keys/server.p12 -storetype PKCS12 -storepass stubpass -keypass stubpass
  keytool -exportcert -alias stub -keystore $keys/server.p12 -storepass stubpass -file $keys/stub.cer
  keytool -importcert -noprompt -alias stub -file $keys/stub.cer -keystore $keys/trust.p12 -storetype PKCS12 -storepass stubpass
fi
java stubs/server/StubServer.java stubs/server/data.txt $keys/server.p12 stubpass > $keys/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until grep -q listening $keys/server.log; do
  kill -0 $server 2>/dev/null || { cat $keys/server.log; exit 1; }
  sleep 0.3
done
"$@"
