#!/bin/sh
# Unpacks the AARs that the build copied into target/aar, puts their classes on the class path
# (target/classes) and runs Debian's aapt over the app's and the libraries' resources: it writes
# R for every package into target/generated-sources/r and the resource package target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
for a in target/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$a" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
done
pkgs=$(for m in target/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1; done | sort -u | tr '\n' ':')
res=$(for d in target/aar/*/res; do [ -d "$d" ] && printf -- '-S %s ' "$d"; done)
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res $assets -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${pkgs%:}"
