#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the classes of every AAR dependency onto the class path
# (test-only AARs onto the test class path) and links the libraries' and the app's resources with
# aapt2 into target/resources.ap_, with the fixed ids of ViewIds, StringRes and DimenRes and with
# the R classes of the app and of every library that has resources. Writes the test_config that
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
W=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$PWD/src/main/AndroidManifest.xml
mkdir -p "$W" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1 = aar file, $2 = classes folder
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$W/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    fi
  fi
  return 0
}

libs=() packages=()
IFS=':' read -r -a main_aars < "$T/aars-main.txt" || true
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$T/classes"
  dir=$W/$(basename "$aar" .aar)
  if [ -f "$dir/res.zip" ]; then
    libs+=(-R "$dir/res.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
IFS=':' read -r -a test_aars < "$T/aars-test.txt" || true
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat "$T/aars-main.txt"):" in *":$aar:"*) continue ;; esac
  unpack "$aar" "$T/test-classes"
done

# Stable ids: every field of the id holder classes keeps its number.
ids=$W/stable-ids.txt
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
: > "$ids"
for pair in ViewIds:id StringRes:string DimenRes:dimen; do
  holder=src/main/java/unnamed/${pair%%:*}.java type=${pair#*:}
  sed -n 's/.*public static int \([A-Za-z0-9_]*\) = \([0-9a-fA-Fx]*\);.*/\1 \2/p' "$holder" |
  while read -r name value; do
    printf '%s:%s/%s = 0x%08x\n' "$app_package" "$type" "$name" "$value" >> "$ids"
  done
done

rm -f "$W/app.zip"
aapt2 compile --dir src/main/res -o "$W/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay \
  "${libs[@]}" -R "$W/app.zip" "${assets[@]}" --stable-ids "$ids" \
  --java "$T/generated-sources/r" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$app_package
PROPS
