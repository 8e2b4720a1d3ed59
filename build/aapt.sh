#!/usr/bin/env bash
# Makes R.java for the app (com.dallanor.aeolos2, app.auth) and for each library, and the resource
# package that Robolectric loads, with Debian's aapt against Debian's framework-res (API 29).
# Usage: aapt.sh ROOT LIBS_EXPLODED TARGET
set -euo pipefail
root=$1; exploded=$2; t=$3
fw=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/r
lib=$t/libres
rm -rf "$gen" && mkdir -p "$gen" "$lib"
args=(); pkgs=()
for d in "$exploded"/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -d "$lib/$n" ]; then
      cp -r "$d/res" "$lib/$n"
      # aapt 1 quirks: <id name=""/>, android: attrs redeclared with a format, forward @id references.
      find "$lib/$n" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$lib/$n" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    args+=(-S "$lib/$n")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" app.auth | sort -u | grep -vx com.dallanor.aeolos2 | paste -sd:)
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$root/src/main/res" "${args[@]}" "${assets[@]}" -J "$gen" --extra-packages "$extra" -F "$t/resources.ap_"
# Cut each library's R.java down to the symbols of its R.txt.
for d in "$exploded"/*/; do
  [ -f "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  r="$gen/${pkg//.//}/R.java"
  [ -f "$r" ] && [ "$pkg" != com.dallanor.aeolos2 ] || continue
  awk '{print $2"."$3}' "$d/R.txt" | sort -u > "$t/rtxt.$$"
  python3 - "$r" "$t/rtxt.$$" <<'PY'
import re, sys
r, keep = sys.argv[1], set(open(sys.argv[2]).read().split())
text = re.sub(r"/\*.*?\*/", "", open(r).read(), flags=re.S)
out = [text[:text.index("public final class R {")] + "public final class R {\n"]
for cls, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", text, flags=re.S):
    fields = [m.group(0) for m in re.finditer(r"public static (?:final )?int(?:\[\])? (\w+)\s*=\s*(?:\{[^}]*\}|[^;]*);", body)
              if f"{cls}.{m.group(1)}" in keep]
    out.append(f"    public static final class {cls} {{\n" + "".join(f"        {f}\n" for f in fields) + "    }\n")
open(r, "w").write("".join(out) + "}\n")
PY
  rm -f "$t/rtxt.$$"
done
cfg=$t/test-classes/com/android/tools
mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dallanor.aeolos2\n' \
  "$root/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$cfg/test_config.properties"
