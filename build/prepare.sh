#!/usr/bin/env bash
# Unpacks the libraries that Maven copied to target/deps (AARs and jars) onto the class path, and
# runs Debian's aapt to make R for the app and the library packages, and the resource package that
# Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/generated-sources/r
res=()
for f in $t/deps/*.aar $t/test-deps/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qqo "$f" -d "$d"
  out=$t/classes; [[ $f == $t/test-deps/* ]] && out=$t/test-classes
  [[ -f $d/classes.jar ]] && unzip -qqo "$d/classes.jar" -d $out -x 'META-INF/*' &>/dev/null || [[ $? == 11 ]]
  [[ -d $d/res && -n $(ls -A "$d/res") && $f != $t/test-deps/* ]] && res+=(-S "$d/res")
done
for f in $t/deps/*.jar; do unzip -qqo "$f" -d $t/classes -x 'META-INF/*' &>/dev/null || [[ $? == 11 ]]; done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res -A src/main/assets "${res[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat:com.bumptech.glide:com.google.android.gms.common:com.joooonho:me.relex.circleindicator:net.danlew.android.joda \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
