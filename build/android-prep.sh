#!/bin/bash
# Env: TARGET (target dir), MANIFESTS (name=path:name=path), APP_RES, ASSETS, R_OUT; optional EXTRA_RES, EXTRA_PACKAGES.
# 1) explode target/aar-files/*.aar into target/aars/<name>/ and their classes.jar + libs/*.jar into target/classes;
#    target/aar-files-test/*.aar classes into target/test-classes.
# 2) Debian's aapt: R.java for the app package, watch.richface.shared and every AAR package (--extra-packages),
#    and target/resources-<name>.ap_ for each program's manifest.
set -euo pipefail
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi
explode() { # $1 = dir of .aar files, $2 = exploded root, $3 = classes dest
  mkdir -p "$2" "$3"
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    d="$2/$name"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      x "$aar" "$d"
      touch "$d/.done"
    fi
    if [ ! -f "$3/.$name.done" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then x "$j" "$3"; fi
      done
      touch "$3/.$name.done"
    fi
  done
  rm -rf "$3/META-INF/MANIFEST.MF"
}
explode "$TARGET/aar-files" "$TARGET/aars" "$TARGET/classes"
explode "$TARGET/aar-files-test" "$TARGET/aars-test" "$TARGET/test-classes"

args=(-S "$APP_RES")
pkgs=()
IFS=: read -ra xr <<< "${EXTRA_RES:-}"; for r in "${xr[@]}"; do [ -d "$r" ] && args+=(-S "$r"); done
IFS=: read -ra xp <<< "${EXTRA_PACKAGES:-}"; for q in "${xp[@]}"; do [ -n "$q" ] && pkgs+=("$q"); done
for d in "$TARGET"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
  # androidx.* AARs repeat the support-library 28 resources with clashing attr formats in aapt1:
  # keep their package (R class) but not their res/.
  if [[ -d "$d/res" && ! "$p" =~ ^androidx\. ]]; then args+=(-S "${d%/}/res"); fi
done
[ -d "${ASSETS:-}" ] && args+=(-A "$ASSETS")
rm -rf "$R_OUT"; mkdir -p "$R_OUT"
extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
IFS=: read -ra ms <<< "$MANIFESTS"
first=1
for m in "${ms[@]}"; do
  name=${m%%=*}; manifest=${m#*=}
  rout=(); [ $first = 1 ] && rout=(-m -J "$R_OUT" "${extra[@]}")
  aapt package -f --auto-add-overlay --no-version-vectors \
    -M "$manifest" "${args[@]}" -I "$FRAMEWORK" "${rout[@]}" -F "$TARGET/resources-$name.ap_"
  first=0
done
