#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto target/classes, resources for aapt) and runs Debian's
# aapt over src/main/res and the AARs' resources: R sources and target/resources.ap_.
set -euo pipefail
shopt -s nullglob
T=target
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r"
res=()
pkgs=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -d "$dir/libs" ]; then for j in "$dir"/libs/*.jar; do unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"
