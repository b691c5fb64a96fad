#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class paths, and runs
# Debian's aapt to make R (the app's and every library package's) and the resource package
# target/resources.ap_ that Robolectric reads (see src/test/resources/com/android/tools).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 aar, $2 folder for its classes
  local dir=$T/aar-unpacked/$(basename "$1" .aar)
  [ -d "$dir" ] && return 0
  mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects a few newer forms in library resources.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' || true
    grep -rl 'format=' "$dir/res" | xargs -r sed -i -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' || true
    if [ -d "$dir/res/layout" ]; then sed -i 's/"@id\//"@+id\//g' "$dir"/res/layout*/*.xml; fi
  fi
}

for aar in $T/aar/main/*.aar; do unpack "$aar" $T/classes; done
# The test folder holds the main AARs too; unpack skips those, already unpacked above.
for aar in $T/aar/test/*.aar; do unpack "$aar" $T/test-classes; done

res_args=(-S src/main/res)
packages=()
for aar in $T/aar/main/*.aar; do
  dir=$T/aar-unpacked/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
