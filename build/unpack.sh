#!/usr/bin/env bash
# Unzips each AAR in TARGET/aar into TARGET/exploded/NAME (res/, AndroidManifest.xml, R.txt) and its
# classes.jar and libs/*.jar into TARGET/classes. Skipped when the set of AARs is unchanged.
set -euo pipefail
t=$1
stamp=$(cd "$t/aar" && ls | sort | md5sum | cut -d' ' -f1)
[ -f "$t/exploded/.stamp" ] && [ "$(cat "$t/exploded/.stamp")" = "$stamp" ] && exit 0
rm -rf "$t/exploded"; mkdir -p "$t/exploded" "$t/classes"
for aar in "$t"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  d="$t/exploded/$n"
  mkdir -p "$d"
  (cd "$d" && unzip -qo "$aar" -x 'jni/*')
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/classes" && unzip -qo "$j" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class')
  done
  rm -f "$d"/classes.jar
done
echo "$stamp" > "$t/exploded/.stamp"
